// Stands in for UltimateStacker's EntityStackManager: the amount of each entity it has stacked.
package com.songoda.ultimatestacker.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class EntityStackManager {

	private final Map<UUID, Integer> amounts = new HashMap<>();

	public void stack(Entity entity, int amount) {
		amounts.put(entity.getUniqueId(), amount);
	}

	public int getAmount(Entity entity, int unstacked) {
		return amounts.getOrDefault(entity.getUniqueId(), unstacked);
	}

	public EntityStack getStack(LivingEntity entity) {
		return new EntityStack(getAmount(entity, 1));
	}
}
