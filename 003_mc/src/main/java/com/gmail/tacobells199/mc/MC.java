/*
 * Lets a permitted player right-click with a clock to toggle whether all other online players are
 * hidden from them. The players list records who is hiding others: onPlayerInteract reads it to
 * choose hide or reveal, and onPlayerJoin uses it to hide each newcomer from them. The antispam
 * list blocks repeat toggles until a scheduled task clears the entry. The task uses the instance
 * saved in onEnable.
 */
package com.gmail.tacobells199.mc;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MC extends JavaPlugin implements Listener
{
   /**
    * Players who currently have everyone hidden; an entry is added by onHideUsers and removed by
    * onRevealUsers or on quit.
    */
   public static ArrayList<Player> players = new ArrayList<Player>();
   
   /**
    * Players on toggle cooldown; an entry is added after each toggle and removed 100 ticks later
    * or on quit.
    */
   public static ArrayList<Player> antispam = new ArrayList<Player>();

   public static MC instance = null;
   
   public void onEnable()
   {
      PluginManager pm = Bukkit.getServer().getPluginManager();
      
      pm.registerEvents(this, this);
      instance = this;
   }
   
   public void onDisable()
   {
      
   }
   
   public static void onHideUsers(Player p)
   {
      for(Player pl : Bukkit.getOnlinePlayers())
      {
         p.hidePlayer(pl);
      }
      players.add(p);
      p.sendMessage("          ");
      p.sendMessage(ChatColor.GOLD + "All users have been hidden. Right click with the clock again to reveal all users again. Note that the MagicClock contains an antispam feature, so don't try to spam it.");
   }
   
   public static void onRevealUsers(Player p)
   {
      for(Player pl : Bukkit.getOnlinePlayers())
      {
         p.showPlayer(pl);
      }
      players.remove(p);
      p.sendMessage("          ");
      p.sendMessage(ChatColor.GOLD + "All users have been revealed. Right click with the clock again to hide all users again. Note that the MagicClock contains an antispam feature, so don't try to spam it.");
   }
   
   @EventHandler
   public static void onPlayerJoin(PlayerJoinEvent e)
   {
      Player p = e.getPlayer();
      // Hiding only covers players online at toggle time, so each later joiner is hidden here.
      for(Player pl : players)
      {
         pl.hidePlayer(p);
      }
   }
   
   @EventHandler
   public static void onPlayerInteract(PlayerInteractEvent e)
   {
      final Player p = e.getPlayer();
      if(!p.hasPermission("magicclock.use")) return;
      // Any failed check ignores the event, so the cooldown is not started by clicks that did
      // nothing.
      if(antispam.contains(p)) return;
      if(p.getItemInHand().getTypeId() != Material.WATCH.getId()) return;
      if(!(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK))) return;
      if(players.contains(p))
      {
         onRevealUsers(p);
      }
      else
      {
         onHideUsers(p);
      }
      antispam.add(p);
      // Once 100 server ticks have passed, removing p lets the next right-click toggle again.
      Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MC.getInstance(), new Runnable()
      {
         public void run()
         {
            antispam.remove(p);
         }
      }, 100L);
   }

   @EventHandler
   public static void onPlayerQuit(PlayerQuitEvent e)
   {
      Player p = e.getPlayer();
      // Dropping the quitting player keeps their entries out of later join and interact checks.
      if(players.contains(p)) players.remove(p);
      if(antispam.contains(p)) antispam.remove(p);
   }
   
   public static MC getInstance()
   {
      return instance;
   }
}
