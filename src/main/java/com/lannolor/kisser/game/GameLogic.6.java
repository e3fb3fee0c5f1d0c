/*
 * Runs the game's screen state machine. handleLogic is called once per tick. It reads
 * currGameState and currSubState to advance timed splash effects, pass the tick on to the game,
 * menu or text input, and move to new states through changeState or prepareToChange. actionEntry
 * does the setup for a state being entered: it builds menus and layouts, creates the progress bars
 * and the WrapperController, and sends score or virtual-good SMS. Most fields are static and
 * shared, so a state's entry setup and its per-tick handling read the same values. The SMS flow
 * saves a return state, waits in state 15 while sending stays true, and then restores that state
 * or shows a failure menu.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.MainView;
import com.lannolor.kisser.j2me.Font;
import com.lannolor.wrapper.VirtualGood;
import com.lannolor.wrapper.WrapperController;
import com.lannolor.wrapper.WrapperEventListener;
import com.lannolor.wrapper.WrapperMenuProvider;

public class GameLogic implements Runnable, WrapperEventListener, WrapperMenuProvider {

    /**
     * The font.
     */
    public static Font font;
    public static GraphicFont gFont;
    public static Container menu;
    public static Sprite icons;
    public static boolean audio = false;
    public static MainView view;
    /**
     * Menu height applied to the menu on entry to state 7.
     */
    private static int qMenuSize;
    public static int halfWidth;
    public static int halfHeight;
    public static int gameMode;
    public static int gameLevel;
    public static boolean isShowToolTipOnStartup = true;
    public static boolean isGoToMenu = false;
    public static String[] strings;
    /**
     * Starts at 10, and handleLogic leaves state 10 for state 1 once counter is above zero.
     */
    public static int currGameState = 10;
    public static int currSubState = -1;
    public static int nextSubState = -1;
    /**
     * Read on entry: in state 316, -1 picks a random theme and any other value is the theme
     * itself; in state 244, 1 sets unlockingTheme.
     */
    private static int transition = -1;
    public static long counter;
    public static WrapperController wc;
    public static int height, width;
    public static String smsNick;
    /**
     * Horizontal menu margin, set to width / 16 on entry to state 7 and reused by states 15 and
     * 316.
     */
    private static int menuX;
    public static boolean pause;
    private static volatile int loadProgress;
    /**
     * Compared on entry to state 7 so audio is changed only when arriving from state 6.
     */
    private static int prevGameState = -1;
    public static boolean[] _themes;
    /**
     * In state 219, the first value of row 305 is subtracted from the screen width to get
     * wMenuWidth.
     */
    static int[][] imgData;
    /**
     * Game instance
     */
    public IGame game;
    public ProgressBarItem loader;
    public ProgressBarItem waiter;
    public InputTextItem inputTextItem;
    private MainCanvas _mc;
    /**
     * Selected skin.
     */
    private int chosenTheme;
    private boolean unlockingTheme;
    /**
     * Indexed by chosenTheme - 1, so theme numbers start at 1.
     */
    private int[] PREVIEW_SKINS;
    private Sprite _skinPreview;
    private int iconMargin;
    /**
     * Outcome of the last SMS send, read once sending turns false.
     */
    private boolean sendResult;
    private boolean sending;
    /**
     * State and substate to return to after an SMS flow, saved before the switch to state 15.
     */
    private int _tempSubState;
    private int _tempState;
    private String[] textOnSplash;
    private boolean _effectInProgress;
    private long _effectTime;
    private boolean _smsNotified;
    private int _menuPos;
    private long _logoTime;
    private Sprite _logo;
    private boolean _showPressAnyKey;
    /**
     * Counts ticks in state 5, and every 5 ticks the press-any-key text flips.
     */
    private int _timeBlink;
    /**
     * Progress of the logo effect, 0 to 100, computed in state 4.
     */
    private int _percent;
    private int newRekordAddToHighscores;
    private String[] _message;
    private boolean quickMenu;
    private boolean _defaultRms;

    /**
     * Pending change written by prepareToChange and applied at the start of the next handleLogic
     * tick whenever readyToChange is set.
     */
    private int readyState;
    private int readySubState;
    private int readyTransition;
    private boolean readyThread;
    private boolean readyToChange;
    int contentHeight;
    int headerHeight;
    int footerHeight;
    int wMenuWidth;
    Sprite menuLogo;
    Sprite wIcons;
    Container wMenu;
    Container popupWindow;

    /**
     * The logic tick.
     *
     * The logic tick for the game.
     */
    private void handleLogic() {
    	// While _smsNotified is set, the whole tick is skipped, including pending changes.
    	if (!_smsNotified) {
    		// A pending change takes the place of all other logic for this tick, so a state change
    		// made mid-tick is applied only on the next tick.
    		if (readyToChange) {
    			changeState(readyState, readySubState, readyTransition, readyThread);
    		} else {
    			IphoneStyleMenu.handleLogic();
    			switch (currGameState) {
    				// State 1 moves straight on to 3/111, with transition 1 or 2 depending on
    				// _defaultRms.
    				case 1: {
    					if (_defaultRms) {
    						changeState(3, 111, 1, true);
    					} else {
    						changeState(3, 111, 2, true);
    					}
    					break;
    				}
    				case 4: {
    					// The logo is held for 3000 ms, then the effect runs for 1000 ms before
    					// state 5. Example: 400 ms into the effect gives 400 * 100 / 1000 = 40
    					// percent.
    					if (_effectInProgress) {
    						if (System.currentTimeMillis() - _effectTime > 1000L) {
    							changeState(5, 0, 1, false);
    						} else {
    							_percent = (int) ((System.currentTimeMillis() - _effectTime) * 100L) / 1000;
    						}
    					} else {
    						if (System.currentTimeMillis() - _logoTime > 3000L) {
    							_effectTime = System.currentTimeMillis();
    							_effectInProgress = true;
    						}
    					}
    					break;
    				}
    				case 5: {
    					_timeBlink++;
    					if (_timeBlink >= 5) {
    						_timeBlink = 0;
    						_showPressAnyKey = !_showPressAnyKey;
    					}
    					break;
    				}
    				case 6: {
    					game.think();
    					menu.think();
    					break;
    				}
    				case 7: {
    					// While paused, no game logic runs in state 7.
    					if (!pause) {
    						switch (currSubState) {
    							case 51: {
    								game.think();
    								// Checked in order: a pending score SMS, then a score post,
    								// then game end, then level end; only the first match acts
    								// this tick.
    								if (GameTemplate.sendScoreSms) {
    									sending = true;
    									_tempState = 7;
    									_tempSubState = 51;
    									prepareToChange(15, 242, 1, false);
    								} else if (GameTemplate.postScore) {
    									// The flag is cleared before publishing so the post is
    									// made once.
    									GameTemplate.postScore = false;

    									int level = ((GameTemplate) game).getActualLevel();
    									// post the score of the current level
    									com.lannolor.kisser.Main.publishStream("http://www.facebook.com/apps/application.php?id=YOUR_FACEBOOK_APP_ID",
    											"New highscore in Kissing Frenzy", "",
    											replaceKeyString("I play Kissing Frenzy and have just scored [score]. Download the game for free from http://download.example/ and try to beat me.",
    													"[score]", String.valueOf(((GameTemplate) game).resultsCassanovaMode[level])),
    											wc.getScorePostImageURL());
    								} else if (game.isGameFinished()) {
    									// In mode 2 the final score is kept in
    									// newRekordAddToHighscores for the highscore entry menu
    									// 139.
    									if (game.getMode() == 2) {
    										newRekordAddToHighscores = game.getScore();
    										changeState(6, 139, 1, false);
    									} else {
    										changeState(6, 20, 1, true);
    									}
    								} else if (game.isLevelFinished()) {
    									if (gameMode == 2) {
    										// In mode 2 each finished level saves these four slots
    										// before moving on.
    										game.save(1, false);
    										game.save(3, false);
    										game.save(7, false);
    										game.save(9, false);
    									}

    									if (isGoToMenu) {
    										changeState(6, 20, 1, true);
    									} else {
    										changeState(7, 51, 1, true);
    										// Restarting 7/51 runs the level again, and the
    										// startup tip is turned off when
    										// isShowToolTipOnStartup is false.
    										if (!isShowToolTipOnStartup) {
    											((GameTemplate) game).isShowTipOnStartUp = false;
    										}
    									}
    								}
    								break;
    							}
    							case 52: {
    								game.think();
    								break;
    							}
    							case 121: {
    								// The pause animation keeps running until it reports its end,
    								// and only then does play return to 7/51.
    								if (((GameTemplate) game).isEndAnimatePauseMenu) {
    									prepareToChange(7, 51, 1, false);
    								} else {
    									game.think();
    								}
    								break;
    							}
    							default: break;
    						}
    					}
    					break;
    				}
    				case 10: {
    					if (counter > 0L) {
    						changeState(1, 0, 1, false);
    					}
    					break;
    				}
    				case 15: {
    					switch (currSubState) {
    						case 242: {
    							// Nothing happens while sending is still true, so the screen waits
    							// for the send result.
    							if (!sending) {
    								if (sendResult) {
    									// The saved state is assigned directly rather than through
    									// changeState or prepareToChange. The SMS flag is cleared
    									// and keyPressed(90) is passed to the game.
    									currGameState = _tempState;
    									currSubState = _tempSubState;
    									GameTemplate.sendScoreSms = false;
    									GameTemplate._statCurrentState = 7;
    									game.keyPressed(90);
    								} else {
    									// Failed score SMS goes to menu 244 with transition 2, so
    									// unlockingTheme becomes false.
    									prepareToChange(15, 244, 2, false);
    								}
    							}
    							break;
    						}
    						case 243: {
    							if (!sending) {
    								if (sendResult) {
    									prepareToChange(_tempState, _tempSubState, 1, false);
    								} else {
    									// Failed skin SMS uses transition 1, so menu 244 is
    									// entered with unlockingTheme true.
    									prepareToChange(15, 244, 1, false);
    								}
    							}
    							break;
    						}
    						default: {
    							break;
    						}
    					}
    					break;
    				}
    				case 140: {
    					// The text input screen ticks both the game and the input field.
    					game.think();
    					inputTextItem.think();
    					break;
    				}
    				default: {
    					break;
    				}
    			}
    		}
    	}
    }

    /**
     * Perform actions upon entry to a new state.
     *
     * @param gameState The State that the game is entering
     */
    private void actionEntry(int gameState) {
    	switch (gameState) {
    		// First start-up step: sizes the canvas, reads key codes for the reported platform,
    		// and creates the loader, the WrapperController and the waiter bar.
    		case 1:
    			_mc.setCanvasSize();
    			try {
    				_mc.retrieveKeyCodes(
    						System.getProperty("microedition.platform"), false, false);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			loader = new ProgressBarItem(strings[19], 1, 3);
    			loader.setType(3);
    			loader.setAnchor(3);
    			try {
    				wc = WrapperController.getWrapperController(1, MainView.context);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}

    			wc.setWrapperMenuProvider(this);
    			wc.setWrapperEventListener(this);

    			// The waiter bar is half the screen wide, 16 high, and centred on screen.
    			waiter = new ProgressBarItem(width >> 1, 16, strings[169], 1, 2);
    			waiter.setPosition(width >> 1, height >> 1);
    			waiter.setType(2);
    			waiter.setAnchor(3);
    			break;
    		case 2:
    			loadMenu(36);
    			break;
    		case 4:
    			// Resets the effect and starts the logo timer that handleLogic measures in state
    			// 4.
    			_logo = loadSprite(1);
    			_percent = 0;
    			_effectInProgress = false;
    			_logoTime = System.currentTimeMillis();
    			break;
    		case 5: {
    			textOnSplash = Container.wrapText(strings[26],
    					width, font);
    			break;
    		}
    		case 6:
    			loadMenu(nextSubState);
    			menu.setVAnchor(2);
    			break;
    		case 7:
    			// Until the tutorial is completed, the game always starts with init(2, 0),
    			// whatever gameMode and gameLevel hold.
    			if (!((GameTemplate)game).isTutorialCompleted) {
    				game.init(2, 0);
    			}else{
    				game.init(gameMode, gameLevel);
    			}
    			// Adds 4 and then 2 to the shared load progress as each step of level setup
    			// finishes.
    			loadProgress += 4;
    			menuX = (width / 16);
    			menu.setSize(width - menuX * 2, qMenuSize);
    			loadMenu(90);
    			loadProgress += 2;
    			if (audio && prevGameState == 6) {
    				changeAudio(1, -1);
    			}
    			break;
    		case 9: {
    			// Sets the quit flag and stops before exiting the view.
    			MainCanvas.wantQuit = true;
    			stop(false);
    			view.exit();
    			break;
    		}
    		case 15: {
    			// The menu takes four fifths of the height left above the icons, centred
    			// horizontally and raised by one icon height.
    			int menuW = width - menuX * 2;
    			int menuH = ((height - icons.getHeight()) * 4) / 5;

    			menu.setSize( menuW, menuH);
    			menu.setPosition( halfWidth - menuW / 2, halfHeight - icons.getHeight() - menuH / 2);
    			break;
    		}
    		case 20:
    		case 21:
    		case 23:
    		case 24:
    		case 25:
    		case 26:
    		case 27:
    		case 29:
    		case 30:
    		case 31:
    		case 33:
    		case 36:
    		case 40:
    		case 43:
    		case 44:
    		case 46:
    		case 47:
    		case 48:
    		case 49:
    		case 50:
    		case 55:
    		case 124:
    		case 125:
    		case 126:
    		case 137:
    		case 241:
    		case 245:
    		case 270:
    		// These substates share one entry: load the menu for nextSubState and restore the
    		// selected item from _menuPos.
    		case 271: {
    			if (nextSubState == 245
    					|| nextSubState == 270
    					|| nextSubState == 271) {
    				// For 245, 270 and 271, the chosen level is reset to 0 when coming from 30 or
    				// when it lies outside 0 to 4.
    				if (currSubState == 30
    						|| IphoneStyleMenu._chosenLevel < 0
    						|| IphoneStyleMenu._chosenLevel > 4) {
    					IphoneStyleMenu._chosenLevel = 0;
    				}
    			}
    			if (nextSubState == 30) {
    				// Preselects the level below the active mode-2 level, clamped to 0..60.
    				// Example: an active level of 0 gives -1, which becomes 0.
    				int lev = MainView.mc.gameLogic.game.getActiveLevel(2) - 1;
    				if (lev < 0) {
    					lev = 0;
    				}
    				if (lev > 60) {
    					lev = 60;
    				}
    				IphoneStyleMenu._chosenLevel = lev;
    			}
    			loadMenu(nextSubState);
    			menu.setSelected(_menuPos);
    			break;
    		}
    		case 22: {
    			menu.setTitle(getNameMenu(22), 1, font, gFont, 1);

    			int menuW = menu.getMenuWidth();
    			// Column widths are percentages of the menu width. Example: "10_" 30 px wide in a
    			// 200 px menu gives 30 * 100 / 200 = 15.
    			int zeroLeftColumWidth = font.stringWidth("10_") * 100 / menuW;
    			int zeroRightColumWidth = font.stringWidth("888888881") * 100
    					/ menuW;

    			// three rows per player plus a closing row
    			Row[] r = new Row[31];

    			// r.length / 3 is 10, so ten entries each get three rows and index 30 is left for
    			// the closing row.
    			for (int i = 0; i < r.length / 3; i++) {
    				Cell c[] = new Cell[3];
    				Cell si[] = new Cell[4];
    				Cell an[] = new Cell[1];
    				c[0] = new TextLabel("", 1, font, gFont, zeroLeftColumWidth);
    				c[0].setAnchor(4);
    				// The name column takes what is left of 100 percent after both side columns,
    				// minus 6.
    				c[1] = new TextLabel(HighscoreView.HighscoreName(i), 1,
    						font, gFont, 100 - zeroRightColumWidth
    						- zeroLeftColumWidth - 6);
    				c[1].setAnchor(1);
    				c[2] = new TextLabel(HighscoreView.playersPoints[i] + "", 1,
    						font, gFont, zeroRightColumWidth);
    				c[2].setAnchor(8);

    				si[0] = new TextLabel("", 1, font, gFont, 25);
    				si[1] = new TextLabel(HighscoreView.medalsAndKisses[i][0]
    						+ "", 1, font, gFont, 25);
    				si[2] = new TextLabel(HighscoreView.medalsAndKisses[i][1]
    						+ "", 1, font, gFont, 25);
    				si[3] = new TextLabel(HighscoreView.medalsAndKisses[i][2]
    						+ "", 1, font, gFont, 25);
    				si[0].setAnchor(4);
    				si[1].setAnchor(4);
    				si[2].setAnchor(4);
    				si[3].setAnchor(4);

    				an[0] = new TextLabel("", 1, font, gFont, 25);
    				an[0].setAnchor(4);
    				// Each entry is laid out as a blank row, a name and points row, then a row of
    				// three medal and kiss counts.
    				r[i * 3] = new Row(menuW, an);
    				r[i * 3 + 1] = new Row(menuW, c);
    				r[i * 3 + 2] = new Row(menuW, si);
    			}
    			Cell c[] = new Cell[1];
    			c[0] = new TextLabel("", 1, font, gFont, 25);
    			c[0].setAnchor(4);
    			r[r.length - 1] = new Row(menuW, c);
    			menu.setRows(r, 3);
    			recalcullateAlignments();
    			break;
    		}
    		case 28: {
    			// Shows strings[1] with the stored value at index 3, and hides the focus since
    			// nothing is selectable.
    			menu.setText(strings[1] + ": "
    					+ getRmsDataAt(3),
    					getNameMenu(28), 1, font, gFont, 68);
    			menu.setFocusVisible(false);
    			break;
    		}
    		case 51: {
    			// 51 resumes the game, and 52 pauses it and marks the quick menu as open.
    			quickMenu = false;
    			game.pauseGame(false);
    			break;
    		}
    		case 52: {
    			quickMenu = true;
    			game.pauseGame(true);
    			break;
    		}
    		case 111: {
    			// Messages are wrapped to the width minus 10 for the message screens.
    			_message = Container.wrapText(strings[23],
    					width - 10, font);
    			break;
    		}
    		case 112: {
    			_message = Container.wrapText(strings[36],
    					width - 10, font);
    			break;
    		}
    		case 113: {
    			_message = Container.wrapText(strings[38],
    					width - 10, font);
    			break;
    		}
    		case 114: {
    			_message = Container.wrapText(strings[22],
    					width - 10, font);
    			break;
    		}
    		case 115: {
    			_message = Container.wrapText(strings[36],
    					width - 10, font);
    			break;
    		}
    		case 127: {
    			// Each info screen passes its own three values to showInfoAboutObject.
    			showInfoAboutObject(286, 132, 112);
    			break;
    		}
    		case 128: {
    			showInfoAboutObject(283, 133, 113);
    			break;
    		}
    		case 129: {
    			showInfoAboutObject(287, 134, 114);
    			break;
    		}
    		case 130: {
    			showInfoAboutObject(291, 135, 115);
    			break;
    		}
    		case 131: {
    			showInfoAboutObject(282, 136, 116);
    			break;
    		}
    		case 132: {
    			showInfoAboutObject(292, 137, 117);
    			break;
    		}
    		case 133: {
    			showInfoAboutObject(288, 138, 118);
    			break;
    		}
    		case 134: {
    			showInfoAboutObject(290, 139, 119);
    			break;
    		}
    		case 135: {
    			showInfoAboutObject(284, 140, 120);
    			break;
    		}
    		case 136: {
    			showInfoAboutObject(285, 141, 121);
    			break;
    		}
    		case 140: {
    			// The text entry screen switches view, then builds a header row and one empty row,
    			// and creates an active input box half the screen high.
    			com.lannolor.kisser.Main.changeView(7);
    			// Menu's containers
    			TextLabel headerLabel = new TextLabel(getNameMenu(140), 1,
    					font, gFont, 100);
    			headerLabel.setAnchor(1);
    			headerLabel.setSize(width, headerLabel.getHeight());
    			menu.setHeader(new Row(width, new TextLabel[] { headerLabel }));
    			TextLabel emptyLabel = new TextLabel("", 1, font, gFont, 100);
    			emptyLabel.setAnchor(1);
    			menu.setRows(
    					new Row[] { new Row(width,
    							new Cell[] { emptyLabel }) },
    							3);
    			inputTextItem = new InputTextItem(width, height / 2, 5, 1);
    			inputTextItem.init();
    			inputTextItem.active = true;
    			int y = menu.getHeader().getY() + menu.getHeader().getHeight() + 2;
    			// place the input below the header when they would overlap
    			if (y > (height - inputTextItem.height) / 2) {
    				// Example: height 320 and an input 40 high centre at y 140; a header ending at
    				// 150 gives y 152, so the input is placed at 152.
    				inputTextItem.setPosition(
    						(width - inputTextItem.width) / 2, y);
    			} else {
    				inputTextItem.setPosition(
    						(width - inputTextItem.width) / 2,
    						(height - inputTextItem.height) / 2);
    			}
    			break;
    		}

    		case 316: {
    			// The preview sprite is loaded for the theme, and the menu gets the height left
    			// below the preview and iconMargin.
    			if (transition == -1) {
    				chosenTheme = randomTheme(_themes);
    			} else {
    				chosenTheme = transition;
    			}
    			_skinPreview = loadSprite(PREVIEW_SKINS[chosenTheme - 1]);
    			menu.setSize(width - menuX * 2, height
    					- _skinPreview.getHeight() - iconMargin);
    			menu.setText(
    					strings[chosenTheme + 189],
    					null, 1, font, gFont, 65);
    			break;
    		}

    		case 219: {
    			// Stop previous audio
    			changeAudio(-1, -1);
    			// Header holds the logo and one text line plus 3; footer holds one and a half text
    			// lines plus the icons; content gets the rest. Example: height 320, logo 40, font
    			// 16, icons 24 give 59, 48 and 213.
    			stop(true);
    			menuLogo = loadSprite(71);
    			wIcons = loadSprite(42);
    			headerHeight = menuLogo.getHeight() + font.getHeight() + 3;
    			footerHeight = (font.getHeight() * 3 / 2) + wIcons.getHeight();
    			contentHeight = height - headerHeight - footerHeight;
    			wMenuWidth = width - imgData[305][0] - 1;
    			wMenu = new Container(wMenuWidth, contentHeight);
    			wMenu.setTitleSpace(0);
    			// setting the text color to white
    			wMenu.setTextColors(0xffffffff, 0xff555555);
    			wMenu.setSelectionColor(0xff0000ff);
    			popupWindow = new Container(wMenuWidth, height / 3);
    			popupWindow.setTextColors(0xffffffff, 0xff555555);
    			// The controller is started only after both containers exist.
    			wc.start();
    			break;
    		}

    		case 243: {
    			// A negative theme is sent as 0. With exactly four goods, the one whose numeric id
    			// equals the theme is sent; otherwise the first good is sent.
    			int skin = chosenTheme;
    			System.out.println("skin=" + skin);
    			if (skin < 0) {
    				skin = 0;
    			}
    			VirtualGood[] vg = wc.getVirtualGoods();
    			if ((vg != null) && (vg.length > 0)) {
    				if (vg.length == 4) {
    					for (int i = 0; i < vg.length; i++) {
    						if (Integer.parseInt(vg[i].getId()) == skin) {
    							System.out.println("vg[i].getId()=" + vg[i].getId());
    							wc.sendVirtualGoodSms(vg[i].getId(), wc.getNick());
    							break;
    						}
    					}
    				} else {
    					wc.sendVirtualGoodSms(vg[0].getId(), wc.getNick());

    				}
    				System.out.println("wc.getNick()=" + wc.getNick());
    				// The waiter is reset only when a send was attempted.
    				waiter.reset();
    			}
    			break;
    		}
    		case 244: {
    			// Transition 1 marks the failure menu as part of theme unlocking.
    			if (transition == 1) {
    				unlockingTheme = true;
    			} else {
    				unlockingTheme = false;
    			}
    			loadMenu(nextSubState);
    			break;
    		}
    		case 242: {
    			// Sends the current level's score together with that level and smsNick.
    			int level = ((GameTemplate) game).getActualLevel();
    			int resultOfSingleLevel = ((GameTemplate) game).resultsCassanovaMode[level];
    			wc.sendScoreSms(resultOfSingleLevel, level, smsNick);
    			break;
    		}
    		default:
    			break;
    	}
	}

    
}
