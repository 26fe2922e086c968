// Stands in for Bukkit's JavaPlugin: the data folder, config and commands that the server gives a plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private final File dataFolder = ((CraftServer) Bukkit.getServer()).loading;
	private FileConfiguration config;

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			try {
				Files.createDirectories(dataFolder.toPath());
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void reloadConfig() {
		config = FileConfiguration.load(new File(dataFolder, "config.yml"),
				new FileConfiguration(getClass().getResourceAsStream("/config.yml"), null));
	}

	public PluginCommand getCommand(String name) {
		// Any plug-in gets any declared command, whereas Bukkit returns null when the command
		// belongs to another plug-in.
		return getServer().getPluginCommand(name);
	}

	public Logger getLogger() {
		// Bukkit returns a PluginLogger that prefixes messages with the plug-in's name.
		return Logger.getLogger(getClass().getSimpleName());
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}
}
