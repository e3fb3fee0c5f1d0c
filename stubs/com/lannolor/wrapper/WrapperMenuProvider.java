/*
 * Stand-in (replacement) for WrapperMenuProvider of com.lannolor.wrapper, the maker's online-menu
 * client library, which cannot be had; written from its implementer (GameLogic's @Override
 * methods). The screens that WrapperController has the game show.
 */
package com.lannolor.wrapper;

public interface WrapperMenuProvider {
	void createTabs(TabControl[] tabs);

	void createMainMenu(String[] titles, ButtonControl[] posts, WCommand[] wcs);

	void createListMenu(String title, int[] iconsID, String[] labels, boolean forceView, WCommand[] wcs);

	void createTextMenu(String title, ButtonControl bc, WCommand[] wcs);

	void createLeaderboard(String title, int size, String[] ranks, String[] nicknames, String[] scores,
			WCommand[] wcs);

	void createRecommendMenu(String title, String numberFieldLabel, String smsText, WCommand[] wcs,
			String param);

	void createUserForm(String title, String[] labels, String[] values, int[] types, WCommand[] wcs,
			String[] extras);

	void createProgressBar(String text, WCommand[] wcs);

	void updateProgressBar(int progress);

	void showPopup(String title, String text, WCommand[] wcs);
}
