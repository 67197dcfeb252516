// Stand-in for the Bukkit API, written for this project.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final int id;
	private final short data;
	private ItemMeta meta;

	public ItemStack(int id) {
		this.id = id;
		this.data = 0;
	}

	public ItemStack(Material type) {
		this(type.getId());
	}

	/**
	 * The amount argument is ignored, unlike Bukkit, where the stack keeps it.
	 */
	public ItemStack(Material type, int amount, short data) {
		this.id = type.getId();
		this.data = data;
	}

	public int getTypeId() {
		return id;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		return meta != null ? meta : new ItemMeta();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	public String toString() {
		return id + ":" + data + (meta == null ? "" : " " + meta);
	}
}
