/*
 * Drives the game: a loop thread runs think, paint and sleep steps, and the canvas passes key and
 * pointer input to the shared GameLogic. Screen size and the pause flag live in static GameLogic
 * fields, so the size handlers, the loop and paintImpl all work on the same values. The
 * retrieveKeyCodes method fills the static autodetectKeyState table by asking the device about a
 * fixed list of raw codes. translateKeyCode then maps raw codes through that table, so it only
 * gives action codes after detection has run. The gameLogic field must be set before run or any
 * input event, because both use it without a null check.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Canvas;
import com.lannolor.kisser.j2me.Display;
import com.lannolor.kisser.j2me.Font;
import com.lannolor.kisser.j2me.Graphics;
import com.lannolor.kisser.j2me.Image;

public class MainCanvas extends Canvas implements Runnable {

	private static final int	PLATFORM_GENERAL	= 0;

	private static final int	PLATFORM_SONY		= 1;

	private static final int	PLATFORM_NOKIA		= 2;

	private static final int	PLATFORM_SAMSUNG	= 3;

	private static final int	PLATFORM_MOTOROLA	= 4;

	private static final int	PLATFORM_LG			= 5;

	/**
	 * Marks a slot of autodetectKeyState that no detection step has filled yet; isRetrieved
	 * compares against it.
	 */
	private static final int	UNKNOWN_CODE		= Integer.MAX_VALUE;

	/**
	 * Initial gameAction in retrieve, kept when getGameAction throws, so such codes skip the
	 * action-based pass.
	 */
	private static final int	UNKNOWN_ACTION		= Integer.MAX_VALUE;

	/**
	 * Indices into autodetectKeyState; KEYS is the table length, one slot per id from 0 to 9.
	 */
	public static final int LEFT_ID				= 0;

	public static final int UP_ID				= 1;

	public static final int RIGHT_ID			= 2;

	public static final int DOWN_ID				= 3;

	public static final int FIRE_ID				= 4;

	public static final int LEFT_SOFTKEY_ID		= 5;

	public static final int RIGHT_SOFTKEY_ID	= 6;

	public static final int MIDDLE_SOFTKEY_ID	= 7;

	public static final int BACK_ID				= 8;

	public static final int CLEAR_ID			= 9;
	
	public static final int KEYS				= 10;

	/**
	 * Setting this ends the run loop, which then stops audio and exits the midlet.
	 */
	public static boolean wantQuit = false;
	
	/**
	 * While set, paintImpl clears the tmpWidth by tmpHeight area instead of the normal game size.
	 */
	public static boolean screenSizeChanged = false;
	
	public static final int NO_KEY = 998877;

	public static final int limitFps = 16;

	/**
	 * run clears this after each frame and sets it again whenever the state is not STATE_GAME, so
	 * only game frames can skip a forced redraw.
	 */
	public static boolean repaintRequest = true;
	
	/**
	 * Computed in run as 1000 divided by the last frame's length; a 62 ms frame gives 16.
	 */
	public static long currFps = 0;

	public int bufferKeyPressed = NO_KEY;
	public int bufferKeyReleased = NO_KEY;
	public int bufferPressedX = NO_KEY;
	public int bufferPressedY = NO_KEY;
	public int bufferReleasedX = NO_KEY;
	public int bufferReleasedY = NO_KEY;
	
	
	/**
	 * True while the last pressed key is held; beginKeyRepeated stays true until the first repeat
	 * has fired.
	 */
	private boolean checkKeyRepeated;

	private boolean beginKeyRepeated;

	public GameLogic gameLogic;

	/**
	 * Delays for simulateKeyRepeated. Repeats are checked once per loop pass of at least 62 ms, so
	 * the 100 ms gap in practice passes every second frame, about 124 ms.
	 */
	public static int KEY_REPEAT_TIME_FIRST = 500;

	public static int KEY_REPEAT_TIME_NORMAL = 100;

	/**
	 * Raw code of the most recent press, replayed as repeats and matched on release.
	 */
	private int keyBuffer;

	private long keyPressedTime;

    private long thinkTime = 0;

    private long paintTime = 0;

	private Image backBuffer;

	private Graphics backBufferGraphics;

	private Thread mainThread;

	private long lastFps;

	private int fps;
	
	private final StringBuffer strFps = new StringBuffer(16);

	public static long startDrawRequest;

	/**
	 * Length of the last frame's work in ms, raised to 62 when the loop sleeps and set to 62 when
	 * a frame took over 500 ms.
	 */
	public static int frameTick;

	/**
	 * Raw device key code per action id, indexed by the *_ID constants.
	 */
	public static int[] autodetectKeyState = new int[KEYS];

	/**
	 * Landscape rejection in setCanvasSize and sizeChanged only applies while this is true.
	 */
	private boolean _fullScreenMode = false;

	/**
	 * Game state saved just before the canvas forces STATE_INTERRUPT for an unsupported
	 * orientation.
	 */
	private int _lastState = -1;

	/**
	 * Time between last and current frame in milliseconds. It is computed at begining of main loop.
	 */
	private long frameTime = 0;
	
	/**
	 * formal construtor only
	 * @param appDisplay display
	 */
	public MainCanvas(Display appDisplay) {
	}

	/**
	 * Copies the canvas size into GameLogic. In full screen mode, a height no greater than the
	 * width (a 240x240 screen counts) makes the canvas show a wrapped warning, mark the size as
	 * changed and pause the game.
	 */
	protected void setCanvasSize() {
		GameLogic.width = getWidth();
		GameLogic.height = getHeight();
		GameLogic.halfWidth = GameLogic.width / 2;
		GameLogic.halfHeight = GameLogic.height / 2;

		if (_fullScreenMode && GameLogic.height <= GameLogic.width) {
			final int w = GameLogic.width;
			final int h = GameLogic.height;
			screenSizeChanged = true;
			GameLogic.tmpWidth = w;
			GameLogic.tmpHeight = h;
			// Uses the loaded string table when present, otherwise an English fallback wrapped to
			// the screen width.
			if (GameLogic.strings != null
					&& GameLogic.strings[0] != null) {
				GameLogic.screenSizeChangedString = Container
						.wrapText(
								GameLogic.strings[159],
								w, Font.getDefaultFont());
			} else {
				GameLogic.screenSizeChangedString = Container
						.wrapText(
								"This application cannot run in landscape mode.",
								w, Font.getDefaultFont());
			}
			screenSizeChanged = true;
			// Interrupts only when not already paused, so a second rotation does not overwrite the
			// state saved by the first.
			if (!GameLogic.pause) {
				if (gameLogic != null) {
					_lastState = GameLogic.currGameState;
					gameLogic.interrupt(GameLogic.STATE_INTERRUPT);
				}
				GameLogic.pause = true;
			}
		}
	}

	/**
	 * A width of at least the height in full screen mode is rejected like in setCanvasSize, and
	 * the game dimensions are left unchanged. Any other size updates the dimensions and
	 * alignments, and if a pause is set it clears both pause and screenSizeChanged.
	 */
	public void sizeChanged(final int w, final int h) {
		if (_fullScreenMode && w >= h) {
			GameLogic.tmpWidth = w;
			GameLogic.tmpHeight = h;
			if (GameLogic.strings != null
					&& GameLogic.strings[0] != null) {
				GameLogic.screenSizeChangedString = Container
						.wrapText(
								GameLogic.strings[159],
								w, Font.getDefaultFont());
			} else {
				GameLogic.screenSizeChangedString = Container
						.wrapText(
								"This application cannot run in landscape mode.",
								w, Font.getDefaultFont());
			}
			screenSizeChanged = true;
			if (!GameLogic.pause) {
				if (gameLogic != null) {
					_lastState = GameLogic.currGameState;
					gameLogic.interrupt(GameLogic.STATE_INTERRUPT);
				}
				GameLogic.pause = true;
			}
		} else {
			GameLogic.width = w;
			GameLogic.height = h;
			GameLogic.halfWidth = w / 2;
			GameLogic.halfHeight = h / 2;
			if (gameLogic != null) {
				gameLogic.recalcullateAlignments();
			}
			if (GameLogic.pause) {
				screenSizeChanged = false;
				GameLogic.pause = false;
			}
		}
	}

	public void run() {

		// Starting one ms back keeps the first frame's time difference above zero, so the division
		// on the fps line cannot divide by zero.
		long startTime = System.currentTimeMillis() - 1;
		while (!wantQuit) {
			// Runs before timing starts, so repeat events reach the game ahead of this frame's
			// think.
			simulateKeyRepeated(keyBuffer);

			long currentTime = System.currentTimeMillis();
			currFps = (1000 / (currentTime - startTime));
			frameTime = currentTime - startTime;
			startTime = currentTime;
			
			// minimal frame duration in milliseconds
			int frameLimitRun = 62;

			long think = System.currentTimeMillis();
			// Exceptions from think are printed and dropped, so one bad frame does not stop the
			// loop.
			try {
				gameLogic.think();
			} catch (Exception e) {
				e.printStackTrace();
			}
			long afterThink = System.currentTimeMillis();
			thinkTime = afterThink - think;


			GameLogic.counter++;

			startDrawRequest = System.currentTimeMillis();

			repaint();

			serviceRepaints();

			repaintRequest = false;
			
			if (GameLogic.currGameState != GameLogic.STATE_GAME) {
				repaintRequest = true;
			}
		 	
			long nTick = System.currentTimeMillis();
				
			
			// Measured from currentTime, so it covers think and painting. Example: 20 ms gives a
			// sleep of 42 and frameTick 62; 100 ms gives no sleep; 600 ms is clamped to 62 and
			// also gives no sleep.
			int tmpFrameTick = (int) (nTick - currentTime);
			if (tmpFrameTick > 500) {
				frameTick = frameLimitRun;
			} else {
				frameTick = tmpFrameTick;
			}				
			
			long sleepTime = frameLimitRun - frameTick;
			if (sleepTime > 0) {
				frameTick = frameLimitRun;

				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException exception) {
					exception.printStackTrace();
				}
			}
		}
			
		// Runs only after wantQuit ends the loop; audio is switched off before the midlet exits.
		if (GameLogic.audio) {
			GameLogic.changeAudio(-1, -1);
		}
				
		Main.main.exitMidlet();
	}

	public void paint(final Graphics g) { 
		paintImpl(g);		
	}

	/**
	 * Clears to 0xff000000 over the area matching the current mode, then lets GameLogic draw; draw
	 * exceptions are printed and dropped.
	 */
	public void paintImpl(final Graphics g) {
		if (screenSizeChanged) {
			g.setClip(0, 0, GameLogic.tmpWidth, GameLogic.tmpHeight);
			g.setColor(0xff000000);
			g.fillRect(0, 0, GameLogic.tmpWidth, GameLogic.tmpHeight);
			
		} else {
			
			g.setClip(0, 0, GameLogic.width, GameLogic.height);
			g.setColor(0xff000000);
			g.fillRect(0, 0, GameLogic.width, GameLogic.height);
		}

		try {
			System.currentTimeMillis();
			gameLogic.draw(g);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Outlines a box in red; ri holds left x, right x, top y and bottom y in that order.
	 */
	void drawPointerEventDebug(Graphics g, int[] ri) {
		g.setColor(0xffff0000);
		g.drawLine(ri[0], ri[2], ri[0], ri[3]);		
		g.drawLine(ri[1], ri[2], ri[1], ri[3]);		
		
		g.drawLine(ri[0], ri[2], ri[1], ri[2]);		
		g.drawLine(ri[0], ri[3], ri[1], ri[3]);		
	}
	
	/**
	 * Codes 10 and -10 are ignored for both press and release. Any other press becomes the repeat
	 * candidate, restarts the repeat timer and is sent to the game after translation.
	 */
	public void keyPressed(final int keyCode) {
		if (Math.abs(keyCode) != 10) {
			keyBuffer = keyCode;

			checkKeyRepeated = true;
			beginKeyRepeated = true;
			keyPressedTime = System.currentTimeMillis();
			gameLogic.keyPressed(MainCanvas.translateKeyCode(keyCode));
		}
	}

	public void keyReleased(final int keyCode) {
		if (Math.abs(keyCode) != 10) {
			// Only releasing the buffered key stops repeats; releasing an earlier key leaves the
			// held one repeating.
			if (keyCode == keyBuffer) {
				checkKeyRepeated = false;
			}
			gameLogic.keyReleased(MainCanvas.translateKeyCode(keyCode));
		}
	}

	/**
	 * Sends repeats for a held key. Example: pressed at t=0, the first repeat comes on the first
	 * frame past 500 ms, later ones on frames more than 100 ms after the previous repeat.
	 */
	public void simulateKeyRepeated(final int keyCode) {
		if (checkKeyRepeated) {
			long time = System.currentTimeMillis();
			if (beginKeyRepeated) {
				if (time - keyPressedTime > KEY_REPEAT_TIME_FIRST) {
					beginKeyRepeated = false;
					keyPressedTime = time;
					gameLogic.keyRepeated(MainCanvas.translateKeyCode(keyCode));
				}
			} else {
				if (time - keyPressedTime > KEY_REPEAT_TIME_NORMAL) {
					keyPressedTime = time;
					gameLogic.keyRepeated(MainCanvas.translateKeyCode(keyCode));
				}
			}
		}
	}

	protected void pointerPressed(final int x, final int y) {
		gameLogic.pointerPressed(x, y);
	}

	protected void pointerReleased(final int x, final int y) {
		gameLogic.pointerReleased(x, y);
	}
	
	protected void pointerDragged(final int x, final int y) {
		gameLogic.pointerDragged(x, y);
	}
	
	/**
	 * Both showing and hiding go through the same interruption check.
	 */
	public void showNotify() {
		handleInterruption();
	}

	public void hideNotify() {
		handleInterruption();
	}

	public void handleInterruption() {
		// States that are already interrupted or still starting up or loading are left alone.
		if (GameLogic.currGameState != GameLogic.STATE_INTERRUPT 
				&& GameLogic.currGameState != GameLogic.STATE_INIT 
				&& GameLogic.currGameState != GameLogic.STATE_START
				&& GameLogic.currGameState != GameLogic.STATE_WRAPPER
				&& GameLogic.currGameState != GameLogic.STATE_LOADING
				) {
			gameLogic.interrupt(GameLogic.STATE_INTERRUPT);
		}
	}



	
	/**
	 * Finds the first action slot holding keyCode and returns its game code. Codes with no slot,
	 * and the CLEAR_ID slot (no case), come back unchanged, so before detection every code passes
	 * through as it is.
	 */
	public static int translateKeyCode(final int keyCode) {
		int realKeyCode = 0;
		// check key code
		int translatedId = UNKNOWN_CODE;
		for (int i = 0; i < autodetectKeyState.length; i++) {
			if (autodetectKeyState[i] == keyCode) {
				translatedId = i;
				break;
			}
		}
		
		switch (translatedId) {
		case LEFT_ID:
			realKeyCode = GameLogic.LEFT;
			break;
		case UP_ID:
			realKeyCode = GameLogic.UP;
			break;
		case RIGHT_ID:
			realKeyCode = GameLogic.RIGHT;
			break;
		case DOWN_ID:
			realKeyCode = GameLogic.DOWN;
			break;
		case FIRE_ID:
			realKeyCode = 91;
			break;
		case LEFT_SOFTKEY_ID:
			realKeyCode = 89;
			break;
		case RIGHT_SOFTKEY_ID:
			realKeyCode = 90;
			break;
		case MIDDLE_SOFTKEY_ID:
			realKeyCode = 92;
			break;
		case BACK_ID:
			realKeyCode = GameLogic.BACK;
			break;
		default:
			realKeyCode = keyCode;
			break;
		}
		
		return realKeyCode;
	}

	private void saveKeyCode(final int actionId, final int keyCode) {
		autodetectKeyState[actionId] = keyCode;

		switch (actionId) {
		default:
			break;
		}
	}

	/**
	 * Resets every slot, probes each candidate code, then applies the swap in correct and the
	 * platform defaults in complete. Each slot keeps the first code that qualifies, so the order
	 * of keyRange decides priority. A null platform is treated as general, which adds no defaults.
	 */
	public void retrieveKeyCodes(final String platform, final boolean keyBack, final boolean keyClear) {
		int i;
		for (i = 0; i < autodetectKeyState.length; i++) {
			autodetectKeyState[i] = UNKNOWN_CODE;
		}

		final int[] keyRange = { 122, 80, 30, 29, 28, 27, 26, 25, 24, 23, 22,
				21, 20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5,
				4, 3, 2, 1, 0,
				-1, -4, -2, -3, -5, -6, -7, -8, -9, -10, -16, -11, -12, -13, -14, -15, -17,
				-18, -19, -20, -21, -22, -23, -24, -25, -26, -27, -28, -29,
				-30, -59, -60, -61, -62, -202, -203 };

		for (i = 0; i < keyRange.length; i++) {
			retrieve(keyRange[i], keyBack, keyClear);
		}

		final int platformId = platform != null ? getPlatform(platform)
				: PLATFORM_GENERAL;

		correct(platformId);
		complete(platformId);
	}

	/**
	 * Case-insensitive substring test: sony or ericsson gives PLATFORM_SONY, nokia gives
	 * PLATFORM_NOKIA, anything else is general.
	 */
	private int getPlatform(final String platform) {
		final String phoneModel = platform.toLowerCase();

		if (contains(phoneModel, "sony")
				|| contains(phoneModel, "ericsson")) {
			return PLATFORM_SONY;
		} else if (contains(phoneModel,
				"nokia")) {
			return PLATFORM_NOKIA;
		}

		return PLATFORM_GENERAL;
	}

	/**
	 * Tries two passes on one code: first by game action, then by key name. Either query may
	 * throw; failures leave mapped false or the name as n/a.
	 */
	private void retrieve(final int keyCode, final boolean keyBack,
			final boolean keyClear) {
		int gameAction = UNKNOWN_ACTION;
		boolean mapped = false;
		String keyName = "n/a";
		boolean namedKey = false;

		try {
			gameAction = getGameAction(keyCode);
			mapped = true;
		}
		catch (Exception e) {}

		try {
			keyName = getKeyName(keyCode).toLowerCase();
			namedKey = true;
		}
		catch (Exception e) {}

		if (mapped && gameAction != UNKNOWN_ACTION) {
			if (!isStandardKeyboardKeyCode(keyCode)) {
				// Action 1 fills DOWN_ID, 2 UP_ID, 3 LEFT_ID, 4 RIGHT_ID and 5 FIRE_ID, each only
				// while empty and only if the name passes that action's exclusion words.
				switch (gameAction) {
				case 1:
					if (!isRetrieved(DOWN_ID)) {
						if (!contains(keyName, "selection")
								&& !contains(keyName, "wybor")
								&& !contains(keyName, "n/a")
								&& !contains(keyName, "volume")) {
							saveKeyCode(DOWN_ID, keyCode);
						}
					}

					break;
				case 2:
					if (!isRetrieved(UP_ID)) {
						if (!contains(keyName, "selection")
								&& !contains(keyName, "wybor")
								&& !contains(keyName, "n/a")
								&& !contains(keyName, "volume")) {
							saveKeyCode(UP_ID, keyCode);
						}
					}

					break;
				case 3:
					if (!isRetrieved(LEFT_ID)) {
						if (!contains(keyName, "selection")
								&& !contains(keyName, "wybor")
								&& !contains(keyName, "n/a")) {
							saveKeyCode(LEFT_ID, keyCode);
						}
					}

					break;
				case 4:
					if (!isRetrieved(RIGHT_ID)) {
						if (!contains(keyName, "selection")
								&& !contains(keyName, "wybor")
								&& !contains(keyName, "n/a")) {
							saveKeyCode(RIGHT_ID, keyCode);
						}
					}

					break;
				case 5:
					if (!isRetrieved(FIRE_ID)) {
						if (!contains(keyName, "soft")
								&& !contains(keyName, "call")
								&& !contains(keyName, "send")
								&& !contains(keyName, "confirm")
								&& !contains(keyName, "space")) {
							saveKeyCode(FIRE_ID, keyCode);
						}
					}

					break;
				default:
					break;
				}
			}
		}

		// The name pass needs a real name and, like the action pass, skips codes 7 to 18.
		if (namedKey && keyName != null && !keyName.equals("n/a")
				&& !isStandardKeyboardKeyCode(keyCode)) {
			// Soft key names can fill several slots at once. Example: a name containing both 1 and
			// 2 stores the same code as left and right soft key. A 3 gives the middle slot, except
			// code -8, which becomes BACK_ID.
			if (contains(keyName, "soft")) {
				if (!isRetrieved(LEFT_SOFTKEY_ID)) {
					if (contains(keyName, "1") || contains(keyName, "left")) {
						saveKeyCode(LEFT_SOFTKEY_ID, keyCode);
					}
				}

				if (!isRetrieved(RIGHT_SOFTKEY_ID)) {
					if (contains(keyName, "2") || contains(keyName, "4")
							|| contains(keyName, "right")) {
						saveKeyCode(RIGHT_SOFTKEY_ID, keyCode);
					}
				}

				if (!isRetrieved(MIDDLE_SOFTKEY_ID)) {
					if (contains(keyName, "3") && keyCode != -8) {
						saveKeyCode(MIDDLE_SOFTKEY_ID, keyCode);
					}
				}

				if (!isRetrieved(BACK_ID)) {
					if (contains(keyName, "3") && keyCode == -8) {
						saveKeyCode(BACK_ID, keyCode);
					}
				}
			} else if (!contains(keyName, "selection")
					&& !contains(keyName, "wybor")) {
				if (contains(keyName, "action")) {
					if (!isRetrieved(LEFT_SOFTKEY_ID)) {
						if (contains(keyName, "left")) {
							saveKeyCode(LEFT_SOFTKEY_ID, keyCode);
						}
					}

					if (!isRetrieved(RIGHT_SOFTKEY_ID)) {
						if (contains(keyName, "right")) {
							saveKeyCode(RIGHT_SOFTKEY_ID, keyCode);
						}
					}
				} else {
					// keys
					if (contains(keyName, "game")) {
						if (!isRetrieved(LEFT_SOFTKEY_ID)) {
							// The search starts at index 4, so for "game a" it finds the a at
							// index 5 and ignores the a inside game.
							if (contains(keyName, "a", 4)) {
								saveKeyCode(LEFT_SOFTKEY_ID, keyCode);
							}
						}

						if (!isRetrieved(RIGHT_SOFTKEY_ID)) {
							if (contains(keyName, "b", 4)) {
								saveKeyCode(RIGHT_SOFTKEY_ID, keyCode);
							}
						}
					} else if (contains(keyName, "z")) {
						if (!isRetrieved(MIDDLE_SOFTKEY_ID)) {
							saveKeyCode(MIDDLE_SOFTKEY_ID, keyCode);
						}
					} else if (!isRetrieved(FIRE_ID)
							&& (contains(keyName, "navi-center")
									|| contains(keyName, "center") || contains(
									keyName, "select"))) {
						saveKeyCode(FIRE_ID, keyCode);
					} else if (!isRetrieved(LEFT_ID) && contains(keyName, "left")
							&& !contains(keyName, "action")) {
						saveKeyCode(LEFT_ID, keyCode);
					} else if (!isRetrieved(RIGHT_ID)
							&& contains(keyName, "right")
							&& !contains(keyName, "action")) {
						saveKeyCode(RIGHT_ID, keyCode);
					} else if (!isRetrieved(UP_ID) && contains(keyName, "up")
							&& !contains(keyName, "side")
							&& !contains(keyName, "scroll")
							&& !contains(keyName, "vol")
							&& !contains(keyName, "flip")
							&& !contains(keyName, "volume")) {
						saveKeyCode(UP_ID, keyCode);
					} else if (!isRetrieved(DOWN_ID)
							&& contains(keyName, "down")
							&& !contains(keyName, "side")
							&& !contains(keyName, "scroll")
							&& !contains(keyName, "vol")
							&& !contains(keyName, "flip")
							&& !contains(keyName, "volume")) {
						saveKeyCode(DOWN_ID, keyCode);
					} else if (!isRetrieved(BACK_ID)
							&& (contains(keyName, "end")
									|| contains(keyName, "on/off")
									|| contains(keyName, "back")
									|| contains(keyName, "call"))) {
						saveKeyCode(BACK_ID, keyCode);
					} else if ((keyClear && !isRetrieved(CLEAR_ID))
							|| (!keyClear && !isRetrieved(BACK_ID))) {
						if (contains(keyName, "clear")
								|| contains(keyName, "del")
								|| (keyName.equals("c") && gameAction == 0)) {
							if (!keyClear) {
								saveKeyCode(CLEAR_ID, keyCode);
								saveKeyCode(BACK_ID, keyCode);
							} else {
								saveKeyCode(CLEAR_ID, keyCode);
							}
						}
					}
				}
			} else {
				// Names containing selection or wybor are only tested for left and right soft
				// keys, with lewo and prawo as extra matches.
				if (!isRetrieved(LEFT_SOFTKEY_ID)) {
					if (contains(keyName, "left") || contains(keyName, "lewo")) {
						saveKeyCode(LEFT_SOFTKEY_ID, keyCode);
					}
				}

				if (!isRetrieved(RIGHT_SOFTKEY_ID)) {
					if (contains(keyName, "right") || contains(keyName, "prawo")) {
						saveKeyCode(RIGHT_SOFTKEY_ID, keyCode);
					}
				}
			}
		}
	}

	/**
	 * When only soft keys were found and they are exactly -6 left and -7 right, the two codes are
	 * swapped, giving left -7 and right -6.
	 */
	private void correct(final int platformId) {
		if (autodetectKeyState[MIDDLE_SOFTKEY_ID] == UNKNOWN_CODE
				&& autodetectKeyState[BACK_ID] == UNKNOWN_CODE
				&& autodetectKeyState[CLEAR_ID] == UNKNOWN_CODE
				&& autodetectKeyState[LEFT_SOFTKEY_ID] == -6
				&& autodetectKeyState[RIGHT_SOFTKEY_ID] == -7) {
			final int lSoft = autodetectKeyState[LEFT_SOFTKEY_ID];
			final int rSoft = autodetectKeyState[RIGHT_SOFTKEY_ID];

			autodetectKeyState[LEFT_SOFTKEY_ID] = rSoft;
			autodetectKeyState[RIGHT_SOFTKEY_ID] = lSoft;
		}
	}

	/**
	 * Fills still-empty slots with fixed codes for the detected platform. Sony also gets a back
	 * code, Nokia does not, general gets none, and middle soft and clear are never filled here.
	 */
	private void complete(final int platform) {
		for (int i = 0; i < autodetectKeyState.length; i++) {
			if (!isRetrieved(i)) {
				int keyCode = UNKNOWN_CODE;

				switch (platform) {
				case PLATFORM_SONY:
					switch (i) {
					case LEFT_ID:
						keyCode = -3;
						break;
					case RIGHT_ID:
						keyCode = -4;
						break;
					case UP_ID:
						keyCode = -1;
						break;
					case DOWN_ID:
						keyCode = -2;
						break;
					case FIRE_ID:
						keyCode = -5;
						break;
					case LEFT_SOFTKEY_ID:
						keyCode = -6;
						break;
					case RIGHT_SOFTKEY_ID:
						keyCode = -7;
						break;
					case BACK_ID:
						keyCode = -11;
						break;
					}
					break;
				case PLATFORM_NOKIA:
					switch (i) {
					case LEFT_ID:
						keyCode = -3;
						break;
					case RIGHT_ID:
						keyCode = -4;
						break;
					case UP_ID:
						keyCode = -1;
						break;
					case DOWN_ID:
						keyCode = -2;
						break;
					case FIRE_ID:
						keyCode = -5;
						break;
					case LEFT_SOFTKEY_ID:
						keyCode = -6;
						break;
					case RIGHT_SOFTKEY_ID:
						keyCode = -7;
						break;
					}
					break;
				}

				if (keyCode != UNKNOWN_CODE) {
					saveKeyCode(i, keyCode);
				}
			}
		}
	}

	/**
	 * True for codes 7 through 18, which both detection passes skip.
	 */
	public boolean isStandardKeyboardKeyCode(final int keyCode) {
		return (keyCode >= 7 && keyCode <= 16) || keyCode == 17 || keyCode == 18;
	}

	/**
	 * Case-sensitive, so callers lower-case key names before testing.
	 */
	private boolean contains(final String checkString, final String subString) {
		return checkString.indexOf(subString) != -1;
	}
	
	private boolean contains(final String checkString, final String subString, final int start) {
		return checkString.indexOf(subString, start) != -1;
	}

	private boolean isRetrieved(final int actionId) {
		return autodetectKeyState[actionId] != UNKNOWN_CODE ? true : false;
	}
}
