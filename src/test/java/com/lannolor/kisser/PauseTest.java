/*
 * Puts a level-1 run into its fall, then checks that the pause menu and an activity interruption
 * both freeze the level clock and the fall until play continues. The setup calls CareerTest.store,
 * goes through the level picker into the level and jumps off the roof. clock and fallen read
 * private game fields through Player.get.
 */
package com.lannolor.kisser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.lannolor.kisser.game.GameLogic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	private Phone phone;

	/** Level 1, Lopez falling. */
	@Before
	public void fall() {
		CareerTest.store(2, CareerTest.each("0"), CareerTest.each("3"));
		phone = StartTest.toMainMenu();
		CareerTest.toLevelPicker(phone);
		phone.tap(160, 427);
		assertTrue(phone.until(7, 51, 20000));
		// Taps until the jump starts, then lets the fall run for 1.5 s.
		Player.tap(phone, 160, 200, () -> !(Boolean) Player.get("_isPlayerCommingOnRoof"));
		phone.idle(1500);
	}

	@After
	public void stop() {
		phone.stop();
	}

	static long clock() {
		return (Long) Player.get("_maxTimeForLevel");
	}

	static int fallen() {
		return (Integer) Player.get("_shiftOfLayersY");
	}

	@Test
	public void thePauseMenuContinuesTogglesSoundRestartsAndLeaves() {
		phone.tap(290, 65);
		assertTrue(phone.until(7, 52, 5000));
		// The pause menu at 7/52 holds the clock: after Continue it differs by at most 1 s, and
		// only running on lowers it. The tap at 160,285 turns sound off.
		long clock = clock();
		phone.tap(160, 285);
		phone.idle(1000);
		assertFalse(GameLogic.audio);
		phone.tap(160, 60);
		assertTrue(phone.until(7, 51, 5000));
		assertEquals(clock, clock(), 1000);
		phone.idle(1500);
		assertTrue(clock() < clock);

		phone.key(KeyEvent.KEYCODE_MENU);
		assertTrue(phone.until(7, 52, 5000));
		// Restart puts Lopez back on the roof with a larger clock than before.
		phone.tap(160, 165);
		assertTrue(phone.until(7, 51, 20000));
		phone.idle(1000);
		assertTrue((Boolean) Player.get("_isPlayerCommingOnRoof"));
		assertTrue(clock() > clock);

		phone.tap(290, 65);
		assertTrue(phone.until(7, 52, 5000));
		phone.tap(160, 400);
		assertTrue(phone.until(6, 20, 20000));
	}

	@Test
	public void anInterruptionPausesTheLevelUntilContinue() {
		// An interruption pauses at state 8, and resuming the activity does not leave it; only the
		// tap at 160,402 continues the level.
		phone.pause();
		assertEquals(8, GameLogic.currGameState);
		long clock = clock();
		int fallen = fallen();
		phone.idle(2000);
		phone.resume();
		phone.idle(2000);
		assertEquals(8, GameLogic.currGameState);
		assertEquals(clock, clock());
		assertEquals(fallen, fallen());
		phone.tap(160, 402);
		assertTrue(phone.until(7, 51, 5000));
		assertEquals(clock, clock(), 1000);
		phone.idle(1500);
		assertTrue(fallen() < fallen);
	}
}
