/*
 * Asks ShopGUIPlus for an item's sell price for the player with the given UUID, returning 0.0 when
 * no shop item matches.
 */
package hassan.plugin.multichest.sellapis;

import java.util.UUID;

import net.brcdev.shopgui.ShopGuiPlusApi;
import net.brcdev.shopgui.shop.ShopItem;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

public class ShopGuiPlusPrice {

    public static double getPrice(UUID uuid, ItemStack item){
        ShopItem shop = ShopGuiPlusApi.getItemStackShopItem(Bukkit.getPlayer(uuid), item);
        double moneyMade = 0.0;
        // The sell price is requested only when a shop item exists.
        if(shop!=null)

            moneyMade = ShopGuiPlusApi.getItemStackPriceSell(Bukkit.getPlayer(uuid), item);

        return moneyMade;
    }
}
