/*
 * Routes key, touch and drag input to the menus, popups, text field or game that own the current
 * state, and loads and saves the game's numbered data slots. Other threads call feedInput, which
 * puts events on a bounded queue. processInput drains that queue under the same mutex and
 * dispatches each event by type and action. The pointer handlers first let IphoneStyleMenu claim
 * the state, then switch on currGameState, and often turn a tap on a screen area into a keyPressed
 * call, so most actions end in keyPressed. The load and save methods walk slots 1 to 9 in order
 * and raise the volatile loadProgress counter as they go.
 */
package com.lannolor.kisser.game;

import android.util.Log;
import com.lannolor.kisser.j2me.Image;
import com.lannolor.wrapper.VirtualGood;
import com.lannolor.wrapper.WrapperController;
import com.lannolor.wrapper.WrapperEventListener;
import com.lannolor.wrapper.WrapperMenuProvider;
import java.util.Hashtable;
import java.util.concurrent.ArrayBlockingQueue;

public class GameLogic implements Runnable, WrapperEventListener, WrapperMenuProvider {

	/**
	 * Shared wrapper controller; replacePriceTemplates reads tariffs and currency from it, and
	 * uses placeholder prices when it is null.
	 */
	public static WrapperController wc;
    /**
     * Maps a language name to an Integer index; changeLanguage unboxes the lookup directly, so a
     * name missing from the map throws NullPointerException.
     */
    Hashtable languageIntegerMap = new Hashtable();

	/** Current game state. */
	public static int currGameState = 10;

	/** Current menu/submenu state. */
	public static int currSubState = -1;

	/** Previous menu/submenu state used by sub states. */
	private static int prevSubState = -1;

	/** Menu component that contain game menus. */
	public static Container menu;

	/** True if game is puased. */
	public static boolean pause;

	/** Game texts. */
	public static String[] strings;

	/** True if vibra is turned on; otherwise false. */
	public static boolean vibra = true;

	/** True if audio is turned on; otherwise false. */
	public static boolean audio = false;

	/** Width of the screen. */
	public static int width;

	/** Height of the screen. */
	public static int height;

	/** Half of the width. */
	public static int halfWidth;

	/** Buffered key pressed. */
	public static int keyPressedBuffer;

	/** Buffered key released. */
	public static int keyReleasedBuffer;

	/** Buffered key repeated. */
	public static int keyRepeatedBuffer;

	/** Icons used. */
	public static Sprite icons;


	/** Unlock levels definitions for SMS. */
	private static final int[] UNLOCK_LEVELS;

	/** Score levels definitions for SMS. */
	private static final int[] SCORE_LEVELS;

	/** Variables used during game background loading. */
	private static volatile int loadProgress;

	/** True if popup window is shown; otherwise false. */
	static boolean showPopup;

	//**************MENU RELATED VARIABLES***********************//

	public InputTextItem inputTextItem;
	/**
	 * The header and footer heights bound the menu body that pointerReleased tests against; rows
	 * and columns size the icon grid used when wMenuType is 0.
	 */
	int headerHeight, footerHeight, menuRows, menuCols;
	/**
	 * Cell size of the icon grid, used to turn tap coordinates into a column and row.
	 */
	int iconWidth, iconHeight;
	/**
	 * Receives presses and drags instead of wMenu while showPopup is true.
	 */
	Container popupWindow;
	/**
	 * Chooses the tap handling in states 7/173 and 219: 0 is the icon grid hit-tested here, 1 and
	 * 2 send key 91 when the selected row is tapped, and other values forward the tap to wMenu.
	 */
	int wMenuType;
	Container wMenu;
	Sprite wIcons;
	/**
	 * Its length caps the grid index, so taps on the empty trailing cells of a partly filled last
	 * row select nothing.
	 */
	Image[] menuIconsImg;
	/**
	 * Grid index set on press or drag; a release on the same cell confirms it with key 89.
	 */
	int currSelected;
	public IGame game;
	/**
	 * Filled by feedInput and emptied by processInput; both hold inputQueueMutex, so nothing is
	 * added while a drain runs.
	 */
	private ArrayBlockingQueue<InputObject> inputQueue;
	private Object inputQueueMutex;

	/**
	 * Extra pixels that widen the soft-button hit areas.
	 */
	public static int KEY_MARGIN;

	/**
	 * In state 7 outside substate 173, true sends pointer events to menu instead of to game.
	 */
	private boolean quickMenu;

	/**
	 * Bounds of the vertical band that state 2 treats as the menu; apart from the left soft area,
	 * taps outside it do nothing.
	 */
	private static int menuUpY;
	private static int menuDownY;

	/**
	 * False when a key is handled at once (states 7 and 140); true when it is only stored in a
	 * buffer.
	 */
	private boolean useKeyBuffer;

    /**
     * Stored as text in RMS slot 0 by saveLanguage and read back by loadLanguageFromFile; the
     * default is 7.
     */
    public static int currentLanguage;

	/**
	 * Bottom-left rectangle. With icons 40x40, KEY_MARGIN 10 and height 480 it covers x 0 to 49
	 * and y 441 to 480.
	 */
	private boolean isSoft1Area(int x, int y) {
		return (x >= 0 && x < icons.getWidth() + KEY_MARGIN && y <= height && y > height - icons.getHeight());
	}

	/**
	 * Mirror of the left area at the right edge; here KEY_MARGIN also makes the area taller.
	 */
	private boolean isSoft2Area(int x, int y) {
		return (x > width - icons.getWidth() - KEY_MARGIN && x <= width
				&& y <= height && y > height - icons.getHeight() - KEY_MARGIN);
	}

	/**
	 * Centred on halfWidth. With halfWidth 240, icon width 40 and KEY_MARGIN 10 it spans x 210 to
	 * 270.
	 */
	private boolean isSoft3Area(int x, int y) {
		return (x >= GameLogic.halfWidth - GameLogic.icons.getWidth() / 2 - KEY_MARGIN
				&& x <= GameLogic.halfWidth + GameLogic.icons.getWidth() / 2 + KEY_MARGIN
				&& y >= GameLogic.height - GameLogic.icons.getHeight() - KEY_MARGIN && y <= GameLogic.height);
	}

	/**
	 * Blocks while the queue is full; if interrupted, it logs and drops the event.
	 */
	public void feedInput(InputObject input) {
		synchronized (inputQueueMutex) {
			try {
				inputQueue.put(input);
			} catch (InterruptedException e) {
				Log.e("feedInput", e.getMessage(), e);
			}
		}
	}

	/**
	 * Event type 1 is a key, with action 1 for press and 2 for release. Event type 2 is a pointer,
	 * with action 3 for press, 5 for release and 4 for drag. Any other combination is returned to
	 * the pool unhandled.
	 */
	private void processInput() {
		synchronized (inputQueueMutex) {
			ArrayBlockingQueue<InputObject> inputQueue = this.inputQueue;
			while (!inputQueue.isEmpty()) {
				try {
					InputObject input = (InputObject) inputQueue.take();
					if (input.eventType == 1) {
						if (input.action == 1) {
							keyPressed(input.keyCode);
						} else if (input.action == 2) {
							keyReleased(input.keyCode);
						}
					} else if (input.eventType == 2) {
						if (input.action == 3) {
							pointerPressed(input.x, input.y);
						} else if (input.action == 5) {
							pointerReleased(input.x, input.y);
						} else if (input.action == 4) {
							// In state 7, drags are dropped unless the substate is 52 or the
							// tutorial window is shown.
							if (currGameState != 7
									|| GameLogic.currSubState == 52
									|| ((GameTemplate) game).isShownTutorialWindow)
								pointerDragged(input.x, input.y);
						}
					}
					// The object goes back to the pool after dispatch, so handlers must not keep a
					// reference to it.
					input.returnToPool();
				} catch (InterruptedException e) {
					Log.e("processInput", e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Checks if user has tapped on screen and performs corrsponding game action.
	 *
	 * @param x
	 *            tapped x-axis coordinate.
	 * @param y
	 *            tapped y-axis coordinate.
	 */
	public void pointerPressed(int x, int y) {

		// IphoneStyleMenu sees every press first; if it reports the state as handled, the switch
		// below is skipped.
		IphoneStyleMenu.pointerPressed(x, y, currGameState, currSubState);
		if (IphoneStyleMenu.handled(currGameState, currSubState)) {
			return;
		}

		switch (currGameState) {
		case 2: {
			int downY = ((height - menu.getHeight()) >> 1);
			int upY = downY + menu.getHeight();

			// A tap on the left soft area, or a second tap on the already selected row inside the
			// menu's width, sends key 89. Any other tap in the band only moves the selection.
			if (x >= 0 && x < icons.getWidth() + KEY_MARGIN && y <= height
					&& y > height - icons.getHeight()) {
				keyPressed(89);
			} else if ((0 < x && x < GameLogic.width) && (menuUpY <= y && y <= menuDownY)) {
				if (menu.getRowIndex(y) == menu.getSelectedIndex()
						&& menu.getMenuX() <= x && x <= menu.getMenuX() + menu.getMenuWidth()) {
					keyPressed(89);
				} else {
					menu.pointerPressed(x, y);
				}
			}

			break;
		}
		case 7:
			if (currSubState == 173) {
				if (showPopup) {
					popupWindow.pointerPressed(x, y);
				} else {
					switch (wMenuType) {
					case 0:
						// The grid is centred on screen. With 3 columns of 80 on width 480, startX
						// is 120 and x 290 gives column 2. With 2 rows of 100 on height 800,
						// startY is 300 and y 420 gives row 1. That makes index 5.
						int menuHeight = menuRows * iconHeight;
						int startY = (GameLogic.height - menuHeight)/2;
						int menuWidth = menuCols * iconWidth;
						int startX = (GameLogic.width - menuWidth)/2;
						if((y >= startY && y < startY + menuHeight) &&
								(x >= startX && x < startX + menuWidth)){
							int c = (x - startX)/ iconWidth;
							int r = (y - startY)/ iconHeight;

							// The index is kept only if an icon exists there.
							if ((r * menuCols + c) < menuIconsImg.length) {
								currSelected = r * menuCols + c;
							}
						}
						break;
					case 1:
					case 2:
						// Tapping the row that is already selected confirms it with key 91; a tap
						// on another row moves the selection.
						if (wMenu.getRowIndex(y) == wMenu.getSelectedIndex()) {
							keyPressed(91);
						} else {
							wMenu.pointerPressed(x, y);
						}
						break;
					default :
						wMenu.pointerPressed(x, y);
					}
				}
			} else if (!quickMenu) {
				game.pointerPressed(x, y);
			} else {
				// Uses GameTemplate.SCREEN_HEIGHT rather than height for the left soft area.
				if (x >= 0 && x < icons.getWidth() + KEY_MARGIN && y <= GameTemplate.SCREEN_HEIGHT
						&& y > GameTemplate.SCREEN_HEIGHT - icons.getHeight()) {
					keyPressed(89);
				} else if (menu.getRowIndex(y) == menu.getSelectedIndex()
						&& menu.getMenuX() <= x && x <= menu.getMenuX() + menu.getMenuWidth()) {
					keyPressed(89);
				} else {
					menu.pointerPressed(x, y);
				}
			}
			break;
		case 3:
		case 8:
			// These are two independent ifs, so a tap inside both areas, which can happen on a
			// narrow screen, sends 89 and then 90.
			if (x >= 0 && x < icons.getWidth() + KEY_MARGIN && y <= height
					&& y > height - icons.getHeight() - KEY_MARGIN) {
				keyPressed(89);
			}

			if (x > width - icons.getWidth() - KEY_MARGIN && x <= width
					&& y <= height
					&& y > height - icons.getHeight() - KEY_MARGIN) {
				keyPressed(90);
			}
			break;
		case 6:
			if (menu.getRowIndex(y) == menu.getSelectedIndex()
					&& menu.getMenuX() <= x && x <= menu.getMenuX() + menu.getMenuWidth()) {
				keyPressed(89);
			} else {
				menu.pointerPressed(x, y);
			}
			break;
		// Same handling as state 7 with substate 173.
		case 219:
			if (showPopup) {
				popupWindow.pointerPressed(x, y);
			} else {
				switch (wMenuType) {
				case 0:
					int menuHeight = menuRows * iconHeight;
					int startY = (GameLogic.height - menuHeight)/2;
					int menuWidth = menuCols * iconWidth;
					int startX = (GameLogic.width - menuWidth)/2;
					if((y >= startY && y < startY + menuHeight) &&
							(x >= startX && x < startX + menuWidth)){
						int c = (x - startX)/ iconWidth;
						int r = (y - startY)/ iconHeight;

						if ((r * menuCols + c) < menuIconsImg.length) {
							currSelected = r * menuCols + c;
						}
					}
					break;

				case 1:
				case 2:
					if (wMenu.getRowIndex(y) == wMenu.getSelectedIndex()) {
						keyPressed(91);
					} else {
						wMenu.pointerPressed(x, y);
					}
					break;
				default:
					wMenu.pointerPressed(x, y);
				}
			}
			break;

		case 5:
			// Any tap sends key 89.
			keyPressed(89);
			break;
		case 140:

			// The soft areas send 89 or 90; taps anywhere else go to the text field.
			if (x >= 0 && x < icons.getWidth() + KEY_MARGIN && y <= height
					&& y > height - icons.getHeight()) {
				keyPressed(89);
			} else if (x > width - icons.getWidth() - KEY_MARGIN && x <= width
				&& y <= height
				&& y > height - icons.getHeight()) {
				keyPressed(90);
			}	else {
				inputTextItem.pointerPressed(x, y);
			}

			break;
		}
	}

	/**
	 * Checks if user has released tapped on screen and performs corrsponding game action.
	 *
	 * @param x
	 *            tapped x-axis coordinate.
	 * @param y
	 *            tapped y-axis coordinate.
	 */
	public void pointerReleased(int x, int y) {

		//pointer event handling for menu system without buttons
		if (IphoneStyleMenu.handled(currGameState, currSubState)) {
			return;
		}

		// Releases skip the press-time IphoneStyleMenu.pointerPressed call and only check handled.
		switch (currGameState) {
		case 2:
		case 6:
		    menu.pointerReleased(x,y);
		break;

		case 7:
			if (currSubState == 173) {
				// The body branch runs only without a popup. With a popup shown, every release
				// goes to the bottom-strip soft buttons, whatever its y.
				if ((!showPopup) && (y >= headerHeight) && (y <= (height - footerHeight))) {
					switch (wMenuType) {
						case 0:
							int menuHeight = menuRows * iconHeight;
							int startY = (GameLogic.height - menuHeight)/2;
							int menuWidth = menuCols * iconWidth;
							int startX = (GameLogic.width - menuWidth)/2;
							if((y >= startY && y < startY + menuHeight) &&
									(x >= startX && x < startX + menuWidth)){
								int c = (x - startX)/ iconWidth;
								int r = (y - startY)/ iconHeight;

								// Drags on the grid reuse pointerPressed, so the selection follows
								// the finger and a release confirms the cell it ends on.
								if ((r * menuCols + c) == currSelected) {
									keyPressed(89);
								}
							}
							break;
						default:
							wMenu.pointerReleased(x, y);
					}
				} else {
					// The strip height comes from wIcons while the soft areas use icons. After the
					// soft areas, x in [width/4, width/4 + wIcons width] sends 88 and x in
					// [3*width/4, ...] sends 86. With width 480 and icon width 40, that is 120 to
					// 160 and 360 to 400.
					if (y >= height - wIcons.getHeight() - KEY_MARGIN) {
						if (isSoft1Area(x,y)) {
							keyPressed(89);
						} else if (isSoft2Area(x,y)) {
							keyPressed(90);
						} else if (isSoft3Area(x,y)
								&& (wMenuType == 2 || wMenuType == 6)
								&& !showPopup) {
                            keyPressed(91);
						} else {
							if (x >= width >> 2 && x <= (width >> 2) + wIcons.getWidth()) {
							keyPressed(88);
							} else if (x >= (width * 3) >> 2 && x <= ((width * 3) >> 2) + wIcons.getWidth()) {
							keyPressed(86);
						}
					}
				}

				}

			} else {
				if (!quickMenu) {
					game.pointerReleased(x, y);
				} else {
					menu.pointerReleased(x, y);
				}
			}
			break;
        // Releases in text-entry state go straight to the text field.
        case 140:
            inputTextItem.pointerReleased(x, y);
        break;
		case 219:
			// Mirrors the release logic of state 7 with substate 173.
			if ((!showPopup) && (y >= headerHeight) && (y <= (height - footerHeight))) {
				switch (wMenuType) {
					case 0:
						int menuHeight = menuRows * iconHeight;
						int startY = (GameLogic.height - menuHeight)/2;
						int menuWidth = menuCols * iconWidth;
						int startX = (GameLogic.width - menuWidth)/2;
						if((y >= startY && y < startY + menuHeight) &&
								(x >= startX && x < startX + menuWidth)){
							int c = (x - startX)/ iconWidth;
							int r = (y - startY)/ iconHeight;

							if ((r * menuCols + c) == currSelected) {
								keyPressed(89);
							}
						}
						break;
					default:
						wMenu.pointerReleased(x, y);
				}
			} else {
				if (y >= height - wIcons.getHeight() - KEY_MARGIN) {
					if (isSoft1Area(x,y)) {
						keyPressed(89);
					} else if (isSoft2Area(x,y)) {
						keyPressed(90);
					} else if (isSoft3Area(x,y)
							&& (wMenuType == 2 || wMenuType == 6)
							&& !showPopup) {
						keyPressed(91);
					} else {
						if (x >= width >> 2 && x <= (width >> 2) + wIcons.getWidth()) {
							keyPressed(88);
						} else if (x >= (width * 3) >> 2 && x <= ((width * 3) >> 2) + wIcons.getWidth()) {
							keyPressed(86);
						}
					}
				}
			}
			break;
	}
	}

	/**
	 * Handles tapped screen move.
	 *
	 * @param x
	 *            tapped x-axis coordinate.
	 * @param y
	 *            tapped y-axis coordinate.
	 */
	public void pointerDragged(int x, int y) {

		//pointer event handling for menu system without buttons
		if (IphoneStyleMenu.handled(currGameState, currSubState)) {
			//IphoneStyle menu system handled pointer
			return;
		}

		switch (currGameState) {
		case 2:
		case 6:
			menu.pointerDragged(x, y);
			break;

		case 7:
			if (currSubState == 173) {
				if(showPopup){
					popupWindow.pointerDragged(x, y);
				} else {
					switch (wMenuType) {
					case 0:
							// Grid drags re-run the press hit test so the highlight tracks the
							// finger.
							pointerPressed(x, y);
						break;

					// Menu types not listed here, such as 3, ignore drags.
					case 1:
					case 2:
					case 4:
					case 5:
					case 6:
									wMenu.pointerDragged(x, y);
						break;
					}
				}

			} else {
				if (!quickMenu) {
					game.pointerDragged(x, y);
				} else {
					menu.pointerDragged(x, y);
				}
			}
			break;

		case 219:
			if(showPopup){
				popupWindow.pointerDragged(x, y);
			} else {
				switch (wMenuType) {
				case 0:
						pointerPressed(x, y);
					break;

				case 1:
				case 2:
				case 4:
				case 5:
				case 6:
								wMenu.pointerDragged(x, y);
					break;
				}
			}


		}

	}

	/**
	 * Checks if input event equals to expected input event.
	 *
	 * @param event
	 *            The supplied input event.
	 * @param type
	 *            Expected input event.
	 *
	 * @return True if input events are equal; otherwise false.
	 */
	public static boolean isKeyEvent(int event, int type) {
		return (event == type);
	}

	/**
	 * Handles a pressed key on mobile device and performs corrsponding game action.<br>
	 *
	 * @param key
	 *            The pressed key.
	 */
	public void keyPressed(int key) {
		if (MainCanvas.screenSizeChanged) {
			return; // do not process key pressed if screen size is changing
		}

		// State 140 is exempt from both IphoneStyleMenu checks, so text entry keeps receiving
		// keys.
		if(IphoneStyleMenu.handled(currGameState, currSubState) &&
				currGameState != 140) {
			//menu system controll this handling
			return;
		}

		if (IphoneStyleMenu.handledInputOnly(currGameState, currSubState)
				&& currGameState != 140) {
			//menu system controll this except input handling
			return;
		}

		switch (currGameState) {
		// The second argument to handleKey is 0 for a press; keyReleased passes 1.
		case 7:
			useKeyBuffer = false;
			handleKey(key, 0);
			break;
		case 140:
			useKeyBuffer = false;

			// Key 89 with a non-blank login field switches to view 6 and goes to substate 245 if
			// prevSubState is 20, otherwise to 22. Key 90 with empty text goes back to substate
			// 20. Any other case, including 89 on a blank field or 90 while text remains, is
			// passed to the text field.
			if(key == 89 && String.valueOf(com.lannolor.kisser.Main.loginField.getText()) != null &&
					String.valueOf(com.lannolor.kisser.Main.loginField.getText()).trim().length() > 0) {
				com.lannolor.kisser.Main.changeView(6);

				if (prevSubState == 20){
					// The chosen level is reset before moving to substate 245.
					IphoneStyleMenu._chosenLevel = 0;
					prepareToChange(6, 245, 1, false);
				}
				else{
					prepareToChange(6, 22, 1, false);
				}
			} else if(key == 90 && inputTextItem.text.length() == 0) {
				prepareToChange(6,
						20, 1, false);
			} else {
				inputTextItem.keyPressed(key);
			}

			break;
		default:
			// Only the latest key is kept, so a later press overwrites an earlier one that has not
			// yet been read.
			useKeyBuffer = true;
					keyPressedBuffer = key;
		}
	}

	/**
	 * Checks if user has released home key on mobile device and performs corrsponding game action.<br>
	 *
	 * @param key
	 *            The pressed home key.
	 */
	public void keyReleased(int key) {

		//pointer event handling for menu system without buttons
		if (IphoneStyleMenu.handled(currGameState, currSubState)) {
			//menu system handle releasing key
			return;
		}

		// Unlike keyPressed, this does not check screenSizeChanged or handledInputOnly.
		switch (currGameState) {
		case 7:
			useKeyBuffer = false;

			handleKey(key, 1);

			break;
		case 140:
			useKeyBuffer = false;
			inputTextItem.keyReleased(key);
			break;
		default:
			useKeyBuffer = true;
					keyReleasedBuffer = key;
		}
	}

	/**
	 * Handles repeated home keys(e.g. hold down key).
	 *
	 * @param key repeated key.
	 */
	public void keyRepeated(int key) {
		// Always buffered, whatever the state, and never filtered by IphoneStyleMenu.
		useKeyBuffer = true;

		keyRepeatedBuffer = key;
	}

	/**
	 * Loads every game data slot from text and saves it.<br>
	 */
	private void loadDataFromText() {

		// Each slot is loaded with the flag true, then saved with false, from slot 1 to 9. The
		// weighted increments add 18 to loadProgress in total.
		game.load(1, true);
		game.save(1, false);

		loadProgress++;

		game.load(2, true);
		game.save(2, false);

		loadProgress++;

		game.load(3, true);
		game.save(3, false);

		loadProgress += 2;

		game.load(4, true);
		game.save(4, false);

		loadProgress += 2;

		game.load(5, true);
		game.save(5, false);

		loadProgress += 2;

		game.load(6, true);
		game.save(6, false);

		loadProgress += 2;

		game.load(7, true);
		game.save(7, false);

		loadProgress += 4;

		game.load(8, true);
		game.save(8, false);

		loadProgress += 4;
		game.load(9, true);
		game.save(9, false);

	}

	private void loadDefaultLanguage(){
		currentLanguage = 7;
	}

	/**
	 * Method that loads game data from RMS file.
	 */
	private void loadDataFromFile() {
		// Loads slots 1 to 9 with the flag false and adds 10 to loadProgress. It then rebuilds the
		// highscore table and loads the games-started, theme and run data after the slots.
		game.load(1, false);

		loadProgress++;

		game.load(2, false);
		loadProgress++;

		game.load(3, false);

		loadProgress += 2;

		game.load(4, false);

		loadProgress += 2;

		game.load(5, false);

		loadProgress += 2;

		game.load(6, false);

		loadProgress += 2;

		game.load(7, false);

		game.load(8, false);

		game.load(9, false);

		game.updateHighscoreTable();
		loadGamesStarted();
		loadThemes();
		loadRuns();
	}

	private void loadLanguageFromFile(){
		// Reads RMS slot 0 as an int, the counterpart of saveLanguage.
		currentLanguage = getRmsDataAtAsInt(0);
	}


	/**
	 * Saves default game data to phone RMS file.
	 */
	public void saveDefault() {
		// Writes the language first, then slots 1 to 9 with the flag true, then the extra records.
		// Together with saveLanguage this adds 19 to loadProgress.
		saveLanguage();

		game.save(1, true);

		loadProgress++;

		game.save(2, true);

		loadProgress++;

		game.save(3, true);

		loadProgress += 2;

		game.save(4, true);

		loadProgress += 2;

		game.save(5, true);

		loadProgress += 2;

		game.save(6, true);

		loadProgress += 2;

		game.save(7, true);

		loadProgress += 4;

		game.save(8, true);

		loadProgress += 4;

		game.save(9, true);

		saveGamesStarted();
		saveThemes();
		saveRuns();
	}

	private void saveLanguage(){
		setRmsDataAt(String.valueOf(currentLanguage), 0);
		loadProgress++;
	}



	/**
	 * Saves score to phone RMS file.
	 */
	private void saveScore() {
		// Only mode 2 stores anything, to slot 5.
		switch(game.getMode()) {
	        case 2:

	        game.save(5, false);
	        break;
		}
	}

	/**
	 * Saves highscore to phone RMS file.
	 */
	private void saveHighscore() {
		// Mode 2 stores to slot 3 and mode 4 to slot 4; other modes save nothing.
		switch(game.getMode()) {
			case 2:
				  game.save(3, false);
				  break;
		case 4:
			game.save(4, false);
			break;
		}

	}

	/**
	 * Saves highest level to phone RMS file.
	 */
	private void saveActiveLevel() {
		// Only mode 2 stores the level, to slot 1.
		switch(game.getMode()) {
		case 2:
		    game
					.save(1, false);
			  break;
		}

	}

	/**
	 * Replaces template that is embeded in current strings.
	 */
	public void replaceTemplates() {
		// Needs strings to be loaded first, since it indexes entry 34 directly.
		strings[34] = replaceKeyString(strings[34], "[Ver]", Main.version);
	}

	/**
	 * Replaces prices tamplates.
	 */
	public void replacePriceTemplates(){
		// Index 0 holds the score tariff. Indices 1 to 4 default to the first virtual good's
		// tariff. When there are exactly four goods, each good whose id parses to 1 through 4
		// overwrites its own index; for ids "1" to "4", every good gets its own price.
		String[] price = new String[5];
		if(wc != null){
			price[0] =""+wc.getTariffForScore()+" "+wc.getCurrency();
			VirtualGood []vg = wc.getVirtualGoods();
			if(vg!=null && vg.length>0){
				price[1] = ""+wc.getTariffForVirtualGood(vg[0].getId())+" "+wc.getCurrency();
				price[2] = ""+wc.getTariffForVirtualGood(vg[0].getId())+" "+wc.getCurrency();
				price[3] = ""+wc.getTariffForVirtualGood(vg[0].getId())+" "+wc.getCurrency();
				price[4] = ""+wc.getTariffForVirtualGood(vg[0].getId())+" "+wc.getCurrency();
				System.out.println("vg.length "+vg.length);
				if(vg.length==4)
				{
					for(int i=0;i<vg.length;i++) {
						int j = Integer.parseInt(vg[i].getId());
						if(j>0&&j<=4)
						{
							price[j] = ""+wc.getTariffForVirtualGood(vg[i].getId())+" "+wc.getCurrency();
							System.out.println("price["+j+"]= "+price[j]);
						}
					}
				}
			}
		} else {
			// Without a controller, every price is the fixed text "1.11".
			for(int i=0; i<5; i++) {
				price[i] ="1.11";
			}
		}

        // Entry 194 gets the score price; entries 190 to 193 get goods 1 to 4.
        strings[194] = replaceKeyString(strings[194], "[Cost]", price[0]);
		strings[190] = replaceKeyString(strings[190], "[Cost]", price[1]);
		strings[191] = replaceKeyString(strings[191], "[Cost]", price[2]);
		strings[192] = replaceKeyString(strings[192], "[Cost]", price[3]);
		strings[193] = replaceKeyString(strings[193], "[Cost]", price[4]);
	}


	/**
	 * Pauses the game.
	 *
	 * @param value
	 *            boolean that indicates if game should be paused or not.
	 */
	private void pause(boolean value) {
		// The flag is always updated, but the game is told only when it is not paused by the menu.
		pause = value;

		if (game != null && !((GameTemplate) game).isMenuPauseActive) {
			game.pauseGame(value);
		}
	}

	/**
	 * Changes language to the one with the given name.
	 *
	 * @param name
	 *            The name of the language.
	 */
	private void changeLanguage(String name) {
		// Reloads the texts and saves the language only when the choice differs from the current
		// language.
		int chosen  = ((Integer) languageIntegerMap.get(name)).intValue();

		if (chosen != currentLanguage) {
			currentLanguage = chosen;
			loadText();
			saveLanguage();
		}
	}

	/**
	 * Changes audio state.
	 *
	 * @param on
	 *            Audio state.
	 * @param menuIndex
	 *            Index in current menu.
	 */
	public void setAudio(boolean on, int menuIndex) {
		// Relabels the menu row as strings[3] plus the on or off text. changeAudio gets 1 in state
		// 7, 0 in other states and -1 when turned off. The setting is not saved here.
		audio = on;

		menu.replaceContentAt(menuIndex, 0,strings[3] + " "
				+ (audio ? strings[16] : strings[17]));

		if (on) {
			if (currGameState == 7) {
				changeAudio(1, -1);
			} else {
				changeAudio(0, -1);
			}
		} else {
			changeAudio(-1, -1);
		}
	}

	/**
	 * Changes vibra state.
	 *
	 * @param value
	 *            Vibra state.
	 * @param menuIndex
	 *            Index in current menu.
	 */
	private void setVibra(boolean value, int menuIndex) {
		// Saves through slot 2 before relabelling the menu row.
		vibra = value;

		game.save(2, false);

		menu.replaceContentAt(menuIndex, 0,strings[22] + " "
		                    + (vibra ? strings[16] : strings[17]));
	}

	/**
	 * Checks if current level is on list of score levels.
	 *
	 * @param level
	 *            The current level.
	 *
	 * @return True if current level is specified; otherwise false.
	 */
	private boolean isSmsScoreLevel(int level) {
		// Linear scan; returns false for an empty array.
		for (int i = 0; i < SCORE_LEVELS.length; i++) {
			if (level == SCORE_LEVELS[i]) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Checks if current level is on list of unlock levels.
	 *
	 * @param level
	 *            The current level.
	 *
	 * @return True if current level is specified; otherwise false.
	 */
	private boolean isSmsUnlockLevel(int level) {
		for (int i = 0; i < UNLOCK_LEVELS.length; i++) {
			if (level == UNLOCK_LEVELS[i]) {
				return true;
			}
		}

		return false;
	}

	int getGameState() {
		return currGameState;
	}

	@Override
	public void rewardForAuthorization() {
	}

	@Override
	public void requestQuit() {
		// Answers a quit request by moving to state 9.
		changeState(9, 0, 1, false);
	}
}
