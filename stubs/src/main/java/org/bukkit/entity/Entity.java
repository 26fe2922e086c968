// Stands in for Bukkit's Entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public interface Entity {

	void remove();

	Location getLocation();

	EntityType getType();

	UUID getUniqueId();
}
