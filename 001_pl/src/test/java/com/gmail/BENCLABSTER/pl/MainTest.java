/*
 * Runs the pl plugin from target/classes on org.bukkit.Server with semicolon-separated scripted
 * actions and checks the printed log. MENU has Ann join, gain mcl.use and open the time menu by
 * command.
 */
package com.gmail.BENCLABSTER.pl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.Server;
import org.junit.Test;

public class MainTest {
	private static final String MENU = "join Ann;perm Ann mcl.use;cmd Ann openclock";

	private static String run(String actions) throws Exception {
		// Each call starts a new Server, so nothing carries between runs. run("") gives one blank
		// action, which is ignored.
		return Server.run(new File("target/classes"), actions.split(";"));
	}

	@Test
	public void loadsWithItsCommands() throws Exception {
		assertEquals("loaded pl 1.0\n", run(""));
	}

	@Test
	public void magicclockGivesTheNamedClock() throws Exception {
		assertTrue(run("join Ann;perm Ann mcl.use;cmd Ann magicclock").endsWith("Ann gets 347:0 §6Magic Clock\n"));
	}

	@Test
	public void openclockOpensTheTimeMenu() throws Exception {
		// Each slot line gives type id:data, then the display name.
		assertTrue(run(MENU).endsWith("Ann opens Choose your time!\nAnn slot 2: 35:0 §aMorning\nAnn slot 3: 35:4 §aDay\n"
				+ "Ann slot 4: 35:1 §aAfternoon\nAnn slot 5: 35:15 §aNight\nAnn slot 6: 35:7 §aReset\n"));
	}

	@Test
	public void optionSetsOrResetsThePlayersTimeAndCloses() throws Exception {
		assertTrue(run(MENU + ";click Ann 2").endsWith("Ann msg §7Time is now §aMorning\nAnn time 23000\nAnn closes Choose your time!\n"));
		assertTrue(run(MENU + ";click Ann 6").endsWith("Ann msg §7Time is now §aReset\nAnn time reset\nAnn closes Choose your time!\n"));
	}

	@Test
	public void magicClockOpensTheMenu() throws Exception {
		assertTrue(run("join Ann;perm Ann mcl.use;cmd Ann magicclock;right Ann").contains("Ann opens Choose your time!"));
	}

	@Test
	public void nothingWithoutPermissionOnEmptySlotOrPlainClockAndEachMenuAnswersOnce() throws Exception {
		assertEquals("loaded pl 1.0\n", run("join Bob;cmd Bob magicclock;cmd Bob openclock"));
		// Slot 0 of the menu holds no option, so clicking it adds no output.
		assertEquals(run(MENU), run(MENU + ";click Ann 0"));
		// A clock given by id has no display name, and the test expects right-clicking it to print
		// nothing.
		assertEquals(run("join Ann;perm Ann mcl.use;give Ann 347"), run("join Ann;perm Ann mcl.use;give Ann 347;right Ann"));
		String out = run(MENU + ";click Ann 0;click Ann 2;cmd Ann openclock;click Ann 6");
		// Splitting on the phrase and subtracting one counts its occurrences. A count of two means
		// the empty-slot click answered nothing and each opened menu answered once.
		assertEquals(2, out.split("Time is now").length - 1);
		assertTrue(out.endsWith("Ann msg §7Time is now §aReset\nAnn time reset\nAnn closes Choose your time!\n"));
	}
}
