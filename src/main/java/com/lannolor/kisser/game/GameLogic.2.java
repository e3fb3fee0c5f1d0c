/*
 * Declares the shared state of the game's central controller, a class that can run on its own
 * thread as a Runnable and also receives wrapper events and supplies the wrapper menu. Most fields
 * are public static, so screen size, game state, audio settings, fonts, sprites and key buffers
 * are read and written directly by other classes rather than through an instance. Game flow is
 * held in current, previous and next state and substate fields. Input has two paths: plain int key
 * buffers, and a bounded queue with its own mutex object.
 */
package com.lannolor.kisser.game;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.lannolor.kisser.MainView;
import com.lannolor.kisser.j2me.Font;
import com.lannolor.kisser.j2me.Image;
import com.lannolor.wrapper.WCommand;
import com.lannolor.wrapper.WrapperController;
import com.lannolor.wrapper.WrapperEventListener;
import com.lannolor.wrapper.WrapperMenuProvider;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;

public class GameLogic implements Runnable, WrapperEventListener, WrapperMenuProvider
{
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

	public static Font font;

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
	public static Sprite icoContinue;
	public static Sprite icoPause;
	public static Sprite medalHighscore;

	public static String[] strings;

	public static Sprite icons;
	/**
	 * Private and static, so at most one GameLogic reference is held here for all callers.
	 */
	private static GameLogic gl;

	public static final int fontSize = 16;

	private Thread threadLoad;

	public static final int WRAPICONS = 42;

	/**
	 * Blank final instance fields like this one must be assigned exactly once in every
	 * constructor, or the class will not compile.
	 */
	final int ICON_MARGIN;

	private int iconMargin;

	public static boolean exitToWrapper;
	public static boolean isGoToMenu = false;
	public static boolean isShowToolTipOnStartup = true;
	public static WrapperController wc;
	public static byte[][] bufferedImageData;

	public static MainView view;

	static boolean showPopup;
	static boolean showPopup2;
	public boolean remoteDataArrived;

	public static boolean pause;

	private Sprite _bg;
	private Sprite _logo;
	private Sprite _splash;
	private Container _smsWindow;
	private Sprite _skinPreview;
	private String _cheatSequence;
	private int _smsErrorCode;
	private int _timeBlink;
	private int _tempState;
	private int _tempSubState;
	private int _tempTheme;
	private String _message[];
	private String _smsError[];
	private boolean _smsNotified;
	private int _activeSkins;
	private boolean _ctrlAudio;
	private boolean _ctrlVibra;
	private int _defaultTitleSpaceInContainer;
	private long _logoTime;
	private boolean _showPressAnyKey;
	private int _titleSpaceWithSubHeader;
	private int _runs;
	private int _playVisited;
	private boolean _defaultRms;

	public static int halfWidth;
	public static int halfHeight;
	public static int width;
	public static int height;
	public static int tmpWidth;
	public static int tmpHeight;

	private long _lastTimeMillis;
	public static long counter;
	public static long timeLoop;

	private boolean _alert;

	public static int gameMode;
	public static int gameLevel;
	public static int gamesStarted;
	// Number of levels played in a row
	public static int levelsPlayedInARow;

	/**
	 * The current state starts at 10 while the previous, next and transition fields start at -1,
	 * so a -1 can be told apart from any state that has actually been entered.
	 */
	public static int currGameState = 10;
	public static int currSubState = -1;
	private static int prevGameState = -1;
	private static int prevSubState = -1;
	private static int nextGameState = -1;
	public static int nextSubState = -1;
	private static int transition = -1;
	public static boolean changeResumedState = false;
	public static boolean vibra = true;
	public static boolean audio = false;
	public static int musicLevelPercentage = 100;
	public static boolean globalVibraSettings = false;
	public static int lastLevelScore = 0;

	public static int keyRepeatedBuffer;
	public static int keyPressedBuffer;
	public static int keyReleasedBuffer;
	private boolean useKeyBuffer;
	/**
	 * ArrayBlockingQueue has a fixed capacity set when it is built: offer returns false and put
	 * blocks once it is full, and its own methods are thread-safe for a single call.
	 */
	private ArrayBlockingQueue<InputObject> inputQueue;
	private Object inputQueueMutex;
	public static int KEY_MARGIN;
	public static int INPUT_QUEUE_SIZE;

	public static int audioLoop;
	private int newRekordAddToHighscores;

	private boolean _effectInProgress;
	private long _effectTime;
	private MainCanvas _mc;

	Container popupWindow;
	public static Container menu;

	public static String[] pauseMsg;

	public static String[] screenSizeChangedString;

	private static int menuSize, qMenuSize;
	private static int menuUpY, menuDownY, qMenuUpY, qMenuDownY, menuX;

	static int[] objectIdMap;
	static int[] imgStateLength;
	static String[] imgNames;
	static int[][] imgData;
	int menuCols;
	int menuRows;

	boolean[] menuSelectionTab;
	public int numMenuBgElems;
	int headerHeight;
	int footerHeight;
	int contentHeight;
	int iconWidth;
	int iconHeight;

	String[] title;

	private boolean quickMenu;
	private int hPressCont;
	private int wPressCont;

	static boolean waitForSms;
	public static String smsNick;

	private int _percent;

	private int _menuPos;

	private long _connectionTime;
	public boolean connectionTimeout;
	ProgressBarItem connectionProgress;
	public ProgressBarItem loader;
	public ProgressBarItem waiter;
	public InputTextItem inputTextItem;

	Image newsImage;

	private int[] PREVIEW_SKINS;

	private boolean unlockingTheme;

	private boolean readyToChange;
	private boolean readyThread;
	private int readyState;
	private int readySubState;
	private int readyTransition;

	/**
	 * Volatile makes a write from one thread visible to readers on other threads without a lock,
	 * but a compound update such as ++ is still not atomic.
	 */
	private static volatile int loadProgress;
	private boolean drawLoadBar;
	private boolean showFullLoader;
	private String[] textOnSplash;
	/**
	 * LOAD_PARTS, TIME_SHOW_LOAD and loadStep are blank finals with no initializer here, so each
	 * constructor must assign them once.
	 */
	private final int LOAD_PARTS;
	private final int TIME_SHOW_LOAD;
	private final int loadStep;

	private int chosenTheme;
	/**
	 * Static blank finals like THEMES_DEFAULT, SCORE_LEVELS and UNLOCK_LEVELS must be assigned in
	 * a static initializer. Final fixes only the array reference, and its elements can still be
	 * changed.
	 */
	private static final boolean[] THEMES_DEFAULT;
	public static boolean[] _themes;
	private static final int[] SCORE_LEVELS;
	private static final int[] UNLOCK_LEVELS;

	public static int helpObjectsTitle;
	public static int currentFont;
	public static int currentLanguage;

	private int lastAudio;
	private int lastState;
	private int lastSubState;
	private boolean sendResult;
	private boolean sending;
	String[] formParams;
	public IGame game;

	private Hashtable menuChildren;
	private Hashtable menuParent;
	Image[] menuIconsImg;
	Image[] menuIconsImgDark;
	String[] menuLabels;
	Sprite menuLogo;
	Sprite notice;
	boolean[] notifications;
	int currSelected;

	WCommand[] wCommands;
	Sprite wIcons;
	Container wMenu;
	int wMenuType;
	int wMenuWidth;
	final int W_MENU_TYPE_MAIN;
	final int W_MENU_TYPE_LIST_SINGLE_CHOICE;
	final int W_MENU_TYPE_LIST_MULTIPLE_CHOICE;
	final int W_MENU_TYPE_FORM;
	final int W_MENU_TYPE_TEXT;
	final int W_MENU_TYPE_LEADERBOARD;
	final int W_MENU_TYPE_RECOMMEND;
	final int W_MENU_PROGRESS;
	final int W_MENU_TYPE_CAPTCHA;

	/**
	 * These collections use the diamond but are declared with raw types, so elements come out as
	 * Object and need casts when read.
	 */
	Vector languageOptions = new Vector<>();
	Hashtable languageIntegerMap = new Hashtable<>();
	Hashtable languageMap = new Hashtable<>();

	// ################## RESOURCE MANAGEMENT ##################
	private static final String _ext = ".mid";
	private static String _bufferedRawFile;
	private static DataInputStream _bufferedRawFileData;
	private static int[] _currClips;
	private static boolean _interruptEvent;
	private static boolean _restartAudioEvent;

	/**
	 * One static MediaPlayer is shared by every instance and starts null, so code that uses it
	 * must check for null first.
	 */
	private static MediaPlayer player = null;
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

	public static int numberAudioTracks;
	public static int currAuidoInGame;
	public static int currAudio;
	public static boolean userStop;

	/**
	 * A final array reference does not make the array constant: elements of fileNames can still be
	 * reassigned.
	 */
	public static final String fileNames[] = { "zmenu", "zg1" };

	/**
	 * allFiles is a static blank final, so a static initializer must assign it exactly once before
	 * the class finishes initializing.
	 */
	public static final int allFiles[];

}
