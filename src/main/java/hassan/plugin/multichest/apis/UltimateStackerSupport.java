/*
 * Reads stack sizes from UltimateStacker when that plugin is loaded. Without it, the item amount
 * falls back to 0 and the mob amount to 1.
 */
package hassan.plugin.multichest.apis;

import com.songoda.ultimatestacker.UltimateStacker;

import org.bukkit.Bukkit;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;

public class UltimateStackerSupport {

	public static int getItemAmount(Item item) {
		int stackedAmount = 0;
		if (Bukkit.getPluginManager().getPlugin("UltimateStacker") != null) {
			stackedAmount = UltimateStacker.getActualItemAmount(item);
		}
		return stackedAmount;
	}

	public static int getMobAmount(LivingEntity entity) {
		// A default of 1 makes an unstacked mob count once.
		int stackedAmount = 1;
		if (Bukkit.getPluginManager().getPlugin("UltimateStacker") != null) {
			stackedAmount = UltimateStacker.getInstance().getEntityStackManager().getStack(entity).getAmount();
		}
		return stackedAmount;
	}

}
