/*
 * Drives the app through its menus to a locked city and checks buying it by premium SMS. Unpaid,
 * theme 2 stays false and record 11 stays "1;0;0;0;0;". Paid, the third entry becomes 1 and still
 * holds after a restart. Both tests share the static SmsGateway.premiumPaid switch and GameLogic's
 * static state.
 */
package com.lannolor.kisser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannolor.kisser.game.GameLogic;
import com.lannolor.wrapper.SmsGateway;
import com.lannolor.wrapper.WrapperController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Buying a locked city by SMS from the Casanova city picker. */
@RunWith(RobolectricTestRunner.class)
public class ThemePurchaseTest {
	/**
	 * Runs after each test, even a failing one, so a paid answer left by one test cannot change
	 * the outcome of the next.
	 */
	@After
	public void unpaid() {
		SmsGateway.premiumPaid = false;
	}

	/** Main menu, Play, Casanova, and the second city (Moonville, theme 2) picked. */
	static void pickMoonville(Phone phone) {
		MenusTest.tapUntil(phone, 260, 225, 6, 21);
		MenusTest.tapUntil(phone, 160, 237, 6, 245);
		// The plain tap is followed by phone.idle(1000) before the city tap, so the picker has
		// time to come up.
		phone.tap(275, 530);
		phone.idle(1000);
		phone.tap(160, 427);
	}

	@Test
	public void lockedCityIsOfferedAndStaysLockedUnpaid() {
		MenusTest.store("6", "Romeo");
		Phone phone = StartTest.toMainMenu();
		pickMoonville(phone);
		assertTrue(phone.until(3, 316, 10000));
		WrapperController wc = Main.gm.getWrapperController();
		assertTrue(MenusTest.shows(GameLogic.strings[191]));
		// The offer must include the theme name from strings[149] and a price built from the
		// tariff of good "2" and the currency, both read from the same controller.
		assertTrue(GameLogic.strings[191].contains(GameLogic.strings[149] + " for " + wc.getTariffForVirtualGood("2") + " " + wc.getCurrency()));
		MenusTest.tapUntil(phone, 250, 475, 6, 245);
		MenusTest.tapUntil(phone, 160, 427, 3, 316);
		phone.tap(70, 475);
		assertTrue(phone.until(15, 244, 10000));
		MenusTest.tapUntil(phone, 160, 403, 6, 245);
		// Unpaid, theme 2 stays locked both in memory and in record 11, where only the first of
		// the five entries is 1.
		assertFalse(GameLogic._themes[2]);
		assertEquals("1;0;0;0;0;", GameLogic.getRmsDataAt(11));
		MenusTest.tapUntil(phone, 160, 427, 3, 316);
		phone.stop();
	}

	@Test
	public void paidCityUnlocksAndStaysUnlockedAfterARestart() {
		SmsGateway.premiumPaid = true;
		MenusTest.store("6", "Romeo");
		Phone phone = StartTest.toMainMenu();
		pickMoonville(phone);
		assertTrue(phone.until(3, 316, 10000));
		MenusTest.tapUntil(phone, 70, 475, 6, 245);
		// Paying flips only the entry at index 2 of record 11, the same index as the bought theme.
		assertEquals("1;0;1;0;0;", GameLogic.getRmsDataAt(11));
		MenusTest.tapUntil(phone, 160, 427, 6, 30);
		phone.stop();
		// The switch is cleared before the restart, so any unlock seen afterwards can come only
		// from stored data and not from a new payment.
		SmsGateway.premiumPaid = false;
		// a new process starts with only the first city; the stored data unlocks the bought one
		Arrays.fill(GameLogic._themes, 1, 5, false);
		phone = StartTest.toMainMenu();
		pickMoonville(phone);
		// The restarted run reaches the same target (6, 30) that the paid run reached just after
		// its purchase, not the locked offer at (3, 316).
		assertTrue(phone.until(6, 30, 10000));
		phone.stop();
	}
}
