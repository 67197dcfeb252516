// Stand-in for the Bukkit API, written for this project.
package org.bukkit;

public enum Material {
	AIR(0), WOOL(35), WATCH(347);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
