/*
 * Loads the built plugin jar through a real SimplePluginManager against a mocked CraftServer, then
 * drives it with dispatched report command lines and synthetic inventory clicks. The server's
 * stubbed answers read static state (the online list, command map and plugin manager) on every
 * call, so host stubs once and enable can swap in fresh objects before each test. enable wipes and
 * reseeds the data folder, builds mock players, enables a new plugin instance and reads its
 * config.yml, so expected messages come from the same text the plugin sends. The checks are
 * Mockito verifications on players and console plus the YAML record on disk.
 */
package de.evtero.multiversereport.main;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryCustom;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;

/**
 * Acts as the host: loads target/Report-System.jar through Bukkit's own plug-in manager, with the
 * server itself a mock, and drives it with commands and menu clicks. Runs in target/server.
 */
class ReportSystemIT {

	/**
	 * Relative to the working directory; host copies the built jar here before any plugin is
	 * loaded.
	 */
	static final File JAR = new File("plugins/Report-System.jar");
	/**
	 * The plugin's data folder, emptied and reseeded before each test.
	 */
	static final File DATA = new File("plugins/Report-System");
	/**
	 * Index i of REASONS pairs with SLOTS[i] and ITEMS[i], so the three must keep the same length
	 * and order.
	 */
	static final List<String> REASONS = Arrays.asList("Hacking", "Teaming", "Spawntrapping", "Bugusing",
			"Trolling", "Skin", "Beleidigung", "Spamming", "Werbung", "Name");
	/**
	 * The first six reasons, Hacking to Skin; assertFiled expects staff to get an extra teleport
	 * hint only for these.
	 */
	static final List<String> WITH_TP_HINT = REASONS.subList(0, 6);
	/**
	 * Menu slots expected to hold reason items, e.g. Hacking at 10 and Name at 33; the rest, slot
	 * 0 among them, stay empty.
	 */
	static final int[] SLOTS = { 10, 11, 12, 14, 15, 16, 29, 30, 32, 33 };
	static final Material[] ITEMS = { Material.IRON_SWORD, Material.BED, Material.MOB_SPAWNER, Material.BARRIER,
			Material.TNT, Material.SKULL_ITEM, Material.BOOK_AND_QUILL, Material.STRING, Material.SIGN,
			Material.NAME_TAG };

	/**
	 * Static because the server's answers are stubbed once in host yet must reach the objects
	 * enable creates anew per test.
	 */
	static CraftServer server;
	static ConsoleCommandSender console;
	static List<Player> online = new ArrayList<>();
	static SimpleCommandMap commands;
	static SimplePluginManager plugins;

	Plugin plugin;
	YamlConfiguration config;
	/**
	 * One shared world, so every player's Location refers to the same mock.
	 */
	World world = mock(World.class);
	Player alice, bob, staff, mod;

	@BeforeAll
	static void host() throws Exception {
		net.minecraft.server.v1_8_R3.DispenserRegistry.c();
		JAR.getParentFile().mkdirs();
		// The build must set the plugin.jar property; without it new File(null) throws
		// NullPointerException.
		Files.copy(new File(System.getProperty("plugin.jar")).toPath(), JAR.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// RETURNS_MOCKS makes unstubbed calls return a mock where possible instead of null.
		server = mock(CraftServer.class, withSettings().defaultAnswer(RETURNS_MOCKS));
		console = mock(ConsoleCommandSender.class);
		doReturn(Logger.getLogger("Server")).when(server).getLogger();
		doReturn(console).when(server).getConsoleSender();
		// doAnswer rather than doReturn so each call yields the field's current value; plugins is
		// still null at this point.
		doAnswer(i -> plugins).when(server).getPluginManager();
		doAnswer(i -> online).when(server).getOnlinePlayers();
		// Name lookups search only the mocked online list, via findPlayer.
		doAnswer(i -> findPlayer(i.getArgument(0))).when(server).getPlayer(anyString());
		doAnswer(i -> {
			Command c = commands.getCommand(i.getArgument(0));
			// A name that maps to any other kind of Command gives null.
			return c instanceof PluginCommand ? c : null;
		}).when(server).getPluginCommand(anyString());
		doReturn(CraftItemFactory.instance()).when(server).getItemFactory();
		// A real CraftInventoryCustom (holder, size, title), so size, title and items the plugin
		// sets can be read back.
		doAnswer(i -> new CraftInventoryCustom(i.<InventoryHolder>getArgument(0), i.<Integer>getArgument(1), i.<String>getArgument(2)))
				.when(server).createInventory(any(), anyInt(), anyString());
		// Bukkit accepts a server only once per JVM, which is why this runs in a static
		// @BeforeAll.
		Bukkit.setServer(server);
	}

	/** Online players only, exact name first, then the first whose name starts with the word. */
	static Player findPlayer(String name) {
		// With online Alice, "ali" has no exact match and falls to the prefix search, giving
		// Alice; "Nobody" gives null. The prefix search is evaluated even when the exact match
		// succeeds.
		return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst()
				.orElse(online.stream().filter(p -> p.getName().toLowerCase().startsWith(name.toLowerCase())).findFirst().orElse(null));
	}

	@BeforeEach
	void enable() throws Exception {
		if (DATA.exists()) {
			try (Stream<java.nio.file.Path> files = Files.walk(DATA.toPath())) {
				// Reverse order deletes files before their directories, since File.delete fails on
				// a non-empty directory.
				files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
		}
		DATA.mkdirs();
		// A record left by an earlier server run.
		Files.write(new File(DATA, "last_reports.yml").toPath(), "Alice:\n  Reported: Carl\n  Reason: Trolling\n".getBytes());
		// Alice and Bob may only report; Staff also gets alerts and may watch; Mod holds only the
		// seewatchers node.
		alice = player("Alice", new Location(world, 1, 64, 1), "reportsystem.report");
		bob = player("Bob", new Location(world, 100.5, 70, -20.25, 45.5f, 3.5f), "reportsystem.report");
		staff = player("Staff", new Location(world, 10.5, 64, -3.25, 91.7f, 12.3f), "reportsystem.report", "reportsystem.see");
		mod = player("Mod", new Location(world, 0, 64, 0), "reportsystem.report", "reportsystem.seewatchers");
		// online is static and outlives each test, so players from the last one, such as an added
		// guest, are dropped.
		online.clear();
		online.addAll(Arrays.asList(alice, bob, staff, mod));
		// Cleared before enabling so the console only shows lines from this plugin instance.
		clearInvocations(console);
		// A fresh map and manager per test keep commands registered by the previous instance from
		// clashing.
		commands = new SimpleCommandMap(server);
		plugins = new SimplePluginManager(server, commands);
		// Without a registered loader, loadPlugin has nothing that can load a .jar.
		plugins.registerInterface(JavaPluginLoader.class);
		plugin = plugins.loadPlugin(JAR);
		plugins.enablePlugin(plugin);
		assertTrue(plugin.isEnabled());
		// Read after enabling, because the plugin itself writes config.yml while enabling.
		config = YamlConfiguration.loadConfiguration(new File(DATA, "config.yml"));
	}

	@AfterEach
	void disable() {
		plugins.disablePlugin(plugin);
	}

	Player player(String name, Location at, String... permissions) {
		Player p = mock(Player.class);
		List<String> granted = Arrays.asList(permissions);
		when(p.getName()).thenReturn(name);
		// True only for the listed nodes, so a player built with none lacks every permission.
		when(p.hasPermission(anyString())).thenAnswer(i -> granted.contains(i.<String>getArgument(0)));
		when(p.getLocation()).thenReturn(at);
		when(p.getServer()).thenReturn(server);
		when(p.isOnline()).thenReturn(true);
		return p;
	}

	void run(CommandSender sender, String line) {
		// An empty line dispatches a bare "report", giving the plugin zero arguments.
		commands.dispatch(sender, "report" + (line.isEmpty() ? "" : " " + line));
	}

	/** The config text under key, placeholders filled in pairs, colour codes translated. */
	String text(String key, String... fill) {
		String s = config.getString(key);
		// Arguments are placeholder/value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException. For example ("%reported%", "Bob") turns every %reported%
		// into Bob.
		for (int i = 0; i < fill.length; i += 2) {
			s = s.replace(fill[i], fill[i + 1]);
		}
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	Inventory openMenu(Player reporter, String target) {
		// Clearing first means verify sees only this run's openInventory, not one left from an
		// earlier loop pass.
		clearInvocations(reporter);
		run(reporter, target);
		ArgumentCaptor<Inventory> menu = ArgumentCaptor.forClass(Inventory.class);
		verify(reporter).openInventory(menu.capture());
		return menu.getValue();
	}

	InventoryClickEvent click(Player who, Inventory menu, int slot) {
		// Bottom inventory is null; clicks only ever target the top menu slots.
		InventoryView view = new InventoryView() {
			public Inventory getTopInventory() { return menu; }
			public Inventory getBottomInventory() { return null; }
			public HumanEntity getPlayer() { return who; }
			public InventoryType getType() { return InventoryType.CHEST; }
		};
		InventoryClickEvent event = new InventoryClickEvent(view, InventoryType.SlotType.CONTAINER, slot, ClickType.LEFT, InventoryAction.PICKUP_ALL);
		// Listeners run synchronously here, so the caller can read isCancelled as soon as this
		// returns.
		plugins.callEvent(event);
		return event;
	}

	/** Alice reported Bob for reason: her confirmation, staff's alert, the record on disk. */
	void assertFiled(String reason) {
		verify(alice).sendMessage(text("Messages.SuccessfulReport", "%reported%", "Bob", "%reason%", reason));
		verify(staff).sendMessage(text("Messages.NewReportMessage", "%reporter%", "Alice", "%reported%", "Bob", "%reason%", reason));
		// For Skin the hint is expected once and staff gets two messages in all; for Werbung zero
		// hints and one message.
		verify(staff, times(WITH_TP_HINT.contains(reason) ? 1 : 0)).sendMessage(text("Messages.TeleportToCommand", "%reported%", "Bob"));
		verify(staff, times(WITH_TP_HINT.contains(reason) ? 2 : 1)).sendMessage(anyString());
		verify(bob, never()).sendMessage(anyString());
		// Mod lacks reportsystem.see, so no alert reaches him.
		verify(mod, never()).sendMessage(anyString());
		YamlConfiguration record = YamlConfiguration.loadConfiguration(new File(DATA, "last_reports.yml"));
		// The reason doubles as the failure message, naming which reason broke.
		assertEquals("Bob", record.getString("Alice.Reported"), reason);
		assertEquals(reason, record.getString("Alice.Reason"));
	}

	@Test
	void enablingAndDisablingTalkToTheConsoleAndWriteTheConfig() {
		plugins.disablePlugin(plugin);
		ArgumentCaptor<String> lines = ArgumentCaptor.forClass(String.class);
		// Captures every console line from enabling and the explicit disable above; the @AfterEach
		// disable comes after this check.
		verify(console, atLeastOnce()).sendMessage(lines.capture());
		List<String> plain = lines.getAllValues().stream().map(ChatColor::stripColor).collect(Collectors.toList());
		assertEquals(Arrays.asList("[Report-System] Loading",
				"[Report-System] Plugin enabled - Version: v" + plugin.getDescription().getVersion(),
				"[Report-System] Developed by ExampleDev", "[Report-System] Plugin disabled",
				"[Report-System] Developed by ExampleDev"), plain);
		assertEquals("&6Report-System", config.getString("GUI.DisplayName"));
	}

	@Test
	void reportByCommandConfirmsAlertsStaffAndRecordsEachReason() {
		for (String reason : REASONS) {
			// Cleared per reason because assertFiled counts exact sends.
			clearInvocations(alice, bob, staff, mod);
			// Lower-cased input expects the plugin to match target and reason regardless of case.
			run(alice, "bob " + reason.toLowerCase());
			assertFiled(reason);
		}
	}

	@Test
	void playerNameAloneOpensTheReasonMenu() {
		Inventory menu = openMenu(alice, "Bob");
		assertEquals(45, menu.getSize());
		assertEquals(text("GUI.DisplayName"), menu.getName());
		for (int i = 0; i < SLOTS.length; i++) {
			ItemStack item = menu.getItem(SLOTS[i]);
			assertEquals(ITEMS[i], item.getType());
			assertEquals(text("GUI." + REASONS.get(i)), item.getItemMeta().getDisplayName());
		}
		// Exactly ten items, so the menu has no filler in other slots.
		assertEquals(10, Arrays.stream(menu.getContents()).filter(item -> item != null).count());
	}

	@Test
	void menuClickFilesThatReasonClosesTheMenuAndIsCancelled() {
		for (int i = 0; i < SLOTS.length; i++) {
			Inventory menu = openMenu(alice, "Bob");
			clearInvocations(alice, bob, staff, mod);
			// A cancelled click leaves the item in the menu rather than in the player's hand.
			assertTrue(click(alice, menu, SLOTS[i]).isCancelled());
			assertFiled(REASONS.get(i));
			verify(alice, atLeastOnce()).closeInventory();
		}
		// An empty slot holds no item: the click files nothing and is still cancelled.
		clearInvocations(alice);
		assertTrue(click(alice, openMenu(alice, "Bob"), 0).isCancelled());
		verify(alice, never()).sendMessage(anyString());
	}

	@Test
	void staffWatchesAReportedPlayerAndComesBack() {
		// getLocation is stubbed to a fixed value, so back must return Staff to this same
		// Location.
		Location stood = staff.getLocation();
		Location bobAt = bob.getLocation();
		// Back with no saved place (none since the last enable) moves nobody and shows the staff again.
		run(staff, "back");
		verify(staff, never()).teleport(any(Location.class));
		verify(staff, never()).setAllowFlight(anyBoolean());
		verify(bob).showPlayer(staff);
		clearInvocations(alice, bob, staff, mod);

		run(alice, "Bob Hacking");
		run(staff, "tp Bob");
		verify(bob, atLeastOnce()).hidePlayer(staff);
		verify(alice).hidePlayer(staff);
		// Mod holds reportsystem.seewatchers, so Staff stays visible to him while watching.
		verify(mod, never()).hidePlayer(staff);
		verify(staff).teleport(bobAt);
		verify(staff).setAllowFlight(true);
		verify(staff).sendMessage(text("Messages.TeleportMessage", "%reported%", "Bob"));

		clearInvocations(staff);
		run(staff, "back");
		InOrder order = inOrder(staff);
		// Flight must be switched off before the teleport back.
		order.verify(staff).setAllowFlight(false);
		order.verify(staff).teleport(stood);
		verify(staff).sendMessage(text("Messages.BackMessage"));
		// Every online player, Staff included, gets showPlayer for Staff.
		for (Player p : online) {
			verify(p).showPlayer(staff);
		}

		// Back took Bob off the list: watching him again needs a new report.
		run(staff, "tp Bob");
		verify(staff).sendMessage(text("Errors.NotReported"));
		run(alice, "Bob Skin");
		clearInvocations(staff);
		run(staff, "tp Bob");
		verify(staff).sendMessage(text("Messages.TeleportMessage", "%reported%", "Bob"));
	}

	@Test
	void helpSelfReportAndWrongWordCountAnswerFromTheConfig() {
		run(alice, "help");
		verify(alice).sendMessage(text("Errors.Reasons"));
		run(alice, "alice");
		verify(alice).sendMessage(text("Errors.NoSelfReports"));
		// Zero words and three words both give usage then reasons, and times(2) allows nothing
		// else.
		for (String line : new String[] { "", "Bob Hacking now" }) {
			clearInvocations(alice);
			run(alice, line);
			InOrder order = inOrder(alice);
			order.verify(alice).sendMessage(text("Errors.Usage"));
			order.verify(alice).sendMessage(text("Errors.Reasons"));
			verify(alice, times(2)).sendMessage(anyString());
		}
	}

	@Test
	void offlineTargetsAndSelfReportsAreRefusedByCommandAndByMenu() {
		run(alice, "Nobody Werbung");
		verify(alice).sendMessage(text("Errors.NotOnline"));
		run(alice, "Alice Werbung");
		verify(alice).sendMessage(text("Errors.NoSelfReports"));
		// "Ali" names Alice herself, so her menu's target is her own player.
		click(alice, openMenu(alice, "Ali"), 32);
		verify(alice).sendMessage(text("Errors.NoSelfReports"));
		// Staff never chose a target, so the menu has nobody to report.
		click(staff, openMenu(alice, "Bob"), 10);
		verify(staff).sendMessage(text("Errors.NotOnline"));
		verify(staff, never()).sendMessage(text("Messages.NewReportMessage", "%reporter%", "Staff", "%reported%", "Bob", "%reason%", "Hacking"));
		verify(bob, never()).sendMessage(anyString());
	}

	@Test
	void watchingNeedsPermissionAndAReport() {
		run(staff, "tp Bob");
		verify(staff).sendMessage(text("Errors.NotReported"));
		run(alice, "Bob Hacking");
		run(alice, "tp Bob");
		verify(alice).sendMessage(text("Errors.NoPermissions"));
		verify(staff, never()).teleport(any(Location.class));
		verify(alice, never()).teleport(any(Location.class));
	}

	@Test
	void consoleAndPlayersWithoutTheReportPermissionGetNoReply() {
		// Built with no permissions at all.
		Player guest = player("Guest", new Location(world, 0, 64, 0));
		online.add(guest);
		// Drops the enable lines so only replies to these commands would count.
		clearInvocations(console);
		run(guest, "Bob Hacking");
		run(console, "Bob Hacking");
		// back without reportsystem.see, and a name nobody online has, also stay silent.
		run(alice, "back");
		run(alice, "Nobody");
		for (Player p : online) {
			verify(p, never()).sendMessage(anyString());
			verify(p, never()).openInventory(any(Inventory.class));
		}
		verify(console, never()).sendMessage(anyString());
	}
}
