// Stands in for the ShopGUIPlus API: unit sell prices by material from shops.yml in the plug-in's data folder.
package net.brcdev.shopgui;

import java.io.File;

import net.brcdev.shopgui.shop.ShopItem;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ShopGuiPlusApi {

	public static ShopItem getItemStackShopItem(Player player, ItemStack item) {
		return getUnitPrice(item) == null ? null : new ShopItem();
	}

	public static double getItemStackPriceSell(Player player, ItemStack item) {
		return Double.parseDouble(getUnitPrice(item)) * item.getAmount();
	}

	private static String getUnitPrice(ItemStack item) {
		File shops = new File(Bukkit.getPluginManager().getPlugin("ShopGUIPlus").getDataFolder(), "shops.yml");
		return org.bukkit.configuration.file.FileConfiguration.load(shops, null).getString(item.getType().name());
	}
}
