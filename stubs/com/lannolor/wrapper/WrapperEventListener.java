/*
 * Stand-in (replacement) for WrapperEventListener of com.lannolor.wrapper, the maker's online-menu
 * client library, which cannot be had; written from its implementer (GameLogic's @Override
 * methods). What WrapperController asks of, and reports to, the game.
 */
package com.lannolor.wrapper;

public interface WrapperEventListener {
	/** Leave the online menu (the Play button). */
	void requestContinue();

	/** Quit the application. */
	void requestQuit();

	/** Result of an SMS send: 1 = sent, anything else = failure. */
	void smsNotify(int result);

	boolean goToURL(String url);

	int gamesPlayed();

	boolean downloadImages();

	boolean acceptRewardForAuthorization();

	void rewardForAuthorization();
}
