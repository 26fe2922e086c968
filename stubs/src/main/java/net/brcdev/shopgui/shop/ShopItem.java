// Stands in for ShopGUIPlus' ShopItem.
package net.brcdev.shopgui.shop;

public class ShopItem {
}
