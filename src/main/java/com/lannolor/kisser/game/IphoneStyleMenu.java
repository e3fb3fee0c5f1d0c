/*
 * Draws and drives a touch menu layer on top of the game's state machine. For each game state and
 * sub-state it places icon sprites at fractions of the screen, tests taps against those same
 * placements, and turns a hit into a menu action. initGfx loads every sprite and must run before
 * draw or pointerPressed. A hit calls startTransition, which stores the state, sub-state and
 * option, plays a kiss sound and starts the key-down animation. Each later handleLogic call counts
 * that animation down and then replays the stored choice through handleKey, which forwards it to
 * GameLogic through prepareToChange, menu selection or synthesized key codes. All state is static
 * and shared, above all _chosenLevel, which the picker screens both draw and change.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.MainView;
import com.lannolor.kisser.j2me.Font;
import com.lannolor.kisser.j2me.Graphics;

/**
 * Every member is static, so there is one menu state for the whole process. handled and
 * handledInputOnly tell the caller which state and sub-state pairs this class draws or takes input
 * for.
 */
public class IphoneStyleMenu {
	//images
	public static Sprite icoPlay;
	public static Sprite icoLauncher;
	public static Sprite icoSend;
	public static Sprite icoOptions;
	public static Sprite icoHelp;
	public static Sprite icoHighScores;
	public static Sprite icoQuit;
	
	/**
	 * Animation shown over a tapped icon during a transition. startTransition centres it on the
	 * icon and sets its frame sequence, handleLogic steps it, and draw paints it last so it sits
	 * above every icon.
	 */
	public static Sprite keyDownFx;
	
	public static Sprite menuBack;
	public static Sprite title;
	public static Sprite lopezMenu;
	
	public static Sprite icoCasanova;
	public static Sprite icoInstant;
	/**
	 * One sprite serves all three info buttons on sub-state 21. draw paints it at rows 20, 29 and
	 * 38 of 48 and leaves it at the last row, so pointerPressed moves it back to each row before
	 * testing.
	 */
	public static Sprite icoInfo;
	public static Sprite icoMulti;
	public static Sprite icoBack;
	
	public static Sprite icoControls;
	public static Sprite icoObjects;
	public static Sprite icoAbout;
	
	public static Sprite icoReset;
	public static Sprite icoYes;
	public static Sprite icoNo;
	
	/**
	 * Frame 0 is shown when GameLogic.audio is true and frame 1 when it is false. The frame is set
	 * again on each draw of the options and pause screens, so it follows audio changes made
	 * elsewhere.
	 */
	public static Sprite icoAudioOnOff;
	
	public static Sprite icoMulti2;
	public static Sprite icoMulti3;
	public static Sprite icoMulti4;
	
	//game
	public static Sprite tutPicture;
	
	public static Sprite icoMainMenu;
	
	public static Sprite icoSet;
	public static Sprite icoRestart;
	
	public static Sprite tut1;
	public static Sprite wallr1a;
	
	/**
	 * Bitmap font, used here only for the prompt string drawn on sub-state 31.
	 */
	private static GraphicFont _gFont;	

	public static Sprite icoPrev;
	public static Sprite icoNext;
	
	/**
	 * Two cloud sprites whose start positions initGfx picks at random, just past the right edge of
	 * the screen.
	 */
	public static Sprite[] spriteCloudMenu;
	
	/**
	 * Seeded from the clock in initGfx; picks the cloud positions and which of the three kiss
	 * sounds startTransition plays.
	 */
	private static Random2 rand;
	
	public static Sprite spriteSun;
	/**
	 * Raised by one on each handleLogic call and reduced by 360 once it passes 360, so 360 becomes
	 * 361 and then 1. After the first wrap it stays in 1..360.
	 */
	public static int sunAngle;
	
	/**
	 * Each theme has four preview screens. On the level picker the index is _chosenLevel % 4; on
	 * the theme pickers it is always 0.
	 */
	public static Sprite[] sunScreens;
	public static Sprite[] winterScreens;
	public static Sprite[] moonvilleScreens;
	public static Sprite[] duskScreens;
	public static Sprite[] rainbowScreens;
	
	public static Sprite levelLock;	
	
	/**
	 * levelMask covers a locked level on sub-state 30 and levelMask2 a locked theme on the theme
	 * pickers. Both are placed exactly over the preview screen.
	 */
	public static Sprite levelMask;
	public static Sprite levelMask2;
	
	/**
	 * Moved in steps of 10 by handleLogic: down while the main menu shows and up on other menu
	 * screens. Starting from initGfx's 0, it stays a multiple of 10 within 0..100.
	 */
	public static int rollOutGfx;
	/**
	 * _option, _currGameState and _currSubState hold the tap recorded by startTransition until
	 * handleLogic replays it through handleKey. The replay therefore uses the state at tap time,
	 * not the state at replay time.
	 */
	private static int _option;
	private static int _currGameState;
	private static int _currSubState;
	
	/**
	 * While transition is true, pointerPressed drops every tap and draw paints keyDownFx.
	 * handleLogic clears it once transitionCountdown has run down to zero.
	 */
	private static boolean transition;
	private static int transitionCountdown;
	
	public static Sprite wall1a;
	
	/**
	 * Values of the switch in draw that picks a preview array. On the theme pickers, slots 1 and 2
	 * reach it through the swap of _chosenLevel, so slot 1 shows MOONVILLE and slot 2 shows DUSK.
	 */
	public static final int SUN_CITY = 0;
	public static final int DUSK = 1;
	public static final int MOONVILLE = 2;
	public static final int WINTER = 3;
	public static final int RAINBOW = 4;
	
	/**
	 * Seven frames given to keyDownFx in startTransition. The countdown becomes 7 * 2 = 14, and
	 * handleLogic advances a frame on each even count from 12 down to 0, which is seven advances
	 * over 14 calls.
	 */
	public static int[] frameSequence = { 0, 1, 2, 3, 4, 5, 6 };
	
	/**
	 * Five ascending values, one for each theme constant 0..4.
	 */
	public static int[] levelNum = { 0, 13, 25, 43, 49 };
	
	/**
	 * Holds 61 pairs, the same count as the 0..60 range of _chosenLevel on the level picker. First
	 * values lie in 0..4 and second values in 0..3, the bounds of the theme constants and of each
	 * four-entry preview array.
	 */
	public static int[][] levelInfo = {
		{ 0, 0 }, { 0, 1 }, { 0, 2 }, { 0, 3 },
		{ 0, 0 }, { 0, 1 }, { 0, 2 }, { 0, 3 },
		{ 0, 0 }, { 0, 1 }, { 0, 2 }, { 0, 3 },
		{ 0, 0 }, { 1, 0 }, { 1, 1 }, { 1, 1 },
		{ 0, 2 }, { 1, 2 }, { 1, 3 }, { 1, 3 },
		{ 0, 0 }, { 1, 0 }, { 1, 1 }, { 0, 1 },
		{ 1, 2 }, { 2, 0 }, { 2, 1 }, { 2, 3 },
		{ 0, 0 }, { 2, 2 }, { 2, 3 }, { 1, 2 },
		{ 0, 1 }, { 0, 2 }, { 1, 3 }, { 1, 0 },
		{ 2, 0 }, { 3, 0 }, { 3, 1 }, { 1, 1 },
		{ 1, 2 }, { 0, 3 }, { 0, 0 }, { 3, 2 },
		{ 3, 3 }, { 1, 3 }, { 1, 0 }, { 2, 1 },
		{ 2, 2 }, { 4, 0 }, { 4, 1 }, { 3, 0 },
		{ 3, 1 }, { 1, 1 }, { 1, 2 }, { 2, 3 },
		{ 2, 0 }, { 4, 2 }, { 0, 1 }, { 3, 2 },
		{ 3, 3 }
	};
	
	/**
	 * Loads every sprite and resets the animation state. draw and pointerPressed use these fields
	 * without null checks, so this must run first. Calling it again reloads all sprites, reseeds
	 * rand, and clears any pending transition without replaying it.
	 */
	public static void initGfx() {
		//intro menu
		icoPlay = GameLogic.loadSprite(GameLogic.ICOPLAY1);
		icoLauncher = GameLogic.loadSprite(GameLogic.ICOLAUNCHER);
		icoSend = GameLogic.loadSprite(GameLogic.ICOSEND);
		icoSet = GameLogic.loadSprite(GameLogic.ICOSET);
		icoOptions = GameLogic.loadSprite(GameLogic.ICOOPTIONS);
		icoHighScores = GameLogic.loadSprite(GameLogic.ICOHIGHSCORE);
		icoHelp = GameLogic.loadSprite(GameLogic.ICOHELP);
		icoQuit = GameLogic.loadSprite(GameLogic.ICOQUIT);
		
		keyDownFx = GameLogic.loadSprite(GameLogic.KEYDOWNFX);
		
		menuBack = GameLogic.loadSprite(GameLogic.MENUBACK);
		title = GameLogic.loadSprite(GameLogic.TITLE);
		lopezMenu = GameLogic.loadSprite(GameLogic.LOPEZMENU);
		
		icoCasanova = GameLogic.loadSprite(GameLogic.ICOCASANOVA);
		icoMulti = GameLogic.loadSprite(GameLogic.ICOMULTI);
		icoInstant = GameLogic.loadSprite(GameLogic.ICOINSTANT);
		icoInfo = GameLogic.loadSprite(GameLogic.ICOINFO);	
		icoBack = GameLogic.loadSprite(GameLogic.ICOBACK2);
		icoAudioOnOff = GameLogic.loadSprite(GameLogic.ICOAUDIOONOFF);
		
		icoReset = GameLogic.loadSprite(GameLogic.ICORESET);
		icoYes = GameLogic.loadSprite(GameLogic.ICOYES);
		icoNo = GameLogic.loadSprite(GameLogic.ICONO);
		
		icoMulti2 = GameLogic.loadSprite(GameLogic.ICOMULTI2);
		icoMulti3 = GameLogic.loadSprite(GameLogic.ICOMULTI3);
		icoMulti4 = GameLogic.loadSprite(GameLogic.ICOMULTI4);
		
		icoControls = GameLogic.loadSprite(GameLogic.ICOCONTROLS);
		icoObjects = GameLogic.loadSprite(GameLogic.ICOOBJECTS);
		icoAbout = GameLogic.loadSprite(GameLogic.ICOABOUT);
		
		//game
		icoMainMenu = GameLogic.loadSprite(GameLogic.ICOMAINMENU);
		icoRestart = GameLogic.loadSprite(GameLogic.ICORESTART);		
		
		spriteSun = GameLogic.loadSprite(GameLogic.SUN);

		icoPrev = GameLogic.loadSprite(GameLogic.ICOPREV);
		icoNext = GameLogic.loadSprite(GameLogic.ICONEXT);

		// Each theme array gets exactly four screens, matching the % 4 index in draw. draw places
		// the lock using sunScreens[0]'s size for every theme, so the lock lines up only while all
		// preview screens share that size.
		sunScreens = new Sprite[4];
		sunScreens[0] = GameLogic.loadSprite(GameLogic.SUN0);
		sunScreens[1] = GameLogic.loadSprite(GameLogic.SUN1);
		sunScreens[2] = GameLogic.loadSprite(GameLogic.SUN2);
		sunScreens[3] = GameLogic.loadSprite(GameLogic.SUN3);
		
		duskScreens = new Sprite[4];
		duskScreens[0] = GameLogic.loadSprite(GameLogic.DUSK0);
		duskScreens[1] = GameLogic.loadSprite(GameLogic.DUSK1);
		duskScreens[2] = GameLogic.loadSprite(GameLogic.DUSK2);
		duskScreens[3] = GameLogic.loadSprite(GameLogic.DUSK3);
		
		moonvilleScreens = new Sprite[4];
		moonvilleScreens[0] = GameLogic.loadSprite(GameLogic.MOONVILLE0);
		moonvilleScreens[1] = GameLogic.loadSprite(GameLogic.MOONVILLE1);
		moonvilleScreens[2] = GameLogic.loadSprite(GameLogic.MOONVILLE2);
		moonvilleScreens[3] = GameLogic.loadSprite(GameLogic.MOONVILLE3);
		
		winterScreens = new Sprite[4];
		winterScreens[0] = GameLogic.loadSprite(GameLogic.WINTER0);
		winterScreens[1] = GameLogic.loadSprite(GameLogic.WINTER1);
		winterScreens[2] = GameLogic.loadSprite(GameLogic.WINTER2);
		winterScreens[3] = GameLogic.loadSprite(GameLogic.WINTER3);
		
		rainbowScreens = new Sprite[4];
		rainbowScreens[0] = GameLogic.loadSprite(GameLogic.RAINBOW0);
		rainbowScreens[1] = GameLogic.loadSprite(GameLogic.RAINBOW1);
		rainbowScreens[2] = GameLogic.loadSprite(GameLogic.RAINBOW2);
		rainbowScreens[3] = GameLogic.loadSprite(GameLogic.RAINBOW3);
		
		levelLock = GameLogic.loadSprite(GameLogic.LEVELLOCK);
		
		levelMask = GameLogic.loadSprite(GameLogic.MASKA);
		levelMask2 = GameLogic.loadSprite(GameLogic.MASKA2);
		
		wall1a = GameLogic.loadSprite(GameLogic.WALLL1A);
		tut1 = GameLogic.loadSprite(GameLogic.TUT1);		
		wallr1a = GameLogic.loadSprite(GameLogic.WALLR1A);		
		
		_gFont = new GraphicFont(GameLogic.FONT, GameLogic.getDiacriticalFont(), -1);		
		
		rand = new Random2(System.currentTimeMillis());
		
		// Resetting transitionCountdown and transition here means handleLogic fires no handleKey
		// until a new tap starts a transition.
		rollOutGfx = 0;
		sunAngle = 0;
		transitionCountdown = 0;
		transition = false;
		
        //clouds
		spriteCloudMenu = new Sprite[2];
		spriteCloudMenu[0] = GameLogic.loadSprite(GameLogic.CLOUDM1);
		spriteCloudMenu[1] = GameLogic.loadSprite(GameLogic.CLOUDM2);	
		
		// x is the screen width plus up to rand.nextInt(30), so both clouds start off-screen to
		// the right. y is height times a random multiplier over 48: with height 320 and
		// nextInt(10) giving 3, cloud 0 sits at 320 * 15 / 48 = 100.
		spriteCloudMenu[0].setPosition(GameLogic.width + rand.nextInt(30), (GameLogic.height * (12 + rand.nextInt(10)) / 48));
		spriteCloudMenu[1].setPosition(GameLogic.width + rand.nextInt(30), (GameLogic.height * (1 + rand.nextInt(5)) / 48));
	}
	
	public static void deallocateGfx() {
	}
	
	/**
	 * Positions and paints the icons of the current screen, then the key-down effect on top.
	 * Positions are fractions of the screen in 32 columns and 48 rows, minus half the sprite size
	 * so the sprite is centred there. On a 320-wide screen width * 7 / 32 is 70, so a 60-wide icon
	 * starts at x = 40. pointerPressed tests taps against the positions set here, so a screen must
	 * be drawn before taps on it are checked.
	 */
	public static void draw(Graphics g, int currGameState, int currSubState) {
		switch (currGameState) {
			case 3:
				switch (currSubState) {
					case 316:
						// Sub-state 316 places the Yes/No pair lower, at row 40 of 48 instead of
						// 34. Columns 7 and 25 of 32 mirror each other about the centre.
						icoYes.setPosition((GameLogic.width * 7 / 32) - icoYes.getWidth() / 2, (GameLogic.height * 40 / 48) - icoYes.getHeight() / 2);
						icoYes.paint(g);	
						
						icoNo.setPosition((GameLogic.width * 25 / 32) - icoNo.getWidth() / 2, (GameLogic.height * 40 / 48) - icoNo.getHeight() / 2);
						icoNo.paint(g);							
						break;
						
					default:
						icoYes.setPosition((GameLogic.width * 7 / 32) - icoYes.getWidth() / 2, (GameLogic.height * 34 / 48) - icoYes.getHeight() / 2);
						icoYes.paint(g);	
						
						icoNo.setPosition((GameLogic.width * 25 / 32) - icoNo.getWidth() / 2, (GameLogic.height * 34 / 48) - icoNo.getHeight() / 2);
						icoNo.paint(g);							
						break;					
				}
				break;
			case 6:
				switch (currSubState) {
					case 20:
						// The title is centred horizontally and placed height / 160 from the top,
						// for example 3 px on a 480-high screen.
						title.setPosition((GameLogic.width - title.getWidth()) / 2, GameLogic.height / 160);
						title.paint(g);
						
						icoPlay.setPosition((GameLogic.width * 26 / 32) - icoPlay.getWidth() / 2, (GameLogic.height * 19 / 48) - icoPlay.getHeight() / 2);
						icoPlay.paint(g);
						
						icoLauncher.setPosition((GameLogic.width * 26 / 32) - icoLauncher.getWidth() / 2, (GameLogic.height * 29 / 48) - icoLauncher.getHeight() / 2);
						icoLauncher.paint(g);
						
						// The main menu icons step across and down the screen, from column 10 at
						// mid-height to column 25 at row 43. Each icon's placement here is what
						// pointerPressed case 20 tests.
						icoOptions.setPosition((GameLogic.width * 10 / 32) - icoOptions.getWidth() / 2, (GameLogic.height / 2) - icoOptions.getHeight() / 2);
						icoOptions.paint(g);
						
						icoHighScores.setPosition((GameLogic.width * 14 / 32) - icoHighScores.getWidth() / 2, (GameLogic.height * 2 / 3) - icoHighScores.getHeight() / 2);
						icoHighScores.paint(g);
						
						icoHelp.setPosition((GameLogic.width * 18 / 32) - icoHelp.getWidth() / 2, (GameLogic.height * 38 / 48) - icoHelp.getHeight() / 2);
						icoHelp.paint(g);
						
						icoQuit.setPosition((GameLogic.width * 25 / 32) - icoQuit.getWidth() / 2, (GameLogic.height * 43 / 48) - icoQuit.getHeight() / 2);
						icoQuit.paint(g);
						break;
					case 21:
						title.setPosition((GameLogic.width - title.getWidth()) / 2, GameLogic.height / 160);
						title.paint(g);
						
						icoCasanova.setPosition((GameLogic.width - icoCasanova.getWidth()) / 2, (GameLogic.height * 20 / 48) - icoCasanova.getHeight() / 2);
						icoCasanova.paint(g);

						icoInstant.setPosition((GameLogic.width - icoInstant.getWidth()) / 2, (GameLogic.height * 29 / 48) - icoInstant.getHeight() / 2);
						icoInstant.paint(g);		

						icoMulti.setPosition((GameLogic.width - icoMulti.getWidth()) / 2, (GameLogic.height * 38 / 48) - icoMulti.getHeight() / 2);
						icoMulti.paint(g);						
						
						// The same icoInfo sprite is painted three times, beside each of the three
						// mode icons. It is left at row 38, which pointerPressed corrects before
						// each test.
						icoInfo.setPosition((GameLogic.width * 28 / 32) - icoInfo.getWidth() / 2, (GameLogic.height * 20 / 48) - icoInfo.getHeight() / 2);
						icoInfo.paint(g);						
						
						icoInfo.setPosition((GameLogic.width * 28 / 32) - icoInfo.getWidth() / 2, (GameLogic.height * 29 / 48) - icoInfo.getHeight() / 2);
						icoInfo.paint(g);	
						
						icoInfo.setPosition((GameLogic.width * 28 / 32) - icoInfo.getWidth() / 2, (GameLogic.height * 38 / 48) - icoInfo.getHeight() / 2);
						icoInfo.paint(g);

						// Back sits in the bottom-left corner with a 3 px margin on these screens;
						// the picker and page screens centre it instead.
						icoBack.setPosition(3, GameLogic.height - 3 - icoBack.getHeight());
						icoBack.paint(g);		
						break;
					case 22:
					case 24:
					case 25:
					case 26:
					case 27:
					case 124:
					case 126:
						// These screens draw only a back button; whatever else they show comes
						// from outside this class.
						icoBack.setPosition(3, GameLogic.height - 3 - icoBack.getHeight());
						icoBack.paint(g);						
						break;
					case 23:
						title.setPosition((GameLogic.width - title.getWidth()) / 2, GameLogic.height / 160);
						title.paint(g);
						
						icoControls.setPosition((GameLogic.width / 2) - icoControls.getWidth() / 2, (GameLogic.height * 20 / 48) - icoControls.getHeight() / 2);
						icoControls.paint(g);

						icoObjects.setPosition((GameLogic.width / 2) - icoObjects.getWidth() / 2, (GameLogic.height * 29 / 48) - icoObjects.getHeight() / 2);
						icoObjects.paint(g);		
						
						icoAbout.setPosition((GameLogic.width / 2) - icoAbout.getWidth() / 2, (GameLogic.height * 38 / 48) - icoAbout.getHeight() / 2);
						icoAbout.paint(g);		
						

						icoBack.setPosition(3, GameLogic.height - 3 - icoBack.getHeight());
						icoBack.paint(g);		
						break;						
					case 30:
					case 137:
					case 245:
					case 270:
						// On the theme pickers, slots 1 and 2 are exchanged for the whole drawing
						// of the screen. The label, the preview and the _themes lock check all use
						// the swapped index. The matching swap at the end restores the value.
						if (currSubState == 137 || currSubState == 270 || currSubState == 245) {
							if (IphoneStyleMenu._chosenLevel == 1) {
								IphoneStyleMenu._chosenLevel = 2;
							}
							else if (IphoneStyleMenu._chosenLevel == 2) {
								IphoneStyleMenu._chosenLevel = 1;
							}
						}
						
						// Full-screen gradient, then a 30 px header band that starts 5 px above
						// row 3 of 48 and holds the screen label.
						GameLogic.drawGradient(g, 0, 0, GameLogic.width, GameLogic.height, 0xFFC9F200, 0xFF63A90B, 50, 50, true);							
						
						g.setColor(0xFF22D600);
						g.fillRect(0, GameLogic.height * 3 / 48 - 5, GameLogic.width, 30);
						
						g.setColor(0xFF005300);
						g.drawRect(0, GameLogic.height * 3 / 48 - 5, GameLogic.width, 30);
						
						g.setColor(0xFF000000);
						g.setFont(Font.getDefaultFont());
						
						// On the level picker, level 0 shows strings[50]; any other level shows
						// strings[58] followed by the number, for example ": 13".
						if (currSubState == 30) {
							if (IphoneStyleMenu._chosenLevel != 0) {
								g.drawString(GameLogic.strings[58] + ": " + IphoneStyleMenu._chosenLevel, GameLogic.width / 2, GameLogic.height * 3 / 48, Graphics.TOP | Graphics.HCENTER);
							}
							else {
								g.drawString(GameLogic.strings[50], GameLogic.width / 2, GameLogic.height * 3 / 48, Graphics.TOP | Graphics.HCENTER);
							}
						}
						else {
							// strings[147 + index] names the theme. Because of the swap, slot 1
							// reads strings[149] and slot 2 reads strings[148].
							g.drawString(GameLogic.strings[146] + ": " + GameLogic.strings[147 + IphoneStyleMenu._chosenLevel], GameLogic.width / 2, GameLogic.height * 3 / 48, Graphics.TOP | Graphics.HCENTER);							
						}
						
						// Vertical offset added to every element of the preview panel; at 0 the
						// panel stays at its base rows.
						int screenAdd = 0;
						
						g.setColor(0xFF22D600);
						// Panel behind the preview: it leaves a margin of 2/32 of the width on
						// each side and extends 10 px above and below the preview image.
						g.fillRect(GameLogic.width * 2 / 32, (GameLogic.height * 7 / 48) + screenAdd - 10, GameLogic.width * 28 / 32, IphoneStyleMenu.sunScreens[0].getHeight() + 20);
						
						g.setColor(0xFF005300);
						g.drawRect(GameLogic.width * 2 / 32, (GameLogic.height * 7 / 48) + screenAdd - 10, GameLogic.width * 28 / 32, IphoneStyleMenu.sunScreens[0].getHeight() + 20);
						
						// By default the theme pickers show screen 0 of the theme in the (swapped)
						// slot.
						int picture = 0, switcher = IphoneStyleMenu._chosenLevel;
						
						if (currSubState == 30) {
							// The level number picks one of the four screens: level 13 gives 13 %
							// 4 = 1, and level 60 gives 0.
							picture = IphoneStyleMenu._chosenLevel % 4;
							// On the level picker the theme comes from GameTemplate.buildingType,
							// with 1 and 2 exchanged in the same way as the theme slots, so both
							// screens map values to the same preview arrays.
							switcher = GameTemplate.buildingType;
							
							if (switcher == 1) {
								switcher = 2;
							}
							else if (switcher == 2) {
								switcher = 1;
							}
						}
						
						// A switcher outside 0..4 matches no case and paints no preview.
						switch (switcher) {
							case SUN_CITY:
								sunScreens[picture].setPosition(GameLogic.width / 2 - sunScreens[picture].getWidth() / 2, GameLogic.height * 7 / 48 + screenAdd);
								sunScreens[picture].paint(g);								
								break;
							case DUSK:
								duskScreens[picture].setPosition(GameLogic.width / 2 - duskScreens[picture].getWidth() / 2, GameLogic.height * 7 / 48 + screenAdd);
								duskScreens[picture].paint(g);						
								break;
							case MOONVILLE:
								moonvilleScreens[picture].setPosition(GameLogic.width / 2 - moonvilleScreens[picture].getWidth() / 2, GameLogic.height * 7 / 48 + screenAdd);
								moonvilleScreens[picture].paint(g);									
								break;
							case WINTER:
								winterScreens[picture].setPosition(GameLogic.width / 2 - winterScreens[picture].getWidth() / 2, GameLogic.height * 7 / 48 + screenAdd);
								winterScreens[picture].paint(g);							
								break;
							case RAINBOW:
								rainbowScreens[picture].setPosition(GameLogic.width / 2 - rainbowScreens[picture].getWidth() / 2, GameLogic.height * 7 / 48 + screenAdd);
								rainbowScreens[picture].paint(g);							
								break;
						}
						
						//level lock
						if (IphoneStyleMenu._chosenLevel > 0 && IphoneStyleMenu._chosenLevel >= MainView.mc.gameLogic.game.getActiveLevel(2) && currSubState == 30) {
							levelMask.setPosition(GameLogic.width / 2 - levelMask.getWidth() / 2, GameLogic.height * 7 / 48 + screenAdd);
							levelMask.paint(g);
							
							// The lock goes in the bottom-right corner of the preview, 5 px in
							// from both edges, worked out from the centred preview's width and
							// height.
							levelLock.setPosition(GameLogic.width / 2 + IphoneStyleMenu.sunScreens[0].getWidth() / 2 - levelLock.getWidth() - 5, screenAdd + GameLogic.height * 7 / 48 + IphoneStyleMenu.sunScreens[0].getHeight() - levelLock.getHeight() - 5);
							levelLock.paint(g);							
						}
						else if (currSubState == 137 || currSubState == 270 || currSubState == 245) {
							// _chosenLevel still holds the swapped slot here, so _themes is
							// indexed by the swapped value.
							if (!GameLogic._themes[IphoneStyleMenu._chosenLevel]) {
								levelMask2.setPosition(GameLogic.width / 2 - levelMask2.getWidth() / 2, GameLogic.height * 7 / 48 + screenAdd);
								levelMask2.paint(g);
								
								levelLock.setPosition(GameLogic.width / 2 + IphoneStyleMenu.sunScreens[0].getWidth() / 2 - levelLock.getWidth() - 5, screenAdd + GameLogic.height * 7 / 48 + IphoneStyleMenu.sunScreens[0].getHeight() - levelLock.getHeight() - 5);
								levelLock.paint(g);								
							}							
						}
						
						//medal
						if (IphoneStyleMenu._chosenLevel > 0 && currSubState == 30) {
							GameTemplate._medal.setPosition(5, 5);							
							GameTemplate._medal.setFrame(GameTemplate.resultsMedals[IphoneStyleMenu._chosenLevel - 1]);
							GameTemplate._medal.paint(g);
						}							
						
						// The theme picker reached from the play menu (245) shows a set button
						// where the other pickers show play. pointerPressed makes the same choice.
						if (currSubState != 245) {
							icoPlay.setPosition(GameLogic.width / 2 - icoPlay.getWidth() / 2, (GameLogic.height * 36 / 48) - icoPlay.getHeight() / 2);
							icoPlay.paint(g);
						}
						else {
							icoSet.setPosition(GameLogic.width / 2 - icoSet.getWidth() / 2, (GameLogic.height * 36 / 48) - icoSet.getHeight() / 2);
							icoSet.paint(g);
						}
						
						// Prev, back and next share the bottom row: left corner, centre and right
						// corner, each 3 px from the edges.
						icoPrev.setPosition(3, GameLogic.height - 3 - icoPrev.getHeight());
						icoPrev.paint(g);
						
						icoBack.setPosition(GameLogic.width / 2 - icoBack.getWidth() / 2, GameLogic.height - 3 - icoBack.getHeight());
						icoBack.paint(g);							
						
						icoNext.setPosition(GameLogic.width - 3 - icoNext.getWidth(), GameLogic.height - 3 - icoNext.getHeight());
						icoNext.paint(g);	
						
						// Undoes the opening swap, so handleKey later passes the unswapped slot to
						// GameLogic.menu.setSelected.
						if (currSubState == 137 || currSubState == 270 || currSubState == 245) {
							if (IphoneStyleMenu._chosenLevel == 1) {
								IphoneStyleMenu._chosenLevel = 2;
							}
							else if (IphoneStyleMenu._chosenLevel == 2) {
								IphoneStyleMenu._chosenLevel = 1;
							}							
						}
						break;			
					case 31:
						title.setPosition((GameLogic.width - title.getWidth()) / 2, GameLogic.height / 160);
						title.paint(g);		
						
						// Prompt above the three player-count icons, drawn with the bitmap font
						// and centred at row 17 of 48.
						IphoneStyleMenu._gFont.drawString(g, GameLogic.strings[20], GameLogic.width / 2, GameLogic.height * 17 / 48, Graphics.TOP | Graphics.HCENTER);							

						icoMulti2.setPosition(GameLogic.width / 2 - icoMulti2.getWidth() / 2, (GameLogic.height * 24 / 48) - icoMulti2.getHeight() / 2);
						icoMulti2.paint(g);
						
						icoMulti3.setPosition(GameLogic.width / 2 - icoMulti3.getWidth() / 2, (GameLogic.height * 32 / 48) - icoMulti3.getHeight() / 2);
						icoMulti3.paint(g);						
						
						icoMulti4.setPosition(GameLogic.width / 2 - icoMulti4.getWidth() / 2, (GameLogic.height * 40 / 48) - icoMulti4.getHeight() / 2);
						icoMulti4.paint(g);	
						
						icoBack.setPosition(3, GameLogic.height - 3 - icoBack.getHeight());
						icoBack.paint(g);							
						break;
					case 33: //options
						title.setPosition((GameLogic.width - title.getWidth()) / 2, GameLogic.height / 160);
						title.paint(g);						
						
						// The frame is chosen from the current audio flag just before painting.
						if (GameLogic.audio) {
							icoAudioOnOff.setFrame(0);
						}
						else {
							icoAudioOnOff.setFrame(1);
						}
						
						icoAudioOnOff.setPosition(GameLogic.width / 2 - icoAudioOnOff.getWidth() / 2, (GameLogic.height * 23 / 48) - icoAudioOnOff.getHeight() / 2);
						icoAudioOnOff.paint(g);
						
						icoReset.setPosition(GameLogic.width / 2 - icoReset.getWidth() / 2, (GameLogic.height * 35 / 48) - icoReset.getHeight() / 2);
						icoReset.paint(g);
						
						icoBack.setPosition(3, GameLogic.height - 3 - icoBack.getHeight());
						icoBack.paint(g);		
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
						// The ten pages 127..136 share one prev/back/next row; their content comes
						// from outside this class.
						icoPrev.setPosition(3, GameLogic.height - 3 - icoPrev.getHeight());
						icoPrev.paint(g);
						
						icoBack.setPosition(GameLogic.width / 2 - icoBack.getWidth() / 2, GameLogic.height - 3 - icoBack.getHeight());
						icoBack.paint(g);							
						
						icoNext.setPosition(GameLogic.width - 3 - icoNext.getWidth(), GameLogic.height - 3 - icoNext.getHeight());
						icoNext.paint(g);				
						break;
					case 139:
						// Sub-state 139 shows only a continue button in the bottom-left corner.
						GameLogic.icoContinue.setPosition(3, GameLogic.height - 3 - GameLogic.icoContinue.getHeight());
						GameLogic.icoContinue.paint(g);					
						break;
				}
				// falls through to the pause menu check
			case 7:
				// Besides state 7, every state 6 screen reaches this switch through the
				// fall-through; only sub-state 52 draws anything here.
				switch (currSubState) {
					case 52: //in game pause menu
						GameLogic.icoContinue.setPosition((GameLogic.width / 2) - GameLogic.icoContinue.getWidth() / 2, (GameLogic.height * 5 / 48) - GameLogic.icoContinue.getHeight() / 2);
						GameLogic.icoContinue.paint(g);		
						
						icoRestart.setPosition((GameLogic.width / 2) - icoRestart.getWidth() / 2, (GameLogic.height * 14 / 48) - icoRestart.getHeight() / 2);
						icoRestart.paint(g);	
						
						if (GameLogic.audio) {
							icoAudioOnOff.setFrame(0);
						}
						else {
							icoAudioOnOff.setFrame(1);
						}
						
						icoAudioOnOff.setPosition((GameLogic.width / 2) - icoAudioOnOff.getWidth() / 2, (GameLogic.height * 24 / 48) - icoAudioOnOff.getHeight() / 2);
						icoAudioOnOff.paint(g);
						
						icoMainMenu.setPosition((GameLogic.width / 2) - icoMainMenu.getWidth() / 2, (GameLogic.height * 34 / 48) - icoMainMenu.getHeight() / 2);
						icoMainMenu.paint(g);
						break;
				}
				break;
			case 8: //continue
				// State 8 draws a single continue button centred at row 34 of 48.
				GameLogic.icoContinue.setPosition((GameLogic.width / 2) - GameLogic.icoContinue.getWidth() / 2, (GameLogic.height * 34 / 48) - GameLogic.icoContinue.getHeight() / 2);
				GameLogic.icoContinue.paint(g);				
				break;
			case 15:
				switch (currSubState) {
					case 244:
						GameLogic.icoContinue.setPosition((GameLogic.width / 2) - GameLogic.icoContinue.getWidth() / 2, (GameLogic.height * 34 / 48) - GameLogic.icoContinue.getHeight() / 2);
						GameLogic.icoContinue.paint(g);						
						break;
				}
				break;				
			case 140:
				// State 140 shows set and back as a mirrored pair at row 40, like the Yes/No pair
				// at sub-state 316.
				icoSet.setPosition((GameLogic.width * 7 / 32) - icoSet.getWidth() / 2, (GameLogic.height * 40 / 48) - icoSet.getHeight() / 2);
				icoSet.paint(g);	
				
				icoBack.setPosition((GameLogic.width * 25 / 32) - icoBack.getWidth() / 2, (GameLogic.height * 40 / 48) - icoBack.getHeight() / 2);
				icoBack.paint(g);							
				break;				
		}
		
		// Painted last so the effect covers the tapped icon; keyDownFx's position was set by
		// startTransition.
		if (transition) keyDownFx.paint(g);
	}
	
	/**
	 * Advances the per-tick menu animations and, when a transition finishes, performs the recorded
	 * action. Without regular calls, a tapped choice would never run, and pointerPressed would
	 * keep dropping taps because transition stays true.
	 */
	public static void handleLogic() {
		sunAngle++;
		if (sunAngle > 360) sunAngle -= 360;
		
		if (GameLogic.currGameState == GameLogic.STATE_MENU) {
			if (GameLogic.currSubState == GameLogic.MENU_MAIN) {
				// The main menu rolls back toward 0 and the other menu screens roll out toward
				// 100, 10 units per call; ten calls cover the full range.
				if (rollOutGfx > 0) rollOutGfx -= 10;
			}
			else {
				if (rollOutGfx < 100) rollOutGfx += 10;				
			}
		}
		
		// The counter is lowered first and then tested for evenness, so a countdown of 14 advances
		// frames at 12, 10, 8, 6, 4, 2 and 0.
		if (transitionCountdown > 0) {
			transitionCountdown--;
			if (transitionCountdown % 2 == 0) keyDownFx.nextFrame();
		}
		
		// The check comes after the decrement, so handleKey runs on the same call that brings the
		// counter to 0. transition is cleared first so that taps are accepted again once the
		// action has started.
		if (transitionCountdown <= 0 && transition) {
			transition = false;
			handleKey(IphoneStyleMenu._currGameState, IphoneStyleMenu._currSubState, IphoneStyleMenu._option);
		}
	}
	
	/**
	 * True only for state 6 with sub-states 24..27, 124 or 127..136. The caller can tell these
	 * screens apart from those that handled also reports.
	 */
	public static boolean handledInputOnly(int currGameState, int currSubState) {
		boolean handled = false;
		
		switch (currGameState) {
			case 6: //menu 
				switch (currSubState) {
					case 24:
					case 25:
					case 26:
					case 27:
					case 124:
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
						handled = true;
						break;
				}
				break;
		}
		
		return handled;
	}
	
	/**
	 * True for every sub-state of states 3, 8 and 140; for the listed state 6 menus; for sub-state
	 * 52 of state 7, and also of state 6 through the fall-through; and for sub-state 244 of state
	 * 15.
	 */
	public static boolean handled(int currGameState, int currSubState) {
		boolean handled = false;
		
		switch (currGameState) {
			case 3:
			case 8:
				handled = true;
				break;
			case 6: //menu 
				switch (currSubState) {
					case 20:
					case 21:
					case 23:
					case 30:
					case 31:
					case 33:
					case 137:
					case 245: //themes
					case 270:
						handled = true;
						break;
				}
				// falls through to the pause menu check
			case 7: //in game
				switch (currSubState) {
					case 52:
						handled = true;
						break;
				}
				break;
			case 15:
				switch (currSubState) {
					case 244:
						handled = true;
						break;
				}
				break;				
			case 140:
				handled = true;
				break;
		}
		
		return handled;
	}

	/**
	 * Shared between draw and handleKey. It ranges over 0..60 on the level picker and 0..4 on the
	 * theme pickers, and is reset to 0 on entering sub-states 245, 31 and 127.
	 */
	public static int _chosenLevel = 0;
	
	/**
	 * Moves to the next of the ten pages 127..136, wrapping from 136 to 127. Other sub-states do
	 * nothing, and currGameState is not read.
	 */
	public static void nextObject(int currGameState, int currSubState) {
		switch (currSubState) {
			case 127:
				MainView.mc.gameLogic.prepareToChange(6, 128, 1, false);				
				break;
			case 128:
				MainView.mc.gameLogic.prepareToChange(6, 129, 1, false);				
				break;
			case 129:
				MainView.mc.gameLogic.prepareToChange(6, 130, 1, false);				
				break;
			case 130:
				MainView.mc.gameLogic.prepareToChange(6, 131, 1, false);				
				break;
			case 131:
				MainView.mc.gameLogic.prepareToChange(6, 132, 1, false);				
				break;
			case 132:
				MainView.mc.gameLogic.prepareToChange(6, 133, 1, false);				
				break;
			case 133:
				MainView.mc.gameLogic.prepareToChange(6, 134, 1, false);				
				break;
			case 134:
				MainView.mc.gameLogic.prepareToChange(6, 135, 1, false);				
				break;
			case 135:
				MainView.mc.gameLogic.prepareToChange(6, 136, 1, false);				
				break;
			case 136:
				MainView.mc.gameLogic.prepareToChange(6, 127, 1, false);				
				break;				
		}
	}
	
	/**
	 * The inverse of nextObject: it moves one page back and wraps from 127 to 136.
	 */
	public static void prevObject(int currGameState, int currSubState) {
		switch (currSubState) {
			case 127:				
				MainView.mc.gameLogic.prepareToChange(6, 136, 1, false);				
				break;
			case 128:				
				MainView.mc.gameLogic.prepareToChange(6, 127, 1, false);				
				break;
			case 129:				
				MainView.mc.gameLogic.prepareToChange(6, 128, 1, false);				
				break;
			case 130:				
				MainView.mc.gameLogic.prepareToChange(6, 129, 1, false);				
				break;
			case 131:				
				MainView.mc.gameLogic.prepareToChange(6, 130, 1, false);				
				break;
			case 132:				
				MainView.mc.gameLogic.prepareToChange(6, 131, 1, false);				
				break;
			case 133:				
				MainView.mc.gameLogic.prepareToChange(6, 132, 1, false);				
				break;
			case 134:				
				MainView.mc.gameLogic.prepareToChange(6, 133, 1, false);				
				break;
			case 135:				
				MainView.mc.gameLogic.prepareToChange(6, 134, 1, false);				
				break;
			case 136:				
				MainView.mc.gameLogic.prepareToChange(6, 135, 1, false);				
				break;				
		}
	}
	
	/**
	 * Performs the action for a chosen option, either directly from a key path or replayed by
	 * handleLogic after a tap. option is an icon index for most screens, but 89 or 90 for states
	 * 15, 140 and sometimes 7, matching what pointerPressed records there.
	 */
	public static void handleKey(int currGameState, int currSubState, int option) {
		switch (currGameState) {
			case 3: //yes no box
				// pointerPressed records 0 for Yes and 1 for No. Yes becomes key 89 and anything
				// else key 90, passed to GameLogic.handleKey.
				if (option == 0) {
					MainView.mc.gameLogic.handleKey(89, 0);
				}
				else {
					MainView.mc.gameLogic.handleKey(90, 0);
				}
				break;
			case 6: 
				switch (currSubState) {
					case 20: //main
						if (option == 0) {
							((GameTemplate)MainView.mc.gameLogic.game).load(6, false);
							
							// Play first loads the game template. If smsNick is exactly ";", the
							// player goes to state 140 instead of the mode menu.
							if (GameLogic.smsNick.equals(";")) {
								MainView.mc.gameLogic.prepareToChange(140, 0, 1, false);														
							}
							else {
								MainView.mc.gameLogic.prepareToChange(6, 21, 1, false);							
							}
						}
						else if (option == 1) { //options
							MainView.mc.gameLogic.prepareToChange(6, 33, 1, false);
						}
						else if (option == 2) { //high scores
							MainView.mc.gameLogic.prepareToChange(6, 22, 1, false);
						}
						else if (option == 3) { //help
							MainView.mc.gameLogic.prepareToChange(6, 23, 1, false);
						}
						else if (option == 4) { //exit
							// Exit does not quit directly; it opens the state 3 Yes/No box with
							// sub-state 113.
							MainView.mc.gameLogic.prepareToChange(3, 113, 1, false);
						}
						else if (option == 5) { //launcher
							MainView.mc.gameLogic.prepareToChange(219, 0, 1, false);
						}
						break;
					case 21:
						if (option == 0) {
							IphoneStyleMenu._chosenLevel = 0;
							MainView.mc.gameLogic.prepareToChange(6, 245, 1, false);
						}
						else if (option == 1) {
							// Selects the GameLogic menu entry found by getIndexMenu(123) and then
							// sends key 89, so GameLogic runs that entry itself.
							GameLogic.menu.setSelected(MainView.mc.gameLogic.getIndexMenu(123));
							MainView.mc.gameLogic.handleKey(89, 0);
						}
						else if (option == 2) {
							IphoneStyleMenu._chosenLevel = 0;							
							MainView.mc.gameLogic.prepareToChange(6, 31, 1, false);
						}
						else if (option == 3) { //back
							MainView.mc.gameLogic.prepareToChange(6, 20, 1, false);
						}
						else if (option == 4) {
							MainView.mc.gameLogic.prepareToChange(6, 25, 1, false);								
						}
						else if (option == 5) {
							MainView.mc.gameLogic.prepareToChange(6, 26, 1, false);							
						}
						else if (option == 6) {
							MainView.mc.gameLogic.prepareToChange(6, 124, 1, false);							
						}
						break;
					// High scores (22) returns to the main menu whatever the option.
					case 22:
						MainView.mc.gameLogic.prepareToChange(6, 20, 1, false);
						break;
					case 23: //help
						if (option == 0) {
							MainView.mc.gameLogic.prepareToChange(6, 27, 1, false);
						}
						else if (option == 1) {
							IphoneStyleMenu._chosenLevel = 0;
							MainView.mc.gameLogic.prepareToChange(6, 127, 1, false);
						}
						else if (option == 2) {
							MainView.mc.gameLogic.prepareToChange(6, 24, 1, false);
						}
						else if (option == 3) { //back
							MainView.mc.gameLogic.prepareToChange(6, 20, 1, false);
						}
						break;
					// Pages reached from help (24, 27, 126) return to help; the info pages 25, 26
					// and 124 return to the mode menu 21.
					case 24:
					case 27:
					case 126:
						MainView.mc.gameLogic.prepareToChange(6, 23, 1, false);
						break;
					case 25:
					case 26:
					case 124:
						MainView.mc.gameLogic.prepareToChange(6, 21, 1, false);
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
						// The page screens record 0 for prev, 1 for back and 2 for next, matching
						// pointerPressed's hit order.
						if (option == 0) { //prev
							prevObject(currGameState, currSubState);
						}
						else if (option == 1) { //back
							MainView.mc.gameLogic.prepareToChange(6, 23, 1, false);
						}
						else if (option == 2) { //next
							nextObject(currGameState, currSubState);															
						}						
						break;						
					case 30:
					case 137:
					case 245:
					case 270:
						if (option == 0) {
							// Passes the current slot or level to GameLogic's menu and confirms it
							// with key 89. Because draw restores the swap, this is the unswapped
							// value.
							GameLogic.menu.setSelected(IphoneStyleMenu._chosenLevel);
							MainView.mc.gameLogic.handleKey(89, 0);
						}
						else if (option == 1) { //prev
							// Wraps below 0 to the top of the range: from 0, the level picker goes
							// to 60 and the theme pickers to 4.
							--IphoneStyleMenu._chosenLevel;
							
							if (IphoneStyleMenu._chosenLevel < 0) {
								if (currSubState == 30) {
									IphoneStyleMenu._chosenLevel = 60;
								}
								else {
									IphoneStyleMenu._chosenLevel = 4;
								}
							}
						}
						else if (option == 2) { //back
							// Back leads from levels (30) to the theme picker 245, from 137 to the
							// player-count screen 31, and from 245 or 270 to the mode menu 21.
							if (currSubState == 30) {
								MainView.mc.gameLogic.prepareToChange(6, 245, 1, false);
							}
							else if (currSubState == 137) {
								MainView.mc.gameLogic.prepareToChange(6, 31, 1, false);
							}
							else {
								MainView.mc.gameLogic.prepareToChange(6, 21, 1, false);							
							}
						}
						else if (option == 3) { //next
							// Wraps above the top of the range to 0: 60 to 0 on the level picker
							// and 4 to 0 on the theme pickers.
							++IphoneStyleMenu._chosenLevel;
							
							if (currSubState == 30) {							
								if (IphoneStyleMenu._chosenLevel > 60) {
									IphoneStyleMenu._chosenLevel = 0;
								}
							}
							else {
								if (IphoneStyleMenu._chosenLevel > 4) {
									IphoneStyleMenu._chosenLevel = 0;
								}
							}
						}	
						break;
					case 31:
						// The three player-count icons set gameMode to 12, 20 or 36 and then open
						// the theme picker 137. Back only changes state.
						boolean acceptKey = false;
						if (option == 0) {
							GameLogic.gameMode = 12;											
							acceptKey = true;
						}
						else if (option == 1) {
							GameLogic.gameMode = 20;			
							acceptKey = true;
						}
						else if (option == 2) {
							GameLogic.gameMode = 36;							
							acceptKey = true;
						}
						else if (option == 3) {
							MainView.mc.gameLogic.prepareToChange(6, 21, 1, false);
						}
						
						// Only a mode choice leads to 137, so back does not also schedule that
						// change.
						if (acceptKey) {
							MainView.mc.gameLogic.prepareToChange(6, 137, 1, false);
						}						
						break;
					case 33: //options
						if (option == 0) {
							// Audio flips in place, and the options screen stays open.
							MainView.mc.gameLogic.setAudio(!GameLogic.audio, 1);								
						}
						else if (option == 1) {
							// Reset asks for confirmation through the state 3 Yes/No box with
							// sub-state 112.
							MainView.mc.gameLogic.prepareToChange(3, 112, 1, false);
						}
						else if (option == 2) { //back
							MainView.mc.gameLogic.prepareToChange(6, 20, 1, false);					
						}	
						break;
				}
				// falls through to the continue check
			case 15:
				switch (currSubState) {
					case 244:
						// Only option 89, recorded by the continue tap on sub-state 244, is
						// forwarded.
						if (option == 89) {
							MainView.mc.gameLogic.handleKey(89, 0);
						}
						break;
				}
				break;
			case 7: //in game
				// Keys 89 and 90 pass straight through to GameLogic; only other values are read as
				// pause-menu icon indices.
				if (option == 89) {
					MainView.mc.gameLogic.handleKey(89, 0);
				}
				else if (option == 90) {
					MainView.mc.gameLogic.handleKey(90, 0);
				}
				else {
					switch (currSubState) {
						// Continue, restart and main menu select the GameLogic menu entries found
						// for 91, 92 and 94 and confirm them with key 89; option 2 toggles audio
						// without leaving the menu.
						case 52: //in game menu
							if (option == 0) {
								GameLogic.menu.setSelected(MainView.mc.gameLogic.getIndexMenu(91));
								MainView.mc.gameLogic.handleKey(89, 0);
							}						
							else if (option == 1) {
								GameLogic.menu.setSelected(MainView.mc.gameLogic.getIndexMenu(92));
								MainView.mc.gameLogic.handleKey(89, 0);
							}
							else if (option == 2) {
								MainView.mc.gameLogic.setAudio(!GameLogic.audio, 1);									
							}
							else if (option == 3) {
								GameLogic.menu.setSelected(MainView.mc.gameLogic.getIndexMenu(94));
								MainView.mc.gameLogic.handleKey(89, 0);
							}						
							break; 
					}
				}
				break;
			case 8: //continue
				// Any option on state 8 confirms with key 89.
				MainView.mc.gameLogic.handleKey(89, 0);
				break;
			case 140:
				// State 140 uses keyPressed rather than handleKey, with 89 recorded for set and 90
				// for back.
				if (option == 89) {
					MainView.mc.gameLogic.keyPressed(89);								
				}
				else if (option == 90) {
					MainView.mc.gameLogic.keyPressed(90);											
				}						
				break; 			
		}
	}
		
	/**
	 * Records the tap and starts the kiss animation; the action itself waits for handleLogic. Any
	 * earlier recorded tap is overwritten.
	 */
	public static void startTransition(Sprite sprite, int currGameState, int currSubState, int option) {
		keyDownFx.setFrameSequence(frameSequence);
		// Two handleLogic calls per frame: 7 frames give a countdown of 14.
		transitionCountdown = keyDownFx.getFrameSequenceLength() * 2;
		
		transition = true;
		
		// Plays one of the first three kiss sounds, picked at random.
		GameLogic.playFx(GameLogic.soundKiss[rand.nextInt(3)]);		
		
		// Centres the effect on the tapped sprite. A sprite at x = 100 and 60 wide with a 40-wide
		// effect gives x = 100 + 30 - 20 = 110.
		keyDownFx.setPosition(sprite.getX() + sprite.getWidth() / 2 - keyDownFx.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2 - keyDownFx.getHeight() / 2);
		
		IphoneStyleMenu._currGameState = currGameState;
		IphoneStyleMenu._currSubState = currSubState;
		IphoneStyleMenu._option = option;
	}
	
	/**
	 * Tests a tap against the icons of the current screen, using the positions draw last gave
	 * them. Edges are exclusive, so a tap exactly on a sprite's border misses. Taps during a
	 * running transition are ignored.
	 */
	public static void pointerPressed(int x, int y, int currGameState, int currSubState) {
		if (transition) return;
		
		switch (currGameState) {
			case 3: //yes no boxes
				if (x > IphoneStyleMenu.icoYes.getX() && x < IphoneStyleMenu.icoYes.getX() + IphoneStyleMenu.icoYes.getWidth()) {
					if (y > IphoneStyleMenu.icoYes.getY() && y < IphoneStyleMenu.icoYes.getY() + IphoneStyleMenu.icoYes.getHeight()) {
						// On the Yes/No box with sub-state 111 the tap sets audio at once, before
						// the transition replays the choice.
						if (currSubState == 111) {
							GameLogic.audio = true; 
						}
						
						startTransition(icoYes, currGameState, currSubState, 0);
						return;
					}
				}
				
				if (x > IphoneStyleMenu.icoNo.getX() && x < IphoneStyleMenu.icoNo.getX() + IphoneStyleMenu.icoNo.getWidth()) {
					if (y > IphoneStyleMenu.icoNo.getY() && y < IphoneStyleMenu.icoNo.getY() + IphoneStyleMenu.icoNo.getHeight()) {
						if (currSubState == 111) {
							GameLogic.audio = false;
						}
						
						startTransition(icoNo, currGameState, currSubState, 1);					
					}
				}				
				break;
			
			case 6: 
				switch (currSubState) {
					case 20: //main
						// Each break here leaves only the sub-state switch, so the first icon hit
						// wins. Control then falls into the state 7 switch, which acts only on
						// sub-state 52.
						if (x > IphoneStyleMenu.icoPlay.getX() && x < IphoneStyleMenu.icoPlay.getX() + IphoneStyleMenu.icoPlay.getWidth()) {
							if (y > IphoneStyleMenu.icoPlay.getY() && y < IphoneStyleMenu.icoPlay.getY() + IphoneStyleMenu.icoPlay.getHeight()) {
								startTransition(icoPlay, currGameState, currSubState, 0);															
								break;
							}
						}
						
						if (x > IphoneStyleMenu.icoOptions.getX() && x < IphoneStyleMenu.icoOptions.getX() + IphoneStyleMenu.icoOptions.getWidth()) {
							if (y > IphoneStyleMenu.icoOptions.getY() && y < IphoneStyleMenu.icoOptions.getY() + IphoneStyleMenu.icoOptions.getHeight()) {
								startTransition(icoOptions, currGameState, currSubState, 1);															
								break;
							}
						}

						if (x > IphoneStyleMenu.icoHighScores.getX() && x < IphoneStyleMenu.icoHighScores.getX() + IphoneStyleMenu.icoHighScores.getWidth()) {
							if (y > IphoneStyleMenu.icoHighScores.getY() && y < IphoneStyleMenu.icoHighScores.getY() + IphoneStyleMenu.icoHighScores.getHeight()) {
								startTransition(icoHighScores, currGameState, currSubState, 2);															
								break;
							}
						}
						
						if (x > IphoneStyleMenu.icoHelp.getX() && x < IphoneStyleMenu.icoHelp.getX() + IphoneStyleMenu.icoHelp.getWidth()) {
							if (y > IphoneStyleMenu.icoHelp.getY() && y < IphoneStyleMenu.icoHelp.getY() + IphoneStyleMenu.icoHelp.getHeight()) {
								startTransition(icoHelp, currGameState, currSubState, 3);															
								break;
							}
						}
						
						if (x > IphoneStyleMenu.icoQuit.getX() && x < IphoneStyleMenu.icoQuit.getX() + IphoneStyleMenu.icoQuit.getWidth()) {
							if (y > IphoneStyleMenu.icoQuit.getY() && y < IphoneStyleMenu.icoQuit.getY() + IphoneStyleMenu.icoQuit.getHeight()) {
								startTransition(icoQuit, currGameState, currSubState, 4);															
								break;
							}
						}

						if (x > IphoneStyleMenu.icoLauncher.getX() && x < IphoneStyleMenu.icoLauncher.getX() + IphoneStyleMenu.icoLauncher.getWidth()) {
							if (y > IphoneStyleMenu.icoLauncher.getY() && y < IphoneStyleMenu.icoLauncher.getY() + IphoneStyleMenu.icoLauncher.getHeight()) {
								startTransition(icoLauncher, currGameState, currSubState, 5);															
								break;
							}
						}						
						break;
					case 21:
						// The four main icons are tested as one else-if chain, so at most one of
						// them starts a transition.
						if (x > icoCasanova.getX() && x < icoCasanova.getX() + icoCasanova.getWidth()
								&& y > icoCasanova.getY() && y < icoCasanova.getY() + icoCasanova.getHeight()) {
							startTransition(icoCasanova, currGameState, currSubState, 0);
						}
						else if (x > icoInstant.getX() && x < icoInstant.getX() + icoInstant.getWidth()
								&& y > icoInstant.getY() && y < icoInstant.getY() + icoInstant.getHeight()) {
							startTransition(icoInstant, currGameState, currSubState, 1);
						}
						else if (x > icoMulti.getX() && x < icoMulti.getX() + icoMulti.getWidth()
								&& y > icoMulti.getY() && y < icoMulti.getY() + icoMulti.getHeight()) {
							startTransition(icoMulti, currGameState, currSubState, 2);
						}	
						else if (x > icoBack.getX() && x < icoBack.getX() + icoBack.getWidth()
								&& y > icoBack.getY() && y < icoBack.getY() + icoBack.getHeight()) {
							startTransition(icoBack, currGameState, currSubState, 3);
						}
						
						// icoInfo keeps its column and is moved to each of the three rows in turn;
						// options 4, 5 and 6 match the rows top to bottom. It ends at row 38, as
						// draw left it.
						icoInfo.setPosition(icoInfo.getX(), GameLogic.height * 20 / 48 - icoInfo.getHeight() / 2);
						if (x > icoInfo.getX() && x < icoInfo.getX() + icoInfo.getWidth()) {
							if (y > icoInfo.getY() && y < icoInfo.getY() + icoInfo.getHeight()) {
								startTransition(icoInfo, currGameState, currSubState, 4);
							}
						}						

						icoInfo.setPosition(icoInfo.getX(), GameLogic.height * 29 / 48 - icoInfo.getHeight() / 2);
						if (x > icoInfo.getX() && x < icoInfo.getX() + icoInfo.getWidth()) {
							if (y > icoInfo.getY() && y < icoInfo.getY() + icoInfo.getHeight()) {
								startTransition(icoInfo, currGameState, currSubState, 5);
							}
						}		

						icoInfo.setPosition(icoInfo.getX(), GameLogic.height * 38 / 48 - icoInfo.getHeight() / 2);
						if (x > icoInfo.getX() && x < icoInfo.getX() + icoInfo.getWidth()) {
							if (y > icoInfo.getY() && y < icoInfo.getY() + icoInfo.getHeight()) {
								startTransition(icoInfo, currGameState, currSubState, 6);
							}
						}							
						break;
					case 22:
					case 24:
					case 25:
					case 26:
					case 27:
					case 124:
					case 126:
						// Every option recorded here is 0; handleKey ignores it for these screens.
						if (x > IphoneStyleMenu.icoBack.getX() && x < IphoneStyleMenu.icoBack.getX() + IphoneStyleMenu.icoBack.getWidth()) {
							if (y > IphoneStyleMenu.icoBack.getY() && y < IphoneStyleMenu.icoBack.getY() + IphoneStyleMenu.icoBack.getHeight()) {
								startTransition(icoBack, currGameState, currSubState, 0);															
								break;
							}
						}
						break;
					case 23: //help
						// Options 0..3 match handleKey's help cases: controls, objects, about and
						// back.
						if (x > icoControls.getX() && x < icoControls.getX() + icoControls.getWidth()
								&& y > icoControls.getY() && y < icoControls.getY() + icoControls.getHeight()) {
							startTransition(icoControls, currGameState, currSubState, 0);
						}	
						else if (x > icoObjects.getX() && x < icoObjects.getX() + icoObjects.getWidth()
								&& y > icoObjects.getY() && y < icoObjects.getY() + icoObjects.getHeight()) {
							startTransition(icoObjects, currGameState, currSubState, 1);
						}	
						else if (x > icoAbout.getX() && x < icoAbout.getX() + icoAbout.getWidth()
								&& y > icoAbout.getY() && y < icoAbout.getY() + icoAbout.getHeight()) {
							startTransition(icoAbout, currGameState, currSubState, 2);
						}
						else if (x > icoBack.getX() && x < icoBack.getX() + icoBack.getWidth()
								&& y > icoBack.getY() && y < icoBack.getY() + icoBack.getHeight()) {
							startTransition(icoBack, currGameState, currSubState, 3);
						}
						break;
					case 30:
					case 137:
					case 245:
					case 270:
						// Sub-state 245 tests the set icon and the others test play; draw shows
						// the same one, and both record option 0.
						if (currSubState != 245) {
							if (x > IphoneStyleMenu.icoPlay.getX() && x < IphoneStyleMenu.icoPlay.getX() + IphoneStyleMenu.icoPlay.getWidth()) {
								if (y > IphoneStyleMenu.icoPlay.getY() && y < IphoneStyleMenu.icoPlay.getY() + IphoneStyleMenu.icoPlay.getHeight()) {
									startTransition(icoPlay, currGameState, currSubState, 0);															
								}
							}							
						}
						else {
							if (x > IphoneStyleMenu.icoSet.getX() && x < IphoneStyleMenu.icoSet.getX() + IphoneStyleMenu.icoSet.getWidth()) {
								if (y > IphoneStyleMenu.icoSet.getY() && y < IphoneStyleMenu.icoSet.getY() + IphoneStyleMenu.icoSet.getHeight()) {
									startTransition(icoSet, currGameState, currSubState, 0);															
								}
							}								
						}
						
						// Prev, back and next are tested independently, recording options 1, 2 and
						// 3 as handleKey expects.
						if (x > IphoneStyleMenu.icoPrev.getX() && x < IphoneStyleMenu.icoPrev.getX() + IphoneStyleMenu.icoPrev.getWidth()) {
							if (y > IphoneStyleMenu.icoPrev.getY() && y < IphoneStyleMenu.icoPrev.getY() + IphoneStyleMenu.icoPrev.getHeight()) {
								startTransition(icoPrev, currGameState, currSubState, 1);															
							}
						}	
						
						if (x > IphoneStyleMenu.icoBack.getX() && x < IphoneStyleMenu.icoBack.getX() + IphoneStyleMenu.icoBack.getWidth()) {
							if (y > IphoneStyleMenu.icoBack.getY() && y < IphoneStyleMenu.icoBack.getY() + IphoneStyleMenu.icoBack.getHeight()) {
								startTransition(icoBack, currGameState, currSubState, 2);															
							}
						}	
						
						if (x > IphoneStyleMenu.icoNext.getX() && x < IphoneStyleMenu.icoNext.getX() + IphoneStyleMenu.icoNext.getWidth()) {
							if (y > IphoneStyleMenu.icoNext.getY() && y < IphoneStyleMenu.icoNext.getY() + IphoneStyleMenu.icoNext.getHeight()) {
								startTransition(icoNext, currGameState, currSubState, 3);															
							}
						}	
						break;
					case 31:
						// The three player-count icons record 0..2 and back records 3.
						if (x > icoMulti2.getX() && x < icoMulti2.getX() + icoMulti2.getWidth()) {
							if (y > icoMulti2.getY() && y < icoMulti2.getY() + icoMulti2.getHeight()) {
								startTransition(icoMulti2, currGameState, currSubState, 0);															
							}
						}
						
						if (x > icoMulti3.getX() && x < icoMulti3.getX() + icoMulti3.getWidth()) {
							if (y > icoMulti3.getY() && y < icoMulti3.getY() + icoMulti3.getHeight()) {
								startTransition(icoMulti3, currGameState, currSubState, 1);															
							}
						}
						
						if (x > icoMulti4.getX() && x < icoMulti4.getX() + icoMulti4.getWidth()) {
							if (y > icoMulti4.getY() && y < icoMulti4.getY() + icoMulti4.getHeight()) {
								startTransition(icoMulti4, currGameState, currSubState, 2);															
							}
						}	
						
						if (x > icoBack.getX() && x < icoBack.getX() + icoBack.getWidth()) {
							if (y > icoBack.getY() && y < icoBack.getY() + icoBack.getHeight()) {
								startTransition(icoBack, currGameState, currSubState, 3);															
							}
						}							
						
						break;
					case 33: //options
						// Audio, reset and back record 0, 1 and 2; each break ends the tests once
						// one icon is hit.
						if (x > icoAudioOnOff.getX() && x < icoAudioOnOff.getX() + icoAudioOnOff.getWidth()) {
							if (y > icoAudioOnOff.getY() && y < icoAudioOnOff.getY() + icoAudioOnOff.getHeight()) {
								startTransition(icoAudioOnOff, currGameState, currSubState, 0);															
								break;
							}
						}
						
						if (x > icoReset.getX() && x < icoReset.getX() + icoReset.getWidth()) {
							if (y > icoReset.getY() && y < icoReset.getY() + icoReset.getHeight()) {
								startTransition(icoReset, currGameState, currSubState, 1);															
								break;
							}
						}
						
						if (x > icoBack.getX() && x < icoBack.getX() + icoBack.getWidth()) {
							if (y > icoBack.getY() && y < icoBack.getY() + icoBack.getHeight()) {
								startTransition(icoBack, currGameState, currSubState, 2);															
							}
						}	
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
						// On the pages, prev, back and next record 0, 1 and 2, one lower than on
						// the pickers.
						if (x > IphoneStyleMenu.icoPrev.getX() && x < IphoneStyleMenu.icoPrev.getX() + IphoneStyleMenu.icoPrev.getWidth()) {
							if (y > IphoneStyleMenu.icoPrev.getY() && y < IphoneStyleMenu.icoPrev.getY() + IphoneStyleMenu.icoPrev.getHeight()) {
								startTransition(icoPrev, currGameState, currSubState, 0);															
							}
						}	
						
						if (x > IphoneStyleMenu.icoBack.getX() && x < IphoneStyleMenu.icoBack.getX() + IphoneStyleMenu.icoBack.getWidth()) {
							if (y > IphoneStyleMenu.icoBack.getY() && y < IphoneStyleMenu.icoBack.getY() + IphoneStyleMenu.icoBack.getHeight()) {
								startTransition(icoBack, currGameState, currSubState, 1);															
							}
						}	
						
						if (x > IphoneStyleMenu.icoNext.getX() && x < IphoneStyleMenu.icoNext.getX() + IphoneStyleMenu.icoNext.getWidth()) {
							if (y > IphoneStyleMenu.icoNext.getY() && y < IphoneStyleMenu.icoNext.getY() + IphoneStyleMenu.icoNext.getHeight()) {
								startTransition(icoNext, currGameState, currSubState, 2);															
							}
						}							
						break;
					case 139:
						// Sub-state 139 sends key 89 at once, with no kiss animation or delay.
						if (x > GameLogic.icoContinue.getX() && x < GameLogic.icoContinue.getX() + GameLogic.icoContinue.getWidth()) {
							if (y > GameLogic.icoContinue.getY() && y < GameLogic.icoContinue.getY() + GameLogic.icoContinue.getHeight()) {
								MainView.mc.gameLogic.handleKey(89, 0);															
							}
						}	
						break;						
				}
				// falls through to the pause menu check
			case 7: //in game			
				switch (currSubState) {
					case 52: //in game menu
						// The four pause icons record 0..3, which handleKey case 52 maps to
						// continue, restart, audio and main menu.
						if (x > GameLogic.icoContinue.getX() && x < GameLogic.icoContinue.getX() + GameLogic.icoContinue.getWidth()) {
							if (y > GameLogic.icoContinue.getY() && y < GameLogic.icoContinue.getY() + GameLogic.icoContinue.getHeight()) {
								startTransition(GameLogic.icoContinue, currGameState, currSubState, 0);															
								break;
							}
						}	

						if (x > IphoneStyleMenu.icoRestart.getX() && x < IphoneStyleMenu.icoRestart.getX() + IphoneStyleMenu.icoRestart.getWidth()) {
							if (y > IphoneStyleMenu.icoRestart.getY() && y < IphoneStyleMenu.icoRestart.getY() + IphoneStyleMenu.icoRestart.getHeight()) {
								startTransition(icoRestart, currGameState, currSubState, 1);															
								break;
							}
						}			
						
						if (x > IphoneStyleMenu.icoAudioOnOff.getX() && x < IphoneStyleMenu.icoAudioOnOff.getX() + IphoneStyleMenu.icoAudioOnOff.getWidth()) {
							if (y > IphoneStyleMenu.icoAudioOnOff.getY() && y < IphoneStyleMenu.icoAudioOnOff.getY() + IphoneStyleMenu.icoAudioOnOff.getHeight()) {
								startTransition(icoAudioOnOff, currGameState, currSubState, 2);															
								break;
							}
						}		
						
						if (x > IphoneStyleMenu.icoMainMenu.getX() && x < IphoneStyleMenu.icoMainMenu.getX() + IphoneStyleMenu.icoMainMenu.getWidth()) {
							if (y > IphoneStyleMenu.icoMainMenu.getY() && y < IphoneStyleMenu.icoMainMenu.getY() + IphoneStyleMenu.icoMainMenu.getHeight()) {
								startTransition(icoMainMenu, currGameState, currSubState, 3);															
								break;
							}
						}						
						break;
				}
				break;				
			case 8:
				// State 8's continue records option 0, which handleKey turns into key 89.
				if (x > GameLogic.icoContinue.getX() && x < GameLogic.icoContinue.getX() + GameLogic.icoContinue.getWidth()) {
					if (y > GameLogic.icoContinue.getY() && y < GameLogic.icoContinue.getY() + GameLogic.icoContinue.getHeight()) {
						startTransition(GameLogic.icoContinue, currGameState, currSubState, 0);															
						return;
					}
				}	
				break;
			case 15:
				switch (currSubState) {
					case 244:
						if (x > GameLogic.icoContinue.getX() && x < GameLogic.icoContinue.getX() + GameLogic.icoContinue.getWidth()) {
							if (y > GameLogic.icoContinue.getY() && y < GameLogic.icoContinue.getY() + GameLogic.icoContinue.getHeight()) {
								// Records 89 so that handleKey's state 15 case, which only acts on
								// 89, forwards it.
								startTransition(GameLogic.icoContinue, currGameState, currSubState, 89);															
								return;
							}
						}	
						break;
				}
				break;
				
			case 140:
				// Set records 89 and back records 90; handleKey passes these straight to
				// GameLogic.keyPressed.
				if (x > IphoneStyleMenu.icoSet.getX() && x < IphoneStyleMenu.icoSet.getX() + IphoneStyleMenu.icoSet.getWidth()) {
					if (y > IphoneStyleMenu.icoSet.getY() && y < IphoneStyleMenu.icoSet.getY() + IphoneStyleMenu.icoSet.getHeight()) {
						startTransition(IphoneStyleMenu.icoSet, currGameState, currSubState, 89);															
						return;
					}
				}
				
				if (x > IphoneStyleMenu.icoBack.getX() && x < IphoneStyleMenu.icoBack.getX() + IphoneStyleMenu.icoBack.getWidth()) {
					if (y > IphoneStyleMenu.icoBack.getY() && y < IphoneStyleMenu.icoBack.getY() + IphoneStyleMenu.icoBack.getHeight()) {
						startTransition(IphoneStyleMenu.icoBack, currGameState, currSubState, 90);															
					}
				}
				
				break;
		}	
	}	
}
