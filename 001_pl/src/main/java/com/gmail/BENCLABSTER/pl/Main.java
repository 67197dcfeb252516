/*
 * Lets players set the time of day that only they see. Right-clicking while holding an item whose
 * display name is exactly gold "Magic Clock" makes the player run openclock. For holders of
 * mcl.use, openclock opens a nine-slot menu of five wool options, and clicking one sets or resets
 * that player's own time. The magicclock command goes to mcommand, which makes that clock, so the
 * name string must match in both files.
 */
package com.gmail.BENCLABSTER.pl;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	public void onEnable(){
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(this, this);
		// Only magicclock gets its own executor here, while openclock is handled by this class's
		// onCommand.
		getCommand("magicclock").setExecutor(new mcommand());
	}
	
	public void onDisable(){		
		
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(label.equalsIgnoreCase("openclock")){
			Player player = (Player) sender;
			if(player.hasPermission("mcl.use")){
				IconMenu menu = new IconMenu("Choose your time!", 9, new IconMenu.OptionClickEventHandler() {
					@Override
					public void onOptionClick(IconMenu.OptionClickEvent event) {
						Player player = event.getPlayer();
						event.getPlayer().sendMessage(ChatColor.GRAY + "Time is now " + event.getName());
						event.setWillClose(true);
						String name = event.getName();
						// Option names carry the green color prefix, so matching uses contains
						// rather than equals.
						if (name.contains("Morning")) {
							// Values are ticks of the day cycle, and false pins the player's time
							// at that value instead of offsetting it from world time.
							player.setPlayerTime(23000, false);
						} else if (name.contains("Day")) {
							player.setPlayerTime(6000, false);
						} else if (name.contains("Afternoon")) {
							player.setPlayerTime(10000, false);
						} else if (name.contains("Night")) {
							player.setPlayerTime(16000, false);
						} else if (name.contains("Reset")) {
							// Clears the personal time so the player follows world time again.
							player.resetPlayerTime();
						}
						event.setWillDestroy(true);
					}
				}, this)
						.setOption(2, new ItemStack(Material.WOOL, 1, DyeColor.BLACK.getDyeData()), ChatColor.GREEN + "Morning")
						.setOption(3, new ItemStack(Material.WOOL, 1, DyeColor.BLUE.getDyeData()), ChatColor.GREEN + "Day")
						.setOption(4, new ItemStack(Material.WOOL, 1, DyeColor.RED.getDyeData()), ChatColor.GREEN + "Afternoon")
						.setOption(5, new ItemStack(Material.WOOL, 1, DyeColor.WHITE.getDyeData()), ChatColor.GREEN + "Night")
						.setOption(6, new ItemStack(Material.WOOL, 1, DyeColor.SILVER.getDyeData()), ChatColor.GREEN + "Reset");
				menu.open(player);
			}
		}
		// Returning true means no usage message is sent, even when the permission check fails.
		return true;
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e){
		Player player = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
			ItemStack item = player.getItemInHand();
			// Right-clicking with the named clock opens the time menu
			if(item != null && item.hasItemMeta() && (ChatColor.GOLD + "Magic Clock").equals(item.getItemMeta().getDisplayName())){
				// Running the command reuses the permission check in onCommand.
				player.performCommand("openclock");
			}
		}
	}
}
