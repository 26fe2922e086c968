// Stands in for Bukkit's World.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * Declares only five of Bukkit's World methods.
 */
public interface World {

	String getName();

	Block getBlockAt(int x, int y, int z);

	Chunk getChunkAt(Location location);

	Item dropItem(Location location, ItemStack item);

	Entity spawnEntity(Location location, EntityType type);
}
