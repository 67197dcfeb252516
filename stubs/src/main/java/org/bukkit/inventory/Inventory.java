// Stand-in for the Bukkit API, written for this project.
package org.bukkit.inventory;

import java.util.HashMap;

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

	/** Puts each item into the first free slot and returns, by argument index, those that did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < add.length; i++) {
			int slot = 0;
			while (slot < items.length && items[slot] != null) {
				slot++;
			}
			if (slot == items.length) {
				left.put(i, add[i]);
			} else {
				items[slot] = add[i];
				Bukkit.getServer().log(holder.getName() + " gets " + add[i]);
			}
		}
		return left;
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
