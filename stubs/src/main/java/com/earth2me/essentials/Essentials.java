// Stands in for the Essentials plug-in: its worth list, read from worth.yml in its data folder.
package com.earth2me.essentials;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin implements IEssentials {

	private Worth worth;

	@Override
	public void onEnable() {
		worth = new Worth(new File(getDataFolder(), "worth.yml"));
	}

	public Worth getWorth() {
		return worth;
	}
}
