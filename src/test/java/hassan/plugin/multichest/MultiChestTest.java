/*
 * Runs MultiChest end to end on the CraftServer class and checks what players and the console
 * would see. Each test calls start for a fresh server in its own temporary folder. It may write
 * config files first and name extra plug-ins to hook. It then gives, places and breaks chests,
 * drops items, spawns mobs and advances ticks, and checks chest contents, MultiChest's data,
 * holograms, balances and the logged messages. The server and steve fields are set by start, so
 * every helper needs start first. stop closes the server after each test.
 */
package hassan.plugin.multichest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import hassan.plugin.multichest.safenbt.SafeNBT;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Starts MultiChest on the stand-in server in a new folder; a chest of the type asked for stands at
 * 0 64 0, in the chunk of x and z 0 to 15.
 */
class MultiChestTest {

	/**
	 * JUnit gives each test a new empty folder, so data.dat and configs written by one test never
	 * reach the next.
	 */
	@TempDir
	File folder;

	private CraftServer server;

	private CraftPlayer steve;

	private void start(String... hooked) throws Exception {
		// Each call builds a new server over the same folder, so a second start in one test sees
		// whatever the first one saved there.
		server = new CraftServer(folder, hooked);
		steve = server.join("Steve");
	}

	private void place(String type) {
		// The give must come first, because server.place uses the chest that is now in Steve's
		// hand.
		server.dispatch(server.console, "multichest give Steve " + type + " 1");
		server.place(steve, 0, 64, 0);
	}

	private void config(String file, String yaml) throws Exception {
		// Makes the parent folders first, so files such as plugins/Essentials/worth.yml can be
		// written before any plug-in has created its folder.
		new File(folder, file).getParentFile().mkdirs();
		Files.write(new File(folder, file).toPath(), yaml.getBytes());
	}

	private List<ItemStack> chest(int x) {
		InventoryHolder chest = (InventoryHolder) server.world.getBlockAt(x, 64, 0).getState();
		// Empty slots come back as null and are dropped, so the list holds only filled slots in
		// slot order, which the toString checks compare.
		return Arrays.stream(chest.getInventory().getContents()).filter(Objects::nonNull).collect(Collectors.toList());
	}

	private boolean heard(String receiver, String text) {
		// Messages are logged as "name: text", so the prefix picks out the receiver and the text
		// may sit anywhere after it.
		return server.messages.stream().anyMatch(line -> line.startsWith(receiver + ": ") && line.contains(text));
	}

	private double balance() {
		return server.getRegistration(Economy.class).getProvider().getBalance(steve);
	}

	@AfterEach
	void stop() throws Exception {
		// Runs after every test, failing ones included, so each server is shut down before the
		// next test builds its own.
		server.stop();
	}

	@Test
	void helpPrintsTheColouredLines() throws Exception {
		start();
		server.dispatch(server.console, "multichest");
		// The check uses the colour-translated form, with the section sign in place of the
		// config's code character.
		assertTrue(heard("console", "\u00a7e/multichest reload"));
	}

	@Test
	void giveHandsTaggedChestsToTheTarget() throws Exception {
		start();
		server.dispatch(server.console, "multichest give Steve chunk 2");
		ItemStack chests = steve.getItemInHand();
		assertEquals(2, chests.getAmount());
		// The type is stored in the item's NBT under Type in upper case, although the command was
		// typed in lower case.
		assertEquals("CHUNK", SafeNBT.get(chests).getString("Type"));
		assertTrue(chests.toString().contains("\u00a7bChunk Chest"));
		assertTrue(heard("console", "You gave Steve chunk chests."));
		assertTrue(heard("Steve", "You received chunk chests."));
	}

	@Test
	void reloadRereadsTheConfig() throws Exception {
		start();
		// This is written after start, so the edited help can only show up because reload read the
		// file again.
		config("plugins/MultiChest/config.yml", "HELP_MESSAGE: ['&aEdited']");
		server.dispatch(server.console, "multichest reload");
		server.dispatch(server.console, "multichest");
		assertTrue(heard("console", "\u00a7aEdited"));
	}

	@Test
	void commandsRefuseWithoutPermissionAnOfflineTargetOrAnUnknownType() throws Exception {
		start();
		CraftPlayer alex = server.join("Alex");
		server.dispatch(alex, "multichest give Steve chunk 1");
		server.dispatch(alex, "multichest reload");
		server.dispatch(server.console, "multichest give Bob chunk 1");
		server.dispatch(server.console, "multichest give Steve gold 1");
		// Alex is refused twice, once for give and once for reload.
		assertEquals(2, server.messages.stream().filter(line -> line.startsWith("Alex: ") && line.contains("permission")).count());
		assertTrue(heard("console", "That player is not online."));
		assertTrue(heard("console", "That chest type does not exist."));
		// None of the four refused commands may have handed Steve a chest.
		assertEquals(null, steve.getItemInHand());
	}

	@Test
	void placingAGivenChestRecordsItAndShowsItsHologram() throws Exception {
		start();
		place("mob");
		// Records are keyed by the world name and the location's numbers as text, so this lookup
		// matches only the chest at 0 64 0.
		assertEquals("MOB", MultiChest.getInstance().data.get("world:0.0:64.0:0.0:0.0:0.0").getType());
		assertTrue(heard("Steve", "You placed a MOB chest."));
		// The hologram sits at the block centre, one block up: 0 + 0.5, 64 + 1.5, 0 + 0.5. The
		// coloured name is its only line.
		assertEquals("0.5 65.5 0.5 [\u00a7cMob Chest]", HologramsAPI.getHolograms(MultiChest.getInstance()).iterator().next().toString());
		steve.getInventory().addItem(new ItemStack(Material.CHEST));
		// A plain chest with no tag goes next to it, and the count staying at one shows that
		// untagged chests are not recorded.
		server.place(steve, 1, 64, 0);
		assertEquals(1, MultiChest.getInstance().data.size());
	}

	@Test
	void breakingAChestGivesItBackAndForgetsIt() throws Exception {
		start();
		place("autosell");
		server.breakBlock(steve, 0, 64, 0);
		// The chest returned on break is still tagged AUTOSELL, so it keeps its type.
		assertEquals("AUTOSELL", SafeNBT.get(steve.getItemInHand()).getString("Type"));
		assertTrue(heard("Steve", "You broke a AUTOSELL chest."));
		assertTrue(MultiChest.getInstance().data.isEmpty());
		assertTrue(HologramsAPI.getHolograms(MultiChest.getInstance()).isEmpty());
		assertEquals(Material.AIR, server.world.getBlockAt(0, 64, 0).getType());
	}

	@Test
	void cancelledPlaceOrBreakChangesNothing() throws Exception {
		start();
		server.dispatch(server.console, "multichest give Steve chunk 1");
		BlockPlaceEvent place = new BlockPlaceEvent(server.world.getBlockAt(0, 64, 0), steve);
		place.setCancelled(true);
		// The event is fired directly, already cancelled, so the listener sees a cancelled place
		// and must record nothing.
		server.callEvent(place);
		assertTrue(MultiChest.getInstance().data.isEmpty());
		// A real place follows, so that a recorded chest exists for the cancelled break to leave
		// alone.
		server.place(steve, 0, 64, 0);
		BlockBreakEvent breaking = new BlockBreakEvent(server.world.getBlockAt(0, 64, 0), steve);
		breaking.setCancelled(true);
		server.callEvent(breaking);
		assertEquals(1, MultiChest.getInstance().data.size());
		// The placed chest left the hand, and the cancelled break must not give it back.
		assertEquals(null, steve.getItemInHand());
	}

	@Test
	void chunkChestCollectsTheItemsInItsChunkOnly() throws Exception {
		start();
		place("chunk");
		// The last argument is the stacker amount, and 0 leaves the item unstacked. x 5, z 5 lies
		// inside the chest's chunk, which covers 0 to 15.
		server.drop(new ItemStack(Material.STONE, 10), 5, 64, 5, 0);
		server.drop(new ItemStack(Material.BONE, 1, (short) 300), 5, 64, 5, 0);
		// x 20 lies in the next chunk (16 to 31), so this stack must stay on the ground.
		Entity outside = server.drop(new ItemStack(Material.STONE, 10), 20, 64, 5, 0);
		server.tick(2);
		// The bone keeps its data value of 300, so collected items keep their damage value.
		assertEquals("[10 STONE:0, 1 BONE:300]", chest(0).toString());
		assertEquals(Arrays.asList(outside), server.world.entities);
	}

	@Test
	void chunkChestLeavesItemsWhenFull() throws Exception {
		start();
		place("chunk");
		ItemStack[] full = new ItemStack[27];
		// 27 stacks of 64 dirt fill every slot, leaving no room for the stone.
		Arrays.fill(full, new ItemStack(Material.DIRT, 64));
		((InventoryHolder) server.world.getBlockAt(0, 64, 0).getState()).getInventory().addItem(full);
		server.drop(new ItemStack(Material.STONE, 10), 5, 64, 5, 0);
		server.tick(2);
		assertEquals(1, server.world.entities.size());
	}

	@Test
	void autoSellChestSellsByTypeAndDataTimesAmountAndLeavesUnpricedItems() throws Exception {
		start();
		place("autosell");
		// Wool with data 14 has a price and plain wool has none. 10.0 for four means 2.5 each in
		// the default list.
		server.drop(new ItemStack(Material.WOOL, 4, (short) 14), 5, 64, 5, 0);
		Entity unpriced = server.drop(new ItemStack(Material.WOOL, 4), 5, 64, 5, 0);
		server.tick(2);
		assertEquals(10.0, balance());
		assertEquals(Arrays.asList(unpriced), server.world.entities);
	}

	@Test
	void autoSellChestSellsAtEssentialsAndShopGuiPlusPricesEachItemOnce() throws Exception {
		// Both outside price lists are switched on before start, so the plug-in reads them when it
		// enables.
		config("plugins/MultiChest/config.yml", "MultiChests: {AUTOSELL: {PriceList: {Essentiels: true, ShopGuiPlus: true}}}");
		config("plugins/Essentials/worth.yml", "worth: {dirt: 0.5, stone: 1.0}");
		config("plugins/ShopGUIPlus/shops.yml", "{COBBLESTONE: 2.0, STONE: 2.0}");
		start("Essentials", "ShopGUIPlus");
		place("autosell");
		server.drop(new ItemStack(Material.DIRT, 4), 5, 64, 5, 0);
		server.drop(new ItemStack(Material.COBBLESTONE, 3), 5, 64, 5, 0);
		server.drop(new ItemStack(Material.STONE, 3), 5, 64, 5, 0);
		server.drop(new ItemStack(Material.BONE, 3), 5, 64, 5, 0);
		server.tick(2);
		// 12.5 adds up only if each stack is sold once. Dirt is 4 × 0.5 = 2 and cobblestone is 3 ×
		// 2.0 = 6, which leaves 4.5 for 3 stone, or 1.5 each. That is the same stone price as the
		// $15 for 10 below, not 3 × 1.0 or 3 × 2.0.
		assertEquals(12.5, balance());
		// Only the bone, which has no price anywhere, stays on the ground.
		assertEquals(1, server.world.entities.size());
	}

	@Test
	void mobChestTurnsWhitelistedMobsIntoTheirDrop() throws Exception {
		start();
		place("mob");
		server.spawn(EntityType.ZOMBIE, 5, 64, 5, 0);
		Entity pig = server.spawn(EntityType.PIG, 5, 64, 5, 0);
		server.tick(2);
		// The zombie becomes one rotten flesh, while the pig is left alone because it is not
		// whitelisted.
		assertEquals("[1 ROTTEN_FLESH:0]", chest(0).toString());
		assertEquals(Arrays.asList(pig), server.world.entities);
	}

	@ParameterizedTest
	@ValueSource(strings = { "chunk", "mob" })
	void chestsDropWhatDoesNotFit(String type) throws Exception {
		start("WildStacker");
		place(type);
		ItemStack[] room = new ItemStack[27];
		Arrays.fill(room, new ItemStack(Material.DIRT, 64));
		// Slot 0 holds 60 flesh, so only 4 more fit before the dirt-filled slots block the rest.
		room[0] = new ItemStack(Material.ROTTEN_FLESH, 60);
		((InventoryHolder) server.world.getBlockAt(0, 64, 0).getState()).getInventory().addItem(room);
		// The flesh item and the zombie are each stacked as 10. Either way 10 flesh arrive, 4 fill
		// slot 0 to 64, and 10 - 4 = 6 must be dropped on the ground.
		server.drop(new ItemStack(Material.ROTTEN_FLESH, 1), 5, 64, 5, 10);
		server.spawn(EntityType.ZOMBIE, 5, 64, 5, 10);
		server.tick(2);
		assertEquals("64 ROTTEN_FLESH:0", chest(0).get(0).toString());
		assertTrue(server.world.entities.stream().anyMatch(e -> e instanceof Item && ((Item) e).getItemStack().getAmount() == 6));
	}

	@ParameterizedTest
	@ValueSource(strings = { "WildStacker", "UltimateStacker" })
	void stackedItemsAndMobsCountTheirWholeStack(String stacker) throws Exception {
		start(stacker);
		place("chunk");
		server.dispatch(server.console, "multichest give Steve mob 1");
		// This mob chest at 16 64 0 sits in the next chunk, the same one as the zombie at x 20.
		server.place(steve, 16, 64, 0);
		server.drop(new ItemStack(Material.STONE, 2), 5, 64, 5, 30);
		server.spawn(EntityType.ZOMBIE, 20, 64, 5, 10);
		server.tick(2);
		// A 2-stone item stacked as 30 yields 30 stone, and a zombie stacked as 10 yields 10
		// flesh.
		assertEquals("[30 STONE:0]", chest(0).toString());
		assertEquals("[10 ROTTEN_FLESH:0]", chest(16).toString());
	}

	@Test
	void sellMessageTellsTheOwnerTheTotalOnce() throws Exception {
		start();
		place("autosell");
		server.drop(new ItemStack(Material.STONE, 10), 5, 64, 5, 0);
		server.tick(502);
		// 10 stone at 1.5 each makes $15. A count of one shows the total is announced once rather
		// than once per pass.
		assertEquals(1, server.messages.stream().filter(line -> line.endsWith("Your chests sold items for $15.")).count());
	}

	@Test
	void sellTotalIsGroupedWithThreeDecimalsAndKeptForAnOfflineOwner() throws Exception {
		// Each entry is material:data:price. 100 × 12345.67891 = 1234567.891, which is shown
		// grouped with three decimals.
		config("plugins/MultiChest/config.yml", "item-sell-prices: ['STONE:0:12345.67891']");
		start();
		place("autosell");
		// The owner is offline when the sale happens, so the message has to wait for the join
		// below.
		server.quit("Steve");
		server.drop(new ItemStack(Material.STONE, 100), 5, 64, 5, 0);
		server.tick(502);
		assertFalse(heard("Steve", "sold"));
		server.join("Steve");
		server.tick(500);
		assertTrue(heard("Steve", "Your chests sold items for $1,234,567.891."));
	}

	@Test
	void chestsAndHologramsComeBackAfterARestartAndAnUnreadableFileIsKept() throws Exception {
		// A data file that cannot be read is written first. The plug-in must keep its bytes in
		// data.dat.broken and still start.
		config("plugins/MultiChest/data.dat", "not chests");
		start();
		place("chunk");
		// Stopping and starting over the same folder is the restart, and the saved chest and its
		// hologram must come back from it.
		server.stop();
		start();
		server.tick(20);
		assertEquals(1, HologramsAPI.getHolograms(MultiChest.getInstance()).size());
		server.drop(new ItemStack(Material.STONE, 10), 5, 64, 5, 0);
		server.tick(100);
		assertEquals("[10 STONE:0]", chest(0).toString());
		assertEquals("not chests", new String(Files.readAllBytes(new File(folder, "plugins/MultiChest/data.dat.broken").toPath())));
	}
}
