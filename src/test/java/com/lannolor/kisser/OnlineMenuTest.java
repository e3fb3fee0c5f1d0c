/*
 * Drives the online menu through Phone. Each test launches to state 219 with
 * StartTest.toOnlineMenu, clicks tabs, buttons and list rows by resource id name or by visible
 * text, and checks the views, the dialogs shown and the links opened. Views are looked up again
 * after each click rather than held across it. Every test ends with phone.stop, which sets
 * MainView.wantQuit to end the game loop.
 */
package com.lannolor.kisser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The online menu (state 219): Main's overlay driven by the client in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMenuTest {
	/**
	 * Resolves the id from its resource name at run time and reads that view inside parent only,
	 * so a box's own title is read rather than the first match on screen. Precondition: the view
	 * exists under parent and is a TextView.
	 */
	private static String text(View parent, String name) {
		int id = parent.getResources().getIdentifier(name, "id", parent.getContext().getPackageName());
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Phone.find tries, in order, an id in a showing dialog, the activity's views, a public static
	 * field of Main, and then the first visible view showing that text.
	 */
	private static int visibility(Phone phone, String name) {
		return phone.find(name).getVisibility();
	}

	/** The link the last tap opened. */
	private static String opened(Phone phone) {
		// getNextStartedActivity removes the intent it returns, so successive calls read the
		// started activities in order. Precondition: the tap started an activity with a VIEW
		// intent.
		Intent intent = shadowOf(phone.main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	/**
	 * Message of the most recent AlertDialog, whether or not it is still showing.
	 */
	private static String popup() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void homeShowsTabsAndBoxesAndPlayLeadsToTheMainMenuAndBack() {
		Phone phone = StartTest.toOnlineMenu();
		String[] tabs = { "Profile", "News", "Top scores", "Share", "More" };
		for (int i = 0; i < tabs.length; i++) {
			// Tab buttons are numbered from 1, so index 0 is main_menu_button_1.
			assertEquals(tabs[i], ((Button) phone.find("main_menu_button_" + (i + 1))).getText().toString());
		}
		// Home holds two content boxes; the second is checked in full, including that its image is
		// shown.
		ViewGroup boxes = (ViewGroup) phone.find("scroll_content");
		assertEquals(2, boxes.getChildCount());
		View box = boxes.getChildAt(1);
		assertEquals("Top scores", text(box, "content_box_title"));
		assertEquals("Anna leads with 12800", text(box, "content_box_text_strong"));
		assertEquals("Register a profile and climb the table.", text(box, "content_box_text"));
		assertEquals(View.VISIBLE, box.findViewById(R.id.content_box_image).getVisibility());
		assertEquals(View.VISIBLE, visibility(phone, "play_button"));

		// Opening the Share tab hides Play; the home navigation button restores it and puts the
		// News box first again.
		phone.click("main_menu_button_4");
		assertEquals(View.INVISIBLE, visibility(phone, "play_button"));
		phone.click("navigation_home");
		assertEquals(View.VISIBLE, visibility(phone, "play_button"));
		assertEquals("News", text(phone.find("scroll_content"), "content_box_title"));

		// Play leaves the overlay for the game's main menu at 6/20, where mainMenuLayout is
		// hidden. The tap at 260,343 there leads back to state 219, and the overlay shows again.
		// Each until gives up after 20 s and returns false, failing the assertTrue.
		phone.click("play_button");
		assertTrue(phone.until(6, 20, 20000));
		assertEquals(View.INVISIBLE, Main.mainMenuLayout.getVisibility());
		phone.tap(260, 343);
		assertTrue(phone.until(219, 0, 20000));
		assertEquals(View.VISIBLE, Main.mainMenuLayout.getVisibility());
		phone.stop();
	}

	@Test
	public void newsPagesShowNextAndPreviousWherePagesExistAndMoreOpensThePost() {
		Phone phone = StartTest.toOnlineMenu();
		// News shows one post per page: the first has no previous arrow, the second no More link,
		// and the third no next arrow but a More link that opens the post's address.
		phone.click("main_menu_button_2");
		assertEquals("Two new districts to explore", text(phone.find("scroll_content"), "content_box_text_strong"));
		assertEquals(View.VISIBLE, visibility(phone, "navigation_right"));
		assertEquals(View.INVISIBLE, visibility(phone, "navigation_left"));
		phone.click("navigation_right");
		assertEquals("Themes for every mood", text(phone.find("scroll_content"), "content_box_text_strong"));
		assertEquals(View.INVISIBLE, visibility(phone, "content_box_more"));
		assertEquals(View.VISIBLE, visibility(phone, "navigation_left"));
		phone.click("navigation_right");
		assertEquals(View.INVISIBLE, visibility(phone, "navigation_right"));
		phone.click("content_box_more");
		assertEquals("http://download.example/news/contest", opened(phone));
		phone.stop();
	}

	@Test
	public void leaderboardShowsRankNickAndScorePagedByTen() {
		Phone phone = StartTest.toOnlineMenu();
		// Ten rows per page; the second page holds the remaining four, ranked from 11, so there
		// are 14 entries in all.
		phone.click("main_menu_button_3");
		ListView rows = (ListView) phone.find("list_menu_content");
		assertEquals(10, rows.getCount());
		View first = rows.getChildAt(0);
		assertEquals("1 Anna 12800", text(first, "leaderboard_position") + " " + text(first, "leaderboard_name")
				+ " " + text(first, "leaderboard_score"));
		assertEquals(View.INVISIBLE, visibility(phone, "navigation_left"));
		phone.click("navigation_right");
		// Waits longer after the page change before the list is read again.
		phone.idle(300);
		rows = (ListView) phone.find("list_menu_content");
		assertEquals(4, rows.getCount());
		assertEquals("11 Ada", text(rows.getChildAt(0), "leaderboard_position") + " " + text(rows.getChildAt(0), "leaderboard_name"));
		assertEquals(View.INVISIBLE, visibility(phone, "navigation_right"));
		assertEquals(View.VISIBLE, visibility(phone, "navigation_left"));
		phone.stop();
	}

	@Test
	public void shareListOpensFacebookAndTwitterAndTheRecommendForm() {
		Phone phone = StartTest.toOnlineMenu();
		// Each of the three share buttons must carry a drawable on its left side, which is index 0
		// of getCompoundDrawables.
		phone.click("main_menu_button_4");
		for (String label : new String[] { "Recommend to a friend", "Facebook", "Twitter" }) {
			assertNotNull(label, ((Button) phone.find(label)).getCompoundDrawables()[0]);
		}
		// Facebook and Twitter each start a VIEW intent, checked by address prefix only.
		phone.click("Facebook");
		assertTrue(opened(phone).startsWith("http://www.facebook.com/"));
		phone.click("Twitter");
		assertTrue(opened(phone).startsWith("http://twitter.com/"));
		phone.click("Recommend to a friend");
		assertEquals(View.VISIBLE, visibility(phone, "recommend_send"));
		phone.stop();
	}

	@Test
	public void recommendSendsThroughTheChosenOperatorFailsWithoutNumberAndCancelGoesBack() {
		Phone phone = StartTest.toOnlineMenu();
		phone.click("main_menu_button_4");
		phone.click("Recommend to a friend");
		// With a number typed, Send offers a three-item chooser. Picking an operator by its text,
		// found in the dialog's list, sends and confirms with a popup.
		phone.type("recommend_sms_number", "555123456");
		phone.click("recommend_send");
		assertEquals(3, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
		phone.click("Operator Two");
		assertEquals("SMS has been sent", popup());
		phone.click("OK");
		// An empty number still reaches the chooser, but the send then ends in an error popup.
		phone.type("recommend_sms_number", "");
		phone.click("recommend_send");
		phone.click("Operator One");
		assertEquals("Error sending sms", popup());
		phone.click("OK");
		// Cancel in the chooser closes it and goes back to the home screen, where Play is visible.
		phone.click("recommend_send");
		phone.click("Cancel");
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(View.VISIBLE, visibility(phone, "play_button"));
		phone.stop();
	}

	@Test
	public void profileIsSentOnlyWhenFilledAndComesBackWithNickAndNewsletter() {
		Phone phone = StartTest.toOnlineMenu();
		phone.click("main_menu_button_1");
		phone.type("profile_input_mail", "ann@example.org");
		phone.type("profile_input_nick", "Ann");
		// Mail and nick without a password send nothing: no dialog of any kind has been created in
		// this test.
		phone.click("profile_send");
		assertNull(ShadowDialog.getLatestDialog());
		phone.type("profile_input_pass", "secret");
		phone.click("profile_checkbox_newsletter");
		// With all fields filled, the progress dialog is shown during the send and closed before
		// the confirmation popup.
		phone.click("profile_send");
		assertTrue(ShadowDialog.getShownDialogs().contains(Main.progressDialog));
		assertFalse(Main.progressDialog.isShowing());
		assertEquals("Your profile has been saved.", popup());
		phone.click("OK");
		// The wrapper controller keeps the saved nick. Reopening Profile fills the form with it
		// and leaves the newsletter box ticked.
		assertEquals("Ann", Main.gm.getWrapperController().getNick());
		phone.click("main_menu_button_1");
		assertEquals("Ann", text(phone.find("content_view"), "profile_input_nick"));
		assertTrue(((CheckBox) phone.find("profile_checkbox_newsletter")).isChecked());
		phone.stop();
	}

	@Test
	public void moreGamesOpensTheChosenGame() {
		Phone phone = StartTest.toOnlineMenu();
		phone.click("main_menu_button_5");
		// The game's title is found as row text. Since the row has no click listener of its own
		// and sits in an AdapterView, Phone.click performs an item click on it.
		phone.click("Rooftop Runner");
		assertEquals("http://download.example/games/rooftop-runner", opened(phone));
		phone.stop();
	}
}
