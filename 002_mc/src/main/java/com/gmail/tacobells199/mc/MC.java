/*
 * Bukkit plugin in which right-clicking with a configured item hides online players from the
 * clicker, and a second click shows them again. onEnable sets instance first, then load() and
 * reminderCounter() read the config through it into static fields that every handler and task
 * uses. Toggled players are kept in a shared list: players who join are hidden from everyone in
 * it, and players who quit are dropped from it and from the cooldown list. A cooldown list limits
 * how often a player can toggle, and an optional repeating task tells each player their current
 * state.
 */
package com.gmail.tacobells199.mc;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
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
	//Instance
	public static MC instance = null;
	
	//Toggled ArrayList
	public static ArrayList<Player> toggled = new ArrayList<Player>();
	
	//Anti Spam ArrayList
	public static ArrayList<Player> spam = new ArrayList<Player>();
	
	//Strings
	public static String toggle_on_msg = "";
	public static String toggle_off_msg = "";
	public static String anti_spam_msg = "";
	public static String item_name = "";
	public static String item_lore = "";
	public static String reminder_msg_on = "";
	public static String reminder_msg_off = "";
	
	//Int
	public static int anti_spam_interval = 0;
	public static int item_id = 0;
	public static int reminder_interval = 0;
	
	//Booleans
	public static boolean item_on_join = false;
	public static boolean exempt_with_perm = false;
	public static boolean reminder_msg = false;
	
	//On Enable
	public void onEnable(){
		// Copies the default values into the loaded config so that saveConfig writes any missing
		// keys and the reads in load() find a value.
		getConfig().options().copyDefaults(true);
		this.saveConfig();
		// Must be set before load() and reminderCounter(), because both reach the config and the
		// scheduler through instance.
		instance = this;
		getServer().getPluginManager().registerEvents(this, this);
		load();
		reminderCounter();
	}
	
	//On Disable
	public void onDisable(){
		this.saveConfig();
	}
	
	//Load Config
	public static void load(){
		toggle_on_msg = colorize(instance.getConfig().getString("toggle_on_msg"));
		toggle_off_msg = colorize(instance.getConfig().getString("toggle_off_msg"));
		anti_spam_msg = colorize(instance.getConfig().getString("anti_spam_msg"));
		item_name = colorize(instance.getConfig().getString("item_name"));
		item_lore = colorize(instance.getConfig().getString("item_lore"));
		reminder_msg_on = colorize(instance.getConfig().getString("reminder_msg_on"));
		reminder_msg_off = colorize(instance.getConfig().getString("reminder_msg_off"));
		anti_spam_interval = instance.getConfig().getInt("anti_spam_interval");
		item_id = instance.getConfig().getInt("item_id");
		reminder_interval = instance.getConfig().getInt("reminder_interval");
		item_on_join = instance.getConfig().getBoolean("item_on_join");
		exempt_with_perm = instance.getConfig().getBoolean("exempt_with_perm");
		reminder_msg = instance.getConfig().getBoolean("reminder_msg");
	}
	
	//Player Join
	@SuppressWarnings("deprecation")
	@EventHandler
	public static void onPlayerJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		
		//Check If Player Has Item and Give It To Them
		if(item_on_join && !p.getInventory().contains(item_id)){
			ItemStack item = new ItemStack(item_id);
			ItemMeta itemmeta = item.getItemMeta();
			itemmeta.setDisplayName(item_name);
			List<String> lores = new ArrayList<String>();
			lores.add(item_lore);
			itemmeta.setLore(lores);
			item.setItemMeta(itemmeta);
			p.getInventory().addItem(item);
			p.updateInventory();
		}
		
		//Hide From Toggled Players
		for(Player pl : toggled){
			// The joining player stays visible only when exemption is enabled and they hold the
			// exempt permission. Otherwise each toggled player hides them.
			if(!exempt_with_perm || !p.hasPermission("magicclock.exempt")){
				pl.hidePlayer(p);
			}
		}
	}
	
	//Item Interaction
	@EventHandler
	public static void onPlayerInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		
		//Toggle Right Click
		if(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
			
			//Check Item ID
			if(p.getInventory().getItemInHand().getTypeId() == item_id){
				
				//Run Toggle
				toggleClock(p);
			}
		}
	}
	
	//Remove In Array List
	@EventHandler
	public static void onPlayerQuit(PlayerQuitEvent e){
		// Removing the player from both lists keeps later iterations from reaching a player who is
		// offline. If the player is not in a list, remove does nothing.
		toggled.remove(e.getPlayer());
		spam.remove(e.getPlayer());
	}
	
	//Toggle Clock
	@SuppressWarnings("deprecation")
	public static void toggleClock(final Player p){
		
		//Anti Spam Check
		if(spam.contains(p)){
			p.sendMessage(anti_spam_msg);
			return;
		}
		
		//Is On Or Off
		if(toggled.contains(p)){
			// Turning off shows every online player again, including any exempt players who were
			// never hidden.
			for(Player pl : Bukkit.getOnlinePlayers()){
				p.showPlayer(pl);
			}
			toggled.remove(p);
			p.sendMessage(toggle_off_msg);
		}else{
			//Permission Check for Exempt
			if(exempt_with_perm){
				for(Player pl : Bukkit.getOnlinePlayers()){
					if(!pl.hasPermission("magicclock.exempt")){
						p.hidePlayer(pl);
					}
				}
			}else{
				for(Player pl : Bukkit.getOnlinePlayers()){
					p.hidePlayer(pl);
				}
			}
			toggled.add(p);
			p.sendMessage(toggle_on_msg);
		}
		
		//Add To Spam List
		spam.add(p);
		// Converts seconds to server ticks at 20 per second, so an interval of 3 gives a delay of
		// 60 ticks.
		long ticks = anti_spam_interval * 20;
		Bukkit.getScheduler().scheduleSyncDelayedTask(instance, new Runnable(){
			@Override
			public void run(){
				spam.remove(p);
			}
		}, ticks);
	}
	
	//Reminder Timer Method
	public static void reminderCounter(){
		//Check If Reminder Counter Is Enabled
		if(!reminder_msg){
			return;
		}
		
		// For example, an interval of 60 seconds gives 1200 ticks between messages. The delay of 0
		// sends the first reminder as soon as the plugin is enabled.
		long ticks = reminder_interval * 20;
		Bukkit.getScheduler().runTaskTimer(instance, new Runnable(){
			@Override
			//Run Reminder
			public void run(){
				for(Player p : Bukkit.getOnlinePlayers()){
					
					//Send On Or Off Message
					if(toggled.contains(p)){
						p.sendMessage(reminder_msg_on);
					}else{
						p.sendMessage(reminder_msg_off);
					}
				}
			}
		}, 0L, ticks);
	}
	
	//Colorize
	public static String colorize(String Message){
		// Turns a tilde followed by a lowercase letter or digit into a section-sign colour code,
		// so "~aHi" becomes "§aHi". Other characters are left unchanged.
		return Message.replaceAll("~([a-z0-9])", "\u00a7$1");
	}

}
