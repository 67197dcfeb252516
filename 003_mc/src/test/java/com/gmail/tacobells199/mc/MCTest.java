/*
 * Tests the mc magic clock when it needs the magicclock.use permission and an id 347 item in the
 * held slot. HIDING ends with Ann's first right-click.
 */
package com.gmail.tacobells199.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.Server;
import org.junit.Test;

public class MCTest {
	private static final String HIDING = "join Ann;join Bob;perm Ann magicclock.use;give Ann 347;right Ann";

	private static String run(String actions) throws Exception {
		return Server.run(new File("target/classes"), actions.split(";"));
	}

	@Test
	public void clockHidesThenRevealsEveryone() throws Exception {
		String out = run(HIDING + ";tick 100;right Ann");
		// A message of spaces is expected before each announcement.
		assertTrue(out.contains("Ann hides Bob\nAnn msg           \nAnn msg §6All users have been hidden."));
		assertTrue(out.contains("Ann shows Bob\nAnn msg           \nAnn msg §6All users have been revealed."));
	}

	@Test
	public void rightClickDoesNothingInCooldownWithoutPermissionOrClock() throws Exception {
		// Equal logs mean the right-click at tick 99 printed nothing. The first test shows that
		// 100 ticks are enough.
		assertEquals(run(HIDING), run(HIDING + ";tick 99;right Ann"));
		assertEquals(run("join Ann;join Bob;give Ann 347"), run("join Ann;join Bob;give Ann 347;right Ann"));
		String wrongItem = "join Ann;join Bob;perm Ann magicclock.use;give Ann 35";
		assertEquals(run(wrongItem), run(wrongItem + ";right Ann"));
	}

	@Test
	public void joinerIsHiddenFromThoseHiding() throws Exception {
		assertTrue(run(HIDING + ";join Cid").endsWith("Ann hides Cid\n"));
	}

	@Test
	public void quitEndsHideModeAndCooldown() throws Exception {
		String out = run(HIDING + ";quit Ann;join Ann;right Ann");
		// Two hidden messages mean rejoining cleared both hide mode and the cooldown.
		assertEquals(2, out.split("have been hidden").length - 1);
	}
}
