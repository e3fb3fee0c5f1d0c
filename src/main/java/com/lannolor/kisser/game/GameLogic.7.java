/*
 * Runs the game's screen-state machine. currGameState and currSubState pick what draw paints each
 * frame; actionExit does the work tied to leaving a state, and actionTrans reinitialises the game
 * when sub-state 51 is left toward 51. Leaving state 1 does the one-time load of sounds, sprites,
 * saved data and menu layout. While it runs it bumps loadProgress, which the state-0 loader bar
 * shows. The layout values it computes (menuX, menuUpY, menuDownY, iconMargin) and the menu
 * container it builds are reused by later exits and by draw, so that exit has to run before any
 * state that draws the menu.
 */
package com.lannolor.kisser.game;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lannolor.kisser.Main;
import com.lannolor.kisser.MainView;
import com.lannolor.kisser.R;
import com.lannolor.kisser.j2me.Font;
import com.lannolor.kisser.j2me.Graphics;
import com.lannolor.wrapper.WrapperEventListener;
import com.lannolor.wrapper.WrapperMenuProvider;

public class GameLogic implements Runnable, WrapperEventListener, WrapperMenuProvider
{
	/** Instance of the Game Template.*/
	public IGame game;
	/** Current game state.*/
	public static int currGameState				= 10;
	/**
	 * Sub-state inside currGameState, where -1 means none is chosen yet; draw switches on it in
	 * states 3, 6, 7 and 15.
	 */
	public static int currSubState				= -1;

	/**
	 * Read both as a plain value and as bit flags: actionExit compares it with 2 and also tests
	 * bits 8, 0x10 and 0x20.
	 */
	public static int gameMode;
	private static int nextGameState			= -1;
	public static int nextSubState				= -1;
	/**
	 * Compared with 1 and 2 in actionExit to pick a branch of the same exit. For example, exit 111
	 * turns audio on only when it is 1, and the list-menu exits remember the menu position only
	 * when it is 2.
	 */
	private static int transition				= -1;
	public static boolean audio = false;
	public static int lastLevelScore = 0;
	public static int gameLevel;

	/**
	 * Created in exit 1 with at most five streams; every sound id below is a value returned by
	 * this pool's load calls.
	 */
	private static SoundPool soundFx;
	public static int soundEeek;
	public static int[] soundLaugh = new int[2];
	public static int soundMoney;
	public static int soundCatDog;
	public static int soundYuppie;
	public static int[] soundKiss = new int[3];
	public static int soundBalcony;
	
	/** Container which holds the data for the menus.*/
	public static Container menu;
	/** Checks, if the game is paused*/
	public static boolean pause;
	/** Contains the Strings, which are displayed, when the game is paused*/
	public static String[] pauseMsg;
	/** Logo to show at the start of the game*/
	private Sprite _logo;
	
	/**
	 * Menu index kept across exits, set from getIndexMenu or from fixed values, for the next menu
	 * to start at.
	 */
	private int _menuPos;
	private static int menuSize, menuDownY, menuUpY, menuX, qMenuSize, qMenuUpY;
	private int iconMargin;

	private Sprite _splash;
	
	private Sprite _skinPreview;
	
	public ProgressBarItem loader, waiter;
	public static boolean[] _themes;
	/**
	 * Written by actionExit and actionTrans and read by the state-0 loader in draw; volatile so
	 * the drawing side sees each increment. Exit 1 adds 12 in total and the transition out of 51
	 * adds 4.
	 */
	private static volatile int loadProgress = 0;
	
	public static Sprite medalHighscore, highscoreBox, hscoreNum1, hscoreNum2, icons;
	public static Font font;
	public static GraphicFont gFont;
	public static int height;
	public static int width;
	public static int halfWidth;
	public static int halfHeight;
	/** Width of the drawn screen.*/
	public static int tmpWidth;
	/** Height of the drawn screen.*/
	public static int tmpHeight;
	/** Contains the Strings of the Game*/
	public static String[] strings;
	/** Stringarray, which is shown to the User on a resize*/
	public static String[] screenSizeChangedString;
	private int _percent;

	public static int helpObjectsTitle;

	private boolean _showPressAnyKey;

	private String[] textOnSplash;
	/**
	 * Title space read back from menu right after it is created, and used to restore it after
	 * exits 30, 31 and 137.
	 */
	private int _defaultTitleSpaceInContainer;
	private boolean _defaultRms;

	public static String smsNick;
	private String[] _message;
	private String[] _smsError;
	private boolean _smsNotified;
	private Container _smsWindow;
	/**
	 * Index into _themes that exit 243 sets to true.
	 */
	private int chosenTheme;


	/** Finishes the given state when it is left.*/
	private void actionExit(int exit)
	{
		// Switches on the state being left; values with no case fall to default and do nothing.
		switch (exit)
		{
			case 1:
				// Exit 1 is the full startup load. loadProgress is bumped between groups of work
				// by 1, 1, 2, 2, 2, 2 and 2, so the state-0 loader moves forward while it runs.
				soundFx = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
				soundEeek = soundFx.load(MainView.context, R.raw.eeek, 1);
				soundLaugh[0] = soundFx.load(MainView.context, R.raw.hehe1, 1);
				soundLaugh[1] = soundFx.load(MainView.context, R.raw.hehe2, 1);
				loadProgress++;
				
				soundMoney = soundFx.load(MainView.context, R.raw.kasa, 1);
				soundCatDog = soundFx.load(MainView.context, R.raw.kotpies, 1);
				soundYuppie = soundFx.load(MainView.context, R.raw.yuppie, 1);
				loadProgress++;
				
				soundKiss[0] = soundFx.load(MainView.context, R.raw.cmok1, 1);
				soundKiss[1] = soundFx.load(MainView.context, R.raw.cmok2, 1);
				soundKiss[2] = soundFx.load(MainView.context, R.raw.cmok3, 1);
				soundBalcony = soundFx.load(MainView.context, R.raw.balkondresiarz, 1);
				
				medalHighscore = loadSprite(95);
				highscoreBox = loadSprite(28);
				hscoreNum1 = loadSprite(30);
				hscoreNum2 = loadSprite(29);
				loadProgress+=2;
				
				_splash = loadSprite(0);
				loadProgress+=2;
				game = new GameTemplate();

				// _defaultRms chooses between writing defaults and reloading them from text, or
				// loading the stored file; exit 112 uses the same defaults pair.
				if(_defaultRms)
				{
					saveDefault();
					loadDataFromText();		    	
				}
				else
					loadDataFromFile();
				
				gFont = new GraphicFont(148, getDiacriticalFont(), 0xffffffff);
				
				initMenu();

				// iconMargin is the back icon's height plus 5 px (a 40 px icon gives 45) and
				// reserves the bottom strip where draw paints the icons.
				iconMargin = IphoneStyleMenu.icoBack.getHeight() + 5;
				int titleSpace = 10, menuFontHeight = font.getHeight();
				int[] params = null;
				// The menu is inset by width/16 on each side, so width 480 gives menuX 30 and a
				// 420 px wide container. Its height runs from the adjusted menuUpY down to
				// menuDownY = height - iconMargin.
				menuX = width/16;
				
				menuUpY = height / 10;
				menuDownY = height - iconMargin;
				// adjustMenu returns a size and a new top; the top replaces menuUpY before the
				// container is sized.
				params = adjustMenu(menuUpY, menuFontHeight, titleSpace, 0, iconMargin, 5);
				menuSize = params[0];
				menuUpY = params[1];
				menu = new Container(width - menuX * 2, menuDownY - menuUpY);
				menu.setTitleSpace(titleSpace);
				_defaultTitleSpaceInContainer = menu.getTitleSpace();
				loadProgress += 2;
				
				// This second adjustMenu call starts from height/2, and only its top is kept, as
				// qMenuUpY. qMenuSize is taken as three quarters of the height instead, e.g. 600
				// for height 800.
				params = adjustMenu(height/2, menuFontHeight, titleSpace, 1, iconMargin, 5);
				qMenuSize = height * 3 / 4;
				qMenuUpY = params[1];
				loadProgress += 2;
				
				// The SMS window is full width and half the height, e.g. 480x400 on a 480x800
				// screen; draw places it 10 px below the top quarter.
				_smsWindow = new Container(width, height * 2 / 4);
				_smsWindow.setTitleSpace(titleSpace);
				loadProgress += 2;
				
				break;

			case 2:
				changeLanguage(menu.getSelectedItemName());
				break;

			case 4:
				// Leaving state 4 drops the logo sprite and disposes image 1; leaving 5 does the
				// same for the splash and image 0.
				_logo = null;
				disposeImage(1);
				break;

			case 5:
				disposeImage(0);
				_splash = null;
				break;

			case 7:
				// The score is captured first. The menu is then set back to the size built in exit
				// 1, since menuX<<1 equals menuX*2.
				lastLevelScore = ((GameTemplate)game).score;
				menu.setSize(width  - (menuX << 1), menuDownY - menuUpY);
				saveActiveLevel();

				if(gameMode == 2)
				{
					// Mode 2 also saves slots 7, 3, 1 and 9, with the false flag rather than the
					// true flag exit 115 uses.
					game.save(7, false);
					game.save(3, false);
					game.save(1, false);
					game.save(9, false);
				}

				if(audio)
				{
					// changeAudio(0, -1) is skipped when the next state is 7, or when
					// GameTemplate's current state is 7 or 8.
					if(nextGameState != 7 &&
							GameTemplate._statCurrentState != 7 &&
							GameTemplate._statCurrentState != 8)
					{
						changeAudio(0, -1);
					}
				}

				break;

			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 33:
			case 36:
			case 43:
			case 44:
			case 46:
			case 48:
			case 49:
			case 55:
			case 124:
			case 125:
			case 126:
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
			case 137:
			case 241:
				// Shared exit for the list menus. Alignments are recalculated first, then each
				// exit adds its own extra step.
				recalcullateAlignments();
				
				// Exit 36 applies the chosen language only when transition is 2, and exit 21 adds
				// nothing. Exits 30 and 31 store the selected index as gameLevel (the third entry
				// gives level 2); 30, 31 and 137 all restore the default title space.
				if(exit == 36)
				{
					if(transition == 2) changeLanguage(menu.getSelectedItemName());
				}
				else if(exit != 21)
				{
					if(exit == 30 || exit == 31)
					{
						gameLevel = menu.getSelectedIndex();
						menu.setTitleSpace(_defaultTitleSpaceInContainer);
					}
					else if(exit == 137)
						menu.setTitleSpace(_defaultTitleSpaceInContainer);
				}
				// With transition 2, the current sub-state's position in the menu is remembered;
				// any other transition resets it to the first entry.
				if(transition == 2)
					_menuPos = getIndexMenu(currSubState); // save current state of menu
				else _menuPos = 0;
				break;

			case 52:
				if(transition == 2)
					((GameTemplate)game).isShowTipOnStartUp = false;
				break;

			case 111:
				// audio ends up true exactly when transition is 1.
				if(transition == 1)
				{
					audio = true;
				}
				else
				{
					audio = false;
				}
				break;

			case 112:
				// _menuPos is pointed at state 35's entry whichever branch follows; with
				// transition 1 the defaults are rewritten and reloaded from text.
				_menuPos = getIndexMenu(35);
				if(transition == 1)
				{
					saveDefault();
					loadDataFromText();
				}
				break;

			case 113:
				_menuPos = getIndexMenu(34);
				break;
				
			case 115:
				if(transition == 1)
				{
					// With transition 1, all five slots are saved with the true flag before any is
					// loaded back in the same order, so no load runs ahead of a pending save.
					game.save(1, true);
					game.save(5, true);
					game.save(7, true);
					game.save(3, true);
					game.save(9, true);
					
					game.load(1, true);
					game.load(5, true);
					game.load(7, true);
					game.load(3, true);
					game.load(9, true);
				}
				break;

			case 140:
				// The nick is stored and saved to slot 6 only when the login text is non-blank
				// after trimming, so input of only spaces is ignored; view 6 is shown either way.
				if(String.valueOf(Main.loginField.getText()) != null
						&& String.valueOf(Main.loginField.getText()).trim().length() > 0)
				{
					smsNick = String.valueOf(Main.loginField.getText());
					((GameTemplate)game).save(6, false);
				}
				Main.changeView(6);
				break;

			case 219:
				// Leaving 219 disposes images 71 and 42, then reloads the text and calls
				// replacePriceTemplates after it.
				disposeImage(71);
				disposeImage(42);
				loadText();
				replacePriceTemplates();
				break;

			case 243:
				// Unless the next sub-state is 244, where draw shows _smsError, the chosen theme
				// is flagged and the theme list is saved.
				if(nextSubState != 244)
				{
					_themes[chosenTheme] = true;
					saveThemes();
				}
				break;

			case 245:
				_menuPos = 0;
				break;

			case 270:
				_menuPos = 2;
				break;
				
			case 271:
				// Bits are tested in the order 8, 0x10, 0x20, so gameMode 0x18 gives position 0.
				// If none is set, _menuPos keeps its earlier value.
				if((gameMode & 8) > 0)_menuPos = 0;
				else if((gameMode & 0x10) > 0)_menuPos = 1;
				else if((gameMode & 0x20) > 0)_menuPos = 2;
				break;
			default:
				break;
		}
	}
	
	/** Reinitialises the game when moving from one state to the next.*/
	private void actionTrans(int exit, int nextMode)
	{
		// Only leaving 51 toward sub-state 51 does anything. The game is re-inited with the
		// current gameMode and gameLevel, the loader gets 4 more progress and slot 1 is saved;
		// every other pair returns with no effect.
		switch (exit)
		{
			case 51:
				switch (nextSubState)
				{
					case 51:
						boolean isTimeEnd = ((GameTemplate)game).isTimeEnd;
						boolean isPlayerHitFloor = ((GameTemplate)game)._isPlayerHitFloor;
						int heartPower = ((GameTemplate)game)._heartPower;
						int minHeartPower = ((GameTemplate)game)._minHeartPower;
						
						game.init(gameMode, gameLevel);
						loadProgress += 4;
						
						game.save(1, false);
						if(!isTimeEnd && gameMode == 2)
						{
						}
						return;

					default:
						return;
				}
			default:
				break;
		}
		
	}

	public void draw(Graphics g2)
	{
		try
		{
			// While the screen size is changing, only the notice is drawn, over tmpWidth x
			// tmpHeight. The early return skips the states, IphoneStyleMenu.draw and the SMS
			// overlay.
			if (MainCanvas.screenSizeChanged)
			{
				g2.setColor(0xffffffff);
				g2.fillRect(0, 0, tmpWidth, tmpHeight);
				g2.setColor(0xff000000);
				g2.setFont(Font.getDefaultFont());
				// Lines are centred on tmpWidth and stacked from the middle: with a 20 px font and
				// tmpHeight 600, the first line is at 290 and the next at 311.
				for (int i = 0; i < screenSizeChangedString.length; ++i)
					g2.drawString(
						screenSizeChangedString[i],
						tmpWidth >> 1,
						(tmpHeight - Font.getDefaultFont().getHeight()) / 2
								+ (Font.getDefaultFont().getHeight() + 1) * i,
						17);
				return;
			}
			else
			{
				// Snapshots the states so IphoneStyleMenu.draw at the end gets the same pair the
				// switch used, even if the static fields change during drawing.
				int rtmpState = currGameState;
				int stmpState = currSubState;
				switch (currGameState)
				{
					case 0:

						g2.setColor(0xffffffff);
						g2.fillRect(0, 0, width, height);

						// The loader is re-centred and given the current loadProgress on every
						// frame.
						loader.setPosition(width >> 1, height >> 1);
						loader.update(0, loadProgress, null, null, 0);
						loader.draw(g2);

						g2.setColor(0xff000000);
						break;

					case 1:
					case 10:

						g2.setColor(0xffffffff);
						g2.fillRect(0, 0, width, height);
						break;

					case 2:

						g2.setColor(0xffffffff);
						g2.fillRect(0, 0, width, height);
						// The menu is centred in the area above the icon strip: y = (height -
						// menuHeight - iconMargin) / 2.
						menu.setPosition((width - menu.getWidth()) >> 1,
								(height - menu.getHeight() - iconMargin) >> 1);
						menu.draw(g2);
						icons.setFrame(0);
						icons.setPosition(0, height - icons.getHeight());
						icons.paint(g2);
						break;

					case 3:

						switch (currSubState)
						{
							case 111:
							case 114:
								drawGradient(g2, 0, 0, width, height, 0xffc9f200,
									0xff63a90b, 50, 50, true);
								g2.setColor(0xff000000);
								break;

							case 112:
							case 113:
							case 115:
								drawGradient(g2, 0, 0, width, height, 0xffc9f200,
									0xff63a90b, 50, 50, true);
								g2.setColor(0xff000000);
								break;

							case 316:
								drawGradient(g2, 0, 0, width, height, 0xffc9f200,
									0xff63a90b, 50, 50, true);
								// The menu sits below the skin preview. A green backing is filled
								// from 5 px above the preview, through the preview's height plus
								// the menu's, before both are painted over it.
								menu.setPosition((width - menu.getWidth()) >> 1,
										_skinPreview.getHeight() + icons.getHeight() / 4);
								g2.setColor(0xff99ff00);
								_skinPreview.setPosition((width - _skinPreview.getWidth()) >> 1, _skinPreview.getHeight() / 3);
								g2.fillRect(menu.getMenuX(), _skinPreview.getY() - 5, menu.getMenuWidth(),
										menu.getMenuHeight() + _skinPreview.getHeight());
								menu.draw(g2);
								_skinPreview.paint(g2);
								break;

							default:
								break;
						}
						// Message lines are drawn for every sub-state except 316, starting at a
						// third of the height.
						if(currSubState != 316)
						{
							for(int i = 0; i < _message.length; i++)
								drawString(g2, _message[i], halfWidth, height / 3 + font.getHeight() * i, 17, 1);
						}
						break;

					case 4:

						g2.setColor(0xffffffff);
						g2.fillRect(0, 0, width, height);
						_logo.setFrame(0);
						_logo.setPosition((width - _logo.getWidth()) >> 1,
								(height - _logo.getHeight()) / 3);
						_logo.paint(g2);
						drawEffect(g2, 0, 20, _percent, 0xffffffff);
						break;
						
					case 5:

						g2.setColor(0xffffffff);
						g2.fillRect(0, 0, width, height);
						_splash.setPosition((width - _splash.getWidth()) / 2, (height - _splash.getHeight()) / 2);
						_splash.paint(g2);
						if(_showPressAnyKey)g2.setColor(0xffffff00);
						else g2.setColor(0xff000000);
						// Splash text is stacked up from the bottom edge, with line i at height -
						// ((n - i) * fontHeight + 1); two lines, a 20 px font and height 800 give
						// 759 and 779.
						for(int i=0;i < textOnSplash.length;i++)
							drawString(g2, textOnSplash[i], width / 2 , height - ((textOnSplash.length - i) * font.getHeight() + 1), 17, 1);
						break;
						
					case 6:
					{
						drawGradient(g2, 0, 0, width, height, 0xff0070d7,
							0xffc2feff, 50, 50, true);
						// The sun is centred on the point (26/32 of width, 19/48 of height) and
						// drawn rotated by sunAngle.
						IphoneStyleMenu.spriteSun.setPosition(width * 26 / 32 - IphoneStyleMenu.spriteSun.getWidth() / 2, height * 19 / 48 - IphoneStyleMenu.spriteSun.getHeight() / 2);
						g2.drawRot(IphoneStyleMenu.spriteSun.sourceImage.data, IphoneStyleMenu.spriteSun.x, IphoneStyleMenu.spriteSun.y, IphoneStyleMenu.sunAngle);
						
						int i;
						if(IphoneStyleMenu.spriteCloudMenu != null)
						{
							for(i = 0; i < IphoneStyleMenu.spriteCloudMenu.length; i++)
							{
								IphoneStyleMenu.spriteCloudMenu[i].paint(g2);
							}
						}
						
						
						// rollOutGfx works as a percentage. The menu back slides left by that
						// share of its width, and the character sprite drops by that share of
						// 22/48 of the height; from 100 on, neither is drawn.
						if(IphoneStyleMenu.rollOutGfx < 100)
						{
							IphoneStyleMenu.menuBack.setPosition(0 - IphoneStyleMenu.menuBack.getWidth() * IphoneStyleMenu.rollOutGfx / 100,
									height - IphoneStyleMenu.menuBack.getHeight());
							IphoneStyleMenu.menuBack.paint(g2);
							IphoneStyleMenu.lopezMenu.setPosition(-width * 5 / 32  , height * 26 / 48 + height * 22 / 48 * IphoneStyleMenu.rollOutGfx / 100);
							IphoneStyleMenu.lopezMenu.paint(g2);					
							
						}
						
						if(currSubState == 22)
						{
							// The clip is saved, narrowed to the menu rectangle so the highscore
							// rows stay inside it, and restored after the loop.
							int clipX = g2.getClipX();
							int clipY = g2.getClipY();
							int clipW = g2.getClipWidth();
							int clipH = g2.getClipHeight();
							g2.setClip(menu.getMenuX(), menu.getMenuY(), menu.getMenuWidth() + 1, menu.getMenuHeight() + 1);
							
							
							
							for(i = 0; i < 10; i++)
							{
								// Rows are 93 px apart (96 - 3), the first 64 px below the menu
								// top, all offset by menu.transY; row 1, for example, is at 157 +
								// transY + menuY.
								int tmpY = (i * 6 + 4) * 16 - i * 3 + menu.transY + menu.getMenuY();
								highscoreBox.setPosition(menu.getMenuX(), tmpY - 48);
								// The player's row uses box frame 0 and hscoreNum1; every other
								// row uses frame 1 and hscoreNum2.
								if(HighscoreView.playerPosition == i)
								{
									highscoreBox.setFrame(0);
								}
								else
								{
									highscoreBox.setFrame(1);
								}
								highscoreBox.paint(g2);
								
								if(HighscoreView.playerPosition == i)
								{
									hscoreNum1.setFrame(i);
									hscoreNum1.setPosition(menu.getMenuX(), tmpY - 32);
									hscoreNum1.paint(g2);
								}
								else
								{
									hscoreNum2.setFrame(i);
									hscoreNum2.setPosition(menu.getMenuX(), tmpY - 32);
									hscoreNum2.paint(g2);
								}
								
								int medalAdd = 0;
								medalHighscore.setFrame(0);
								// The three medal frames sit at one quarter, one half and three
								// quarters of the menu width, each shifted right by width/10.
								medalHighscore.setPosition(menu.getMenuX() + menu.getMenuWidth() * 1 / 4 + width / 10, tmpY + medalAdd);
								medalHighscore.paint(g2);
								medalHighscore.setFrame(1);
								medalHighscore.setPosition(menu.getMenuX() + menu.getMenuWidth() * 2 / 4 + width / 10, tmpY + medalAdd);
								medalHighscore.paint(g2);
								medalHighscore.setFrame(2);
								medalHighscore.setPosition(menu.getMenuX() + menu.getMenuWidth() * 3 / 4 + width / 10, tmpY + medalAdd);
								medalHighscore.paint(g2);
							}
							
							g2.setClip(clipX, clipY, clipW, clipH);
						}
						// The generic menu is drawn only when IphoneStyleMenu.handled returns
						// false for this state pair.
						if(!IphoneStyleMenu.handled(currGameState, currSubState))
						{
							
							g2.setColor(0xff6fdc02);
							menu.setPosition(menuX, menuUpY);
							menu.draw(g2);
							
    						switch (currSubState)
    						{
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
    								
    								// Cases 127 to 136 draw a 30 px title band and then a centred
    								// row of five pictures. The centring counts wall1a's width
    								// twice and tut1's three times; the last case falls through
    								// into default, which only breaks.
    								g2.setColor(0xff22d600);
    								g2.fillRect(0, height * 2 / 48 - 5, width, 30);
    								
    								g2.setColor(0xff005300);
    								g2.drawRect(0, height * 2 / 48 - 5, width, 30);
    								
    								g2.setColor(0xff000000);
    								g2.setFont(Font.getDefaultFont());
    								g2.drawString(strings[163], width / 2, height * 2 / 48, 17);
    								
    								g2.drawString(strings[helpObjectsTitle], halfWidth, height * 6 / 48, 17);
    								int tutPictureX = width / 2 - (IphoneStyleMenu.wall1a.getWidth() * 2 + IphoneStyleMenu.tut1.getWidth() * 3) / 2;
    								int tutPictureY = height * 9 / 48;
    								IphoneStyleMenu.wall1a.setPosition(tutPictureX, tutPictureY);
    								IphoneStyleMenu.wall1a.paint(g2);
    								
    								IphoneStyleMenu.tut1.setPosition(IphoneStyleMenu.wall1a.getWidth() + tutPictureX, tutPictureY);
    								IphoneStyleMenu.tut1.paint(g2);
    								
    								IphoneStyleMenu.tutPicture.setPosition(IphoneStyleMenu.wall1a.getWidth() + tutPictureX + IphoneStyleMenu.tut1.getWidth(), tutPictureY);
    								IphoneStyleMenu.tutPicture.paint(g2);
    								
    								IphoneStyleMenu.tut1.setPosition(IphoneStyleMenu.wall1a.getWidth() + tutPictureX + IphoneStyleMenu.tut1.getWidth() * 2, tutPictureY);
    								IphoneStyleMenu.tut1.paint(g2);
    								
    								IphoneStyleMenu.wallr1a.setPosition(IphoneStyleMenu.wall1a.getWidth() + tutPictureX + IphoneStyleMenu.tut1.getWidth() * 3, tutPictureY);
    								IphoneStyleMenu.wallr1a.paint(g2);
    								
    							default:
    								break;
    						}
    						int currSubState = GameLogic.currSubState;
    						g2.setFont(font);
    						if (currSubState == 137)
    						{
    							// Text is placed a third of the header's height below the header's
    							// bottom edge (header y plus 4/3 of its height).
    							int txtY = menu.getHeader().getY()
    									+ menu.getHeader().getHeight() * 4 / 3;
    							g2.setColor(0xff000000);
    							g2.drawString(strings[146], halfWidth, txtY,
    								17);
    						}
    						if (currSubState == 31)
    						{
    							int txtY = menu.getHeader().getY()
    									+ menu.getHeader().getHeight() * 4 / 3;
    							g2.setColor(0xff000000);
    							g2.drawString(strings[20], halfWidth, txtY,
    								17);
    						}
						}
						break;
					}

					case 7:
						// While paused, state 7 draws nothing of its own and only the final
						// overlay runs.
						if(!pause)
						{
							game.draw(g2);
							switch (currSubState)
								{
									case 52:
									case 121:
									case 122:
										game.draw(g2);
										break;
									case 173:
										drawWrapperMenu(g2);
										break;
									default:
										break;
								}
						}
						break;

					case 8:
						drawGradient(g2, 0, 0, width, height, 0xffc9f200,
							0xff63a90b, 50, 50, true);
						g2.setColor(0xff000000);
						g2.setFont(font);
						// Pause lines are centred by hand with anchor 0, starting near a third of
						// the height: (halfHeight<<1)/3 is 266 for halfHeight 400.
						for (int i = 0; i < pauseMsg.length; i++)
							g2.drawString(
								pauseMsg[i],
								halfWidth
										- (font.stringWidth(pauseMsg[i]) >> 1),
								font.getHeight() * i
										+ ((halfHeight << 1) / 3), 0);
						break;

					case 9:
						g2.setColor(0xffffffff);
						g2.fillRect(0, 0, width, height);
						break;

					case 15:
						drawGradient(g2, 0, 0, width, height, 0xffc9f200,
							0xff63a90b, 50, 50, true);

						switch (currSubState)
						{
							case 242:
							case 243:

								// The waiter is advanced inside draw, so it steps once per painted
								// frame.
								waiter.think();
								waiter.draw(g2);
								break;

							case 244:

								g2.setColor(0xff000000);
								g2.setFont(font);
								for (int i = 0; i < _smsError.length; i++)
									g2.drawString(
										_smsError[i],
										halfWidth
												- (font.stringWidth(_smsError[i]) >> 1),
										font.getHeight() * i
												+ ((halfHeight << 1) / 3), 0);
								break;

							default:
								break;
						}
						break;

					case 140:
						game.draw(g2);
						break;

					case 219:
						drawWrapperMenu(g2);
						break;

					default:
						break;
				}
				IphoneStyleMenu.draw(g2, rtmpState, stmpState);
			}
		}
		catch (Exception e)
		{
			// An exception abandons the rest of the frame's state drawing, including
			// IphoneStyleMenu.draw, but the SMS overlay below still runs.
			e.printStackTrace();
		}
		
		// The SMS overlay is painted last, over everything: a full gradient, an outline of the
		// lower three quarters, the window 10 px below the top quarter, and the icon strip at the
		// bottom.
		if(_smsNotified)
		{
			drawGradient(g2, 0, 0, width, height, 0xffc9f200,
				0xff63a90b, 50, 50, true);
			g2.setColor(0xff22d600);
			g2.drawRect(0, height * 1 / 4 , width - 1, height * 3 / 4 - 1);
			_smsWindow.setPosition((width - _smsWindow.getWidth()) / 2, height * 1 / 4 + 10);
			_smsWindow.draw(g2);
			icons.setFrame(0);
			icons.setPosition(0, height - icons.getHeight());
			icons.paint(g2);
		}
	}

}
