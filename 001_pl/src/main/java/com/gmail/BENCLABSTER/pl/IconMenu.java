/*
 * Shows a player a menu of named icons and passes clicks on them to a handler. setOption fills the
 * slot-indexed name and icon arrays, and open copies the icons into a fresh inventory. A click in
 * any inventory with the menu's title is cancelled, turned into the option name for its slot and
 * given to the handler. The handler's answer can then close the inventory or stop the menu
 * listening.
 */
package com.gmail.BENCLABSTER.pl;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class IconMenu implements Listener{
	
	private String title;
	private int size;
	private OptionClickEventHandler handler;
	private String[] names;
	private ItemStack[] icons;
	
	public IconMenu(String title, int size, OptionClickEventHandler handler, Plugin plugin){
		this.title = title;
		this.size = size;
		this.handler = handler;
		// Both arrays have size entries, so calling setOption with a slot outside 0 to size-1
		// throws ArrayIndexOutOfBoundsException.
		this.names = new String[size];
		this.icons = new ItemStack[size];
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	public IconMenu setOption(int slot, ItemStack icon, String name){
		ItemMeta meta = icon.getItemMeta();
		meta.setDisplayName(name);
		icon.setItemMeta(meta);
		names[slot] = name;
		icons[slot] = icon;
		return this;
	}
	
	public void open(Player player){
		Inventory inventory = Bukkit.createInventory(player, size, title);
		for(int slot = 0; slot < size; slot++){
			inventory.setItem(slot, icons[slot]);
		}
		player.openInventory(inventory);
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event){
		// Menus are told apart by their title.
		if(!event.getInventory().getTitle().equals(title)){
			return;
		}
		// The icons stay in the menu.
		event.setCancelled(true);
		int slot = event.getRawSlot();
		// A click beyond the last slot or on an empty slot stops here, still cancelled, so it
		// changes nothing.
		if(slot < 0 || slot >= size || names[slot] == null){
			return;
		}
		Player player = (Player) event.getWhoClicked();
		OptionClickEvent option = new OptionClickEvent(player, names[slot]);
		handler.onOptionClick(option);
		if(option.willClose){
			player.closeInventory();
		}
		// Unregistering removes this menu's click handler, so later clicks go unanswered, even in
		// an inventory with the same title.
		if(option.willDestroy){
			HandlerList.unregisterAll(this);
		}
	}
	
	public interface OptionClickEventHandler{
		public void onOptionClick(OptionClickEvent event);
	}
	
	public static class OptionClickEvent{
		private Player player;
		private String name;
		private boolean willClose;
		private boolean willDestroy;
		
		public OptionClickEvent(Player player, String name){
			this.player = player;
			this.name = name;
		}
		
		public Player getPlayer(){
			return player;
		}
		
		public String getName(){
			return name;
		}
		
		public void setWillClose(boolean willClose){
			this.willClose = willClose;
		}
		
		public void setWillDestroy(boolean willDestroy){
			this.willDestroy = willDestroy;
		}
	}
}
