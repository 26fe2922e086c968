// Stands in for the UltimateStacker plug-in.
package com.songoda.ultimatestacker;

import com.songoda.ultimatestacker.entity.EntityStackManager;

import org.bukkit.entity.Item;
import org.bukkit.plugin.java.JavaPlugin;

public class UltimateStacker extends JavaPlugin {

	private static UltimateStacker instance;
	private final EntityStackManager entityStackManager = new EntityStackManager();

	public UltimateStacker() {
		instance = this;
	}

	public static UltimateStacker getInstance() {
		return instance;
	}

	public static int getActualItemAmount(Item item) {
		return instance.entityStackManager.getAmount(item, item.getItemStack().getAmount());
	}

	public EntityStackManager getEntityStackManager() {
		return entityStackManager;
	}
}
