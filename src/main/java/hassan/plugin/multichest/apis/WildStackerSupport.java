/*
 * Reads item and mob stack sizes through the WildStacker API when that plugin is loaded, and falls
 * back to defaults otherwise.
 */
package hassan.plugin.multichest.apis;

import com.bgsoftware.wildstacker.api.WildStackerAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;

public class WildStackerSupport {

	public static int getItemAmount(Item item) {
		// Without WildStacker this returns 0, not the item's own stack size, so callers get no
		// item count from this method.
		int stackedAmount = 0;
		if (Bukkit.getPluginManager().getPlugin("WildStacker") != null) {
			stackedAmount = WildStackerAPI.getItemAmount(item);
		}
		return stackedAmount;
	}
	/**
	 * Defaults to 1 without WildStacker, like UltimateStackerSupport.getMobAmount, so a lone mob
	 * counts once.
	 */
	public static int getMobAmount(LivingEntity livingEntity) {
		int stackedAmount = 1;
		if (Bukkit.getPluginManager().getPlugin("WildStacker") != null) {
			stackedAmount = WildStackerAPI.getStackedEntity(livingEntity).getStackAmount();
		}
		return stackedAmount;
	}
	
}
