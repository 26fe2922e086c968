// Stands in for Bukkit's entity types: those that the plug-in, its config, README and tests name.
package org.bukkit.entity;

public enum EntityType {
	DROPPED_ITEM, PLAYER, ZOMBIE, SKELETON, PIG
}
