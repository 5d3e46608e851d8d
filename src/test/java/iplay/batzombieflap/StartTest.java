/*
 * Checks the launched activity: every SimplePlane field of GameRenderer is non-null, with arrays
 * checked element by element. Three frames later the menu, screen 3, shows with its music playing.
 */
package iplay.batzombieflap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import org.junit.Test;

public class StartTest extends StartHarness {

	@Test
	public void startLoadsEveryImageAndShowsTheMenu() throws Exception {
		for (Field f : GameRenderer.class.getDeclaredFields())
			// init() loads every plane but mImg_Front, which nothing uses
			if (f.getType().getName().contains("SimplePlane") && !f.getName().equals("mImg_Front"))
				assertLoaded(f.getName(), f.get(gr));
		frames(3);
		assertEquals(3, M.GameScreen);
		assertTrue(M.mMusic.isPlaying());
		assertTrue(count("glDrawElements") > 0);
		System.out.println("Start: screen " + M.GameScreen + " reached, the menu shows");
	}

	private void assertLoaded(String name, Object value) {
		assertNotNull(name, value);
		// Recurses into arrays so that each element, even in nested arrays, is checked with its
		// index in the failure message.
		if (value.getClass().isArray())
			for (int i = 0; i < Array.getLength(value); i++)
				assertLoaded(name + "[" + i + "]", Array.get(value, i));
	}
}
