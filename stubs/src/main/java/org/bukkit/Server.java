// Stands in for Bukkit's Server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only a handful of Bukkit's Server methods.
 */
public interface Server {

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ServicesManager getServicesManager();

	World getWorld(String name);

	Player getPlayer(UUID id);

	Player getPlayer(String name);

	OfflinePlayer getOfflinePlayer(UUID id);

	PluginCommand getPluginCommand(String name);
}
