/*
 * Plays each of the two modes to its end with a Player that steers into harm so the heart bar
 * empties. It then checks the statistics or the winner and returns to the main menu at 6/20. mode
 * calls CareerTest.store, reaches the main menu and opens the mode chooser at 6/21 before tapping
 * the mode's icon.
 */
package com.lannolor.kisser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannolor.kisser.game.GameLogic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayModesTest {
	/** Steers into girls and into cats, dogs, bullies and balconies, so the heart bar runs out. */
	static final int[] HITS = {1, 5, 6, 7, 12, 13, 14};
	private Phone phone;

	@After
	public void stop() {
		// phone stays null if mode fails before the launch returns.
		if (phone != null) {
			phone.stop();
		}
	}

	/** From the main menu after the practice: Play, then the mode's icon. */
	private void mode(int y) {
		CareerTest.store(2, CareerTest.each("0"), CareerTest.each("3"));
		phone = StartTest.toMainMenu();
		phone.idle(1000);
		phone.tap(260, 225);
		assertTrue(phone.until(6, 21, 20000));
		phone.tap(160, y);
		phone.idle(1500);
	}

	@Test
	public void anInstantGameRunsUntilTheHeartBarIsEmptyThenShowsItsStatistics() {
		mode(345);
		// the offer of a locked city comes first on a later launch; No goes on to the city picker
		assertEquals("3/316", Phone.state());
		phone.tap(250, 475);
		assertTrue(phone.until(6, 270, 20000));
		phone.tap(160, 427);
		assertTrue(phone.until(7, 51, 20000));
		assertTrue(new Player(HITS).play(phone, 150000));
		assertTrue(Player.game()._heartPower <= 0);
		Player.statistics(phone);
		assertEquals(GameLogic.strings[227], Player.game().gameStatisticStrings[0]);
		Player.declineOffers(phone);
		assertTrue(phone.until(6, 20, 20000));
	}

	@Test
	public void twoPlayersTakeTurnsAndTheBetterOneWins() throws Exception {
		mode(450);
		assertTrue(phone.until(6, 31, 20000));
		phone.tap(160, 285);
		assertTrue(phone.until(6, 137, 20000));
		phone.tap(160, 427);
		assertTrue(phone.until(7, 51, 20000));
		int[] scores = new int[2];
		for (int turn = 1; turn <= 2; turn++) {
			assertEquals(turn, Player.game().actualPlayer);
			assertTrue(new Player(HITS).play(phone, 150000));
			scores[turn - 1] = Player.game().score;
			// player copies turn so that the lambda gets an effectively final value. Tapping stops
			// once the turn passes to the other player or the statistics show.
			int player = turn;
			Player.tap(phone, 160, 530, () -> Player.game().actualPlayer != player || (Boolean) Player.get("_isShowGameStatistic"));
		}
		assertTrue((Boolean) Player.get("_isShowGameStatistic"));
		String winner = String.join(" ", (String[]) Player.get("txtWhoWinMultiplayerMode"));
		// A tie fills the two X marks of the tie text with 1 and 2. Otherwise the X takes the
		// better player's number: scores 900 and 1200 give 2, and the score text gets 1200 in
		// place of XXX.
		if (scores[0] == scores[1]) {
			assertEquals(GameLogic.strings[144].replaceFirst("X", "1").replaceFirst("X", "2"), winner);
		} else {
			assertEquals(GameLogic.strings[80].replace("X", scores[0] > scores[1] ? "1" : "2"), winner);
		}
		assertEquals(GameLogic.strings[145].replace("XXX", "" + Math.max(scores[0], scores[1])), Player.get("txtMultiplayerScore"));
		Player.tap(phone, 160, 530, () -> GameLogic.currGameState != 7);
		assertTrue(phone.until(6, 20, 20000));
	}
}
