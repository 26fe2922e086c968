/*
 * Plugin entry point holding a static instance, a map of ChestData saved to data.dat with Java
 * serialization, and a running sale total for each owner. onEnable sets up the economy, config,
 * listeners and command, loads the map, and starts four timers. After 20 ticks it recreates a
 * hologram for each stored chest. onDisable saves the map and cancels the timers. Locations are
 * stored as colon-joined strings, and sellItem credits owners through Vault.
 */
package hassan.plugin.multichest;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import hassan.plugin.multichest.chestdata.ChestData;
import hassan.plugin.multichest.chesttype.ChestType;
import hassan.plugin.multichest.chunktimers.AutoSellTimer;
import hassan.plugin.multichest.chunktimers.ChunkTimer;
import hassan.plugin.multichest.chunktimers.MobTimer;
import hassan.plugin.multichest.chunktimers.SellMessageTimer;
import hassan.plugin.multichest.commands.MultiChestCmd;
import hassan.plugin.multichest.events.MultiChestBreakEvent;
import hassan.plugin.multichest.events.MultiChestPlaceEvent;
import hassan.plugin.multichest.sellapis.EssentialsSellPrice;
import hassan.plugin.multichest.sellapis.ShopGuiPlusPrice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class MultiChest extends JavaPlugin {

	/**
	 * Set in onEnable, so getInstance returns null before the plugin is enabled.
	 */
	private static MultiChest instance;

	/**
	 * Each value's location string is read with LocFromString and its type string with
	 * ChestType.valueOf. The whole map is written to disk by save.
	 */
	public HashMap<String, ChestData> data;

	private File file = new File(getDataFolder(), "data.dat");

	private ChunkTimer timer;

	/**
	 * Holds the id of the delayed hologram task so the task can cancel itself by id.
	 */
	private int taskTimer = 0;

	private AutoSellTimer autoTimer;

	private SellMessageTimer sellTimer;

	private MobTimer mobTimer;

	public Economy econ = null;

	/**
	 * Total money credited to each owner by sellItem, keyed by owner UUID; nothing in this class
	 * resets it.
	 */
	public HashMap<UUID, Double> amountMade = new HashMap<UUID, Double>();

	@Override
	public void onEnable() {
		// Set first, because Messages and the listeners and timers reach this plugin through
		// getInstance.
		instance = this;

		// econ stays null when Vault or an economy provider is missing, and sellItem then sells
		// nothing.
		setupEconomy();

		LoadConfig();
		
		
		Bukkit.getPluginManager().registerEvents(new MultiChestPlaceEvent(),
				this);
		Bukkit.getPluginManager().registerEvents(new MultiChestBreakEvent(),
				this);

		this.getCommand("multichest").setExecutor(new MultiChestCmd());

		// An empty data.dat is needed because save, and the check in onDisable, only write when
		// the file exists.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// load() returns null on any read failure, including a newly created empty file, so start
		// with an empty map. A file that holds something is copied aside first, as save() will
		// overwrite it.
		data = (HashMap<String, ChestData>) load(file);
		if (data == null) {
			if (file.length() > 0) {
				getLogger().warning("data.dat could not be read; it is kept as data.dat.broken");
				try {
					Files.copy(file.toPath(), new File(getDataFolder(), "data.dat.broken").toPath(),
							StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			data = new HashMap<String, ChestData>();

		}

		timer = new ChunkTimer();
		timer.startChunkTask();

		autoTimer = new AutoSellTimer();
		autoTimer.startAutoSellChunkTask();
		
		sellTimer = new SellMessageTimer();
		sellTimer.startSellMessageTask();
		
		mobTimer = new MobTimer();
		mobTimer.startMobTask();

		// Holograms are restored one second after startup
		taskTimer = Bukkit.getScheduler().scheduleSyncDelayedTask(this,
				new Runnable() {

					@Override
					public void run() {
						// Each stored type string must match a ChestType constant, or valueOf
						// throws and the remaining chests get no hologram.
						for (Map.Entry<String, ChestData> entry : getInstance().data.entrySet()) {
							
							Location loc = getInstance().LocFromString(entry.getValue().getLocation());
							ChestType type = ChestType.valueOf(entry.getValue().getType());
							
							showHologram(type, loc);
							
							
						}
						Bukkit.getScheduler().cancelTask(taskTimer);
					}

				}, 20);

	}

	@Override
	public void onDisable() {

		this.getConfig().options().copyDefaults(false);

		// Saving here is the only point where data.dat is written.
		if (file.exists()) {
			save(file);
		}

		timer.cancelTask();
		autoTimer.cancelTask();
		sellTimer.cancelTask();
		mobTimer.cancelTask();
	}

	public static MultiChest getInstance() {
		return instance;
	}

	public String colorMessage(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}

	public void LoadConfig() {
		this.getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
	}

	/**
	 * Expects "world:x:y:z:yaw:pitch". For example, "world:10.0:64.0:-5.0:90.0:0.0" gives (10, 64,
	 * -5) with yaw 90. Bukkit.getWorld yields null for an unloaded world, and fewer than six parts
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public Location LocFromString(String string) {
		String[] loc = string.split(":");
		return new Location(Bukkit.getWorld(loc[0]), Double.parseDouble(loc[1]),
				Double.parseDouble(loc[2]), Double.parseDouble(loc[3]),
				(float) Double.parseDouble(loc[4]), (float) Double.parseDouble(loc[5]));
	}

	/**
	 * Inverse of LocFromString, so a location survives the round trip through the stored string.
	 */
	public String StringFromLoc(Location loc) {
		return loc.getWorld().getName() + ":" + loc.getX() + ":" + loc.getY()
				+ ":" + loc.getZ() + ":" + loc.getYaw() + ":" + loc.getPitch();
	}

	/**
	 * Replaces the whole file with the serialized map. Write errors are printed rather than
	 * thrown.
	 */
	public void save(File f) {
		if (f.exists()) {
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
				out.writeObject(data);
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Any failure returns null, such as end of file on an empty file or a class that no longer
	 * deserializes.
	 */
	public Object load(File f) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Rebuilt from config on every call. For example, "WHEAT:0:2.5" becomes a WHEAT stack of
	 * amount 1 with data 0, priced 2.5. An unknown material name or an entry with fewer than three
	 * parts throws.
	 */
	public HashMap<ItemStack, Double> getBlockList() {
		// item:data:price
		HashMap<ItemStack, Double> priceBlockList = new HashMap<ItemStack, Double>();
		for (String entry : this.getConfig().getStringList(
				"item-sell-prices")) {
			String[] s = entry.split(":");
			int id = Integer.valueOf(s[1]);

			Double price = Double.valueOf(s[2]);
			ItemStack item = new ItemStack(Material.valueOf(s[0]), 1, (short) id);

			priceBlockList.put(item, price);
		}
		return priceBlockList;
	}

	/**
	 * Centres the hologram on the block, 1.5 above it, with text from
	 * "MultiChests.<TYPE>.Hologram". Any other ChestType gets no hologram.
	 */
	public void showHologram(ChestType type, Location loc) {
		
		if (ChestType.AUTOSELL == type) {
			Location location = loc.clone().add(0.5, 1.5, 0.5);
			Hologram holo = HologramsAPI
					.createHologram(MultiChest.getInstance(), location);
			holo.appendTextLine(ChatColor.translateAlternateColorCodes(
					'&', this.getConfig().getString("MultiChests.AUTOSELL.Hologram")));
			
		}
		if (ChestType.CHUNK == type) {
			Location location = loc.clone().add(0.5, 1.5, 0.5);
			Hologram holo = HologramsAPI
					.createHologram(MultiChest.getInstance(), location);
			holo.appendTextLine(ChatColor.translateAlternateColorCodes(
					'&', this.getConfig().getString("MultiChests.CHUNK.Hologram")));
			
		}
		if (ChestType.MOB == type) {
			Location location = loc.clone().add(0.5, 1.5, 0.5);
			Hologram holo = HologramsAPI
					.createHologram(MultiChest.getInstance(), location);
			holo.appendTextLine(ChatColor.translateAlternateColorCodes(
					'&', this.getConfig().getString("MultiChests.MOB.Hologram")));
			
		}
		
		
		
	}

	/**
	 * Applies the same offset as showHologram and compares coordinates exactly. The location must
	 * therefore be the one used when the hologram was created, and every matching hologram of this
	 * plugin is deleted.
	 */
	public void removeHologram(Location loc) {
		Location location = loc.clone().add(0.5, 1.5, 0.5);

		for (Hologram hologram : HologramsAPI.getHolograms(MultiChest.getInstance())) {
			if (hologram.getX() == location.getX() && hologram.getY() == location.getY() && hologram.getZ() == location.getZ() ) {
				hologram.delete();
			}
		}
		
	}

	/**
	 * The boolean result is ignored by onEnable; only whether econ ends up null matters.
	 */
	private boolean setupEconomy() {
		if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer()
				.getServicesManager().getRegistration(
						Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}

	/**
	 * Each enabled price source is checked in turn. The first positive price removes the entity
	 * and credits the owner.
	 */
	public void sellItem(ItemStack item, UUID uuid, Entity entity) {
		if (econ == null) {
			return;
		}
		// Uses the first configured entry with the same material and data byte, and multiplies its
		// price by the stack amount. For example, a price of 2.5 with 10 items gives 25.0.
		if (getConfig().getBoolean("MultiChests.AUTOSELL.PriceList.DefaultList")) {
			double moneyMade = 0;
			for (ItemStack itemInArray : getBlockList().keySet()) {
				if (item.getType() == itemInArray.getType()) {
					if (item.getData().getData() == itemInArray.getData().getData()) {
						moneyMade += (getBlockList().get(itemInArray) * item.getAmount());
						break;
					}
				}
			}

			// A zero price falls through to the next enabled source, leaving the entity in place.
			if (moneyMade > 0) {
				entity.remove();
				//ItemStack is sold here
				econ.depositPlayer(Bukkit.getOfflinePlayer(uuid),
						moneyMade);
				// Adds to the owner's running total, or starts it with this sale.
				if (amountMade.containsKey(uuid)) {
					amountMade.put(uuid,
							amountMade.get(uuid) + moneyMade);
				} else {
					amountMade.put(uuid, moneyMade);
				}
				return;
			}
		}
		if (getConfig().getBoolean("MultiChests.AUTOSELL.PriceList.Essentiels")) {
			double moneyMade = EssentialsSellPrice.getPrice(item);
			if (moneyMade > 0) {
				entity.remove();
				//item is sold here
				econ.depositPlayer(Bukkit.getOfflinePlayer(uuid),
						moneyMade);
				if (amountMade.containsKey(uuid)) {
					amountMade.put(uuid,
							amountMade.get(uuid) + moneyMade);
				} else {
					amountMade.put(uuid, moneyMade);
				}
				return;
			}
		}
		if (getConfig().getBoolean("MultiChests.AUTOSELL.PriceList.ShopGuiPlus")) {
			// The ShopGuiPlus price is only looked up while the owner is online, and the deposit
			// goes to the online Player.
			if (Bukkit.getPlayer(uuid) != null) {
				double price = ShopGuiPlusPrice.getPrice(uuid, item);

				if (price > 0) {
					econ.depositPlayer(Bukkit.getPlayer(uuid), price);
					entity.remove();
					if (amountMade.containsKey(uuid)) {
						amountMade.put(uuid,
								amountMade.get(uuid) + price);
					} else {
						amountMade.put(uuid, price);
					}
				}
			}
		}
	}

}
