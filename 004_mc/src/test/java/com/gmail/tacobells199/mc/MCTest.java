/*
 * Tests the mc magic clock with a nested config, with switches under booleans and numbers under
 * extra. Each test starts without plugins/mc/config.yml, and configure writes partial YAML whose
 * other keys come from the defaults. Every run is checked against the printed log.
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
		assertEquals((Object) yaml.load(getClass().getResourceAsStream("/config.yml")), yaml.load(Files.readString(CONFIG)));
		// The edited file is read at the next start, so the clock given on join becomes id 35.
		configure(Files.readString(CONFIG).replace("item: 347", "item: 35"));
		assertTrue(run("join Ann").endsWith("Ann gets 35:0 §6Magic Clock [§7Right click to hide or show players]\n"));
	}

	@Test
	public void clockHidesThenShowsEveryone() throws Exception {
		String out = run("join Ann;join Bob;right Ann;tick 60;right Ann");
		assertTrue(out.endsWith("Ann hides Bob\nAnn msg §aAll players are now hidden.\nAnn shows Bob\nAnn msg §aAll players are now shown.\n"));
	}

	@Test
	public void joinerGetsTheClockAndIsHiddenFromTogglers() throws Exception {
		String out = run("join Ann;join Bob;right Ann;join Cid");
		// A joiner first gets the clock and is then hidden from Ann, who is already hiding.
		assertTrue(out.endsWith("Cid gets 347:0 §6Magic Clock [§7Right click to hide or show players]\nAnn hides Cid\n"));
	}

	@Test
	public void quitShowsEveryoneAndEndsToggleAndCooldown() throws Exception {
		String out = run("join Ann;join Bob;right Ann;quit Ann;join Ann;right Ann");
		// Quitting shows Bob to Ann again. Two hidden messages mean the rejoin cleared both the
		// toggle and the cooldown.
		assertTrue(out.contains("Ann shows Bob"));
		assertEquals(2, out.split("now hidden").length - 1);
	}

	@Test
	public void remindersComeEachInterval() throws Exception {
		configure("booleans:\n  reminder: true\nextra:\n  reminder_seconds: 2\n");
		// With reminder_seconds 2, 41 ticks must bring Ann exactly two reminders, and Bob, who did
		// not toggle, the shown reminder.
		String out = run("join Ann;join Bob;right Ann;tick 41");
		assertEquals(2, out.split("Ann msg §7Players are hidden.").length - 1);
		assertTrue(out.contains("Bob msg §7Players are shown."));
	}

	@Test
	public void permissionSpamBypassAndEmptyHand() throws Exception {
		String spam = "join Ann;join Bob;right Ann;right Ann";
		// No tick passes between the two right-clicks, so the second meets the cooldown, unless
		// magicclock.spam is held as on the next line.
		assertTrue(run(spam).endsWith("hidden.\nAnn msg §cWait a moment before using the clock again.\n"));
		assertTrue(run("perm Ann magicclock.spam;" + spam).endsWith("Ann shows Bob\nAnn msg §aAll players are now shown.\n"));
		configure("booleans:\n  allow_default: false\n  clock_on_join: false\n");
		// With the join clock off and nothing held, even a permitted right-click prints nothing
		// beyond the load line.
		assertEquals("loaded mc 1.0\n", run("perm Ann magicclock.use;join Ann;join Bob;right Ann"));
		// The config written above still applies, so holding the clock without magicclock.use
		// brings the refusal.
		assertTrue(run("join Ann;give Ann 347;right Ann").endsWith("Ann msg §cYou do not have permission to use the Magic Clock.\n"));
		assertTrue(run("perm Ann magicclock.use;join Ann;join Bob;give Ann 347;right Ann").contains("Ann hides Bob"));
	}

	@Test
	public void exemptPlayersStayVisibleAtToggleAndJoin() throws Exception {
		configure("booleans:\n  exempt_with_perm: true\n");
		String out = run("perm Bob magicclock.exempt;perm Dan magicclock.exempt;join Ann;join Bob;join Cid;right Ann;join Dan;join Eve");
		// Exempt players stay visible whether they joined before the toggle, like Bob, or after
		// it, like Dan. Cid and Eve are hidden.
		assertTrue(out.contains("Ann hides Cid") && out.contains("Ann hides Eve"));
		assertFalse(out.contains("Ann hides Bob") || out.contains("Ann hides Dan"));
	}
}
