// Stands in for CraftBukkit's block: its type, and a chest's inventory, which lasts as long as the chest.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class CraftBlock implements Block, java.io.Serializable {

	/**
	 * Stands in for a chest's state, but unlike Bukkit's it is not org.bukkit.block.Chest, only an
	 * InventoryHolder.
	 */
	interface Chest extends BlockState, InventoryHolder {
	}

	private final Location location;
	private Material type = Material.AIR;
	private Inventory inventory;

	public CraftBlock(Location location) {
		this.location = location;
	}

	@Override
	public Material getType() {
		return type;
	}

	@Override
	public void setType(Material type) {
		if (type != this.type) {
			inventory = type == Material.CHEST ? new CraftInventory(27) : null;
		}
		this.type = type;
	}

	@Override
	public BlockState getState() {
		Inventory chest = inventory;
		return chest == null ? new BlockState() {
		} : (Chest) () -> chest;
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}
}
