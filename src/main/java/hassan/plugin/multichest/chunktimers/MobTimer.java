/*
 * Runs a repeating task over each saved chest of the MOB type, turning living entities in that
 * chest's chunk into items in the chest. Each whitelist entry in the config has the form
 * entity:material:data. A mob whose type matches is removed and replaced by that material, one per
 * mob in its stack. Items that do not fit are dropped where the mob stood, and nothing happens
 * while every slot holds a full stack.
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
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class MobTimer {
	BukkitTask task;

	public void startMobTask() {
		task = new BukkitRunnable() {
			@Override
			public void run() {
				for (Map.Entry<String, ChestData> entry : MultiChest.getInstance().data.entrySet()) {
					if (ChestType.MOB == ChestType.valueOf(entry.getValue().getType())) {
						final Location loc = MultiChest.getInstance().LocFromString(entry.getKey());
						final Block chest = loc.getBlock();
						final Chunk chunk = loc.getChunk();
						for (Entity entity : getMobs(chunk)) {
							if (entity instanceof LivingEntity) {
								LivingEntity mob = (LivingEntity) entity;
								if (chest.getType() == Material.CHEST && chest.getState() instanceof InventoryHolder) {
									InventoryHolder inventoryHolder = (InventoryHolder) chest.getState();
									Inventory inventory = inventoryHolder.getInventory();
									if (!Arrays.stream(inventory.getContents())
											.anyMatch(itemStack -> itemStack == null
													|| itemStack.getAmount() < itemStack.getMaxStackSize())) {

									} else {
										// The whitelist is reread for each mob. An entry with
										// fewer than three parts, an unknown name or a non-numeric
										// data value throws. If a type is listed twice, each entry
										// gives items.
										for(String mobs :  MultiChest.getInstance().getConfig().getStringList("MultiChests.MOB.WhiteList")) {
											String[] s = mobs.split(":");
											if(mob.getType() == EntityType.valueOf(s[0])) {
												int data = Integer.valueOf(s[2]);
												// For example, the entry COW:LEATHER:0 and a cow
												// stacked to 5 give 5 leather with data value 0.
												ItemStack item = new ItemStack(Material.valueOf(s[1]),getMobAmount(mob),(short)data);
												// What does not fit is dropped where the mob stood.
												for (ItemStack left : inventory.addItem(item).values())
													loc.getWorld().dropItem(mob.getLocation(), left);
												entity.remove();

											}
										}

									}
								}
							}
						}
					}
				}
			}
		}.runTaskTimer(MultiChest.getInstance(), 2L,
				MultiChest.getInstance().getConfig().getInt("MultiChests.MOB.Timer") * 20);
	}

	public void cancelTask() {
		task.cancel();
	}

	private List<Entity> getMobs(Chunk chunk) {
		return Arrays.stream(chunk.getEntities()).filter(e -> e instanceof LivingEntity).collect(Collectors.toList());
	}

	public boolean invFull(Inventory inv) {
		if (inv.firstEmpty() == -1) {
			return true;
		}
		return false;
	}

	/**
	 * Starts at 1 for an unstacked mob, and a stacker count other than 1 replaces it, with
	 * UltimateStacker's taking precedence. So WildStacker 8 and UltimateStacker 1 give 8.
	 */
	public int getMobAmount(LivingEntity entity) {
		int stackedAmount = 1;
		if(WildStackerSupport.getMobAmount(entity) != 1) 
			stackedAmount = WildStackerSupport.getMobAmount(entity);
		if(UltimateStackerSupport.getMobAmount(entity) != 1) 
			stackedAmount = UltimateStackerSupport.getMobAmount(entity);
		return stackedAmount;
	}
}
