/*
 * Hides other players from anyone who right-clicks with a configured item, as a toggle. onEnable
 * loads the config into static fields read by the static handlers, sets instance for the scheduler
 * and starts the optional reminder timer. A qualifying click calls ToggleClock, which flips the
 * clicker's place in Toggled, hides or shows every online player for them, and holds them in
 * Spammer until a delayed task clears it. Joins make each toggled player hide the newcomer, and
 * quits drop the player from both lists.
 */
package com.gmail.tacobells199.mc;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MC extends JavaPlugin implements Listener {
	public static MC instance = null;
	public static String toggle_on = "";
	public static String toggle_off = "";
	public static String anti_spam = "";
	public static String item_name = "";
	public static String item_lore = "";
	public static String reminder_msg_toggled_on = "";
	public static String reminder_msg_toggled_off = "";
	public static int anti_spam_int = 0;
	public static int item = 0;
	public static int reminder_seconds = 0;
	public static boolean clock_on_join = false;
	public static boolean exempt_with_perm = false;
	public static boolean allow_default = true;
	public static boolean reminder = false;
	/**
	 * Players who currently have others hidden from them; ToggleClock flips membership and the
	 * reminder reports it.
	 */
	public static ArrayList<Player> Toggled = new ArrayList<Player>();
	/**
	 * Players in the cooldown after a toggle; entries leave through the delayed task scheduled in
	 * ToggleClock or on quit.
	 */
	public static ArrayList<Player> Spammer = new ArrayList<Player>();
	
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		// Copies any default values into the saved config before the keys below are read.
		getConfig().options().copyDefaults(true);
		saveConfig();
		// Must be set before reminder() and any ToggleClock call, since both pass it to the
		// scheduler.
		instance = this;
		toggle_on = colorize(getConfig().getString("strings.toggle_on"));
		toggle_off = colorize(getConfig().getString("strings.toggle_off"));
		anti_spam = colorize(getConfig().getString("strings.anti_spam"));
		item_name = colorize(getConfig().getString("extra.item_name"));
		item_lore = colorize(getConfig().getString("extra.item_lore"));
		reminder_msg_toggled_on = colorize(getConfig().getString("extra.reminder_msg_toggled_on"));
		reminder_msg_toggled_off = colorize(getConfig().getString("extra.reminder_msg_toggled_off"));
		anti_spam_int = getConfig().getInt("ints.anti_spam");
		item = getConfig().getInt("ints.item");
		reminder_seconds = getConfig().getInt("extra.reminder_seconds");
		clock_on_join = getConfig().getBoolean("booleans.clock_on_join");
		exempt_with_perm = getConfig().getBoolean("booleans.exempt_with_perm");
		allow_default = getConfig().getBoolean("booleans.allow_default");
		reminder = getConfig().getBoolean("booleans.reminder");
		reminder();
	}
	
	public void onDisable() {
		
	}
	
	@EventHandler
	public static void onPlayerInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// Only right-clicks holding an item whose type id equals the configured item count; left
		// clicks and empty hands are ignored.
		if ((e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) && e.getItem() != null && e.getItem().getTypeId() == item) {
			if (allow_default || p.hasPermission("magicclock.use")) {
				ToggleClock(p);
			} else {
				p.sendMessage(ChatColor.RED + "You do not have permission to use the Magic Clock.");
			}
		}
	}
	
	@EventHandler
	public static void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (clock_on_join) {
			if (!p.getInventory().contains(item)) {
				ItemStack clock = new ItemStack(item);
				ItemMeta cmeta = clock.getItemMeta();
				cmeta.setDisplayName(item_name);
				List<String> lores = new ArrayList<String>();
				lores.add(item_lore);
				cmeta.setLore(lores);
				clock.setItemMeta(cmeta);
				p.getInventory().addItem(clock);
				p.updateInventory();
			}
		}
		// Each toggled player hides the newcomer too, unless exemption is on and the newcomer
		// holds magicclock.exempt.
		for (final Player pl : Toggled) {
			if (exempt_with_perm) {
				if (p.hasPermission("magicclock.exempt")) {
					pl.showPlayer(p);
				} else {
					pl.hidePlayer(p);
				}
			} else {
				pl.hidePlayer(p);
			}
		}
	}
	
	@EventHandler
	public static void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		Toggled.remove(p);
		Spammer.remove(p);
		// Reverses any hiding the leaving player applied, so they come back seeing everyone.
		for (final Player pl : Bukkit.getOnlinePlayers()) {
			p.showPlayer(pl);
		}
	}
	
	public static void ToggleClock(final Player p) {
		// Holders of magicclock.spam skip the cooldown check but are still added below, possibly
		// more than once; each delayed task removes one entry.
		if (Spammer.contains(p) && !p.hasPermission("magicclock.spam")) {
			p.sendMessage(anti_spam);
			return;
		}
		if (Toggled.contains(p)) {
			Toggled.remove(p);
			for (final Player pl : Bukkit.getOnlinePlayers()) {
				p.showPlayer(pl);
			}
			p.sendMessage(toggle_off);
		} else {
			Toggled.add(p);
			for (final Player pl : Bukkit.getOnlinePlayers()) {
				if (exempt_with_perm) {
					if (pl.hasPermission("magicclock.exempt")) {
						p.showPlayer(pl);
					} else {
						p.hidePlayer(pl);
					}
				} else {
					p.hidePlayer(pl);
				}
			}
			p.sendMessage(toggle_on);
		}
		Spammer.add(p);
		// The server runs 20 ticks per second, so a configured 3 becomes a 60-tick cooldown.
		long ticks = anti_spam_int * 20;
		Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
			public void run() {
				Spammer.remove(p);
			}
		}, ticks);
	}
	
	public static void reminder() {
		if (!reminder) { return; }
		// Delay 0 sends the first reminder at once; for example 300 seconds repeats every 6000
		// ticks.
		long ticks = reminder_seconds * 20;
		Bukkit.getScheduler().runTaskTimer(instance, new Runnable() {
        	public void run() {
        		for (Player p : Bukkit.getOnlinePlayers()) {
        			if (Toggled.contains(p)) {
        				p.sendMessage(reminder_msg_toggled_on);
        			} else {
        				p.sendMessage(reminder_msg_toggled_off);
        			}
        		}
        	}
		}, 0, ticks);
	}
	
	// Turns "~x" color codes into section-sign color codes
	public String colorize(String message) {
		// For example "~cHi" becomes "§cHi", while an uppercase code like "~C" is left unchanged.
		return message.replaceAll("~([a-z0-9])", "\u00A7$1");
	}
	
}
