// Stands in for Bukkit's configuration options; copying defaults only matters to a save, which nothing calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	public FileConfigurationOptions copyDefaults(boolean value) {
		return this;
	}
}
