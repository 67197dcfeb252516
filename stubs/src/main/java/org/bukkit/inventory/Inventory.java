// Stand-in for the Bukkit API, written for this project.
package org.bukkit.inventory;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;

/** A player's own inventory (slot 0 is the one held) or a chest-like one opened to them. */
public class Inventory {
	private final Player holder;
	private final String title;
	private final ItemStack[] items;

	public Inventory(Player holder, int size, String title) {
		this.holder = holder;
		this.title = title;
		this.items = new ItemStack[size];
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/** Puts each item into the first free slot; those that do not fit are dropped. */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			int slot = 0;
			while (slot < items.length && items[slot] != null) {
				slot++;
			}
			if (slot < items.length) {
				items[slot] = item;
				Bukkit.getServer().log(holder.getName() + " gets " + item);
			}
		}
	}

	public boolean contains(int id) {
		for (ItemStack item : items) {
			if (item != null && item.getTypeId() == id) {
				return true;
			}
		}
		return false;
	}

	/** The held item, an AIR stack for an empty hand. */
	public ItemStack getItemInHand() {
		return items[0] != null ? items[0] : new ItemStack(Material.AIR);
	}
}
