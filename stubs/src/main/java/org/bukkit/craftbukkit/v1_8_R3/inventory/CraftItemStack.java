// Stands in for CraftBukkit's CraftItemStack: copies between Bukkit and Minecraft item stacks, the NBT tag included.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class CraftItemStack extends ItemStack {

	private CraftItemStack() {
		super(Material.AIR);
	}

	public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack original) {
		net.minecraft.server.v1_8_R3.ItemStack copy = new net.minecraft.server.v1_8_R3.ItemStack(original.clone());
		copy.setTag(((CraftMetaItem) original.getItemMeta()).tag);
		return copy;
	}

	public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack original) {
		ItemStack copy = original.item.clone();
		CraftMetaItem meta = (CraftMetaItem) copy.getItemMeta();
		meta.tag = original.getTag();
		copy.setItemMeta(meta);
		return copy;
	}
}
