/*
 * Runs a repeating task over each saved chest of the AUTOSELL type while the block there is still
 * a chest. Every ground item in that chest's chunk is sold to the chest's owner through
 * MultiChest.sellItem. The amount sold comes from getDrops, which prefers a stacker plugin's
 * count. startAutoSellChunkTask must run before cancelTask, because task is unset until then.
 */
package hassan.plugin.multichest.chunktimers;

import hassan.plugin.multichest.MultiChest;
import hassan.plugin.multichest.apis.UltimateStackerSupport;
import hassan.plugin.multichest.apis.WildStackerSupport;
import hassan.plugin.multichest.chestdata.ChestData;
import hassan.plugin.multichest.chesttype.ChestType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class AutoSellTimer {
	BukkitTask task;

	public void startAutoSellChunkTask() {
		// The first run comes after 2 ticks, then every Timer seconds times 20 ticks, so a Timer
		// of 5 gives 100 ticks.
		task = new BukkitRunnable() {
			@Override
			public void run() {
				for (Map.Entry<String, ChestData> entry : MultiChest.getInstance().data.entrySet()) {
					// The stored type must be an exact ChestType name; any other string makes
					// valueOf throw.
					if (ChestType.AUTOSELL == ChestType.valueOf(entry.getValue().getType())) {
						final Location loc = MultiChest.getInstance().LocFromString(entry.getKey());
						final Block chest = loc.getBlock();
						final Chunk chunk = loc.getChunk();
						final UUID owner = UUID.fromString(entry.getValue().getUUID());
						for (Entity entity : getItems(chunk)) {
							if (entity instanceof Item) {
								Item item = (Item) entity;
								ItemStack drops = item.getItemStack();
								if (chest.getType() == Material.CHEST && chest.getState() instanceof InventoryHolder) {
									if (drops == null || drops.getType() == Material.AIR) {
										continue;
									} else
										MultiChest.getInstance().sellItem(getDrops(item),owner, entity);
								}
							}
						}
					}
				}
			}
		}.runTaskTimer(MultiChest.getInstance(), 2L,
				MultiChest.getInstance().getConfig().getInt("MultiChests.AUTOSELL.Timer") * 20);

	}

	public void cancelTask() {
		task.cancel();
	}

	private List<Entity> getItems(Chunk chunk) {
		return Arrays.stream(chunk.getEntities()).filter(e -> e instanceof Item).collect(Collectors.toList());
	}

	public boolean invFull(Inventory inv) {
		if (inv.firstEmpty() == -1) {
			return true;
		}
		return false;
	}

	/**
	 * Only the type, amount and data value are copied into the new stack. A nonzero
	 * UltimateStacker count overrides a nonzero WildStacker one, and if both are 0 the item's own
	 * amount is used. For example, WildStacker 128 and UltimateStacker 0 give 128.
	 */
	public ItemStack getDrops(Item item) {
		ItemStack drops;
		ItemStack drop = item.getItemStack();
		int itemAmount = 0;
		if (WildStackerSupport.getItemAmount(item) != 0)
			itemAmount = WildStackerSupport.getItemAmount(item);
		if (UltimateStackerSupport.getItemAmount(item) != 0)
			itemAmount = UltimateStackerSupport.getItemAmount(item);
		if (itemAmount == 0)
			drops = new ItemStack(drop.getType(), drop.getAmount(), (short) drop.getData().getData());
		else
			drops = new ItemStack(drop.getType(), itemAmount, (short) drop.getData().getData());
		return drops;
	}
}
