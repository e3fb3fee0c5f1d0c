/*
 * Runs the game's state machine and connects the wrapper menu layer to the Android screens in
 * com.lannolor.kisser.Main. changeState either runs the exit, transition and entry actions at once, or
 * sets the state to 0 (loading) and hands them to a loader thread whose run method commits the
 * next state after a full progress bar and once pause is false. interrupt saves the current state,
 * sub-state and audio, and resume restores them either directly or through a threaded changeState.
 * Each wrapper create* callback keeps its WCommand array in wCommands before handing the screen to
 * Main. The class also holds a parent/child menu tree in two Hashtables, preference storage keyed
 * by integer index, gradient and text drawing, and readers for language tables and packed raw
 * resources.
 */
package com.lannolor.kisser.game;

import android.graphics.Bitmap;

import com.lannolor.kisser.MainView;
import com.lannolor.kisser.j2me.Font;
import com.lannolor.kisser.j2me.Graphics;
import com.lannolor.kisser.j2me.Image;
import com.lannolor.wrapper.ButtonControl;
import com.lannolor.wrapper.TabControl;
import com.lannolor.wrapper.WCommand;
import com.lannolor.wrapper.WrapperController;
import com.lannolor.wrapper.WrapperEventListener;
import com.lannolor.wrapper.WrapperMenuProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

public class GameLogic implements Runnable, WrapperEventListener, WrapperMenuProvider {
	/**
	 * Starts at 10, which is one of the states in which think never restarts audio.
	 */
	public static int currGameState = 10;
	public static int currSubState = -1;

	public static int keyPressedBuffer;
	public static int keyReleasedBuffer;
	public static int keyRepeatedBuffer;

	/**
	 * Score that addNewRecordToRMSHighcore compares against the lowest entry of the highscore
	 * table.
	 */
	private int newRekordAddToHighscores;
	public static String smsNick;
	static public String[] strings;

	static boolean showPopup;
	private boolean sendResult;
	private boolean sending;
	public static Font font;
	public static GraphicFont gFont;

	/**
	 * Written from the loader thread by preloadImages (0 to 80) and showFullLoadingBar (100). It
	 * is volatile so other threads see new values without locking.
	 */
	private static volatile int loadProgress;
	public static final String[] fileNames = {"zmenu", "zg1" };

	private static boolean _interruptEvent;
	private static boolean _restartAudioEvent;
	public static WrapperController wc;
	public static boolean changeResumedState = false;
	public static boolean audio = false;
	public static int currAudio;
	public static int gamesStarted;
	public IGame game;
	private Hashtable menuChildren;
	private Hashtable menuParent;
	WCommand[] wCommands;
	int wMenuType;

	/**
	 * State 7 jumps straight to sub-state 51, then pushes key 90 into the game. State 219 closes
	 * the wrapper menu and goes back to menu state 6, sub-state 20, on the loader thread,
	 * restarting audio track 0 if sound is on.
	 */
	@Override
	public void requestContinue() {
		switch (getGameState()) {
		case 7:
			changeState(7, 51, 0, false);
			((GameTemplate) game)._statCurrentState = 8;
			game.keyPressed(90);
			break;
		case 219:
			com.lannolor.kisser.Main.hideWrapperMenu();
			changeState(6, 20, 1, true);
			if (GameLogic.audio) {
				changeAudio(0, -1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public int gamesPlayed() {
		return gamesStarted;
	}

	@Override
	public boolean downloadImages() {
		return true;
	}

	public WrapperController getWrapperController() {
		return wc;
	}

	@Override
	public void createTabs(TabControl[] tabs) {
		com.lannolor.kisser.Main.createTabs(tabs);
	}

	@Override
	public void createMainMenu(String[] strings, ButtonControl[] bcs, WCommand[] wcs) {
		// Every create* callback stores its commands here, so the array always belongs to the
		// screen shown most recently.
		wCommands = wcs;
		com.lannolor.kisser.Main.showMainMenu(strings, bcs, wcs);
	}

	@Override
	public void createListMenu(String title, int[] iconsID, String[] labels, boolean forceView, WCommand[] wcs) {
		wCommands = wcs;
		// With forceView set, icons are never loaded and Main gets a null bitmap array.
		if (forceView) {
			com.lannolor.kisser.Main.showListMenu(title, null, labels, forceView, wcs);
		} else {
			Bitmap[] bitmaps = null;
			if (iconsID != null) {
				bitmaps = new Bitmap[iconsID.length];
				for (int i = 0; i < bitmaps.length; i++) {
					try {
						// Only icon ids 3, 10 and 11 have images. Other ids, and any image that
						// fails to load, leave a null slot, so one bad icon does not stop the menu
						// from showing.
						switch (iconsID[i]) {
						case 3:
							bitmaps[i] = Image.createImage("/m_recommend_30x25.png").getBitmap();
							break;
						case 10:
							bitmaps[i] = Image.createImage("/m_fbicon_18x36.png").getBitmap();
							break;
						case 11:
							bitmaps[i] = Image.createImage("/m_twicon_28x35.png").getBitmap();
							break;
						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			com.lannolor.kisser.Main.showListMenu(title, bitmaps, labels, forceView, wcs);
		}
	}

	@Override
	public void createTextMenu(String title, ButtonControl bc, WCommand[] wcs) {
		wCommands = wcs;
		for (int i = 0; i < wcs.length; i++) {
			System.out.println("wcs[" + i + "]: " + wcs[i].id);
		}
		com.lannolor.kisser.Main.showTextMenu(title, bc, wcs);
	}

	@Override
	public void createLeaderboard(String title, int size, String[] ranks, String[] nicknames, String[] scores,
			WCommand[] wcs) {
		System.out.println("createLeaderboard");
		wCommands = wcs;
		com.lannolor.kisser.Main.showLeaderboards(title, size, ranks, nicknames, scores, wcs);
	}

	@Override
	public void createRecommendMenu(String titleString, String numberFieldLabel, String smsText, WCommand[] wcs,
			String param) {
		System.out.println("createRecommendMenu");
		wCommands = wcs;
		com.lannolor.kisser.Main.showRecommendMenu(titleString, numberFieldLabel, smsText, wcs, param);
	}

	@Override
	public void createUserForm(String title, String[] labels, String[] values, int[] types, WCommand[] wcs,
			String[] extras) {
		System.out.println("createUserForm");
		wCommands = wcs;
		com.lannolor.kisser.Main.showProfileMenu(title, labels, values, types, wcs, extras);
	}

	public void commandAction(int commandType) {
		System.out.println("commandAction: " + commandType);
		// Switches to view 0 only for command type 3 while the wrapper menu type is 6. All other
		// commands are only logged.
		if (commandType == 3 && wMenuType == 6) {
			com.lannolor.kisser.Main.changeView(0);
		}
	}

	@Override
	public void createProgressBar(String text, WCommand[] wcs) {
		System.out.println("createProgressBar");
		com.lannolor.kisser.Main.showProgressBar(text);
		wCommands = wcs;
	}

	@Override
	public void updateProgressBar(int progress) {
	}

	@Override
	public void showPopup(String title, String text, WCommand[] wcs) {
		System.out.println("showPopup");
		com.lannolor.kisser.Main.showPopup(title, text, wcs);
		wCommands = wcs;
	}

	@Override
	public boolean acceptRewardForAuthorization() {
		return false;
	}

	@Override
	public void smsNotify(int result) {
		System.out.println("smsNotify GameLogic");
		sending = false;
		// In state 219 the result only drives a popup. Elsewhere a success (result 1) resets
		// gamesStarted and saves slot 10, while a failure only clears sendResult.
		if (GameLogic.currGameState == 219) {
			if (result == 1) {
				com.lannolor.kisser.Main.showSmsSentPopup("SMS has been sent", "OK");
			} else {
				com.lannolor.kisser.Main.showSmsSentPopup("Error sending sms", "OK");
			}
		} else {
			if (result == 1) {
				sendResult = true;
				gamesStarted = 0;
				game.save(10, false);
			} else {
				sendResult = false;
			}
		}

	}

	public void createLanguageMenu() {
	}

	private String[] getOptionsMenu(int menu) {
		// The menu must have children registered through makeMenu. For a leaf, hier is null and
		// reading its length throws.
		int[] hier = (int[]) menuChildren.get(new Integer(menu));
		String[] names = new String[hier.length];
		for (int i = 0; i < hier.length; i++) {
			names[i] = getNameMenu(hier[i]);
		}
		return names;
	}

	private int getNextMenu(int menu, int pos) {
		// Returns -1 for a menu with no children. pos must be a valid index into the child array.
		int[] hier = (int[]) menuChildren.get(new Integer(menu));
		return hier == null ? -1 : hier[pos];
	}

	private int getPrevMenu(int menu) {
		Integer parent = (Integer) menuParent.get(new Integer(menu));
		return parent == null ? -1 : parent.intValue();
	}

	// position of the menu among its parent's children, 0 for a root menu
	public int getIndexMenu(int menu) {
		// Returns -1 when the menu has a parent but is not among that parent's current children,
		// which can happen after bindChildren replaces the child list.
		int prev = getPrevMenu(menu);
		if (prev == -1) {
			return 0;
		}
		int[] hier = (int[]) menuChildren.get(new Integer(prev));
		for (int i = 0; i < hier.length; i++) {
			if (hier[i] == menu) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Registers the link in both directions. If a menu is registered again with a new list, the
	 * old children keep their parent entry.
	 */
	private void makeMenu(int menu, int[] submenu) {
		bindChildren(menu, submenu);
		for (int i = 0; i < submenu.length; i++) {
			bindParent(submenu[i], menu);
		}
	}

	private void bindParent(int menu, int parent) {
		Integer key = new Integer(menu);
		if (menuParent.containsKey(key)) {
			menuParent.remove(key);
		}
		menuParent.put(new Integer(menu), new Integer(parent));
	}

	private void bindChildren(int menu, int[] children) {
		Integer key = new Integer(menu);
		if (menuChildren.containsKey(key)) {
			menuChildren.remove(key);
		}
		menuChildren.put(new Integer(menu), children);
	}

	// highscoreResults holds pairs of (nick, score), sorted from best to worst
	private void addNewRecordToRMSHighcore() {
		// The new entry always uses strings[21] as its nickname.
		smsNick = strings[21];
		GameTemplate template = (GameTemplate) game;
		// The last slot of the array is the score of the worst pair, so a new record must beat it
		// to enter the table.
		int minResult = Integer.parseInt(template.highscoreResults[template.highscoreResults.length - 1]);
		if (newRekordAddToHighscores > minResult) {
			String[] tabHighscores = ((GameTemplate) game).highscoreResults;
			int i;
			for (i = 0; i < tabHighscores.length; i += 2) {
			}
			// Walks the pairs from worst to best and stops at the first pair with a higher score,
			// then puts the new pair just below it. The worst pair drops off the end. Example:
			// [A,50,B,30,C,10] with 20: at i=4, 10 is not above 20; at i=2, 30 is, so B moves to
			// slots 4-5 and the result is [A,50,B,30,nick,20].
			for (i = tabHighscores.length - 2; i >= 0; i -= 2) {
				// A tie never counts as higher. With 30 in the example above, the entry goes in at
				// slot 2, above the existing 30.
				if (Integer.parseInt(tabHighscores[i + 1]) > newRekordAddToHighscores) {
					for (; Integer.parseInt(tabHighscores[i + 1]) == newRekordAddToHighscores; i += 2) {
					}
					// Shifts pairs i through length-4 down by one pair. Pair i is copied to i+2,
					// and that copy is then overwritten by the new entry.
					for (int j = tabHighscores.length - 4; j >= i; j -= 2) {
						tabHighscores[j + 2] = tabHighscores[j];
						tabHighscores[j + 3] = tabHighscores[j + 1];
					}
					if (i != tabHighscores.length) {
						tabHighscores[i + 2] = smsNick;
						tabHighscores[i + 3] = "" + newRekordAddToHighscores;
					}
					break;
				}
				// No pair beats the new score, so it becomes the top entry and everything moves
				// down one pair.
				if (i == 0) {
					for (int j = tabHighscores.length - 4; j >= i; j -= 2) {
						tabHighscores[j + 2] = tabHighscores[j];
						tabHighscores[j + 3] = tabHighscores[j + 1];
					}
					tabHighscores[i] = smsNick;
					tabHighscores[i + 1] = "" + newRekordAddToHighscores;
					break;
				}
			}
			for (i = 0; i < tabHighscores.length; i += 2) {
			}
			((GameTemplate) game).highscoreResults = tabHighscores;
			// Slot 4 is saved only when the table has actually changed.
			game.save(4, false);
		}
	}

	/**
	 * Order per tick: input, an audio restart once timeLoop has passed (skipped in states 10, 8,
	 * 219, 4, 5, 1 and 0), buffered keys when useKeyBuffer is on, game logic, then any pending
	 * player event.
	 */
	public void think() {
		processInput();
		if (System.currentTimeMillis() > timeLoop && currGameState != 10 && currGameState != 8
				&& currGameState != 219 && currGameState != 4 && currGameState != 5 && currGameState != 1
				&& currGameState != 0) {
			play(currAudio, -1);
		}
		if (useKeyBuffer) {
			// Keys are dispatched as pressed, then released, then repeated. Types 0, 1 and 2 tell
			// handleKey which kind each is.
			handleKey(keyPressedBuffer, 0);
			handleKey(keyReleasedBuffer, 1);
			handleKey(keyRepeatedBuffer, 2);
			// marker value for "no key buffered"
			keyPressedBuffer = 998877;
			keyReleasedBuffer = 998877;
			keyRepeatedBuffer = 998877;
		}
		handleLogic();
		if (_restartAudioEvent || _interruptEvent) {
			handlePlayerEvent();
		}
	}

	/**
	 * Only records a change for later. changeState and interrupt both clear readyToChange, so an
	 * interrupt cancels a pending prepared change.
	 */
	public void prepareToChange(int nextState, int nextSubState, int transition,
			boolean thread) {
		readyToChange = true;
		this.readyState = nextState;
		this.readySubState = nextSubState;
		this.readyTransition = transition;
		this.readyThread = thread;
	}



	public void changeState(int nextState, int nextSubState, int transition,
			boolean thread) {
		// The synchronous path runs all actions on the caller's thread and commits before it
		// returns.
		if (thread == false) {
			GameLogic.nextGameState = nextState;
			GameLogic.prevGameState = currGameState;

			GameLogic.nextSubState = nextSubState;
			GameLogic.prevSubState = GameLogic.currSubState;

			GameLogic.transition = transition;
			actionState();

			// The new state comes from nextGameState after actionState has run, not from the
			// parameter, so the static value at that moment becomes current.
			currGameState = GameLogic.nextGameState;
			GameLogic.currSubState = nextSubState;

		} else {
			// The threaded path shows state 0 (loading) at once, which also stops think from
			// restarting audio. run commits the real state when it finishes.
			GameLogic.loadProgress = 0;
			showFullLoader = false;
			
			GameLogic.prevGameState = currGameState;
			currGameState = 0;

			GameLogic.nextGameState = nextState;
			GameLogic.nextSubState = nextSubState;

			GameLogic.prevSubState = GameLogic.currSubState;
			GameLogic.transition = transition;
			threadLoad = new Thread(this);
			threadLoad.start();
		}
		readyToChange = false;
	}

	private static int nextGameState = -1;
	private static int prevGameState = -1;
	private static int prevSubState = -1;
	public static int nextSubState = -1;
	private static int transition = -1;
	private boolean useKeyBuffer;
	private boolean readyToChange;
	private int readyState;
	private int readySubState;
	private int readyTransition;
	private boolean readyThread;
	public static boolean pause;

	/**
	 * Three cases. (1) The sub-state stays the same and is not 0: only the transition runs. (2)
	 * The sub-state changes within the same state: exit the old sub-state, transition, enter the
	 * new one. (3) The state changes: exit the sub-state then the state, transition on the states,
	 * enter the state then the sub-state. The check uses currSubState before it has been updated.
	 */
	private void actionState() {
		if (GameLogic.currSubState != 0
				&& GameLogic.currSubState == nextSubState) {
			actionTrans(GameLogic.prevSubState, nextSubState);
		} else if (currGameState == nextGameState) {
			actionExit(prevSubState);

			actionTrans(GameLogic.prevSubState, nextSubState);

			actionEntry(nextSubState);
		} else {
			actionExit(prevSubState);
			actionExit(prevGameState);

			actionTrans(GameLogic.prevGameState, nextGameState);

			actionEntry(nextGameState);
			actionEntry(nextSubState);
		}
	}

	public static long timeLoop;
	private Thread threadLoad;
	private boolean drawLoadBar;
	private boolean showFullLoader;

	@Override
	public void run() {
		// An exception thrown by a state action is only logged, so the loader still finishes and
		// commits the next state.
		try {
			actionState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		showFullLoadingBar();
		// Commits only after pause clears, checking every 200 ms. An interrupt during loading
		// therefore holds the new state back until resume.
		while (pause) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		currGameState = GameLogic.nextGameState;
		currSubState = GameLogic.nextSubState;
		threadLoad = null;
		drawLoadBar = false;
	}


	private void showFullLoadingBar() {
		loadProgress = 100;
		showFullLoader = true;
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Labels for logging. States such as 10 and 219 fall into the "UNKNOWN" case.
	 */
	public static String getStateName(int state) {
		String str = "STATE";
		switch (state) {

		case 0:
			str = "STATE_LOADING";
			break;
		case 4:
			str = "STATE_LOGO";
			break;
		case 5:
			str = "STATE_SPLASH";
			break;
		case 6:
			str = "STATE_MENU";
			break;
		case 7:
			str = "STATE_GAME";
			break;
		case 1:
			str = "STATE_START";
			break;
		case 8:
			str = "STATE_INTERRUPT";
			break;
		case 3:
			str = "STATE_QUESTION";
			break;
		default:
			str = "UNKNOWN " + state;
		}
		return str;
	}

	private int lastSubState;
	private int lastState;
	private int lastAudio;

	public void interrupt(int state) {
		// A second interrupt 8 while already in state 8 is ignored. Otherwise the saved state
		// would be replaced by the interrupt state itself.
		if (state == 8
				&& currGameState == 8) {
		} else {
			// Saved before currGameState is overwritten, so resume can restore the state,
			// sub-state and audio track.
			lastState = currGameState;
			lastSubState = currSubState;
			lastAudio = currAudio;
			switch (state) {
			case 8:
				com.lannolor.kisser.Main.changeView(8);
				if (GameLogic.audio) {
					changeAudio(-1, -1);
				}
				break;
			default:
				break;
			}

			readyToChange = false;
			currGameState = state;
			pause(true);
		}
	}

	/**
	 * Returns to the state saved by interrupt().
	 */
	public void resume() {
		// If changeResumedState is set, the saved state is loaded again through the loader thread,
		// which itself waits for pause to clear. Otherwise state, sub-state and audio are restored
		// directly and the view switches back.
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (changeResumedState) {
			changeState(lastState, lastSubState, 0, true);
			changeResumedState = false;
		} else {
			currGameState = lastState;
			currSubState = lastSubState;
			currAudio = lastAudio;
			if (GameLogic.audio) {
				changeAudio(currAudio, -1);
			}
			com.lannolor.kisser.Main.changeView(9);
			pause(false);
		}
	}

	public static MainView view;
	private static int[] _currClips;
	
	/**
	 * The index becomes the preference key as a decimal string, so index 3 is stored under "3".
	 */
	public static void setRmsDataAt(String data, int index) {
		view.writePreference(String.valueOf(index), data);
	}

	public static String getRmsDataAt(int index) {
		String result = null;
		result = view.readPreference(String.valueOf(index));
		return result;
	}
	
	/**
	 * Returns 0 when the key is missing or its value is not a number.
	 */
	public static int getRmsDataAtAsInt(int index) {
		int res = 0;
		String str = getRmsDataAt(index);
		if (str != null) {
			try {
				res = Integer.parseInt(str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	public static void deleteRms() {
		view.clearPreference();
	}

	/**
	 * Looks only at key 0, so the store counts as empty whenever that key is missing.
	 */
	public static final boolean isRmsEmpty() {
		return getRmsDataAt(0) == null;
	}

	/**
	 * Uses 10-bit fixed point. Band i has color c1 + i*(c2-c1)/grain and is one grain-th of the
	 * length thick, plus 1 pixel to cover rounding gaps. Only n bands are drawn, so n equal to
	 * grain fills the whole area, and grain must not be 0. Example: h=100 and grain=8 give
	 * dAdd=12800 (12.5 px), so bands are 13 px tall starting near y, y+12, y+25. A red channel
	 * from 0 to 255 reaches 127 at i=4.
	 */
	static public void drawGradient(Graphics g, int x, int y, int w, int h,
			int c1, int c2, int grain, int n, boolean vertical) {
		int r1 = (c1 & 0xFF0000) >> 16;
		int g1 = (c1 & 0x00FF00) >> 8;
		int b1 = (c1 & 0X0000FF);
		int r2 = (c2 & 0xFF0000) >> 16;
		int g2 = (c2 & 0x00FF00) >> 8;
		int b2 = (c2 & 0X0000FF);
		int grainFixed = grain << 10;

		int p;

		if (vertical) {
			p = y << 10;
		} else {
			p = x << 10;
		}

		int dAdd;
		if (vertical) {
			dAdd = (h << 10) / grain;
		} else {
			dAdd = (w << 10) / grain;
		}

		int j;
		int size;
		int r;
		int gr;
		int b;
		for (int i = 0; i < n; i++) {
			r = r1 + ((i * (r2 - r1)) << 10) / grainFixed;
			gr = g1 + ((i * (g2 - g1)) << 10) / grainFixed;
			b = b1 + ((i * (b2 - b1)) << 10) / grainFixed;
			g.setColor(r, gr, b);
			if (vertical) {
				j = p >> 10;
				size = (dAdd >> 10) + 1;
				g.fillRect(x, j, w, size);
			} else {
				j = p >> 10;
				size = (dAdd >> 10) + 1;
				g.fillRect(j, y, size, h);
			}
			p += dAdd;
		}
	}

	public void drawString(Graphics g, String text, int x, int y,
			int align, int fontType) {
		// Type 2 uses the bitmap font and type 1 the system font. Any other type draws nothing.
		if (fontType == 2) {
			gFont.drawString(g, text, x, y, align);
		} else if (fontType == 1) {
			g.setFont(font);
			g.drawString(text, x, y,  align);
		}
	}

	public void repaint() {
		MainCanvas.repaintRequest = true;
	}

	public static String[] readLanguage(String filePath) throws Exception {
		// The language table is the raw resource named filePath in this package. Its format is a
		// count followed by that many UTF strings.
		int rawFileID = MainView.resources.getIdentifier(filePath, "raw", "com.lannolor.kisser");
		InputStream inputstream = MainView.resources.openRawResource(rawFileID);
		DataInputStream datainputstream = new DataInputStream(inputstream);
		int len = datainputstream.readInt();
		String[] strings = new String[len];
		for (int i = 0; i < len; i++) {
			strings[i] = datainputstream.readUTF();
		}
		datainputstream.close();
		return strings;
	}

	public static byte[] readFromJar(String file, String filePath) {
		byte[] res = null;

		// With a pack path, the name keeps its last '/' onward and is looked up in the pack. A
		// name with no '/' returns null. Without a pack path, the classpath resource is copied one
		// byte at a time. A missing resource ends in the catch and returns null.
		if (filePath != null) {
			int index = file.lastIndexOf('/');
			if (index != -1) {
				file = file.substring(index);
				res = readFromRaw(file, filePath);
			}
		} else {
			try {
				InputStream is = (file).getClass().getResourceAsStream(file);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				while (true) {
					int ch = is.read();
					if (ch == -1)
						break;
					bos.write(ch);
				}
				res = bos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	private static String _bufferedRawFile;
	private static DataInputStream _bufferedRawFileData;

	public static void bufferRawFile(String file) {
		// While a file is buffered, readFromRaw reads entries from this in-memory stream instead
		// of opening filePath.
		_bufferedRawFile = file;
		_bufferedRawFileData = new DataInputStream(new ByteArrayInputStream(readFromJar(file, null)));
	}

	public static void disposeBufferRawFile(String file) {
		_bufferedRawFile = null;
		_bufferedRawFileData = null;
	}

	// the raw pack is: file count, then for each file its name, length and data
	public static byte[] readFromRaw(String file, String filePath) {
		// Each entry in the pack is a UTF name, a long length and the data. Entries are matched by
		// exact name after any directory part is stripped, and entries that do not match are
		// skipped by their length. Returns null when no entry matches or reading fails.
		byte[] res = (byte[]) null;
		try {
			int index = file.lastIndexOf('/');
			if (index != -1) {
				index++;
				file = file.substring(index);
			}

			DataInputStream dis = null;
			if (_bufferedRawFile != null && _bufferedRawFileData != null) {
				dis = _bufferedRawFileData;
			} else {
				InputStream is = file.getClass().getResourceAsStream(filePath);
				dis = new DataInputStream(is);
			}
			int n = dis.readInt();
			for (int i = 0; i < n; i++) {
				String name = dis.readUTF();
				long len = dis.readLong();
				if (file.compareTo(name) == 0) {
					res = new byte[(int) len];
					int offset = 0;
					int b = 0;
					// A single read may return fewer bytes than asked, so the loop continues until
					// the buffer is full or the stream ends.
					do {
						b = dis.read(res, offset, res.length - offset);
						offset += b;
					} while (b != -1 && offset < res.length);
					break;
				}
				dis.skip((int) len);
			}
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
			System.gc();
			res = null;
		}
		return res;
	}

	static int[] objectIdMap;
	static String[] imgNames;
	static int[] imgStateLength;

	/**
	 * objectIdMap maps a sprite id to an image index, with -1 meaning no image. Ids that are out
	 * of range or unmapped are ignored.
	 */
	public static void addImageById(boolean[] imagesToLoad, int spriteId) {
		if (spriteId < objectIdMap.length && objectIdMap[spriteId] != -1
				&& objectIdMap[spriteId] < imgNames.length) {
			int res = objectIdMap[spriteId];
			imagesToLoad[res] = true;

		}
	}

	public static void addImageByName(boolean[] imagesToLoad, int shortName) {
		if (shortName < imgNames.length) {
			imagesToLoad[shortName] = true;
		}
	}

	public static void preloadImages(int state, boolean[] imagesToLoad) {
		// imgNames holds the image blocks of all states one after another, and imgStateLength
		// holds each block's size. The start index adds up imgStateLength from 0 through state
		// inclusive. For lengths {2,3,4} and state 1 it starts at 5 and loads indexes 5 to 7. In
		// this branch imagesToLoad is indexed relative to that start, and in the else branch by
		// absolute index.
		if (state > -1 && state < imgStateLength.length) {
			int imgIterator = 0;
			for (int i = 0; i <= state; i++) {
				imgIterator += imgStateLength[i];
			}

						
			for (int i = imgIterator; i < imgIterator + imgStateLength[state]; i++) {
				if (imagesToLoad == null) {
					GameImage.createImage(imgNames[i]);
				} else if (imagesToLoad[i - imgIterator]) {
					GameImage.createImage(imgNames[i]);
				}
				// Progress rises to 80 across the images. With 3 images it reads 26, 53 and then
				// 80, and showFullLoadingBar raises it to 100.
				loadProgress = ((i - imgIterator + 1) * 80) / imgStateLength[state];
			}
		} else {
			for (int i = 0; i < imgNames.length; i++) {
				if (imagesToLoad == null) {
					GameImage.createImage(imgNames[i]);
				} else if (imagesToLoad[i]) {
					GameImage.createImage(imgNames[i]);
				}
				loadProgress = ((i + 1) * 80) / imgNames.length;
			}
		}
	}

	public static void initAudio(int[] clips) {
		// Keeps the clip list in _currClips.
		_currClips = clips;
		try {
			for (int i = 0; i < _currClips.length; i++) {
			}

			int length = fileNames.length;
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
	}


}
