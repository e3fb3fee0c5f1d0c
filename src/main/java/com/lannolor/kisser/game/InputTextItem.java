/*
 * A text-entry widget for a keypad or touch phone screen. When inactive it draws a bordered box
 * with the last accepted text. When active it draws a full-width input panel with the wrapped
 * text, a blinking caret, a letter hint, a characters-left counter, an on-screen keyboard and an
 * Accept/Cancel menu. Keys arrive through keyPressed/keyReleased, taps through pointerPressed, and
 * think(), called repeatedly, handles held keys, multi-tap timeouts and blinking. Every edit goes
 * through updateText, which re-wraps the text into _text and calls setBlinker to place the caret.
 * init must run before drawing or input because it creates the text buffers.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Font;
import com.lannolor.kisser.j2me.Graphics;

public class InputTextItem {
	
	/* text properties */
	public int x, y;
	public int width, height;
	public int anchor;
	/**
	 * Offsets of the text field inside the box, computed by setAnchor from margin and the anchor
	 * bits.
	 */
	public int hMargin, vMargin;

	/* text field */
	public Font font;
	public GraphicFont gFont;
	public int fontHeight, fontWidth;
	/**
	 * Input panel geometry, set in the constructor: the panel spans the whole screen width and the
	 * keyboard sits directly below it.
	 */
	private int _inputPanelWidth, _inputPanelHeight, _inputPanelX, _inputPanelY;
	public static final int keyboardWidth = 315, keyboardHeight = 150;
	public static final int keysHeight = 30;
	/**
	 * Each row's widths line up index by index with the characters of keyLabels in the same row,
	 * so the entry counts must match the label lengths (12, 13, 11, 12 and 9). Five rows of
	 * keysHeight 30 give keyboardHeight 150.
	 */
	public static final int[][] keysWidths = new int[][]{{15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 30},
																												{22, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 8},
																												{30, 15, 15, 15, 15, 15, 15, 15, 15, 15, 30},
																												{37, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 8},
																												{15, 15, 15, 15, 75, 15, 15, 15, 15}};
	/**
	 * Accepted text, cut to what fits the field width, shown while the widget is inactive.
	 */
	private StringBuffer _textFieldString;
	private Container _menu;
	private boolean _blink;
	private long _blinkTime;
	/**
	 * _maxLines is how many wrapped lines fit in the panel; _firstLine is the first visible one
	 * and is scrolled by setBlinker so the caret line stays visible.
	 */
	private int _maxLines, _firstLine;
	/**
	 * _letterHint lists the characters of the keypad key in progress; _spaceLeftHint reads
	 * "remaining/max".
	 */
	private String _letterHint, _spaceLeftHint;
	/**
	 * Wrapped lines of text, rebuilt by updateText and read by setBlinker, getIndex and the
	 * drawing code.
	 */
	private String[] _text;
	private boolean _keyPressed, _menuActive, _showLetterHint;

	/* input modes */
	public static final int LOWERCASE_MODE = 2;
	public static final int UPPERCASE_MODE = 1;
	public static final int FIRST_CHAR_UPPERCASE_MODE = 0;
	public int fontType;

	/* text properties */
	public StringBuffer text;
	public int maxChars;
	public int mode;
	/**
	 * Index of the character just left of the caret. -1 means the caret is before the first
	 * character. Inserting increments it first and then inserts at it, and backspace deletes at it
	 * and then decrements.
	 */
	public int textIndex;

	public int margin; 	
	public int textFieldHeight, textFieldWidth;
	
	/**
	 * Caret pixel position, set by setBlinker or directly by a tap in the text area.
	 */
	private int _blinkX, _blinkY;
	
	public static final int MIN_MARGIN = 3, MIN_TEXTFIELD_WIDTH = 20;
	public static final int BLINK_TIME = 333;

	private String[] _modeHint = new String[]{"Aaa", "AAA", "aaa"};
	/**
	 * Keyboard key currently held by the pointer, highlighted by drawKeyboard; -1 means none.
	 */
	private int _row = -1, _col = -1;

	public int keyboardX, keyboardY;
	/**
	 * _lastKeyPressed is -1 when no key is held. _currKey is the digit of the multi-tap key in
	 * progress, or -100 when none. _currChar indexes into KEY_CHARS[_currKey].
	 */
	private int _lastKeyPressed;
	private int _currKey;
	private int _currChar;
	public int borderColor = 0xFF4CB400;
	public int textFieldBorderColor = 0xFFFF0000;
	public int fontColor = 0xFF000000;
	public int inputPanelColor = 0xFF99FF00;
	public int keyboardColor = 0xFFC0C0C0;
	public int keyPushed = 0xFFEEEEEE;
	public int keyDisabled = 0x404040;
	public boolean active;
	public boolean keyboardPresent = false;

	private Font _kFont = GameLogic.font, kFont;
	
	private long _lastTimePressed;
	/**
	 * Milliseconds after which a held key repeats its action or a multi-tap sequence ends.
	 */
	public static final int TIME_INTERVAL = 1500; 
	
	/**
	 * Label rows for the on-screen keyboard. '[' is a disabled key, '{' cap, '}' shift, ']'
	 * backspace and '^' newline. Row 5 replaces row 0 while mode is FIRST_CHAR_UPPERCASE_MODE, so
	 * shift turns the digit row into symbols.
	 */
	public static StringBuffer[] keyLabels = new StringBuffer[]{new StringBuffer("'1234567890]"), new StringBuffer("[qwertyuiop_["), 
		new StringBuffer("{asdfghjkl^"),	new StringBuffer("}zxcvbnm,./["), new StringBuffer("+-<> :;=?"),
		new StringBuffer("'!@#$%\"&*()]")};

	/**
	 * Multi-tap cycles for keypad digits 0 to 9. The last character of each entry is the digit
	 * itself, which keyReleased writes after a long press.
	 */
	public static StringBuffer[] KEY_CHARS = new StringBuffer[] {new StringBuffer(" 0"), new StringBuffer(".,?!1"),
		new StringBuffer("abc2"), new StringBuffer("def3"), new StringBuffer("ghi4"), new StringBuffer("jkl5"),
		new StringBuffer("mno6"), new StringBuffer("pqrs7"), new StringBuffer("tuv8"), new StringBuffer("wxyz9")};

	/**
	 * Replaces the static tables shared by every instance: language 11 installs Cyrillic keypad
	 * cycles and a Cyrillic second keyboard row, and any other value restores the Latin tables.
	 */
	public static void setLetters(int lang) {
		KEY_CHARS = null;
		switch (lang) {
			case 11 :
				// Cyrillic
				InputTextItem.KEY_CHARS = new StringBuffer[]{	
					new StringBuffer(" 0"), new StringBuffer(".,?!1"),
					new StringBuffer("\u0410\u0411\u0412\u04132"), new StringBuffer("\u0414\u0415\u0416\u04173"), 
					new StringBuffer("\u0418\u0419\u041A\u041B4"),	new StringBuffer("\u041C\u041D\u041E\u041F5"), 
	    		new StringBuffer("\u0420\u0421\u0422\u04236"), new StringBuffer("\u0424\u0425\u0426\u04277"), 
	    		new StringBuffer("\u0428\u0429\u042A\u042B8"), new StringBuffer("\u042C\u042D\u042E\u042F9")};
				keyLabels = new StringBuffer[]{	new StringBuffer("'1234567890]"), new StringBuffer("[\u0439\u0446\u0443\u043A\u0435\u043D\u0433\u0448\u0449\u0437\u0445\u044A["), 
						new StringBuffer("{asdfghjkl^"),	new StringBuffer("}zxcvbnm,./["), new StringBuffer("+-<> :;=?"),
						new StringBuffer("'!@#$%\"&*()]")};
				break;
			default:
				InputTextItem.KEY_CHARS = new StringBuffer[] {new StringBuffer(" 0"), new StringBuffer(".,?!1"),
					new StringBuffer("abc2"), new StringBuffer("def3"), new StringBuffer("ghi4"), new StringBuffer("jkl5"),
					new StringBuffer("mno6"), new StringBuffer("pqrs7"), new StringBuffer("tuv8"), new StringBuffer("wxyz9")};
				keyLabels = new StringBuffer[]{new StringBuffer("'1234567890]"), new StringBuffer("[qwertyuiop_["), 
						new StringBuffer("{asdfghjkl^"),	new StringBuffer("}zxcvbnm,./["), new StringBuffer("+-<> :;=?"),
						new StringBuffer("'!@#$%\"&*()]")};
				break;
		}
	}
	
	/**
	 * Constructor for a InputTextItem
	 * @param width Width of the general object.
	 * @param height Height of the general object. 
	 * @param maxCharacters Number maximum of characters allowed.
	 * @param fontType It can be a system font, GraphicFont.
	 */
	public InputTextItem(int width, int height, int maxCharacters, int fontType) {
		this.width = width;
		this.height = height;
		maxChars = maxCharacters;
		this.fontType = fontType;
		if (fontType == GameLogic.FONT_SYSTEM) {
			font = GameLogic.getSystemFont();
			fontHeight = font.getHeight();
			// The width of "m" serves as the per-character width estimate for the system font.
			fontWidth = font.stringWidth("m");
		} else {
			gFont = new GraphicFont(GameLogic.FONT, GameLogic.getDiacriticalFont(), 0);
			fontHeight = gFont.getHeight();
			fontWidth = gFont.getWidth();
		}
		margin = 3;
		textFieldHeight = fontHeight + 2;
		// The field is wide enough for maxChars estimated characters plus margins but no wider
		// than the box. Example: fontWidth 8 and maxChars 20 give max(20, 160) + 6 = 166, cut to
		// 94 if width is 100.
		textFieldWidth = Math.min(Math.max(MIN_TEXTFIELD_WIDTH, fontWidth * maxChars) + margin * 2, width - margin * 2);
		
		width = Math.max(textFieldWidth + margin * 2, width);
		height = Math.max(textFieldHeight + margin * 2, height);
		// Set before the panel sizing below, which subtracts it from the screen height.
		bottomMargin = 3;
	
		/* suggestion about how to box has to be and where it has to be placed */
		_inputPanelWidth = GameLogic.width;
		switch (fontType) {
			case GameLogic.FONT_SYSTEM: {
				// The height estimate is maxChars divided by characters per line (usable width
				// over half the "m" width for the system font), plus 4 lines for the header and
				// slack. Example: screen width 240 and fontWidth 8 give 228 / 4 = 57 per line;
				// maxChars 100 gives 1 + 4 = 5 lines, capped at the screen height.
				_inputPanelHeight = Math.min(GameLogic.height - bottomMargin, fontHeight * ((this.maxChars / ((this._inputPanelWidth - 12) / (this.fontWidth / 2))) + 4));
			} break;
			case GameLogic.FONT_SPRITE: {
				// The sprite font uses its full character width per character. Any other fontType
				// leaves the panel height at 0.
				_inputPanelHeight = Math.min(GameLogic.height - bottomMargin, fontHeight * ((this.maxChars / ((this._inputPanelWidth - 12) / (this.fontWidth))) + 4));
			} break;
		}
		_inputPanelX = 0;
		// Centers the panel and the keyboard together vertically in the space above bottomMargin.
		_inputPanelY = (GameLogic.height - bottomMargin - _inputPanelHeight - keyboardHeight) >> 1;

		// Two font heights are reserved for the hint header. Example: a panel 5 font heights tall
		// leaves 3 text lines.
		_maxLines = (_inputPanelHeight - (fontHeight * 2)) / fontHeight;
		keyboardX = (GameLogic.width - keyboardWidth) >> 1;
		keyboardY = _inputPanelY + _inputPanelHeight;
		kFont = Font.getFont(0, 0, 8);
		_menu = new Container(GameLogic.width / 2, 40);
		// Index 0 is Accept and 1 is Cancel, matching the switch in keyPressed.
		_menu.setMenu(new String[]{"Accept", "Cancel"}, null, fontType, font, gFont, 68); 
	}

	/**
	 * Runs once TIME_INTERVAL has passed since the last press. If the key is still held, RIGHT and
	 * LEFT jump a word, code 90 deletes a word, and each of these re-arms the timer. A held digit
	 * is committed through keyReleased. If nothing is held, the multi-tap sequence ends so the
	 * next press of the same key starts a new character.
	 */
	public void think() {
		if (active) {
			if (_lastKeyPressed >= 0 || _currKey >= 0) {
				if (System.currentTimeMillis() - _lastTimePressed > TIME_INTERVAL) {
					if (_keyPressed) {
							// key has been held
						switch (_lastKeyPressed) {
							case GameLogic.RIGHT: {
								// Caret moves to just before the next space. Example: "ab cd ef"
								// at 0 finds the space at 2 and sets 1; pressing again finds the
								// space at 5 and sets 4. With no further space it goes to the end.
								int nextSpace = text.toString().indexOf(' ', textIndex + 2);
								if (nextSpace < 0) {
									textIndex = text.length() - 1;
								} else {
									textIndex = nextSpace - 1;
								}
								setBlinker();
								_lastTimePressed = System.currentTimeMillis();
							} break;
							case GameLogic.LEFT: {
								// Caret moves to just before the previous space. Example: "ab cd"
								// at 4 finds the space at 2 and sets 1. With no space, -2 is
								// clamped to -1, the start.
								textIndex = Math.max(-1, text.toString().lastIndexOf(' ', textIndex - 1) - 1);
								setBlinker();
								_lastTimePressed = System.currentTimeMillis();
							} break;
							case 90 : {
								int tmpIndex = textIndex;
								// Deletes back to and including the previous space. Example: "ab
								// cd" at 4 deletes 2..4, leaving "ab" with the caret at 1.
								textIndex = Math.max(-1, text.toString().lastIndexOf(' ', textIndex - 1));
								text.delete(Math.max(0, textIndex), Math.max(0, tmpIndex + 1));
								textIndex = Math.max(-1, textIndex - 1);
								updateText();
								_lastTimePressed = System.currentTimeMillis();
							} break;									
							default : {
								if (_currKey >= 0) {
									// Turns the digit back into its key code. Since _keyPressed is
									// still set and the interval has passed, keyReleased writes
									// the key's final character, the digit.
									keyReleased(_currKey + 7);
								}
								_lastKeyPressed = -1;
							} break;
						}												
					} else {				
						if (mode == FIRST_CHAR_UPPERCASE_MODE) {
							// A timed-out multi-tap character counts as typed, so first-character
							// capitals end.
							mode = LOWERCASE_MODE;
						}
						_currKey = -100;
						_lastKeyPressed = -1;
					}
				_showLetterHint = false;
				}
			}
			// Toggles caret visibility every BLINK_TIME milliseconds while active.
			if (System.currentTimeMillis() - _blinkTime > BLINK_TIME) {						
					_blink = !_blink;
					_blinkTime = System.currentTimeMillis();
			}
		}
	}
	
	public void draw(Graphics graphics) {
		if (!active) {
		  graphics.setColor(borderColor);
			graphics.drawRect(x, y, width, height);
			graphics.setColor(textFieldBorderColor);
			// Anchor 20 combines the top (0x10) and left (4) bits that setAnchor also tests.
			this.drawString(graphics, _textFieldString.toString(), x + hMargin + margin, y + vMargin + ((textFieldHeight - fontHeight) / 2), 20, fontType);
			graphics.setColor(0xFF000000);
		} else {									
			drawInputPanel(graphics);
		}
	}
	
	/**
	 * Key codes 7 to 16 are keypad digits 0 to 9, 18 is space, 90 is backspace, and 89 and 93 open
	 * the menu or confirm its choice. While the menu is open, digits and space skip the text code
	 * and only end the multi-tap state. When the buffer holds maxChars, typing overwrites the
	 * character at the caret instead of inserting.
	 */
	public void keyPressed(int keyCode) {
		if (!_menuActive) {
			_lastKeyPressed = keyCode;
			_showLetterHint = true;
			_keyPressed = true;
			_lastTimePressed = System.currentTimeMillis();
			int digit = keyCode - 7;
			if (digit >= 0 && digit <= 9) {
				// numeric 0 - 9
				if (_currKey == digit) {
						// key already pushed
					_currChar++;
					_currChar %= KEY_CHARS[_currKey].length();
					if (textIndex < 0) {
						textIndex = 0;
					}
					text.setCharAt(textIndex, getChar(_currKey, _currChar));
				} else {
						// just pushed
					if (mode == FIRST_CHAR_UPPERCASE_MODE && _currKey != -100) {
						mode = LOWERCASE_MODE;
					}
					_currKey = digit;
		      _currChar = 0;
					if (text.length() < maxChars) {
						textIndex++;
						text.insert(textIndex, getChar(_currKey, _currChar));
					} else if (textIndex >= 0) {
						text.setCharAt(textIndex, getChar(_currKey, _currChar));
					} else if (textIndex == -1) {
						// A full buffer with the caret at the very start overwrites the first
						// character.
						text.setCharAt(0, getChar(_currKey, _currChar));
					}
				}
				updateText();
				return;
			} else if (keyCode == 18) {
				// add a single space
				if (text.length() < maxChars) {
					textIndex++;
					text.insert(textIndex, " ");
				} else if (textIndex >= 0) {
					text.setCharAt(textIndex, ' ');
				}
				_currKey = -100;
				_showLetterHint = false;
				if (textIndex >= 0) {
					updateText();
				}
				return;
			}
		}
		switch (keyCode) {
			case 90: { // remove last character under the cursor.
				// Backspace removes the character left of the caret and moves the caret back one.
				if (textIndex >= 0 && textIndex < text.length()) {
					text.deleteCharAt(textIndex);
					textIndex--;
					updateText();
				}
			} break;
			case GameLogic.LEFT: {
				textIndex = Math.max(-1, textIndex - 1);
				setBlinker();
			} break;
			case GameLogic.RIGHT: {
				// Clamped to the last index; on empty text this gives -1.
				textIndex = Math.min(text.length() - 1, textIndex + 1);
				setBlinker();
			} break;
			case 89:
			case 93: {
				// The first press only opens the menu; the next press acts on the selected item.
				if (_menuActive) {
					switch (_menu.getSelectedIndex()) {
						case 0 : {
							/* accept */
							_textFieldString.delete(0, _textFieldString.length());
							char ch[] = text.toString().toCharArray();
							// Copies the longest prefix whose drawn width fits inside the field's
							// inner width and stops at the first character that would overflow.
							for (int i = 0; i < text.length(); ++i) {
								if (getCharsWidth(ch, 0, i + 1, fontType) <= textFieldWidth - margin * 2) {
									_textFieldString.append(ch, i, 1);
								} else {
									break;
								}
							}
							ch = null;
							_menuActive = false;
							active = false;
							_currKey = -100;
							_showLetterHint = false;
						} break;
						case 1 : {
							/* cancel */
							_menuActive = false;
							active = false;
							_currKey = -100;
							_showLetterHint = false;
						} break;
						// Any other selection closes nothing and only ends the multi-tap state.
						default : {
							_currKey = -100;
							_showLetterHint = false;
						} break;
					}
				} else {
					_menuActive = true;
				}
			} break;
			case GameLogic.UP: {
				if (_menuActive) {
					_menu.prev();
				}
			} break;
			case GameLogic.DOWN: {
				if (_menuActive) {
					_menu.next();
				}
			} break;
			default: {}
		}
		// Every key that reaches the switch ends the multi-tap sequence and hides the letter hint.
		_currKey = -100;
		_showLetterHint = false;
	}
	
	/**
	 * A digit held past TIME_INTERVAL is committed as the key's last character, the digit. If it
	 * is the key in progress it replaces that character; otherwise the caret advances when there
	 * is room and the digit is written there. Both held-key flags are cleared in every case, so
	 * think stops repeating.
	 */
	public void keyReleased(int keyCode) {
		int digit = keyCode - 7;
		if (_keyPressed) {
			if (System.currentTimeMillis() - _lastTimePressed > TIME_INTERVAL) {
				if (digit >= 0 && digit <= 9) {
					/* this is a keypad key. */
					char lastChar = getChar(_currKey, KEY_CHARS[_currKey].length() - 1);
					if (_currKey == digit && textIndex >= 0) {
						text.setCharAt(textIndex, lastChar);
					} else if (textIndex >= 0) {
						if (text.length() < maxChars) {
							textIndex++;
						}
						text.setCharAt(textIndex, lastChar);
					}
					_currKey = -100;
					_showLetterHint = false;
					updateText();
				}
			}
		}
		_keyPressed = false;
		_lastKeyPressed = -1;
	}
	
	/**
	 * Applies the current mode's case to one character. Both uppercase modes uppercase it; an
	 * unknown mode leaves it unchanged.
	 */
	private char getChar(char c) {
		switch (mode) {
			case FIRST_CHAR_UPPERCASE_MODE :
			case UPPERCASE_MODE :
				 c = String.valueOf(c).toUpperCase().charAt(0);
				 break;
			case LOWERCASE_MODE :
				 c = String.valueOf(c).toLowerCase().charAt(0);
		}
		return c;
	}
		
	/**
	 * Gap kept at the bottom of the screen below the panel, keyboard and menu.
	 */
	public int bottomMargin;

	/**
	 * Picks character currChar of keypad key currKey and cases it for the current mode.
	 */
	private char getChar(int currKey, int currChar) {
		return getChar(KEY_CHARS[currKey].charAt(currChar));
	}

	/**
	 * The system font takes a start and a length, while GraphicFont takes a start and an end
	 * index, hence start + length. An unknown font type yields -1.
	 */
	private int getCharsWidth(char[] txt, int start, int length, int fontType) {
		switch (fontType) {
			case GameLogic.FONT_SYSTEM: {
				return font.charsWidth(txt, start, length); 
			}
			case GameLogic.FONT_SPRITE: {
				return gFont.getCharsWidth(txt, start, start + length); 
			}
		}
		return -1;
	}
	
	public void setMargin(int margin) {
		// A margin that would not fit the field vertically is ignored; smaller ones are raised to
		// MIN_MARGIN, and the field is re-anchored.
		if (textFieldHeight + margin * 2 <= height) {
			this.margin = Math.max(margin, MIN_MARGIN);
			setAnchor(anchor);
		}
	}
	
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		// The input panel moves to the new y as well, with the keyboard below it, so the caret is
		// recomputed.
		_inputPanelY = y;
		keyboardY = _inputPanelY + _inputPanelHeight;
		setBlinker();
	}
	
	public void setSize(int width, int height) {
		// Recomputes the field width with the same rule as the constructor and re-anchors the
		// field in the new size.
		this.width = width;
		this.height = height;
		textFieldWidth = Math.min(Math.max(MIN_TEXTFIELD_WIDTH, fontWidth * maxChars) + margin * 2, width - margin * 2);
		width = Math.max(textFieldWidth + margin * 2, width);
		height = Math.max(textFieldHeight + margin * 2, height);
		setAnchor(anchor);
	}
	
	/**
	 * Horizontal bits are checked in the order left (4), center (1), right (8), and vertical bits
	 * in the order top (0x10), center (2), bottom (0x20). A group with no bit set keeps its old
	 * margin. Example: width 100, field 60 and anchor 1 give hMargin 20.
	 */
	public void setAnchor(int anchor) {
		this.anchor = anchor;
		if ((anchor & 4) != 0) {
			hMargin = margin;
		} else if ((anchor & 1) != 0) {
			hMargin = (width - textFieldWidth) >> 1;
		} else if ((anchor & 8) != 0) {
			hMargin = width - textFieldWidth - margin;
		}
		if ((anchor & 0x10) != 0) {
			vMargin = margin;
		} else if ((anchor & 2) != 0) {
			vMargin = (height - textFieldHeight) >> 1;
		} else if ((anchor & 0x20) != 0) {
			vMargin = height - textFieldHeight - margin;
		}
	}
	
	/**
	* draws a string in specified anchor.
	* @param g graphics object
	* @param txt string to draw
	* @param x position x
	* @param y position y
	* @param anchor any specified anchor.
	* @param fontType which font has to be used.
	*/
	public void drawString(Graphics g, String txt, int x, int y, int anchor, int fontType) {
		if (fontType == GameLogic.FONT_SPRITE) {
			gFont.drawString(g, txt, x, y, anchor);
		} else {
			g.setColor(fontColor);
			g.setFont(font);
			g.drawString(txt, x, font.getHeight() + y - font.getBaselinePosition(), anchor); 
		}
	}

	/**
	 * draws the input_panel.
	 */
	private void drawInputPanel(Graphics g) {		
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		int translateX = g.getTranslateX();
		int translateY = g.getTranslateY();
		g.translate(-translateX, -translateY);
		g.setClip(_inputPanelX, _inputPanelY, _inputPanelWidth, _inputPanelHeight);
		
		g.setColor(this.inputPanelColor);
		g.fillRect(_inputPanelX, _inputPanelY, _inputPanelWidth, _inputPanelHeight);
		
		g.setColor(borderColor);
		g.drawRect(_inputPanelX, _inputPanelY, _inputPanelWidth - 1, _inputPanelHeight - 1);
		g.drawLine(_inputPanelX, _inputPanelY + (fontHeight * 3) / 2, _inputPanelWidth - 1, _inputPanelY + (fontHeight * 3) / 2); 
										
		char cs[];
				
		if (_showLetterHint) {
			cs = _letterHint.toCharArray();
			String tmpHint = _letterHint; 			
			// A hint wider than two fifths of the panel is cut to a window of panelWidth / (3 *
			// fontWidth) characters, starting two before the current one and clamped to the end.
			// Example: width 240 and fontWidth 8 give 10 characters; with 12 letters and _currChar
			// 5 the window is 2..11.
			if (getCharsWidth(cs, 0, tmpHint.length(), fontType) > ((_inputPanelWidth * 2) / 5)){
				int a = Math.max(0, Math.min(_currChar - 2, _letterHint.length() - (_inputPanelWidth / (fontWidth * 3))));
				int b = Math.min(_letterHint.length() - a, _inputPanelWidth / (fontWidth * 3));
				tmpHint = _letterHint.substring(a, b + a);
			}

			// Fills a box behind the current character of the hint to highlight it.
			int pos = tmpHint.indexOf(_letterHint.charAt(_currChar));
			int x = getCharsWidth(tmpHint.toCharArray(), 0, pos, fontType);
			int chWidth = getCharsWidth(tmpHint.toCharArray(), pos, 1, fontType);
			g.setColor(borderColor);
			g.fillRect(_inputPanelX + 6 + x, _inputPanelY + (fontHeight / 4), chWidth + 1, fontHeight);
			drawString(g, tmpHint, _inputPanelX + 6, _inputPanelY + (fontHeight / 4), 20, this.fontType);
		}
		
		// Anchor 24 is right (8) plus top (0x10), so the counter ends 6 pixels from the panel's
		// right edge.
		drawString(g, _spaceLeftHint, _inputPanelX + _inputPanelWidth - 6, _inputPanelY + (fontHeight / 4), 24, fontType);
		
		int i;
		for (i = _firstLine; i < _text.length && i < _firstLine + _maxLines; i++) {
			// Line y is the panel top plus ((row * 4 + 7) * fontHeight / 4). Example: fontHeight
			// 16 puts visible rows at 28, 44 and 60.
			drawString(g, _text[i], _inputPanelX + 6, _inputPanelY + (((i - _firstLine) * 4 + 7) * fontHeight / 4), 20, this.fontType);
		}	
		
		if (_blink) {
			g.setColor(0xFF000000);
			g.drawLine(_blinkX, _blinkY + 1,_blinkX, _blinkY + fontHeight - 2);
		}
		// Widens the clip to the whole screen so the keyboard, menu and softkey icons below the
		// panel can draw.
		g.setClip(0, 0, GameLogic.width, GameLogic.height);		
		drawKeyboard(g);
		if (_menuActive){
				_menu.setPosition(0, GameLogic.height - bottomMargin - _menu.getHeight());
				_menu.draw(g);
		}
		int rightIconFrame;
		int leftIconFrame;
		rightIconFrame = _menuActive ? 0 : 0;
		leftIconFrame = _menuActive ? 1 : 2;
		// Draws the softkey icons in the bottom-left and bottom-right corners. The right-hand
		// frame depends on whether the menu is open.
		GameLogic.icons.setFrame(rightIconFrame);
		GameLogic.icons.setPosition(0, GameLogic.height - GameLogic.icons.getHeight());
		GameLogic.icons.paint(g);
		GameLogic.icons.setFrame(leftIconFrame);
		GameLogic.icons.setPosition(GameLogic.width - GameLogic.icons.getWidth(), GameLogic.height - GameLogic.icons.getHeight());
		GameLogic.icons.paint(g);
		
		g.setClip(clipX, clipY, clipWidth, clipHeight);
		g.translate(translateX, translateY);
	}

	/**
	 * call this method in order to have the StringBuffer "text" splitted into new Strings, and update all position indipendent values.
	 */
	public void updateText() {
		_spaceLeftHint = new String(new StringBuilder(String.valueOf(maxChars - text.length())).append("/").append(maxChars).toString());
		_text = null;
		switch (fontType) {
			case GameLogic.FONT_SYSTEM: {
				_text = Container.wrapText(text.toString(), _inputPanelWidth - 12, font);
			} break;
			case GameLogic.FONT_SPRITE: {
				_text = Container.wrapText(text.toString(), _inputPanelWidth - 12, gFont);
			} break;
		}
		
		// The letter hint changes only while a multi-tap key is in progress. Both uppercase modes
		// show it in capitals.
		if (_currKey >= 0) {
			switch (mode) {
				case FIRST_CHAR_UPPERCASE_MODE : {
					_letterHint = KEY_CHARS[_currKey].toString().toUpperCase();
				} break;
				case UPPERCASE_MODE : {
					_letterHint = KEY_CHARS[_currKey].toString().toUpperCase();
				} break;
				case LOWERCASE_MODE : {
					_letterHint = KEY_CHARS[_currKey].toString().toLowerCase();
				} break;
			}
		}
		
		setBlinker();
	}

	/**
	 * Walks the wrapped lines, summing their lengths as consecutive spans of text, until it
	 * reaches the line holding textIndex. The caret x is the width of that line up to and
	 * including the character. Example: lines "hello " and "world" with textIndex 7 give offset 1,
	 * so the caret follows "wo". At -1 the width of zero characters puts the caret at the start.
	 */
	private void setBlinker() {
		int i;  
		int tmpTextIndex = 0;
		_blinkX = 0;
		_blinkY = 0;
		int fontOffset = 0;
		if (fontType == GameLogic.FONT_SYSTEM && font != null) {
			fontOffset = font.getHeight() - font.getBaselinePosition();
		}
		for (i = 0; i < this._text.length; i++) {
			if (_text[i].length() + tmpTextIndex <= textIndex) {
				tmpTextIndex += _text[i].length();
			} else {
				tmpTextIndex = textIndex - tmpTextIndex;
				// When the character at the caret is a line break, the caret goes to the start of
				// the next line.
				if (tmpTextIndex > 0 && _text[i].length() > tmpTextIndex && _text[i].charAt(tmpTextIndex) == '\n') {
					_blinkX = _inputPanelX + 6 + (fontType == GameLogic.FONT_SPRITE ? 1 : 0);
					++i;
				} else {
					_blinkX = _inputPanelX + 6 + getCharsWidth(_text[i].toCharArray(), 0, Math.min(tmpTextIndex + 1, _text[i].length()), fontType) + (fontType == GameLogic.FONT_SPRITE ? 1 : 0);
				}
				// Scrolls so the caret's line is the last visible one, then computes y with the
				// same row formula used for drawing the text.
				this._firstLine = Math.max(0, i - _maxLines + 1);
				_blinkY = _inputPanelY + (((i - _firstLine) * 4 + 7) * fontHeight / 4) + (textFieldHeight - fontHeight) / 2 + fontOffset; 	  
				break;
			}
		}
	}

	/**
	 * Resets the widget for a new entry: empty text, caret before the start, uppercase mode, no
	 * key in progress and the menu closed. The text is then wrapped once so _text and the caret
	 * are valid before drawing.
	 */
	public void init() {
		_menu.reset();
		_currKey = -100;
		_currChar = -1;
		text = null;
		text = new StringBuffer("");
		mode = UPPERCASE_MODE;
		textIndex = -1;
		_keyPressed = false;
		active = false;
		_showLetterHint = false;
		_spaceLeftHint = new String(new StringBuilder(String.valueOf(this.maxChars)).append("/").append(this.maxChars).toString());
		_textFieldString = null;
		_textFieldString = new StringBuffer("");
		_menuActive = false;
		updateText();
	}

	/**
	 * Releases the font, buffers and menu; the instance cannot draw or take input afterwards.
	 */
	public void deinitialize() {
		_textFieldString = null;
		text = null;
		if (fontType == GameLogic.FONT_SPRITE) {
			gFont.deinitialize();
			gFont = null;
		} else {
			font = null;
		}
		_menu.deinitialize();
		_menu = null;
	}

	// ////////////////////////////////////////////
	// Keyboard functions

	/**
	 * Handles the pressed event on the keyboard.
	 * @param x
	 * @param y
	 */
	public void pointerPressed(int x, int y) {
		if (!_menuActive) {
			if (x >= keyboardX && x <= keyboardX + keyboardWidth - 1 && y >= keyboardY && y <= keyboardY + keyboardHeight - 1) {
				int keyRight;
				// The column is the first key whose right edge passes x; right of the last key there
				// is none.
				_row = (y - keyboardY) / keysHeight;
				_col = -1;
				keyRight = keyboardX;
				for (int i = 0; i < keysWidths[_row].length; i++) {
					keyRight += keysWidths[_row][i];
					
					if (keyRight > x) {
						_col = i;
						break;
					}
				}
				if (_col < 0) {
					return;
				}
				
				char ch;
				// Row 0 reads the symbol labels while shift mode is on, as drawKeyboard shows
				// them.
				if (mode == FIRST_CHAR_UPPERCASE_MODE && _row == 0) {
					ch = keyLabels[5].charAt(_col);
				} else {
					ch = keyLabels[_row].charAt(_col);
				}
				switch (ch) {
					
					case '[' : {
						// disabled key
						return;
					}
					
					case '{' : {
						// Cap toggles between uppercase and lowercase and does nothing with the
						// sprite font.
						if (fontType != GameLogic.FONT_SPRITE) {
							if (mode == UPPERCASE_MODE) {
								mode = LOWERCASE_MODE;
							} else {
								mode = UPPERCASE_MODE;
							}
						}
					} break;
					
					case '}' : {
						// Shift toggles first-character capitals. With the sprite font it
						// alternates with uppercase instead of lowercase.
						if (fontType != GameLogic.FONT_SPRITE) {
							if (mode == FIRST_CHAR_UPPERCASE_MODE) {
								mode = LOWERCASE_MODE;
							} else {
								mode = FIRST_CHAR_UPPERCASE_MODE;
							}
						} else {
							if (mode == FIRST_CHAR_UPPERCASE_MODE) {
								mode = UPPERCASE_MODE;
							} else {
								mode = FIRST_CHAR_UPPERCASE_MODE;
							}
						}
					} break;
					
					case ']' : {
						if (textIndex >= 0 && textIndex < text.length()) {
							text.deleteCharAt(textIndex);
							textIndex--;
						}
					} break;
					
					case '^' : {
						// The newline falls through and is inserted like any other character.
						ch = '\n'; // lets fall in default because valid.
					} 
					default : {
						if (text.length() < maxChars) {
							textIndex++;
							text.insert(textIndex, getChar(ch));
						} else if (textIndex >= 0) {
							text.setCharAt(textIndex, getChar(ch));
						}
						// A single typed character ends first-character capitals.
						if (mode == FIRST_CHAR_UPPERCASE_MODE) {
							mode = LOWERCASE_MODE;
						}
					}
				}
				
				updateText();
			} else if (x >= this._inputPanelX && x <= _inputPanelX + this._inputPanelWidth - 1 && y >= this._inputPanelY + ((fontHeight * 3) / 2)  && y <= this._inputPanelY + _inputPanelHeight - 1) {
				// blinker
				int fontOffset = 0;
				if (fontType == GameLogic.FONT_SYSTEM && font != null) {
					fontOffset = font.getHeight() - font.getBaselinePosition();
				}
				// The line index is the offset below the first text row (1.75 font heights down)
				// divided by fontHeight, plus the scroll. Example: fontHeight 16, panel at 0 and y
				// 50 give (50 - 28) / 16 = 1.
				int line = (y - (this._inputPanelY + ((fontHeight * 7) / 4))) / fontHeight + _firstLine;
				// A tap below the last line puts the caret after the final character: getIndex of
				// the last line is the full length, minus one.
				if (line >= _text.length) {
					_blinkY = _inputPanelY + (((_text.length - 1 - _firstLine) * 4 + 7) * fontHeight / 4) + (textFieldHeight - fontHeight) / 2 + fontOffset; 	  
					_blinkX = _inputPanelX + 6 + getCharsWidth(_text[_text.length - 1].toCharArray(), 0, _text[_text.length - 1].length(), fontType) + (fontType == GameLogic.FONT_SPRITE ? 1 : 0);
					textIndex = getIndex(_text.length - 1) - 1;
				} else  if (line >= 0){
					_blinkY = _inputPanelY + (((line - _firstLine) * 4 + 7) * fontHeight / 4) + (textFieldHeight - fontHeight) / 2 + fontOffset;
					if (x < _inputPanelX + 6) {
						_blinkX = _inputPanelX + 6 + (fontType == GameLogic.FONT_SPRITE ? 1 : 0);
						// getIndex(line - 1) is the index of the line's first character, so
						// subtracting one puts the caret before it.
						textIndex = getIndex(line - 1) - 1;
					} else if (x <= _inputPanelX + 6 + getCharsWidth(_text[line].toCharArray(), 0, _text[line].length() - (_text[line].charAt(_text[line].length() - 1) == '\n' ? 1 : 0), fontType) + (fontType == GameLogic.FONT_SPRITE ? 1 : 0)){
						textIndex = getIndex(line - 1) - 1;
						int tmpx = _inputPanelX + 6 + (fontType == GameLogic.FONT_SPRITE ? 1 : 0);
						int tmpi = 0;
						while (tmpx < x) {
							tmpx += getCharsWidth(_text[line].toCharArray(), tmpi, 1, fontType);
							tmpi++;
						}
						_blinkX = _inputPanelX + 6 + getCharsWidth(_text[line].toCharArray(), 0, Math.min(tmpi, _text[line].length()), fontType) + (fontType == GameLogic.FONT_SPRITE ? 1 : 0);
						textIndex += tmpi;
					} else {
						_blinkX = _inputPanelX + 6 + getCharsWidth(_text[line].toCharArray(), 0, _text[line].length() - (_text[line].charAt(_text[line].length() - 1) == '\n' ? 1 : 0), fontType) + (fontType == GameLogic.FONT_SPRITE ? 1 : 0);
						textIndex = getIndex(line) - (line == _text.length - 1 ? 1 : 2);
					}
				}
			}
		} else {
			// Presses inside the menu bounds are handed to the menu, which handles the selection.
			if (x >= 0 && x <= _menu.getX() + _menu.getWidth() && y >= _menu.getY() && y <= _menu.getY() + _menu.getHeight()) {
				this._menu.pointerPressed(x, y);
			}
		}
	}

	private int getIndex(int row) {
		int sum = 0;
		
		for (int i = 0; i < _text.length && i < row + 1; i++) {
			sum += _text[i].length();
		}
		
		return sum;
	}

	/**
	 * Handles the released event on the keyboard.
	 * @param x
	 * @param y
	 */
	public void pointerReleased(int x, int y) {
		if (!_menuActive) {
			_col = -1;
			_row = -1;
		} else {
			if (x >= 0 && x <= _menu.getX() + _menu.getWidth() && y >= _menu.getY() && y <= _menu.getY() + _menu.getHeight()) {
				this.keyPressed(89);
			}
		}
	}

	/**
	 * Handles the dragged event on the keyboard.
	 * @param x
	 * @param y
	 */
	public void pointerDragged(int x, int y) {}

	/**
	 * Draws the keyboard.
	 * @param g the graphics where the keyboard is drawn's
	 */
	public void drawKeyboard(Graphics g) {
		int x = keyboardX;
		int y = keyboardY;
		g.setFont(kFont);
		g.setColor(keyboardColor);
		g.fillRect(x, y, keyboardWidth, keyboardHeight);
		
		g.setColor(fontColor);
		g.drawLine(x, y, x + keyboardWidth, y);
		
		
		for (int i = 0; i < keysWidths.length; i++) {
			x = keyboardX;
			g.setColor(fontColor);
			g.drawLine(x, y + 30, x + keyboardWidth, y + 30);
			g.drawLine(x, y, x, y + 30);
			for (int a = 0; a < keysWidths[i].length; a++) {
				if (_col == a && _row == i) {
					g.setColor(keyPushed);
					g.fillRect(x + 1, y + 1, keysWidths[i][a] - 1, 29);
				}
				x += keysWidths[i][a];
				g.setColor(fontColor);
				g.drawLine(x, y, x, y + 30);
				char ch;
				if (this.mode == FIRST_CHAR_UPPERCASE_MODE && i == 0) {
					ch = keyLabels[5].charAt(a);
				} else {
					ch = keyLabels[i].charAt(a);
				}
				switch (ch) {
					case '[' : {
						g.setColor(keyDisabled);
						g.fillRect(x - keysWidths[i][a] + 1, y + 1, keysWidths[i][a] - 1, 29);
					} break;
					case ']' : {
						int tmpx = x - keysWidths[i][a] + 6;
						g.drawLine(tmpx, y + 15, keysWidths[i][a] + tmpx - 12, y + 15);
						g.drawLine(tmpx, y + 15, tmpx + 5, y + 3);
						g.drawLine(tmpx, y + 15, tmpx + 5, y + 30 - 4);
					} break;
					case '^' : {
						int tmpx = x - keysWidths[i][a] + 6;
						int tmpy = y + 15 + 2;
						g.drawLine(tmpx, tmpy, keysWidths[i][a] + tmpx - 12, tmpy);
						g.drawLine(keysWidths[i][a] + tmpx - 12, tmpy, keysWidths[i][a] + tmpx - 12, y + 4);
						g.drawLine(tmpx, tmpy, tmpx + 5, y + 5);
						g.drawLine(tmpx, tmpy, tmpx + 5, y + 30 - 2);
					} break;
					case '{' : {
						// Anchor 33 is horizontal center (1) plus bottom (0x20), so labels sit
						// centered in the key and about half a font height below its middle.
						g.drawString("cap", x - keysWidths[i][a] / 2, (kFont.getHeight() + 30) / 2 + y, 33);
					} break;
					case '}' : {
						g.drawString("shift", x - keysWidths[i][a] / 2, (kFont.getHeight() + 30) / 2 + y, 33);
					} break;
					default : {
						g.drawChar(getChar(ch), x - keysWidths[i][a] / 2, (kFont.getHeight() + 30) / 2 + y, 33);
					}
				}
			}
			y += keysHeight;
		}
	}
}
