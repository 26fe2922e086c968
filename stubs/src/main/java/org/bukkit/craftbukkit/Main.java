// Stands in for the server console: runs the verbs that the README lists, one line at a time, on CraftServer.
package org.bukkit.craftbukkit;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Objects;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike CraftBukkit's Main, which parses options and starts a real server, this treats args[0] as
 * the server folder and the remaining arguments as the plug-ins to hook. It then runs stdin lines
 * as test verbs until end of input or a line reading stop. A line that throws is printed and
 * skipped.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File(args[0]), Arrays.copyOfRange(args, 1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !(line = line.trim()).equals("stop"); line = in.readLine()) {
			try {
				run(server, line.split(" +"), line);
			} catch (RuntimeException e) {
				System.out.println("cannot run '" + line + "': " + e);
			}
		}
		server.stop();
	}

	private static void run(CraftServer server, String[] w, String line) {
		switch (w[0]) {
		case "":
			break;
		case "join":
			server.join(w[1], Arrays.copyOfRange(w, 2, w.length));
			break;
		case "quit":
			server.quit(w[1]);
			break;
		case "place":
			server.place(server.getPlayer(w[1]), number(w[2]), number(w[3]), number(w[4]));
			break;
		case "break":
			server.breakBlock(server.getPlayer(w[1]), number(w[2]), number(w[3]), number(w[4]));
			break;
		case "drop":
			String[] item = w[1].split(":");
			server.drop(new ItemStack(Material.valueOf(item[0]), number(w[2]), (short) (item.length > 1 ? number(item[1]) : 0)),
					number(w[3]), number(w[4]), number(w[5]), w.length > 6 ? number(w[6]) : 0);
			break;
		case "spawn":
			server.spawn(EntityType.valueOf(w[1]), number(w[2]), number(w[3]), number(w[4]), w.length > 5 ? number(w[5]) : 0);
			break;
		case "tick":
			server.tick(number(w[1]));
			break;
		case "chest":
			Block block = server.world.getBlockAt(number(w[1]), number(w[2]), number(w[3]));
			BlockState state = block.getState();
			System.out.println(block.getType() + (state instanceof InventoryHolder ? ": " + list(((InventoryHolder) state).getInventory()) : ""));
			break;
		case "inv":
			System.out.println(w[1] + ": " + list(server.getPlayer(w[1]).getInventory()));
			break;
		case "balance":
			Economy economy = server.getRegistration(Economy.class).getProvider();
			System.out.println(w[1] + ": " + economy.getBalance(server.getOfflinePlayer(CraftPlayer.uniqueId(w[1]))));
			break;
		case "holograms":
			HologramsAPI.getHolograms(server.getPlugin("MultiChest")).forEach(System.out::println);
			break;
		default:
			CommandSender sender = w[0].equals("console") ? server.console : server.getPlayer(w[0]);
			if (sender == null) {
				System.out.println("unknown verb or offline player: " + w[0]);
			} else {
				server.dispatch(sender, line.substring(w[0].length()));
			}
		}
	}

	private static int number(String word) {
		return Integer.parseInt(word);
	}

	private static String list(Inventory inventory) {
		return Arrays.toString(Arrays.stream(inventory.getContents()).filter(Objects::nonNull).toArray());
	}
}
