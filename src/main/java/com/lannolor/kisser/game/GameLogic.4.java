/*
 * Runs the menus and saved settings of the game screen. Menus are numbered ids: initMenu links
 * parent ids to child ids, getNameMenu turns an id into a title, and loadMenu fills the shared
 * Container for that id. Theme unlocks, run count and games started are kept as text in numbered
 * record slots and parsed back on load. SMS results come in through notifySms and
 * notifySmsMessage, which set flags and popup text. recalcullateAlignments lays the menu out from
 * width, height, font and the current state, so it needs those set first and must run again when
 * the state changes.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Font;
import com.lannolor.kisser.j2me.Graphics;
import com.lannolor.wrapper.WrapperEventListener;
import com.lannolor.wrapper.WrapperMenuProvider;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class GameLogic implements Runnable, WrapperEventListener, WrapperMenuProvider {

	/**
	 * Set to 2 when id 30 loads its level list and to 4 when id 31 loads; loadMenu passes it to
	 * game.getLevels.
	 */
	public static int gameMode;

	public static int width;

	public static int height;

	private static int menuUpY;

	private static int menuDownY;

	private static int menuX;

	private static int menuSize;

	public static GraphicFont gFont;

	public static Font font;
	
	static boolean showPopup;
	
	static boolean showPopup2;

	public static String[] strings;

	public static String[] pauseMsg;

	// menu
	public static Container menu;

	/**
	 * Starts at 10. State 6 changes the layout in recalcullateAlignments, and state 219 makes
	 * notifySms fill the popup.
	 */
	public static int currGameState = 10;
	/**
	 * -1 means no sub-state. It is only read together with state 6.
	 */
	public static int nextSubState = -1;
	
	// language support
	
	Vector languageOptions = new Vector();

	// settings
	public static boolean audio = false; //false = sound off	
	public static boolean globalVibraSettings = false;
	
	/**
	 * One flag per theme, where false means locked, as hasLockedThemes shows. Saved in record slot
	 * 11.
	 */
	public static boolean[] _themes;
	
	/**
	 * Saved in record slot 10 and reset to 0 after an SMS succeeds.
	 */
	public static int gamesStarted;
	
	public static int helpObjectsTitle;

	private int iconMargin;

	private int newRekordAddToHighscores;

	private int _titleSpaceWithSubHeader;

	private boolean sending;

	private boolean sendResult;

	private String[] _smsError;

	/**
	 * Last status from notifySms; id 244 puts it into the error text.
	 */
	private int _smsErrorCode;

	private int _menuPos;

	private Container _smsWindow;

	private boolean _smsNotified;

	/**
	 * Gets one digit per key in checkCheatSequence and is only cleared when the sequence matches.
	 */
	private String _cheatSequence;

	/**
	 * This table and menuParent are created fresh in initMenu before any makeMenu call.
	 */
	private Hashtable menuChildren;

	private Hashtable menuParent;
	
	private int _runs;

	public IGame game;

	Container popupWindow;

	public ProgressBarItem loader;

	private void loadThemes() {
		// Slot 11 holds entries such as "1;0;1;" as written by saveThemes. "1" becomes true and
		// any other number false. Flags beyond the stored entries keep their values.
		Vector elems = parseBy(getRmsDataAt(11), ";");
		for (int i = 0; i < elems.size(); i++) {
			String e = (String) elems.elementAt(i);
			_themes[i] = Integer.parseInt(e) == 1;
		}
	}

	private void loadRuns() {
		_runs = getRmsDataAtAsInt(12);
	}

	private void saveThemes() {
		StringBuffer buff = new StringBuffer();
		// Each flag is written as "1" or "0" followed by ";", so {true,false} becomes "1;0;".
		for (int i = 0; i < _themes.length; i++) {
			buff.append(_themes[i] ? "1" : "0");
			buff.append(";");
		}
		setRmsDataAt(buff.toString(), 11);
	}

	private void saveRuns() {
		setRmsDataAt(String.valueOf(_runs), 12);
	}

	private void loadGamesStarted() {
		gamesStarted = getRmsDataAtAsInt(10);
	}

	public static void saveGamesStarted() {
		setRmsDataAt(String.valueOf(gamesStarted), 10);
	}

	private int randomTheme(boolean[] themes, boolean locked) {
		boolean[] temp = new boolean[themes.length];
		for (int i = 0; i < temp.length; i++) {
			// If locked is true the flags are copied as they are, so the pick is among false
			// entries. If it is false they are inverted, so the pick is among entries that were
			// true.
			temp[i] = locked ? themes[i] : !themes[i];
		}
		return randomTheme(temp);
	}

	private int randomTheme(boolean[] themes) {
		// Counts the false entries, picks a random rank among them, then walks the array to that
		// rank. For {true,false,true,false}, locked is 2 and chosen is 0 or 1, which returns index
		// 1 or 3.
		int locked = 0;
		for (int i = 0; i < themes.length; i++) {
			if (!themes[i])
				locked++;
		}
		Random r = new Random(System.currentTimeMillis());
		// With only one candidate, rank 0 is used without drawing a number.
		int chosen = locked == 1 ? 0 : Math.abs(r.nextInt()) % locked;
		for (int i = 0, u = 0; i < themes.length; i++) {
			if (!themes[i]) {
				if (u == chosen)
					return i;
				u++;
			}
		}
		return -1;
	}

	private boolean hasLockedThemes(boolean[] themes) {
		for (int i = 0; i < themes.length; i++) {
			if (!themes[i])
				return true;
		}
		return false;
	}

	/*
	 * Called when sending an SMS has finished.
	 * @param status result of sending; 1 means success
	 */
	public void notifySms(int status) {
		// The sending flag is cleared first, whatever the status.
		sending = false;
		_smsErrorCode = status;
		// Only status 1 counts as success. Any other value is a failure and is kept in
		// _smsErrorCode.
		if (status == 1) {
			sendResult = true;
			gamesStarted = 0;
			saveGamesStarted();
			// The popup is filled only in state 219. In other states only the flags and the
			// counter change.
			if (currGameState == 219) {
				popupWindow.setText(strings[225], null, 1,
						font, gFont, 4);
				showPopup = true;
				showPopup2 = true;
			}
		} else {
			sendResult = false;
			if (currGameState == 219) {
				popupWindow.setText(strings[178], null, 1,
						font, gFont, 4);
				showPopup = true;
				showPopup2 = true;
			}
		}
	}

	/**
	 * Shows a message about the SMS to the user.
	 * @param msg message for the user
	 */
	public void notifySmsMessage(String msg) {
		// _smsWindow must already exist. _smsNotified records that a message is waiting.
		_smsWindow.setText(msg, "SMS", 1, font, gFont, 17);
		_smsNotified = true;
	}

	public void drawEffect(Graphics g, int orientation, int parts,
			int progressPercentage, int color) {
		g.setColor(color);
		switch (orientation) {
		case 0:
			// Splits the height into bands tmp pixels tall and fills the top progressPercentage
			// percent of each band. For height 320, parts 4 and 50%, tmp is 80 and 40-pixel bars
			// start at y 0, 80, 160, 240 and 320. Any orientation other than 0 or 1 only sets the
			// color.
			int tmp = height / parts;
			for (int i = 0; i < parts + 1; i++) {
				g.fillRect(0, (i * tmp), width,
						((tmp * progressPercentage) / 100));
			}
			break;
		case 1:
			tmp = width / parts;
			for (int i = 0; i < parts + 1; i++) {
				g.fillRect((i * tmp), 0,
						((tmp * progressPercentage) / 100), height);
			}
		}
	}

	public void recalcullateAlignments() {
		// The pause text is re-wrapped only once the strings are loaded.
		if (strings != null)
			pauseMsg = Container.wrapText(strings[98], width - 10, font);
		// The back icon height plus 5 is kept free at the bottom for icons.
		iconMargin = IphoneStyleMenu.icoBack.getHeight() + 5;
		int titleSpace = 10;
		menuX = width / 16;
		menuUpY = (height / 10);
		menuDownY = height - iconMargin;
		
		// Position 0 may move menuUpY up so that seven lines plus the title fit above the icon
		// margin.
		int[] params = adjustMenu(menuUpY, font.getHeight(), titleSpace, 0, iconMargin, 5);
		menuSize = params[0];
		menuUpY = params[1];

		// Overrides for state 6. Sub-state 22 keeps 20 more pixels free at the bottom, and 127 to
		// 136 start the menu at one third of the height ((height*16)/48, so 160 for height 480).
		if (currGameState == 6) {
			switch (nextSubState) {
			case 22:
				menuDownY = menuDownY - 20;
				menuSize = menuDownY - menuUpY;
				break;
			case 127:
			case 128:
			case 129:
			case 130:
			case 131:
			case 132:
			case 133:
			case 134:
			case 135:
			case 136:
				menuUpY = (height * 16) / 48;
				menuSize = menuDownY - menuUpY;

				break;
			}
		}

		// The menu height comes from menuDownY minus menuUpY, not from menuSize.
		if (menu != null)
			menu.setSize(width - menuX * 2, menuDownY - menuUpY);
		if (loader != null)
			loader.setSize(width >> 1, height >> 1);
		
		if (game != null)
			((GameTemplate)game).recalcullate();

	}

	public static Font getSystemFont() {
		return Font.getFont(0, 0, 16);
	}

	public static int getDiacriticalFont() {
		return 149;
	}
	
	private void initMenu() {
		menuChildren = new Hashtable();
		menuParent = new Hashtable();
		// Each call gives a parent id and its child ids. Ids 245, 270 and 271 share children 246
		// to 250.
		makeMenu(20, new int[] { 21, 22, 33, 23, 24, 34 });

		makeMenu(21, new int[] { 245, 31, 123 });

		makeMenu(245, new int[] { 246, 247, 248, 249, 250 });

		makeMenu(270, new int[] { 246, 247, 248, 249, 250 });

		makeMenu(271, new int[] { 246, 247, 248, 249, 250 });

		if (globalVibraSettings)
			makeMenu(33, new int[] { 35, 37 });
		else
			makeMenu(33, new int[] { 35, 37 });

		makeMenu(23, new int[] { 27, 125, 126 });

		makeMenu(125, new int[] { 25, 124, 26 });

		makeMenu(126, new int[] { 127, 128, 129, 130, 131, 132, 133, 134, 135, 136 });

		if (globalVibraSettings)
			makeMenu(90, new int[] { 91, 92, 93, 94 });
		else
			makeMenu(90, new int[] { 91, 92, 93, 94 });

		makeMenu(40, new int[] { 41, 42 });

		makeMenu(43, new int[] { 46, 49, 44, 48, 51 });
		
	}

	private String getNameMenu(int menu) {
		String s;
		// Needs strings to be loaded. Ids 37 and 93 add the on or off word from audio. Ids 247 to
		// 250 choose between two strings by their theme flag (247 uses _themes[2], 248 uses
		// _themes[1], 249 uses _themes[3], 250 uses _themes[4]). Unknown ids return null.
		switch (menu) {
		case 20:
			s = strings[12];
			break;
		case 21:
			s = strings[0];
			break;
		case 22:
			s = strings[1];
			break;
		case 23:
			s = strings[5];
			break;
		case 24:
			s = strings[6];
			break;
		case 25:
			s = strings[47];
			break;
		case 26:
			s = strings[48];
			break;
		case 27:
			s = strings[32];
			break;
		case 28:
			s = strings[47];
			break;
		case 29:
			s = strings[48];
			break;
		case 30:
			s = strings[47];
			break;
		case 31:
		case 124:
		case 137:
			s = strings[31];
			break;
		case 32:
			s = strings[50];
			break;
		case 33:
			s = strings[14];
			break;
		case 34:
			s = strings[7];
			break;
		case 35:
			s = strings[13];
			break;
		case 36:
			s = strings[4];
			break;
		case 37:
			s = strings[3] + " "
					+ (audio ? strings[16] : strings[17]);
			break;
		case 40:
			s = "Choose user";
			break;
		case 41:
			s = "Register user";
			break;
		case 42:
			s = "Play as a guest";
			break;
		case 43:
			s = "Game Lobby";
			break;
		case 44:
			s = "Rate this game";
			break;
		case 46:
			s = "View Leaderboards";
			break;
		case 48:
			s = "Recommend Game";
			break;
		case 49:
			s = "My Stats";
			break;
		case 51:
			s = "Visit Game Lobby";
			break;
		case 55:
			s = strings[10];
			break;
		case 56:
			s = strings[175];
			break;
		case 90:
			s = strings[15];
			break;
		case 91:
			s = strings[10];
			break;
		case 92:
			s = strings[11];
			break;
		case 93:
			s = strings[3] + " "
					+ (audio ? strings[16] : strings[17]);
			break;
		case 94:
			s = strings[12];
			break;
		case 123:
			s = strings[48];
			break;
		case 125:
			s = strings[166];
			break;
		case 126:
			s = strings[163];
			break;
		case 127:
			s = strings[132];
			break;
		case 128:
			s = strings[133];
			break;
		case 129:
			s = strings[134];
			break;
		case 130:
			s = strings[135];
			break;
		case 131:
			s = strings[136];
			break;
		case 132:
			s = strings[137];
			break;
		case 133:
			s = strings[138];
			break;
		case 134:
			s = strings[139];
			break;
		case 135:
			s = strings[140];
			break;
		case 136:
			s = strings[141];
			break;
		case 140:
			s = strings[96];
			break;
		case 220:
			s = strings[177];
			break;
		case 241:
			s = strings[177];
			break;
		case 245:
		case 270:
		case 271:
			s = strings[47];
			break;
		case 246:
			s = strings[180];
			break;
		case 247:
			s = _themes[2] ? strings[182]
					: strings[186];
			break;
		case 248:
			s = _themes[1] ? strings[181]
					: strings[185];
			break;
		case 249:
			s = _themes[3] ? strings[183]
					: strings[187];
			break;
		case 250:
			s = _themes[4] ? strings[184]
					: strings[188];
			break;
		default:
			s = null;
		}
		
		return s;
	}

	public void loadMenu(int idMenu) {
		switch (idMenu) {
		case 20:
			// Resets the game to mode 3 only when it is not already in that mode.
			if (game.getMode() != 3) game.init(3, 0);
			menu.setMenu(getOptionsMenu(idMenu), getNameMenu(idMenu),
					1, font, gFont, 65);
			break;
		case 21:
			menu.setMenu(getOptionsMenu(idMenu), getNameMenu(idMenu),
					1, font, gFont, 65);
			break;
		case 23:
			menu.setMenu(getOptionsMenu(idMenu), getNameMenu(idMenu),
					1, font, gFont, 65);
			break;
		case 24:
			menu.setText(strings[34], getNameMenu(idMenu),
					1, font, gFont, 68);
			break;
		case 25:
			menu.setText(strings[129], getNameMenu(idMenu),
					1, font, gFont, 68);
			break;
		case 26:
			menu.setText(strings[130], getNameMenu(idMenu),
					1, font, gFont, 68);
			break;
		case 27:
			menu.setText(
					new StringBuffer().append(strings[103]).append("\n")
								.append(strings[104]).toString(), getNameMenu(idMenu),
					1, font, gFont, 68);
			break;
		case 30:
			gameMode = 2;
			menu.setMenu(game.getLevels(gameMode), getNameMenu(idMenu),
					1, font, gFont, 65);
			// The first sizeActive rows are enabled and the rest disabled. With 10 rows and
			// sizeActive 4, rows 0 to 3 are active.
			int sizeActive = game.getActiveLevel(gameMode);
			int i;
			for (i = 0; i < sizeActive && i < menu.getRows().length; i++) {
				menu.setActive(i, true);
			}
			for (i = sizeActive; i < menu.getRows().length; i++) {
				menu.setActive(i, false);
			}
			// Restores the last selection. If it is -1 or greater than sizeActive it falls back to
			// the last active row, then it is clamped to the row count. With sizeActive 4 and a
			// saved 7, the result is 3.
			_menuPos = ((GameTemplate)game).selectedMenuInCasanova;
			if (_menuPos == -1 || _menuPos > sizeActive)
				_menuPos = sizeActive - 1;

			if (_menuPos >= menu.getRows().length)
				_menuPos = menu.getRows().length - 1;
			break;
		case 31:
			gameMode = 4;
			menu.setMenu(new String[] { "2", "3", "4" },
					getNameMenu(idMenu), 1, font, gFont, 65);
			menu.setTitleSpace(_titleSpaceWithSubHeader);
			_menuPos = 0;
			break;
		case 33:
		case 40:
		case 43:
		case 90:
			menu.setMenu(getOptionsMenu(idMenu), getNameMenu(idMenu),
					1, font, gFont, 65);
			break;
		case 36:
			String[] options = new String[languageOptions.size()];
			for (int j = 0; j < languageOptions.size(); j++)
				options[j] = (String) languageOptions.elementAt(j);
			menu.setMenu(options, null,
					1, font, gFont, 65);
			break;
		case 124:
			menu.setText(strings[131], getNameMenu(idMenu),
					1, font, gFont, 68);
			break;
		case 125:
			menu.setMenu(getOptionsMenu(idMenu), getNameMenu(idMenu),
					1, font, gFont, 65);
			break;
		case 126:
			menu.setMenu(getOptionsMenu(idMenu), getNameMenu(idMenu),
					1, font, gFont, 65);
			break;
		case 137:
			menu.setMenu(new String[] { strings[147], strings[148],
					strings[149], strings[150], strings[151] },
					getNameMenu(idMenu), 1, font, gFont, 65);
			// Rows from the active level count of mode 4 up to row 4 are disabled. With 2 active
			// levels, rows 2, 3 and 4 are off.
			for (int j = ((GameTemplate)game).getActiveLevel(4); j < 5; j++) {
				menu.setActive(j, false);
			}
			_menuPos = 0;
			break;
		case 139:
			game.init(3, 0);
			Cell[] cell1 = new Cell[] { new TextLabel(strings[156], 1, font, gFont, 90) };
			cell1[0].setAnchor(1);
			// "XXX" in the template is replaced by the score held in newRekordAddToHighscores.
			String txtTemp = replaceKeyString(strings[145], "XXX", "" + newRekordAddToHighscores);
			Cell[] cell2 = new Cell[] { new TextLabel(txtTemp, 1, font, gFont, 90) };
			cell2[0].setAnchor(1);
			Row[] row = new Row[2];
			row[0] = new Row(menu.getWidth(), cell1);
			row[1] = new Row(menu.getWidth(), cell2);
			menu.setRows(row, 3);
			menu.setHeader(null);
			break;
		case 244:
			// Id 244 only builds _smsError and leaves the menu alone.
			_smsError = Container.wrapText(strings[178] + " / code: " + _smsErrorCode,
					width, font);
			break;
		case 245:
		case 270:
		case 271:
			// The three theme menus share the title strings[179] instead of using getNameMenu.
			menu.setMenu(getOptionsMenu(idMenu), strings[179],
					1, font, gFont, 65);
			break;
		default:
			break;
		}
	}
		
	
	/**
	 * Returns {size, y}. With position 0 and height 160, font 20, title 10, y 16, bottom margin 40
	 * and top margin 5, the element needs 150 but only 104 fits. The 115 between the margins is
	 * also too small, so it fills 115 from y 5.
	 */
	public static int[] adjustMenu(int y, int fontHeight, int titleSpace, int position, int bottomMargin, int topMargin) {
		int elemSize;
		int newY;
		int newSize;
		switch (position) {
		case 0:
			elemSize = (fontHeight*7) + titleSpace;
			newSize = height - bottomMargin - y;
			newY = y;
			if (elemSize > newSize) {
				if ((height - bottomMargin - topMargin) >= elemSize)
					newY = height - bottomMargin - elemSize;
				else {
					newSize = height - bottomMargin - topMargin;
					newY = height - bottomMargin - newSize;
				}
			}
			break;
		case 1:
			// Five lines plus the title, centered. With height 140, margins 40 and 5, title 10 and
			// font 20, the element needs 110 but only 30 is left over and 95 fits between the
			// margins. It is trimmed to 3 lines: size 90 at y 10.
			elemSize = (fontHeight*5) + titleSpace;
			newSize = elemSize;			
			newY = (height/2)-(newSize/2);
			if ((height-elemSize) < (bottomMargin*2)) {
				if ((height - bottomMargin - topMargin) >= elemSize)
					newY = height - bottomMargin - elemSize;
				else {
					int num = (height - bottomMargin - topMargin - titleSpace - fontHeight) / fontHeight;
					newSize = (num*fontHeight) + (titleSpace) + fontHeight;
					newY = height - bottomMargin - newSize;
				}
			}
			break;
		default:
			// Only positions 0 and 1 are supported; any other value throws.
			throw new IllegalArgumentException("adjustMenu: wrong position");
		} 
		return new int[]{ newSize, newY };
	}

	public void showInfoAboutObject(int idPicture, int idTitle, int idDescription) {
		Row[] rows = new Row[2];
		// The title id is kept in a static field and the picture is put in
		// IphoneStyleMenu.tutPicture for drawing elsewhere.
		helpObjectsTitle = idTitle;
		IphoneStyleMenu.tutPicture = loadSprite(idPicture);
		Cell[] cells = new Cell[] { new TextLabel(strings[idDescription], 1, font, gFont, 100)};
		rows[0] = new Row(menu.getMenuWidth(), cells);
		cells[0].setAnchor(4);
		// The second row is an empty label with its own anchor.
		cells = new Cell[] { new TextLabel("", 2, font, gFont, 100)};
		rows[1] = new Row(menu.getMenuWidth(), cells);
		cells[0].setAnchor(1);

		menu.setRows(rows, 3);
		// Alignments are recomputed after the rows are set, and the header is cleared afterwards.
		recalcullateAlignments();
		menu.setHeader(null);
		}
	

	/**
	 * Stalno preverja, ali je uporabnik vnesel posebno zaporedje.
	 * @param key tipka, ki jo želimo preveriti a je del posebnega zaporedja
	 */
	private void checkCheatSequence(int key) {
        // Keys 13, 14 and 15 add a digit and any other key adds "0", so any other key breaks a run
        // in progress.
        switch (key) {
        case 13:
            _cheatSequence += "6";
            break;
        case 14:
            _cheatSequence += "7";
            break;
        case 15:
            _cheatSequence += "8";
            break;
        default:
            _cheatSequence += "0";
            break;
        }
        // The match is searched anywhere in the stored text. Keys 15, 14, 14 and 13 in a row set
        // 61 active levels and clear the stored keys.
        if (_cheatSequence.indexOf("8776") >= 0) {
            _cheatSequence = "";
            ((GameTemplate)game).setNumberOFActiveLevels(61);
        }
    }

	
}
