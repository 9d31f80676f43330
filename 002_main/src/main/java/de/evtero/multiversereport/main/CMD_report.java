/*
 * Handles the report command for players: a player names an online player and one of seven fixed
 * reasons, the report is recorded, and online players with the see permission are told. Those
 * players can then jump to a reported player with "teleport" or "tp". Either stores their
 * position, world and flight setting under their name in main.ll, hides them and lets them fly,
 * and "back" restores that state. The in-memory Reported list links the two halves: reporting adds
 * a name, teleporting needs the name to be in it, and back removes one entry. Each reporter's
 * latest report is also written to main.lr and saved.
 */
package de.evtero.multiversereport.main;

import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * One instance serves as the executor, so its Reported list is shared by every player's calls and
 * lives as long as that instance.
 */
public class CMD_report implements CommandExecutor {

	/**
	 * Names of reported players, one entry per successful report, so a player reported three times
	 * appears three times. The teleport branches check membership and back removes a single entry.
	 * This class never writes the list to disk.
	 */
	ArrayList<String> Reported = new ArrayList<>();
	 /**
	  * Source of every message text, read from the config on each call.
	  */
	 private main plugin;
	 
	public CMD_report(main main) {
		this.plugin = main;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof Player) {
			Player p = (Player)sender;
			if(cmd.getName().equalsIgnoreCase("Report") && p.hasPermission("reportsystem.report")) {
				// Two-argument forms are either "<player> <reason>" or "teleport|tp <player>"; any
				// other pair falls through without a reply.
				if(args.length==2) {
					// Reasons match ignoring case but are stored and shown in this fixed spelling,
					// e.g. "/report Steve hacking" records "Hacking".
					if(args[1].equalsIgnoreCase("Hacking")) {
						// Looks up args[0] among online players; a name not found gives null and
						// the NotOnline message.
						Player reported = Bukkit.getPlayer(args[0]);
						if(reported==null) {
							String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline)); 
						} else if(!(reported==p)){
							// Placeholders are replaced before colors are applied. With template
							// "&a%reported% reported for %reason%" and target Steve, this gives
							// "&aSteve reported for Hacking", and the & codes turn into colors
							// only when the text is sent.
							String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
							ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
							ConfirmMessage1 = ConfirmMessage1.replace("%reason%","Hacking");
							String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
							NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reason%","Hacking");
							// Hacking, Teaming, Bugusing and Spawntrapping also send staff this
							// line about the teleport command; Beleidigung, Spamming and Werbung
							// send only the report line.
							String NewReportMessage2 = plugin.getConfig().getString("Messages.TeleportToCommand");
							NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1)); 
							// Keyed by the reporter's name, so a new report by the same player
							// overwrites the last one; only each reporter's latest target and
							// reason are kept.
							main.lr.set(p.getName()+".Reported", reported.getName());
							main.lr.set(p.getName()+".Reason", "Hacking");
							// A failed save is ignored: the report still counts in memory and
							// staff are still notified.
							try {
								main.lr.save(main.lastreports);
							} catch (IOException e) {

							}
							// This entry is what lets staff use teleport or tp on the player
							// afterwards.
							Reported.add(reported.getName());
							// Every online holder of reportsystem.see is told, the reporter
							// included if they hold it.
							for(Player a : Bukkit.getOnlinePlayers()) {
								if(a.hasPermission("reportsystem.see")) {
									a.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
									a.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
								}
							}
							return true;
						} else {
							// Reached when the looked-up player is the sender's own Player object.
							String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
						}
					} 
					else if(args[1].equalsIgnoreCase("Beleidigung")) {
						// Same steps as the Hacking branch, without the teleport line for staff.
						Player reported = Bukkit.getPlayer(args[0]);
						if(reported==null) {
							String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline)); 
						} else if(!(reported==p)){
							String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
							ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
							ConfirmMessage1 = ConfirmMessage1.replace("%reason%","Beleidigung");
							String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
							NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reason%","Beleidigung");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1)); 
							main.lr.set(p.getName()+".Reported", reported.getName());
							main.lr.set(p.getName()+".Reason", "Beleidigung");
							try {
								main.lr.save(main.lastreports);
							} catch (IOException e) {

							}
							Reported.add(reported.getName());
							for(Player a : Bukkit.getOnlinePlayers()) {
								if(a.hasPermission("reportsystem.see")) {
									a.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
								}
							}
							return true;
						} else {
							String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
						}
					}
					else if(args[1].equalsIgnoreCase("Spamming")) {
						// Same steps as the Hacking branch, without the teleport line for staff.
						Player reported = Bukkit.getPlayer(args[0]);
						if(reported==null) {
							String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline)); 
						} else if(!(reported==p)){
							String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
							ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
							ConfirmMessage1 = ConfirmMessage1.replace("%reason%","Spamming");
							String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
							NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reason%","Spamming");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1)); 
							main.lr.set(p.getName()+".Reported", reported.getName());
							main.lr.set(p.getName()+".Reason", "Spamming");
							try {
								main.lr.save(main.lastreports);
							} catch (IOException e) {

							}
							Reported.add(reported.getName());
							for(Player a : Bukkit.getOnlinePlayers()) {
								if(a.hasPermission("reportsystem.see")) {
									a.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
								}
							}
							return true;
						} else {
							String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
						}
					}
					else if(args[1].equalsIgnoreCase("Werbung")) {
						// Same steps as the Hacking branch, without the teleport line for staff.
						Player reported = Bukkit.getPlayer(args[0]);
						if(reported==null) {
							String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline)); 
						} else if(!(reported==p)){
							String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
							ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
							ConfirmMessage1 = ConfirmMessage1.replace("%reason%","Werbung");
							String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
							NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reason%","Werbung");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1)); 
							main.lr.set(p.getName()+".Reported", reported.getName());
							main.lr.set(p.getName()+".Reason", "Werbung");
							try {
								main.lr.save(main.lastreports);
							} catch (IOException e) {

							}
							Reported.add(reported.getName());
							for(Player a : Bukkit.getOnlinePlayers()) {
								if(a.hasPermission("reportsystem.see")) {
									a.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
								}
							}
							return true;
						} else {
							String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
						}
					}
					else if(args[1].equalsIgnoreCase("Teaming")) {
						// Same steps as the Hacking branch, including the teleport line for staff.
						Player reported = Bukkit.getPlayer(args[0]);
						if(reported==null) {
							String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline)); 
						} else if(!(reported==p)){
							String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
							ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
							ConfirmMessage1 = ConfirmMessage1.replace("%reason%","Teaming");
							String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
							NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reason%","Teaming");
							String NewReportMessage2 = plugin.getConfig().getString("Messages.TeleportToCommand");
							NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1)); 
							main.lr.set(p.getName()+".Reported", reported.getName());
							main.lr.set(p.getName()+".Reason", "Teaming");
							try {
								main.lr.save(main.lastreports);
							} catch (IOException e) {

							}
							Reported.add(reported.getName());
							for(Player a : Bukkit.getOnlinePlayers()) {
								if(a.hasPermission("reportsystem.see")) {
									a.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
									a.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
								}
							}
							return true;
						} else {
							String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
						}
					}
					else if(args[1].equalsIgnoreCase("Bugusing")) {
						// Same steps as the Hacking branch, including the teleport line for staff.
						Player reported = Bukkit.getPlayer(args[0]);
						if(reported==null) {
							String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline)); 
						} else if(!(reported==p)){
							String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
							ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
							ConfirmMessage1 = ConfirmMessage1.replace("%reason%","Bugusing");
							String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
							NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reason%","Bugusing");
							String NewReportMessage2 = plugin.getConfig().getString("Messages.TeleportToCommand");
							NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1)); 
							main.lr.set(p.getName()+".Reported", reported.getName());
							main.lr.set(p.getName()+".Reason", "Bugusing");
							try {
								main.lr.save(main.lastreports);
							} catch (IOException e) {

							}
							Reported.add(reported.getName());
							for(Player a : Bukkit.getOnlinePlayers()) {
								if(a.hasPermission("reportsystem.see")) {
									a.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
									a.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
								}
							}
							return true;
						} else {
							String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
						}
					}
					else if(args[1].equalsIgnoreCase("Spawntrapping")) {
						// Same steps as the Hacking branch, including the teleport line for staff.
						Player reported = Bukkit.getPlayer(args[0]);
						if(reported==null) {
							String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline)); 
						} else if(!(reported==p)){
							String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
							ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
							ConfirmMessage1 = ConfirmMessage1.replace("%reason%","Spawntrapping");
							String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
							NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reason%","Spawntrapping");
							String NewReportMessage2 = plugin.getConfig().getString("Messages.TeleportToCommand");
							NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1)); 
							main.lr.set(p.getName()+".Reported", reported.getName());
							main.lr.set(p.getName()+".Reason", "Spawntrapping");
							try {
								main.lr.save(main.lastreports);
							} catch (IOException e) {

							}
							Reported.add(reported.getName());
							for(Player a : Bukkit.getOnlinePlayers()) {
								if(a.hasPermission("reportsystem.see")) {
									a.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
									a.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
								}
							}
							return true;
						} else {
							String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
						}
					}
					else if(args[0].equalsIgnoreCase("teleport")) {
						// Here the roles swap: args[0] is the subcommand and args[1] the player to
						// watch.
						Player reported = Bukkit.getPlayer(args[1]);
						if(p.hasPermission("reportsystem.see")) {
							// A null player passes this test so that it reaches the NotOnline
							// message below rather than NotReported; an online player must appear
							// at least once in Reported.
							if(reported==null || Reported.contains(reported.getName())) {
								if(reported!=null && reported.isOnline()) {
									Location reportedLocation = reported.getLocation();
									boolean flight = p.getAllowFlight();
									// The watcher's own state is captured before the teleport
									// below, so back can return them here; read after the teleport
									// it would be the target's position.
									Location lastloc = p.getLocation();
									double X = lastloc.getX();
									double Y = lastloc.getY();
									double Z = lastloc.getZ();
									float yaw = lastloc.getYaw();
									float pitch = lastloc.getPitch();
									World world = lastloc.getWorld();
									// Each value is stored under the watcher's name, which back
									// reads with the same keys. The World is stored as the object
									// itself and back casts it back to World.
									main.ll.addDefault(p.getName()+".Watching", reported.getName() );
									main.ll.addDefault(p.getName()+".Flight", flight);
									main.ll.addDefault(p.getName()+".X", X);
									main.ll.addDefault(p.getName()+".Y", Y);
									main.ll.addDefault(p.getName()+".Z", Z);
									main.ll.addDefault(p.getName()+".Yaw", yaw);
									main.ll.addDefault(p.getName()+".Pitch", pitch);
									main.ll.addDefault(p.getName()+".World", world);
									try {
										main.ll.save(main.lastlocations);
									} catch (IOException e) {
										
									}
									// Only the reported player stops seeing the watcher here;
									// everyone else still sees them, unlike the tp branch, which
									// hides them more widely.
									reported.hidePlayer(p);
									p.teleport(reportedLocation);
									// Flight is forced on while watching; the earlier setting was
									// saved under Flight for back to restore.
									p.setAllowFlight(true);
									String TeleportMessage = plugin.getConfig().getString("Messages.TeleportMessage");
									TeleportMessage = TeleportMessage.replace("%reported%", reported.getName());
									p.sendMessage(ChatColor.translateAlternateColorCodes('&',TeleportMessage));
								} else {
									String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline)); 
								}
							} else {
								String NotReported = plugin.getConfig().getString("Errors.NotReported");
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotReported)); 
							}
						} else {
							String NoPermissions = plugin.getConfig().getString("Errors.NoPermissions");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoPermissions)); 
						}
						
					} 
					else if(args[0].equalsIgnoreCase("tp")) {
						// Same lookup as teleport, with args[1] as the player to watch.
						Player reported = Bukkit.getPlayer(args[1]);
						if(p.hasPermission("reportsystem.see")) {
							if(reported==null || Reported.contains(reported.getName())) {
								// A null player got through the membership test above only to land
								// here with NotOnline.
								if(reported==null) {
									String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline)); 
								} else {
									
									// From here on the steps match the teleport branch except for
									// who the watcher is hidden from.
									Location reportedLocation = reported.getLocation();
									boolean flight = p.getAllowFlight();
									Location lastloc = p.getLocation();
									double X = lastloc.getX();
									double Y = lastloc.getY();
									double Z = lastloc.getZ();
									float yaw = lastloc.getYaw();
									float pitch = lastloc.getPitch();
									World world = lastloc.getWorld();
									// "back" reads Watching to remove that name from Reported.
									main.ll.addDefault(p.getName()+".Watching", reported.getName() );
									main.ll.addDefault(p.getName()+".Flight", flight);
									main.ll.addDefault(p.getName()+".X", X);
									main.ll.addDefault(p.getName()+".Y", Y);
									main.ll.addDefault(p.getName()+".Z", Z);
									main.ll.addDefault(p.getName()+".Yaw", yaw);
									main.ll.addDefault(p.getName()+".Pitch", pitch);
									main.ll.addDefault(p.getName()+".World", world);
									try {
										main.ll.save(main.lastlocations);
									} catch (IOException e) {
										
									}
									// Hides the watcher from every online player without
									// reportsystem.seewatchers. The reported player's hide sits
									// inside the loop, so it repeats once per online player; the
									// watcher is online, so it runs at least once.
									for(Player a : Bukkit.getOnlinePlayers()) {
										if(!a.hasPermission("reportsystem.seewatchers")) {
											a.hidePlayer(p);
										}
										reported.hidePlayer(p);
									}
									p.teleport(reportedLocation);
									p.setAllowFlight(true);
									String TeleportMessage = plugin.getConfig().getString("Messages.TeleportMessage");
									TeleportMessage = TeleportMessage.replace("%reported%", reported.getName());
									p.sendMessage(ChatColor.translateAlternateColorCodes('&',TeleportMessage));
									// Only a successful tp returns here; the error paths reach the
									// final return.
									return true;
								} 
							} else {
								String NotReported = plugin.getConfig().getString("Errors.NotReported");
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotReported)); 
							}
						} else {
							String NoPermissions = plugin.getConfig().getString("Errors.NoPermissions");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoPermissions)); 
						}
						
					}
				} else if (args.length==1 ) {
					// Single-argument forms are "back", the sender's own name, or "Help"; any
					// other single word gets no reply.
					if(args[0].equalsIgnoreCase("back")) {
						// Without reportsystem.see, back does nothing and sends nothing.
						if(p.hasPermission("reportsystem.see")) {
							String BackMessage = plugin.getConfig().getString("Messages.BackMessage"); 
							// Reads the keys written by teleport or tp. If none were stored, the
							// name is null, flight is false and the coordinates are 0.
							String reportedName = main.ll.getString(p.getName()+".Watching");
							boolean flight = main.ll.getBoolean(p.getName()+".Flight");
							double X = main.ll.getDouble(p.getName()+".X");
							double Y = main.ll.getDouble(p.getName()+".Y");
							double Z = main.ll.getDouble(p.getName()+".Z");
							// Yaw and pitch are read as doubles and narrowed back to float for the
							// Location.
							float yaw = (float) main.ll.getDouble(p.getName()+".Yaw");
							float pitch = (float) main.ll.getDouble(p.getName()+".Pitch");
							// A World is stored by a previous teleport for this player. Without
							// one there is no place to return to: flight and position stay as
							// they are, and only the steps below the teleport run.
							World world = (World) main.ll.get(p.getName()+".World");
							// Built even when world is null; it is only used inside the check
							// below.
							Location lastloc = new Location(world, X, Y, Z, yaw, pitch);
							if(world != null) {
								// Flight is restored before the teleport so the player lands with
								// their earlier setting.
								p.setAllowFlight(flight);
								p.teleport(lastloc);
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', BackMessage)); 
							}
							// Removes one occurrence of the name watched with "tp" or "teleport".
							// Other reports of the same player stay in the list.
							Reported.remove(reportedName);
							// Shows the watcher to every online player again, undoing both the
							// single hide of teleport and the wider hide of tp. The stored keys
							// are not cleared here, so a later back uses the same saved state
							// again.
							for(Player a : Bukkit.getOnlinePlayers()) {
								a.showPlayer(p);
							}
							return true;
						}
					}else if (args[0].equalsIgnoreCase(p.getName())) {
						String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports)); 
					}
					else if (args[0].equalsIgnoreCase("Help")) {
						String Reasons = plugin.getConfig().getString("Errors.Reasons");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Reasons));
					}
				} 
				else if (args.length!=1 && args.length!=2) {
					String Usage = plugin.getConfig().getString("Errors.Usage");
					String Reasons = plugin.getConfig().getString("Errors.Reasons");
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Usage));
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Reasons));
				}
			}
		}
		
		// Every path that doesn't return earlier ends here, errors and silent cases included.
		return true;
	}
}
