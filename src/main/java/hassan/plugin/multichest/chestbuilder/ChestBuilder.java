/*
 * Makes chest items for one chest type and puts them in a player's inventory. The name and lore
 * are read from the config section "MultiChests.<TYPE>", and their colour codes are translated.
 * The type name is stored in the item's NBT under "Type", so a placed chest can be told apart by
 * its kind.
 */
package hassan.plugin.multichest.chestbuilder;

import hassan.plugin.multichest.MultiChest;
import hassan.plugin.multichest.chesttype.ChestType;
import hassan.plugin.multichest.safenbt.SafeNBT;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ChestBuilder {
	private ChestType type;

	public ChestBuilder(ChestType type) {
		this.type = type;
	}

	public void giveChests(Player player, int amount) {
		ItemStack item = new ItemStack(Material.CHEST, amount);
		ItemMeta meta = item.getItemMeta();
		String name = MultiChest.getInstance()
				.colorMessage(MultiChest.getInstance().getConfig().getString("MultiChests." + type.toString() + ".Name"));
		List<String> lore = MultiChest.getInstance().getConfig().getStringList("MultiChests." + type.toString() + ".Lore");
		ArrayList<String> formattedLore = new ArrayList<String>();
		if (lore != null && lore.size() > 0) {
			for (String lineInLore : lore) {
				formattedLore.add(ChatColor.translateAlternateColorCodes('&', lineInLore));
			}
		}
		meta.setDisplayName(name);
		meta.setLore(formattedLore);
		item.setItemMeta(meta);
		// The NBT is written only after the meta is set, and the stack that apply returns is the
		// one given to the player.
		SafeNBT nbti = SafeNBT.get(item);
		nbti.setString("Type", type.toString());
		player.getInventory().addItem(nbti.apply(item));
	}
}
