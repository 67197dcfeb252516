// Stand-in for the Bukkit API, written for this project.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin, CommandExecutor {
	private final Map<String, Command> commands = new HashMap<>();
	private File dataFolder;
	private FileConfiguration config;

	/** Server side: the data folder, and the commands, answered by the plug-in until setExecutor. */
	public void setup(String name, Iterable<String> commandNames) {
		dataFolder = new File("plugins", name);
		for (String command : commandNames) {
			commands.put(command, new Command(this));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/** plugins/NAME/config.yml, with the plug-in's own config.yml as defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			URLClassLoader loader = (URLClassLoader) getClass().getClassLoader();
			config = new FileConfiguration(new File(dataFolder, "config.yml"), loader.findResource("config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}
}
