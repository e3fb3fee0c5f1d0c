/*
 * Holds the shared constants that the game's logic, drawing and menus compare against: image
 * resource ids, menu and state ids, record-store slots, language codes, key codes and ARGB
 * colours. Other classes test values against these names or add small offsets to them rather than
 * storing the names themselves. Ids only mean something inside their own group, and the same
 * number is reused across groups (99 is both BACKGROUND3 and STAR, 94 is CLEAR, NOTICE and
 * QMENU_MENU). A value therefore has to be read together with the kind of id its caller expects.
 *
 * Declares the shared state of the game's central controller, a class that can run on its own
 * thread as a Runnable and also receives wrapper events and supplies the wrapper menu. Most fields
 * are public static, so screen size, game state, audio settings, fonts, sprites and key buffers
 * are read and written directly by other classes rather than through an instance. Game flow is
 * held in current, previous and next state and substate fields. Input has two paths: plain int key
 * buffers, and a bounded queue with its own mutex object.
 *
 * Holds the game's central state and start-up: static screen size, sprites, font, audio, theme and
 * level tables, plus the asset tables imgNames, imgData and imgStateLength. The constructor is the
 * entry point: it stores the canvas, registers itself as the static instance, and then runs a
 * fixed sequence of font setup, stored-data check, language, text, sprites and the initial game
 * state. Most fields are static, so other code reads and writes them without holding a reference.
 * The width and height fields must be set before construction, because the constructor derives
 * touch positions from them.
 *
 * Runs the menus and saved settings of the game screen. Menus are numbered ids: initMenu links
 * parent ids to child ids, getNameMenu turns an id into a title, and loadMenu fills the shared
 * Container for that id. Theme unlocks, run count and games started are kept as text in numbered
 * record slots and parsed back on load. SMS results come in through notifySms and
 * notifySmsMessage, which set flags and popup text. recalcullateAlignments lays the menu out from
 * width, height, font and the current state, so it needs those set first and must run again when
 * the state changes.
 *
 * Routes each key event to the right handler for the current game state and sub state. Menus
 * receive navigation keys, the running game receives presses and releases, and popup windows and
 * the icon grid are handled here. Static fields such as currGameState, currSubState, gameMode,
 * gameLevel, menu and wc are shared with the rest of the program. Most choices end in
 * prepareToChange with a target state and sub state. Entries to play can first be sent through sub
 * state 316 of state 3, with the return target kept in _tempState and _tempSubState.
 *
 * Runs the game's screen state machine. handleLogic is called once per tick. It reads
 * currGameState and currSubState to advance timed splash effects, pass the tick on to the game,
 * menu or text input, and move to new states through changeState or prepareToChange. actionEntry
 * does the setup for a state being entered: it builds menus and layouts, creates the progress bars
 * and the WrapperController, and sends score or virtual-good SMS. Most fields are static and
 * shared, so a state's entry setup and its per-tick handling read the same values. The SMS flow
 * saves a return state, waits in state 15 while sending stays true, and then restores that state
 * or shows a failure menu.
 *
 * Runs the game's screen-state machine. currGameState and currSubState pick what draw paints each
 * frame; actionExit does the work tied to leaving a state, and actionTrans reinitialises the game
 * when sub-state 51 is left toward 51. Leaving state 1 does the one-time load of sounds, sprites,
 * saved data and menu layout. While it runs it bumps loadProgress, which the state-0 loader bar
 * shows. The layout values it computes (menuX, menuUpY, menuDownY, iconMargin) and the menu
 * container it builds are reused by later exits and by draw, so that exit has to run before any
 * state that draws the menu.
 *
 * Routes key, touch and drag input to the menus, popups, text field or game that own the current
 * state, and loads and saves the game's numbered data slots. Other threads call feedInput, which
 * puts events on a bounded queue. processInput drains that queue under the same mutex and
 * dispatches each event by type and action. The pointer handlers first let IphoneStyleMenu claim
 * the state, then switch on currGameState, and often turn a tap on a screen area into a keyPressed
 * call, so most actions end in keyPressed. The load and save methods walk slots 1 to 9 in order
 * and raise the volatile loadProgress counter as they go.
 *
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
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.lannolor.kisser.MainView;
import com.lannolor.kisser.R;
import com.lannolor.kisser.j2me.Font;
import com.lannolor.kisser.j2me.Graphics;
import com.lannolor.kisser.j2me.Image;
import com.lannolor.wrapper.ButtonControl;
import com.lannolor.wrapper.TabControl;
import com.lannolor.wrapper.VirtualGood;
import com.lannolor.wrapper.WCommand;
import com.lannolor.wrapper.WrapperController;
import com.lannolor.wrapper.WrapperEventListener;
import com.lannolor.wrapper.WrapperMenuProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Implementing Runnable lets an instance be handed to a Thread, which then calls run(), and the
 * two com.lannolor.wrapper interfaces let it be passed wherever those listener and menu-provider types
 * are expected. Every id constant at the top of the class body is static final with a constant
 * initializer, so the compiler copies primitive and String values into each class that uses them;
 * changing a value means recompiling those classes as well.
 *
 * Implements the runnable, wrapper-event and wrapper-menu interfaces, so the single instance
 * created here can serve as a thread body, an event listener and a menu provider at once.
 *
 * Receives key events through handleKey, where the current state and sub state pick the handler;
 * the menu-provider role is served by findCommand and commandAction.
 */
public class GameLogic implements Runnable, WrapperEventListener,
		WrapperMenuProvider {
	/** @name General application constants */
	/** @{ */
	/** Configuration name. */
	public static final String CONF_NAME = "gphone_default";
	/** Record store file name. */
	public static final String RMSFILE = "RMS_DATA";

	/** @} */

	/** @name Resources constants */
	/** @{ */
	/** Splash image id. */
	public static final int SPLASH = 0;
	/** Logo image id. */
	public static final int LOGO = 1;
	/** Loading page BG image id. */
	public static final int LOADERBG = 2;
	/** Loading page heart image id. */
	public static final int LOADERHEART = 43;
	/** Loading page wave image id. */
	public static final int LOADERWAVE = 342;
	/** Menu background image id. */
	public static final int MENUBACK = 3;
	/** Medal image id. */
	public static final int MEDAL = 4;
	/** Highscore-box image id. */
	public static final int HIGHSCOREBOX = 28;
	/** Highscore number images. */
	public static final int HSCORENUM1 = 30;
	/**
	 * HSCORENUM2 is one id below HSCORENUM1, so HSCORENUM1 - 1 reaches it, following the downward
	 * numbering that most numbered image sets here use.
	 */
	public static final int HSCORENUM2 = 29;

	/** Moonville image 0 id. */
	public static final int MOONVILLE0 = 20;
	/** Moonville image 1 id. */
	public static final int MOONVILLE1 = 19;
	/** Moonville image 2 id. */
	public static final int MOONVILLE2 = 18;
	/** Moonville image 3 id. */
	public static final int MOONVILLE3 = 17;
	/** Rainbow image 0 id. */
	public static final int RAINBOW0 = 16;
	/** Rainbow image 1 id. */
	public static final int RAINBOW1 = 15;
	/** Rainbow image 2 id. */
	public static final int RAINBOW2 = 14;
	/** Rainbow image 3 id. */
	public static final int RAINBOW3 = 13;
	/** Cloud 1 id. */
	public static final int CLOUD1 = 228;
	/** Cloud 2 id. */
	public static final int CLOUD2 = 261;
	/** Cloud 3 id. */
	public static final int CLOUD3 = 266;
	/** Cloud 4 id. */
	public static final int CLOUD4 = 239;
	/** Cloud 5 id. */
	public static final int CLOUD5 = 256;
	/** Cloud 6 id. */
	public static final int CLOUD6 = 262;
	/** Cloud 7 id. */
	public static final int CLOUD7 = 248;
	/** Cloud M1 id. */
	public static final int CLOUDM1 = 31;
	/** Cloud M2 id. */
	public static final int CLOUDM2 = 40;

	/** Background image ids. */
	public static final int BACKGROUND0 = 102;
	/**
	 * The background ids step down by one from 102, so background n is BACKGROUND0 - n; for n = 3
	 * that gives 99. The moonville, rainbow, sun and dusk sets above follow the same rule, for
	 * example MOONVILLE0 - 2 = 18 = MOONVILLE2 and SUN0 - 3 = 9 = SUN3.
	 */
	public static final int BACKGROUND1 = 101;
	public static final int BACKGROUND2 = 100;
	/**
	 * 99 is also the value of STAR, so code given only the number cannot tell which of the two
	 * images was meant.
	 */
	public static final int BACKGROUND3 = 99;
	public static final int BACKGROUND4 = 98;

	/** Sun variants image 0 id. */
	public static final int SUN0 = 12;
	/** Sun variants image 1 id. */
	public static final int SUN1 = 11;
	/** Sun variants image 2 id. */
	public static final int SUN2 = 10;
	/** Sun variants image 3 id. */
	public static final int SUN3 = 9;

	/** Dusk image 0. */
	public static final int DUSK0 = 24;
	/** Dusk image 1. */
	public static final int DUSK1 = 23;
	/** Dusk image 2. */
	public static final int DUSK2 = 22;
	/** Dusk image 3. */
	public static final int DUSK3 = 21;

	/** Wall images. */
	public static final int WALLL1A = 335;
	/**
	 * Wall ids descend by one from 335 in the order A, B, C within each numbered set, so WALLLnX
	 * equals 335 - 3*(n-1) - k, with k = 0, 1, 2 for A, B, C; WALLL3B gives 335 - 6 - 1 = 328.
	 */
	public static final int WALLL1B = 334;
	public static final int WALLL1C = 333;
	public static final int WALLL2A = 332;
	public static final int WALLL2B = 331;
	public static final int WALLL2C = 330;
	public static final int WALLL3A = 329;
	public static final int WALLL3B = 328;
	public static final int WALLL3C = 327;
	public static final int WALLL4A = 326;
	public static final int WALLL4B = 325;
	public static final int WALLL4C = 324;
	/**
	 * WALLL5A continues the same count: 335 - 3*4 - 0 = 323.
	 */
	public static final int WALLL5A = 323;

	/** Cat image 0. */
	public static final int CAT0 = 140;
	/** Cat image 1. */
	public static final int CAT1 = 139;
	/** Cat image 2. */
	public static final int CAT2 = 138;
	/** Cat image 3. */
	public static final int CAT3 = 137;
	/** Cat image 4. */
	public static final int CAT4 = 136;
	/** Star image. */
	public static final int STAR = 99;

	/** Balcony image. */
	public static final int BALCONY = 301;
	/** Awning image 0. */
	public static final int AWNING0 = 265;
	/** Awning image 1. */
	public static final int AWNING1 = 264;
	/** Awning image 2. */
	public static final int AWNING2 = 263;

	/** Bird image 0. */
	public static final int BIRD0 = 300;
	/** Bird image 1. */
	public static final int BIRD1 = 260;
	/** Cat image. */
	public static final int CAT = 258;
	/** Dog image. */
	public static final int DOG = 296;
	/** Heart image. */
	public static final int HEART = 297;
	/** Bully image. */
	public static final int BULLY = 243;

	/** Reflection 0 id. */
	public static final int REFLECTION0 = 108;
	/** Reflection 1 id. */
	public static final int REFLECTION1 = 107;
	/** Reflection 2 id. */
	public static final int REFLECTION2 = 106;
	/** Reflection 3 id. */
	public static final int REFLECTION3 = 105;
	/** Reflection 4 id. */
	public static final int REFLECTION4 = 104;

	/** Reflection 0a id. */
	public static final int REFLECTION0A = 178;
	/** Reflection 1a id. */
	public static final int REFLECTION1A = 175;
	/** Reflection 2a id. */
	public static final int REFLECTION2A = 172;
	/** Reflection 3a id. */
	public static final int REFLECTION3A = 169;
	/** Reflection 4a id. */
	public static final int REFLECTION4A = 166;

	/** Reflection 0b id. */
	public static final int REFLECTION0B = 177;
	/** Reflection 1b id. */
	public static final int REFLECTION1B = 174;
	/** Reflection 2b id. */
	public static final int REFLECTION2B = 171;
	/** Reflection 3b id. */
	public static final int REFLECTION3B = 168;
	/** Reflection 4b id. */
	public static final int REFLECTION4B = 165;

	/** Reflection 0c id. */
	public static final int REFLECTION0C = 176;
	/** Reflection 1c id. */
	public static final int REFLECTION1C = 173;
	/** Reflection 2c id. */
	public static final int REFLECTION2C = 170;
	/** Reflection 3c id. */
	public static final int REFLECTION3C = 167;
	/** Reflection 4c id. */
	public static final int REFLECTION4C = 164;

	/** Lopez1 image. */
	public static final int LOPEZ1 = 97;
	/** Lopez2 image. */
	public static final int LOPEZ2 = 109;
	/** Lopez3a image. */
	public static final int LOPEZ3A = 103;
	/** Lopez3b image. */
	public static final int LOPEZ3B = 147;
	/** Lopez3c image. */
	public static final int LOPEZ3C = 130;
	/** Lopez menu image. */
	public static final int LOPEZMENU = 25;

	/** Building1a image. */
	public static final int BUILDING1A = 134;
	/** Building1b image. */
	public static final int BUILDING1B = 143;
	/** Building1d image. */
	public static final int BUILDING1D = 212;
	/** Building1e image. */
	public static final int BUILDING1E = 162;
	/** Building1g image. */
	public static final int BUILDING1G = 141;
	/** Building1h image. */
	public static final int BUILDING1H = 161;
	/** Building1j image. */
	public static final int BUILDING1J = 186;
	/** Building1k image. */
	public static final int BUILDING1K = 185;
	/** Building1m image. */
	public static final int BUILDING1M = 191;
	/** Building1n image. */
	public static final int BUILDING1N = 146;
	/** Building2a image. */
	public static final int BUILDING2A = 202;
	/** Building2b image. */
	public static final int BUILDING2B = 215;
	/** Building2e image. */
	public static final int BUILDING2E = 190;
	/** Building2f image. */
	public static final int BUILDING2F = 213;
	/** Building2i image. */
	public static final int BUILDING2I = 233;
	/** Building2j image. */
	public static final int BUILDING2J = 225;
	/** Building2m image. */
	public static final int BUILDING2M = 210;
	/** Building2n image. */
	public static final int BUILDING2N = 220;
	/** Building2r image. */
	public static final int BUILDING2R = 206;
	/** Building2s image. */
	public static final int BUILDING2S = 217;
	/** Building3a image. */
	public static final int BUILDING3A = 244;
	/** Building3b image. */
	public static final int BUILDING3B = 237;
	/** Building3f image. */
	public static final int BUILDING3F = 223;
	/** Building3g image. */
	public static final int BUILDING3G = 242;
	/** Building3k image. */
	public static final int BUILDING3K = 241;
	/** Building3l image. */
	public static final int BUILDING3L = 253;
	/** Building3o image. */
	public static final int BUILDING3O = 240;
	/** Building3p image. */
	public static final int BUILDING3P = 247;
	/** Building3r image. */
	public static final int BUILDING3R = 235;
	/** Building3v image. */
	public static final int BUILDING3V = 232;
	/** Building3w image. */
	public static final int BUILDING3W = 236;

	/** Snowman image. */
	public static final int SNOWMAN = 222;
	/** Icons image. */
	public static final int ICONS = 219;

	/** Tree1 image. */
	public static final int TREE1 = 207;
	/** Tree2 image. */
	public static final int TREE2 = 231;
	/** Tree3 image. */
	public static final int TREE3 = 188;
	/** Floor image 0. */
	public static final int FLOOR0 = 115;
	/** Floor image 1. */
	public static final int FLOOR1 = 114;
	/** Floor image 2. */
	public static final int FLOOR2 = 113;
	/** Floor image 3. */
	public static final int FLOOR3 = 112;
	/** Floor image 4. */
	public static final int FLOOR4 = 111;
	/** Floor image 4, second element. */
	public static final int FLOOR4EL2 = 227;

	/** Roof image 0. */
	public static final int ROOF0 = 155;
	/** Roof image 1. */
	public static final int ROOF1 = 154;
	/** Roof image 2. */
	public static final int ROOF2 = 153;
	/** Roof image 3. */
	public static final int ROOF3 = 152;
	/** Roof image 4. */
	public static final int ROOF4 = 151;

	/** Maska image. */
	public static final int MASKA = 116;
	/** Maska2 image. */
	public static final int MASKA2 = 117;
	/** KeyDown FX image. */
	public static final int KEYDOWNFX = 118;
	/** Sun image. */
	public static final int SUN = 119;
	/** Touch key images. */
	public static final int TOUCHKEY3 = 120;
	/**
	 * The touch key ids follow no arithmetic order (TOUCHKEY3 = 120, TOUCHKEY1 = 121, TOUCHKEY2 =
	 * 135, TOUCHKEY4 = 189), so each one must be named directly rather than computed from another.
	 */
	public static final int TOUCHKEY1 = 121;
	public static final int TOUCHKEY4 = 189;
	/** Girl images. */
	public static final int GIRL3 = 122;
	/**
	 * The girl ids are not in step with their digits (GIRL0 = 126, GIRL1 = 123, GIRL2 = 125, GIRL3
	 * = 122, GIRL4 = 129), so an expression such as GIRL0 + n does not reach frame n.
	 */
	public static final int GIRL1 = 123;
	public static final int GIRL2 = 125;
	public static final int GIRL0 = 126;
	public static final int GIRL4 = 129;

	/** Love potion image. */
	public static final int LOVEPOTION = 127;

	/** Interjection image. */
	public static final int INTERJECTION = 124;
	/** Immunity FX image. */
	public static final int IMMUNITYFX = 128;
	/** Immunity image. */
	public static final int IMMUNITY = 229;
	/** Kiss2 image. */
	public static final int KISS2 = 131;
	/** Pick FX image. */
	public static final int PICKFX = 133;
	/** Love potion FX image. */
	public static final int LOVEPOTIONFX = 132;
	/** Touch key 2 image. */
	public static final int TOUCHKEY2 = 135;

	/** Turbo image. */
	public static final int TURBO = 245;

	/** Tutorial 1 image. */
	public static final int TUT1 = 289;
	/** Tutorial 3 image. */
	public static final int TUT3 = 288;
	/** Tutorial 4 image. */
	public static final int TUT4 = 287;
	/** Tutorial 5 image. */
	public static final int TUT5 = 286;
	/** Tutorial 6 image. */
	public static final int TUT6 = 285;
	/** Tutorial 7 image. */
	public static final int TUT7 = 284;
	/** Tutorial 8 image. */
	public static final int TUT8 = 283;
	/** Tutorial 9 image. */
	public static final int TUT9 = 282;
	/** Tutorial 10 image. */
	public static final int TUT10 = 292;
	/** Tutorial 11 image. */
	public static final int TUT11 = 291;
	/** Tutorial 12 image. */
	public static final int TUT12 = 290;

	/** Lens 1 image. */
	public static final int LENS1 = 336;
	/** Lens 2 image. */
	public static final int LENS2 = 304;
	/** Lens 3 image. */
	public static final int LENS3 = 303;
	/** Lens 4 image. */
	public static final int LENS4 = 299;
	/** Lens 5 image. */
	public static final int LENS5 = 337;
	/** Progress 1 image. */
	public static final int PROGRESS1 = 298;
	/** Progress 2 image. */
	public static final int PROGRESS2 = 302;
	/** Full progress image. */
	public static final int PROGRESFULL = 250;
	/** STRZ image. */
	public static final int STRZ = 305;

	/** Kiss image. */
	public static final int KISS = 187;

	/** Arrows image. */
	public static final int ARROWS = 257;

	/** Star image. */
	public static final int STAR1 = 338;
	/** Star image. */
	public static final int STAR2 = 341;
	/** Star image. */
	public static final int STAR3 = 340;
	/** Star image. */
	public static final int STAR4 = 339;
	/** Next icon. */
	public static final int ICONEXT = 69;
	/** Hit icon. */
	public static final int ICONHIT = 156;
	/** Cat icon. */
	public static final int ICONCAT = 158;
	/** Dog icon. */
	public static final int ICONDOG = 157;
	/** Kiss icon. */
	public static final int ICONKISS = 159;
	/** Turbo icon. */
	public static final int ICONTURBO = 180;
	/** Love potion icon. */
	public static final int ICONLOVEPOTION = 181;
	/** Jackpot icon. */
	public static final int ICONJACKPOT = 182;
	/** Immunity icon. */
	public static final int ICONIMMUNITY = 183;
	/** Heart icon. */
	public static final int ICONHEART = 184;

	/** Upper bar image. */
	public static final int UPBAR = 203;
	/** Key images. */
	public static final int KEY2IMG = 205;
	/**
	 * KEY1IMG = 209, KEY2IMG = 205 and KEY3IMG = 208 cannot be derived from one another by a fixed
	 * offset.
	 */
	public static final int KEY1IMG = 209;
	public static final int KEY3IMG = 208;
	/** Building images. */
	public static final int BUILD11 = 144;
	/**
	 * The BUILDnm ids form five rows of three with no common step (BUILD11 = 144, BUILD12 = 216,
	 * BUILD21 = 163), so they have to be listed by name in any lookup table.
	 */
	public static final int BUILD12 = 216;
	public static final int BUILD13 = 238;
	public static final int BUILD21 = 163;
	public static final int BUILD22 = 214;
	public static final int BUILD23 = 224;
	public static final int BUILD31 = 142;
	public static final int BUILD32 = 234;
	public static final int BUILD33 = 230;
	public static final int BUILD41 = 179;
	public static final int BUILD42 = 221;
	public static final int BUILD43 = 252;
	public static final int BUILD51 = 150;
	public static final int BUILD52 = 218;
	public static final int BUILD53 = 226;

	/**
	 * DOG0 to DOG4 step down by one from 196, so frame n is DOG0 - n (DOG3 = 196 - 3 = 193); the
	 * single DOG image at 296 is outside this run.
	 */
	public static final int DOG0 = 196;
	public static final int DOG1 = 195;
	public static final int DOG2 = 194;
	public static final int DOG3 = 193;
	public static final int DOG4 = 192;

	/**
	 * BULLY0 to BULLY4 follow the same rule from 201, so BULLY4 = 201 - 4 = 197, and 197 to 201
	 * sit directly above DOG0's 196.
	 */
	public static final int BULLY0 = 201;
	public static final int BULLY1 = 200;
	public static final int BULLY2 = 199;
	public static final int BULLY3 = 198;
	public static final int BULLY4 = 197;

	/** Lamp images. */
	public static final int LAMP0 = 251;
	/**
	 * LAMP2 and LAMP3 are consecutive, while LAMP0 lies three below LAMP2, so the frames cannot be
	 * reached by adding a frame number to LAMP0.
	 */
	public static final int LAMP2 = 254;
	public static final int LAMP3 = 255;
	/** Bang images. */
	public static final int BANG1 = 211;
	public static final int BANG2 = 145;
	/** Level lock image. */
	public static final int LEVELLOCK = 64;

	public static final int SLOGO = 71;
	/** Medal animation image. */
	public static final int MEDALANIM = 26;
	/** Title image. */
	public static final int TITLE = 27;
	/**
	 * ICOMULTI2 and ICOMULTI4 equal SOFT1 and SOFT3 (89 and 91), and ICOMULTI3 equals LEFT (88),
	 * so these numbers identify an icon only where the caller already expects an image id.
	 */
	public static final int ICOMULTI2 = 89;
	public static final int ICOMULTI3 = 88;
	public static final int ICOMULTI4 = 91;

	/** Soft key images. */
	public static final int SOFT1 = 89;
	/**
	 * The soft key ids rise by one from SOFT1, so key n is SOFT1 + n - 1; SOFT4 = 89 + 3 = 92,
	 * which is also ICOINFO, and SOFT2 = 90 is also ICOPAUSE.
	 */
	public static final int SOFT2 = 90;
	public static final int SOFT3 = 91;
	public static final int SOFT4 = 92;

	/** Skin images. */
	public static final int SKIN1 = 35;
	/**
	 * The skin images run downward from SKIN1, so skin n is SKIN1 - (n - 1); SKIN3 = 35 - 2 = 33.
	 */
	public static final int SKIN2 = 34;
	public static final int SKIN3 = 33;
	public static final int SKIN4 = 32;

	/** Play icon. */
	public static final int ICOPLAY1 = 74;
	/** Play icon 2. */
	public static final int ICOPLAY2 = 49;
	/** Update icon. */
	public static final int UPDATEICON = 75;
	/** Multi icon. */
	public static final int ICOMULTI = 44;
	/** Tap icon. */
	public static final int ICOTAP1 = 45;
	/** No icon. */
	public static final int ICONO = 85;
	/** Yes icon. */
	public static final int ICOYES = 72;
	/** Options icon. */
	public static final int ICOSET = 73;
	/** Back icon. */
	public static final int ICOBACK2 = 66;
	/** Reset icon. */
	public static final int ICORESET = 65;
	/** Info icon. */
	public static final int ICOINFO = 92;
	/** Options icon. */
	public static final int ICOOPTIONS = 67;
	/** Previous icon. */
	public static final int ICOPREV = 68;
	/** Highscore icon. */
	public static final int ICOHIGHSCORE = 70;
	/** Help icon. */
	public static final int ICOHELP = 87;
	/** Pause icon. */
	public static final int ICOPAUSE = 90;
	/** Audio on/off icon. */
	public static final int ICOAUDIOONOFF = 39;
	/** Continue icon. */
	public static final int ICOCONTINUE = 55;
	/** Controls icon. */
	public static final int ICOCONTROLS = 56;
	/** Casanova icon. */
	public static final int ICOCASANOVA = 57;
	/** Quit icon. */
	public static final int ICOQUIT = 86;
	/** Social icon. */
	public static final int SOCIALICON = 76;
	/** Recommend icon. */
	public static final int RECOMMENDICON = 77;
	/** Play icon. */
	public static final int PLAYICON = 78;
	/** News icon. */
	public static final int NEWSICON = 79;
	/** More games icon. */
	public static final int MOREGAMESICON = 80;
	/** Leaderboards icon. */
	public static final int LEADERBOARDSICON = 81;
	/** Home icon. */
	public static final int HOMEICON = 82;
	/** Help icon. */
	public static final int HELPICON = 83;
	/** Billing icon. */
	public static final int BILLINGICON = 84;

	/** Instant play icon. */
	public static final int ICOINSTANT = 52;
	/** Restart icon. */
	public static final int ICORESTART = 53;
	/** Launcher icon. */
	public static final int ICOLAUNCHER = 54;
	/** About icon. */
	public static final int ICOABOUT = 62;
	/** Objects icon. */
	public static final int ICOOBJECTS = 51;
	/** Send icon. */
	public static final int ICOSEND = 61;
	/** Main Menu icon. */
	public static final int ICOMAINMENU = 41;

	/** Quick menu ids. */
	public static final int QUICK_MENU = 90;
	/**
	 * QUICK_MENU to QMENU_AUDIO occupy 90 to 93 in order and QMENU_MENU follows at 94, while
	 * QMENU_VIBRA jumps to 116, the same value as MASKA.
	 */
	public static final int QMENU_CONTINUE = 91;
	public static final int QMENU_RESTART = 92;
	public static final int QMENU_AUDIO = 93;
	public static final int CHECKBOX = 96;
	public static final int HIGHSCORE = 95;
	/**
	 * BACK equals QMENU_AUDIO (93); Java rejects two case labels with the same constant value in
	 * one switch, so the two cannot be separate cases of the same switch.
	 */
	public static final int BACK = 93;
	/**
	 * CLEAR, NOTICE and QMENU_MENU all hold 94, so a comparison against any one of them also
	 * matches the other two.
	 */
	public static final int CLEAR = 94;
	public static final int NOTICE = 94;
	public static final int QMENU_MENU = 94;
	public static final int QMENU_VIBRA = 116;

	/** Game states. */
	public static final int GAME_WRAPPER = 173;
	/**
	 * GAME_PLAY and GAME_PAUSE are 51 and 52, values also used by ICOOBJECTS and ICOINSTANT and by
	 * MENU_GL_LINK and MENU_MORE_GAMES, so they are compared meaningfully only against a game
	 * state value.
	 */
	public static final int GAME_PLAY = 51;
	public static final int GAME_PAUSE = 52;

	/** Reset question. */
	public static final int QUESTION_RESET = 112;
	/** Exit question. */
	public static final int QUESTION_EXIT = 113;
	/** Sound question. */
	public static final int QUESTION_SOUND = 111;
	/** Vibra question. */
	public static final int QUESTION_VIBRA = 114;
	/** Restart question. */
	public static final int QUESTION_RESTART = 115;

	/** STATE_GAME transition 1. */
	public static final int GAME_EXIT_PAUSE_MENU = 121;
	/** STATE_GAME transition 2. */
	public static final int GAME_ENTER_PAUSE_MENU = 122;

	/** Font images. */
	public static final int FONT = 148;
	/**
	 * FONTIT, FONTDE and FONTES are consecutive (293 to 295) and FONTFR stands apart at 259, so
	 * the font for a language has to come from an explicit mapping rather than an offset.
	 */
	public static final int FONTD = 149;
	public static final int FONTIT = 293;
	public static final int FONTDE = 294;
	public static final int FONTES = 295;
	public static final int FONTFR = 259;

	/** Language ids. */
	public static final int ENGLISH = 7;
	/**
	 * The language ids from POLISH = 0 to DUTCH = 13 are all distinct and fill every number in
	 * that range, so an array of 14 entries can be indexed directly by a language id.
	 */
	public static final int GERMAN = 1;
	public static final int CZECH = 2;
	public static final int ITALIAN = 4;
	public static final int SPANISH = 5;
	public static final int FRENCH = 9;
	public static final int DUTCH = 13;

	public static final int POLISH = 0;
	public static final int AMERICAN_ENGLISH = 3;
	public static final int SIMPIFIED_CHINESE = 6;
	public static final int TRADITIONAL_CHINESE = 12;
	public static final int ARABIAN = 8;
	public static final int RUSSIAN = 11;
	public static final int TURKISH = 10;
	/**
	 * DEFAULT_LANGUAGE repeats the literal 7 instead of referring to ENGLISH, so changing ENGLISH
	 * alone would leave the default on whichever language then holds 7.
	 */
	public static final int DEFAULT_LANGUAGE = 7;

	/**
	 * DEFAULT is 0, the same value as STATE_LOADING, POLISH and RMS_LANGUAGE.
	 */
	public static final int DEFAULT = 0;
	/**
	 * The application states from STATE_LOADING to STATE_SMS are small distinct numbers between 0
	 * and 15; STATE_LOGO and STATE_MENU take 4 and 6 in that block.
	 */
	public static final int STATE_LOGO = 4;
	public static final int STATE_MENU = 6;

	public static final int STATE_SMS = 15;

	public static final int STATE_REGISTER = 14;
	/**
	 * RMS_VIBRA is declared among the state ids but belongs to the record numbering, filling slot
	 * 2 between RMS_GAME_CASSANOWA (1) and RMS_HIGHSCORE_CASSANOWA (3).
	 */
	public static final int RMS_VIBRA = 2;

	/**
	 * STATE_WRAPPER lies outside the 0 to 15 state block, and 219 is also the ICONS image id.
	 */
	public static final int STATE_WRAPPER = 219;

	/**
	 * SIGN and JACKPOT share their values with MENU_SKIN4 (249) and MENU_SKIN1 (246).
	 */
	public static final int SIGN = 249;

	public static final int JACKPOT = 246;

	public static final int FIGHT = 160;

	/**
	 * STATE_ENTER_NICK is outside the 0 to 15 state block and equals CAT0 (140).
	 */
	public static final int STATE_ENTER_NICK = 140;

	/**
	 * The three sending ids count down from 244 to 242 and coincide with BUILDING3A, BULLY and
	 * BUILDING3G.
	 */
	public static final int SENDING_ERROR = 244;
	public static final int SENDING_THEME_SMS = 243;
	public static final int SENDING_SCORE_SMS = 242;

	public static final int MENU_WRAPPER = 220;

	/**
	 * FONT_SYSTEM and FONT_SPRITE are distinct non-zero selectors, so a zero value matches neither
	 * of them.
	 */
	public static final int FONT_SYSTEM = 1;
	public static final int FONT_SPRITE = 2;
	/**
	 * NO_AUDIO is -1, below every non-negative id declared here, so it can mark the absence of a
	 * sound without colliding with a real id.
	 */
	public static final int NO_AUDIO = -1;

	public static final int HASH = 100;

	/** Maximum game object height. */
	public static final int MAX_GAME_OBJECT_HEIGHT = 680;

	public static final int STATE_LOADING = 0;

	/**
	 * Colours here are 32-bit ARGB values laid out as 0xAARRGGBB: 0xFFFF9900 is alpha 0xFF, red
	 * 0xFF, green 0x99 and blue 0x00. Because the top bit is set, the literal is a negative int.
	 */
	public static final int COL_TEXT_DARK = 0xFFFF9900;

	public static final int STATE_CONNECT = 12;

	public static final int MENU_PLAY = 21;

	public static final int MENU_HIGHSCORES_CLASSIC = 28;

	/**
	 * The TRANS constants reuse 1 and 2 across the continue/restart, yes/no, exit and unlocking
	 * pairs, so a transition value only has meaning together with the screen that produced it.
	 */
	public static final int TRANS_CONTINUE = 1;
	public static final int TRANS_RESTART = 2;

	public static final int TRANS_YES = 1;
	public static final int TRANS_NO = 2;

	public static final int TRANS_EXIT_TO_SYSTEM = 1;
	public static final int TRANS_EXIT_TO_WRAPPER = 2;

	/**
	 * TRANS_BROWSER_FULL and TRANS_BROWSER_MORE continue at 3 and 4 after the exit pair, so all
	 * four can be cases of one switch without duplicate labels.
	 */
	public static final int TRANS_BROWSER_FULL = 3;
	public static final int TRANS_BROWSER_MORE = 4;

	public static final int MENU_HIGHSCORES_PUZZLE = 29;
	public static final int MENU_PLAY_CASSANOVA = 30;

	/**
	 * The settings entries MENU_RESET to MENU_VIBRA fill 35 to 38, declared here in reverse order.
	 */
	public static final int MENU_VIBRA = 38;
	public static final int MENU_AUDIO = 37;
	public static final int MENU_LANGUAGE = 36;
	public static final int MENU_RESET = 35;

	/**
	 * The game lobby entries run consecutively from 43 to 51, so MENU_GAMELOBBY + k for k from 1
	 * to 8 reaches each of the others; 51 is also GAME_PLAY.
	 */
	public static final int MENU_GAMELOBBY = 43;
	public static final int MENU_GL_RATING = 44;
	public static final int MENU_GL_RATING_DETAILS = 45;
	public static final int MENU_GL_LEADERBOARD = 46;
	public static final int MENU_GL_LEADERBOARD_DETAILS = 47;
	public static final int MENU_GL_RECOMMEND = 48;
	public static final int MENU_GL_STATS = 49;
	public static final int MENU_GL_STATS_DETAILS = 50;
	public static final int MENU_GL_LINK = 51;

	// Unlocking theme

	public static final int TRANS_UNLOCKING_1 = 1;
	public static final int TRANS_UNLOCKING_2 = 2;

	// --------------------------------------------------------------------------
	// RMS data section.
	// --------------------------------------------------------------------------

	/** Application rms record used for selected language. */
	public static final int RMS_LANGUAGE = 0;
	/**
	 * MENU_PLAY_PRACTICE is a menu id placed among the record slots; its 32 belongs to the 21 to
	 * 38 block of menu actions, not to the record numbering.
	 */
	public static final int MENU_PLAY_PRACTICE = 32;

	/** Application rms record used for game cassanowa. */
	public static final int RMS_GAME_CASSANOWA = 1;

	/** Application rms record used for game cassanowa high score. */
	public static final int RMS_HIGHSCORE_CASSANOWA = 3;

	/** Application rms record used for highscore results. */
	public static final int RMS_HIGHSCORE_RESULTS = 4;

	/** Application rms record used for game cassanowa scores. */
	public static final int RMS_SCORE_CASSANOWA = 5;

	/** Application rms record used for sending sms nickname. */
	public static final int RMS_SMS_NICK = 6;

	/** Application rms record used for game cassanowa level scores. */
	public static final int RMS_SCORE_LEVELS_CASSANOWA = 7;

	/** Application rms record used for tutorial completion. */
	public static final int RMS_TUTORIAL_COMPLETED = 8;

	/** Application rms record used for game available medals. */
	public static final int RMS_MEDALS = 9;

	private static final long TIMEOUT = 10000;

	/**
	 * The menu colours share the opaque 0xFF alpha byte; COL_MENU_FOCUS_FILL 0xFF4CB400 has red
	 * 0x4C, green 0xB4 and blue 0x00.
	 */
	public static final int COL_MENU_TITLE = 0xFF6FDC02;
	public static final int COL_TEXT_LIGHT = 0xFFF5E51C;
	public static final int COL_MENU_FOCUS_FILL = 0xFF4CB400;
	public static final int COL_MENU_FOCUS_BOARDER = 0xFF99FF00;

	public static final int MENU_HIGHSCORES = 22;

	/**
	 * Together with MAX_GAME_OBJECT_HEIGHT of 680, this limits a game object to 475 by 680.
	 */
	public static final int MAX_GAME_OBJECT_WIDTH = 475;

	/**
	 * RMS_GAMES_STARTED, RMS_SKINS_UNLOCKED and RMS_RUNS extend the record slots to 10, 11 and 12,
	 * so with RMS_LANGUAGE = 0 every slot from 0 to 12 is taken, thirteen in all.
	 */
	public static final int RMS_GAMES_STARTED = 10;

	public static final int RMS_SKINS_UNLOCKED = 11;
	/**
	 * MENU_PLAY_CONTINUE and MENU_PLAY_NEWGAME are 55 and 56, just past MENU_BUY_FULL at 53.
	 */
	public static final int MENU_PLAY_NEWGAME = 56;

	public static final int MENU_PLAY_CONTINUE = 55;

	public static final int RMS_RUNS = 12;

	/** Default value of the runs record. */
	private static final int RUNS_DEFAULT = 1;

	private static final int INTERVAL_PERIOD = 3;

	private static final int TIME_BLINK = 5;
	/** Logo display time in milliseconds. */
	private static final int TIME_LOGO = 3000;

	public static final int MENU_CHOOSE_USER = 40;
	public static final int MENU_REGISTER_USER = 41;
	/**
	 * MENU_MULTIPLAYER_CHOOSE_LOCATION (137) and MENU_HOW_MANY_PLAYERS_TEXT (138) follow the
	 * object help block that ends at 136, and MENU_END_CASSANOVA takes 139 after them.
	 */
	public static final int MENU_HOW_MANY_PLAYERS_TEXT = 138;
	public static final int MENU_MULTIPLAYER_CHOOSE_LOCATION = 137;

	public static final int MENU_END_CASSANOVA = 139;

	/** Game transition variables. */
	public static final int STATE_INIT = 10;

	/**
	 * STATE_QUESTION, STATE_LANGUAGE, STATE_SPLASH and STATE_GAME take 3, 2, 5 and 7 within the
	 * same 0 to 15 state block.
	 */
	public static final int STATE_QUESTION = 3;
	public static final int STATE_LANGUAGE = 2;
	public static final int STATE_SPLASH = 5;
	public static final int STATE_GAME = 7;
	public static final int MENU_HELP_CASSANOVA = 25;

	public static final int STATE_INTERRUPT = 8;
	/**
	 * BGCOLOR 0xFF0EB8E2 and BGCOLOR_HEADER 0xFF0092C1 are both opaque, and every channel of the
	 * header is lower: red 0x00 against 0x0E, green 0x92 against 0xB8, blue 0xC1 against 0xE2.
	 */
	public static final int BGCOLOR = 0xFF0EB8E2;
	public static final int BGCOLOR_HEADER = 0xFF0092C1;

	public static final int BLACK = 0xFF000000;
	public static final int BLUE = 0xFF0000FF;
	public static final int CYAN = 0xFF00FFFF;
	public static final int DARK_GRAY = 0xFF404040;
	/**
	 * These named colours follow the same 0xAARRGGBB layout; GRAY 0xFF808080 sets red, green and
	 * blue each to 0x80.
	 */
	public static final int GRAY = 0xFF808080;
	public static final int LIGHT_GRAY = 0xFFC0C0C0;
	public static final int MAGENTA = 0xFFFF00FF;
	public static final int GREEN = 0xFF00FF00;

	public static final int RED = 0xFFFF0000;
	public static final int MENU_PLAY_MULTIPLAYER = 31;

	/** Key and direction codes. */
	public static final int UP = 85;
	/**
	 * UP, RIGHT, DOWN and LEFT are consecutive from 85 in clockwise order, so code - UP yields 0
	 * to 3 (LEFT gives 88 - 85 = 3). The same four numbers are also ICONO, ICOQUIT, ICOHELP and
	 * ICOMULTI3.
	 */
	public static final int RIGHT = 86;
	public static final int DOWN = 87;
	public static final int LEFT = 88;

	/** Key event types. */
	public static final int KEY_PRESSED_EVENT = 0;
	/**
	 * The three key event kinds are 0, 1 and 2, so each has its own value and the value can also
	 * index a three-entry array.
	 */
	public static final int KEY_RELEASED_EVENT = 1;
	public static final int KEY_REPEATED_EVENT = 2;

	/** Application menu actions. */
	public static final int MENU_ABOUT = 24;
	public static final int MENU_EXIT = 34;
	/**
	 * MENU_SELECT_SKIN (245) shares its value with the TURBO image id; the instant and multiplayer
	 * variants follow at 270 and 271.
	 */
	public static final int MENU_SELECT_SKIN = 245;
	public static final int MENU_SELECT_SKIN_INSTANT = 270;

	/**
	 * MENU_MORE_GAMES and MENU_BUY_FULL are 52 and 53; 52 is also GAME_PAUSE.
	 */
	public static final int MENU_MORE_GAMES = 52;

	public static final int MENU_BUY_FULL = 53;

	/** Menu transition actions. */
	public static final int MENU_PLAY_GUEST = 42;
	public static final int MENU_SETTINGS = 33;

	/** Main menu items. */
	public static final int MENU_MAIN = 20;

	public static final int MENU_PLAY_INSTANT = 123;
	public static final int MENU_SELECT_SKIN_MULT = 271;

	/**
	 * MENU_SKIN1 to MENU_SKIN5 are consecutive from 246, so skin n is MENU_SKIN1 + n - 1
	 * (MENU_SKIN4 = 246 + 3 = 249).
	 */
	public static final int MENU_SKIN1 = 246;
	public static final int MENU_SKIN2 = 247;

	public static final int MENU_SKIN3 = 248;
	public static final int MENU_SKIN4 = 249;
	public static final int MENU_SKIN5 = 250;

	/**
	 * The default nickname value is a single semicolon, so a test for an unset nickname has to
	 * compare against this constant.
	 */
	public static final String DEFAULT_RMS_NICK = ";";

	/** Help menu items. */
	public static final int MENU_HELP = 23;
	/**
	 * MENU_HELP_INSTANT and MENU_HELP_CONTROLS follow MENU_HELP_CASSANOVA (25) at 26 and 27, and
	 * the multiplayer, game mode and object help pages below take 124 to 126.
	 */
	public static final int MENU_HELP_INSTANT = 26;
	public static final int MENU_HELP_CONTROLS = 27;
	public static final int MENU_HELP_MULTIPLAYER = 124;
	public static final int MENU_HELP_GAME_MODES = 125;
	public static final int MENU_HELP_OBJECTS = 126;
	/**
	 * MENU_HELP_WRAPPER stands apart at 241, far from the other help ids.
	 */
	public static final int MENU_HELP_WRAPPER = 241;
	/**
	 * The ten object help pages fill 127 to 136 with no gaps, though not in the order declared
	 * (CAT 127, JACKPOT 128, DOG 129, up to IMMUNITY 136), so stepping from MENU_HELP_OBJECTS_CAT
	 * to MENU_HELP_OBJECTS_IMMUNITY visits each page once.
	 */
	public static final int MENU_HELP_OBJECTS_JACKPOT = 128;
	public static final int MENU_HELP_OBJECTS_BALCONY = 130;
	public static final int MENU_HELP_OBJECTS_TURBO = 131;
	public static final int MENU_HELP_OBJECTS_LOVE_POTION = 134;
	public static final int MENU_HELP_OBJECTS_IMMUNITY = 136;
	public static final int MENU_HELP_OBJECTS_HEART = 135;
	public static final int MENU_HELP_OBJECTS_BULLY = 133;
	public static final int MENU_HELP_OBJECTS_DOG = 129;
	public static final int MENU_HELP_OBJECTS_AWING = 132;
	public static final int MENU_HELP_OBJECTS_CAT = 127;

	/**
	 * The application URL constant below repeats this id text inside its own literal instead of
	 * concatenating this constant, so the two strings have to be edited together.
	 */
	public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";

	public static final String MORE_GAMES_URL = "http://www.games.example/android/?m=more";

	/**
	 * QUESTION_UNLOCK_THEME (316) lies far from the other QUESTION ids, which run from 111 to 115.
	 */
	public static final int QUESTION_UNLOCK_THEME = 316;

	/**
	 * STATE_INFO, STATE_START and STATE_EXIT take 13, 1 and 9, completing the 0 to 15 state block
	 * together with the states declared earlier.
	 */
	public static final int STATE_INFO = 13;

	public static final int STATE_START = 1;

	public static final int STATE_EXIT = 9;

	/**
	 * LOOP_INDEFINITELY shares -1 with NO_AUDIO, so the two can only be told apart by where the
	 * value is used.
	 */
	public static final int LOOP_INDEFINITELY = -1;

	/**
	 * Holds the same id text as FACEBOOK_APP_ID inside its own literal, so both must change
	 * together.
	 */
	public static final String FACEBOOK_APP_URL = "http://www.facebook.com/apps/application.php?id=YOUR_FACEBOOK_APP_ID";

	/**
	 * These wall and window ids run in an unbroken descending sequence (322 down to 306, then 281
	 * down to 267), so each must stay distinct from every other id in the same space when one is
	 * added or renumbered.
	 */
	public static final int WALLL5B = 322;
	public static final int WALLL5C = 321;
	public static final int WALLR1A = 320;
	public static final int WALLR1B = 319;
	public static final int WALLR1C = 318;
	public static final int WALLR2A = 317;
	public static final int WALLR2B = 316;
	public static final int WALLR2C = 315;
	public static final int WALLR3A = 314;
	public static final int WALLR3B = 313;
	public static final int WALLR3C = 312;
	public static final int WALLR4A = 311;
	public static final int WALLR4B = 310;
	public static final int WALLR4C = 309;
	public static final int WALLR5A = 308;
	public static final int WALLR5B = 307;
	public static final int WALLR5C = 306;
	public static final int WINDOW1A = 281;
	public static final int WINDOW1B = 280;
	public static final int WINDOW1C = 279;
	public static final int WINDOW2A = 278;
	public static final int WINDOW2B = 277;
	public static final int WINDOW2C = 276;
	public static final int WINDOW3A = 275;
	public static final int WINDOW3B = 274;
	public static final int WINDOW3C = 273;
	public static final int WINDOW4A = 272;
	public static final int WINDOW4B = 271;
	public static final int WINDOW4C = 270;
	public static final int WINDOW5A = 269;
	public static final int WINDOW5B = 268;
	public static final int WINDOW5C = 267;
	/**
	 * The WINTER ids also descend, from 8 to 5, and sit far below the wall and window range.
	 */
	public static final int WINTER0 = 8;
	public static final int WINTER1 = 7;
	public static final int WINTER2 = 6;
	public static final int WINTER3 = 5;

	public static GraphicFont gFont;
	/**
	 * -1 has every bit set, and -256 is 0xFFFFFF00, so read as 32-bit ARGB these are opaque white
	 * and opaque yellow.
	 */
	public static final int WHITE = -1;
	public static final int YELLOW = -256;

	public static Sprite highscoreBox;
	public static Sprite hscoreNum1;
	public static Sprite hscoreNum2;
	public static Sprite medalHighscore;
	/**
	 * Private and static, so at most one GameLogic reference is held here for all callers.
	 * Set to the newly built instance on every construction, so the most recently constructed
	 * GameLogic is the one that gl and Main.gm point to.
	 */
	private static GameLogic gl;

	public static final int fontSize = 16;

	public static final int WRAPICONS = 42;

	private int iconMargin;

	public static boolean exitToWrapper;
	public static boolean isGoToMenu = false;
	public static boolean isShowToolTipOnStartup = true;
	public static byte[][] bufferedImageData;

	public static MainView view;
	public boolean remoteDataArrived;

	private Sprite _bg;
	private Sprite _splash;
	private Container _smsWindow;
	private Sprite _skinPreview;
	private int _tempTheme;
	private String _message[];
	private String _smsError[];
	private int _activeSkins;
	private boolean _ctrlAudio;
	private boolean _ctrlVibra;
	private long _logoTime;
	private boolean _showPressAnyKey;
	private boolean _defaultRms;
	public static int halfHeight;

	private long _lastTimeMillis;
	public static long counter;

	private boolean _alert;
	public static int gameLevel;
	// Number of levels played in a row
	public static int levelsPlayedInARow;

	/**
	 * Current game state.
	 * The current state starts at 10 while the previous, next and transition fields start at -1,
	 * so a -1 can be told apart from any state that has actually been entered.
	 * Starts at 10, and the constructor sets it back to 10 as its last step, so any state change
	 * made while the constructor runs is overwritten.
	 * Starts at 10. State 6 changes the layout in recalcullateAlignments, and state 219 makes
	 * notifySms fill the popup.
	 * Starts at 10, which handleKey's switch does not handle, so keys are ignored until another
	 * class changes the state.
	 * Starts at 10, and handleLogic leaves state 10 for state 1 once counter is above zero.
	 * Starts at 10, which is one of the states in which think never restarts audio.
	 */
	public static int currGameState = 10;
	/**
	 * Current menu/submenu state.
	 * Holds value for current sub state
	 * Sub-state inside currGameState, where -1 means none is chosen yet; draw switches on it in
	 * states 3, 6, 7 and 15.
	 */
	public static int currSubState = -1;
	/**
	 * Compared on entry to state 7 so audio is changed only when arriving from state 6.
	 */
	private static int prevGameState = -1;
	/**
	 * Previous menu/submenu state used by sub states.
	 */
	private static int prevSubState = -1;
	private static int nextGameState = -1;
	/**
	 * -1 means no sub-state. It is only read together with state 6.
	 */
	public static int nextSubState = -1;
	/**
	 * Read on entry: in state 316, -1 picks a random theme and any other value is the theme
	 * itself; in state 244, 1 sets unlockingTheme.
	 * Compared with 1 and 2 in actionExit to pick a branch of the same exit. For example, exit 111
	 * turns audio on only when it is 1, and the list-menu exits remember the menu position only
	 * when it is 2.
	 */
	private static int transition = -1;
	public static boolean changeResumedState = false;
	/**
	 * True if vibra is turned on; otherwise false.
	 */
	public static boolean vibra = true;
	/**
	 * True if audio is turned on; otherwise false.
	 */
	public static boolean audio = false; //false = sound off
	public static int musicLevelPercentage = 100;
	public static boolean globalVibraSettings = false;
	public static int lastLevelScore = 0;

	public static int audioLoop;

	private boolean _effectInProgress;
	private long _effectTime;
	private MainCanvas _mc;

	private static int menuSize;
	private static int qMenuUpY, qMenuDownY;
	public int numMenuBgElems;
	int contentHeight;

	String[] title;

	private long _connectionTime;
	public boolean connectionTimeout;
	ProgressBarItem connectionProgress;
	public ProgressBarItem loader;
	public ProgressBarItem waiter;

	Image newsImage;
	private boolean drawLoadBar;
	private boolean showFullLoader;
	private String[] textOnSplash;

	private int lastAudio;
	String[] formParams;
	Image[] menuIconsImgDark;
	String[] menuLabels;
	Sprite menuLogo;
	Sprite notice;
	boolean[] notifications;

	WCommand[] wCommands;
	Sprite wIcons;
	Container wMenu;
	int wMenuWidth;

	/**
	 * These collections use the diamond but are declared with raw types, so elements come out as
	 * Object and need casts when read.
	 */
	Vector languageOptions = new Vector<>();
	/**
	 * Maps a language name to an Integer index; changeLanguage unboxes the lookup directly, so a
	 * name missing from the map throws NullPointerException.
	 */
	Hashtable languageIntegerMap = new Hashtable<>();
	Hashtable languageMap = new Hashtable<>();

	// ################## RESOURCE MANAGEMENT ##################
	private static final String _ext = ".mid";
	private static String _bufferedRawFile;
	private static DataInputStream _bufferedRawFileData;
	private static int[] _currClips;

	/**
	 * One static MediaPlayer is shared by every instance and starts null, so code that uses it
	 * must check for null first.
	 */
	private static MediaPlayer player = null;
	/**
	 * Created in exit 1 with at most five streams; every sound id below is a value returned by
	 * this pool's load calls.
	 */
	private static SoundPool soundFx;
	public static int soundBalcony;
	public static int soundCatDog;
	public static int soundDrownedBullet;
	public static int soundEeek;
	public static int soundMoney;
	public static int soundYuppie;
	/**
	 * The laugh and kiss arrays have fixed sizes of 2 and 3 and start zero-filled until ids are
	 * stored in them.
	 */
	public static int[] soundLaugh = new int[2];
	public static int[] soundKiss = new int[3];

	/**
	 * A final array reference does not make the array constant: elements of fileNames can still be
	 * reassigned.
	 */
	public static final String fileNames[] = { "zmenu", "zg1" };

    /**
     * Joins the exception's toString and its message into one line. For an exception with no
     * message, the result reads "TYPE: java.lang.Exception MSG: null", because string
     * concatenation prints a null message as "null".
     */
    public static String translateException(Exception e) {
        return "TYPE: " + e.toString() + " MSG: " + e.getMessage();
    }
    /**
     * Width of the screen.
     * The constructor reads width and height, so both must be assigned first. While they still
     * hold their default of 0, the derived touch positions also come out as 0.
     */
    public static int width;
    /**
     * Height of the screen.
     */
    public static int height;
    /**
     * Icons used.
     */
    public static Sprite icons = null;
    public static Sprite icoContinue = null;
    public static Sprite icoPause = null;
    /**
     * Vertical and horizontal positions computed once in the constructor from the static height
     * and width. They do not follow later size changes.
     */
    private int hPressCont;
    private int wPressCont;
    /**
     * These constants are final instance fields, not static ones, so each of them is read through
     * an instance. The W_MENU values 0 to 8 are all distinct.
     * Final instance fields like these must be assigned exactly once, in the declaration or in
     * every constructor, or the class will not compile.
     */
    final int ICON_MARGIN = 7;
    final int W_MENU_TYPE_MAIN = 0;
    final int W_MENU_TYPE_LIST_SINGLE_CHOICE = 1;
    final int W_MENU_TYPE_LIST_MULTIPLE_CHOICE = 2;
    final int W_MENU_TYPE_FORM = 3;
    final int W_MENU_TYPE_TEXT = 4;
    final int W_MENU_TYPE_LEADERBOARD = 5;
    final int W_MENU_TYPE_RECOMMEND = 6;
    final int W_MENU_PROGRESS = 7;
    final int W_MENU_TYPE_CAPTCHA = 8;
    /**
     * LOAD_PARTS, TIME_SHOW_LOAD and loadStep are finals with an initializer here, so no
     * constructor may assign them again.
     */
    private final int LOAD_PARTS = 100;
    private final int TIME_SHOW_LOAD = 600;
    private final int loadStep = 0;
    private Thread threadLoad = null;
    /**
     * allFiles is a static final, so it must be assigned exactly once, in its declaration or in a
     * static initializer, before the class finishes initializing.
     */
    public static final int[] allFiles = {0, 1};
    public static int numberAudioTracks = 2;
    public static int currAuidoInGame = 0;
    public static int currAudio = 0;
    public static boolean userStop = false;
    public static int currentFont = 1;
    private int _titleSpaceWithSubHeader = 20;
    public static String smsNick = null;
    /**
     * THEMES_DEFAULT and _themes start with the same five values, only the first true. They are
     * separate arrays, so writing to _themes leaves the defaults unchanged.
     * Static finals like THEMES_DEFAULT, SCORE_LEVELS and UNLOCK_LEVELS must be assigned exactly
     * once, in the declaration or in a static initializer. Final fixes only the array reference,
     * and its elements can still be changed.
     */
    private static final boolean[] THEMES_DEFAULT = {true, false, false, false, false};
    /**
     * One flag per theme, where false means locked, as hasLockedThemes shows. Saved in record slot
     * 11.
     * Indexed by theme or level; a false entry makes a choice detour to sub state 316 instead of
     * starting play.
     */
    public static boolean[] _themes = {true, false, false, false, false};
    /**
     * Saved in record slot 10 and reset to 0 after an SMS succeeds.
     */
    public static int gamesStarted = 0;
    /**
     * Score levels definitions for SMS.
     * Ascending values from 0 to 14 that leave out exactly 5 and 10, the two entries of
     * UNLOCK_LEVELS.
     */
    private static final int[] SCORE_LEVELS = {
        0, 1, 2, 3, 4, 6, 7, 8, 9, 11, 12, 13, 14
    };
    /**
     * Unlock levels definitions for SMS.
     */
    private static final int[] UNLOCK_LEVELS = {5, 10};
    /**
     * In imgNames, positions 35, 34, 33 and 32 hold m_skin1 through m_skin4, so this order runs
     * from skin1 up to skin4.
     * Indexed by chosenTheme - 1, so theme numbers start at 1.
     */
    private int[] PREVIEW_SKINS
            = {35, 34, 33, 32};
    /**
     * Starts at 1 for every instance. The constructor raises it and saves it only when stored data
     * already exists.
     * The locked-theme prompt is only considered once this exceeds 1.
     */
    private int _runs = 1;
    /**
     * Cycles 0, 1, 2 on each entry to play, so the locked-theme prompt can appear on at most one
     * entry in three.
     */
    private int _playVisited = 0;
    /**
     * INPUT_QUEUE_SIZE is declared further down but is static, so it is set during class
     * initialization, before this instance initializer runs. The queue therefore gets a capacity
     * of 10. Changing INPUT_QUEUE_SIZE later does not resize an existing queue, and a size below 1
     * would make the ArrayBlockingQueue constructor throw IllegalArgumentException.
     * ArrayBlockingQueue has a fixed capacity set when it is built: offer returns false and put
     * blocks once it is full, and its own methods are thread-safe for a single call.
     * Filled by feedInput and emptied by processInput; both hold inputQueueMutex, so nothing is
     * added while a drain runs.
     */
    private ArrayBlockingQueue<InputObject> inputQueue = new ArrayBlockingQueue<InputObject>(
            INPUT_QUEUE_SIZE);
    private Object inputQueueMutex = new Object();
    public static int helpObjectsTitle = 0;
    /**
     * Extra pixels that widen the soft-button hit areas.
     */
    public static int KEY_MARGIN = 10;
    public static int INPUT_QUEUE_SIZE = 10;
    public static long timeLoop = 0;
    /**
     * Stored as text in RMS slot 0 by saveLanguage and read back by loadLanguageFromFile; the
     * default, set by loadDefaultLanguage when no data is stored, is 7.
     */
    public static int currentLanguage = 0;
    /**
     * The counts add up to 343, the length of imgNames. Taken in order, they split that array into
     * consecutive runs: an empty run, then indices 0–1 (the s_ names), 2–96 (the m_ and gm_
     * names), 97–341 (the g_ names) and 342 (the single l_ name). Adding or removing a name means
     * changing the matching count.
     */
    static int[] imgStateLength = {0, 2, 95, 245, 1};
    /**
     * Indices matter. Each trailing comment gives the index of the first name on its line, and
     * imgData and imgStateLength line up with these positions. Inserting a name in the middle
     * shifts every later index.
     */
    static String[] imgNames = {
        "s_splash_320x570", "s_logo_311x257", "m_loaderbg_320x570", "m_menuback_330x448", "m_medal_93x155", "m_winter3_240x240", // 0
        "m_winter2_240x240", "m_winter1_240x240", "m_winter0_240x240", "m_sun3_240x240", "m_sun2_240x240", "m_sun1_240x240", // 6
        "m_sun0_240x240", "m_rainbow3_240x240", "m_rainbow2_240x240", "m_rainbow1_240x240", "m_rainbow0_240x240", "m_moonville3_240x240", // 12
        "m_moonville2_240x240", "m_moonville1_240x240", "m_moonville0_240x240", "m_dusk3_240x240", "m_dusk2_240x240", "m_dusk1_240x240", // 18
        "m_dusk0_240x240", "m_lopezmenu_263x196", "m_medalanim_93x88", "m_title_300x157", "m_highscorebox_261x90", "m_hscorenum2_66x55", // 24
        "m_hscorenum1_66x55", "m_cloudm1_354x91", "m_skin4_240x130", "m_skin3_240x130", "m_skin2_240x130", "m_skin1_240x130", // 30
        "gm_building1a_127x150", "gm_building1b_104x175", "gm_build11_104x175", "m_icoaudioonoff_99x85", "m_cloudm2_300x54", "m_icomainmenu_119x110", // 36
        "m_wrapicons_40x40", "m_loaderheart_128x100", "m_icomulti_139x90", "m_icotap1_131x94", "gm_building2a_67x183", "gm_building2b_65x176", // 42
        "gm_build12_65x176", "m_icoplay2_124x85", "m_icocontinue_131x79", "m_icoobjects_119x85", "m_icoinstant_115x85", "m_icorestart_118x79", // 48
        "m_icolauncher_118x79", "m_icocontinue_118x79", "m_icocontrols_116x80", "m_icocasanova_111x82", "gm_building3b_38x226", "gm_build13_38x226", // 54
        "gm_cloud4_164x52", "m_icosend_99x85", "m_icoabout_100x84", "gm_building3a_42x191", "m_levellock_72x105", "m_icoreset_97x76", // 60
        "m_icoback2_89x72", "m_icooptions_91x70", "m_icoprev_89x70", "m_iconext_84x73", "m_icohighscore_85x72", "m_slogo_86x71", // 66
        "m_icoyes_78x73", "m_icoset_78x73", "m_icoplay1_78x73", "m_updateicon_75x75", "m_socialicon_75x75", "m_recommendicon_75x75", // 72
        "m_playicon_75x75", "m_newsicon_75x75", "m_moregamesicon_75x75", "m_leaderboardsicon_75x75", "m_homeicon_75x75", "m_helpicon_75x75", // 78
        "m_billingicon_75x75", "m_icono_78x72", "m_icoquit_79x70", "m_icohelp_75x70", "m_icomulti3_68x72", "m_icomulti2_69x70", // 84
        "m_icopause_80x60", "m_icomulti4_69x68", "m_icoinfo_59x55", "gm_bird0_19x15", "m_notice_29x29", "m_highscore_22x21", // 90
        "m_checkbox_25x25", "g_lopez1_84x91", "g_background4_320x680", "g_background3_320x680", "g_background2_320x680", "g_background1_320x680", // 96
        "g_background0_320x680", "g_lopez3a_131x109", "g_reflection4_4x537", "g_reflection3_4x537", "g_reflection2_4x537", "g_reflection1_4x537", // 102
        "g_reflection0_4x537", "g_lopez2_84x82", "g_fight_98x109", "g_floor4_475x140", "g_floor3_475x140", "g_floor2_475x140", // 108
        "g_floor1_475x140", "g_floor0_475x140", "g_maska_240x240", "g_maska2_240x240", "g_keydownfx_78x84", "g_sun_219x200", // 114
        "g_touchkey3_79x79", "g_touchkey1_79x79", "g_girl3_48x64", "g_girl1_48x64", "g_interjection_62x69", "g_girl2_48x64", // 120
        "g_girl0_48x64", "g_lovepotion_58x52", "g_immunityfx_82x82", "g_girl4_48x64", "g_lopez3c_77x59", "g_kiss2_70x60", // 126
        "g_lovepotionfx_64x53", "g_pickfx_57x59", "gm_building1a_127x150", "g_touchkey2_79x79", "g_cat4_48x64", "g_cat3_48x64", // 132
        "g_cat2_48x64", "g_cat1_48x64", "g_cat0_48x64", "g_building1g_97x190", "g_build31_97x190", "gm_building1b_104x175", // 138
        "gm_build11_104x175", "g_bang2_73x49", "g_building1n_87x199", "g_lopez3b_131x10", "g_font_15x17", "g_fontd_15x17", // 144
        "g_build51_96x167", "g_roof4_200x80", "g_roof3_200x80", "g_roof2_200x80", "g_roof1_200x80", "g_roof0_200x80", // 150
        "g_iconhit_145x108", "g_icondog_145x108", "g_iconcat_145x108", "g_iconkiss_149x105", "g_fight_66x77", "g_building1h_92x162", // 156
        "g_building1e_90x163", "g_build21_90x163", "g_reflection4c_4x64", "g_reflection4b_4x64", "g_reflection4a_4x64", "g_reflection3c_4x64", // 162
        "g_reflection3b_4x64", "g_reflection3a_4x64", "g_reflection2c_4x64", "g_reflection2b_4x64", "g_reflection2a_4x64", "g_reflection1c_4x64", // 168
        "g_reflection1b_4x64", "g_reflection1a_4x64", "g_reflection0c_4x64", "g_reflection0b_4x64", "g_reflection0a_4x64", "g_build41_83x173", // 174
        "g_iconturbo_140x98", "g_iconlovepotion_140x98", "g_iconjackpot_140x98", "g_iconimmunity_140x98", "g_iconheart_140x98", "g_building1k_88x153", // 180
        "g_building1j_90x145", "g_kiss_59x55", "g_tree3_94x137", "g_touchkey4_162x79", "g_building2e_61x207", "g_building1m_92x134", // 186
        "g_dog4_48x64", "g_dog3_48x64", "g_dog2_48x64", "g_dog1_48x64", "g_dog0_48x64", "g_bully4_48x64", // 192
        "g_bully3_48x64", "g_bully2_48x64", "g_bully1_48x64", "g_bully0_48x64", "gm_building2a_67x183", "g_upbar_360x34", // 198
        "g_icons_54x56", "g_key2img_70x57", "g_building2r_66x180", "g_tree1_116x102", "g_key3img_69x57", "g_key1img_69x57", // 204
        "g_building2m_63x185", "g_bang1_61x38", "g_building1d_87x133", "g_building2f_58x198", "g_build22_58x198", "gm_building2b_65x176", // 210
        "gm_build12_65x176", "g_building2s_59x190", "g_build52_59x190", "g_icons_51x53", "g_building2n_61x174", "g_build42_61x174", // 216
        "g_snowman_98x105", "g_building3f_45x228", "g_build23_45x228", "g_building2j_59x167", "g_build53_46x214", "g_floor4el2_157x62", // 222
        "g_cloud1_194x50", "g_immunity_39x40", "g_build33_51x180", "g_tree2_68x133", "g_building3v_47x191", "g_building2i_55x161", // 228
        "g_build32_55x161", "g_building3r_42x209", "g_building3w_39x225", "gm_building3b_38x226", "gm_build13_38x226", "gm_cloud4_164x52", // 234
        "g_building3o_36x233", "g_building3k_46x182", "g_building3g_37x223", "g_bully_41x49", "gm_building3a_42x191", "g_turbo_36x36", // 240
        "g_jackpot_36x36", "g_building3p_38x202", "g_cloud7_159x48", "g_sign_56x136", "g_progresfull_55x45", "g_lamp0_49x151", // 246
        "g_build43_38x184", "g_building3l_32x202", "g_lamp2_46x140", "g_lamp3_45x143", "g_cloud5_166x34", "g_arrows_36x36", // 252
        "g_cat_39x41", "g_fontfr_15x17", "g_bird1_33x15", "g_cloud2_114x33", "g_cloud6_124x29", "g_awning2_56x64", // 258
        "g_awning1_56x64", "g_awning0_56x64", "g_cloud3_109x32", "g_window5c_48x64", "g_window5b_48x64", "g_window5a_48x64", // 264
        "g_window4c_48x64", "g_window4b_48x64", "g_window4a_48x64", "g_window3c_48x64", "g_window3b_48x64", "g_window3a_48x64", // 270
        "g_window2c_48x64", "g_window2b_48x64", "g_window2a_48x64", "g_window1c_48x64", "g_window1b_48x64", "g_window1a_48x64", // 276
        "g_tut9_48x64", "g_tut8_48x64", "g_tut7_48x64", "g_tut6_48x64", "g_tut5_48x64", "g_tut4_48x64", // 282
        "g_tut3_48x64", "g_tut1_48x64", "g_tut12_48x64", "g_tut11_48x64", "g_tut10_48x64", "g_fontit_15x17", // 288
        "g_fontde_15x17", "g_fontes_15x17", "g_dog_31x45", "g_heart_34x27", "g_progress1_53x43", "g_lens4_45x45", // 294
        "gm_bird0_19x15", "g_balcony_54x31", "g_progress2_44x1", "g_lens3_31x31", "g_lens2_27x27", "g_strz_17x13", // 300
        "g_wallr5c_10x64", "g_wallr5b_10x64", "g_wallr5a_10x64", "g_wallr4c_10x64", "g_wallr4b_10x64", "g_wallr4a_10x64", // 306
        "g_wallr3c_10x64", "g_wallr3b_10x64", "g_wallr3a_10x64", "g_wallr2c_10x64", "g_wallr2b_10x64", "g_wallr2a_10x64", // 312
        "g_wallr1c_10x64", "g_wallr1b_10x64", "g_wallr1a_10x64", "g_walll5c_10x64", "g_walll5b_10x64", "g_walll5a_10x64", // 318
        "g_walll4c_10x64", "g_walll4b_10x64", "g_walll4a_10x64", "g_walll3c_10x64", "g_walll3b_10x64", "g_walll3a_10x64", // 324
        "g_walll2c_10x64", "g_walll2b_10x64", "g_walll2a_10x64", "g_walll1c_10x64", "g_walll1b_10x64", "g_walll1a_10x64", // 330
        "g_lens1_15x15", "g_lens5_13x13", "g_star1_5x5", "g_star4_4x4", "g_star3_3x3", "g_star2_3x3", // 336
        "l_loaderwave_126x26" // 342
    };
    /**
     * Holds {width, height} pairs that line up with imgNames by index and repeat the size in each
     * name. For example, index 0 "s_splash_320x570" is {320, 570}, and the last, index 342
     * "l_loaderwave_126x26", is {126, 26}. A name and its pair must be edited together.
     * In state 219, the first value of row 305 is subtracted from the screen width to get
     * wMenuWidth.
     */
    static int[][] imgData = {
        {320, 570}, {311, 257}, {320, 570}, {330, 448}, {93, 155}, {240, 240}, {240, 240},
        {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240},
        {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240},
        {240, 240}, {240, 240}, {263, 196}, {93, 88}, {300, 157}, {261, 90}, {66, 55}, {66, 55}, {354, 91},
        {240, 130}, {240, 130}, {240, 130}, {240, 130}, {127, 150}, {104, 175}, {104, 175}, {99, 85}, {300, 54},
        {119, 110}, {40, 40}, {128, 100}, {139, 90}, {131, 94}, {67, 183}, {65, 176}, {65, 176}, {124, 85},
        {131, 79}, {119, 85}, {115, 85}, {118, 79}, {118, 79}, {118, 79}, {116, 80}, {111, 82}, {38, 226},
        {38, 226}, {164, 52}, {99, 85}, {100, 84}, {42, 191}, {72, 105}, {97, 76}, {89, 72}, {91, 70}, {89, 70},
        {84, 73}, {85, 72}, {86, 71}, {78, 73}, {78, 73}, {78, 73}, {75, 75}, {75, 75}, {75, 75}, {75, 75},
        {75, 75}, {75, 75}, {75, 75}, {75, 75}, {75, 75}, {75, 75}, {78, 72}, {79, 70}, {75, 70}, {68, 72},
        {69, 70}, {80, 60}, {69, 68}, {59, 55}, {19, 15}, {29, 29}, {22, 21}, {25, 25}, {84, 91}, {320, 680},
        {320, 680}, {320, 680}, {320, 680}, {320, 680}, {131, 109}, {4, 537}, {4, 537}, {4, 537}, {4, 537},
        {4, 537}, {84, 82}, {98, 109}, {475, 140}, {475, 140}, {475, 140}, {475, 140}, {475, 140}, {240, 240},
        {240, 240}, {78, 84}, {219, 200}, {79, 79}, {79, 79}, {48, 64}, {48, 64}, {62, 69}, {48, 64}, {48, 64},
        {58, 52}, {82, 82}, {48, 64}, {77, 59}, {70, 60}, {64, 53}, {57, 59}, {127, 150}, {79, 79}, {48, 64},
        {48, 64}, {48, 64}, {48, 64}, {48, 64}, {97, 190}, {97, 190}, {104, 175}, {104, 175}, {73, 49},
        {87, 199}, {131, 10}, {15, 17}, {15, 17}, {96, 167}, {200, 80}, {200, 80}, {200, 80}, {200, 80},
        {200, 80}, {145, 108}, {145, 108}, {145, 108}, {149, 105}, {66, 77}, {92, 162}, {90, 163}, {90, 163},
        {4, 64}, {4, 64}, {4, 64}, {4, 64}, {4, 64}, {4, 64}, {4, 64}, {4, 64}, {4, 64}, {4, 64}, {4, 64},
        {4, 64}, {4, 64}, {4, 64}, {4, 64}, {83, 173}, {140, 98}, {140, 98}, {140, 98}, {140, 98}, {140, 98},
        {88, 153}, {90, 145}, {59, 55}, {94, 137}, {162, 79}, {61, 207}, {92, 134}, {48, 64}, {48, 64},
        {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {67, 183}, {360, 34},
        {54, 56}, {70, 57}, {66, 180}, {116, 102}, {69, 57}, {69, 57}, {63, 185}, {61, 38}, {87, 133},
        {58, 198}, {58, 198}, {65, 176}, {65, 176}, {59, 190}, {59, 190}, {51, 53}, {61, 174}, {61, 174},
        {98, 105}, {45, 228}, {45, 228}, {59, 167}, {46, 214}, {157, 62}, {194, 50}, {39, 40}, {51, 180},
        {68, 133}, {47, 191}, {55, 161}, {55, 161}, {42, 209}, {39, 225}, {38, 226}, {38, 226}, {164, 52},
        {36, 233}, {46, 182}, {37, 223}, {41, 49}, {42, 191}, {36, 36}, {36, 36}, {38, 202}, {159, 48},
        {56, 136}, {55, 45}, {49, 151}, {38, 184}, {32, 202}, {46, 140}, {45, 143}, {166, 34}, {36, 36},
        {39, 41}, {15, 17}, {33, 15}, {114, 33}, {124, 29}, {56, 64}, {56, 64}, {56, 64}, {109, 32}, {48, 64},
        {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64},
        {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64},
        {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {15, 17}, {15, 17}, {15, 17}, {31, 45}, {34, 27},
        {53, 43}, {45, 45}, {19, 15}, {54, 31}, {44, 1}, {31, 31}, {27, 27}, {17, 13}, {10, 64}, {10, 64},
        {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64},
        {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64},
        {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {15, 15}, {13, 13},
        {5, 5}, {4, 4}, {3, 3}, {3, 3}, {126, 26}
    };
    /**
     * Empty, so any index read from it throws ArrayIndexOutOfBoundsException.
     */
    static int[] objectIdMap
            = {};

    public GameLogic(MainCanvas mc) {
        // The canvas and reset flags are stored first. Registering the static instance before the
        // stored-data and loading steps means code reached during those steps can already find it
        // through gl or Main.gm.
        _mc = mc;
        pause = false;
        // Multiplying before dividing keeps precision in integer arithmetic. With height 570, 570
        // * 37 = 21090 and 21090 / 40 = 527. With width 320, wPressCont is 160.
        hPressCont = height * 37 / 40;
        wPressCont = width / 2;
        quickMenu = false;
        keyPressedBuffer = 998877;
        gl = this;
        com.lannolor.kisser.Main.gm = gl;

        // The font is set before any text or menu is built below.
        font = getSystemFont();

        // Two start-up paths. With no stored data, the default language is used and a zeroed
        // highscore is recorded. Otherwise, the run counter is raised and saved, and the language
        // is read from storage.
        if (isRmsEmpty()) {
            _defaultRms = true;
            loadDefaultLanguage();
            HighscoreView.updateHighscore(0, 0, 0, 0);
        } else {
            _defaultRms = false;
            // _runs goes up before saveRuns, so the saved count includes this launch. Starting
            // from the field's value of 1, it becomes 2 here.
            _runs++;
            saveRuns();
            loadLanguageFromFile();
        }

        // Both branches have chosen a language by this point, so the language menu and the loaded
        // text follow that choice.
        createLanguageMenu();

        loadText();

        // The sprites are loaded after the text, and the iPhone-style menu graphics are set up
        // after the three sprites. The fields icons, icoContinue and icoPause stay null until
        // these calls return.
        icons = loadSprite(ICONS);
        icoContinue = loadSprite(ICOCONTINUE);
        icoPause = loadSprite(ICOPAUSE);
        IphoneStyleMenu.initGfx();

        // The last step, which fixes the starting state at 10 whatever the earlier calls changed.
        currGameState = 10;
    }

	/**
	 * Set to 2 when id 30 loads its level list and to 4 when id 31 loads; loadMenu passes it to
	 * game.getLevels.
	 * Read both as a plain value and as bit flags: actionExit compares it with 2 and also tests
	 * bits 8, 0x10 and 0x20.
	 */
	public static int gameMode;

	/**
	 * Last status from notifySms; id 244 puts it into the error text.
	 */
	private int _smsErrorCode;

	/**
	 * Gets one digit per key in checkCheatSequence and is only cleared when the sequence matches.
	 */
	private String _cheatSequence;

	/**
	 * This table and menuParent are created fresh in initMenu before any makeMenu call.
	 */
	private Hashtable menuChildren;

	private Hashtable menuParent;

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
			// Splits the height into bands bandSize pixels tall and fills the top progressPercentage
			// percent of each band. For height 320, parts 4 and 50%, bandSize is 80 and 40-pixel bars
			// start at y 0, 80, 160, 240 and 320. Any orientation other than 0 or 1 only sets the
			// color.
			int bandSize = height / parts;
			for (int i = 0; i < parts + 1; i++) {
				g.fillRect(0, (i * bandSize), width,
						((bandSize * progressPercentage) / 100));
			}
			break;
		case 1:
			bandSize = width / parts;
			for (int i = 0; i < parts + 1; i++) {
				g.fillRect((i * bandSize), 0,
						((bandSize * progressPercentage) / 100), height);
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
		return FONTD;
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
			// Restores the last selection. If it is -1 or not below sizeActive it falls back to
			// the last active row, then it is clamped to the row count. With sizeActive 4 and a
			// saved 7, the result is 3.
			_menuPos = ((GameTemplate)game).selectedMenuInCasanova;
			if (_menuPos == -1 || _menuPos >= sizeActive)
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
			Cell[] cell2 = new Cell[] { new TextLabel(replaceKeyString(strings[145], "XXX", "" + newRekordAddToHighscores), 1, font, gFont, 90) };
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

	/**
	 * Index into menuIconsImg for the icon grid (wMenuType 0); left, right, up and down all keep
	 * it inside 0..menuIconsImg.length-1.
	 * Grid index set on press or drag; a release on the same cell confirms it with key 89.
	 */
	int currSelected = 0;
	/**
	 * One flag per wrapper menu entry, set or toggled on selection and handed to wc.menuAction
	 * with command 101 or 107.
	 */
	boolean menuSelectionTab[];
	/**
	 * A press of key 89 while this is set clears both popup flags and waitForSms and consumes the
	 * key.
	 */
	static boolean showPopup2;
	static boolean waitForSms;
	/**
	 * Return target saved before moving to sub state 316; key 90 there, and key 89 in state 15, go
	 * back to it.
	 * State and substate to return to after an SMS flow, saved before the switch to state 15.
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
					changeState(STATE_WRAPPER, 0, 1, true);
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
											&& !((GameTemplate) game).isAnimateExitPause) {
										((GameTemplate) game).isAnimateExitPause = true;

										prepareToChange(7, 121, 1, false);
									}
									break;

								case 92:
									// When bit 4 of the game mode is set, a restart also resets
									// the player and draws a new seed.
									if ((game.getMode() & 4) > 0) {
										((GameTemplate) game).actualPlayer = 0;
										GameTemplate.seed = System.currentTimeMillis();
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
	 * Shared wrapper controller; replacePriceTemplates reads tariffs and currency from it, and
	 * uses placeholder prices when it is null.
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
	 * Score that addNewRecordToRMSHighcore compares against the lowest entry of the highscore
	 * table.
	 */
	private int newRekordAddToHighscores = 0;
	/**
	 * In state 15, sub state 244, chooses between returning to the saved target through
	 * prepareToChange and resuming the game directly.
	 */
	private boolean unlockingTheme;

    /**
     * The font.
     */
    public static Font font;
    /**
     * Menu height applied to the menu on entry to state 7.
     */
    private static int qMenuSize;
    /**
     * Horizontal menu margin, set to width / 16 on entry to state 7 and reused by states 15 and
     * 316.
     */
    private static int menuX;
    /**
     * Game instance
     * Instance of the Game Template.
     */
    public IGame game;
    /**
     * Selected skin.
     * Index into _themes that exit 243 sets to true.
     */
    private int chosenTheme;
    /**
     * Outcome of the last SMS send, read once sending turns false.
     */
    private boolean sendResult;
    /**
     * Counts ticks in state 5, and every 5 ticks the press-any-key text flips.
     */
    private int _timeBlink;
    /**
     * Progress of the logo effect, 0 to 100, computed in state 4.
     */
    private int _percent;

    /**
     * Pending change written by prepareToChange and applied at the start of the next handleLogic
     * tick whenever readyToChange is set.
     */
    private int readyState;
    private int readySubState;
    private int readyTransition;
    private boolean readyThread;
    private boolean readyToChange;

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
    						changeState(STATE_QUESTION, QUESTION_SOUND, 1, true);
    					} else {
    						changeState(STATE_QUESTION, QUESTION_SOUND, 2, true);
    					}
    					break;
    				}
    				case 4: {
    					// The logo is held for 3000 ms, then the effect runs for 1000 ms before
    					// state 5. Example: 400 ms into the effect gives 400 * 100 / 1000 = 40
    					// percent.
    					if (_effectInProgress) {
    						if (System.currentTimeMillis() - _effectTime > 1000L) {
    							changeState(STATE_SPLASH, 0, 1, false);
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
    										changeState(STATE_MENU, MENU_END_CASSANOVA, 1, false);
    									} else {
    										changeState(STATE_MENU, MENU_MAIN, 1, true);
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
    										changeState(STATE_MENU, MENU_MAIN, 1, true);
    									} else {
    										changeState(STATE_GAME, GAME_PLAY, 1, true);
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
    						changeState(STATE_START, 0, 1, false);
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
    			_logo = loadSprite(LOGO);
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
    			showInfoAboutObject(TUT5, 132, 112);
    			break;
    		}
    		case 128: {
    			showInfoAboutObject(TUT8, 133, 113);
    			break;
    		}
    		case 129: {
    			showInfoAboutObject(TUT4, 134, 114);
    			break;
    		}
    		case 130: {
    			showInfoAboutObject(TUT11, 135, 115);
    			break;
    		}
    		case 131: {
    			showInfoAboutObject(TUT9, 136, 116);
    			break;
    		}
    		case 132: {
    			showInfoAboutObject(TUT10, 137, 117);
    			break;
    		}
    		case 133: {
    			showInfoAboutObject(TUT3, 138, 118);
    			break;
    		}
    		case 134: {
    			showInfoAboutObject(TUT12, 139, 119);
    			break;
    		}
    		case 135: {
    			showInfoAboutObject(TUT7, 140, 120);
    			break;
    		}
    		case 136: {
    			showInfoAboutObject(TUT6, 141, 121);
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
    			menuLogo = loadSprite(SLOGO);
    			wIcons = loadSprite(WRAPICONS);
    			headerHeight = menuLogo.getHeight() + font.getHeight() + 3;
    			footerHeight = (font.getHeight() * 3 / 2) + wIcons.getHeight();
    			contentHeight = height - headerHeight - footerHeight;
    			wMenuWidth = width - imgData[STRZ][0] - 1;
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

	/**
	 * Container which holds the data for the menus.
	 * Menu component that contain game menus.
	 */
	public static Container menu;
	/**
	 * Checks, if the game is paused
	 * True if game is puased.
	 */
	public static volatile boolean pause;
	/** Contains the Strings, which are displayed, when the game is paused*/
	public static String[] pauseMsg;
	/** Logo to show at the start of the game*/
	private Sprite _logo;
	
	/**
	 * Menu index kept across exits, set from getIndexMenu or from fixed values, for the next menu
	 * to start at.
	 */
	private int _menuPos;
	/**
	 * Variables used during game background loading.
	 * Written by actionExit and actionTrans and read by the state-0 loader in draw; volatile so
	 * the drawing side sees each increment. Exit 1 adds 12 in total and the transition out of 51
	 * adds 4.
	 * Volatile makes a write from one thread visible to readers on other threads without a lock,
	 * but a compound update such as ++ is still not atomic.
	 * Written from the loader thread by preloadImages (0 to 80) and showFullLoadingBar (100). It
	 * is volatile so other threads see new values without locking.
	 */
	private static volatile int loadProgress = 0;
	/** Width of the drawn screen.*/
	public static int tmpWidth;
	/** Height of the drawn screen.*/
	public static int tmpHeight;
	/**
	 * Contains the Strings of the Game
	 * Game texts.
	 */
	public static String[] strings;
	/** Stringarray, which is shown to the User on a resize*/
	public static String[] screenSizeChangedString;
	/**
	 * Title space read back from menu right after it is created, and used to restore it after
	 * exits 30, 31 and 137.
	 */
	private int _defaultTitleSpaceInContainer;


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
				
				medalHighscore = loadSprite(HIGHSCORE);
				highscoreBox = loadSprite(HIGHSCOREBOX);
				hscoreNum1 = loadSprite(HSCORENUM1);
				hscoreNum2 = loadSprite(HSCORENUM2);
				loadProgress+=2;
				
				_splash = loadSprite(SPLASH);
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
				
				gFont = new GraphicFont(FONT, getDiacriticalFont(), 0xffffffff);
				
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
				disposeImage(LOGO);
				break;

			case 5:
				disposeImage(SPLASH);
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
				if(String.valueOf(com.lannolor.kisser.Main.loginField.getText()) != null
						&& String.valueOf(com.lannolor.kisser.Main.loginField.getText()).trim().length() > 0)
				{
					smsNick = String.valueOf(com.lannolor.kisser.Main.loginField.getText());
					((GameTemplate)game).save(6, false);
				}
				com.lannolor.kisser.Main.changeView(6);
				break;

			case 219:
				// Leaving 219 disposes images 71 and 42, then reloads the text and calls
				// replacePriceTemplates after it.
				disposeImage(SLOGO);
				disposeImage(WRAPICONS);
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
				int drawnState = currGameState;
				int drawnSubState = currSubState;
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
								int rowY = (i * 6 + 4) * 16 - i * 3 + menu.transY + menu.getMenuY();
								highscoreBox.setPosition(menu.getMenuX(), rowY - 48);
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
									hscoreNum1.setPosition(menu.getMenuX(), rowY - 32);
									hscoreNum1.paint(g2);
								}
								else
								{
									hscoreNum2.setFrame(i);
									hscoreNum2.setPosition(menu.getMenuX(), rowY - 32);
									hscoreNum2.paint(g2);
								}
								
								int medalAdd = 0;
								medalHighscore.setFrame(0);
								// The three medal frames sit at one quarter, one half and three
								// quarters of the menu width, each shifted right by width/10.
								medalHighscore.setPosition(menu.getMenuX() + menu.getMenuWidth() * 1 / 4 + width / 10, rowY + medalAdd);
								medalHighscore.paint(g2);
								medalHighscore.setFrame(1);
								medalHighscore.setPosition(menu.getMenuX() + menu.getMenuWidth() * 2 / 4 + width / 10, rowY + medalAdd);
								medalHighscore.paint(g2);
								medalHighscore.setFrame(2);
								medalHighscore.setPosition(menu.getMenuX() + menu.getMenuWidth() * 3 / 4 + width / 10, rowY + medalAdd);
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
				IphoneStyleMenu.draw(g2, drawnState, drawnSubState);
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

	/** Half of the width. */
	public static int halfWidth;

	/** Buffered key pressed. */
	public static int keyPressedBuffer;

	/** Buffered key released. */
	public static int keyReleasedBuffer;

	/** Buffered key repeated. */
	public static int keyRepeatedBuffer;

	/** True if popup window is shown; otherwise false. */
	static boolean showPopup;

	//**************MENU RELATED VARIABLES***********************//

	public InputTextItem inputTextItem;
	/**
	 * The header and footer heights bound the menu body that pointerReleased tests against; rows
	 * and columns size the icon grid used when wMenuType is 0.
	 * Grid width and height used by the up and down moves; the last row may be only partly filled.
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
	/**
	 * Its length caps the grid index, so taps on the empty trailing cells of a partly filled last
	 * row select nothing.
	 */
	Image[] menuIconsImg;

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
					InputObject input = inputQueue.take();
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

		game.updateHighscoreTable();
	}

	private void loadDefaultLanguage(){
		currentLanguage = DEFAULT_LANGUAGE;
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
		changeState(STATE_EXIT, 0, 1, false);
	}

	/**
	 * State 7 jumps straight to sub-state 51, then pushes key 90 into the game. State 219 closes
	 * the wrapper menu and goes back to menu state 6, sub-state 20, on the loader thread,
	 * restarting audio track 0 if sound is on.
	 */
	@Override
	public void requestContinue() {
		switch (getGameState()) {
		case 7:
			changeState(STATE_GAME, GAME_PLAY, 0, false);
			((GameTemplate) game)._statCurrentState = 8;
			game.keyPressed(90);
			break;
		case 219:
			com.lannolor.kisser.Main.hideWrapperMenu();
			changeState(STATE_MENU, MENU_MAIN, 1, true);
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
	
	/**
	 * The index becomes the preference key as a decimal string, so index 3 is stored under "3".
	 */
	public static void setRmsDataAt(String data, int index) {
		view.writePreference(String.valueOf(index), data);
	}

	public static String getRmsDataAt(int index) {
		return view.readPreference(String.valueOf(index));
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
				is.close();
				res = bos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}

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
		byte[] res = null;
		try {
			int index = file.lastIndexOf('/');
			if (index != -1) {
				index++;
				file = file.substring(index);
			}

			DataInputStream dis = null;
			if (_bufferedRawFile != null && _bufferedRawFileData != null) {
				dis = _bufferedRawFileData;
				dis.reset();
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

	/**
	 * objectIdMap maps a sprite id to an image index, with -1 meaning no image. Ids that are out
	 * of range or unmapped are ignored.
	 */
	public static void addImageById(boolean[] imagesToLoad, int spriteId) {
		if (spriteId < objectIdMap.length && objectIdMap[spriteId] != -1
				&& objectIdMap[spriteId] < imgNames.length) {
			imagesToLoad[objectIdMap[spriteId]] = true;

		}
	}

	public static void addImageByName(boolean[] imagesToLoad, int shortName) {
		if (shortName < imgNames.length) {
			imagesToLoad[shortName] = true;
		}
	}

	public static void preloadImages(int state, boolean[] imagesToLoad) {
		// imgNames holds the image blocks of all states one after another, and imgStateLength
		// holds each block's size. The start index adds up imgStateLength of the states before
		// state. For lengths {2,3,4} and state 1 it starts at 2 and loads indexes 2 to 4. In
		// this branch imagesToLoad is indexed relative to that start, and in the else branch by
		// absolute index.
		if (state > -1 && state < imgStateLength.length) {
			int imgIterator = 0;
			for (int i = 0; i < state; i++) {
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

	private static boolean _interruptEvent = false;
	private static boolean _restartAudioEvent = false;
	
	/**
	 * Runs deferred audio work: a pending restart replays the current track through changeAudio,
	 * and a pending interrupt calls interrupt(8) once and then clears its flag.
	 */
	private void handlePlayerEvent()
	{
		if(_restartAudioEvent)
		{
			changeAudio(currAudio, -1);
		}
		if(_interruptEvent)
		{
			interrupt(8);
			_interruptEvent = false;
		}
	}

	static public void vibra(int dur)
	{
	}
    
	/**
	 * Stops any track that is playing, then either records silence (numAudio -1) or starts
	 * numAudio after a 50 ms pause. It always clears the restart flag, so a restart request is
	 * consumed even when the track does not change.
	 */
	static public void changeAudio(int numAudio, int loop)
	{
		try
		{
			if(currAudio != -1)
				stop(true);
			
			if(numAudio == -1)
			{
				currAudio = -1;
			}
			else
			{
				Thread.sleep(50);
				play(numAudio, -1);
			}
			_restartAudioEvent = false;
			
		} 
		catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static String getAudioFileName(int audio)
	{
		//FIXME to implement
		return "to implement";
	}
	
	static public void playFx(int numFx)
	{
		// Sound effects are skipped entirely while audio is off, and soundFx must be loaded before
		// the first call with audio on.
		if(audio) soundFx.play(numFx, 1, 1, 1, 0, 1);
	}
	
	private static void play(int numAudio, int loop)
	{		
		// currAudio and timeLoop are updated even when audio is off, so the track state stays
		// consistent if audio is switched on later.
		currAudio = numAudio;
				
		// Track 0 gets a shorter fixed deadline than every other track.
		if(numAudio == 0)
			timeLoop = System.currentTimeMillis() + 28500;
		else
			timeLoop = System.currentTimeMillis() + 144000;
		
		if(audio)
		{
			
			audioLoop = loop;
			
			try
			{
				if(player != null)
				{
					player.stop();
					player.release();
				}
				
				// Clamps the index into fileNames, so with two names -3 plays "zmenu" and 7 plays
				// "zg1".
				if(numAudio < 0)
				{
					numAudio = 0;
				}
				else if	(numAudio >= fileNames.length)
				{
					numAudio = fileNames.length - 1;
				} 

				int audioId = MainView.resources.getIdentifier( fileNames[numAudio], "raw",
						"com.lannolor.kisser");
				// Builds a new player for every track and loops it until stop or the next play,
				// which stops and releases it.
				player = MediaPlayer.create(MainView.context, audioId);
				player.setLooping(true);
				player.start();
			}
			catch (IllegalStateException e) 
			{
				e.printStackTrace();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	private static void stop(boolean isUserStop)
	{
		// Records whether the stop came from the user before touching the player, so the flag is
		// set even if stopping throws.
		userStop = isUserStop;
		try 
		{
		if(player != null)
		player.stop();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Order matters here: strings must be loaded and their templates replaced before strings[98]
	 * is wrapped. width and font must already be set for the pause message to wrap correctly.
	 */
	public void loadText()
	{
		try 
		{
			strings = readLanguage("strings");
			
			replaceTemplates();
			
			pauseMsg = Container.wrapText(strings[98], width - 10, font);
			
			if(loader != null)
	    	{
	    		loader.update(0, 0, strings[19], null, 0);
	    	}
			InputTextItem.setLetters(currentLanguage);
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	public static Sprite loadSprite(int shortName)
	{
		Sprite s = new Sprite(GameImage.createSpriteImage(imgNames[shortName]), imgData[shortName][0], imgData[shortName][1]);
		// Moves the reference point to the sprite's centre, so later positioning is relative to
		// the middle rather than the top-left corner.
		s.setRefPixelPosition(s.getWidth()/2, s.getHeight()/2);
		return s;
	}
	
	public static void disposeImage(int shortName)
	{
		GameImage.dispose(imgNames[shortName]);
	}
	
	/**
	 * Splits on separator and steps one character past each match. For "a,b,c" with "," this
	 * yields [a, b, c]. Input without the separator yields an empty vector, and "a,b," yields [a,
	 * b].
	 */
	public static Vector parseBy(String input, String separator)
	{
		Vector v = new Vector();
		int startIndex = 0;
		int endIndex = input.indexOf(separator);
		while (endIndex >= 0 && startIndex < input.length())
		{
			String token = input.substring(startIndex, endIndex);
			v.addElement(token);
			startIndex = endIndex + 1; 
			endIndex = input.indexOf(separator, startIndex);
			if (endIndex == -1)
				endIndex = input.length();
		}
		return v;
	}
	
	/**
	 * Replaces only the first occurrence of key and returns src unchanged when key is absent. For
	 * example, "x %k y" with key "%k" and value "z" becomes "x z y".
	 */
	public static String replaceKeyString(String src, String key, String value)
	{
		int keyIndex = src.indexOf(key);
		StringBuffer sb = new StringBuffer(src);
		if(keyIndex != -1)
		{
			sb.delete(keyIndex, key.length() + keyIndex);
			sb.insert(keyIndex, value);
		}
		return sb.toString();
	}
	
	static public int getGermanCharId(int asciiCode)
	{
			int charCode;
			// Upper and lower case share one id, so 220 and 252 both give 65. Every other code
			// gives -1.
			switch(asciiCode)
			{
			case 220: //'Ü'
			case 252: //'ü'
			    charCode = 65;
			    break;
			case 196: //'Ä'
			case 228: //'ä'
			    charCode = 64;
			    break;
			default:
				charCode = -1;
			}
			return charCode;
	}
	
	static public int getDiacriticalMarkIndex(int markCode)
	{
		return -1;
	}

	@Override
	public boolean goToURL(String url) 
	{
		
			try 
			{
				// Reports false only when the platform raises ConnectionNotFoundException; any
				// other outcome counts as success.
				MainView.main.platformRequest(url);
			} 
			catch (ConnectionNotFoundException ex) 
			{
				ex.printStackTrace();
				return false;
			}
		
		return true;
	}
	
	public boolean findCommand(int wcommand)
	{
		// Linear search by id; a null or empty command array simply reports not found.
		if (wCommands != null && wCommands.length > 0 )
		{
			for (int i = 0; i < wCommands.length; i++)
			{
				if (wCommands[i].id == wcommand)
					return true;
			}
		}
		
		return false;
	}
	
	public boolean findValue(int[] tab, int v)
	{
		if (tab != null && tab.length > 0 )
		{
			for (int i = 0; i < tab.length; i++)
			{
				if (tab[i] == v)
					return true;
			}
		}
		
		return false;
	}
	
	public void drawString(Graphics g, String s, int x, int y, int anchor, Font font)
	{
		// Lines are wrapped to the full screen width and stacked one font height plus one pixel
		// apart. With height 12, lines are drawn at y, y+13 and y+26.
		int offset = font.getHeight() + 1;
		
		String[] text = Container.wrapText(s, width, font);
		
		g.setFont(font);
		
		for(int i = 0; i < text.length; i++)
		{
			g.drawString(text[i], x, i * offset + y, anchor);
		}
	}
	
	public void drawString(Graphics g, String s, int x, int y, int anchor, GraphicFont gFont)
	{
		int offset = gFont.getHeight() + 1;
		
		String[] text = Container.wrapText(s, width, gFont);
		
		for(int i = 0; i < text.length; i++)
		{
			gFont.drawString(g, text[i], x, y + i * offset, anchor);
		}
	}

	private void drawWrapperMenu(Graphics g)
	{
	}
	
	public static Image getImageFromString(String s)
	{
		Image img = null;
		try 
		{
			java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream(com.lannolor.wrapper.Utils.decodeBase64(s));
			// Any decoding or image error is printed and the method returns null, so callers must
			// check the result.
			img = Image.createImage(bis);
			bis.close();
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return img;
	}
	
	public static Image createFocusedImage(Image img)
	{
		int []imgTab = new int[img.getWidth() * img.getHeight()];
		
		img.getRGB(imgTab, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		// The top-left pixel is taken as the background colour. Every pixel matching it exactly is
		// painted with a fixed opaque colour, and the result carries no alpha.
		int transp = imgTab[0];
		
		for(int i = 0; i < imgTab.length; i++)
		{
			if(imgTab[i] == transp)
			{
				imgTab[i] = 0xFF0EB8E2;
			}
		}
		
		return Image.createRGBImage(imgTab, img.getWidth(), img.getHeight(), false);
	}
	
	public static Image createGrayImage(Image img, int percentage)
	{
		int []imgTab = new int[img.getWidth() * img.getHeight()];
		
		img.getRGB(imgTab, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		int transp = imgTab[0];
		
		for(int i = 0; i < imgTab.length; i++)
		{
			if(imgTab[i] != transp)
			{
				// Each channel is scaled by percentage with integer division, so red 200 at 50
				// becomes 100. Alpha is forced opaque and background pixels get the fixed colour.
				int red = (imgTab[i] & 0x00ff0000) >> 16;
				int green = (imgTab[i] & 0x0000ff00) >> 8;
				int blue = imgTab[i] & 0x000000ff;
				
				red = (red * percentage / 100) << 16;
				green = (green * percentage / 100) << 8;
				blue = blue * percentage / 100;
				
				imgTab[i] = 0xFF000000 + red + green + blue;
			}
			else
			{
				imgTab[i] = 0xFF0EB8E2;
			}
		}
		
		return Image.createRGBImage(imgTab, img.getWidth(), img.getHeight(), false);
	}
}
