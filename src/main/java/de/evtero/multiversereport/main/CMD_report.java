/*
 * Handles the player-only /report command, which works in four ways. With a player name and one of
 * ten reasons, it files a report: it confirms to the reporter, stores the reporter's last report
 * in main.lr, adds the reported name to the plugin's Reported collection and alerts staff holding
 * reportsystem.see. With a name alone, it opens a chest menu of reason items and records the
 * target in ReportHM. Staff can use tp or teleport to watch a player who is in Reported; their
 * flight flag and position are saved in main.ll and they are hidden from others. The back keyword
 * reads that saved state, returns the staff member, clears the watched name and shows them to
 * everyone again, so a report must come before tp and tp before a useful back.
 */
package de.evtero.multiversereport.main;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Implements Bukkit's CommandExecutor, so onCommand receives the command invocations this executor
 * is bound to. The command name is still checked inside, so other commands reaching it are
 * ignored.
 */
public class CMD_report implements CommandExecutor
{
  /**
   * The plugin instance supplies every message text through getConfig and holds the Reported and
   * ReportHM collections that this executor fills and reads.
   */
  private main plugin;

  public CMD_report(main plugin) { 
    this.plugin = plugin; }

  /**
   * Dispatches first on the argument count, then on args[1] as a reason, and only then on args[0]
   * as a keyword. Console and other non-player senders fall straight through to the final return
   * with no reply.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (sender instanceof Player) {
      Player player = (Player)sender;
      // The name is compared case-insensitively, so "report" and "REPORT" both enter. Any other
      // command name does nothing and still returns true.
      if (cmd.getName().equalsIgnoreCase("Report"))
        if (player.hasPermission("reportsystem.report")){
          // Two arguments mean either "name reason" or "tp|teleport name". Reasons are tested
          // first. For example, "/report Alex Spamming" files a report, while "/report tp Alex"
          // reaches the teleport branch only because "Alex" matches no reason.
          if (args.length == 2) {
            // Matching ignores case, so "hacking" is accepted, but the stored and displayed reason
            // is always the literal "Hacking", not what the player typed.
            if (args[1].equalsIgnoreCase("Hacking")) {
              // Bukkit.getPlayer looks only at online players and returns null when none matches
              // args[0]. That null case is answered with Errors.NotOnline instead of filing a
              // report.
              Player reported = Bukkit.getPlayer(args[0]);
              if (reported == null) {
                String NotOnline = this.plugin.getConfig().getString("Errors.NotOnline");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
              } else if (reported == player) {
                String NoSelfReports = this.plugin.getConfig().getString("Errors.NoSelfReports");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
              } else {
                // Messages.SuccessfulReport, Messages.NewReportMessage and
                // Messages.TeleportToCommand must exist in the config. Each is read as a string
                // and has its placeholders replaced before colour translation.
                String ConfirmMessage1 = this.plugin.getConfig().getString("Messages.SuccessfulReport");
                // String.replace swaps every occurrence, and a template without the placeholder is
                // left unchanged. For example, "&a%reported% reported for %reason%" with target
                // Alex becomes "&aAlex reported for Hacking", and the '&a' is later turned into a
                // colour code.
                ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
                ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Hacking");

                // The staff notice fills %reporter% with the sender's name as well, so staff can
                // see who filed it.
                String NewReportMessage1 = this.plugin.getConfig().getString("Messages.NewReportMessage");
                NewReportMessage1 = NewReportMessage1.replace("%reporter%", player.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reason%", "Hacking");

                // This second line for staff only carries %reported%. It is meant to show the
                // teleport command, which needs only the target's name.
                String NewReportMessage2 = this.plugin.getConfig().getString("Messages.TeleportToCommand");
                NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());

                // The reporter is answered before anything is saved or broadcast, so the
                // confirmation arrives even if the save below fails.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
                // Keys are the reporter's name plus ".Reported" and ".Reason", so each reporter
                // keeps only the latest report. If Steve reports Alex for Hacking and then Bob for
                // Spamming, Steve.Reported becomes Bob and Steve.Reason becomes Spamming.
                main.lr.set(player.getName() + ".Reported", reported.getName());
                main.lr.set(player.getName() + ".Reason", "Hacking");
                // The whole main.lr object is written to main.lastreports after both values are
                // set. An IOException is caught and dropped, and the Reported entry and staff
                // broadcast below still happen.
                try {
                  main.lr.save(main.lastreports);
                } catch (IOException e) {
                }
                // Adding the name here is what later lets a staff member use tp on this player.
                // The back branch removes it again.
                this.plugin.Reported.add(reported.getName());
                // Staff get the report line and then the teleport hint. Only Hacking, Teaming,
                // Bugusing, Spawntrapping, Trolling and Skin send both lines.
                for (Player all : Bukkit.getOnlinePlayers()) {
                  // Every online holder of reportsystem.see is told, including the reporter if
                  // they hold that permission themselves.
                  if (all.hasPermission("reportsystem.see")) {
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
                  }
                }
              }
                      
            } else if (args[1].equalsIgnoreCase("Beleidigung")) {
              Player reported = Bukkit.getPlayer(args[0]);
              if (reported == null) {
                String NotOnline = this.plugin.getConfig().getString("Errors.NotOnline");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
              } else if (reported == player) {
                String NoSelfReports = this.plugin.getConfig().getString("Errors.NoSelfReports");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
              } else {
                String ConfirmMessage1 = this.plugin.getConfig().getString("Messages.SuccessfulReport");
                ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
                ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Beleidigung");

                String NewReportMessage1 = this.plugin.getConfig().getString("Messages.NewReportMessage");
                NewReportMessage1 = NewReportMessage1.replace("%reporter%", player.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reason%", "Beleidigung");

                // The order matches the other reasons: confirm to the reporter, store the last
                // report, save, mark as reported, then notify staff.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
                main.lr.set(player.getName() + ".Reported", reported.getName());
                main.lr.set(player.getName() + ".Reason", "Beleidigung");
                try {
                  main.lr.save(main.lastreports);
                } catch (IOException e) {
                }
                // The player becomes watchable with tp even though staff were not shown the
                // teleport hint for this reason.
                this.plugin.Reported.add(reported.getName());
                // Only the single report line goes out for this reason.
                for (Player all : Bukkit.getOnlinePlayers()) {
                  if (all.hasPermission("reportsystem.see")) {
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
                  }
                }
              }

            } else if (args[1].equalsIgnoreCase("Spamming")) {
              Player reported = Bukkit.getPlayer(args[0]);
              if (reported == null) {
                String NotOnline = this.plugin.getConfig().getString("Errors.NotOnline");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
              } else if (reported == player) {
                String NoSelfReports = this.plugin.getConfig().getString("Errors.NoSelfReports");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
              } else {
                String ConfirmMessage1 = this.plugin.getConfig().getString("Messages.SuccessfulReport");
                ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
                ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Spamming");

                String NewReportMessage1 = this.plugin.getConfig().getString("Messages.NewReportMessage");
                NewReportMessage1 = NewReportMessage1.replace("%reporter%", player.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reason%", "Spamming");

                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
                main.lr.set(player.getName() + ".Reported", reported.getName());
                main.lr.set(player.getName() + ".Reason", "Spamming");
                try {
                  main.lr.save(main.lastreports);
                } catch (IOException e) {
                }
                // Marked as reported like every other reason, so tp works for this target as well.
                this.plugin.Reported.add(reported.getName());
                for (Player all : Bukkit.getOnlinePlayers()) {
                  if (all.hasPermission("reportsystem.see")) {
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
                  }
                }
              }

            } else if (args[1].equalsIgnoreCase("Werbung")) {
              Player reported = Bukkit.getPlayer(args[0]);
              if (reported == null) {
                String NotOnline = this.plugin.getConfig().getString("Errors.NotOnline");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
              } else if (reported == player) {
                String NoSelfReports = this.plugin.getConfig().getString("Errors.NoSelfReports");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
              } else {
                String ConfirmMessage1 = this.plugin.getConfig().getString("Messages.SuccessfulReport");
                ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
                ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Werbung");

                String NewReportMessage1 = this.plugin.getConfig().getString("Messages.NewReportMessage");
                NewReportMessage1 = NewReportMessage1.replace("%reporter%", player.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reason%", "Werbung");

                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
                main.lr.set(player.getName() + ".Reported", reported.getName());
                main.lr.set(player.getName() + ".Reason", "Werbung");
                try {
                  main.lr.save(main.lastreports);
                } catch (IOException e) {
                }
                this.plugin.Reported.add(reported.getName());
                for (Player all : Bukkit.getOnlinePlayers()) {
                  if (all.hasPermission("reportsystem.see")) {
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
                  }
                }
              }

            } else if (args[1].equalsIgnoreCase("Teaming")) {
              Player reported = Bukkit.getPlayer(args[0]);
              if (reported == null) {
                String NotOnline = this.plugin.getConfig().getString("Errors.NotOnline");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
              } else if (reported == player) {
                String NoSelfReports = this.plugin.getConfig().getString("Errors.NoSelfReports");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
              } else {
                String ConfirmMessage1 = this.plugin.getConfig().getString("Messages.SuccessfulReport");
                ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
                ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Teaming");

                String NewReportMessage1 = this.plugin.getConfig().getString("Messages.NewReportMessage");
                NewReportMessage1 = NewReportMessage1.replace("%reporter%", player.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reason%", "Teaming");

                String NewReportMessage2 = this.plugin.getConfig().getString("Messages.TeleportToCommand");
                NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());

                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
                main.lr.set(player.getName() + ".Reported", reported.getName());
                main.lr.set(player.getName() + ".Reason", "Teaming");
                try {
                  main.lr.save(main.lastreports);
                } catch (IOException e) {
                }
                // Marked as reported before the broadcast, so a staff member acting on the hint
                // straight away finds the name in Reported.
                this.plugin.Reported.add(reported.getName());
                for (Player all : Bukkit.getOnlinePlayers()) {
                  if (all.hasPermission("reportsystem.see")) {
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
                  }
                }
              }
                      
            } else if (args[1].equalsIgnoreCase("Bugusing")) {
              Player reported = Bukkit.getPlayer(args[0]);
              if (reported == null) {
                String NotOnline = this.plugin.getConfig().getString("Errors.NotOnline");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
              } else if (reported == player) {
                String NoSelfReports = this.plugin.getConfig().getString("Errors.NoSelfReports");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
              } else {
                String ConfirmMessage1 = this.plugin.getConfig().getString("Messages.SuccessfulReport");
                ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
                ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Bugusing");

                String NewReportMessage1 = this.plugin.getConfig().getString("Messages.NewReportMessage");
                NewReportMessage1 = NewReportMessage1.replace("%reporter%", player.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reason%", "Bugusing");

                String NewReportMessage2 = this.plugin.getConfig().getString("Messages.TeleportToCommand");
                NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());

                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
                main.lr.set(player.getName() + ".Reported", reported.getName());
                main.lr.set(player.getName() + ".Reason", "Bugusing");
                try {
                  main.lr.save(main.lastreports);
                } catch (IOException e) {
                }
                this.plugin.Reported.add(reported.getName());
                for (Player all : Bukkit.getOnlinePlayers()) {
                  if (all.hasPermission("reportsystem.see")) {
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
                  }
                }
              }
                      
            } else if (args[1].equalsIgnoreCase("Spawntrapping")) {
              Player reported = Bukkit.getPlayer(args[0]);
              if (reported == null) {
                String NotOnline = this.plugin.getConfig().getString("Errors.NotOnline");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
              } else if (reported == player) {
                String NoSelfReports = this.plugin.getConfig().getString("Errors.NoSelfReports");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
              } else {
                String ConfirmMessage1 = this.plugin.getConfig().getString("Messages.SuccessfulReport");
                ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
                ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Spawntrapping");

                String NewReportMessage1 = this.plugin.getConfig().getString("Messages.NewReportMessage");
                NewReportMessage1 = NewReportMessage1.replace("%reporter%", player.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reason%", "Spawntrapping");

                String NewReportMessage2 = this.plugin.getConfig().getString("Messages.TeleportToCommand");
                NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());

                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
                main.lr.set(player.getName() + ".Reported", reported.getName());
                main.lr.set(player.getName() + ".Reason", "Spawntrapping");
                try {
                  main.lr.save(main.lastreports);
                } catch (IOException e) {
                }
                this.plugin.Reported.add(reported.getName());
                for (Player all : Bukkit.getOnlinePlayers()) {
                  if (all.hasPermission("reportsystem.see")) {
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
                  }
                }
              }
                      
            } else if (args[1].equalsIgnoreCase("Name")) {
              Player reported = Bukkit.getPlayer(args[0]);
              if (reported == null) {
                String NotOnline = this.plugin.getConfig().getString("Errors.NotOnline");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
              } else if (reported == player) {
                String NoSelfReports = this.plugin.getConfig().getString("Errors.NoSelfReports");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
              } else {
                String ConfirmMessage1 = this.plugin.getConfig().getString("Messages.SuccessfulReport");
                ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
                ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Name");

                String NewReportMessage1 = this.plugin.getConfig().getString("Messages.NewReportMessage");
                NewReportMessage1 = NewReportMessage1.replace("%reporter%", player.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reason%", "Name");

                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
                main.lr.set(player.getName() + ".Reported", reported.getName());
                main.lr.set(player.getName() + ".Reason", "Name");
                try {
                  main.lr.save(main.lastreports);
                } catch (IOException e) {
                }
                // Even without a teleport hint, the target is added to Reported and can be
                // watched.
                this.plugin.Reported.add(reported.getName());
                for (Player all : Bukkit.getOnlinePlayers()) {
                  if (all.hasPermission("reportsystem.see")) {
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
                  }
                }
              }
                      
            } else if (args[1].equalsIgnoreCase("Trolling")) {
              Player reported = Bukkit.getPlayer(args[0]);
              if (reported == null) {
                String NotOnline = this.plugin.getConfig().getString("Errors.NotOnline");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
              } else if (reported == player) {
                String NoSelfReports = this.plugin.getConfig().getString("Errors.NoSelfReports");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
              } else {
                String ConfirmMessage1 = this.plugin.getConfig().getString("Messages.SuccessfulReport");
                ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
                ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Trolling");

                String NewReportMessage1 = this.plugin.getConfig().getString("Messages.NewReportMessage");
                NewReportMessage1 = NewReportMessage1.replace("%reporter%", player.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reason%", "Trolling");

                String NewReportMessage2 = this.plugin.getConfig().getString("Messages.TeleportToCommand");
                NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());

                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
                main.lr.set(player.getName() + ".Reported", reported.getName());
                main.lr.set(player.getName() + ".Reason", "Trolling");
                try {
                  main.lr.save(main.lastreports);
                } catch (IOException e) {
                }
                this.plugin.Reported.add(reported.getName());
                for (Player all : Bukkit.getOnlinePlayers()) {
                  if (all.hasPermission("reportsystem.see")) {
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
                  }
                }
              }
                      
            } else if (args[1].equalsIgnoreCase("Skin")) {
              Player reported = Bukkit.getPlayer(args[0]);
              if (reported == null) {
                String NotOnline = this.plugin.getConfig().getString("Errors.NotOnline");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
              } else if (reported == player) {
                String NoSelfReports = this.plugin.getConfig().getString("Errors.NoSelfReports");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
              } else {
                String ConfirmMessage1 = this.plugin.getConfig().getString("Messages.SuccessfulReport");
                ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
                ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Skin");

                String NewReportMessage1 = this.plugin.getConfig().getString("Messages.NewReportMessage");
                NewReportMessage1 = NewReportMessage1.replace("%reporter%", player.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
                NewReportMessage1 = NewReportMessage1.replace("%reason%", "Skin");

                String NewReportMessage2 = this.plugin.getConfig().getString("Messages.TeleportToCommand");
                NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));

                // As with every reason, the reporter's previous stored report is replaced by this
                // one.
                main.lr.set(player.getName() + ".Reported", reported.getName());
                main.lr.set(player.getName() + ".Reason", "Skin");
                try {
                  main.lr.save(main.lastreports);
                } catch (IOException e) {
                }
                this.plugin.Reported.add(reported.getName());
                for (Player all : Bukkit.getOnlinePlayers()) {
                  if (all.hasPermission("reportsystem.see")) {
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
                  }
                }
              }
                      
            } else if (args[0].equalsIgnoreCase("teleport") || args[0].equalsIgnoreCase("tp")) {
              // Here the target comes from args[1], the reverse of the report branches, which take
              // the name from args[0].
              Player reported = Bukkit.getPlayer(args[1]);
              // The permission is checked after the lookup. A sender without reportsystem.see gets
              // Errors.NoPermissions whatever name was given.
              if (player.hasPermission("reportsystem.see")) {
                // The null test comes first, so getName is never called on a missing player. Only
                // names added by an earlier report, and not yet cleared by back, pass.
                if (reported != null && this.plugin.Reported.contains(reported.getName())) {
                  // Once getPlayer has returned an online match this is normally true. The else
                  // still answers with Errors.NotOnline.
                  if (reported.isOnline()) {
                    Location reportedLocation = reported.getLocation();

                    // Flight and position are read before teleporting, so back can restore the
                    // state the staff member had before watching.
                    boolean flight = player.getAllowFlight();
                    Location lastloc = player.getLocation();

                    double X = lastloc.getX();
                    double Y = lastloc.getY();
                    double Z = lastloc.getZ();
                    float yaw = lastloc.getYaw();
                    float pitch = lastloc.getPitch();
                    World world = lastloc.getWorld();

                    // Values go into main.ll through addDefault under the staff member's name, for
                    // example Steve.Watching=Alex and Steve.X. The back branch reads exactly these
                    // keys.
                    main.ll.addDefault(player.getName() + ".Watching", reported.getName());
                    main.ll.addDefault(player.getName() + ".Flight", flight);
                    main.ll.addDefault(player.getName() + ".X", X);
                    main.ll.addDefault(player.getName() + ".Y", Y);
                    main.ll.addDefault(player.getName() + ".Z", Z);
                    main.ll.addDefault(player.getName() + ".Yaw", yaw);
                    main.ll.addDefault(player.getName() + ".Pitch", pitch);
                    main.ll.addDefault(player.getName() + ".World", world);
                    // main.ll is written to main.lastlocations after all keys are set. An
                    // IOException is caught and ignored, and the teleport still happens.
                    try {
                      main.ll.save(main.lastlocations);
                    } catch (IOException e) {
                    }
                    // The staff member is hidden from the reported player, and from everyone
                    // without reportsystem.seewatchers, before moving, so the target never sees
                    // them arrive.
                    reported.hidePlayer(player);
                    // Online players holding reportsystem.seewatchers keep seeing the staff
                    // member. The back branch later shows them to everyone again.
                    for (Player all : Bukkit.getOnlinePlayers())
                      if (!all.hasPermission("reportsystem.seewatchers"))
                        all.hidePlayer(player);
                    // The move happens only after hiding, to the target's location captured before
                    // anything else in this branch.
                    player.teleport(reportedLocation);
                    // Flight is forced on so the watcher can hover near the target. The earlier
                    // value was saved under the Flight key for back to restore.
                    player.setAllowFlight(true);
                    // Messages.TeleportMessage is sent only after the move, with %reported%
                    // replaced by the target's name.
                    String TeleportMessage = this.plugin.getConfig().getString("Messages.TeleportMessage");
                    TeleportMessage = TeleportMessage.replace("%reported%", reported.getName());
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', TeleportMessage));
                  } else {
                    // Reached when the player was found but is not online. The same NotOnline text
                    // as in the report branches is reused.
                    String NotOnline = this.plugin.getConfig().getString("Errors.NotOnline");
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
                  }
                } else {
                  // A missing player and a player who was never reported, or was already cleared
                  // by back, both get Errors.NotReported.
                  String NotReported = this.plugin.getConfig().getString("Errors.NotReported");
                  player.sendMessage(ChatColor.translateAlternateColorCodes('&', NotReported));
                }
              } else {
                // Only the teleport keyword answers a missing permission. The report branches are
                // guarded by reportsystem.report further up.
                String NoPermissions = this.plugin.getConfig().getString("Errors.NoPermissions");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', NoPermissions));
              }
            }
          } else if (args.length == 1) {
            // Back works even after a tp whose save failed, because the reads below fall back to
            // the neutral values described in the comment further down.
            if (args[0].equalsIgnoreCase("back")) {
              // Without reportsystem.see, back does nothing and sends no message.
              if (player.hasPermission("reportsystem.see")) {
                String BackMessage = this.plugin.getConfig().getString("Messages.BackMessage");
                // The Watching key names the player whose Reported entry is removed below. It is
                // null if this staff member never used tp.
                String reportedName = main.ll.getString(player.getName() + ".Watching");

                // When nothing was saved for this player, the getters return false, 0 and null.
                // With no world there is no place to return to: flight and position stay as they
                // are, and only the steps below the teleport run.
                boolean flight = main.ll.getBoolean(player.getName() + ".Flight");

                // Coordinates come back as doubles under the same keys the teleport branch wrote.
                double X = main.ll.getDouble(player.getName() + ".X");
                double Y = main.ll.getDouble(player.getName() + ".Y");
                double Z = main.ll.getDouble(player.getName() + ".Z");
                // Yaw and pitch are read as doubles and narrowed to float, the type Location uses
                // for them.
                float yaw = (float)main.ll.getDouble(player.getName() + ".Yaw");
                float pitch = (float)main.ll.getDouble(player.getName() + ".Pitch");
                World world = (World)main.ll.get(player.getName() + ".World");

                // The Location is built even when world is null, but it is only used inside the
                // world check.
                Location lastloc = new Location(world, X, Y, 
                  Z, yaw, pitch);

                if (world != null) {
                  // Flight is restored before the teleport, so a staff member who could not fly is
                  // back on normal movement once they land.
                  player.setAllowFlight(flight);
                  player.teleport(lastloc);
                  // Messages.BackMessage is sent only when there was a place to return to.
                  player.sendMessage(ChatColor.translateAlternateColorCodes('&', BackMessage));
                }
                // Removing the name means a later tp to that player is refused with NotReported
                // until someone reports them again.
                this.plugin.Reported.remove(reportedName);
                // Showing the staff member to every online player undoes all the hiding done by
                // tp, including for the watched player. This runs even when no location was
                // restored.
                for (Player players : Bukkit.getOnlinePlayers())
                  players.showPlayer(player);
              }
            } else if (args[0].equalsIgnoreCase(player.getName())) {
              String NoSelfReports = this.plugin.getConfig().getString("Errors.NoSelfReports");
              player.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));

            }
            else if (args[0].equalsIgnoreCase("Help")) {
              // Help just prints the configured Errors.Reasons text. It needs no other permission
              // than the report one checked above.
              String Reasons = this.plugin.getConfig().getString("Errors.Reasons");
              player.sendMessage(ChatColor.translateAlternateColorCodes('&', Reasons));

            }
            else
            {
              // An unknown or offline name gives no menu and no message.
              Player target = Bukkit.getPlayer(args[0]);
              if (target != null)
              {
                // 45 slots form five rows of nine. The title comes from GUI.DisplayName after
                // colour translation, and the null holder means no block or entity owns the
                // inventory.
                Inventory inv = player.getServer().createInventory(null, 45, 
                  ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("GUI.DisplayName")));

                // Each reason item is a fixed material whose display name is read from
                // GUI.<reason>. Every one of these keys must be present in the config.
                ItemStack Hacking = new ItemStack(Material.IRON_SWORD);
                ItemMeta HackingMeta = Hacking.getItemMeta();
                HackingMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("GUI.Hacking")));
                Hacking.setItemMeta(HackingMeta);

                ItemStack Teaming = new ItemStack(Material.BED);
                ItemMeta TeamingMeta = Teaming.getItemMeta();
                TeamingMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("GUI.Teaming")));
                Teaming.setItemMeta(TeamingMeta);

                ItemStack Spawntrapping = new ItemStack(Material.MOB_SPAWNER);
                ItemMeta SpawntrappingMeta = Spawntrapping.getItemMeta();
                SpawntrappingMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("GUI.Spawntrapping")));
                Spawntrapping.setItemMeta(SpawntrappingMeta);

                ItemStack Bugusing = new ItemStack(Material.BARRIER);
                ItemMeta BugusingMeta = Bugusing.getItemMeta();
                BugusingMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("GUI.Bugusing")));
                Bugusing.setItemMeta(BugusingMeta);

                ItemStack Trolling = new ItemStack(Material.TNT);
                ItemMeta TrollingMeta = Trolling.getItemMeta();
                TrollingMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("GUI.Trolling")));
                Trolling.setItemMeta(TrollingMeta);

                ItemStack Skin = new ItemStack(Material.SKULL_ITEM);
                ItemMeta SkinMeta = Skin.getItemMeta();
                SkinMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("GUI.Skin")));
                Skin.setItemMeta(SkinMeta);

                ItemStack Beleidigung = new ItemStack(Material.BOOK_AND_QUILL);
                ItemMeta BeleidigungMeta = Beleidigung.getItemMeta();
                BeleidigungMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("GUI.Beleidigung")));
                Beleidigung.setItemMeta(BeleidigungMeta);

                ItemStack Spamming = new ItemStack(Material.STRING);
                ItemMeta SpammingMeta = Spamming.getItemMeta();
                SpammingMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("GUI.Spamming")));
                Spamming.setItemMeta(SpammingMeta);

                ItemStack Werbung = new ItemStack(Material.SIGN);
                ItemMeta WerbungMeta = Werbung.getItemMeta();
                WerbungMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("GUI.Werbung")));
                Werbung.setItemMeta(WerbungMeta);

                ItemStack Namensnennung = new ItemStack(Material.NAME_TAG);
                ItemMeta NamensnennungMeta = Namensnennung.getItemMeta();
                NamensnennungMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("GUI.Name")));
                Namensnennung.setItemMeta(NamensnennungMeta);

                // A slot index is row × 9 + column, counting from zero. Slots 10–12 and 14–16 fill
                // row 1, columns 1–3 and 5–7, leaving column 4 empty in the middle.
                inv.setItem(10, Hacking);
                inv.setItem(11, Teaming);
                inv.setItem(12, Spawntrapping);

                inv.setItem(14, Bugusing);
                inv.setItem(15, Trolling);
                inv.setItem(16, Skin);

                // Slots 29, 30, 32 and 33 are row 3, columns 2, 3, 5 and 6, so the four remaining
                // items sit centred under the first six.
                inv.setItem(29, Beleidigung);
                inv.setItem(30, Spamming);
                inv.setItem(32, Werbung);
                inv.setItem(33, Namensnennung);

                // The chosen target is stored under the reporter's Player object before the menu
                // opens. It is ready by the time the player can click an item.
                this.plugin.ReportHM.put(player, target);
                player.openInventory(inv);
              }
            }
          } else if (args.length != 1 && args.length != 2) {
            String Usage = this.plugin.getConfig().getString("Errors.Usage");
            String Reasons = this.plugin.getConfig().getString("Errors.Reasons");
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Usage));
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Reasons));
          }
        }
    }
    // Returning true on every path, including non-players and unmatched input, keeps Bukkit from
    // printing the command's usage text from plugin.yml.
    return true;
  }
}
