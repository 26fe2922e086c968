// Stands in for CraftBukkit's entities: a dropped item or a mob stays in its world until removed.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class CraftEntity implements Entity, java.io.Serializable {

	private final UUID uniqueId;
	private final Location location;
	private final EntityType type;

	public CraftEntity(UUID uniqueId, Location location, EntityType type) {
		this.uniqueId = uniqueId;
		this.location = location;
		this.type = type;
	}

	@Override
	public void remove() {
		((CraftWorld) location.getWorld()).entities.remove(this);
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public EntityType getType() {
		return type;
	}

	@Override
	public UUID getUniqueId() {
		return uniqueId;
	}

	public static class CraftItem extends CraftEntity implements Item {

		private final ItemStack item;

		public CraftItem(Location location, ItemStack item) {
			super(UUID.randomUUID(), location, EntityType.DROPPED_ITEM);
			this.item = item;
		}

		/**
		 * Returns a copy, so changing it leaves the dropped item alone, unlike CraftBukkit, which
		 * returns a mirror of the item.
		 */
		@Override
		public ItemStack getItemStack() {
			return item.clone();
		}
	}

	public static class CraftLivingEntity extends CraftEntity implements LivingEntity {

		public CraftLivingEntity(UUID uniqueId, Location location, EntityType type) {
			super(uniqueId, location, type);
		}
	}
}
