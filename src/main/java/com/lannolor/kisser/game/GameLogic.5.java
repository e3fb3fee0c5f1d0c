/*
 * Routes each key event to the right handler for the current game state and sub state. Menus
 * receive navigation keys, the running game receives presses and releases, and popup windows and
 * the icon grid are handled here. Static fields such as currGameState, currSubState, gameMode,
 * gameLevel, menu and wc are shared with the rest of the program. Most choices end in
 * prepareToChange with a target state and sub state. Entries to play can first be sent through sub
 * state 316 of state 3, with the return target kept in _tempState and _tempSubState.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Image;
import com.lannolor.wrapper.WrapperController;
import com.lannolor.wrapper.WrapperEventListener;
import com.lannolor.wrapper.WrapperMenuProvider;
import java.util.Hashtable;

/**
 * Receives key events through handleKey, where the current state and sub state pick the handler;
 * the menu-provider role is served by findCommand and commandAction.
 */
public class GameLogic implements Runnable, WrapperEventListener, WrapperMenuProvider {
	/**
	 * Starts at 10, which handleKey's switch does not handle, so keys are ignored until another
	 * class changes the state.
	 */
	public static int currGameState = 10;
	/**
	 * Holds value for current sub state
	 */
	public static int currSubState = -1;
	public static int gameLevel;
	public static int gameMode;
	public IGame game;
	public static Container menu;
	/**
	 * Index into menuIconsImg for the icon grid (wMenuType 0); left, right, up and down all keep
	 * it inside 0..menuIconsImg.length-1.
	 */
	int currSelected = 0;
	Container wMenu;
	int wMenuType;
	String[] formParams;
	/**
	 * Grid width and height used by the up and down moves; the last row may be only partly filled.
	 */
	int menuCols;
	int menuRows;
	Image[] menuIconsImg;
	/**
	 * One flag per wrapper menu entry, set or toggled on selection and handed to wc.menuAction
	 * with command 101 or 107.
	 */
	boolean menuSelectionTab[];
	Container popupWindow;
	/**
	 * A press of key 89 while this is set clears both popup flags and waitForSms and consumes the
	 * key.
	 */
	static boolean showPopup2;
	static boolean showPopup;
	static boolean waitForSms;
	public static boolean audio = false;
	/**
	 * The locked-theme prompt is only considered once this exceeds 1.
	 */
	private int _runs;
	/**
	 * Indexed by theme or level; a false entry makes a choice detour to sub state 316 instead of
	 * starting play.
	 */
	public static boolean _themes[];
	/**
	 * Cycles 0, 1, 2 on each entry to play, so the locked-theme prompt can appear on at most one
	 * entry in three.
	 */
	private int _playVisited;
	/**
	 * Return target saved before moving to sub state 316; key 90 there, and key 89 in state 15, go
	 * back to it.
	 */
	private int _tempState;
	private int _tempSubState;

	/**
	 * Checks run in order: a pending SMS notice, then the second popup, then the switch on
	 * currGameState; an event consumed by an earlier check never reaches the later ones.
	 */
	public void handleKey(int keyCode, int type) {
		// Only clears the notice; for this event nothing else runs.
		if (_smsNotified && keyCode == 89 && type == 0) {
			_smsNotified = false;
		} else {
			if (showPopup2 && keyCode == 89 && type == 0) {
				showPopup = false;
				showPopup2 = false;
				waitForSms = false;
				return;
			}
			switch (currGameState) {
			case 2:
				// Events of type 1 are ignored here; 0 and other types are handled.
				if (type != 1) {
					switch (keyCode) {
					case 9:
					case 15:
					case 85:
					case 87:
						menu.keyPressed(keyCode);
						break;
					case 12:
					case 89:
					case 91:
						prepareToChange(3, 111, 1, true);
						break;
					}
				}
				break;
			case 3:
				if (type == 0) {
					switch (currSubState) {
					case 111:
						switch (keyCode) {
						case 12:
						case 89:
						case 91:
							// Key 90 passes 2 as the third argument where the confirming keys pass
							// 1; the same split appears in each sub state below.
							prepareToChange(4, 0, 1, true);
							break;
						case 90:
							prepareToChange(4, 0, 2, true);
							break;
						}
						break;
					case 112:
						switch (keyCode) {
						case 12:
						case 89:
						case 91:
							prepareToChange(6, 33, 1, false);
							break;
						case 90:
							prepareToChange(6, 33, 2, false);
							break;
						}
						break;
					case 113:
						switch (keyCode) {
						case 12:
						case 89:
						case 91:
							prepareToChange(9, 0, 1, false);
							break;
						case 90:
							prepareToChange(6, 20, 2, false);
							break;
						}
						break;
					case 115:
						switch (keyCode) {
						case 12:
						case 89:
						case 91:
							prepareToChange(6, 55, 1, false);
							break;
						case 90:
							prepareToChange(6, 30, 2, false);
							break;
						}
						break;
					case 316:
						switch (keyCode) {
						case 9:
						case 15:
						case 85:
						case 87:
							menu.keyPressed(keyCode);
							break;
						case 89:
							// sending is raised before the move to state 15, sub state 243.
							sending = true;
							prepareToChange(15, 243, 1, false);
							break;
						case 90:
							prepareToChange(_tempState, _tempSubState, 1,
									false);
							break;
						}
						break;
					}
				}
				break;
			case 5:
				// Any press except code 998877 leaves this state through changeState rather than
				// prepareToChange.
				if (type == 0 && keyCode != 998877) {
					changeState(219, 0, 1, true);
				}
				break;
			case 6:
				if (type != 1) {
					// The key goes to the cheat check first and is still handled by the menu
					// below.
					if ((currSubState == 24) && (keyCode != 998877)) {
						checkCheatSequence(keyCode);
					}

					switch (keyCode) {
					case 9:
					case 15:
					case 85:
					case 87:
						menu.keyPressed(keyCode);
						break;
					case 12:
					case 89:
					case 91:
						if (type == 0) {
							// getNextMenu gives -1 for items that lead to no sub menu; those are
							// then handled by the switch on currSubState in the else branch.
							int nextSubState = getNextMenu(currSubState, menu
									.getSelectedIndex());
							if (nextSubState != -1) {
								switch (nextSubState) {
								case 30:
									// Example: with _runs at 2, some locked theme and _playVisited
									// at 0, play goes to 316 and returns to sub state 30 later;
									// _playVisited becomes 1, so the next two entries go straight
									// to 30.
									if ((_runs > 1) && hasLockedThemes(_themes)
											&& (_playVisited == 0)) {
										_tempState = currGameState;
										_tempSubState = nextSubState;
										prepareToChange(3, 316, -1, false);
									} else {
										prepareToChange(6, nextSubState, 1,
												false);
									}
									// The counter advances on both branches, so the prompt's
									// one-in-three rhythm does not depend on whether it was shown.
									_playVisited = (_playVisited + 1) % 3;
									break;
								case 32:
									prepareToChange(7, 51, 1, true);
									break;
								case 34:
									prepareToChange(3, 113, 1, false);
									break;
								case 35:
									prepareToChange(3, 112, 1, false);
									break;
								case 37:
									setAudio(!audio, menu.getSelectedIndex());
									break;
								case 41:
									prepareToChange(14, 0, 1, false);
									break;
								case 42:
									prepareToChange(6, 20, 1, false);
									break;
								case 123:
									gameMode = 256;
									// Starting this mode always resets the chosen level to 0.
									IphoneStyleMenu._chosenLevel = 0;
									if ((_runs > 1) && hasLockedThemes(_themes)
											&& (_playVisited == 0)) {
										_tempState = currGameState;
										_tempSubState = 270;
										prepareToChange(3, 316, -1, false);
									} else {
										prepareToChange(6, 270, 1, false);
									}
									_playVisited = (_playVisited + 1) % 3;
									break;
								case 220:
									prepareToChange(9, 0, 2, false);
									break;
								case 245:
									gameMode = 0;
									if ((_runs > 1) && hasLockedThemes(_themes)
											&& (_playVisited == 0)) {
										_tempState = currGameState;
										_tempSubState = nextSubState;
										prepareToChange(3, 316, -1, false);
									} else {
										prepareToChange(6, nextSubState, 1,
												false);
									}
									_playVisited = (_playVisited + 1) % 3;
									break;
								case 246:
								case 247:
								case 248:
								case 249:
								case 250:
									// menu positions 1 and 2 are swapped relative to theme indices
									int skin = menu.getSelectedIndex();
									if (skin == 1) {
										skin = 2;
									} else if (skin == 2) {
										skin = 1;
									}
									// After the swap, menu index 1 checks _themes[2] and index 2
									// checks _themes[1]; other indices are used as they are.
									if (_themes[skin]) {
										GameTemplate.buildingType = (short) skin;
										switch (currSubState) {
										case 245:
											GameTemplate.buildingType = (short) menu
													.getSelectedIndex();
											prepareToChange(6, 30, 1, false);
											break;
										case 270:
											GameTemplate.buildingType = (short) menu
													.getSelectedIndex();
											GameTemplate g = ((GameTemplate) game);
											g.seed = System.currentTimeMillis();
											gameMode = 256;
											gameLevel = 0;
											prepareToChange(7, 51, 1, true);
											break;
										case 271:
											gameLevel = skin;
											prepareToChange(7, 51, 1, true);
											break;
										default:
											break;
										}
									} else {
										_tempState = currGameState;
										_tempSubState = currSubState;
										// The locked theme's index is passed on as the third
										// argument so the prompt is about that theme.
										prepareToChange(3, 316, skin, false);
									}
									break;
								case 271:
									gameMode = 1;
									if ((_runs > 1) && hasLockedThemes(_themes)
											&& (_playVisited == 0)) {
										_tempState = currGameState;
										_tempSubState = nextSubState;
										prepareToChange(3, 316, -1, false);
									} else {
										prepareToChange(6, nextSubState, 1,
												false);
									}
									_playVisited = (_playVisited + 1) % 3;
									break;
								default:
									prepareToChange(6, nextSubState, 1, false);
									break;
								}
							} else {
								switch (currSubState) {
								case 30:
									// Only levels below getActiveLevel(2) can be started; picking
									// a higher one does nothing.
									if (menu.getSelectedIndex() < game
											.getActiveLevel(2)) {
										gameMode = 2;
										gameLevel = menu.getSelectedIndex();
										prepareToChange(7, 51, 1, true);
									}

									break;

								case 31:
									// Overwritten by the inner switch for indices 0, 1 and 2, for
									// example index 1 gives 20; 4 remains only for any other
									// index.
									gameMode = 4;

									switch (menu.getSelectedIndex()) {
									case 0:
										gameMode = 12;
										break;
									case 1:
										gameMode = 20;
										break;
									case 2:
										gameMode = 36;
										break;
									}

									prepareToChange(6, 271, 1, false);
									break;

								case 36:
									switch (keyCode) {
									case 12:
									case 89:
									case 91:
										prepareToChange(6, 33, 2, false);
										break;
									}
									break;

								case 137:
									gameLevel = menu.getSelectedIndex();

									// Same 1/2 swap as the skin list: index 2 becomes level 1,
									// index 1 becomes level 2.
									if (gameLevel == 1) {
										gameLevel = 2;
									} else if (gameLevel == 2) {
										gameLevel = 1;
									}

									GameTemplate.buildingType = (short) menu
											.getSelectedIndex();
									// The range check runs before _themes is indexed, so an
									// out-of-range level goes to the prompt rather than reading
									// past the array.
									if (gameLevel < 0 || gameLevel >= 5
											|| !_themes[gameLevel]) {
										_tempState = currGameState;
										_tempSubState = currSubState;
										prepareToChange(3, 316, gameLevel,
												false);
									} else {
										prepareToChange(7, 51, 1, true);
									}

									break;
								case 139:

									// Loads data with id 4 before reading the last
									// highscoreResults entry; Integer.parseInt throws
									// NumberFormatException if that entry is not a decimal number.
									game.load(4, false);
									int value = Integer
											.parseInt(((GameTemplate) game).highscoreResults[((GameTemplate) game).highscoreResults.length - 1]);

									if (newRekordAddToHighscores > value) {
										prepareToChange(6, 22, 1, false);
									} else {
										prepareToChange(6, 22, 1, false);
									}

									break;
								}
							}
						}
						break;
					case 90:
						// back button
						if (type == 0) {
							// A -1 from getPrevMenu sends the back key to the fallback table of
							// fixed targets below.
							int previousSubState = getPrevMenu(currSubState);

							if (previousSubState != -1) {
								// Sub state 36 goes back to 33 with argument 1, not to its listed
								// previous menu with 2.
								if (currSubState == 36) {
									prepareToChange(6, 33, 1, false);
								} else {
									prepareToChange(6, previousSubState, 2,
											false);
								}
							} else {
								switch (currSubState) {
								case 30:
									prepareToChange(6, 245, 1, false);
									break;
								case 45:
									prepareToChange(6, 44, 2, false);
									break;
								case 47:
									prepareToChange(6, 46, 2, false);
									break;
								case 50:
									prepareToChange(6, 49, 2, false);
									break;
								case 137:
									prepareToChange(6, 31, 2, false);
									break;
								case 270:
									prepareToChange(6, 21, 1, false);
									break;
								case 271:
									prepareToChange(6, 31, 1, false);
									break;
								}
							}
						}
						break;
					}
				}
				break;
			case 7:
				switch (currSubState) {
				case 51:
					// While the quick menu is allowed and no tutorial window is shown, a press of
					// 89 opens the pause menu (sub state 52) and returns, so the game never sees
					// that key.
					if (game.canDisplayQuickMenu()
							&& !(((GameTemplate) game).isShownTutorialWindow)) {
						switch (keyCode) {
						case 89:
							if (type == 0) {
								prepareToChange(7, 52, 1, false);
								return;
							}
						}
					}

					// Type 0 goes to the game as a press and type 1 as a release; other types are
					// dropped.
					if (type == 0) {
						game.keyPressed(keyCode);
					} else if (type == 1) {
						game.keyReleased(keyCode);
					}

					break;
				case 52:
					if (type != 1) {
						switch (keyCode) {
						case 9:
						case 15:
						case 85:
						case 87:
							menu.keyPressed(keyCode);
							break;
						case 12:
						case 89:
						case 91:
							if (type == 0) {
								// Menu id 90 is always used for this lookup, whatever the current
								// sub state.
								int nextSubState = getNextMenu(90, menu
										.getSelectedIndex());
								switch (nextSubState) {
								case 91:
									if (!((GameTemplate) game).isAnimateEntryPause
											&& !((GameTemplate) game).isAnimateEntryPause) {
										((GameTemplate) game).isAnimateExitPause = true;

										prepareToChange(7, 121, 1, false);
									}
									break;

								case 92:
									// When bit 4 of the game mode is set, a restart also resets
									// the player and draws a new seed.
									if ((game.getMode() & 4) > 0) {
										((GameTemplate) game).actualPlayer = 0;
										GameTemplate g = ((GameTemplate) game);
										g.seed = System.currentTimeMillis();
									}
									prepareToChange(7, 51, 2, true);
									break;
								case 93:
									setAudio(!audio, menu.getSelectedIndex());
									break;
								case 94:
									((GameTemplate) game).actualPlayer = 0;
									((GameTemplate) game).isShowTipOnStartUp = true;

									prepareToChange(6, 20, 1, true);

									break;
								}
							}
							break;
						}
					}
					break;
				case 173:
					// Events of types 1 and 2 are ignored in this sub state.
					if (type != 1 && type != 2) {
						// While a popup is shown it takes every key, and the break leaves the sub
						// state without touching the wrapper menu.
						if (showPopup) {
							switch (keyCode) {
							case 9:
							case 15:
							case 85:
							case 87:
								popupWindow.keyPressed(keyCode);
								break;
							case 12:
							case 89:
							case 91:
								if (findCommand(101)) {
									wc.menuAction(101);
								}
								break;
							case 90:
								if (findCommand(102)) {
									wc.menuAction(102);
								}
								break;
							}
							break;
						}
						switch (keyCode) {
						case 9:
						case 85:
							switch (wMenuType) {
							case 0:
								// moving up from the first row wraps to the last filled row
								if (currSelected - menuCols < 0) {
									// Example: 3 columns, 4 rows, 10 icons, currSelected 1: 9+1=10
									// is not below 10, so with more than 2 rows it lands on 6+1=7.
									if ((menuRows - 1) * menuCols + currSelected < menuIconsImg.length) {
										currSelected = (menuRows - 1) * menuCols
												+ currSelected;
									} else if (menuRows > 2) {
										currSelected = (menuRows - 2) * menuCols
												+ currSelected;
									}
								} else {
									currSelected -= menuCols;
								}
								break;
							default:
								wMenu.keyPressed(keyCode);
								break;
							}
							break;
						case 11:
						case 88:
							switch (wMenuType) {
							case 0:
								// Adding the length first keeps the value non-negative: with 10
								// icons, 0 wraps to 9.
								currSelected = (menuIconsImg.length
										+ currSelected - 1)
										% menuIconsImg.length;
								break;
							case 4:
							case 5:
								if (findCommand(105)) {
									wc.menuAction(105);
								}
								break;
							}
							break;
						case 12:
						case 89:
						case 91:
							switch (wMenuType) {
							case 0:
								menuSelectionTab[currSelected] = true;
								wc.menuAction(101, menuSelectionTab);
								break;
							case 1:
								menuSelectionTab[wMenu.getSelectedIndex()] = true;
								wc.menuAction(101, menuSelectionTab);
								break;
							case 2:
								switch (keyCode) {
								case 12:
								case 91:
									boolean active = wMenu.getRowAt(
											wMenu.getSelectedIndex())
											.getCellAt(0).isActive();
									// The flag always matches the row's new active state, so the
									// list built here is what command 101 or 107 receives.
									menuSelectionTab[wMenu.getSelectedIndex()] = !active;
									wMenu.getRowAt(wMenu.getSelectedIndex())
											.setActive(!active);
									break;
								case 89:
									if (findCommand(101)) {
										wc.menuAction(101, menuSelectionTab);
									} else if (findCommand(107)) {
										wc.menuAction(107, menuSelectionTab);
									}
									break;
								}
								break;
							case 3:
							case 8:
								if (keyCode == 89) {
									commandAction(4);
								}
								break;
							case 4:
							case 5:
								if (findCommand(106)) {
									wc.menuAction(106);
								}
								break;
							case 6:
								if (keyCode == 89) {
									Hashtable ht = new Hashtable();
									ht.put(formParams[0],
											String.valueOf(com.lannolor.kisser.Main.phoneNumberFieldKisser
													.getText()));
									// Only one send is made until waitForSms is cleared again,
									// which this method does only when the second popup is
									// dismissed.
									if (!waitForSms) {
										wc.menuAction(107, ht);
										waitForSms = true;
									}
								}
								break;
							}
							break;
						case 13:
						case 86:
							switch (wMenuType) {
							case 0:
								currSelected = (currSelected + 1)
										% menuIconsImg.length;
								break;
							case 4:
							case 5:
								if (findCommand(104)) {
									wc.menuAction(104);
								}
								break;
							}
							break;
						case 15:
						case 87:
							switch (wMenuType) {
							case 0:
								// moving down from the last row wraps to the first row
								if (currSelected + menuCols >= menuIconsImg.length) {
									// Example: 3 columns, 10 icons, currSelected 8: 8+3=11 is at
									// least 10, so it wraps to column 8%3=2 on the first row.
									currSelected %= menuCols;
								} else {
									currSelected += menuCols;
								}
								break;
							default:
								wMenu.keyPressed(keyCode);
								break;
							}
							break;
						case 90:
							switch (wMenuType) {
							case 0:
								break;
							case 3:
							case 8:
								// Wrapper menu types 3 and 8 answer key 90 through
								// commandAction(3); type 6 also sends command 103 to the
								// controller.
								commandAction(3);
								break;
							case 6:
								commandAction(3);
								wc.menuAction(103);
								break;
							default:
								if (findCommand(103)) {
									wc.menuAction(103);
								} else if (findCommand(102)) {
									wc.menuAction(102);
								}
								break;
							}
							break;
						}
					}
					break;
				}
				break;
			case 8:
				if (type == 0) {
					// The cheat check runs here only when the previous state was 6 with sub state
					// 24.
					if ((lastState == 6) && (lastSubState == 24)
							&& (keyCode != 998877)) {
						checkCheatSequence(keyCode);
					}
					if (keyCode == 89) {
						resume();
					}
				}
				break;
			case 15:
				if (type != 1) {
					switch (keyCode) {
					case 85:
					case 87:
						menu.keyPressed(keyCode);
						break;
					case 89:
						// Key 89 acts only in sub state 244 and not for events of type 2.
						if (type != 2 && currSubState == 244) {
							if (unlockingTheme) {
								prepareToChange(_tempState, _tempSubState, 1,
										false);
							} else {
								// This path sets the state fields directly instead of calling
								// prepareToChange, then feeds key 90 to the game as a press.
								currGameState = _tempState;
								currSubState = _tempSubState;
								GameTemplate.sendScoreSms = false;
								GameTemplate g = ((GameTemplate) game);
								g._statCurrentState = 7;
								game.keyPressed(90);
							}
						}
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * While set, the next press of key 89 is consumed only to clear this flag.
	 */
	private boolean _smsNotified;

	/**
	 * Static controller that receives every wrapper command raised from this class, with or
	 * without the selection table or form data.
	 */
	public static WrapperController wc;

	/**
	 * Read in state 8 to decide whether cheat input is checked.
	 */
	private int lastState = 0;
	private int lastSubState = 0;
	private boolean sending = false;
	/**
	 * Compared against the last high score entry in sub state 139.
	 */
	private int newRekordAddToHighscores = 0;
	/**
	 * In state 15, sub state 244, chooses between returning to the saved target through
	 * prepareToChange and resuming the game directly.
	 */
	private boolean unlockingTheme;
}
