// Stands in for Essentials' Worth: unit prices by lower-case material name, as in "worth: { stone: 1.0 }".
package com.earth2me.essentials;

import java.io.File;
import java.math.BigDecimal;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

public class Worth {

	private final FileConfiguration config;

	public Worth(File file) {
		config = FileConfiguration.load(file, null);
	}

	public BigDecimal getPrice(IEssentials ess, ItemStack itemStack) {
		String price = config.getString("worth." + itemStack.getType().name().toLowerCase());
		return price == null ? null : new BigDecimal(price);
	}
}
