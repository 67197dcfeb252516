/*
 * Puts a watch named gold "Magic Clock" into the sender's inventory if they have mcl.use, and Main
 * looks for that name to open the time menu.
 */
package com.gmail.BENCLABSTER.pl;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class mcommand implements CommandExecutor{
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = (Player) sender;
		if(label.equalsIgnoreCase("magicclock")){
			if(player.hasPermission("mcl.use")){
				ItemStack clock = new ItemStack(Material.WATCH);
				ItemMeta cim = clock.getItemMeta();
				// The color code must stay part of this name, because Main compares the whole
				// string exactly.
				cim.setDisplayName(ChatColor.GOLD + "Magic Clock");
				clock.setItemMeta(cim);
				player.getInventory().addItem(clock);
			}
		}
		return true;
	}

}
