/*
 * Every 500 ticks, after a 2-tick start, tells each online chest owner with a total in amountMade
 * how much was sold, then clears that total. The {amount} placeholder is replaced by the formatted
 * sum. Owners who are offline keep their total for a later run.
 */
package hassan.plugin.multichest.chunktimers;

import hassan.plugin.multichest.Messages;
import hassan.plugin.multichest.MultiChest;
import hassan.plugin.multichest.chestdata.ChestData;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class SellMessageTimer {
	BukkitTask task;

	public void startSellMessageTask() {
		task = new BukkitRunnable() {
			public void run() {
				for (Map.Entry<String, ChestData> entry : MultiChest.getInstance().data.entrySet()) {
					UUID uuid = UUID.fromString(entry.getValue().getUUID());
					if (MultiChest.getInstance().amountMade.containsKey(uuid)) {
						Player player = Bukkit.getPlayer(uuid);
						if (player != null) {
							player.sendMessage(Messages.SELL_MESSAGE.getMessageFromConfig().replace("{amount}",
									formatNumbers(MultiChest.getInstance().amountMade.get(uuid))));
							// Removing the key means an owner with several chests is messaged only
							// once per run.
							MultiChest.getInstance().amountMade.remove(uuid);
						}
					}
				}
			}
		}.runTaskTimer(MultiChest.getInstance(), 2L, 500);

	}

	public void cancelTask() {
		task.cancel();
	}

	/**
	 * Formats the number to views that are suitable for it
	 * 
	 * @return Formated number
	 */
	private String formatNumbers(Double number) {
		// Groups by thousands with up to three decimals, so 1234567.5 becomes 1,234,567.5 in an
		// English locale.
		DecimalFormat formatter = new DecimalFormat("###,###,###,###.###");
		return formatter.format(number);
	}
}
