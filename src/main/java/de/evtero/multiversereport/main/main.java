/*
 * Plugin entry point that, on enable, writes a default config.yml if none exists, binds the Report
 * command to CMD_report, registers the click listener and loads two YAML files into static fields.
 * ReportHM and Reported are shared with the listener, which reads the map and appends to the list,
 * and lr with lastreports is where the listener writes and saves reports.
 */
package de.evtero.multiversereport.main;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener{
	
	// reporter -> player chosen to be reported
	HashMap<Player, Player> ReportHM = new HashMap<Player, Player>();
	/**
	 * Target names in the order reported; the listener appends one per filed report, repeats
	 * included.
	 */
	ArrayList<String> Reported = new ArrayList<String>();
	
	public static File lastreports;
	/**
	 * Static so the listener reaches it as main.lr; it stays null until loadFiles runs.
	 */
	public static FileConfiguration lr;
	
	public static File lastlocations;
	public static FileConfiguration ll;
	
	public void onEnable() {
		getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&6Report-System&7] &aLoading"));
		this.loadConfig();
		this.loadCommands();
		this.loadEvents(this);
		// Loaded last, but still inside onEnable, so lr is set before any click can file a report.
		this.loadFiles();
		getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&6Report-System&7] &aPlugin enabled &7- &aVersion: &cv" + getDescription().getVersion()));
		getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&6Report-System&7] &aDeveloped by &cExampleDev"));
	}
	
	public void onDisable() {
		getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&6Report-System&7] &aPlugin disabled"));
		getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&6Report-System&7] &aDeveloped by &cExampleDev"));
	}

	public void loadConfig() {
		this.getConfig().options().copyDefaults(true);
		// Copies the bundled config.yml into the data folder only when no file exists there yet,
		// so existing settings are kept.
		this.saveDefaultConfig();
	}

	public void loadCommands() {
		this.getCommand("Report").setExecutor(new CMD_report(this));
	}
	
	public void loadEvents(JavaPlugin pl) {
		getServer().getPluginManager().registerEvents(this, this);
		getServer().getPluginManager().registerEvents(this, this);
		getServer().getPluginManager().registerEvents(new EVT_InventoryInteractEvent(this), this);
	}
	
	public void loadFiles() {
		// Relative path, resolved against the server's working directory; a file that does not
		// exist yet loads as an empty configuration.
		lastreports = new File("plugins/Report-System", "last_reports.yml");
		lr = YamlConfiguration.loadConfiguration(lastreports);
		lastlocations = new File("plugins/Report-System", "last_locations.yml");
		ll = YamlConfiguration.loadConfiguration(lastlocations);
	}
}
