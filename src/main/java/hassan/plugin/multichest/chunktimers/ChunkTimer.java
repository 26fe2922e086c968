/*
 * Runs a repeating task over each saved chest of the CHUNK type while the block there is still a
 * chest. Every ground item in that chest's chunk is moved into the chest. Items that do not fit
 * are dropped back at the item's spot, and the original entity is removed. Timing comes from
 * MultiChests.CHUNK.Timer in seconds, and cancelTask needs startChunkTask to have run first.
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

public class ChunkTimer {
	BukkitTask task;

	public void startChunkTask() {
		task = new BukkitRunnable() {
			@Override
			public void run() {

				// A chest type stored under any name that is not a ChestType makes valueOf throw.
				for (Map.Entry<String, ChestData> entry : MultiChest.getInstance().data.entrySet()) {
					if (ChestType.CHUNK == ChestType.valueOf(entry.getValue().getType())) {
						final Location loc = MultiChest.getInstance().LocFromString(entry.getKey());
						final Block chest = loc.getBlock();
						final Chunk chunk = loc.getChunk();
						for (Entity entity : getItems(chunk)) {
							if (entity instanceof Item) {
								Item item = (Item) entity;
								if (chest.getType() == Material.CHEST && chest.getState() instanceof InventoryHolder) {
									InventoryHolder inventoryHolder = (InventoryHolder) chest.getState();
									Inventory inventory = inventoryHolder.getInventory();
									// The move runs only if some slot is empty or holds a stack
									// below its maximum, whatever that stack's type. So a chest
									// whose only space is stone at 60 of 64, given 10 dirt, keeps
									// nothing: all 10 are dropped anew and the old entity is
									// removed.
									if (!Arrays.stream(inventory.getContents())
											.anyMatch(itemStack -> itemStack == null
													|| itemStack.getAmount() < itemStack.getMaxStackSize())) {

									} else {
										// What does not fit is dropped where the item lay, and the
										// ground item is removed, so it is not collected again.
										for (ItemStack left : inventory.addItem(getDrops(item)).values())
											loc.getWorld().dropItem(item.getLocation(), left);
										entity.remove();
									}

								}
							}
						}
					}
				}
			}
		}.runTaskTimer(MultiChest.getInstance(), 2L,
				MultiChest.getInstance().getConfig().getInt("MultiChests.CHUNK.Timer") * 20);
	}

	public void cancelTask() {
		task.cancel();
	}

	private List<Entity> getItems(Chunk chunk) {
		return Arrays.stream(chunk.getEntities()).filter(e -> e instanceof Item).collect(Collectors.toList());
	}

	/**
	 * True only when firstEmpty finds no free slot (-1), so partly filled stacks still count as
	 * full.
	 */
	public boolean invFull(Inventory inv) {
		if (inv.firstEmpty() == -1) {
			return true;
		}
		return false;
	}

	public ItemStack getDrops(Item item) {
		ItemStack drop = item.getItemStack();
		int itemAmount = 0;
		// A nonzero UltimateStacker count overrides a nonzero WildStacker one.
		if (WildStackerSupport.getItemAmount(item) != 0)
			itemAmount = WildStackerSupport.getItemAmount(item);
		if (UltimateStackerSupport.getItemAmount(item) != 0)
			itemAmount = UltimateStackerSupport.getItemAmount(item);
		// A copy keeps the item's durability and meta. An amount of 0 from both stackers means
		// unstacked, so the item's own count is kept.
		ItemStack drops = drop.clone();
		if (itemAmount != 0)
			drops.setAmount(itemAmount);
		return drops;
	}

}
