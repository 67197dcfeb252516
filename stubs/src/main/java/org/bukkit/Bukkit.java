// Stand-in for the Bukkit API, written for this project.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static Player[] getOnlinePlayers() {
		return server.online.toArray(new Player[0]);
	}

	/**
	 * No check on size here, unlike Bukkit, which throws IllegalArgumentException unless size is a
	 * multiple of nine.
	 */
	public static Inventory createInventory(Player holder, int size, String title) {
		return new Inventory(holder, size, title);
	}
}
