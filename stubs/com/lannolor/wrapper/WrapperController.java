/*
 * Stand-in (replacement) for WrapperController of com.lannolor.wrapper, the maker's client library
 * for its portal server, which cannot be had; written from its callers (GameLogic, Main). A small
 * working client of the online menu: tabs, home screen, paged news and top scores, share list,
 * recommendation by SMS through an operator, profile form, more games, tariffs and virtual goods.
 * Its content comes from the portal stand-in (PortalServer, portal.properties) and every SMS goes
 * to the SMS stand-in (SmsGateway), each send answered by smsNotify. Main calls switchTab and
 * menuAction on the UI thread, the game calls start and the sends on its own threads, so the
 * public methods are synchronized.
 */
package com.lannolor.wrapper;

import android.content.Context;

import java.util.Hashtable;

public class WrapperController {
	/** Command ids, as Main and GameLogic send them. */
	static final int CMD_SELECT = 101;
	static final int CMD_BACK = 102;
	static final int CMD_CANCEL = 103;
	static final int CMD_NEXT = 104;
	static final int CMD_PREV = 105;
	static final int CMD_MORE = 106;
	static final int CMD_SEND = 107;
	static final int CMD_QUIT = 108;

	/** Screens: -1 is Home, 0..5 are also the tab ids (0 is the Play button). */
	static final int HOME = -1;
	static final int TAB_PLAY = 0;
	static final int TAB_PROFILE = 1;
	static final int TAB_NEWS = 2;
	static final int TAB_SCORES = 3;
	static final int TAB_SHARE = 4;
	static final int TAB_MORE = 5;
	static final int RECOMMEND = 6;
	static final int OPERATORS = 7;

	static final int SCORES_PER_PAGE = 10;
	static final int SHARE_RECOMMEND_ICON = 3;
	/** Keys of the profile form's values that Main sends back. */
	static final String[] PROFILE_KEYS = { "mail", "password", "nick", "newsletter" };
	static final String NUMBER_KEY = "number";

	private final PortalServer portal = new PortalServer();
	private WrapperMenuProvider menu;
	private WrapperEventListener listener;
	private int screen = HOME;
	private int page;
	/** The list selection last sent by Main, to tell which row the new click chose. */
	private boolean[] lastSelection;
	private int selected;
	/** The recommendation's phone number while the operator is chosen. */
	private String number;

	public static WrapperController getWrapperController(int type, Context ctx) {
		return new WrapperController();
	}

	public synchronized void setWrapperMenuProvider(WrapperMenuProvider provider) {
		menu = provider;
	}

	public synchronized void setWrapperEventListener(WrapperEventListener eventListener) {
		listener = eventListener;
	}

	public synchronized void start() {
		portal.connect(listener.gamesPlayed());
		TabControl[] tabs = new TabControl[6];
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = new TabControl(i, portal.get("tab." + i));
		}
		menu.createTabs(tabs);
		showHome();
	}

	public synchronized void switchTab(int tabId) {
		page = 0;
		if (tabId == TAB_PLAY) {
			listener.requestContinue();
		} else {
			show(tabId);
		}
	}

	public synchronized void menuAction(int cmdId) {
		action(cmdId, null, null);
	}

	public synchronized void menuAction(int cmdId, boolean[] selection) {
		action(cmdId, selection, null);
	}

	public synchronized void menuAction(int cmdId, Hashtable params) {
		action(cmdId, null, params);
	}

	public synchronized VirtualGood[] getVirtualGoods() {
		VirtualGood[] goods = new VirtualGood[portal.list("good").length];
		for (int i = 0; i < goods.length; i++) {
			goods[i] = new VirtualGood(String.valueOf(i + 1));
		}
		return goods;
	}

	public synchronized String getCurrency() {
		return portal.get("currency");
	}

	public synchronized String getTariffForScore() {
		return portal.get("tariff.score");
	}

	public synchronized String getTariffForVirtualGood(String goodId) {
		return portal.get("good." + goodId);
	}

	public synchronized String getNick() {
		return portal.getNick();
	}

	public synchronized String getScorePostImageURL() {
		return portal.get("score.image");
	}

	public synchronized void sendScoreSms(int score, int level, String nick) {
		listener.smsNotify(SmsGateway.sendPremium("SCORE " + score + " " + level + " " + nick, getTariffForScore()));
	}

	public synchronized void sendVirtualGoodSms(String goodId, String nick) {
		listener.smsNotify(SmsGateway.sendPremium("GOOD " + goodId + " " + nick, getTariffForVirtualGood(goodId)));
	}

	private void action(int cmdId, boolean[] selection, Hashtable params) {
		switch (cmdId) {
		case CMD_SELECT:
			if (selection != null) {
				select(chosenRow(selection));
			}
			break;
		case CMD_BACK:
		case CMD_CANCEL:
			show(HOME);
			break;
		case CMD_NEXT:
			if (page + 1 < pageCount()) {
				page++;
				show(screen);
			}
			break;
		case CMD_PREV:
			if (page > 0) {
				page--;
				show(screen);
			}
			break;
		case CMD_MORE:
			if (screen == TAB_NEWS) {
				listener.goToURL(portal.list("news")[page][2]);
			}
			break;
		case CMD_SEND:
			if (params != null && screen == TAB_PROFILE) {
				register(params);
			} else if (params != null && screen == RECOMMEND) {
				number = value(params, NUMBER_KEY);
				screen = OPERATORS;
				lastSelection = null;
				String[][] operators = portal.list("operator");
				String[] labels = new String[operators.length];
				for (int i = 0; i < labels.length; i++) {
					labels[i] = operators[i][0];
				}
				menu.createListMenu("Choose your operator", null, labels, true,
						new WCommand[] { new WCommand(CMD_SELECT, "OK"), new WCommand(CMD_CANCEL, "Cancel") });
			}
			break;
		case CMD_QUIT:
			listener.requestQuit();
			break;
		default:
			break;
		}
	}

	private void show(int target) {
		screen = target;
		lastSelection = null;
		switch (target) {
		case TAB_PROFILE:
			menu.createUserForm(portal.get("tab." + TAB_PROFILE),
					new String[] { "E-mail", "Password", "Nick", "Send me the newsletter" },
					new String[] { portal.getMail(), "", portal.getNick(), String.valueOf(portal.getNewsletter()) },
					null, new WCommand[] { new WCommand(CMD_SEND, "Save") }, PROFILE_KEYS);
			break;
		case TAB_NEWS: {
			String[] post = portal.list("news")[page];
			menu.createTextMenu(portal.get("tab." + TAB_NEWS), new ButtonControl(post[0], post[1], image(post[3]), post[2]),
					pageCommands(post[2].length() > 0 ? new WCommand(CMD_MORE, "More") : null));
			break;
		}
		case TAB_SCORES: {
			String[][] rows = portal.list("score");
			int first = page * SCORES_PER_PAGE;
			int count = Math.min(SCORES_PER_PAGE, rows.length - first);
			String[] ranks = new String[count];
			String[] nicknames = new String[count];
			String[] scores = new String[count];
			for (int i = 0; i < count; i++) {
				ranks[i] = String.valueOf(first + i + 1);
				nicknames[i] = rows[first + i][0];
				scores[i] = rows[first + i][1];
			}
			menu.createLeaderboard(portal.get("tab." + TAB_SCORES), rows.length, ranks, nicknames, scores,
					pageCommands(null));
			break;
		}
		case TAB_SHARE: {
			String[][] rows = portal.list("share");
			int[] icons = new int[rows.length];
			String[] labels = new String[rows.length];
			for (int i = 0; i < rows.length; i++) {
				icons[i] = Integer.parseInt(rows[i][0]);
				labels[i] = rows[i][1];
			}
			menu.createListMenu(portal.get("tab." + TAB_SHARE), icons, labels, false,
					new WCommand[] { new WCommand(CMD_SELECT, "OK") });
			break;
		}
		case TAB_MORE: {
			// The portal's games, then the client's own Exit row.
			String[][] games = portal.list("game");
			String[] labels = new String[games.length + 1];
			for (int i = 0; i < games.length; i++) {
				labels[i] = games[i][0];
			}
			labels[games.length] = "Exit game";
			menu.createListMenu(portal.get("tab." + TAB_MORE), null, labels, false,
					new WCommand[] { new WCommand(CMD_SELECT, "OK") });
			break;
		}
		case RECOMMEND:
			menu.createRecommendMenu(portal.get("recommend.title"), portal.get("recommend.label"),
					portal.get("recommend.text"), new WCommand[] { new WCommand(CMD_SEND, "Send") }, NUMBER_KEY);
			break;
		default:
			showHome();
			break;
		}
	}

	private void showHome() {
		screen = HOME;
		String[][] posts = portal.list("home");
		String[] titles = new String[posts.length];
		ButtonControl[] bcs = new ButtonControl[posts.length];
		for (int i = 0; i < posts.length; i++) {
			titles[i] = posts[i][0];
			bcs[i] = new ButtonControl(posts[i][1], posts[i][2], image(posts[i][3]), null);
		}
		menu.createMainMenu(titles, bcs, new WCommand[0]);
	}

	/** Next and Previous where such a page exists, and the given command (if any). */
	private WCommand[] pageCommands(WCommand more) {
		WCommand[] wcs = new WCommand[3];
		int n = 0;
		if (page + 1 < pageCount()) {
			wcs[n++] = new WCommand(CMD_NEXT, "Next");
		}
		if (page > 0) {
			wcs[n++] = new WCommand(CMD_PREV, "Previous");
		}
		if (more != null) {
			wcs[n++] = more;
		}
		WCommand[] result = new WCommand[n];
		System.arraycopy(wcs, 0, result, 0, n);
		return result;
	}

	private int pageCount() {
		if (screen == TAB_NEWS) {
			return portal.list("news").length;
		}
		if (screen == TAB_SCORES) {
			return (portal.list("score").length + SCORES_PER_PAGE - 1) / SCORES_PER_PAGE;
		}
		return 1;
	}

	/**
	 * Main keeps one selection array per list and only ever sets the clicked row, so the chosen
	 * row is the one that has become true since the last click; none means the same row again.
	 */
	private int chosenRow(boolean[] selection) {
		for (int i = 0; i < selection.length; i++) {
			if (selection[i] && (lastSelection == null || !lastSelection[i])) {
				selected = i;
				break;
			}
		}
		lastSelection = selection.clone();
		return selected;
	}

	private void select(int row) {
		if (screen == TAB_SHARE) {
			String[] item = portal.list("share")[row];
			if (Integer.parseInt(item[0]) == SHARE_RECOMMEND_ICON) {
				show(RECOMMEND);
			} else {
				listener.goToURL(item[2]);
			}
		} else if (screen == TAB_MORE) {
			String[][] games = portal.list("game");
			if (row < games.length) {
				listener.goToURL(games[row][1]);
			} else {
				menu.showPopup("Exit", "Do you want to leave the game?",
						new WCommand[] { new WCommand(CMD_QUIT, "Exit"), new WCommand(CMD_BACK, "Cancel") });
			}
		} else if (screen == OPERATORS) {
			screen = RECOMMEND;
			listener.smsNotify(SmsGateway.send(number, portal.list("operator")[row][0], portal.get("recommend.text")));
		}
	}

	private void register(Hashtable params) {
		menu.createProgressBar("Saving your profile...", new WCommand[0]);
		portal.register(value(params, PROFILE_KEYS[0]), value(params, PROFILE_KEYS[2]),
				Boolean.parseBoolean(value(params, PROFILE_KEYS[3])));
		menu.updateProgressBar(100);
		if (listener.acceptRewardForAuthorization()) {
			listener.rewardForAuthorization();
		}
		menu.showPopup(portal.get("tab." + TAB_PROFILE), "Your profile has been saved.",
				new WCommand[] { new WCommand(CMD_BACK, "OK") });
	}

	/** Main hands back Editables (and Strings): their text. */
	private static String value(Hashtable params, String key) {
		return params.get(key).toString();
	}

	/** A post's image, or null when it has none or the game does not want images. */
	private String image(String base64) {
		return base64.length() > 0 && listener.downloadImages() ? base64 : null;
	}
}
