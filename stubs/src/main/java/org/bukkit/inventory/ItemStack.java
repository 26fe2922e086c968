// Stands in for Bukkit's ItemStack: type, amount, durability and meta, which also keeps the NBT tag.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaItem;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable, java.io.Serializable {

	private Material type;
	private int amount;
	private short durability;
	private CraftMetaItem meta = new CraftMetaItem();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public MaterialData getData() {
		return new MaterialData((byte) durability);
	}

	public ItemMeta getItemMeta() {
		// A meta is returned even for AIR, where Bukkit returns null.
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = ((CraftMetaItem) meta).clone();
		return true;
	}

	public int getMaxStackSize() {
		// Every material stacks to 64 here, whereas in Bukkit the limit depends on the material,
		// such as 1 for tools and 16 for ender pearls.
		return 64;
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack copy = (ItemStack) super.clone();
			copy.meta = meta.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && durability == stack.durability && meta.equals(stack.meta);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, meta);
	}

	@Override
	public String toString() {
		return amount + " " + type + ":" + durability + meta;
	}
}
