// Stand-in for the Bukkit API, written for this project.
package org.bukkit.event;

import org.bukkit.Bukkit;

public final class HandlerList {
	public static void unregisterAll(Listener listener) {
		Bukkit.getPluginManager().unregisterEvents(listener);
	}
}
