package com.lannolor.kisser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannolor.kisser.game.GameLogic;
import com.lannolor.kisser.game.GameTemplate;
import com.lannolor.wrapper.WrapperController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** After a won level: the score SMS and the Facebook post offers. */
@RunWith(RobolectricTestRunner.class)
public class LevelEndPromptsTest {
	/** From stored progress (practice done), wins level 1 and goes on from its statistics to the score SMS offer. */
	static Phone toScoreSmsOffer() {
		MenusTest.store("6", "Romeo", "8", "1");
		Phone phone = StartTest.toMainMenu();
		MenusTest.tapUntil(phone, 260, 225, 6, 21);
		MenusTest.tapUntil(phone, 160, 237, 6, 245);
		MenusTest.tapUntil(phone, 160, 427, 6, 30);
		phone.tap(160, 427);
		assertTrue(phone.until(7, 51, 20000));
		// four of level 1's six girls look out of the middle row: the middle key jumps off the roof,
		// kisses them and then leaves the closing message for the statistics
		long end = System.currentTimeMillis() + 180000;
		while (GameTemplate._statCurrentState != 5) {
			assertTrue(System.currentTimeMillis() < end);
			phone.tap(160, 530);
			phone.idle(400);
		}
		phone.tap(60, 530);
		phone.idle(1000);
		assertEquals(7, GameTemplate._statCurrentState);
		return phone;
	}

	static void waitForLevel2(Phone phone) {
		long end = System.currentTimeMillis() + 20000;
		while (((GameTemplate) Main.gm.game).getActualLevel() != 1 || GameLogic.currGameState != 7) {
			assertTrue(System.currentTimeMillis() < end);
			phone.idle(100);
		}
	}

	@Test
	public void scoreSmsIsUnpaidThenTheScoreIsPostedAndTheGameGoesOn() {
		Phone phone = toScoreSmsOffer();
		WrapperController wc = Main.gm.getWrapperController();
		assertTrue(GameLogic.strings[194].contains(wc.getTariffForScore() + " " + wc.getCurrency()));
		int score = ((GameTemplate) Main.gm.game).resultsCassanovaMode[0];
		phone.tap(70, 475);
		// the billing stand-in answers unpaid: the failure screen
		assertTrue(phone.until(15, 244, 10000));
		assertTrue(ShadowLog.getLogsForTag("SmsGateway").stream().anyMatch(log -> log.msg.contains("SCORE " + score + " ")));
		phone.tap(160, 403);
		assertTrue(phone.until(7, 51, 10000));
		assertEquals(8, GameTemplate._statCurrentState);
		phone.tap(70, 475);
		waitForLevel2(phone);
		assertTrue(ShadowLog.getLogsForTag("Facebook").stream()
				.anyMatch(log -> log.msg.startsWith("feed: description") && log.msg.contains("scored " + score + ".")));
		phone.stop();
	}

	@Test
	public void noSkipsTheScoreSmsAndThePost() {
		Phone phone = toScoreSmsOffer();
		phone.tap(250, 475);
		phone.idle(1000);
		assertEquals("7/51", Phone.state());
		assertEquals(8, GameTemplate._statCurrentState);
		phone.tap(250, 475);
		waitForLevel2(phone);
		assertTrue(ShadowLog.getLogsForTag("SmsGateway").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("Facebook").isEmpty());
		phone.stop();
	}
}
