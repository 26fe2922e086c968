// Stands in for the WildStacker API: the amount of each entity it has stacked.
package com.bgsoftware.wildstacker.api;

import com.bgsoftware.wildstacker.api.objects.StackedEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;

public class WildStackerAPI {

	private static final Map<UUID, Integer> amounts = new HashMap<>();

	public static void stack(Entity entity, int amount) {
		amounts.put(entity.getUniqueId(), amount);
	}

	public static int getItemAmount(Item item) {
		return amounts.getOrDefault(item.getUniqueId(), item.getItemStack().getAmount());
	}

	public static StackedEntity getStackedEntity(LivingEntity livingEntity) {
		int amount = amounts.getOrDefault(livingEntity.getUniqueId(), 1);
		// The amount is fixed at this call, so a later stack leaves it unchanged, unlike
		// WildStacker's live StackedEntity.
		return () -> amount;
	}
}
