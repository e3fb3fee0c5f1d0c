/*
 * Brings a fresh launch to the online menu or to the main menu for other tests. It also checks
 * what the stored data holds after a first launch and what a second launch reads back. Each
 * assertTrue on Phone.until fails if that state is not reached within 20 s.
 */
package com.lannolor.kisser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.lannolor.kisser.game.GameLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** Launch, sound question, logo and splash to the online menu. */
	static Phone toOnlineMenu() {
		Phone phone = Phone.start();
		assertTrue(phone.until(3, 111, 20000));
		// This answer to the sound question leaves GameLogic.audio on, as the first-launch test
		// checks.
		phone.tap(70, 403);
		assertTrue(phone.until(5, 0, 20000));
		phone.tap(160, 300);
		assertTrue(phone.until(219, 0, 20000));
		phone.idle(500);
		assertEquals(View.VISIBLE, Main.mainMenuLayout.getVisibility());
		return phone;
	}

	/** The online menu's Play button to the main menu. */
	static Phone toMainMenu() {
		Phone phone = toOnlineMenu();
		phone.click("play_button");
		assertTrue(phone.until(6, 20, 20000));
		return phone;
	}

	@Test
	public void firstLaunchGoesToTheMainMenuAndStoresDefaults() {
		Phone phone = toMainMenu();
		assertTrue(GameLogic.audio);
		assertEquals("Profile", ((Button) phone.find("main_menu_button_1")).getText().toString());
		assertEquals(View.INVISIBLE, Main.mainMenuLayout.getVisibility());
		assertEquals("2", GameLogic.getRmsDataAt(1));
		assertEquals(";", GameLogic.getRmsDataAt(6));
		phone.stop();
	}

	@Test
	public void secondLaunchReadsTheStoredData() {
		toMainMenu().stop();
		// Data written between runs is read by the next Phone.start: the 5 written at index 1
		// comes back as getActiveLevel(2).
		GameLogic.setRmsDataAt("5", 1);
		GameLogic.setRmsDataAt("1", 8);
		Phone phone = Phone.start();
		assertTrue(phone.until(3, 111, 20000));
		assertEquals("2", GameLogic.getRmsDataAt(12));
		assertEquals(5, Main.gm.game.getActiveLevel(2));
		phone.stop();
	}
}
