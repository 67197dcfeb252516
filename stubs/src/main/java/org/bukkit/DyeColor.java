// Stand-in for the Bukkit API, written for this project.
package org.bukkit;

public enum DyeColor {
	BLACK(0), RED(1), BLUE(4), SILVER(7), WHITE(15);

	private final byte data;

	DyeColor(int data) {
		this.data = (byte) data;
	}

	public byte getDyeData() {
		return data;
	}
}
