// Stands in for CraftBukkit's world: its blocks, and the dropped items and mobs in it, saved when the server stops.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World, java.io.Serializable {

	public final List<Entity> entities = new ArrayList<>();
	private final Map<String, Block> blocks = new HashMap<>();

	@Override
	public String getName() {
		return "world";
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + ":" + y + ":" + z, key -> new CraftBlock(new Location(this, x, y, z, 0, 0)));
	}

	/**
	 * A chunk is 16 by 16 blocks; its entities are looked up each time it is asked.
	 */
	@Override
	public Chunk getChunkAt(Location location) {
		int x = location.getBlockX() >> 4;
		int z = location.getBlockZ() >> 4;
		return () -> entities.stream().filter(entity -> entity.getLocation().getBlockX() >> 4 == x
				&& entity.getLocation().getBlockZ() >> 4 == z).toArray(Entity[]::new);
	}

	@Override
	public Item dropItem(Location location, ItemStack item) {
		Item entity = new CraftEntity.CraftItem(location, item.clone());
		entities.add(entity);
		return entity;
	}

	@Override
	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity = new CraftEntity.CraftLivingEntity(UUID.randomUUID(), location, type);
		entities.add(entity);
		return entity;
	}
}
