// Stand-in for a Minecraft server, written for this project; not the real thing. It loads one
// plug-in jar (or classes folder) by its plugin.yml and plays players' actions read from a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final List<Player> online = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<String> printed = new ArrayList<>();
	private final JavaPlugin plugin;

	/** Loads the plug-in at that path, with its own classes afresh, and enables it. */
	@SuppressWarnings("unchecked")
	public Server(File path) throws Exception {
		// Each new Server replaces the static one, unlike Bukkit.setServer, which throws once a
		// server is set.
		Bukkit.server = this;
		URLClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, Server.class.getClassLoader()) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", new HashMap<>());
		plugin.setup(name, commands.keySet());
		log("loaded " + name + " " + description.get("version"));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Command getCommand(String name) {
		return plugin.getCommand(name);
	}

	public void log(String line) {
		printed.add(line);
		System.out.println(line);
	}

	public void act(String line) throws Exception {
		String[] words = line.trim().split("\\s+", 3);
		if (words[0].equals("tick")) {
			for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) {
				scheduler.tick();
			}
			return;
		}
		if (words.length < 2) {
			if (!line.isBlank()) {
				log("unknown action: " + line);
			}
			return;
		}
		// A name keeps one Player object across quit and join, unlike Bukkit, which makes a new
		// player object at each login. Join here clears only the hidden players and the open
		// inventory, so permissions and inventory carry over.
		Player player = players.computeIfAbsent(words[1], Player::new);
		switch (words[0]) {
		case "join":
			player.reset();
			online.add(player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			break;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(player));
			online.remove(player);
			break;
		case "perm":
			player.addPermission(words[2]);
			break;
		case "give":
			player.getInventory().addItem(new ItemStack(Integer.parseInt(words[2])));
			break;
		case "cmd":
			player.performCommand(words[2]);
			break;
		case "right":
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItem(0)));
			break;
		case "click":
			click(player, Integer.parseInt(words[2]));
			break;
		default:
			log("unknown action: " + line);
		}
	}

	private void click(Player player, int slot) throws Exception {
		Inventory open = player.getOpenInventory();
		if (open == null) {
			return;
		}
		InventoryClickEvent event = new InventoryClickEvent(player, open, slot);
		pluginManager.callEvent(event);
		ItemStack item = open.getItem(slot);
		if (!event.isCancelled() && item != null) {
			open.setItem(slot, null);
			player.getInventory().addItem(item);
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	/** Loads the plug-in, plays the actions, disables it and returns what was printed, a line each. */
	public static String run(File path, String... actions) throws Exception {
		Server server = new Server(path);
		for (String action : actions) {
			server.act(action);
		}
		server.stop();
		return String.join("\n", server.printed) + "\n";
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.act(line);
		}
		server.stop();
	}
}
