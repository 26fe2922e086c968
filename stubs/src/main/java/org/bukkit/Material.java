// Stands in for Bukkit's materials: those that the plug-in, its config, README and tests name.
package org.bukkit;

public enum Material {
	AIR, CHEST, STONE, DIRT, COBBLESTONE, WOOL, ROTTEN_FLESH, BONE
}
