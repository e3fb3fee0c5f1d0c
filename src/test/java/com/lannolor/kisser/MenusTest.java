/*
 * Robolectric tests for the main menu and its sub-screens. Where needed, they seed the RMS_DATA
 * shared preferences with store before a start, then walk the screens with tapUntil, which taps
 * and waits for a state and sub-state pair. Afterwards they check the stored slots, the texts in
 * GameLogic.menu's rows and cells, and the sound objects. Music players are caught by a
 * MediaPlayer create listener into a static field, and effects are read from GameLogic's private
 * SoundPool through reflection.
 */
package com.lannolor.kisser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;

import com.lannolor.kisser.game.Cell;
import com.lannolor.kisser.game.GameLogic;
import com.lannolor.kisser.game.Row;
import com.lannolor.kisser.game.TextLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** The main menu's jobs: nickname, high scores, help, sound, reset and quit. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	/** Stores what a first launch saves, with the given slots ("key", "value", ...) changed. */
	static void store(String... slots) {
		// These values are written under the application context, where a phone started afterwards
		// finds them.
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("RMS_DATA", 0).edit();
		// The defaults set active level 2 in slot 1, total 0 in slot 3 and a ten-place table of
		// name;points pairs in slot 4. Slot 6 holds an empty nick as ";", 7 and 9 hold sixty
		// results of 0 and medals of 3, 8 leaves practice undone, and 11 holds the per-city flags.
		e.putString("0", "7").putString("1", "2").putString("2", "0").putString("3", "0").putString("4",
				"XYZ;2000000;XYZ;1900000;XYZ;1800000;XYZ;1700000;XYZ;1600000;XYZ;1500000;XYZ;1400000;XYZ;1300000;XYZ;1200000;XYZ;1100000;")
				.putString("5", "").putString("6", ";").putString("7", CareerTest.each("0")).putString("8", "0")
				.putString("9", CareerTest.each("3")).putString("10", "1").putString("11", "1;0;0;0;0;").putString("12", "1");
		// Overrides are applied after the defaults, as key and value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < slots.length; i += 2) {
			e.putString(slots[i], slots[i + 1]);
		}
		// commit writes synchronously, so the values are stored before the caller starts the
		// phone.
		e.commit();
	}

	/** Every text of the current menu screen, one line each. */
	static String menuText() {
		StringBuilder out = new StringBuilder();
		// Only TextLabel cells count; each label's text pieces are joined by spaces, one line per
		// label.
		for (Row row : GameLogic.menu.getRows()) {
			for (Cell cell : row.getCells()) {
				if (cell instanceof TextLabel) {
					out.append(String.join(" ", ((TextLabel) cell).getTexts())).append('\n');
				}
			}
		}
		return out.toString();
	}

	/** Whether the menu screen shows the text, however it is wrapped. */
	static boolean shows(String text) {
		// Whitespace is collapsed on both sides, so a text matches however the menu split it into
		// lines.
		return menuText().replaceAll("\\s+", " ").contains(text.replaceAll("\\s+", " ").trim());
	}

	static String cell(int row, int cell) {
		// Throws ClassCastException if the addressed cell is not a TextLabel.
		return String.join(" ", ((TextLabel) GameLogic.menu.getRowAt(row).getCellAt(cell)).getTexts());
	}

	static void tapUntil(Phone phone, int x, int y, int state, int sub) {
		phone.tap(x, y);
		assertTrue("no " + state + "/" + sub + " but " + Phone.state(), phone.until(state, sub, 10000));
	}

	@Test
	public void nicknameIsAskedAtTheFirstPlayAndSaved() {
		Phone phone = StartTest.toMainMenu();
		// Without a stored nick, Play opens 140/0 with the login field shown. The tap at (250,
		// 475) goes back to the menu and leaves slot 6 at ";".
		tapUntil(phone, 260, 225, 140, 0);
		assertEquals(View.VISIBLE, Main.loginField.getVisibility());
		tapUntil(phone, 250, 475, 6, 20);
		assertEquals(";", GameLogic.getRmsDataAt(6));
		tapUntil(phone, 260, 225, 140, 0);
		// right held past the repeat time with nothing to its right, then a key that types
		phone.main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		phone.idle(2000);
		phone.main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		// Neither the held arrow nor key 2 may leave the login screen, and confirming an empty
		// field keeps it open.
		phone.key(KeyEvent.KEYCODE_2);
		assertEquals("140/0", Phone.state());
		phone.tap(70, 475);
		phone.idle(1500);
		assertEquals("140/0", Phone.state());
		phone.type("loginField", "Valentino123");
		// Typed text is cut to ten characters, so "Valentino123" becomes "Valentino1".
		assertEquals("Valentino1", Main.loginField.getText().toString());
		tapUntil(phone, 70, 475, 6, 245);
		assertEquals("Valentino1", GameLogic.getRmsDataAt(6));
		assertEquals(View.INVISIBLE, Main.loginField.getVisibility());
		tapUntil(phone, 160, 530, 6, 21);
		tapUntil(phone, 45, 530, 6, 20);
		// With a nick stored, Play goes straight to 6/21.
		tapUntil(phone, 260, 225, 6, 21);
		phone.stop();
	}

	@Test
	public void highScoresShowThePlayersTotalAndMedals() {
		String medals = "0;0;0;1;1;2;";
		// Levels one to six carry medals 0, 0, 0, 1, 1 and 2 and the rest 3, so the fifth place's
		// medal row counts three of medal 0, two of medal 1 and one of medal 2.
		for (int i = 6; i < 60; i++) {
			medals += "3;";
		}
		store("3", "850000", "9", medals, "8", "1");
		Phone phone = StartTest.toMainMenu();
		tapUntil(phone, 140, 380, 6, 22);
		// 850000 ranks fifth, under the fixed 1000000; each place has a blank, a name and a medal row
		assertEquals(GameLogic.strings[21], cell(4 * 3 + 1, 1));
		assertEquals("850000", cell(4 * 3 + 1, 2));
		assertEquals("3", cell(4 * 3 + 2, 1));
		assertEquals("2", cell(4 * 3 + 2, 2));
		assertEquals("1", cell(4 * 3 + 2, 3));
		tapUntil(phone, 45, 530, 6, 20);
		phone.stop();
	}

	@Test
	public void helpShowsControlsObjectsAboutAndTheModes() {
		store("6", "Romeo");
		Phone phone = StartTest.toMainMenu();
		tapUntil(phone, 180, 451, 6, 23);
		tapUntil(phone, 160, 237, 6, 27);
		assertTrue(shows(GameLogic.strings[103]) && shows(GameLogic.strings[104]));
		tapUntil(phone, 45, 530, 6, 23);
		tapUntil(phone, 160, 451, 6, 24);
		// The about text must contain the versionName that game.Main reads.
		assertTrue(shows(GameLogic.strings[34]) && GameLogic.strings[34].contains(com.lannolor.kisser.game.Main.version));
		tapUntil(phone, 45, 530, 6, 23);
		// the ten object pages are a ring
		tapUntil(phone, 160, 344, 6, 127);
		assertTrue(shows(GameLogic.strings[112]));
		// Back from the first object page wraps to the last (136), and forward from there returns
		// to 127 and then 128; the middle key leaves for help.
		tapUntil(phone, 45, 530, 6, 136);
		assertTrue(shows(GameLogic.strings[121]));
		tapUntil(phone, 275, 530, 6, 127);
		tapUntil(phone, 275, 530, 6, 128);
		tapUntil(phone, 160, 530, 6, 23);
		tapUntil(phone, 45, 530, 6, 20);
		tapUntil(phone, 260, 225, 6, 21);
		// Each triple is the y of an entry on screen 6/21, the sub-state its info page opens and
		// the string index that page must show.
		int[][] info = {{237, 25, 129}, {344, 26, 130}, {451, 124, 131}};
		for (int[] page : info) {
			tapUntil(phone, 280, page[0], 6, page[1]);
			assertTrue(shows(GameLogic.strings[page[2]]));
			tapUntil(phone, 45, 530, 6, 21);
		}
		phone.stop();
	}

	/**
	 * The create listener sets this to the last MediaPlayer made, so after a track change it is
	 * the current one.
	 */
	private static volatile MediaPlayer music;

	static boolean musicPlaying() {
		return music != null && music.isPlaying();
	}

	static ShadowSoundPool effects() throws Exception {
		// soundFx is private and static, so it is read by reflection with a null receiver.
		java.lang.reflect.Field f = GameLogic.class.getDeclaredField("soundFx");
		f.setAccessible(true);
		return shadowOf((SoundPool) f.get(null));
	}

	@Test
	public void soundIsAskedAtLaunchAndTurnedOnAndOffInOptions() throws Exception {
		// Registered before the start so that the menu music's player is caught.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
		Phone phone = Phone.start();
		assertTrue(phone.until(3, 111, 20000));
		// Answering no at launch leaves audio off, and the menu track must stay silent.
		phone.tap(250, 403);
		assertTrue(phone.until(5, 0, 20000));
		assertFalse(GameLogic.audio);
		phone.tap(160, 300);
		assertTrue(phone.until(219, 0, 20000));
		phone.idle(500);
		phone.click("play_button");
		assertTrue(phone.until(6, 20, 20000));
		assertFalse(musicPlaying());
		tapUntil(phone, 100, 284, 6, 33);
		// clearPlayed keeps earlier effects out of the check below. The toggle at (160, 272)
		// starts the menu track when turned on and stops it when turned off, and one of the three
		// cmok effects must play along the way.
		effects().clearPlayed();
		phone.tap(160, 272);
		phone.idle(1500);
		assertTrue(GameLogic.audio);
		assertTrue(musicPlaying());
		assertEquals(R.raw.zmenu, shadowOf(music).getSourceResId());
		phone.tap(160, 272);
		phone.idle(1500);
		assertFalse(GameLogic.audio);
		assertFalse(musicPlaying());
		assertTrue(effects().wasResourcePlayed(R.raw.cmok1) || effects().wasResourcePlayed(R.raw.cmok2)
				|| effects().wasResourcePlayed(R.raw.cmok3));
		effects().clearPlayed();
		tapUntil(phone, 45, 530, 6, 20);
		// Leaving the options with audio off must play none of the cmok effects.
		assertFalse(effects().wasResourcePlayed(R.raw.cmok1) || effects().wasResourcePlayed(R.raw.cmok2)
				|| effects().wasResourcePlayed(R.raw.cmok3));
		phone.stop();
	}

	@Test
	public void pauseMenuTurnsTheGameMusicOffAndOn() {
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
		// Practice done and a nick stored, so Play leads straight to level one, whose track is
		// zg1.
		store("6", "Romeo", "8", "1");
		Phone phone = StartTest.toMainMenu();
		tapUntil(phone, 260, 225, 6, 21);
		tapUntil(phone, 160, 237, 6, 245);
		tapUntil(phone, 160, 427, 6, 30);
		phone.tap(160, 427);
		assertTrue(phone.until(7, 51, 20000));
		assertEquals(R.raw.zg1, shadowOf(music).getSourceResId());
		assertTrue(musicPlaying());
		// The top-right tap pauses (7/52). The toggle at (160, 285) stops the same in-game track
		// and then restarts it, and (160, 58) resumes the level.
		tapUntil(phone, 280, 65, 7, 52);
		phone.tap(160, 285);
		phone.idle(1500);
		assertFalse(GameLogic.audio);
		assertFalse(musicPlaying());
		phone.tap(160, 285);
		phone.idle(1500);
		assertTrue(GameLogic.audio);
		assertTrue(musicPlaying());
		assertEquals(R.raw.zg1, shadowOf(music).getSourceResId());
		phone.tap(160, 58);
		assertTrue(phone.until(7, 51, 10000));
		phone.stop();
	}

	@Test
	public void resetRestoresTheDefaultsOnlyOnYes() {
		// Non-default progress: active 4, total 850000, three scored levels with medals 0, 1 and
		// 2, practice done and a third flag set in slot 11.
		String medals = "0;1;2;", results = "900;800;700;";
		for (int i = 3; i < 60; i++) {
			medals += "3;";
			results += "0;";
		}
		store("1", "4", "3", "850000", "6", "Romeo", "7", results, "8", "1", "9", medals, "11", "1;0;1;0;0;");
		Phone phone = StartTest.toMainMenu();
		tapUntil(phone, 100, 284, 6, 33);
		// Reset asks first (3/112): No at (250, 403) keeps everything, and Yes at (70, 403)
		// restores the first-launch values in every checked slot except slot 11.
		tapUntil(phone, 160, 414, 3, 112);
		tapUntil(phone, 250, 403, 6, 33);
		assertEquals("4", GameLogic.getRmsDataAt(1));
		assertEquals("Romeo", GameLogic.getRmsDataAt(6));
		tapUntil(phone, 160, 414, 3, 112);
		tapUntil(phone, 70, 403, 6, 33);
		assertEquals("2", GameLogic.getRmsDataAt(1));
		assertEquals("0", GameLogic.getRmsDataAt(3));
		assertEquals(";", GameLogic.getRmsDataAt(6));
		assertTrue(GameLogic.getRmsDataAt(7).startsWith("0;0;0;0;"));
		assertEquals("0", GameLogic.getRmsDataAt(8));
		assertTrue(GameLogic.getRmsDataAt(9).startsWith("3;3;3;3;"));
		// a bought city stays bought
		assertEquals("1;0;1;0;0;", GameLogic.getRmsDataAt(11));
		tapUntil(phone, 45, 530, 6, 20);
		tapUntil(phone, 140, 380, 6, 22);
		// After a reset every high-score place shows "TQM", not the names store seeded.
		for (int place = 0; place < 10; place++) {
			assertEquals("TQM", cell(place * 3 + 1, 1));
		}
		tapUntil(phone, 45, 530, 6, 20);
		// With the nick cleared, Play asks for it again.
		tapUntil(phone, 260, 225, 140, 0);
		phone.stop();
	}

	@Test
	public void quitAsksAndEndsTheApp() {
		Phone phone = StartTest.toMainMenu();
		// Quit asks first (3/113): No returns to the menu, while Yes reaches state 9 and finishes
		// the activity.
		tapUntil(phone, 250, 510, 3, 113);
		tapUntil(phone, 250, 403, 6, 20);
		tapUntil(phone, 250, 510, 3, 113);
		phone.tap(70, 403);
		assertTrue(phone.until(9, 0, 10000));
		phone.idle(1000);
		assertTrue(phone.main.isFinishing());
	}
}
