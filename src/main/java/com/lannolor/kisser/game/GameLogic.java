/*
 * Holds the shared constants that the game's logic, drawing and menus compare against: image
 * resource ids, menu and state ids, record-store slots, language codes, key codes and ARGB
 * colours. Other classes test values against these names or add small offsets to them rather than
 * storing the names themselves. Ids only mean something inside their own group, and the same
 * number is reused across groups (99 is both BACKGROUND3 and STAR, 94 is CLEAR, NOTICE and
 * QMENU_MENU). A value therefore has to be read together with the kind of id its caller expects.
 */
package com.lannolor.kisser.game;

import com.lannolor.wrapper.WrapperEventListener;
import com.lannolor.wrapper.WrapperMenuProvider;

/**
 * Implementing Runnable lets an instance be handed to a Thread, which then calls run(), and the
 * two com.lannolor.wrapper interfaces let it be passed wherever those listener and menu-provider types
 * are expected. Every constant below is static final with a constant initializer, so the compiler
 * copies primitive and String values into each class that uses them; changing a value means
 * recompiling those classes as well.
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
	public static final int DARK_GRAY = 0x404040;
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

}
