/*
 * Handles clicks in the report menu: when the clicked window's title equals the configured
 * GUI.DisplayName, the type of the clicked item picks one of ten fixed reason strings. The report
 * is filed against the player stored for the clicker in the plugin's ReportHM map. Filing sends
 * the clicker a confirmation, writes the reporter's name with the target and reason into the
 * shared lr file and saves it, appends the target to the plugin's Reported list, and messages each
 * online player holding reportsystem.see. A missing map entry gives the NotOnline error and an
 * entry equal to the clicker gives NoSelfReports. Every click inside that window is cancelled,
 * while clicks in other windows are left uncancelled.
 */
package de.evtero.multiversereport.main;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Registered by main.loadEvents with the plugin instance, which it keeps to reach the config, the
 * ReportHM map and the Reported list.
 */
public class EVT_InventoryInteractEvent implements Listener {

	/**
	 * Source of every message template and of the ReportHM and Reported fields read and written on
	 * each filed report.
	 */
	private main plugin;
	
	public EVT_InventoryInteractEvent(main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Bukkit calls this for every inventory click because the class is registered as a Listener
	 * and the method takes an InventoryClickEvent.
	 */
	@EventHandler
	public void onInteract(InventoryClickEvent e) {
		// Runs before the title check, so the clicker is cast to Player for clicks in any window,
		// not just the report menu.
		Player p = (Player) e.getWhoClicked();
		// Looked up once per click; it is null when the clicker has no entry in ReportHM, which
		// each branch turns into the NotOnline error instead of a report.
		Player reported = this.plugin.ReportHM.get(p);
		
		// Compares the window's title with GUI.DisplayName after its &-codes are turned into
		// colour codes, ignoring letter case; any other window skips the whole block, including
		// the cancel at the end.
		if (e.getInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("GUI.DisplayName")))) {
			// An empty slot, or a click outside the window, has no item: nothing is filed, but the
			// click is still cancelled.
			if (e.getCurrentItem() == null) {
				e.setCancelled(true);
				// Returning here matters: each branch below calls getType on the current item,
				// which would throw for a null item.
				return;
			}
			// IRON_SWORD files a Hacking report. The branches that follow form one else-if chain
			// on the item type, each repeating these steps with its own reason; an item matching
			// none files nothing but is still cancelled below.
			if (e.getCurrentItem().getType() == Material.IRON_SWORD) {
				// Checked before the self-report test: with no stored target only NotOnline is
				// sent, nothing is saved, and the menu stays open.
				if (reported == null) {
					String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
				} else {
					// Reference comparison of Player objects: the report is refused only when the
					// stored target is the same object as the clicking player.
					if (reported != p) {
					// Placeholders are filled by plain text replacement before colour translation;
					// for example a template &a%reported% was reported for %reason% with target
					// Alex becomes &aAlex was reported for Hacking, and then &a turns into a
					// colour code.
					String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
					ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
					ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Hacking");
					
					// Staff notice with reporter, target and reason filled in; String.replace
					// swaps every occurrence, so a template may use a placeholder more than once.
					String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
					NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
					NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
					NewReportMessage1 = NewReportMessage1.replace("%reason%", "Hacking");
					
					// Second staff line, carrying only the target's name; the Hacking, Teaming,
					// Bugusing, Spawntrapping, Trolling and Skin branches send it, while the other
					// four reasons send only the first notice.
					String NewReportMessage2 = plugin.getConfig().getString("Messages.TeleportToCommand");
					NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());
					
					// The confirmation goes out before the record is written, so the reporter sees
					// it even if saving later fails.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));

					// The record is keyed by the reporter's name, so lr holds at most one
					// Reported/Reason pair per reporter, replaced by each newer report.
					main.lr.set(p.getName() + ".Reported", reported.getName());
					// Stores the same fixed reason string used in the messages, so reading lr
					// later gives the label that was shown.
					main.lr.set(p.getName() + ".Reason", "Hacking");

					try {
						// Writes all of lr back to last_reports.yml on every report; on an
						// IOException nothing further happens and the entry exists only in the
						// in-memory lr.
						main.lr.save(main.lastreports);
					} catch (IOException ex) {
					}
					
					// Appended on every report, so a player reported twice appears twice in the
					// list.
					this.plugin.Reported.add(reported.getName());
					
					// Each online player with reportsystem.see gets both staff lines; the reporter
					// gets them too if they hold that permission.
					for (Player onlinePlayer: Bukkit.getOnlinePlayers()) {
						if (onlinePlayer.hasPermission("reportsystem.see")) {
							onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
							onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
						}
					}
					
					// Only a filed report closes the menu; the NotOnline and NoSelfReports paths
					// leave it open so another choice can be made.
					p.closeInventory();
					
				} else {
					// Self-report: only the error is sent; nothing is stored, added to Reported or
					// broadcast.
					String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
				}
			}
			} else {
				// BOOK_AND_QUILL files a Beleidigung report and builds no TeleportToCommand line.
				if (e.getCurrentItem().getType() == Material.BOOK_AND_QUILL) {
					if (reported == null) {
						String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
					} else {
						if (reported != p) {
						String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
						ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
						ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Beleidigung");
						
						String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
						NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
						NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
						NewReportMessage1 = NewReportMessage1.replace("%reason%", "Beleidigung");
						
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
						
						// Same per-reporter keys as every other branch, so a Beleidigung report
						// replaces whatever reason this reporter filed before.
						main.lr.set(p.getName() + ".Reported", reported.getName());
						main.lr.set(p.getName() + ".Reason", "Beleidigung");

						try {
							main.lr.save(main.lastreports);
						} catch (IOException ex) {
						}
						
						this.plugin.Reported.add(reported.getName());
						
						for (Player onlinePlayer: Bukkit.getOnlinePlayers()) {
							// Only the single staff notice is sent, as this branch has no second
							// line.
							if (onlinePlayer.hasPermission("reportsystem.see")) {
								onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
							}
							
							p.closeInventory();
						}
					} else {
						String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
					}
				}
				} else {
					// STRING files a Spamming report, again with only the first staff notice.
					if (e.getCurrentItem().getType() == Material.STRING) {
						if (reported == null) {
							String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
						} else {
							if (reported != p) {
							String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
							ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
							ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Spamming");
							
							String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
							NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
							NewReportMessage1 = NewReportMessage1.replace("%reason%", "Spamming");
							
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
							
							main.lr.set(p.getName() + ".Reported", reported.getName());
							// Reason stored as Spamming, matching the text placed into both
							// messages above.
							main.lr.set(p.getName() + ".Reason", "Spamming");

							try {
								main.lr.save(main.lastreports);
							} catch (IOException ex) {
							}
							
							this.plugin.Reported.add(reported.getName());
							
							for (Player onlinePlayer: Bukkit.getOnlinePlayers()) {
								if (onlinePlayer.hasPermission("reportsystem.see")) {
									onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
								}
								
								p.closeInventory();
							}
						} else {
							String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
						}
					}
					} else {
						// SIGN files a Werbung report with a single staff notice.
						if (e.getCurrentItem().getType() == Material.SIGN) {
							if (reported == null) {
								String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
							} else {
								if (reported != p) {
								String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
								ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
								ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Werbung");
								
								String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
								NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
								NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
								NewReportMessage1 = NewReportMessage1.replace("%reason%", "Werbung");
								
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
								
								main.lr.set(p.getName() + ".Reported", reported.getName());
								main.lr.set(p.getName() + ".Reason", "Werbung");

								try {
									main.lr.save(main.lastreports);
								} catch (IOException ex) {
								}
								
								// As in each branch, the name is added after lr has been saved, so
								// a failed save does not stop the list update.
								this.plugin.Reported.add(reported.getName());
								
								for (Player onlinePlayer: Bukkit.getOnlinePlayers()) {
									if (onlinePlayer.hasPermission("reportsystem.see")) {
										onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
									}
									p.closeInventory();
								}
								
							} else {
								String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
							}
						}
						} else {
							// BED files a Teaming report and, unlike the three branches before it,
							// sends the TeleportToCommand line too.
							if (e.getCurrentItem().getType() == Material.BED) {
								if (reported == null) {
									String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
								} else {
									if (reported != p) {
									String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
									ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
									ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Teaming");
									
									String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
									NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
									NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
									NewReportMessage1 = NewReportMessage1.replace("%reason%", "Teaming");
									
									// Built from the target's name alone, the same template used
									// by the Hacking branch.
									String NewReportMessage2 = plugin.getConfig().getString("Messages.TeleportToCommand");
									NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());
									
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
									
									main.lr.set(p.getName() + ".Reported", reported.getName());
									main.lr.set(p.getName() + ".Reason", "Teaming");

									try {
										main.lr.save(main.lastreports);
									} catch (IOException ex) {
									}
									
									this.plugin.Reported.add(reported.getName());
									
									for (Player onlinePlayer: Bukkit.getOnlinePlayers()) {
										if (onlinePlayer.hasPermission("reportsystem.see")) {
											onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
											onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
										}

										p.closeInventory();
									}
									
								} else {
									String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
								}
							}
							} else {
								// BARRIER files a Bugusing report with both staff lines.
								if (e.getCurrentItem().getType() == Material.BARRIER) {
									if (reported == null) {
										String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
										p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
									} else {
										if (reported != p) {
										String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
										ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
										ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Bugusing");
										
										String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
										NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
										NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
										NewReportMessage1 = NewReportMessage1.replace("%reason%", "Bugusing");
										
										String NewReportMessage2 = plugin.getConfig().getString("Messages.TeleportToCommand");
										NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());
										
										p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
										
										main.lr.set(p.getName() + ".Reported", reported.getName());
										main.lr.set(p.getName() + ".Reason", "Bugusing");

										try {
											main.lr.save(main.lastreports);
										} catch (IOException ex) {
										}
										
										this.plugin.Reported.add(reported.getName());
										
										for (Player onlinePlayer: Bukkit.getOnlinePlayers()) {
											if (onlinePlayer.hasPermission("reportsystem.see")) {
												onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
												onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
											}

											p.closeInventory();
										}
										
									} else {
										String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
										p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
									}
								}
								} else {
									// MOB_SPAWNER files a Spawntrapping report with both staff
									// lines.
									if (e.getCurrentItem().getType() == Material.MOB_SPAWNER) {
										if (reported == null) {
											String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
											p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
										} else {
											if (reported != p) {
											String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
											ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
											ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Spawntrapping");
											
											String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
											NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
											NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
											NewReportMessage1 = NewReportMessage1.replace("%reason%", "Spawntrapping");
											
											String NewReportMessage2 = plugin.getConfig().getString("Messages.TeleportToCommand");
											NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());
											
											p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
											
											main.lr.set(p.getName() + ".Reported", reported.getName());
											main.lr.set(p.getName() + ".Reason", "Spawntrapping");

											try {
												main.lr.save(main.lastreports);
											} catch (IOException ex) {
											}
											
											this.plugin.Reported.add(reported.getName());
											
											for (Player onlinePlayer: Bukkit.getOnlinePlayers()) {
												if (onlinePlayer.hasPermission("reportsystem.see")) {
													onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
													onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
												}
											}
											
											p.closeInventory();
											
										} else {
											String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
											p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
										}
									}
									} else {
										// NAME_TAG files a report with the reason Name and only
										// the first staff notice.
										if (e.getCurrentItem().getType() == Material.NAME_TAG) {
											if (reported == null) {
												String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
												p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
											} else {
												if (reported != p) {
												String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
												ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
												ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Name");
												
												String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
												NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
												NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
												NewReportMessage1 = NewReportMessage1.replace("%reason%", "Name");
												
												p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
												
												main.lr.set(p.getName() + ".Reported", reported.getName());
												// The key Reason receives the literal string Name
												// here, the same string shown to staff.
												main.lr.set(p.getName() + ".Reason", "Name");

												try {
													main.lr.save(main.lastreports);
												} catch (IOException ex) {
												}
												
												this.plugin.Reported.add(reported.getName());
												
												for (Player onlinePlayer: Bukkit.getOnlinePlayers()) {
													if (onlinePlayer.hasPermission("reportsystem.see")) {
														onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
													}
												}
												
												p.closeInventory();
												
											} else {
												String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
												p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
											}
										}
										} else {
											// TNT files a Trolling report with both staff lines.
											if (e.getCurrentItem().getType() == Material.TNT) {
												if (reported == null) {
													String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
													p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
												} else {
													if (reported != p) {
													String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
													ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
													ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Trolling");
													
													String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
													NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
													NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
													NewReportMessage1 = NewReportMessage1.replace("%reason%", "Trolling");
													
													String NewReportMessage2 = plugin.getConfig().getString("Messages.TeleportToCommand");
													NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());
													
													p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
													
													main.lr.set(p.getName() + ".Reported", reported.getName());
													main.lr.set(p.getName() + ".Reason", "Trolling");

													try {
														main.lr.save(main.lastreports);
													} catch (IOException ex) {
													}
													
													this.plugin.Reported.add(reported.getName());
													
													for (Player onlinePlayer: Bukkit.getOnlinePlayers()) {
														if (onlinePlayer.hasPermission("reportsystem.see")) {
															onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
															onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
														}
													}
													
													p.closeInventory();
													
												} else {
													String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
													p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
												}
											}
											} else {
												// SKULL_ITEM is the last type checked and files a
												// Skin report with both staff lines; any other item
												// ends the chain with no report.
												if (e.getCurrentItem().getType() == Material.SKULL_ITEM) {
													if (reported == null) {
														String NotOnline = plugin.getConfig().getString("Errors.NotOnline");
														p.sendMessage(ChatColor.translateAlternateColorCodes('&', NotOnline));
													} else {
														if (reported != p) {
														String ConfirmMessage1 = plugin.getConfig().getString("Messages.SuccessfulReport");
														ConfirmMessage1 = ConfirmMessage1.replace("%reported%", reported.getName());
														ConfirmMessage1 = ConfirmMessage1.replace("%reason%", "Skin");
														
														String NewReportMessage1 = plugin.getConfig().getString("Messages.NewReportMessage");
														NewReportMessage1 = NewReportMessage1.replace("%reporter%", p.getName());
														NewReportMessage1 = NewReportMessage1.replace("%reported%", reported.getName());
														NewReportMessage1 = NewReportMessage1.replace("%reason%", "Skin");
														
														String NewReportMessage2 = plugin.getConfig().getString("Messages.TeleportToCommand");
														NewReportMessage2 = NewReportMessage2.replace("%reported%", reported.getName());
														
														p.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfirmMessage1));
														
														main.lr.set(p.getName() + ".Reported", reported.getName());
														main.lr.set(p.getName() + ".Reason", "Skin");

														try {
															main.lr.save(main.lastreports);
														} catch (IOException ex) {
														}
														
														this.plugin.Reported.add(reported.getName());
														
														for (Player onlinePlayer: Bukkit.getOnlinePlayers()) {
															if (onlinePlayer.hasPermission("reportsystem.see")) {
																onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage1));
																onlinePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', NewReportMessage2));
															}
														}
														
														// Closing after the broadcast ends the menu session
														// for this reporter; the ReportHM entry is left as
														// it was.
														p.closeInventory();
														
													} else {
														String NoSelfReports = plugin.getConfig().getString("Errors.NoSelfReports");
														p.sendMessage(ChatColor.translateAlternateColorCodes('&', NoSelfReports));
													}
												}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		
		// Reached for every click in the report menu that has an item, whatever its type or the
		// outcome, so items cannot be moved into or out of the menu.
		e.setCancelled(true);
	}
}
}
