// Stand-in for the Bukkit API, written for this project.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A player; each change that the player would see is printed by the server, naming them. */
public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private final Inventory inventory;
	private final Set<Player> hidden = new HashSet<>();
	private Inventory open;

	public Player(String name) {
		this.name = name;
		this.inventory = new Inventory(this, 36, name);
	}

	public String getName() {
		return name;
	}

	/** Server side: at each join the hidden players and the open inventory start afresh. */
	public void reset() {
		hidden.clear();
		open = null;
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public void sendMessage(String message) {
		log("msg " + message);
	}

	public void hidePlayer(Player player) {
		if (player != this && hidden.add(player)) {
			log("hides " + player.name);
		}
	}

	public void showPlayer(Player player) {
		if (hidden.remove(player)) {
			log("shows " + player.name);
		}
	}

	public void setPlayerTime(long time, boolean relative) {
		log("time " + time + (relative ? " relative" : ""));
	}

	public void resetPlayerTime() {
		log("time reset");
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void updateInventory() {
	}

	/** Runs the plug-in's command named by the line's first word. */
	public boolean performCommand(String line) {
		String[] words = line.split(" ");
		Command command = Bukkit.getServer().getCommand(words[0]);
		return command != null && command.execute(this, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		log("opens " + inventory.getTitle());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				log("slot " + slot + ": " + inventory.getItem(slot));
			}
		}
	}

	private void log(String line) {
		Bukkit.getServer().log(name + " " + line);
	}

	public void closeInventory() {
		if (open != null) {
			log("closes " + open.getTitle());
			open = null;
		}
	}
}
