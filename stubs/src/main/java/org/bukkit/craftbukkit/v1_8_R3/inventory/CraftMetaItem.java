// Stands in for CraftBukkit's item meta: display name, lore and the NBT tag the item carries.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.List;
import java.util.Objects;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta, Cloneable, java.io.Serializable {

	private String displayName;
	private List<String> lore;
	NBTTagCompound tag;

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public void setLore(List<String> lore) {
		// The list itself is kept, where Bukkit copies it, so later changes to the list show in
		// this meta and in its clones.
		this.lore = lore;
	}

	@Override
	public CraftMetaItem clone() {
		try {
			return (CraftMetaItem) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CraftMetaItem && Objects.equals(displayName, ((CraftMetaItem) other).displayName)
				&& Objects.equals(lore, ((CraftMetaItem) other).lore) && Objects.equals(tag, ((CraftMetaItem) other).tag);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore, tag);
	}

	@Override
	public String toString() {
		return (displayName == null ? "" : " " + displayName) + (lore == null ? "" : " " + lore) + (tag == null ? "" : " " + tag);
	}
}
