// Stands in for CraftBukkit's server: loads the plug-ins, dispatches commands and events, and runs tasks as it is ticked.
package org.bukkit.craftbukkit.v1_8_R3;

import com.bgsoftware.wildstacker.api.WildStackerAPI;
import com.earth2me.essentials.Essentials;
import com.songoda.ultimatestacker.UltimateStacker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import net.milkbowl.vault.Vault;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, PluginManager, ServicesManager, BukkitScheduler {

	/**
	 * A plug-in that has no class of its own here.
	 */
	public static class HookedPlugin extends JavaPlugin {
	}

	private final File folder;
	private final File worldFile;
	/**
	 * The data folder of the plug-in being created, which JavaPlugin reads.
	 */
	public File loading;
	public CraftWorld world = new CraftWorld();
	public final List<String> messages = new ArrayList<>();
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
	private final Map<String, CraftPlayer> players = new HashMap<>();
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int lastTaskId;

	public final CommandSender console = new CommandSender() {

		@Override
		public void sendMessage(String message) {
			message("console", message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public String getName() {
			return "console";
		}
	};

	/**
	 * Loads the world saved in the folder, then Vault, HolographicDisplays, the hooked plug-ins
	 * named and the plug-in that plugin.yml describes, and enables them in that order.
	 */
	public CraftServer(File folder, String... hooked) throws Exception {
		this.folder = folder;
		worldFile = new File(folder, "world.dat");
		Bukkit.setServer(this);
		if (worldFile.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(worldFile))) {
				world = (CraftWorld) in.readObject();
			}
		}
		load("Vault", Vault.class);
		load("HolographicDisplays", HookedPlugin.class);
		for (String name : hooked) {
			load(name, name.equals("Essentials") ? Essentials.class
					: name.equals("UltimateStacker") ? UltimateStacker.class : HookedPlugin.class);
		}
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		for (Map.Entry<String, Map<String, String>> command : declared.entrySet()) {
			commands.put(command.getKey(), new PluginCommand(command.getValue().get("usage")));
		}
		load((String) description.get("name"), Class.forName((String) description.get("main")));
		for (Plugin plugin : plugins.values()) {
			plugin.onEnable();
		}
	}

	private void load(String name, Class<?> main) throws ReflectiveOperationException {
		loading = new File(folder, "plugins/" + name);
		plugins.put(name, (Plugin) main.getDeclaredConstructor().newInstance());
	}

	public void stop() throws IOException {
		List<Plugin> enabled = new ArrayList<>(plugins.values());
		Collections.reverse(enabled);
		for (Plugin plugin : enabled) {
			plugin.onDisable();
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(worldFile))) {
			out.writeObject(world);
		}
	}

	public void message(String receiver, String message) {
		messages.add(receiver + ": " + message);
		System.out.println(receiver + ": " + message);
	}

	/**
	 * Prints what a plug-in's executor, listener or task throws, and goes on.
	 */
	private void guard(Callable<?> action) {
		try {
			action.call();
		} catch (Throwable e) {
			(e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace();
		}
	}

	public void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			guard(() -> command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length)));
		}
	}

	public CraftPlayer join(String name, String... permissions) {
		CraftPlayer player = new CraftPlayer(name, Arrays.asList(permissions));
		players.put(name, player);
		return player;
	}

	public void quit(String name) {
		players.remove(name);
	}

	/**
	 * The player places the item in hand; unless a listener cancels, the block takes its material.
	 */
	public void place(CraftPlayer player, int x, int y, int z) {
		Block block = world.getBlockAt(x, y, z);
		BlockPlaceEvent event = new BlockPlaceEvent(block, player);
		callEvent(event);
		if (!event.isCancelled()) {
			block.setType(player.getItemInHand().getType());
			player.getInventory().takeOneFromHand();
		}
	}

	public void breakBlock(Player player, int x, int y, int z) {
		BlockBreakEvent event = new BlockBreakEvent(world.getBlockAt(x, y, z), player);
		callEvent(event);
		if (!event.isCancelled()) {
			event.getBlock().setType(org.bukkit.Material.AIR);
		}
	}

	/**
	 * stacked, when above 0, is the amount that each installed stacker merged into the entity.
	 */
	public Entity drop(ItemStack item, double x, double y, double z, int stacked) {
		return stack(world.dropItem(new Location(world, x, y, z, 0, 0), item), stacked);
	}

	public Entity spawn(EntityType type, double x, double y, double z, int stacked) {
		return stack(world.spawnEntity(new Location(world, x, y, z, 0, 0), type), stacked);
	}

	private Entity stack(Entity entity, int stacked) {
		if (stacked > 0 && getPlugin("WildStacker") != null) {
			WildStackerAPI.stack(entity, stacked);
		}
		if (stacked > 0 && getPlugin("UltimateStacker") != null) {
			UltimateStacker.getInstance().getEntityStackManager().stack(entity, stacked);
		}
		return entity;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.next == currentTick && tasks.contains(task)) {
					if (task.period > 0) {
						task.next += task.period;
					} else {
						tasks.remove(task);
					}
					guard(Executors.callable(task.runnable));
				}
			}
		}
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return ((Task) runTaskTimer(plugin, task, delay, 0)).id;
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		// A period of 0 or less runs the task only once, whereas CraftBukkit turns a period of 0
		// into 1 and repeats the task every tick.
		Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
		tasks.add(task);
		return task;
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.removeIf(task -> task.id == taskId);
	}

	private class Task implements BukkitTask {

		private final int id = ++lastTaskId;
		private final Runnable runnable;
		private long next;
		private final long period;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}

		@Override
		public void cancel() {
			cancelTask(id);
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// The plug-in argument is ignored, so a listener can be registered before its plug-in is
		// enabled, whereas Bukkit throws in that case.
		listeners.add(listener);
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Calls each @EventHandler method of the registered listeners whose parameter takes the event.
	 */
	@Override
	public void callEvent(Event event) {
		// Handlers run in the order listeners were registered and in whatever order getMethods
		// returns, which Java leaves unspecified, whereas Bukkit calls them in order of priority.
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					guard(() -> method.invoke(listener, event));
				}
			}
		}
	}

	@Override
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	@Override
	public <T> void register(Class<T> service, T provider) {
		// Registering a service again replaces its provider, whereas Bukkit keeps each
		// registration and returns the one of highest priority.
		services.put(service, new RegisteredServiceProvider<>(provider));
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public CraftWorld getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public Player getPlayer(UUID id) {
		return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
	}

	@Override
	public CraftPlayer getPlayer(String name) {
		// Only an exact, case-sensitive name matches, whereas CraftBukkit also accepts a
		// case-insensitive prefix of an online player's name.
		return players.get(name);
	}

	@Override
	public OfflinePlayer getOfflinePlayer(UUID id) {
		Player online = getPlayer(id);
		return online != null ? online : new OfflinePlayer() {

			@Override
			public UUID getUniqueId() {
				return id;
			}

			@Override
			public String getName() {
				return null;
			}
		};
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}
}
