/*
 * Tests the mc plugin's magic clock, which hides and shows the other players, by running it on
 * org.bukkit.Server and reading the printed log. removeConfig deletes plugins/mc/config.yml before
 * each test, so each test starts from the packaged defaults. configure writes partial YAML, and
 * its missing keys fall back on those defaults.
 */
package com.gmail.tacobells199.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

public class MCTest {
	private static final Path CONFIG = Path.of("plugins/mc/config.yml");

	private static String run(String actions) throws Exception {
		return Server.run(new File("target/classes"), actions.split(";"));
	}

	private static void configure(String yaml) throws Exception {
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, yaml);
	}

	@Before
	public void removeConfig() throws Exception {
		Files.deleteIfExists(CONFIG);
	}

	@Test
	public void enableWritesTheConfigWhoseEditsAreUsed() throws Exception {
		run("");
		Yaml yaml = new Yaml();
		// The files are compared as parsed YAML, so only content counts, not layout or key order.
		assertEquals((Object) yaml.load(getClass().getResourceAsStream("/config.yml")), yaml.load(Files.readString(CONFIG)));
		// The edited file is read at the next start, so the clock comes out as id 35.
		configure(Files.readString(CONFIG).replace("item_id: 347", "item_id: 35"));
		assertTrue(run("join Ann").endsWith("Ann gets 35:0 §6Magic Clock [§7Right click to hide or show players]\n"));
	}

	@Test
	public void joinGivesTheClockOnlyToThoseWithout() throws Exception {
		// The second join prints nothing, because Ann still holds the clock from the first one.
		assertEquals("loaded mc 1.0\nAnn gets 347:0 §6Magic Clock [§7Right click to hide or show players]\n", run("join Ann;quit Ann;join Ann"));
		configure("item_on_join: false\n");
		assertEquals("loaded mc 1.0\n", run("join Ann"));
	}

	@Test
	public void clockHidesThenShowsEveryone() throws Exception {
		// The tests expect 60 ticks to end the cooldown, and spamWrongItemAndExemptPermission
		// shows that 59 do not.
		String out = run("join Ann;join Bob;right Ann;tick 60;right Ann");
		assertTrue(out.endsWith("Ann hides Bob\nAnn msg §aAll players are now hidden.\nAnn shows Bob\nAnn msg §aAll players are now shown.\n"));
		// Hiding stays on, so a player who joins afterwards is hidden at once.
		assertTrue(run("join Ann;right Ann;join Bob").endsWith("Ann hides Bob\n"));
	}

	@Test
	public void spamWrongItemAndExemptPermission() throws Exception {
		assertTrue(run("join Ann;join Bob;right Ann;tick 59;right Ann").endsWith("hidden.\nAnn msg §cWait a moment before using the clock again.\n"));
		assertEquals(run("give Ann 35;join Ann;join Bob"), run("give Ann 35;join Ann;join Bob;right Ann"));
		configure("exempt_with_perm: true\n");
		String out = run("perm Bob magicclock.exempt;perm Dan magicclock.exempt;join Ann;join Bob;join Cid;right Ann;join Dan");
		assertTrue(out.contains("Ann hides Cid"));
		assertFalse(out.contains("Ann hides Bob") || out.contains("Ann hides Dan"));
	}

	@Test
	public void quitEndsToggleAndCooldown() throws Exception {
		String out = run("join Ann;join Bob;right Ann;quit Ann;join Ann;right Ann");
		// Two hidden messages mean the right-click just after rejoining hid players again. It was
		// neither blocked by the cooldown nor taken as a show.
		assertEquals(2, out.split("now hidden").length - 1);
	}

	@Test
	public void remindersFollowTheSwitchAndInterval() throws Exception {
		assertFalse(run("join Ann;tick 600").contains("Players are"));
		configure("reminder_msg: true\nreminder_interval: 2\n");
		// With reminder_interval 2, 41 ticks must bring Ann exactly two reminders.
		String out = run("join Ann;join Bob;right Ann;tick 41");
		assertEquals(2, out.split("Ann msg §7Players are hidden.").length - 1);
		assertTrue(out.contains("Bob msg §7Players are shown."));
	}

	@Test
	public void stopSavesTheConfig() throws Exception {
		Server server = new Server(new File("target/classes"));
		// The constructor has already enabled the plugin, so the file exists to delete. Only stop
		// can then write it again.
		Files.delete(CONFIG);
		server.stop();
		assertTrue(Files.exists(CONFIG));
	}
}
