// Stand-in for the Bukkit API, written for this project.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private static class Task {
		Runnable run;
		long due;
		long period;
	}

	private final List<Task> tasks = new ArrayList<>();
	private long now;

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable run, long delay) {
		runTaskTimer(plugin, run, delay, 0);
	}

	/** A delay below one tick runs the task on the next tick; a period of 0 runs it once. */
	public void runTaskTimer(Plugin plugin, Runnable run, long delay, long period) {
		Task task = new Task();
		task.run = run;
		task.due = now + Math.max(delay, 1);
		task.period = period;
		tasks.add(task);
	}

	public void tick() {
		now++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.due <= now) {
				task.run.run();
				task.due += task.period;
				if (task.period <= 0) {
					tasks.remove(task);
				}
			}
		}
	}
}
