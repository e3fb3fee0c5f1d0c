/*
 * Robolectric tests that play career mode on a simulated phone. They seed stored progress with
 * store and each, walk the menus by tapping screen points and waiting for state and sub-state
 * pairs, and let a Player finish levels. They then check the stored slots for active level,
 * per-level results and medals, and total score, and which level the picker opens on.
 */
package com.lannolor.kisser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannolor.kisser.game.GameLogic;
import com.lannolor.kisser.game.GameTemplate;
import com.lannolor.kisser.game.HighscoreView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CareerTest {
	private Phone phone;

	@After
	public void stop() {
		if (phone != null) {
			phone.stop();
		}
	}

	/** Stored data as the game writes it: practice done, levels below active open, nick Romeo. */
	static void store(int active, String results, String medals) {
		// Slot 1 holds active, 6 the nick, 7 and 9 the per-level results and medals, 8 the
		// practice flag and 10 is set to 0; MenusTest.store fills the remaining slots with
		// first-launch values.
		MenusTest.store("1", "" + active, "6", "Romeo", "7", results, "8", "1", "9", medals, "10", "0");
	}

	/** The value for each of the 60 levels. */
	static String each(String value) {
		// Sixty NUL chars, each replaced, give value followed by ";" sixty times, so each("3") is
		// "3;3;...;3;". Callers cut the first entry with substring to give level one its own
		// value.
		return new String(new char[60]).replace("\0", value + ";");
	}

	/**
	 * From the main menu with a stored nick: Play (once the menu has rolled in), Career, the first
	 * city, the level picker, which opens on the newest open level.
	 */
	static void toLevelPicker(Phone phone) {
		phone.idle(1000);
		phone.tap(260, 225);
		assertTrue(phone.until(6, 21, 20000));
		phone.tap(160, 237);
		assertTrue(phone.until(6, 245, 20000));
		phone.tap(160, 427);
		assertTrue(phone.until(6, 30, 20000));
	}

	static int level() {
		// Zero-based: level one is 0 and level sixty is 59.
		return ((Number) Player.get("_level")).intValue();
	}

	@Test
	public void practiceThenLevelOneWhoseWinOpensLevelTwoAfterARestart() {
		phone = StartTest.toMainMenu();
		phone.tap(260, 225);
		assertTrue(phone.until(140, 0, 20000));
		phone.type("loginField", "Romeo");
		phone.tap(70, 475);
		assertTrue(phone.until(6, 245, 20000));
		phone.tap(160, 427);
		assertTrue(phone.until(6, 30, 20000));
		phone.tap(160, 427);
		assertTrue(phone.until(7, 51, 20000));
		assertTrue(Player.game()._isPracticeCassanova);
		// The tap at (280, 530) repeats until the practice flag clears; slot 8 then records
		// practice as done and level one (index 0) starts.
		assertTrue(new Player().play(phone, 120000));
		Player.tap(phone, 280, 530, () -> !Player.game()._isPracticeCassanova);
		assertEquals("1", GameLogic.getRmsDataAt(8));
		assertTrue(phone.until(7, 51, 20000));
		assertEquals(0, level());

		assertTrue(new Player().play(phone, 120000));
		// A win needs the heart bar at or above its minimum, and the medal must stay below 3, the
		// value the defaults store for levels without a medal.
		assertTrue(Player.game()._heartPower >= Player.game()._minHeartPower);
		Player.statistics(phone);
		int medal = Player.game().currentMedal;
		int score = Player.game().score;
		assertTrue(medal < 3);
		Player.declineOffers(phone);
		assertTrue(phone.until(7, 51, 20000));
		assertEquals(1, level());
		// Active goes from 2 to 3, the first result and medal entries take this run's values while
		// the second stay 0 and 3, and the total in slot 3 equals this one score.
		assertEquals("3", GameLogic.getRmsDataAt(1));
		assertTrue(GameLogic.getRmsDataAt(7).startsWith(score + ";0;"));
		assertTrue(GameLogic.getRmsDataAt(9).startsWith(medal + ";3;"));
		assertEquals("" + score, GameLogic.getRmsDataAt(3));
		phone.stop();

		// A fresh start reads the saved progress, so the picker now opens on level two (index 1)
		// outside practice.
		phone = StartTest.toMainMenu();
		toLevelPicker(phone);
		phone.tap(160, 427);
		assertTrue(phone.until(7, 51, 20000));
		assertFalse(Player.game()._isPracticeCassanova);
		assertEquals(1, level());
	}

	@Test
	public void aShortHeartBarOrTheClockRunningOutRetriesTheLevel() throws Exception {
		// Active 2 opens only level one, so the picker opens on it.
		store(2, each("0"), each("3"));
		phone = StartTest.toMainMenu();
		toLevelPicker(phone);
		phone.tap(160, 427);
		assertTrue(phone.until(7, 51, 20000));
		assertTrue(new Player(0).play(phone, 120000));
		assertTrue(Player.game()._heartPower < Player.game()._minHeartPower);
		// The short heart bar was asserted just above; this tap leaves state 7 and the same level
		// (index 0) comes back.
		Player.tap(phone, 160, 530, () -> GameLogic.currGameState != 7);
		assertTrue(phone.until(7, 51, 20000));
		assertEquals(0, level());

		// a clock of three seconds, which runs only while Lopez falls
		java.lang.reflect.Field clock = GameTemplate.class.getDeclaredField("_maxTimeForLevel");
		clock.setAccessible(true);
		// The private level clock is cut to 3000 ms by reflection so that time runs out. The retry
		// rebuilds the clock above a minute rather than keeping the patched value, and active
		// stays 2.
		clock.set(Player.game(), 3000L);
		assertTrue(new Player().play(phone, 30000));
		assertTrue(Player.game().isTimeEnd);
		Player.tap(phone, 160, 530, () -> GameLogic.currGameState != 7);
		assertTrue(phone.until(7, 51, 20000));
		assertEquals(0, level());
		assertTrue((Long) clock.get(Player.game()) > 60000);
		assertEquals("2", GameLogic.getRmsDataAt(1));
	}

	@Test
	public void aWeakerReplayKeepsTheBestScoreTheMedalAndTheOpenLevels() {
		// Level one holds 5000 with medal 0, and active 5 opens indices 0 to 3; the picker opens
		// on index 3, and three taps at the lower left step it back to level one.
		store(5, "5000;" + each("0").substring(2), "0;" + each("3").substring(2));
		phone = StartTest.toMainMenu();
		toLevelPicker(phone);
		for (int i = 0; i < 3; i++) {
			phone.tap(48, 530);
			phone.idle(1000);
		}
		phone.tap(160, 427);
		assertTrue(phone.until(7, 51, 20000));
		assertEquals(0, level());
		Player player = new Player();
		// With kisses set to 4 the run ends on medal 3, weaker than the stored 0, so the stored
		// score, medal and active level must not change.
		player.kisses = 4;
		assertTrue(player.play(phone, 120000));
		Player.statistics(phone);
		assertEquals(3, Player.game().currentMedal);
		Player.declineOffers(phone);
		assertTrue(phone.until(7, 51, 20000));
		assertEquals(1, level());
		assertEquals("5", GameLogic.getRmsDataAt(1));
		assertTrue(GameLogic.getRmsDataAt(7).startsWith("5000;0;"));
		assertTrue(GameLogic.getRmsDataAt(9).startsWith("0;3;"));
	}

	@Test
	public void winningLevelSixtyEndsTheCareerWithTheHighScores() {
		// Levels one to fifty-nine hold 2000 each, level sixty holds 0, and active 61 opens every
		// level, so the picker opens on index 59.
		store(61, each("2000").substring(5) + "0;", each("2"));
		phone = StartTest.toMainMenu();
		toLevelPicker(phone);
		phone.tap(160, 427);
		assertTrue(phone.until(7, 51, 20000));
		assertEquals(59, level());
		assertTrue(new Player().play(phone, 120000));
		assertTrue(Player.game()._heartPower >= Player.game()._minHeartPower);
		Player.statistics(phone);
		// The career total is the 59 stored scores plus this run, e.g. 118000 plus the new score.
		// It must appear in slot 3, in the game's score and at index 9 of the high-score table
		// under the name strings[21].
		int total = 59 * 2000 + Player.game().score;
		Player.declineOffers(phone);
		assertTrue(phone.until(6, 139, 20000));
		assertEquals(total, Main.gm.game.getScore());
		assertEquals("" + total, GameLogic.getRmsDataAt(3));
		phone.tap(60, 530);
		assertTrue(phone.until(6, 22, 20000));
		assertEquals(total, HighscoreView.playersPoints[9]);
		assertEquals(GameLogic.strings[21], HighscoreView.HighscoreName(9));
	}
}
