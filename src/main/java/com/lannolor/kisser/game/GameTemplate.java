/*
 * Runs one level of a falling game, from loading to the result screen. init resets every per-level
 * field, reads the level record through loadLevelFromFile (or fills a random map with randLevel),
 * queues and loads images, and then createLevelStructure turns map cells into people (OCI) and
 * fixed objects (OZI) placed in window cells. Each frame, think scrolls the building up by a
 * time-scaled shift, runs turns, bounces and collision tests and advances every timer, while draw
 * paints the same fields back to front. keyPressed and the pointer handlers only change flags and
 * actualKey, which think reads on the next frame, and nextLevel, nextLevelInstant and restartLevel
 * only set _finished and GameLogic fields. Behaviour branches on _mode: 2 career levels, bit 4
 * with 8/16/32 for multiplayer turns, 256 instant play, and 3 a menu background with only blocks,
 * clouds and a bird.
 */
package com.lannolor.kisser.game;
import com.lannolor.kisser.MainView;
import com.lannolor.kisser.j2me.Graphics;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * All about gameplay in this class, eg: init level, collision detection, update players position,  etc..
 * <p>
 * Persists each field in its own storage slot by index: 1 active level, 2 vibra, 3 Casanova
 * highscore, 4 highscore table, 6 nick, 7 last Casanova results, 8 tutorial flag, 9 medals. Save
 * and load must keep the same slot mapping.
 * <p>
 * Per-frame game state and logic; think() advances one frame, scaling every timer by the real
 * milliseconds elapsed since the previous frame.
 * <p>
 * Touch front end: maps taps on on-screen icons and the three bottom touch buttons to key codes
 * for keyPressed.
 * <p>
 * Game state plus per-frame collision handling of the player against people (OCI) and fixed
 * objects (OZI).
 * <p>
 * Holds the state of one level and loads it from the packed "levels" raw resource according to
 * _mode.
 * <p>
 * Level scene built on a grid map of window cells read row by row. Each cell becomes an
 * interaction object placed in its window, and sprite lenses are positioned along a line toward
 * the sun.
 * <p>
 * Holds the sprites of one level. loadLevelGraphics builds them from the mode, buildingType,
 * _blocksId and _imagesToLoad.
 */
public class GameTemplate implements IGame {

    /**
     * Same value as the literal 449 from which recalcullate subtracts SCREEN_HEIGHT to get
     * DISTANCE_SHIFT_BUILDING.
     */
    public static final int BACKGROUND_HEIGHT = 449;
    /**
     * Image ids that loadLevelFromFile queues through preloadGraphics for every level outside the
     * menu background, before the ids of the chosen building row.
     */
    public static final short[] DEFAULT_GRAPHICS = {97, 109, 103, 147, 187, 131, 203, 250, 209, 205, 208, 298, 302, 148,
            159, 121, 135, 120, 189};
    /**
     * Image ids queued instead of DEFAULT_GRAPHICS when _mode is 3; loadLevelGraphics then builds
     * only blocks, background, bird and clouds.
     */
    public static final short[] MENU_GRAPHICS = {134, 143, 202, 215, 244, 237, 300, 266, 261, 228, 102};
    /**
     * One row per buildingType 0 to 4. loadLevelGraphics takes entries 0 to 6 as the pool of floor
     * parts, entry 7 as the reflection strip, 8 as the background and 9 as the bird. It counts
     * from the end for the roof (length - 4) and the ground floor (length - 3), so for row 0 the
     * roof id is 155 and the floor id 115. preloadGraphics skips the trailing -1 entries.
     */
    public static final short[][] BUILDINGS_GRAPHICS = {
            {335, 334, 281, 280, 279, 320, 319, 108, 102, 300, 228, 261,
                    266, 336, 304, 303, 299, 337, 249, 155, 115, -1, -1},
            {332, 331, 278, 277, 276, 317, 316, 107, 101, 260, 251, 207, 228, 261, 266, 154, 114, -1, -1},
            {329, 328, 275, 274, 273, 314, 313, 106, 100, 300, 262, 248, 254, 231, 153, 113, -1, -1},
            {326, 325, 272, 271, 270, 311, 310, 105, 99, 300, 222, 188, 152, 112, -1, -1},
            {323, 322, 269, 268, 267, 308, 307, 104, 98, 300, 255, 151, 111, -1, -1}
    };

    public static final int NUMBER_OF_SPRITES_LAYERS = 3;
    /**
     * Same bit values that _keysToPressed stores per floor and that think tests to light
     * _controlKeys: 1 for column 0, 2 for column 1, 4 for column 2.
     */
    public static final int FLAG_KEY1 = 1;
    public static final int FLAG_KEY2 = 2;
    public static final int FLAG_KEY3 = 4;
    public static final int VIBRATION_TIME_HIT_FLOOR = 800;
    /**
     * Milliseconds passed to GameLogic.vibra when a dog, cat or bully hits a player without
     * immunity; balconies and awnings use the 300 ms value below.
     */
    public static final int VIBRATION_TIME_BULLY_CAT_DOG = 1500;
    public static final int VIBRATION_TIME_BACLONNY_AWNING = 300;
    /**
     * Each floor row in _spriteBuilding is five sprites wide: one left edge part, three middle
     * parts and one right edge part. Loops step by this value to visit rows and add 0 to 4 to
     * reach a part.
     */
    public static final int NUMBER_OF_PARTS_ON_FLOOR = 5;
    /**
     * Length of _spritesLens; init places the lenses at fixed fractions of the screen width and
     * calculateYPositionOfLens sets their height.
     */
    public static final int NUMBER_OF_LENS = 5;
    /**
     * Values of _statCurrentState on the result screen. think moves START to TIME after one second
     * and TIME to END once the remaining time has been turned into points; keyPressed moves END to
     * SEND_SCORE and SEND_SCORE to POST_SCORE.
     */
    public static final int STATE_START = 1;
    public static final int STATE_TIME = 2;
    public static final int STATE_GIRLS = 3;
    public static final int STATE_POWER_UP = 4;
    public static final int STATE_END = 5;
    public static final int STATE_CRASH = 6;
    public static final int STATE_SEND_SCORE = 7;
    public static final int STATE_POST_SCORE = 8;
    /**
     * Added when placing the player on the roof: y = roof y - player height + this + 3, so the
     * shoes overlap the roof top.
     */
    public static final int HEIGHT_LOOPEZ_SHOES_TO_BOTTOM = 53;
    /**
     * Width of each bottom touch button; init places the right button at width - 80 + 1 with the
     * literal.
     */
    public static final int BUTTON_WIDTH = 80;
    public static final int BUTTON_MARGIN = 2;
    public static final int SHIFT_FIRST_ANIMATE = 320;
    /**
     * Height of the ground floor band. updateFloor bottom-aligns the floor sprite to _floorY +
     * FLOOR_HEIGHT, and the scroll stops once that line reaches SCREEN_HEIGHT.
     */
    public static final int FLOOR_HEIGHT = 140;
    /**
     * Milliseconds that a girl, jackpot or power-up icon stays up; dog, cat and bully icons use
     * _showIconMaxTime (1500) instead.
     */
    public static final int MAX_TIME_KISS_ICON = 500;
    /**
     * Mode values compared with _mode: 2 and 256 are tested for equality, while 4 and the player
     * counts 8, 16 and 32 are tested as bits.
     */
    public static final int MODE_CASSANOVA = 2;
    public static final int MODE_MULTIPLAYER = 4;
    public static final int MODE_INSTANT = 256;
    public static final int POZ_GIRLS_FROM_FLOR_Y = -8;
    /**
     * Gap in pixels between the player's bottom and the icons that loadLevelGraphics places under
     * him.
     */
    public static final int DISTANCE_PLAYER_ICON = 15;
    /**
     * The catcher starts the catch once the falling player's bottom passes the catcher's top plus
     * this many pixels.
     */
    public static final int POSITION_PLAYER_WIN_TO_CATCH = 30;
    /**
     * Number of one-pixel segments in the heart bar; segment i is placed i pixels lower than
     * segment 0.
     */
    public static final int NUMBER_OF_PART_PROGRESBAR = 34;
    /**
     * Speed added for each kissed girl; under turbo the code adds 6 instead. _showNextKeyMax is
     * recomputed from the new speed each time.
     */
    public static final int INCREMENT_SPEED = 3;
    /**
     * Points given for each second left on the clock when the result screen counts it down.
     */
    public static final int TIME_TO_SCORE = 2;
    /**
     * Raw level numbers, as init receives them, that are matched against the start-up tip lists in
     * career mode. The BACKGROUND entries carry no picture; the others load a picture of the new
     * object.
     */
    public static final int TIP_BACKGROUND_1 = 13;
    public static final int TIP_BALCONY = 14;
    public static final int TIP_AWNING = 22;
    public static final int TIP_BACKGROUND_2 = 25;
    public static final int TIP_BULLY = 26;
    public static final int TIP_BACKGROUND_3 = 37;
    public static final int TIP_IMMUNITY = 38;
    public static final int TIP_CAT = 2;
    public static final int TIP_DOG = 10;
    public static final int TIP_LOVE_POTION = 30;
    public static final int TIP_TURBO = 18;
    public static final int TIP_HEART = 34;
    public static final int TIP_JACKPOT = 6;
    public static final int TIP_BACKGROUND_4 = 49;
    public static final int MODE_MULTIPLAYER_2 = 8;
    public static final int MODE_MULTIPLAYER_3 = 16;
    public static final int MODE_MULTIPLAYER_4 = 32;
    /**
     * x, y, width and height passed to defineCollisionRectangle, so collisions use a box inside
     * the player frame rather than the whole image.
     */
    public static final int[] PLAYER_COLLISION_RETACANGLE = {27, 35, 31, 34};
    /**
     * Frame index sequences for the player sprites. When a one-shot sequence reaches its last
     * frame while falling, think switches back to TAB_DEFAULT_FLAYING_SEQ.
     */
    public static final int[] TAB_PLAYER_LEFT = {29, 30, 31, 32};
    public static final int[] TAB_PLAYER_RIGHT = {33, 34, 35, 36};
    public static final int[] TAB_PLAYER_BEFORE_HIT_FLOOR = {0, 1, 2, 1};
    public static final int[] TAB_PLAYER_TURN_LEFT = {13, 14, 15, 16, 17, 18, 19, 20, 21, 22};
    public static final int[] TAB_PLAYER_TURN_RIGHT = {13, 14, 15, 16, 23, 24, 25, 26, 27, 28, 22};
    public static final int[] TAB_DEFAULT_FLAYING_SEQ = {12, 37, 38};
    /**
     * Catch and walk-off sequences of the catcher sprites. think compares getFrameSequenceLength
     * with the lengths of these arrays (1 for TAB_SEQUENCE_0, 5 for catch, 6 for walking right) to
     * tell which phase is running.
     */
    public static final int[] TAB_WIN_CATCH_SEQ = {1, 2, 3, 4, 5};
    public static final int[] TAB_WIN_GO_TO_RIGHT = {6, 7, 8, 9, 8, 7};
    public static final int[] TAB_HIT_FLOOR = {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    public static final int[] TAB_AFTER_HIT_FLOOR = {15};
    public static final int[] TAB_PLAYER_SMILE = {39, 40, 41};
    public static final int[] TAB_PLAYER_ANGRY = {42, 43, 44, 45};
    public static final int[] TAB_WIN_LEGS_CATCH = {3};
    public static final int[] TAB_WIN_LEGS_RUN_RIGHT = {4, 5, 6, 7};
    public static final int[] TAB_WIN_LEGS_RUN_LEFT_OR_RIGHT = {1, 2};
    public static final int[] TAB_SEQUENCE_0 = {0};
    /**
     * Offset from the player's top-left corner at which the pick-up effect appears.
     */
    public static final int PICK_FX_X = 12;
    public static final int PICK_FX_Y = 20;
    /**
     * Tutorial steps held in _practiceCassanovaState. When think sees the step change, it sets up
     * the hint text and arrows for that step once; keyPressed picks the next step when the hint is
     * closed.
     */
    public static final int PRACTICE_CAS_WELCOME = 1;
    public static final int PRACTICE_CAS_TARGET_GAME = 2;
    public static final int PRACTICE_CAS_START = 3;
    public static final int PRACTICE_CAS_CONTROLS = 4;
    public static final int PRACTICE_CAS_KISS = 5;
    public static final int PRACTICE_CAS_AFTER_KISS = 6;
    public static final int PRACTICE_CAS_TIMMER = 7;
    public static final int PRACTICE_CAS_PAUSE = 8;
    public static final int PRACTICE_CAS_3GIRLS = 9;
    public static final int PRACTICE_CAS_SUCCESS = 10;
    public static final int PRACTICE_CAS_FAILURE = 11;
    public static final int PRACTICE_CAS_ONE_KISS = 12;
    /**
     * Bird frames run forward and then back, so the loop continues without a jump between its last
     * and first frame.
     */
    public static final int[] TAB_BIRD_SEQ = {0, 1, 2, 3, 4, 5, 6, 5, 4, 3, 2, 1};
    /**
     * _mode value for the animated menu background, in which only blocks, clouds and the bird
     * exist.
     */
    public static final int MODE_MENU_BACKGROUND = 3;
    // ==================VARIABLES================
    public static boolean waitForInit = false;
    /**
     * Chooses the row of BUILDINGS_GRAPHICS and each building-specific sprite variant. The three
     * building bytes in the level file are read, but this value is used instead.
     */
    public static short buildingType;
    /**
     * Shared by all instances; may be null, in which case no clouds are painted.
     * This is replaced or set to null by every level load.
     */
    public static Sprite[] _spriteCloud;
    /**
     * Set by nextLevelInstant and cleared by nextLevel and restartLevel.
     */
    public static boolean isLoadInstantLevel;
    public static Sprite _medal;
    public static Sprite _medalAnim;
    /** Zmienna przechowująca aktualny przedział czasowy dla medalu. */
    public static int _statCurrentState;
    /**
     * Set true when yes is chosen on the post-score and send-score prompts; this class only sets
     * them.
     */
    public static boolean postScore;
    public static boolean sendScoreSms;
    /**
     * Height of the play area above the bottom touch bar; recalcullate sets it to the screen
     * height minus 80.
     */
    public static int SCREEN_HEIGHT;
    /**
     * While true, draw paints only the background gradient and returns; init clears it.
     */
    public static boolean skipDraw;
    /**
     * Best medal per career level: 0 gold, 1 silver, 2 bronze and 3 none. A lower code is better,
     * so think only lowers a stored entry when a run earns a medal.
     */
    public static int[] resultsMedals;
    /**
     * Seed for the Random2 made in init, so the same seed rebuilds the same random floor parts,
     * block choices and endless layout. keyPressed stores the current time here before restarts so
     * the next layout differs.
     */
    public static long seed;
    /**
     * This is static, so its value is shared by every GameTemplate instance.
     * The number of floors recycled at a time; a floor moved off the top is shifted down by this
     * many floor heights.
     * Values above 6 lengthen the map by the difference when a level is loaded.
     * Each on-screen floor uses five building part sprites.
     */
    public static int _numberOfFloorOnScreen = 6;
    /**
     * y at which the roof stops after the intro scroll: 35% of the screen height minus half the
     * height of image 155.
     */
    public int START_POSITION_ON_ROOF_Y;
    /**
     * Persisted in slot 8; until it is true, getActiveLevel reports a single career level.
     */
    public boolean isTutorialCompleted = false;
    /**
     * Medal won in this run, with the same codes as resultsMedals; 3 hides the medal on the
     * summary.
     */
    public int currentMedal;
    /**
     * Menu entry to select after the level; -1 means none.
     */
    public int selectedMenuInCasanova;

    /**
     * Share of the level's girls kissed, 0 to 100, computed in think; drawSumary counts
     * girlPercentCounter up to it for the animated figure.
     */
    public int girlsPercent;
    public int girlPercentCounter;
    /**
     * Counts summary draws; the medal animation advances on every fourth one.
     */
    public int counter;
    /**
     * Current multiplayer turn, 1-based. 0 means no turn has started yet, which makes init start
     * at player 1 and allocate _multiplayerScore.
     */
    public short actualPlayer;
    public int score;
    /**
     * using to check tutorial window is show
     */
    public boolean isShownTutorialWindow;
    /**
     * Result texts: [0] title, [1] girls kissed, [2] hits from bullies, dogs, cats and awnings
     * together, [3] pick-ups.
     */
    public String[] gameStatisticStrings;
    /**
     * Name and score pairs, ten of each; save joins all entries with ';' and load splits them back
     * in the same order.
     */
    public String[] highscoreResults;
    // pause menu
    public boolean isAnimateEntryPause;
    public boolean isAnimateExitPause;
    public boolean isMenuPauseActive;
    public boolean isEndAnimatePauseMenu;
    /**
     * variable is using for display tip on start up
     */
    public boolean isShowTipOnStartUp = true;
    /**
     * The 34 heart bar segments; updateHeartBar shows the lower ones in proportion to _heartPower.
     */
    private Sprite[] _spriteProgres;
    private Sprite _spriteProgressFull;
    /* Common */
    private Sprite _spriteUpBar;
    /**
     * Strip of reflection parts laid side by side; only parts over the building are made visible.
     */
    private Sprite[] _spritesReflections;
    /**
     * Divides the raw way from calculateWay into pixels in calulateShift; init sets it to 18.
     */
    private int _dividerOfMainLayer;
    private int[] _distanceToMove;

    /**
     * Game mode flags
     */
    private int _mode;

    private int _speedTurn;
    private int _actualTimeHitFloor;
    private int _maxTimeHitFloor;

    private int _maxHeartPower;
    /**
     * Pixels per frame by which _interpolation moves during a lane change; fixed on the first
     * frame of each turn.
     */
    private int _intervalMoveX;
    private int _bgColor;
    // map width (windows per floor)
    private int _sizeMapX;
    /**
     * Number of floors in the map. loadLevelFromFile adds _numberOfFloorOnScreen - 6 rows when
     * more than six floors fit on screen; in career mode only the file's rows are read, so the
     * added rows stay empty.
     */
    private int _sizeMapY;
    private int _numberOfReflectionParts;
    /**
     * x of the window corner in each of the three columns; createLevelStructure places every
     * object with it.
     */
    private int[] _shiftPeopleX;
    /**
     * Index into _spriteAllwaysTested of the balcony or awning being bounced on; think reads its
     * type to steer the player while rising.
     */
    private int _actualBarrier = -1;
    private int _shiftYGlobal;
    /**
     * Gap kept between the landed player and SCREEN_HEIGHT.
     */
    private int _positionToHitFloor;
    /**
     * Girls counted when the map is built and, in endless modes, each time a floor with a girl is
     * rotated back into play; it is the divisor for girlsPercent.
     */
    private int _numberOfGirlsInLevel;
    /**
     * Elapsed and total milliseconds of the fight animation after a dog, cat or bully hit.
     */
    private int _showIconActualTime;
    private int _showIconMaxTime;
    /**
     * y at which the falling player rests; bounces rise four pixels above it and then return to
     * it.
     */
    private int _optimalPositionOfPlayerY;
    /**
     * Zero-based in career mode: loadLevelFromFile lowers it by one for every level except
     * practice.
     */
    private int _level;
    /**
     * A flag in pointer event hold which touch button is pressed
     */
    private byte _buttonPressed;
    /**
     * 0 during play, 1 on the tutorial failure step and 2 on other tutorial or welcome windows;
     * draw picks the touch button frames from it.
     */
    private byte _buttonFrame;
    private int _reflectionType;
    private int _positionOfReflectionX;
    /**
     * Reflections start at _startReflectionY and rise toward _endReflectionY as the fall
     * progresses.
     */
    private int _startReflectionY;
    private int _endReflectionY;
    /**
     * Second point of the line on which the lenses lie; calculateYPositionOfLens draws the line
     * from (0, this value) to the sun.
     */
    private int _invisiblePointPositionY;
    /**
     * Heart power the career player needs to land safely; in multiplayer and instant play it is
     * also the starting power.
     */
    public int _minHeartPower = 0;
    /**
     * Pixel bounds between which each tutorial arrow bobs, two entries per arrow.
     */
    private int _arrowsShiftPositions[];
    // zawiera wyniki zdobyte przez kolejnych grajków
    private int _multiplayerScore[];
    /**
     * Direction of the next endless-mode floor rotation, picked at random for each floor.
     */
    boolean _rotateLeft;
    private int _roofId;
    /**
     * One cell per window, three per floor, stored row by row. Values as randLevel and
     * createLevelStructure use them: 0 empty, 1 girl, 2 love potion, 3 immunity, 4 heart, 5 bully,
     * 6 dog, 7 cat, 8 to 10 awnings, 11 jackpot, 12 to 14 balconies, 15 turbo.
     */
    private short[] _map;
    /**
     * One flag per image id; the loaders set the ids a level needs, and GameLogic.preloadImages
     * loads them.
     */
    private boolean _imagesToLoad[];
    /**
     * Per floor, the columns that hold a girl, as bits 1, 2 and 4; think lights the matching
     * _controlKeys when the computed floor position changes.
     */
    private int[] _keysToPressed;
    /**
     * Pixels moved per frame by the pause slide; negative when sliding back.
     */
    private int _shiftObjectsInPause;
    // interaction with speed
    private int _showControlKeyCounter;
    private Sprite _spriteLovePotionIcon;
    private Sprite _spriteTurboIcon;
    private Sprite _spriteDogIcon;
    private Sprite _spriteCatIcon;
    private Sprite _spriteHitIcon;
    private Sprite _spriteJackPotIcon;
    private Sprite _spriteImmunityIcon;
    private Sprite _spriteHearthIcon;
    private Sprite _spriteKissIcon;
    private Sprite _spriteHeartOnBar;
    private Sprite _spriteImmunityFX;
    private Sprite _spriteFlayingHearts;
    private Sprite _spritePickFX;
    /**
     * 150000 / speed; for example, speed 300 gives 500 ms of key hint, so hints get shorter as the
     * player speeds up.
     */
    private int _showNextKeyMax;
    private Sprite _spriteInterjection;
    private Sprite _spriteFight;
    private Sprite _spriteSign;
    private Sprite _spriteBang[];

    private Sprite _spriteTree;
    private Sprite _touchBg;
    /* touch variable for mobile or touch pad */
    private Sprite _touch1;
    private Sprite _touch2;
    private Sprite _touch3;
    private Sprite _tutorialTouchBar;
    private Sprite _spriteBackground;
    private Sprite _spriteBird;
    private Sprite[] _spriteBlocks;
    private Sprite[] _spriteFloor;
    private Sprite _playerSpriteHitFloor;
    private Sprite _spriteKissString;
    private Sprite[] _spriteArrows;

    /**
     * pause == true => game paused
     */
    private boolean _pause = false;
    private boolean _showQuickMenu = false;
    private String txtMultiplayerScore;

    private String[] txtTimeIsEnd;
    private String[] _txtTotalScore;
    private String[] _txtKisses;
    private String[] _txtScore;
    private String[] _txtTime;
    private String txtPress2ToStart[];
    private String[] _txtLevelCompleted;
    private String[] txtShowCongratulations;
    private String[] _txtLevelBest;
    private String[] txtWhoWinMultiplayerMode;
    private String txtMedals[];

    private Vector _keysVector;
    private GraphicFont _gFont;
    private Random2 rand;
    /**
     * Moves _shiftOfLayersX toward the target lane during a turn.
     */
    private Interpolation _interpolation;
    /**
     * One interpolation per background block, stepped at half the lane step during turns for a
     * depth effect.
     */
    private Interpolation[] _interpolationBuildings;
    /**
     * Fall speed fed to calulateShift. Kisses raise it, and hits reset it to _startSpeed, the
     * value read from the level file.
     */
    private long _speed;
    private long _startSpeed;
    /**
     * Fixed-point remainder carried between calls of calulateShift, so fractions of a pixel add up
     * over frames instead of being dropped.
     */
    private long _acc = 0L;
    private long acc = 0L;
    private int[] _startCloudPosY;
    private int[] _endCloudPosY;
    private int _startCouldX;
    private int _endCouldX;
    /**
     * Sun position that, together with _invisiblePointPositionY, fixes the lens line.
     */
    private int _sunX, _sunY;
    /**
     * Sprite choice for each background block, computed in loadLevelFromFile from buildingType and
     * the file byte.
     */
    private int[] _blocksId;
    /**
     * Current position of each background block; x comes from _interpolationBuildings and y from
     * the fall progress.
     */
    private int[] _shiftOfBlocksX;
    private int[] _shiftOfBlocksY;
    private short _numberOfPlayers;
    /**
     * Career time limit in milliseconds, counted down while falling. On the result screen what
     * remains is turned into points one second at a time.
     */
    private long _maxTimeForLevel;

    private long _actualTime;
    /**
     * 0 means the next unpaused frame only records the clock; init and pauseGame set it to 0.
     */
    private long _previousTime;
    private int _actualTimeKissString;
    private int _maxTimeKissString;
    private int _actualTimeKissIcon;
    private int _maxTimeKissIcon;
    private int _pickFxActualTime;
    /**
     * Length of the pick-up effect in milliseconds; each of its five frames gets a fifth.
     */
    private int PICK_FX_MAX_TIME = 500;
    private int _iter;
    private int actualKey;
    private int[] _positionMaxBuildingLeft;
    private int[] _positionMaxBuildingRight;
    /**
     * x of each background block for the middle lane; init starts the block interpolations there.
     */
    private int[] _positionMaxBuildingCenter;
    //determines the position on the map (in blocks)
    private int _positionOnMapX;
    // actual position of player on Map
    private int _positionOnMapY;
    // Heights blocks
    private int _heightBuilding;
    // Widths blocks
    private int _widthBuilding;
    //the last post-frame map
    private int _previousPositionOnMapX;
    private int _previousPositionOfBuildingY;
    /**
     * The door number is drawn this far below _floorY.
     */
    private int POSITION_NUMBER_ON_DOOR_Y = 19;
    private int _positionDoorNumberX;
    private int _positionDoorNumberY;
    private Sprite _spriteRoof;
    // table of the puples OCI
    private InteractionObject[] _spritePeople;
    // table of fixed objects OZI
    private InteractionObject[] _spriteAllwaysTested;
    private Sprite[] _spritesLens;
    private Sprite[] _spriteBuilding;
    /**
     * Direction of the menu background camera: false while blocks move from start to end, true
     * while they move back.
     */
    private boolean _isCameraDown;
    //the value that processes the camera while player movement is happening or begin animate after pick up Multiplayer key
    private int _shiftOfLayersX;
    /**
     * Vertical scroll so far, negative and growing in size while falling; it starts at -27. Block
     * and reflection parallax and the key hint floor are derived from it.
     */
    private int _shiftOfLayersY;
    /**
     * Set once the ground floor's bottom reaches SCREEN_HEIGHT; from then the scenery stays put
     * and only the player sprite falls, at twice the step.
     */
    private boolean _isMovedOnlyPlayer;
    /**
     * Frames since init, paused ones included; with _meanRefreshTime it gives the mean frame time
     * used to replace long stalls.
     */
    private long _frameCounter;
    /**
     * Computed by recalcullate from START_POSITION_ON_ROOF_Y and SCREEN_HEIGHT.
     */
    private int DISTANCE_SHIFT_ALL;
    private int DISTANCE_SHIFT_BUILDING;
    /**
     * Current bob direction of each tutorial arrow, flipped when the arrow passes its bounds.
     */
    private boolean[] _arrowShiftLeft;
    /**
     * Tutorial step seen on the previous frame; a difference makes think set up the new hint once.
     */
    private int _previousCassanovaState;
    private int _practiceCassanovaState;
    /**
     * y of each background block at the start and end of the fall; in menu mode, the camera's two
     * positions.
     */
    private int[] _startBlocksPosY;
    private int[] _endBlocksPosY;
    /**
     * The bird is hidden once its x passes this value.
     */
    private int _endBirdX;
    /**
     * True when the last accepted collision came from _spriteAllwaysTested, false for
     * _spritePeople; the icon and fight code use it to choose which array the last accepted index
     * refers to.
     */
    private boolean isLastOZI;
    /**
     * Returned by isGameFinished; set when the last career level or an instant game ends.
     */
    private boolean _isGameFinished = false;
    /**
     * Returned by isLevelFinished; set by the level change helpers and when leaving to the menu.
     */
    private boolean _finished;
    /**
     * Immunity, love potion and turbo each last 10 seconds, counted in think only while falling.
     */
    private boolean _isImmunity = false;
    private boolean _isLovePotion;
    // znacznik włączonego trybu TURBO
    private boolean _isTurbo;
    private boolean _isShowCongratulations = false;
    /**
     * Endless modes only: set when heart power drops to zero, which brings the ground floor up
     * under the player and lets the scroll run to it.
     */
    private boolean _isPlayerEndedFalling;
    // interaction with combo & statistic
    private boolean _isFirstToCombo;
    private boolean _isDrawx2OnHearth = false;
    /**
     * True while draw is showing the start-up tip, so keyPressed treats keys as tip input only
     * after the tip is on screen.
     */
    private boolean _isContainerDraw = false;
    /**
     * True during the intro scroll that brings the roof into view; movement keys are ignored until
     * it ends.
     */
    private boolean _isFirstAnimateShiftOfAll;
    /**
     * True while the player waits on the roof; a start key then begins the jump.
     */
    private boolean _isPlayerCommingOnRoof;
    /**
     * Guards the one-time end-of-level work when the catcher lands.
     */
    private boolean _isPlayerEndPlayLevel = true;
    /**
     * Switches draw, keyPressed and think to the result screen.
     */
    private boolean _isShowGameStatistic = false;
    /**
     * Set when the player reaches the ground; after _maxTimeHitFloor ms think shows the
     * congratulation text and clears it.
     */
    public boolean _isPlayerHitFloor = false;
    /**
     * While true, think returns right after the tutorial checks, so the game stands still under a
     * hint.
     */
    private boolean _isFreezePractice = false;
    /**
     * True from the jump onwards; timers, scrolling and collision tests run only while it is set.
     */
    private boolean _isPlayerFallingDown;
    private boolean _isShowNextKey = false;
    /**
     * Set by the smile and angry sequences so think restores the flying sequence after them.
     */
    private boolean _isPlayerHappyOrAngry = false;
    /**
     * Lane keys are stored only after the jump has started.
     */
    private boolean _isPosibleTurn;
    /**
     * Decided once as the player nears the ground: true when the heart target was met and the
     * catcher will catch him.
     */
    private boolean _isPlayerWillCompletedLevel;
    //variable responsible for dir to fly
    private boolean _isPlayerTurnLeft;
    /**
     * True while a lane change is running; OZI tests wait, and the OCI test runs when the change
     * ends.
     */
    private boolean _isPlayerTurned;
    /**
     * Set once the landing outcome has been decided; after that the collision tests return without
     * testing.
     */
    private boolean _isPlayerLanding;
    private boolean _isKissString;
    /**
     * True while bouncing off a balcony or awning; the scroll pauses and the player moves up, then
     * down.
     */
    private boolean _isPlayerBounce;
    //variable responsible for jump
    private boolean _isPlayerBounceUp;
    /**
     * Set by setPlayerLeft and setPlayerRight so the flying sequence returns after the side-step
     * frames.
     */
    private boolean _isPlayerLeftOrRightshift;
    /**
     * True from the jump until the roof has left the top of the screen.
     */
    private boolean _isPlayerStartJump;
    /**
     * True while an icon for the last accepted object is shown.
     */
    private boolean _isShowIcon;
    private boolean _isShiftEndPeple;
    // changes level
    private boolean isChangeLevel;
    /**
     * Number of career levels; sizes resultsCassanovaMode and resultsMedals.
     */
    private int _numberOfResult = 60;
    /**
     * Best score of each career level, persisted in slot 7.
     */
    public int[] resultsCassanovaMode;

    /**
     * Sum of resultsCassanovaMode, returned by getScore and persisted in slot 3.
     */
    private int _highscoreCassanovaMode = 0;

    /**
     * Starts at 2; winning the career level whose zero-based index is _activeLevel - 2 raises it
     * by one.
     */
    private int _activeLevel = 2;
    /**
     * Horizontal move of this frame's turn step, applied to the building, roof and effects.
     */
    private int _actualLenghtJump;
    /**
     * Endless modes: floors that have scrolled fully past the top, starting at -1; each increment
     * rotates the objects of floor _floorOverScreen - 1.
     */
    private int _floorOverScreen;
    /**
     * Floor rows recycled so far, starting at -1; the career range of drawn and moved objects is
     * derived from it.
     */
    private int _overScreenFloor = 0;
    /**
     * Index of the last accepted object in each array; the OCI one bounds the combo check.
     */
    private int _lastNumberOfAcceptOZI;
    private int _lastNumberOfAcceptOCI;
    /**
     * Floor id and top-left corner of the ground floor; updateFloor keeps _floorX centered on the
     * building.
     */
    private int _floorID;
    private int _floorX;
    private int _floorY;
    /**
     * Index range searched by the OZI test; endless modes move it to the five objects after each
     * rotated one.
     */
    private int _startOZISearch;
    private int _endOZISearch;
    // for optymalisation
    private int _startOCISearch;
    private int _endOCISearch;
    /**
     * Inclusive index range of objects drawn and moved in career mode; a start above the stop
     * means the range wraps past the end of the array.
     */
    private int _shiftStartOCI;
    private int _shiftStartOZI;
    private int _shiftStopOZI;
    private int _shiftStopOCI;
    private int _floorAfterScreen;
    /**
     * Frames since the current lane change began; 0 when none is running.
     */
    private int _jumpCounter;
    // sprites
    private Sprite _playerSprite;
    private Sprite _playerSpriteWinLegs;
    private Sprite _playerSpriteWin;
    private boolean _isShowFight;
    /**
     * true == multiplayer welcome is shown
     */
    private boolean _isShowMultiplayerWelcome;
    private int _colisionCounter;
    /**
     * Keeps the welcome window from reopening after it was dismissed in this turn.
     */
    private boolean _isAfterShowMultiplayerWelcome;
    // interation with typ of character
    private int _combo;
    /**
     * Storey of the last accepted object. Objects on that storey or on a lower-numbered one are
     * not accepted again; -1 before the first.
     */
    private int _lastAcceptedStorey;
    /**
     * Turbo, immunity and love potion run for their max time in milliseconds, counted from 0 by
     * think.
     */
    private int _turboMaxTime;
    private int _turboActualTime;
    private int _immunityMaxTime;
    private int _immunityActualTime;
    private int _lovePotionMaxTime;
    private int _lovePotionActualTime;
    /**
     * Elapsed time of the flying hearts; their four frames split _flayingHeartsMaxTime (800 ms)
     * into 200 ms steps.
     */
    private int _flayingHeartsActualTime;
    private int _flayingHeartsMaxTime = 0;
    // Free play vars
    private int _procentAwning;
    /**
     * These _procent fields are read from the level file in endless modes; randLevel uses each as
     * the number of cells to fill with that object, not as a percentage.
     */
    private int _procentBalcony;
    private int _procentBully;
    private int _procentCat;
    private int _procentDog;
    private int _procentGirls;
    private int _procentHeart;
    private int _procentImmunity;
    private int _procentJackpot;
    private int _procentLovePotion;
    private int _procentTurbo;
    // game statistic
    private int _statsRows;
    /**
     * Milliseconds counted in the current result phase, reset at each phase change.
     */
    private int _statTimeCounter;
    /**
     * Per-run counters shown on the summary; init zeroes them.
     */
    private short _statJackpot;
    private short _statTurbo;
    private short _statHeart;
    private short _statDog;
    private short _statCat;
    private short _statAwning;
    private short _statLovePotion;
    private short _statImmunity;
    private short _statBully;
    private short _statGirls;

    /**
     * Creates the 60-entry score and medal arrays, seeds from the clock, fills the default high
     * scores and derives screen-based positions. resultsMedals is static, so each new instance
     * replaces the shared array.
     */
    public GameTemplate() {
        this.resultsCassanovaMode = new int[_numberOfResult];
        resultsMedals = new int[_numberOfResult];
        actualPlayer = 0;
        GameTemplate.seed = System.currentTimeMillis();
        selectedMenuInCasanova = -1;
        this.generateDefaultHighscoreResults();
        for (int i = 0; i < highscoreResults.length; i += 2) {
        }

        recalcullate();
    }

    /**
     * Counts gold, silver and bronze entries in resultsMedals and passes them with the career
     * total to HighscoreView; entries of 3 count as no medal.
     */
    @Override
    public void updateHighscoreTable() {
        int gMedals = 0;
        int sMedals = 0;
        int bMedals = 0;
        // medal codes: 0 gold, 1 silver, 2 bronze
        for (int i = 0; i < GameTemplate.resultsMedals.length; i++) {
            if (GameTemplate.resultsMedals[i] == 0) {
                gMedals++;
            }
            if (GameTemplate.resultsMedals[i] == 1) {
                sMedals++;
            }
            if (GameTemplate.resultsMedals[i] == 2) {
                bMedals++;
            }
        }
        HighscoreView.updateHighscore(_highscoreCassanovaMode, gMedals, sMedals, bMedals);
    }


    public void resetHighScoreTable() {

    }

    /**
     * Derives sizes from the screen height. For example, height 480 gives SCREEN_HEIGHT 400,
     * DISTANCE_SHIFT_BUILDING 49 and START_POSITION_ON_ROOF_Y 168 minus half the height of image
     * 155.
     */
    public void recalcullate() {
        START_POSITION_ON_ROOF_Y = GameLogic.height * 35 / 100 - GameLogic.imgData[155][1] / 2;
        SCREEN_HEIGHT = GameLogic.height - 80;
        DISTANCE_SHIFT_ALL = 320 - START_POSITION_ON_ROOF_Y;
        DISTANCE_SHIFT_BUILDING = 449 - SCREEN_HEIGHT;
    }

    @Override
    public String[] getHighNames(int mode) {
        return null;
    }

    /**
     * Career: _activeLevel once the tutorial is done, otherwise 1. Multiplayer: one building per
     * 12 unlocked career levels, so _activeLevel 30 gives 3 and 49 gives 5. Any other mode gets 0.
     */
    @Override
    public int getActiveLevel(int mode) {
        if (mode == 2) {
            if (isTutorialCompleted) {
                return _activeLevel;
            }
            return 1;
        }
        if ((mode & 4) > 0) {
            // multiplayer: one level per 12 unlocked cassanova levels
            if (_activeLevel > 48) {
                return 5;
            } else if (_activeLevel > 36) {
                return 4;
            } else if (_activeLevel > 24) {
                return 3;
            } else if (_activeLevel > 12) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public int[] getHighPoints(int mode) {
        return null;
    }

    public int getActualLevel() {
        return _level;
    }

    /**
     * Career menu entries: practice first, then 60 numbered levels, so entry i is career level i.
     */
    @Override
    public String[] getLevels(int mode) {
        if (mode == 2) {
            String[] levels = new String[_numberOfResult + 1];
            levels[0] = GameLogic.strings[50];
            for (int i = 1; i < _numberOfResult + 1; i++) {
                levels[i] = GameLogic.strings[58] + " " + i;
            }
            return levels;
        }
        return null;
    }

    // zmienna przechowuje stały czas trwania animacji
    private int _maxTimeAnimateCamera;
    private int _counterAnimateCamera;
    // zmienna przechowuje czas aktualny animacji kamery.
    private int _actualTimeAnimateCamera;
    // zmienna przechowująca znacznik animacji serca na bar'ze.
    private boolean _isAnimateHeartOnBar;
    private Sprite[] _controlKeys;
    private Container _contanierPractice;
    // informuje o tym czy w obecnie podawanych tipach do gry, jest pokazany
    // nowy element
    private boolean _isInfoAboutNewObjectInGame;
    private int _heightFalling;
    private int _positionWindowsOnMap[];
    private int _positionContanierPracticeY;
    private int _positionOfStartShowKey;

    public int _heartPower;

    public boolean isTimeEnd;

    private long _meanRefreshTime;

    public boolean _isPracticeCassanova = false;

    private int _highscoreActualSum;


	/**
	 * Routes one key code by screen, in priority order: result screens, multiplayer welcome,
	 * start-up tip, tutorial hint, time-out, then play. Codes 89 and 90 are what pointerPressed
	 * sends for the yes and no icons, and 8, 9 and 10 are its left, middle and right buttons. Play
	 * keys only set actualKey or start the jump; think applies them on the next frame.
	 */
	@Override
	public void keyPressed(int key_code)
	{											
		// this code is ignored
		if (key_code == 998877) {
			return;
		}
		
		// Career result screen. From STATE_END a confirm key opens the send-score prompt; code 90
		// opens it from any earlier phase, and any other key during the count-up jumps to
		// STATE_END, skipping the animation.
		if (_isShowGameStatistic && (_mode == 2)) {
			if (_statCurrentState == STATE_END && ((key_code == 89) || (key_code == 91) || (key_code == 12) )) {
				_contanierPractice = new Container(GameLogic.width, GameLogic.halfHeight);
				_contanierPractice.setText(GameLogic.strings[194], null, 1, GameLogic.font, GameLogic.gFont, 65);
				_statCurrentState = STATE_SEND_SCORE;
			}
			else if (_statCurrentState == STATE_SEND_SCORE ) {
				// Yes flags the score for sending; no moves on to the post-score prompt.
				if ( (key_code == 89) || (key_code == 91) ) {
					sendScoreSms = true;
				} else if (key_code == 90) {
					
						_contanierPractice = new Container(GameLogic.width, GameLogic.halfHeight);
						_contanierPractice.setText(GameLogic.strings[226], null, 1, GameLogic.font, GameLogic.gFont, 65);
						_statCurrentState = STATE_POST_SCORE;
				}
			} else if (_statCurrentState == STATE_POST_SCORE) {
				if ( (key_code == 89) || (key_code == 91) ) {
					postScore = true;						
				} else if (key_code == 90) {
						
						// No on the post-score prompt leaves the results: the streak counter is
						// zeroed, drawing switches to the plain gradient and nextLevel asks for
						// the following level.
						_contanierPractice=null;
						
						GameLogic.levelsPlayedInARow=0;
						skipDraw = true;
						nextLevel();							
						// nextLevel() leaves _level as it is, so this tests the level just
						// finished: winning the 60th level ends the career.
						if (_level == 59) {
							_isGameFinished = true;
						}
					}
			} else if (key_code == 90) {
				_contanierPractice = new Container(GameLogic.width, GameLogic.halfHeight);
				_contanierPractice.setText(GameLogic.strings[194],null,1,GameLogic.font, GameLogic.gFont, 65);
				_statCurrentState=STATE_SEND_SCORE;
			} else {
				_statCurrentState=STATE_END;
			}
			return;
		} else if (_isShowGameStatistic && (_mode & 4) > 0) {
			_finished = true;
			restartLevel();
			actualPlayer=0;
			GameLogic.isGoToMenu = true;
			return;
		} else if (_isShowMultiplayerWelcome) {
			// Welcome window: confirm keys close it once its last line is visible. Before that 89,
			// 91 and 12 are passed on as 87, and other keys go to the container as they are.
			if (_contanierPractice.isLastLineReached()
					&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15) || key_code == 9)) {
				_isShowMultiplayerWelcome = false;
				_isAfterShowMultiplayerWelcome=true;
				isShowTipOnStartUp = false;
			} else if (key_code != 89 && key_code != 91 && key_code != 12) {
            	_contanierPractice.keyPressed(key_code);	     		                
            } else {
            	_contanierPractice.keyPressed(87); 
            }
			return;
		} else if (_isShowGameStatistic && (_mode == 256)) {
				if (_statCurrentState == STATE_SEND_SCORE) {
					if ( key_code == 89 || key_code == 91) {
						sendScoreSms=true;
					} else if (key_code == 90) {
						_contanierPractice = new Container(GameLogic.width, GameLogic.halfHeight);
						_contanierPractice.setText(GameLogic.strings[226], null, 1,GameLogic.font,GameLogic.gFont,65);
						_statCurrentState=STATE_POST_SCORE;
					}
				} else if(_statCurrentState == STATE_POST_SCORE) {
					if ( key_code == 89 || key_code == 91) {
						postScore = true;
					} else if (key_code == 90) {
						skipDraw = true;
						_contanierPractice=null;	
						_isGameFinished =true;
					}
				} else if (_statCurrentState == STATE_END && ((key_code == 89) || (key_code == 91)) ) {
					_contanierPractice = new Container(GameLogic.width, GameLogic.halfHeight);
					_contanierPractice.setText(GameLogic.strings[194], null, 1, GameLogic.font, GameLogic.gFont, 65);
					_statCurrentState = STATE_SEND_SCORE;
				} else if (key_code == 89) {
					skipDraw = true;
					_contanierPractice=null;	
					_isGameFinished =true;
				}
		}
		
		// Start-up tip, handled only once draw has shown it. Before the last line, 89, 91 and 12
		// scroll one step and jump to the last line, so the next confirm closes the tip.
		if (isShowTipOnStartUp && _contanierPractice != null && _isContainerDraw){		

			if (_contanierPractice.isLastLineReached()
					&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
				isShowTipOnStartUp = false;
			} else if (key_code != 89 && key_code != 91 && key_code != 12) {
				_contanierPractice.keyPressed(key_code);
			} else {
				_contanierPractice.keyPressed(87); 
				_contanierPractice.setLastLine();
			}
		} else if (isShownTutorialWindow){
			// Tutorial hint. Every step closes on a confirm key once the last line is shown, and
			// before that 89, 91 and 12 act as 87 on the container; the steps differ only in what
			// closing does.
			if (key_code != 998877){
				switch(_practiceCassanovaState) {
				case PRACTICE_CAS_WELCOME:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						// Welcome leads to the target hint, which think sets up on its next frame.
						_practiceCassanovaState = PRACTICE_CAS_TARGET_GAME;
						isShownTutorialWindow = false;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87);                 
					}
					break;
				case PRACTICE_CAS_TARGET_GAME:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_practiceCassanovaState = PRACTICE_CAS_START;
						isShownTutorialWindow = false;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				case PRACTICE_CAS_START:
					// Closing the start hint also ends the intro scroll, which stays on in
					// practice until now.
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFirstAnimateShiftOfAll=false;
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				case PRACTICE_CAS_CONTROLS:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				case PRACTICE_CAS_KISS:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				case PRACTICE_CAS_AFTER_KISS:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						// After-kiss and timer hints chain straight to the next step.
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
						_practiceCassanovaState=PRACTICE_CAS_TIMMER;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;			
				case PRACTICE_CAS_TIMMER:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
						_practiceCassanovaState=PRACTICE_CAS_3GIRLS;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				case PRACTICE_CAS_PAUSE:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
						_practiceCassanovaState=PRACTICE_CAS_3GIRLS;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87);
					}
					break;
				case PRACTICE_CAS_3GIRLS:
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFreezePractice=false;
						isShownTutorialWindow = false;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				case PRACTICE_CAS_SUCCESS:
					// Success: career goes on to the next level with GameLogic.gameLevel 1,
					// instant play to the next instant level, and other modes end. The tutorial is
					// then marked done and saved in slot 8.
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
						if (GameLogic.gameMode == 2) {
							nextLevel(); 
							GameLogic.gameLevel=1;
						} else {
							if (GameLogic.gameMode == 256) {
								nextLevelInstant();
							} else {
								_finished=true;
							}
						}							
						isTutorialCompleted = true;
						save(8,false);
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				case PRACTICE_CAS_FAILURE:
					// Failure offers a choice: a confirm key restarts practice with the welcome
					// skipped, code 90 leaves to the menu.
					if (_contanierPractice.isLastLineReached()){
						if ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15)){
							_isFreezePractice=false;	
							isShownTutorialWindow = false;
							restartLevel();
							GameLogic.isShowToolTipOnStartup = false;
		                    GameLogic.gameLevel = 0;	
						} else if (key_code == 90){								
							_finished=true;
							GameLogic.isGoToMenu = true;
						}
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);		                
					} else {
						_contanierPractice.keyPressed(87);   
					}
					break;
				case PRACTICE_CAS_ONE_KISS:
					// One kiss: continue to career level 1.
					if (_contanierPractice.isLastLineReached()
							&& ((key_code == 89) || (key_code == 91) || (key_code == 12) || (key_code == 87) || (key_code == 15))) {
						_isFreezePractice=false;	
						isShownTutorialWindow = false;
						nextLevel();
						GameLogic.gameLevel =1;
					} else if (key_code != 89 && key_code != 91 && key_code != 12) {
						_contanierPractice.keyPressed(key_code);
					} else {
						_contanierPractice.keyPressed(87); 
					}
					break;
				}
			}
			
		} else if (isTimeEnd){
			// Time ran out: any key restarts the same level with a fresh seed and without the
			// start-up tip.
			seed = System.currentTimeMillis();
			GameLogic.gameLevel=_level +1;
			restartLevel();
			isShowTipOnStartUp=false;
			
		} else if (!_isShowFight && !_isFirstAnimateShiftOfAll && !_isPlayerEndedFalling ) {
			if (_isShowCongratulations) {
				if (_mode == 2 && !_isPracticeCassanova) {
					// Career: meeting the heart target opens the results, with the play streak
					// counted up or set to 3 after the last level. Missing it restarts the level
					// with a new seed.
					if (_heartPower >= _minHeartPower) {
						_isShowGameStatistic = true;
						if (_level == 59) {
							GameLogic.levelsPlayedInARow = 3;
						} else {
							GameLogic.levelsPlayedInARow++;
						}
						_spriteBackground.setPosition(0, 0);
						createGameStatistic();
					} else {
						// restart only if player hasn't got required
						// percentage
						seed = System.currentTimeMillis();
						restartLevel();						
						actualPlayer=0;
					}
					_isShowCongratulations = false;
					return;
				} else if (_mode == 2 && _isPracticeCassanova) {
					// Finishing practice only sets the streak value.
					GameLogic.levelsPlayedInARow = 2;
				}
		
				if ((_mode & 4) > 0) { // multiplayer
					// Multiplayer: after the last player's turn the winners are found; otherwise
					// init runs again for the next player.
					if (actualPlayer == _numberOfPlayers) {
						_isShowGameStatistic = true;						
						_spriteBackground.setPosition(0, 0);
						createGameStatistic();									
						// Ties list every player with the top score. With scores {300, 500, 500}:
						// highscore 500, indexOfWinner 1, positionOfWinner 2 and win {"2", "3"},
						// so strings[144] gets both numbers. Four or more winners use strings[154]
						// with no numbers.
						int positionOfWinner = 0;
						int highscore = _multiplayerScore[0];
						int indexOfWinner = 0;	
						int i=0;
						for (i = 0; i < _multiplayerScore.length; i++) {
							if (highscore < _multiplayerScore[i]) {
								highscore = _multiplayerScore[i];
								indexOfWinner = i;
							}
						}
						for (i = 0; i < _multiplayerScore.length; i++) {
							if (highscore == _multiplayerScore[i]) {
								positionOfWinner++;
							}
						}
						String win[]=new String[positionOfWinner];
						int posINwinn=0;						
						for (i = 0; i < _multiplayerScore.length; i++) {
							if (highscore == _multiplayerScore[i]) {
								win[posINwinn]=""+(i+1);
								posINwinn++;
									
							}
						}
						txtMultiplayerScore=null;
						if (positionOfWinner == 1) {
							txtMultiplayerScore = GameLogic.strings[80];
							txtMultiplayerScore = GameLogic.replaceKeyString( txtMultiplayerScore,"X", ""+(indexOfWinner + 1));
						} else if (positionOfWinner == 2) {
							txtMultiplayerScore = GameLogic.strings[144];
							txtMultiplayerScore = GameLogic.replaceKeyString( txtMultiplayerScore,"X", win[0]);
							txtMultiplayerScore = GameLogic.replaceKeyString( txtMultiplayerScore,"X", win[1]);
							
						} else if (positionOfWinner == 3) {
							txtMultiplayerScore = GameLogic.strings[153];
							txtMultiplayerScore = GameLogic.replaceKeyString( txtMultiplayerScore,"X", win[0]);
							txtMultiplayerScore = GameLogic.replaceKeyString( txtMultiplayerScore,"X", win[1]);
							txtMultiplayerScore = GameLogic.replaceKeyString( txtMultiplayerScore,"X", win[2]);
						} else {
							txtMultiplayerScore = GameLogic.strings[154];						
						}												
						txtWhoWinMultiplayerMode = Container.wrapText(txtMultiplayerScore, GameLogic.width, _gFont);						
						// The score line shows the first winner's score, which every listed winner
						// shares.
						txtMultiplayerScore = GameLogic.replaceKeyString( GameLogic.strings[145], "XXX", ""+_multiplayerScore[Integer.parseInt(win[0])-1]);						
			
					} else {
						// init moves on to the next player because actualPlayer is already
						// non-zero.
						waitForInit = true;
						init(_mode, _level);	
						waitForInit = false;
					}
					_isShowCongratulations = false;
					return;
				} else if (_mode == 256 && ( key_code == 89
						|| key_code == 9 )) {
					_isShowCongratulations = false;
					seed = System.currentTimeMillis();
					_isShowGameStatistic = true;
					_spriteBackground.setPosition(0, 0);
					createGameStatistic();
					return;
				}
			}
			// Movement. While on the roof 9, 85, 87 and 91 start the jump; afterwards 8/88,
			// 9/85/87 and 10/86 are stored in actualKey, which think reads as left, middle and
			// right lanes. 91 only starts the jump.
			if (!_isPlayerHitFloor) {
				switch (key_code){

			    case 9:case 85:case 87:case 91:
			    	if (_isPlayerCommingOnRoof) {
						_isPlayerCommingOnRoof = false;
						_isPlayerStartJump = true;	
						// The jump frames play once; _isPosibleTurn allows lane keys from now on.
						_playerSprite.setFrameSequence(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
						_isPosibleTurn = true;
					} else {
						if (key_code != 91) {
							if (_isPosibleTurn) {
								actualKey = key_code;							
							}
						}	
					}
					break;
				case 8:case 88:
					if (_isPosibleTurn) {
						actualKey = key_code;							
					}
					break;

				case 10:case 86:
					if (_isPosibleTurn) {
						actualKey = key_code;							
					}
					break;
				}
			}
		}
	} 

	@Override
	public void keyReleased(int key) {
	}

	@Override
	public void handleKey(int key, int event) {
	}

    /**
     * Draws the result screen. Career and instant play show a title, label blocks with their value
     * at the right margin on each block's last line, the total, the kiss percentage and the medal;
     * multiplayer shows the winner text and score. Both place the continue icon at the bottom
     * left.
     */
    public void drawSumary(Graphics g) {
        _spriteBackground.paint(g);
        if (_mode == 2 || _mode == 256) {
            g.setColor(0xFF000000);

            int sizeFont = _gFont.getHeight() + 2;
            int i;

            for (i = 0; i < _txtLevelCompleted.length; i++) {
                _gFont.drawString(g, _txtLevelCompleted[i].trim(), GameLogic.halfWidth, 10 + i * sizeFont, 17);
            }

            // Labels start at 1/40 of the width; the block is centered in SCREEN_HEIGHT by
            // _statsRows and then raised 80 px.
            int startX = GameLogic.width / 40;
            int startY = (SCREEN_HEIGHT - _statsRows * _gFont.getHeight()) / 2;
            startY -= 80;
            int offsetY = 0;
            for (i = 0; i < _txtTime.length; i++) {
                _gFont.drawString(g, _txtTime[i].trim(), startX, startY + offsetY, 20);
                offsetY += sizeFont;    
            }
            // offsetY has already moved past the label, so subtracting one line puts the value on
            // the label's last line.
            _gFont.drawString(g, getTimeStringForMiliseconds(_maxTimeForLevel), GameLogic.width - startX, startY + offsetY
                    - sizeFont, 24);

            for (i = 0; i < _txtKisses.length; i++) {
                _gFont.drawString(g, _txtKisses[i].trim(), startX, startY + offsetY, 20);
                offsetY += sizeFont;
            }
            _gFont.drawString(g, gameStatisticStrings[1], GameLogic.width - startX, startY + offsetY - sizeFont,
                    24);

            for (i = 0; i < _txtScore.length; i++) {
                _gFont.drawString(g, _txtScore[i].trim(), startX, startY + offsetY, 20);
                offsetY += sizeFont;
            }
            _gFont.drawString(g, "" + score, GameLogic.width - startX, startY + offsetY - sizeFont,
                    24);

            for (i = 0; i < _txtLevelBest.length; i++) {
                _gFont.drawString(g, _txtLevelBest[i].trim(), startX, startY + offsetY, 20);
                offsetY += sizeFont;
            }
            // Shows the stored best for this level, which think has already raised if this run
            // beat it.
            _gFont.drawString(g, "" + resultsCassanovaMode[_level], GameLogic.width - startX, startY + offsetY - sizeFont,
                    24);

            offsetY += sizeFont * 2;

            for (i = 0; i < _txtTotalScore.length; i++) {
                _gFont.drawString(g, _txtTotalScore[i].trim(), startX, startY + offsetY, 20);
                offsetY += sizeFont;
            }
            _gFont.drawString(g, "" + _highscoreCassanovaMode, GameLogic.width - startX, startY + offsetY - sizeFont,
                    24);

            offsetY += sizeFont * 3;

            // Counts up 3 per draw and stops at girlsPercent; for 85 it shows 0, 3, ... 84, 85.
            if (girlPercentCounter < girlsPercent) {
            	girlPercentCounter = Math.min(girlPercentCounter + 3, girlsPercent);
            } else {
                girlPercentCounter = girlsPercent;
            }

            offsetY += sizeFont;
            // padding keeps the percentage text width stable
            String free = "";
            if (girlPercentCounter < 10) {
            	free = "__";
            } else if (girlPercentCounter < 100) {
            	free = "_";
            }
            txtMedals = Container.wrapText(GameLogic.strings[220] + " " + girlPercentCounter + "%" + free, GameLogic.width * 8 / 10, _gFont);
            
            for (i = 0; i < txtMedals.length; i++) {
                _gFont.drawString(g, txtMedals[i], startX, startY + offsetY, 20);
                offsetY += sizeFont;
            }
                       
            // 3 means no medal. The medal sits at a fixed point with its animation 48 px below;
            // the animation advances on every fourth draw.
            if (currentMedal != 3) {
            	_medal.setFrame(currentMedal);
            	_medal.setPosition(215, 222);            		
        		_medal.paint(g);
    			
        		_medalAnim.setPosition(_medal.getX(),_medal.getY()+48);
    			_medalAnim.paint(g);
    			++counter;
    			counter %= 4;
    			if (counter == 0) {
    				_medalAnim.nextFrame();
    			}
                offsetY += sizeFont;
                // Medal texts are strings[195 + medal code].
                txtMedals = Container.wrapText(GameLogic.strings[195 + currentMedal], GameLogic.width * 8 / 10, _gFont);
                for (i = 0; i < txtMedals.length; i++) {
                    _gFont.drawString(g, txtMedals[i], startX, startY + offsetY, 20);
                    offsetY += sizeFont;
                }
            }

            GameLogic.icons.setFrame(0);
            GameLogic.icons.setVisible(true);
            GameLogic.icoContinue.setPosition(3, GameLogic.height - GameLogic.icoContinue.getHeight()-3);
            GameLogic.icoContinue.paint(g);
        } else if ((_mode & 4) > 0) { // multiplayer 
		    // Winner lines plus the score line, centered vertically in SCREEN_HEIGHT.
		    int startY = (SCREEN_HEIGHT - ((txtWhoWinMultiplayerMode.length + 1)*_gFont.getHeight() + 1)) /2 ;
		    for (int i = 0; i < txtWhoWinMultiplayerMode.length; i++) {
		        _gFont.drawString(g, txtWhoWinMultiplayerMode[i], GameLogic.halfWidth, startY + _gFont.getHeight() * i, 17 );
		    }
		    _gFont.drawString(g, txtMultiplayerScore, GameLogic.halfWidth, startY +txtWhoWinMultiplayerMode.length*_gFont.getHeight(), 17 );

		    GameLogic.icons.setFrame(0);
		    GameLogic.icons.setPosition(0, SCREEN_HEIGHT-GameLogic.icons.getHeight());
		    GameLogic.icoContinue.setPosition(3, GameLogic.height - GameLogic.icoContinue.getHeight()-3);		  
		    GameLogic.icoContinue.paint(g);
	    }        
    }

	/**
	 * Paints back to front. Screens that take over return early: skipDraw shows a gradient, then
	 * come the result screens and the career start-up tip. Otherwise the order is background,
	 * clouds, bird and blocks, then, outside menu mode, reflections, building, objects, ground
	 * floor, player, effects, heart bar, HUD texts, tutorial window and the touch bar.
	 */
	@Override
	public void draw(Graphics g) {
		if (skipDraw) {
			GameLogic.drawGradient(g, 0, 0, GameLogic.width, GameLogic.height, 0xffc9f200, 0xff63a90b, 50, 50, true);
			return;
		}

		if (_isShowGameStatistic) {
			// Send and post prompts: yes and no icons at 7/32 and 25/32 of the width and 40/48 of
			// the height, where pointerPressed hit-tests them.
			if ((_statCurrentState == STATE_SEND_SCORE) || (_statCurrentState == STATE_POST_SCORE)) {
				GameLogic.drawGradient(g, 0, 0, GameLogic.width, GameLogic.height, 0xffc9f200, 0xff63a90b, 50, 50, true);
				_contanierPractice.setPosition(GameLogic.width - _contanierPractice.getWidth() >> 1, GameLogic.height
						- _contanierPractice.getHeight() >> 1);
				_contanierPractice.draw(g);
				IphoneStyleMenu.icoYes.setPosition(GameLogic.width * 7 / 32 - IphoneStyleMenu.icoYes.getWidth() / 2, GameLogic.height
						* 40 / 48 - IphoneStyleMenu.icoYes.getHeight() / 2);
				IphoneStyleMenu.icoYes.paint(g);
				IphoneStyleMenu.icoNo.setPosition(GameLogic.width * 25 / 32 - IphoneStyleMenu.icoNo.getWidth() / 2, GameLogic.height * 40
						/ 48 - IphoneStyleMenu.icoNo.getHeight() / 2);
				IphoneStyleMenu.icoNo.paint(g);
			} else
				drawSumary(g);
			return;
		}
		// Full-screen start-up tip; isChangeLevel keeps it hidden after a level change until init
		// clears the flag.
		if (isShowTipOnStartUp && !_isPracticeCassanova && _mode == 2 && _contanierPractice != null && !isChangeLevel) {
			// Lets keyPressed treat keys as tip input.
			_isContainerDraw = true;
			_contanierPractice.setPosition(0, 0);
			// With a picture, the page gets three gradient bands split by two lines: title,
			// picture between rows 1 and 2, and description.
			if (_isInfoAboutNewObjectInGame) {
				final int pozStartFirstRow = _contanierPractice.transY;
				final int pozStartPicture = _contanierPractice.getRowAt(1).getY() + _contanierPractice.transY + 3 - 1;
				final int pozEndPicture = _contanierPractice.getRowAt(2).getY() + _contanierPractice.transY - 2 * Container.MIN_ROW_SPACE
						- _contanierPractice.getTitleSpace() + 1;
				GameLogic.drawGradient(g, 0, pozStartFirstRow, GameLogic.width, pozStartPicture - pozStartFirstRow, 0xff7cc521, 0xffc9f200,
						10, 10, true);
				GameLogic.drawGradient(g, 0, pozStartPicture, GameLogic.width, pozEndPicture - pozStartPicture, 0xff0079eb, 0xff1aeafd, 10, 10,
						true);
				GameLogic.drawGradient(g, 0, pozEndPicture, GameLogic.width, GameLogic.height - pozEndPicture, 0xffc9f200, 0xff63a90b, 10, 10,
						true);
				g.setColor(0x004600);
				g.drawLine(0, pozStartPicture, GameLogic.width, pozStartPicture);
				g.drawLine(0, pozEndPicture, GameLogic.width, pozEndPicture);

			} else
				GameLogic.drawGradient(g, 0, 0, GameLogic.width, GameLogic.height, 0xffc9f200, 0xff63a90b, 10, 10, true);
			g.setColor(0xff005300);
			g.drawRect(0, 0, GameLogic.width, GameLogic.height);
			_contanierPractice.draw(g);
			GameLogic.icons.setFrame(0); // Button do kontynuacji
			GameLogic.icoContinue.setPosition(3, GameLogic.height - GameLogic.icoContinue.getHeight() - 3);
			GameLogic.icoContinue.paint(g);
			return;
		}
		// Cleared whenever the tip is not drawn, so tip keys are not taken while the tip is off
		// screen.
		_isContainerDraw = false;

		// Both branches paint the same background.
		if (GameLogic.currGameState == 6) {
			_spriteBackground.paint(g);
		} else
			_spriteBackground.paint(g);
		int i;
		if (_spriteCloud != null) {
			// Clouds are painted from the last index to the first.
			for (i = _spriteCloud.length - 1; i >= 0; i--) {
				_spriteCloud[i].paint(g);
			}
		}

		_spriteBird.paint(g);
		if (_spriteBlocks != null) {

			// Blocks whose top lies below the play area are skipped, except in menu mode, where
			// the whole screen counts.
			int blockLimitY = _mode == 3 ? GameLogic.height : SCREEN_HEIGHT;
			for (i = _spriteBlocks.length - 1; i >= 0; i--) {
				if (_spriteBlocks[i].getY() < blockLimitY)
					_spriteBlocks[i].paint(g);
			}
		}

		if (_mode != 3) {
			for (i = 0; i < _numberOfReflectionParts; i++)
				_spritesReflections[i].paint(g);
			for (i = 0; i < _spriteBuilding.length; i++)
				_spriteBuilding[i].paint(g);

			// Career draws only the index range kept by think; endless modes draw every object.
			if (_mode == 2) {
				for (i = _shiftStartOCI; i <= _shiftStopOCI; i++) {
					if (_spritePeople[i] != null)
						_spritePeople[i].paint(g);
				}
				if (_spriteAllwaysTested.length != 0)
					for (i = _shiftStartOZI; i <= _shiftStopOZI; i++) {
						_spriteAllwaysTested[i].paint(g);
					}
			} else {
				for (i = 0; i < _spritePeople.length; i++) {
					if (_spritePeople[i] != null)
						_spritePeople[i].paint(g);
				}
				if (_spriteAllwaysTested.length != 0)
					for (i = 0; i < _spriteAllwaysTested.length; i++) {
						_spriteAllwaysTested[i].paint(g);
					}
			}

			for (i = 0; i < _spriteFloor.length; i++) {
				// For building type 1 the tree is painted before the ground floor so the floor
				// covers its base; other types paint it after.
				if (i == 2 && buildingType == 1 && _spriteTree != null)
					_spriteTree.paint(g);
				_spriteFloor[i].paint(g);
			}
			// Door number shows the 1-based level.
			if (_mode == 2 && !_isPracticeCassanova && !_pause) {
				g.setColor(0xff000000);
				g.drawString("" + (_level + 1), _positionDoorNumberX, _positionDoorNumberY, 17);
			}
			if (_spriteTree != null && buildingType != 1)
				_spriteTree.paint(g);
			if (_spriteSign != null)
				_spriteSign.paint(g);
			_spriteRoof.paint(g);

			_playerSprite.paint(g);
			_playerSpriteHitFloor.paint(g);
			_playerSpriteWin.paint(g);
			_playerSpriteWinLegs.paint(g);

			if (buildingType == 0)
				for (i = 0; i < _spritesLens.length; i++) {
					_spritesLens[i].paint(g);

				}
			_spriteFlayingHearts.paint(g);
			_spriteKissString.paint(g);
			if (_spriteKissIcon != null)
				_spriteKissIcon.paint(g);
			if (_spriteJackPotIcon != null)
				_spriteJackPotIcon.paint(g);
			if (_spriteHearthIcon != null)
				_spriteHearthIcon.paint(g);
			if (_spriteCatIcon != null)
				_spriteCatIcon.paint(g);

			if (_spriteLovePotionIcon != null)
				_spriteLovePotionIcon.paint(g);
			if (_spriteDogIcon != null)
				_spriteDogIcon.paint(g);
			if (_spriteImmunityIcon != null)
				_spriteImmunityIcon.paint(g);
			if (_spriteTurboIcon != null)
				_spriteTurboIcon.paint(g);
			if (_spriteHitIcon != null)
				_spriteHitIcon.paint(g);
			if (_spriteFight != null) {
				_spriteFight.paint(g);
				_spriteInterjection.paint(g);
				_spriteBang[0].paint(g);
				_spriteBang[1].paint(g);
			}
			if (_spriteImmunityFX != null)
				_spriteImmunityFX.paint(g);
			if (_spritePickFX != null)
				_spritePickFX.paint(g);
			_spriteUpBar.paint(g);

			// The segment bar shows while the target is not reached, and always in multiplayer and
			// instant play; otherwise the animated full bar replaces it.
			if (_heartPower < _minHeartPower || (_mode & 4) > 0 || _mode == 256) {
				_spriteHeartOnBar.paint(g);
				for (i = 0; i < _spriteProgres.length; i++)
					_spriteProgres[i].paint(g);
			} else
				_spriteProgressFull.paint(g);

			// "x2" over the heart while love potion is active and outside its blink gaps.
			if (_isDrawx2OnHearth && !_pause && _mode == 2) {
				_gFont.drawString(g, "x2", _spriteHeartOnBar.getX() + (_spriteHeartOnBar.getWidth() - _gFont.getStringWidth("x2")) / 2,
						(_spriteHeartOnBar.getHeight() - _gFont.getHeight()) / 2, 20);
			}

			if (isShownTutorialWindow && !_pause) {
				_contanierPractice.setPosition(0, _positionContanierPracticeY);
				g.setColor(0xffcaf200);
				g.fillRect(_contanierPractice.getX(), _contanierPractice.getY() - 2, _contanierPractice.getWidth(), _contanierPractice
						.getHeight() + 4);
				g.setColor(0xff005300);
				g.drawRect(_contanierPractice.getX(), _contanierPractice.getY() - 2, _contanierPractice.getWidth(), _contanierPractice
						.getHeight() + 4);
				_contanierPractice.draw(g);
				// Arrows per step: one for target, four for kiss, two after kiss, one for timer;
				// pause also shows the pause icon.
				switch (_practiceCassanovaState) {
				case PRACTICE_CAS_TARGET_GAME:
					_spriteArrows[0].paint(g);
					break;
				case PRACTICE_CAS_KISS:
					for (i = 0; i < _spriteArrows.length; i++)
						_spriteArrows[i].paint(g);
					break;
				case PRACTICE_CAS_AFTER_KISS:
					for (i = 0; i < 2; i++)
						_spriteArrows[i].paint(g);
					break;
				case PRACTICE_CAS_TIMMER:
					_spriteArrows[0].paint(g);
					break;
				case PRACTICE_CAS_PAUSE:
					_spriteArrows[0].paint(g);
					GameLogic.icons.setFrame(3);
					GameLogic.icons.setPosition(0, SCREEN_HEIGHT - GameLogic.icons.getHeight());
					GameLogic.icons.paint(g);
					break;
				}
			}

			boolean paintContinue = false;
			if (!_pause) {
				// Career HUD: time left and, outside practice, the sum of earlier levels' bests
				// plus this run's score.
				if ((_mode & 4) == 0 && _mode != 256) {
					_gFont.drawString(g, getTimeStringForMiliseconds(_maxTimeForLevel), GameLogic.halfWidth + _gFont.getWidth(), 4,
							24);
					if (_isPracticeCassanova)
						_gFont.drawString(g, "" + score, GameLogic.width - 2, 4, 24);
					else
						_gFont.drawString(g, "" + (_highscoreActualSum + score), GameLogic.width - 2, 4, 24);
				}

				// Multiplayer and instant play show only this run's score.
				if ((_mode & 4) > 0 || _mode == 256)
					_gFont.drawString(g, "" + score, GameLogic.width - 2, 4, 24);

				if (isTimeEnd) // Czas się skończył
				{
					for (i = 0; i < txtTimeIsEnd.length; i++)
						_gFont.drawString(g, txtTimeIsEnd[i], GameLogic.halfWidth, (GameLogic.halfHeight - GameLogic.halfHeight / 2)
								+ (_gFont.getHeight() + 2) * i, 17);
				}

				if (_isShowCongratulations && _mode == 2) {
					if (_isPracticeCassanova && _statGirls > 0) {
					}
					for (i = 0; i < txtShowCongratulations.length; i++)
						_gFont.drawString(g, txtShowCongratulations[i].trim(), GameLogic.halfWidth, (GameLogic.halfHeight - GameLogic.halfHeight
								/ 2)
								+ (_gFont.getHeight() + 2) * i, 17);

					GameLogic.icons.setFrame(0);
					GameLogic.icons.setPosition(0, SCREEN_HEIGHT - GameLogic.icons.getHeight()); // button kontynuacji
					paintContinue = true;
				}
				if (_isShowCongratulations && (_mode & 4) > 0) {
					int startY = GameLogic.halfHeight - (txtShowCongratulations.length * _gFont.getHeight() / 2);
					for (i = 0; i < txtShowCongratulations.length; i++)
						_gFont.drawString(g, txtShowCongratulations[i], GameLogic.halfWidth, (startY + _gFont.getHeight() * i),
								17);

					GameLogic.icons.setFrame(0);
					GameLogic.icons.setPosition(0, SCREEN_HEIGHT - GameLogic.icons.getHeight()); // button kontynuacji
					paintContinue = true;
				}
				if (_isShowCongratulations && _mode == 256) {
					for (i = 0; i < txtShowCongratulations.length; i++)
						_gFont.drawString(g, txtShowCongratulations[i], GameLogic.halfWidth, (GameLogic.halfHeight - GameLogic.halfHeight / 2)
								+ _gFont.getHeight() * i, 17);
					GameLogic.icons.setFrame(0);
					GameLogic.icons.setPosition(0, SCREEN_HEIGHT - GameLogic.icons.getHeight()); // button kontynuacji
					paintContinue = true;
				}

				// Roof wait texts. Career shows the level and start prompt; endless modes first
				// show the welcome window, then the player number (multiplayer) and prompt.
				if (_isPlayerCommingOnRoof && !_isFirstAnimateShiftOfAll && _mode == 2) {
					if (!_isPracticeCassanova)
						_gFont.drawString(g, GameLogic.strings[63] + " " + (_level + 1), GameLogic.halfWidth, GameLogic.halfHeight
								- _gFont.getHeight(), 17);
					for (i = 0; i < txtPress2ToStart.length; i++)
						_gFont.drawString(g, txtPress2ToStart[i].trim(), GameLogic.halfWidth, GameLogic.halfHeight + (i + 1)
								* (_gFont.getHeight() + 1), 17);
				}
				if (_isPlayerCommingOnRoof && !_isFirstAnimateShiftOfAll && ((_mode & 4) > 0 || _mode == 256)) {
					if (_isShowMultiplayerWelcome) {
						_contanierPractice.setPosition(0, SCREEN_HEIGHT - GameLogic.icons.getHeight() - _contanierPractice.getHeight());
						g.setColor(0xffcaf200);
						g.fillRect(_contanierPractice.getX(), _contanierPractice.getY() - 2, _contanierPractice.getWidth(), _contanierPractice
								.getHeight() + 4);
						g.setColor(0xff005300);
						g.drawRect(_contanierPractice.getX(), _contanierPractice.getY() - 2, _contanierPractice.getWidth(), _contanierPractice
								.getHeight() + 4);
						_contanierPractice.draw(g);
						GameLogic.icons.setFrame(0); // Button do kontynuacji
						GameLogic.icons.setPosition(0, SCREEN_HEIGHT - GameLogic.icons.getHeight());
					} else {
						if ((_mode & 4) > 0) {
							int posStringPlayerNumber = _spriteProgres[_spriteProgres.length - 1].getY();
							g.setColor(0xffcaf200);
							g.fillRect(0, posStringPlayerNumber - 1, GameLogic.width, _gFont.getHeight() + 1);
							g.setColor(0xff005300);
							g.drawRect(0, posStringPlayerNumber - 1, GameLogic.width, _gFont.getHeight() + 1);
							_gFont.drawString(g, GameLogic.replaceKeyString(GameLogic.strings[152], "X", "" + (int) actualPlayer),
									GameLogic.halfWidth, posStringPlayerNumber, 17);
						}
						_gFont.drawString(g, GameLogic.strings[54], GameLogic.halfWidth, GameLogic.halfHeight, 17);
					}
				}
			}
			// Failure uses frame set 1, other tutorial and welcome windows set 2, and play set 0.
			if ((isShownTutorialWindow && !_pause) || (_isShowMultiplayerWelcome && ((_mode & 4) > 0 || _mode == 256))) {
				if (_practiceCassanovaState == PRACTICE_CAS_FAILURE)
					_buttonFrame = 1;
				else
					_buttonFrame = 2;
			} else
				_buttonFrame = 0;

			g.setColor(0xff000000);
			// Button frames: left and right use 2 * _buttonFrame, plus 1 while pressed; the middle
			// one uses 0 or 1 only in play and frame 2 otherwise. For example, a tutorial window
			// (2) with the right button held gives frame 5.
			_touch1.setFrame(_buttonFrame * 2 + ((_buttonPressed & 1) > 0 ? 1 : 0));
			_touch2.setFrame(_buttonFrame == 0 ? _buttonFrame + ((_buttonPressed & 2) > 0 ? 1 : 0) : 2);
			_touch3.setFrame(_buttonFrame * 2 + ((_buttonPressed & 4) > 0 ? 1 : 0));
			_touchBg.paint(g);
			_touch1.paint(g);
			_touch2.paint(g);
			_touch3.paint(g);

			if (!_pause && !isShownTutorialWindow) {
				// Key hints are drawn shifted down by 21/120 of the screen height and then moved
				// back, so their stored positions stay as the tutorial arrows use them; at height
				// 480 the shift is 84 px.
				for (i = 0; i < _controlKeys.length; i++) {
					_controlKeys[i].setPosition(_controlKeys[i].x, (_controlKeys[i].y + ((GameLogic.height * 21) / 120)));
					_controlKeys[i].paint(g);
					_controlKeys[i].setPosition(_controlKeys[i].x, (_controlKeys[i].y - ((GameLogic.height * 21) / 120)));
				}
				if (paintContinue && !_isPracticeCassanova) {
					GameLogic.icoContinue.setPosition((GameLogic.width - GameLogic.icoContinue.width) / 2, SCREEN_HEIGHT);
					GameLogic.icoContinue.paint(g);
				}
			}
			if (!_pause && !isShownTutorialWindow) {
				GameLogic.icoPause.setPosition(GameLogic.width - GameLogic.icoPause.width, _spriteUpBar.getHeight() + 1);
				GameLogic.icoPause.paint(g);
			}
		}
	}

	/**
	 * Zeroing _previousTime makes the first frame after resume only resync the clock, so the pause
	 * is not counted as elapsed time. The new state picks the entry or exit slide.
	 */
	@Override
	public void pauseGame(boolean p) {
		_pause = p;
		_previousTime = 0;
		isAnimateEntryPause = _pause;
		isAnimateExitPause = !_pause;
	}

    /**
     * Writes one slot through GameLogic.setRmsDataAt as a string. Where a case resets its field,
     * defaultData resets it before writing.
     */
    @Override
    public void save(int dataIndex, boolean defaultData) {
    	
    	switch (dataIndex) {
    	//TUTORIAL
		case 8:{ 
			// Stored as "1" or "0".
			if (defaultData) isTutorialCompleted = false;
							if (isTutorialCompleted)
								GameLogic.setRmsDataAt("1", dataIndex);
							else
								GameLogic.setRmsDataAt("0", dataIndex);
			
		}
			break;
    	//ACTIVE LEVEL
		case 1: {
			if (defaultData)	_activeLevel = 2;
			// Stored as decimal text.
			GameLogic.setRmsDataAt(String.valueOf(_activeLevel), dataIndex);
			}
			break;
		// HIGHSCORE CASANOVA MODE
		case 3: { 
					// The default writes 0; otherwise the total is first recomputed from the
					// per-level bests.
					if (defaultData)	_highscoreCassanovaMode = 0;
					else				updateHighscoreActualPoints();
					GameLogic.setRmsDataAt(String.valueOf(_highscoreCassanovaMode), dataIndex);
				 }
					break;
		// HIGHSCORE RESULTS
		case 4: {
					// Each entry is followed by ';', the last one included, as load expects.
					if (defaultData)	generateDefaultHighscoreResults();
					String strToSave = "";
					for (int i = 0; i < highscoreResults.length; i++) {
						strToSave += highscoreResults[i] + ";";
					}
					GameLogic.setRmsDataAt(strToSave, dataIndex);
				}
					break;
		// VIBRA ON/OFF SETTINGS
		case 2: {
			// Stores 1 only when vibration is allowed globally and switched on.
			if (GameLogic.globalVibraSettings) {
				if (GameLogic.vibra) {
					GameLogic.setRmsDataAt(String.valueOf(1), dataIndex);
				} else {
					GameLogic.setRmsDataAt(String.valueOf(0), dataIndex);
				}
			} else {
				GameLogic.setRmsDataAt(String.valueOf(0), dataIndex);
			}
		}
			break;
			
			// nick 
		case 6: {
			// ';' is the default nick; load uses the same value when nothing is stored.
			if (defaultData) GameLogic.smsNick = ";";
				GameLogic.setRmsDataAt(GameLogic.smsNick, dataIndex);
		}
			break;
			
			// last results casanova
		case 7: {
			// 60 values, each followed by ';', for example "0;0;...;0;" for the default.
			String dataToSave = "";
			if (defaultData) {
				dataToSave = "" + 0 + ";";
				for (int i = 1; i < resultsCassanovaMode.length; i++) {
					dataToSave += 0 + ";";
				}
			} else {
				dataToSave = "" + resultsCassanovaMode[0] + ";";
				for (int i = 1; i < resultsCassanovaMode.length; i++) {
					dataToSave += resultsCassanovaMode[i] + ";";
				}
			}
			GameLogic.setRmsDataAt(dataToSave, dataIndex);
			// Refreshes the running totals from the saved bests.
			updateHighscoreActualPoints();
		}
			break;
			
			// medals
		case 9: {
			String dataToSaveMedals = "";
			if (defaultData) {
				// Default 3 means no medal for every level.
				dataToSaveMedals = "" + 3 + ";";
				for (int i = 1; i < resultsMedals.length; i++) {
					dataToSaveMedals += 3 + ";";
				}
			} else {
				dataToSaveMedals = "" + resultsMedals[0] + ";";
				for (int i = 1; i < resultsMedals.length; i++) {
					dataToSaveMedals += resultsMedals[i] + ";";
				}
			}
			GameLogic.setRmsDataAt(dataToSaveMedals, dataIndex);
		}
			break;


		default:
			// Unknown slots are cleared with an empty string.
			GameLogic.setRmsDataAt("", dataIndex);
			break;
    	}
    }
    @Override
    public void load(int dataIndex, boolean defaultData) {
        // With defaultData each field gets its default without reading storage; otherwise the slot
        // is read and parsed.
        if (defaultData) {            
            switch (dataIndex) {
            case 8: 	isTutorialCompleted = false;
            break;
    		case 1: 	_activeLevel = 2; 
    					// Also clears the menu selection.
    					selectedMenuInCasanova = -1;			
    		break;
    		case 3: 	_highscoreCassanovaMode = 0;			
    		break;
    		case 4: 	generateDefaultHighscoreResults();
    		break;
    		case 2: 	GameLogic.vibra = false;
    		break;
    		case 6: 	GameLogic.smsNick = ";";
    		break;
    		case 7: {
    						for (int i = 0; i < resultsCassanovaMode.length; i++) {
    							resultsCassanovaMode[i] = 0;
    						}
    						updateHighscoreActualPoints();
    		}
    		break;
    		case 9: {
    		for (int i = 0; i < resultsMedals.length; i++) {
    			resultsMedals[i] = 3;
    		}
    		}
    		break;
            default:
                break;
            }
        } else { 
        	switch (dataIndex) {
        	case 8 : { int tutCopleted = GameLogic.getRmsDataAtAsInt(dataIndex);
        	if (tutCopleted == 0) {
					isTutorialCompleted = false;
				} else {
					isTutorialCompleted = true;
				}
        	}
        	break;
        	// active level
        	case 1: {
        				_activeLevel = GameLogic.getRmsDataAtAsInt( dataIndex);
        				// 0 is treated as nothing stored and becomes the default 2.
        				if (_activeLevel == 0) 	_activeLevel = 2;
        			}
        	break;	
        	// highscore
        	case 3: {
        			_highscoreCassanovaMode = GameLogic.getRmsDataAtAsInt(dataIndex);
        			}
			break;
			// highscore results, separated by ";"
        	case 4: {
        				int i;
			    		// Splits at ';': field i runs from after the previous separator to the
			    		// next one, so "XYZ;2000000;" gives "XYZ" then "2000000". The string needs
			    		// a separator after every one of the 20 fields; a missing one makes
			    		// indexOf return -1 and substring throw.
			    		String dataString = GameLogic.getRmsDataAt(dataIndex);
						int lastSeparator = -1;
			    		for (i = 0; i < highscoreResults.length; i++) {
			    			int nextSeparator = dataString.indexOf(";", lastSeparator+1);
			    			highscoreResults[i] =  dataString.substring(lastSeparator+1, nextSeparator);
			    			lastSeparator = nextSeparator;
			    		}
			    		for (i = 0; i < highscoreResults.length; i++) {
			    		}
			    			}
        	break;	
			// vibra
        	case 2: {
        		// A stored 1 turns vibra on, anything else leaves it off.
        		GameLogic.vibra = GameLogic.getRmsDataAtAsInt(dataIndex) == 1;
        	}
        	break;	
        	// sms nick
        	case 6: {
				// No stored nick falls back to ';'.
				GameLogic.smsNick = GameLogic.getRmsDataAt(dataIndex);   				
				if (GameLogic.smsNick == null) GameLogic.smsNick = ";";			
			}			
        	break;	
        	// last results casanova
        	case 7: {
				// Same split as slot 4, with each field parsed as an int; text that is not a
				// number makes parseInt throw NumberFormatException.
				String dataFromRMS = GameLogic.getRmsDataAt(dataIndex);
				int lastSeparator = -1;
	    		for (int i = 0; i < resultsCassanovaMode.length; i++) {
	    			int nextSeparator = dataFromRMS.indexOf(";", lastSeparator+1);
	    			resultsCassanovaMode[i] = Integer.parseInt( dataFromRMS.substring(lastSeparator+1, nextSeparator));
	    			lastSeparator = nextSeparator;
	    		}
	    		updateHighscoreActualPoints();
        	}
			break;	
			// медали
        	case 9: {
        		// Same split and parse for the 60 medal codes.
        		String dataFromRMSMedals = GameLogic.getRmsDataAt(dataIndex);
				int lastSeparator = -1;
	    		for (int i = 0; i < resultsMedals.length; i++) {
	    			int nextSeparator = dataFromRMSMedals.indexOf(";", lastSeparator+1);
	    			resultsMedals[i] = Integer.parseInt( dataFromRMSMedals.substring(lastSeparator+1, nextSeparator));
	    			lastSeparator = nextSeparator;
	    		}
        	}
    		break;	
    	        default:
                break;
            }
        }
    }

	/**
	 * Advances one frame. Paused, it only runs the pause slide. Otherwise it measures the elapsed
	 * milliseconds and runs either the result count-up or the game: clouds, menu camera, bird,
	 * tutorial steps, intro scroll, power-up timers, icons, fight, bounce, lane change, fall,
	 * floor recycling, collisions, effects and the endless floor rotation. Several branches return
	 * early, which skips all later steps for that frame.
	 */
	@Override
	public void think()
	{

		// Counts paused frames too.
		_frameCounter++;

		if (_pause)
		{
			if (isAnimateEntryPause || isAnimateExitPause)
			{
				entryPauseMenu();
			}
		}
		else
		{

			_actualTime = System.currentTimeMillis();
			// The first frame after init or a pause only records the clock.
			if (_previousTime == 0)
			{
				_previousTime = _actualTime;
			}
			else
			{
				long time = _actualTime - _previousTime;
				// A gap of a second or more is replaced by the mean frame time. For example,
				// _meanRefreshTime 4080 after 100 frames turns a 2 s stall into 40 ms, so one long
				// stall moves the scene like a normal frame.
				if (time >= 1000)
				{
					time = (_meanRefreshTime / _frameCounter);
				}
				else
				{
					_meanRefreshTime += time;
				}

				_previousTime = _actualTime;
				if (_isShowGameStatistic && (_mode == 2 || _mode == 256))
				{

					// START waits one second and recomputes the percentage and medal on each
					// frame.
					if (_statCurrentState == STATE_START)
					{
						_statTimeCounter += time;

						if (_statTimeCounter > 1000)
						{
							_statCurrentState = STATE_TIME;
							_statTimeCounter = 0;
						}

						girlsPercent = 0;
						// No girls in the level leaves 0%.
						if (_numberOfGirlsInLevel > 0)
						{
							girlsPercent = _statGirls * 100 / _numberOfGirlsInLevel;
						}

						// 80-89% is bronze, 90-94% silver and 95% or more gold; the stored medal
						// only changes to a better, lower code. For example, 9 of 10 girls is 90%
						// and silver, but a stored gold stays.
						if (girlsPercent >= 80 && girlsPercent < 90)
						{
							if (resultsMedals[_level] >= 2)
							{
								resultsMedals[_level] = 2;
							}
							currentMedal = 2;
						}
						else if (girlsPercent >= 90 && girlsPercent < 95)
						{
							if (resultsMedals[_level] >= 1)
							{
								resultsMedals[_level] = 1;
							}
							currentMedal = 1;
						}
						else if (girlsPercent >= 95)
						{
							if (resultsMedals[_level] >= 0)
							{
								resultsMedals[_level] = 0;
							}
							currentMedal = 0;
						}
						else
						{
							currentMedal = 3;
						}
					}

					if (_statCurrentState == STATE_TIME)
					{
						// TIME: on each frame more than 20 ms after the last step, one second of
						// remaining time becomes TIME_TO_SCORE points, so 37 s left gives 74
						// points over 37 steps. With no whole second left it waits another second,
						// then goes to END.
						int gameTimeIsSec = (int)(_maxTimeForLevel / 1000);

						if (gameTimeIsSec <= 0)
						{
							_statTimeCounter += time;

							if (_statTimeCounter > 1000)
							{
								_statCurrentState = STATE_END;
								_statTimeCounter = 0;
							}
						}
						else
						{
							_statTimeCounter += time;
							if (_statTimeCounter > 20)
							{
								_maxTimeForLevel -= 1000;
								score += TIME_TO_SCORE;
								_statTimeCounter = 0;
							}
						}
					}

					// END runs on every frame; the leftover seconds are 0 by now, so only the
					// best-score update matters. A better run replaces this level's best and
					// shifts the total by the difference: best 1000, total 5000 and a new 1400
					// give a total of 5400.
					if (_statCurrentState == STATE_END)
					{
						int gameTimeIsSec = (int)(_maxTimeForLevel / 1000);

						_maxTimeForLevel = 0;
						score += gameTimeIsSec * TIME_TO_SCORE;

						if (score > resultsCassanovaMode[_level])
						{
							// A zero total is first set to this level's old best, so the update
							// leaves the total equal to the new score.
							if (_highscoreCassanovaMode == 0)
							{
								_highscoreCassanovaMode = resultsCassanovaMode[_level];
							}
							_highscoreCassanovaMode = _highscoreCassanovaMode - resultsCassanovaMode[_level] + score;
							resultsCassanovaMode[_level] = score;
						}
					}

				}

				else
				{

					if (_isShowGameStatistic && (_mode & 4) > 0)
					{
						seed = System.currentTimeMillis();
					}

					_iter++;

					// Clouds drift left: cloud 0 one pixel every frame, the others only when _iter
					// is odd. A cloud fully past the left edge restarts 0 to 29 px beyond the
					// right edge.
					if (_spriteCloud != null)
					{

						for (int i = 0; i < _spriteCloud.length; i++)
						{

							if ((_spriteCloud[i].getX() + _spriteCloud[i].getWidth()) < 0)
							{
								_spriteCloud[i].setPosition(GameLogic.width + rand.nextInt(30), _spriteCloud[i].getY());
							}
							_spriteCloud[i].setPosition((_spriteCloud[i].getX() - ((i == 0) ? 1 : (_iter % 2))), _spriteCloud[i].getY());
						}
					}

					// Menu clouds move the same way.
					if (IphoneStyleMenu.spriteCloudMenu != null)
					{

						for (int i = 0; i < IphoneStyleMenu.spriteCloudMenu.length; i++)
						{

							if ((IphoneStyleMenu.spriteCloudMenu[i].getX() + IphoneStyleMenu.spriteCloudMenu[i].getWidth()) < 0)
							{
								IphoneStyleMenu.spriteCloudMenu[i].setPosition(GameLogic.width + rand.nextInt(30), IphoneStyleMenu.spriteCloudMenu[i].getY());
							}
							IphoneStyleMenu.spriteCloudMenu[i].setPosition((IphoneStyleMenu.spriteCloudMenu[i].getX() - ((i == 0) ? 1 : (_iter % 2))),
								IphoneStyleMenu.spriteCloudMenu[i].getY());

						}
					}

					// Menu background: blocks and clouds move linearly from start to end over
					// _maxTimeAnimateCamera (4000 ms) and back, so after 1000 ms a block is a
					// quarter of the way. Passing an end flips the direction and restarts the
					// timer. Nothing else runs in this mode.
					if (_mode == 3)
					{

						_actualTimeAnimateCamera += time;
						int timeCamera = _maxTimeAnimateCamera - _actualTimeAnimateCamera;
						if (_isCameraDown)
						{
							for (int i = 0; i < _spriteBlocks.length; i++)
							{

								// On the way back the fraction uses the time left, so the block
								// returns toward its start.
								int tempY = _startBlocksPosY[i] + (_endBlocksPosY[i] - _startBlocksPosY[i]) * (timeCamera) / _maxTimeAnimateCamera;
								if (tempY < _startBlocksPosY[i])
								{
									_isCameraDown = false;
								}
								_spriteBlocks[i].setPosition(_spriteBlocks[i].getX(), tempY);
							}

							if (_spriteCloud != null)
							{

								for (int i = 0; i < _spriteCloud.length; i++)
								{

									int tempY = _startCloudPosY[i] + (_endCloudPosY[i] - _startCloudPosY[i]) * (timeCamera) / _maxTimeAnimateCamera;
									_spriteCloud[i].setPosition(_spriteCloud[i].getX(), tempY);
								}
							}
							if (!_isCameraDown)
							{
								_actualTimeAnimateCamera = 0;
							}
							return;
						}

						for (int i = 0; i < _spriteBlocks.length; i++)
						{
							int tempY = _startBlocksPosY[i] + (_endBlocksPosY[i] - _startBlocksPosY[i]) * (_actualTimeAnimateCamera) / _maxTimeAnimateCamera;
							if (tempY > _endBlocksPosY[i])
							{
								_isCameraDown = true;
							}
							_spriteBlocks[i].setPosition(_spriteBlocks[i].getX(), tempY);
						}

						if (_spriteCloud != null)
						{

							for (int i = 0; i < _spriteCloud.length; i++)
							{
								int tempY = _startCloudPosY[i] + (_endCloudPosY[i] - _startCloudPosY[i]) * (_actualTimeAnimateCamera) / _maxTimeAnimateCamera;
								_spriteCloud[i].setPosition(_spriteCloud[i].getX(), tempY);
							}
						}
						if (_isCameraDown)
						{
							_actualTimeAnimateCamera = 0;
						}
						return;
					}

					// The bird flies right one pixel per frame and is hidden past _endBirdX.
					int actualPositionBirdX = _spriteBird.getX();
					actualPositionBirdX++;
					if (actualPositionBirdX > _endBirdX)
					{
						_spriteBird.setVisible(false);
					}
					_spriteBird.setPosition(actualPositionBirdX, _spriteBird.getY());
					_spriteBird.nextFrame();

					if (_isPracticeCassanova)
					{

						// Fall progress opens the controls hint at -95 px and the kiss hint at
						// -385 px.
						if (_shiftOfLayersY <= -95 && _practiceCassanovaState == PRACTICE_CAS_START)
						{
							_practiceCassanovaState = PRACTICE_CAS_CONTROLS;
						}
						if (_shiftOfLayersY <= -385 && _practiceCassanovaState == PRACTICE_CAS_CONTROLS)
						{
							_practiceCassanovaState = PRACTICE_CAS_KISS;
						}

						// Arrows bob only once their step's window has been set up, that is, when
						// the previous step equals the current one.
						if (_practiceCassanovaState == PRACTICE_CAS_TARGET_GAME && _previousCassanovaState == PRACTICE_CAS_TARGET_GAME
								|| _practiceCassanovaState == PRACTICE_CAS_TIMMER && _previousCassanovaState == PRACTICE_CAS_TIMMER
								|| _practiceCassanovaState == PRACTICE_CAS_PAUSE && _previousCassanovaState == PRACTICE_CAS_PAUSE)

						{
							// Vertical bob between the two bounds; the direction flips past either
							// one.
							_spriteArrows[0].setPosition(_spriteArrows[0].getX(), _spriteArrows[0].getY() + (_arrowShiftLeft[0] ? -1 : 1));
							if (_spriteArrows[0].getY() > _arrowsShiftPositions[0] || _spriteArrows[0].getY() < _arrowsShiftPositions[1])
							{
								_arrowShiftLeft[0] = !_arrowShiftLeft[0];
							}
						}

						if (_practiceCassanovaState == PRACTICE_CAS_KISS && _previousCassanovaState == PRACTICE_CAS_KISS)
						{
							for (int i = 0; i < _spriteArrows.length; i++)
							{
								// Kiss arrows bob horizontally, each within its own pair of x
								// bounds.
								_spriteArrows[i].setPosition(_spriteArrows[i].getX() + (_arrowShiftLeft[i] ? -1 : 1), _spriteArrows[i].getY());
								if (_spriteArrows[i].getX() < _arrowsShiftPositions[i * 2] || _spriteArrows[i].getX() > _arrowsShiftPositions[i * 2 + 1])
								{
									_arrowShiftLeft[i] = !_arrowShiftLeft[i];
								}
							}
						}

						if (_practiceCassanovaState == PRACTICE_CAS_AFTER_KISS && _previousCassanovaState == PRACTICE_CAS_AFTER_KISS)
						{
							for (int i = 0; i < 2; i++)
							{
								_spriteArrows[i].setPosition(_spriteArrows[i].getX(), _spriteArrows[i].getY() + (_arrowShiftLeft[i] ? -1 : 1));
								if (_spriteArrows[i].getY() > _arrowsShiftPositions[i * 2] || _spriteArrows[i].getY() < _arrowsShiftPositions[i * 2 + 1])
								{
									_arrowShiftLeft[i] = !_arrowShiftLeft[i];
								}
							}
						}

						// When the practice landing text appears: no kiss fails, while one or two
						// kisses succeed in instant or multiplayer mode and lead to the one-kiss
						// step in career. Three or more are handled when the catcher walks off.
						if (_isShowCongratulations)
						{
							if (_statGirls == 0)
							{
								_practiceCassanovaState = PRACTICE_CAS_FAILURE;
							}
							else if (_statGirls > 0 && _statGirls < 3)
							{
								if (GameLogic.gameMode == 256 || (GameLogic.gameMode & 4) > 0)
								{
									_practiceCassanovaState = PRACTICE_CAS_SUCCESS;
								}
								else
								{
									_practiceCassanovaState = PRACTICE_CAS_ONE_KISS;
								}
							}
						}
						// The hint window is set up once per step change.
						if (_previousCassanovaState != _practiceCassanovaState)
						{

							_previousCassanovaState = _practiceCassanovaState;

							// each tutorial state shows its own hint window
							switch (_practiceCassanovaState)
							{

							case PRACTICE_CAS_WELCOME:
								// Standard placement: just above the bottom icons.
								_positionContanierPracticeY = SCREEN_HEIGHT - _contanierPractice.getHeight() - (GameLogic.icons.getHeight()) - 2;
								_contanierPractice.setText(GameLogic.strings[100], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;
								break;

							case PRACTICE_CAS_TARGET_GAME:

								_positionContanierPracticeY = SCREEN_HEIGHT - _contanierPractice.getHeight() - (GameLogic.icons.getHeight()) - 2;

								_contanierPractice.setText(GameLogic.strings[101], null, 1, GameLogic.font, _gFont, 20);

								isShownTutorialWindow = true;
								_isFreezePractice = true;
								_spriteArrows[0].setFrame(3);
								_spriteArrows[0].setVisible(true);
								// Arrow under the heart, bobbing between 5 and 10 px below it.
								_spriteArrows[0].setPosition((_spriteHeartOnBar.getX() + _spriteHeartOnBar.getWidth() / 2) - _spriteArrows[0].getWidth() / 2,
									_spriteHeartOnBar.getY() + _spriteHeartOnBar.getHeight() + 6);
								_arrowsShiftPositions = new int[]
									{_spriteHeartOnBar.getY() + _spriteHeartOnBar.getHeight() + 10, _spriteHeartOnBar.getY() + _spriteHeartOnBar.getHeight() + 5};
								_arrowShiftLeft = new boolean[1];
								break;

							case PRACTICE_CAS_START:

								_positionContanierPracticeY = SCREEN_HEIGHT - _contanierPractice.getHeight() - (GameLogic.icons.getHeight()) - 2;
								_contanierPractice.setText(GameLogic.strings[102], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;
								break;

							case PRACTICE_CAS_CONTROLS:

								_positionContanierPracticeY = SCREEN_HEIGHT - _contanierPractice.getHeight() - (GameLogic.icons.getHeight()) - 2;
								_contanierPractice.setText(GameLogic.strings[103], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;
								break;

							case PRACTICE_CAS_KISS:

								// The kiss hint sits just under the first person in a taller box.
								// Arrows point at that person from both sides and at a control
								// key, bobbing within x ranges computed around _controlKeys[1].
								_positionContanierPracticeY = _spritePeople[0].getY() + _spritePeople[0].getHeight() - 12;
								_contanierPractice.setSize(_contanierPractice.getWidth(), 108);
								_contanierPractice.setText(GameLogic.strings[104], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;
								_arrowsShiftPositions = new int[]
									{_spritePeople[0].getX() - _spriteArrows[0].getWidth() - 6, _spritePeople[0].getX() - _spriteArrows[0].getWidth() - 3,
											_spritePeople[0].getX() + _spritePeople[0].getWidth() + 3, _spritePeople[0].getX() + _spritePeople[0].getWidth() + 6,
											_controlKeys[1].getX() - _spriteArrows[0].getWidth() - 6, _controlKeys[1].getX() - _spriteArrows[0].getWidth() - 3,
											_controlKeys[1].getX() + _controlKeys[1].getWidth() + 3, _controlKeys[1].getX() + _controlKeys[1].getWidth() + 6};
								_arrowShiftLeft = new boolean[]
									{true, false, true, false};
								_spriteArrows[0].setPosition(_arrowsShiftPositions[1],
									_spritePeople[0].getY() + _spritePeople[0].getHeight() / 2 - _spriteArrows[0].getHeight() / 2);
								_spriteArrows[0].setFrame(0);
								_spriteArrows[1].setPosition(_arrowsShiftPositions[2],
									_spritePeople[0].getY() + _spritePeople[0].getHeight() / 2 - _spriteArrows[1].getHeight() / 2);
								_spriteArrows[1].setFrame(1);
								_spriteArrows[2].setPosition(_arrowsShiftPositions[5],
									_controlKeys[0].getY() + _controlKeys[0].getHeight() / 2 - _spriteArrows[2].getHeight() / 2);
								_spriteArrows[2].setFrame(0);
								_spriteArrows[3].setPosition(_arrowsShiftPositions[6],
									_controlKeys[0].getY() + _controlKeys[0].getHeight() / 2 - _spriteArrows[3].getHeight() / 2);
								_spriteArrows[3].setFrame(1);
								for (int i = 0; i < _spriteArrows.length; i++)
								{
									_spriteArrows[i].setVisible(true);
								}
								break;

							case PRACTICE_CAS_AFTER_KISS:

								_positionContanierPracticeY = SCREEN_HEIGHT - _contanierPractice.getHeight() - (GameLogic.icons.getHeight()) - 2;
								_contanierPractice.setText(GameLogic.strings[105], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;
								_spriteArrows[0].setFrame(3);
								_spriteArrows[0].setVisible(true);
								_spriteArrows[0].setPosition((_spriteHeartOnBar.getX() + _spriteHeartOnBar.getWidth() / 2) - _spriteArrows[0].getWidth() / 2,
									_spriteHeartOnBar.getY() + _spriteHeartOnBar.getHeight() + 6);
								_spriteArrows[1].setFrame(3);
								_spriteArrows[1].setVisible(true);
								// Second arrow at the top right under the bar, where draw places
								// the pause icon.
								_spriteArrows[1].setPosition(GameLogic.width - _spriteArrows[1].getWidth(), _spriteUpBar.getHeight() + 1);
								_arrowsShiftPositions = new int[]
									{_spriteHeartOnBar.getY() + _spriteHeartOnBar.getHeight() + 10, _spriteHeartOnBar.getY() + _spriteHeartOnBar.getHeight() + 5,
											_spriteUpBar.getHeight() + 5, _spriteUpBar.getHeight()};
								for (int i = 0; i < _arrowsShiftPositions.length; i++)
								{

								}
								_arrowShiftLeft = new boolean[2];
								break;

							case PRACTICE_CAS_TIMMER:

								_positionContanierPracticeY = SCREEN_HEIGHT - _contanierPractice.getHeight() - (GameLogic.icons.getHeight()) - 2;
								_contanierPractice.setText(GameLogic.strings[106], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;
								_spriteArrows[0].setFrame(3);
								_spriteArrows[0].setVisible(true);
								// Single arrow under the up bar, left of the screen middle,
								// bobbing by 5 px.
								_spriteArrows[0].setPosition(GameLogic.halfWidth - _gFont.getWidth() * 2, _spriteUpBar.getHeight());
								_arrowsShiftPositions = new int[]
									{_spriteUpBar.getHeight() + 5, _spriteUpBar.getHeight()};
								_arrowShiftLeft = new boolean[]
									{true};
								break;

							case PRACTICE_CAS_PAUSE:

								// The pause hint sits above an arrow that points down at the
								// bottom left icon.
								_positionContanierPracticeY = SCREEN_HEIGHT - GameLogic.icons.getHeight() - _spriteArrows[0].getHeight() - 10 - _contanierPractice.getHeight()
									- 2;
								_contanierPractice.setText(GameLogic.strings[107], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;
								_spriteArrows[0].setFrame(2);
								_spriteArrows[0].setVisible(true);
								_spriteArrows[0].setPosition((GameLogic.icons.getWidth() / 2) - _spriteArrows[0].getWidth() / 2,
									SCREEN_HEIGHT - GameLogic.icons.getHeight() - _spriteArrows[0].getHeight() - 9);

								_arrowsShiftPositions = new int[]{SCREEN_HEIGHT - GameLogic.icons.getHeight() - _spriteArrows[0].getHeight() - 5,

								SCREEN_HEIGHT - GameLogic.icons.getHeight() - _spriteArrows[0].getHeight() - 10};

								_arrowShiftLeft = new boolean[]
									{true};

								break;

							case PRACTICE_CAS_3GIRLS:

								_positionContanierPracticeY = SCREEN_HEIGHT - _contanierPractice.getHeight() - (GameLogic.icons.getHeight()) - 2;
								_contanierPractice.setText(GameLogic.strings[108], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;

								break;

							case PRACTICE_CAS_SUCCESS:

								// Result steps use the lower half of the screen.
								_positionContanierPracticeY = GameLogic.halfHeight;
								_contanierPractice.setSize(_contanierPractice.getWidth(), GameLogic.halfHeight - GameLogic.icons.getHeight() - 2);
								_contanierPractice.setText(GameLogic.strings[109], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;

								break;

							case PRACTICE_CAS_FAILURE:

								_positionContanierPracticeY = GameLogic.halfHeight;
								_contanierPractice.setSize(_contanierPractice.getWidth(), GameLogic.halfHeight - 80);
								_contanierPractice.setText(GameLogic.strings[110], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;

								break;

							case PRACTICE_CAS_ONE_KISS:

								_positionContanierPracticeY = GameLogic.halfHeight;
								_contanierPractice.setSize(_contanierPractice.getWidth(), GameLogic.halfHeight - 80);
								_contanierPractice.setText(GameLogic.strings[111], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;

								break;

								default:
									break;
							}
						}

						// Frozen while a hint is open.
						if (_isFreezePractice)
						{
							return;
						}
					}

					// While the welcome window or the start-up tip is open, nothing moves.
					if (_isShowMultiplayerWelcome || (isShowTipOnStartUp && _mode == 2))
						;

					else
					{

						if (_isFirstAnimateShiftOfAll || _isPlayerCommingOnRoof || _isPlayerStartJump)
						{
						}

						if (!isShownTutorialWindow)
						{

							// Intro: the roof and all scenery rise by calulateShift(200, time)
							// each frame. When the step would carry the roof to
							// START_POSITION_ON_ROOF_Y, the step is recomputed from the overshoot
							// and the intro ends, except in practice, where the welcome or target
							// hint opens first. The lenses are hidden then and the player's rest
							// height is recorded.
							if (_isFirstAnimateShiftOfAll)
							{

								_shiftYGlobal = calulateShift(200L, time);

								if ((_spriteRoof.getY() - _shiftYGlobal) <= START_POSITION_ON_ROOF_Y)
								{
									_shiftYGlobal = START_POSITION_ON_ROOF_Y - (_spriteRoof.getY() - _shiftYGlobal);

									if (_mode == 2 && _isPracticeCassanova)
									{

										// A practice entry with the tool tip flag cleared shows
										// the target hint and sets the flag; otherwise the welcome
										// comes first.
										if (!GameLogic.isShowToolTipOnStartup)
										{
											_practiceCassanovaState = PRACTICE_CAS_TARGET_GAME;
											GameLogic.isShowToolTipOnStartup = true;
										}
										else
										{
											_practiceCassanovaState = PRACTICE_CAS_WELCOME;
										}
									}
									else
									{
										_isFirstAnimateShiftOfAll = false;
									}

									if (_spritesLens != null)
									{
										for (int i = 0; i < _spritesLens.length; i++)
										{
											_spritesLens[i].setVisible(false);
										}
									}

									_optimalPositionOfPlayerY = _playerSprite.getY();

									// Endless modes open the welcome window once the roof is in
									// place.
									if (_isPlayerCommingOnRoof && !_isFirstAnimateShiftOfAll && ((_mode & 4) > 0 || _mode == 256)
										&& !_isShowMultiplayerWelcome && !_isAfterShowMultiplayerWelcome)
									{
										_isShowMultiplayerWelcome = true;
									}

								}

								_spriteRoof.setPosition(_spriteRoof.getX(), _spriteRoof.getY() - _shiftYGlobal);
								_playerSprite.setPosition(_playerSprite.getX(), _playerSprite.getY() - _shiftYGlobal);

								_spriteBird.setPosition(_spriteBird.getX(), _spriteBird.getY() - _shiftYGlobal);

								updateFloor(_shiftOfLayersX, (_floorY - _shiftYGlobal));
								if (_spriteSign != null)
								{
									_spriteSign.setPosition(_spriteSign.getX(), _spriteSign.getY() - _shiftYGlobal);
								}
								if (_spriteTree != null)
								{
									_spriteTree.setPosition(_spriteTree.getX(), _spriteTree.getY() - _shiftYGlobal);
								}

								shiftPositionsOfFloorsY(_shiftYGlobal);

								if (_spriteCloud != null)
								{
									for (int i = 0; i < _spriteCloud.length; i++)
									{
										_spriteCloud[i].setPosition(_spriteCloud[i].getX(), _spriteCloud[i].getY() - _shiftYGlobal);
									}
								}

								int bootomOfRoof = _spriteRoof.getY() + _spriteRoof.getHeight();

								// Objects are placed from the building's left window and the roof
								// bottom on each frame.
								for (int j = 0; j < _spritePeople.length; j++)
								{
									if (_spritePeople[j] != null)
									{
										_spritePeople[j].setPositionFromLeftWindowAnd(_spriteBuilding[1].getX(), bootomOfRoof);
									}
								}

								if (_spriteAllwaysTested.length != 0)
								{
									for (int j = 0; j < _spriteAllwaysTested.length; j++)
									{
										_spriteAllwaysTested[j].setPositionFromLeftWindowAnd(_spriteBuilding[1].getX(), bootomOfRoof);
									}
								}
								for (int k = 0; k < _spriteBlocks.length; k++)
								{
									_spriteBlocks[k].setPosition(_spriteBlocks[k].getX(), _spriteBlocks[k].getY() - _shiftYGlobal);
								}

								for (int k = 0; k < _spritesReflections.length; k++)
								{
									_spritesReflections[k].setPosition(_spritesReflections[k].getX(), _spritesReflections[k].getY() - _shiftYGlobal);
								}

								long roofPercent = ((START_POSITION_ON_ROOF_Y + 320 - _spriteRoof.getY()) * 100) / 320;
								int shiftBuilding = (int)((DISTANCE_SHIFT_BUILDING * roofPercent) / 100L);

								// While the lenses show, the sun moves at half the scroll and the
								// second point at five times it, and each lens is placed again on
								// the new line.
								if (_spritesLens != null)
								{
									if (_spritesLens[0].isVisible())
									{
										_sunY -= (_shiftYGlobal / 2);

										_invisiblePointPositionY += (_shiftYGlobal * 5);

										for (int k = 0; k < _spritesLens.length; k++)
										{
											_spritesLens[k].setRefPixelPosition(_spritesLens[k].getRefPixelX(), calculateYPositionOfLens(k));
										}
									}
								}

								if (_spriteHitIcon != null)
								{
									_spriteHitIcon.setPosition(_spriteHitIcon.getX(), _spriteHitIcon.getY() - _shiftYGlobal);
								}
								if (_spriteKissIcon != null)
								{
									_spriteKissIcon.setPosition(_spriteKissIcon.getX(), _spriteKissIcon.getY() - _shiftYGlobal);
								}
								if (_spriteJackPotIcon != null)
								{
									_spriteJackPotIcon.setPosition(_spriteJackPotIcon.getX(), _spriteJackPotIcon.getY() - _shiftYGlobal);
								}
								if (_spriteHearthIcon != null)
								{
									_spriteHearthIcon.setPosition(_spriteHearthIcon.getX(), _spriteHearthIcon.getY() - _shiftYGlobal);
								}
								if (_spriteCatIcon != null)
								{
									_spriteCatIcon.setPosition(_spriteCatIcon.getX(), _spriteCatIcon.getY() - _shiftYGlobal);
								}
								
								if( _spriteLovePotionIcon != null )
								{
									_spriteLovePotionIcon.setPosition(_spriteLovePotionIcon.getX(), _spriteLovePotionIcon.getY() - _shiftYGlobal);
								}

								if (_spriteDogIcon != null)
								{
									_spriteDogIcon.setPosition(_spriteDogIcon.getX(), _spriteDogIcon.getY() - _shiftYGlobal);
								}
								if (_spriteImmunityIcon != null)
								{
									_spriteImmunityIcon.setPosition(_spriteImmunityIcon.getX(), _spriteImmunityIcon.getY() - _shiftYGlobal);
								}
								if (_spriteTurboIcon != null)
								{
									_spriteTurboIcon.setPosition(_spriteTurboIcon.getX(), _spriteTurboIcon.getY() - _shiftYGlobal);
								}
								// Still waiting on the roof.
								_isPlayerCommingOnRoof = true;

								return;
							}

							// Timers run only during the fall and stop once the player has landed
							// or the congratulation shows.
							if (_isPlayerFallingDown && !_isPlayerHitFloor && !_isShowCongratulations)
							{

								if (_mode == 2)
								{
									// Career clock; at zero the time-out text is wrapped and the
									// frame ends.
									_maxTimeForLevel -= time;
									if (_maxTimeForLevel <= 0)
									{
										_maxTimeForLevel = 0;
										isTimeEnd = true;

										txtTimeIsEnd = Container.wrapText(GameLogic.strings[67], GameLogic.width, _gFont);
										for (int i = 0; i < txtTimeIsEnd.length; i++)
										{
											txtTimeIsEnd[i] = txtTimeIsEnd[i].trim();
										}

										return;
									}
								}

								// Immunity lasts _immunityMaxTime (10 s). Its effect is hidden
								// from 7.0 to 7.5, 8.0 to 8.5 and 9.0 to 9.5 s, so it blinks
								// before ending.
								if (_isImmunity)
								{
									_immunityActualTime += time;
									if (_immunityActualTime > _immunityMaxTime)
									{
										_isImmunity = false;
										_immunityActualTime = 0;
										_spriteImmunityFX.setVisible(false);
									}
									else if ((_immunityActualTime > 7000 && _immunityActualTime < 7500) || (_immunityActualTime > 8000 && _immunityActualTime < 8500)
										|| (_immunityActualTime > 9000 && _immunityActualTime < 9500))
									{
										_spriteImmunityFX.setVisible(false);
									}
									else
									{
										_spriteImmunityFX.setVisible(true);
									}
									_spriteImmunityFX.nextFrame();
									_spriteImmunityFX.setPosition(_playerSprite.getX() + 2, _playerSprite.getY() + 3);
								}

								// Love potion uses the same timing; "x2" blinks in the same
								// windows.
								if (_isLovePotion)
								{
									_lovePotionActualTime += time;
									if (_lovePotionActualTime > _lovePotionMaxTime)
									{
										_isLovePotion = false;
										_lovePotionActualTime = 0;
										_isDrawx2OnHearth = false;
									}
									else if ((_lovePotionActualTime > 7000 && _lovePotionActualTime < 7500) || (_lovePotionActualTime > 8000 && _lovePotionActualTime < 8500)
										|| (_lovePotionActualTime > 9000 && _lovePotionActualTime < 9500))
									{
										_isDrawx2OnHearth = false;
									}
									else
									{
										_isDrawx2OnHearth = true;
									}
								}

								if (_isTurbo)
								{
									_turboActualTime += time;
									if (_turboActualTime > _turboMaxTime)
									{
										_isTurbo = false;
										_turboActualTime = 0;
									}
								}
							}

							if (_isShowIcon)
							{

								// First frame of an icon: the accepted object's type picks the
								// icon and sound. Hits keep it for _showIconMaxTime, kisses and
								// pick-ups for MAX_TIME_KISS_ICON.
								if (_actualTimeKissIcon == 0)
								{

									_actualTimeKissIcon += time;
									int type;
									if (isLastOZI)
									{
										type = _spriteAllwaysTested[_lastNumberOfAcceptOZI].getType();
									}
									else
									{
										type = _spritePeople[_lastNumberOfAcceptOCI].getType();
									}
									hideIcons();
									switch (type)
									{

									case InteractionObject.BULLY:
										_spriteHitIcon.setVisible(true);
										_maxTimeKissIcon = _showIconMaxTime;
										GameLogic.playFx(GameLogic.soundBalcony);
										break;
									case InteractionObject.GIRL:
										_spriteKissIcon.setVisible(true);
										_maxTimeKissIcon = MAX_TIME_KISS_ICON;
										GameLogic.playFx(GameLogic.soundKiss[rand.nextInt(3)]);
										break;

									case InteractionObject.DOG:
										_spriteDogIcon.setVisible(true);
										_maxTimeKissIcon = _showIconMaxTime;
										GameLogic.playFx(GameLogic.soundCatDog);
										break;

									case InteractionObject.JACKPOT:
										_spriteJackPotIcon.setVisible(true);
										_maxTimeKissIcon = MAX_TIME_KISS_ICON;
										GameLogic.playFx(GameLogic.soundMoney);
										break;

									case InteractionObject.CAT:
										_spriteCatIcon.setVisible(true);
										_maxTimeKissIcon = _showIconMaxTime;
										GameLogic.playFx(GameLogic.soundCatDog);
										break;

									case InteractionObject.IMMUNITY:
										_spriteImmunityIcon.setVisible(true);
										_maxTimeKissIcon = MAX_TIME_KISS_ICON;
										GameLogic.playFx(GameLogic.soundLaugh[0]);
										break;
								
									
									case InteractionObject.LOVE_POTION:
										_spriteLovePotionIcon.setVisible(true);
										_maxTimeKissIcon = MAX_TIME_KISS_ICON;
										GameLogic.playFx(GameLogic.soundLaugh[0]);
										break;
										
									case InteractionObject.HEART:
										_spriteHearthIcon.setVisible(true);
										_maxTimeKissIcon = MAX_TIME_KISS_ICON;
										GameLogic.playFx(GameLogic.soundLaugh[0]);
										break;

									case InteractionObject.TURBO:
										_spriteTurboIcon.setVisible(true);
										_maxTimeKissIcon = MAX_TIME_KISS_ICON;
										GameLogic.playFx(GameLogic.soundLaugh[0]);
										break;

									default:
										break;
									}

								}
								else
								{
									// The icon hides once its time is up.
									_actualTimeKissIcon += time;
									if (_actualTimeKissIcon > _maxTimeKissIcon)
									{
										_actualTimeKissIcon = 0;
										_isShowIcon = false;
										hideIcons();
									}
								}

							}

							// Fight: the first frame hides the other effects, then the animation
							// plays for _showIconMaxTime, and the frame ends early so the fall
							// pauses.
							if (_isShowFight)
							{
								if (_showIconActualTime == 0)
								{
									_spriteFight.setVisible(false);
									if(_spritePickFX != null)
									{
										_spritePickFX.setVisible(false);
									}
									_spriteInterjection.setVisible(false);
									for (int i = 0; i < _spriteBang.length; i++)
									{
										_spriteBang[i].setVisible(false);
									}
									_spriteKissString.setVisible(false);
									_spriteFlayingHearts.setVisible(false);
								}

								_showIconActualTime += time;
								// When the fight ends, a fixed object stays marked as hit, while a
								// person is unmarked.
								if (_showIconActualTime > _showIconMaxTime)
								{
									_isShowFight = false;
									if (_spriteFight != null)
									{
										_spriteFight.setVisible(false);
										_spriteInterjection.setVisible(false);
									}
									_showIconActualTime = 0;
									if (isLastOZI)
									{
										_spriteAllwaysTested[_lastNumberOfAcceptOZI].setCollised(true);
									}
									else if (_spritePeople != null)
									{
										_spritePeople[_lastNumberOfAcceptOCI].setCollised(false);
									}
								}
								else
								{

									// The time is split into 15 equal slices, and the slice that
									// holds it picks the picture: bang 0 in slices 0-3, bang 1 in
									// 4-7, and the interjection in 8-14 with frame slice - 8,
									// clamped to its last frame. For example, 1500 ms gives 100 ms
									// slices, so 450 ms is slice 4 and shows bang 1.
									for (int i = 0; i < 15; i++)
									{

										if (_showIconActualTime <= (_showIconMaxTime / 15) * i || _showIconActualTime >= ((i + 1) * (_showIconMaxTime / 15)))
										{
											_spriteFight.setVisible(false);
										}
										else
										{
											if (_spriteFight != null)
											{
												
												_spriteFight.nextFrame();
												_spriteFight.setVisible(true);
												if (i < 4)
												{
													_spriteBang[0].setVisible(true);
													_spriteBang[0].nextFrame();
													_spriteBang[0].setPosition(_spriteFight.getX() + _spriteFight.getWidth() - _spriteBang[0].getWidth(), _spriteFight.getY());
												}

												if (i >= 4 && i < 8)
												{
													_spriteBang[0].setVisible(false);
													_spriteBang[1].setVisible(true);
													_spriteBang[1].setPosition(_spriteFight.getX(), _spriteFight.getY() + _spriteFight.getHeight() - _spriteBang[1].getHeight());
													_spriteBang[1].nextFrame();
												}

												if (i >= 8)
												{
													_spriteBang[1].setVisible(false);
													_spriteInterjection.setVisible(true);
													_spriteInterjection.setPosition(_spriteFight.getX() - 5, _spriteFight.getY() - 10);
													if ((i - 8) >= _spriteInterjection.getFrameSequenceLength())
													{
														_spriteInterjection.setFrame(_spriteInterjection.getFrameSequenceLength() - 1);
													}
													else
													{
														_spriteInterjection.setFrame(i - 8);
													}
												}
											}
											break;
										}
									}
									_playerSprite.nextFrame();
									_playerSpriteHitFloor.nextFrame();
									return;
								}

							}

							// Bounce: the scroll stops; the player rises 2 px per frame to 4 px
							// above rest, then falls 2 px per frame back to it.
							if (_isPlayerBounce)
							{
								_shiftYGlobal = 0;
								int positionOFBallY = _playerSprite.getY();
								if (_isPlayerBounceUp)
								{

									// While rising, the obstacle's side becomes a lane key: left
									// types give 8, center 9 and right 10, applied below like a
									// key press.
									if (_spriteAllwaysTested[_actualBarrier].getType() == InteractionObject.AWNING_LEFT
										|| _spriteAllwaysTested[_actualBarrier].getType() == InteractionObject.BALCONY_LEFT)
									{
										actualKey = 8;
									}
									else if (_spriteAllwaysTested[_actualBarrier].getType() == InteractionObject.AWNING_CENTER || _spriteAllwaysTested[_actualBarrier].getType() == InteractionObject.BALCONY_CENTER)
									{
										actualKey = 9;
									}
									else if (_spriteAllwaysTested[_actualBarrier].getType() == InteractionObject.AWNING_RIGHT
										|| _spriteAllwaysTested[_actualBarrier].getType() == InteractionObject.BALCONY_RIGHT)
									{
										actualKey = 10;
									}

									positionOFBallY -= 2;
									if (positionOFBallY < _optimalPositionOfPlayerY - 4)
									{
										_isPlayerBounceUp = false;
									}
								}
								else
								{
									positionOFBallY += 2;
								}
								if (positionOFBallY > _optimalPositionOfPlayerY)
								{
									positionOFBallY = _optimalPositionOfPlayerY;
									_isPlayerBounce = false;
									_isPlayerBounceUp = true;
								}

								_playerSprite.setPosition(_playerSprite.getX(), positionOFBallY);
							}

							// Applies a stored lane key, then clears it to 998877. Left always
							// ends in lane 0, middle in 1 and right in 2; the side-step sequence
							// plays only when the lane actually changes.
							if (!_isPlayerTurned)
							{
								switch (actualKey)
								{
								case 8:
								case 88:
									_previousPositionOnMapX = _positionOnMapX;

									if (_positionOnMapX != 0)
									{
										setPlayerLeft();
									}

									_positionOnMapX -= 2;
									if (_positionOnMapX < 0)
									{
										_positionOnMapX = 0;
									}

									_isPlayerTurned = true;
									_playerSpriteWinLegs.setFrameSequence(TAB_WIN_LEGS_RUN_LEFT_OR_RIGHT);

									_jumpCounter = 0;
									_colisionCounter = 0;
									break;
								case 9:
								case 85:
								case 87:
									_previousPositionOnMapX = _positionOnMapX;
									if (_positionOnMapX == 0)
									{
										setPlayerRight();
									}
									else
									{
										if (_positionOnMapX == 2)
										{
											setPlayerLeft();
										}
									}
									_positionOnMapX = 1;
									_isPlayerTurned = true;
									_playerSpriteWinLegs.setFrameSequence(TAB_WIN_LEGS_RUN_LEFT_OR_RIGHT);
									_jumpCounter = 0;
									_colisionCounter = 0;

									break;
								case 10:
								case 86:
									_previousPositionOnMapX = _positionOnMapX;

									if (_positionOnMapX != 2)
									{
										setPlayerRight();
									}
									_positionOnMapX += 2;
									if (_positionOnMapX >= 3)
									{
										_positionOnMapX = 2;
									}

									_isPlayerTurned = true;
									_playerSpriteWinLegs.setFrameSequence(TAB_WIN_LEGS_RUN_LEFT_OR_RIGHT);
									_jumpCounter = 0;
									_colisionCounter = 0;

									break;

								default:
									break;
								}
								actualKey = 998877;
							}

							// The jump phase lasts until the roof's bottom has left the top of the
							// screen.
							if (_isPlayerStartJump)
							{
								_startReflectionY = 19;
								if ((_spriteRoof.getY() + _spriteRoof.getHeight()) < 0)
								{
									_isPlayerStartJump = false;
								}

								_isPlayerFallingDown = true;
							}

							if (_isPlayerFallingDown)
							{
								// This frame's scroll in pixels.
								int shiftY = calulateShift(_speed, time);

								// After a one-shot sequence finishes, the flying loop resumes.
								if ((_isPlayerTurned || _isPlayerBounce || _isPlayerStartJump || _isPlayerHappyOrAngry || _isPlayerLeftOrRightshift)
									&& _playerSprite.getFrame() == _playerSprite.getFrameSequenceLength() - 1)
								{

									setDefaultFlayingSequence();
									_isPlayerHappyOrAngry = false;
									_isPlayerLeftOrRightshift = false;
								}
								_playerSprite.nextFrame();
								_playerSpriteHitFloor.nextFrame();
								_playerSpriteWin.nextFrame();
								_playerSpriteWinLegs.nextFrame();

								if (!_isPlayerBounce)
								{

									// Career: the landing is decided once, when the catcher placed
									// at the ground floor comes within SCREEN_HEIGHT + 5. Meeting
									// the heart target shows the catcher; otherwise the crash
									// sprite replaces the player.
									if (_mode == 2 && (_playerSpriteWin.getY() < (SCREEN_HEIGHT + 5) && !_isPlayerLanding))
									{

										_isPlayerLanding = true;
										if (_heartPower >= _minHeartPower && !_isPlayerHitFloor)
										{
											_isPlayerWillCompletedLevel = true;

											_playerSpriteWin.setVisible(true);
											_playerSpriteWinLegs.setVisible(true);
											_playerSpriteWin.setFrameSequence(TAB_SEQUENCE_0);
											_playerSpriteWin.setPosition((_playerSprite.getX() - (_playerSpriteWin.getWidth() - _playerSprite.getWidth()) / 2), _floorY - 8);
											_playerSpriteWinLegs.setPosition(_playerSpriteWin.getX(), _playerSpriteWin.getY() + _playerSprite.getHeight());
										}
										else
										{
											_isPlayerWillCompletedLevel = false;

											_playerSpriteHitFloor.setFrameSequence(TAB_PLAYER_BEFORE_HIT_FLOOR);
											_playerSpriteHitFloor.setVisible(true);
											_playerSprite.setVisible(false);
											if (_spriteImmunityFX != null)
											{
												_spriteImmunityFX.setVisible(false);
											}
											_playerSpriteHitFloor.setPosition(_playerSprite.getX(), _playerSprite.getY());
										}
									}

									// Endless modes: running out of heart power ends the run with
									// the crash.
									if (((_mode & 4) > 0 || _mode == 256) && _heartPower <= 0 && !_isPlayerLanding)
									{

										_isPlayerLanding = true;

										_isPlayerWillCompletedLevel = false;

										_playerSpriteHitFloor.setFrameSequence(TAB_PLAYER_BEFORE_HIT_FLOOR);
										_playerSpriteHitFloor.setVisible(true);
										_playerSprite.setVisible(false);
										if (_spriteImmunityFX != null)
										{
											_spriteImmunityFX.setVisible(false);
										}
										_playerSpriteHitFloor.setPosition(_playerSprite.getX(), _playerSprite.getY());
									}

									if (!_isMovedOnlyPlayer)
									{
										_shiftOfLayersY -= shiftY;

										// The scroll follows the fall until the ground floor's
										// bottom would pass SCREEN_HEIGHT; the last step is cut to
										// land it exactly. For example, a floor bottom at 420 with
										// step 30 and SCREEN_HEIGHT 400 gives 390 < 400, so the
										// step becomes 20. Endless modes do this only after the
										// fall-out.
										if ((_mode & 4) == 0 && _mode != 256 || _isPlayerEndedFalling)
										{
											if ((_floorY + FLOOR_HEIGHT - shiftY) < SCREEN_HEIGHT)
											{
												_isMovedOnlyPlayer = true;
												shiftY = (_floorY + FLOOR_HEIGHT) - SCREEN_HEIGHT;
											}

											// Building rows at or below the ground floor top are
											// hidden.
											for (int i = 0; i < _spriteBuilding.length; i += NUMBER_OF_PARTS_ON_FLOOR)
											{
												if (_spriteBuilding[i].getY() >= _floorY)
												{
													for (int j = 0; j < NUMBER_OF_PARTS_ON_FLOOR; j++)
													{
														_spriteBuilding[i + j].setVisible(false);
													}
												}
											}
										}
									}
									else
									{

										// Once the scenery has stopped, the player falls at twice
										// the step.
										int positionOFBallY = _playerSprite.getY();
										positionOFBallY += shiftY * 2;

										if (_isPlayerWillCompletedLevel)
										{

											// The catch begins when the player's bottom passes the
											// catcher's top + 30; the player is set at the rest
											// height and the catch plays once. At its last frame
											// the pair walks right and the landing is final.
											if (_playerSprite.getHeight() + positionOFBallY > (_playerSpriteWin.getY() + POSITION_PLAYER_WIN_TO_CATCH))
											{

												if (_playerSpriteWin.getFrameSequenceLength() == 1)
												{
													_playerSpriteWin.setFrameSequence(TAB_WIN_CATCH_SEQ);
													GameLogic.playFx(GameLogic.soundYuppie);
													if (_playerSpriteWinLegs.getFrameSequenceLength() != TAB_WIN_LEGS_CATCH.length)
													{
														_playerSpriteWinLegs.setFrameSequence(TAB_WIN_LEGS_CATCH);
													}

													if (_spriteImmunityFX != null)
													{
														_spriteImmunityFX.setVisible(false);
													}
													positionOFBallY = (SCREEN_HEIGHT - _positionToHitFloor - _playerSpriteHitFloor.getHeight());
												}

												if (_playerSpriteWin.getFrameSequenceLength() == TAB_WIN_CATCH_SEQ.length
													&& _playerSpriteWin.getFrame() == TAB_WIN_CATCH_SEQ.length - 1)
												{

													_playerSpriteWin.setFrameSequence(TAB_WIN_GO_TO_RIGHT);
													_playerSpriteWinLegs.setFrameSequence(TAB_WIN_LEGS_RUN_RIGHT);
													_isPlayerHitFloor = true;
												}
											}

											// The player is hidden from the second catch frame on.
											if (_playerSpriteWin.getFrameSequenceLength() == TAB_WIN_CATCH_SEQ.length && _playerSpriteWin.getFrame() == 1)
											{
												_playerSprite.setVisible(false);
											}
										}
										else
										{

											// Crash: once past the ground, the hit sequence
											// replaces the pre-hit one (length 4), and after its
											// last frame the final lying frame is set at rest
											// height.
											if (positionOFBallY > (_floorY + FLOOR_HEIGHT - _positionToHitFloor - _playerSprite.getHeight()))
											{
												if (_playerSpriteHitFloor.getFrameSequenceLength() == 4)
												{
													_playerSpriteHitFloor.setFrameSequence(TAB_HIT_FLOOR);
													GameLogic.playFx(GameLogic.soundEeek);
												}

												if (_playerSpriteHitFloor.getFrameSequenceLength() != 2
													&& _playerSpriteHitFloor.getFrame() == _playerSpriteHitFloor.getFrameSequenceLength() - 1)
												{

													_playerSpriteHitFloor.setFrameSequence(TAB_AFTER_HIT_FLOOR);
													positionOFBallY = (SCREEN_HEIGHT - _positionToHitFloor - _playerSpriteHitFloor.getHeight());
												}
											}

											_playerSpriteHitFloor.setPosition(_playerSprite.getX(), _playerSprite.getY());
										}

										// Reaching the bottom line records the multiplayer score
										// and, for a won career level, unlocks the next level
										// once.
										if (positionOFBallY >= (SCREEN_HEIGHT - _positionToHitFloor - _playerSprite.getHeight()))
										{
											_isPlayerHitFloor = true;
											_isPlayerEndedFalling = false;
											if ((_mode & 4) > 0 && actualPlayer != 0)
											{
												_multiplayerScore[actualPlayer - 1] = score;
											}
											if (_isPlayerWillCompletedLevel && !_isPlayerEndPlayLevel)
											{
												_isPlayerEndPlayLevel = true;
												_playerSprite.setFrameSequence(null);

												positionOFBallY = (SCREEN_HEIGHT - _positionToHitFloor - _playerSprite.getHeight());

												// For example, _activeLevel 5 and _level 3 give
												// _activeLevel 6 and menu selection 5; replaying an
												// older level only selects the next one.
												if (_mode == 2 && _level == (_activeLevel - 2) && (!_isPracticeCassanova))
												{
													_activeLevel = _activeLevel + 1;
													selectedMenuInCasanova = _activeLevel - 1;
												}
												else
												{
													selectedMenuInCasanova = _level + 1;
												}
											}
											else if (_isPlayerWillCompletedLevel)
											{
												// The catcher walks off right 5 px per frame; in
												// practice, three kisses and leaving the screen give
												// the success step.
												_playerSpriteWin.setPosition(_playerSpriteWin.getX() + 5, _playerSpriteWin.getY());
												_playerSpriteWinLegs.setPosition(_playerSpriteWin.getX(), _playerSpriteWinLegs.getY());

												if (_statGirls >= 3 && _playerSpriteWin.getX() > GameLogic.width)
												{
													_practiceCassanovaState = PRACTICE_CAS_SUCCESS;
												}

											}
											else
											{
												positionOFBallY = (SCREEN_HEIGHT - _positionToHitFloor - _playerSprite.getHeight());
											}
											for (int j = 0; j < _controlKeys.length; j++)
											{
												_controlKeys[j].setVisible(false);
											}
										}
										_playerSprite.setPosition(_playerSprite.getX(), positionOFBallY);
									}
								}

								if (!_isPlayerBounce)
								{
									if (_isPlayerEndedFalling && _isPlayerHitFloor)
									{
										for (int j = 0; j < _controlKeys.length; j++)
										{
											_controlKeys[j].setVisible(false);
										}
									}
									else
									{
										// Floor index for key hints: the fallen distance plus the
										// player's bottom, minus 130, divided by the floor height.
										// For example, scroll -500, player y 100 and height 60
										// with 140 px floors give 530 / 140 = 3.
										int difference = -(_shiftOfLayersY - _playerSprite.getY() - _playerSprite.getHeight() + _positionOfStartShowKey);
										int newPosition = difference / _heightBuilding;

										if ((_mode & 4) > 0)
										{
										}

										int j;
										// A new index shows the keys of the previous floor, or of
										// the last one for index 0; endless modes wrap the index
										// by _sizeMapY.
										if (!_isMovedOnlyPlayer && newPosition != _positionOnMapY)
										{
											_positionOnMapY = newPosition;

											_isShowNextKey = true;
											_showControlKeyCounter = 0;
											int keyNumber = _positionOnMapY - 1;

											if (keyNumber == -1)
											{
												keyNumber = _keysToPressed.length - 1;
											}

											int number = 0;
											if ((_mode & 4) > 0 || _mode == 256)
											{
												number = _keysToPressed[keyNumber % _sizeMapY];
											}
											else
											{
												if (keyNumber < _keysToPressed.length)
												{
													number = _keysToPressed[keyNumber];
												}
											}

											for (j = 0; j < _controlKeys.length; j++)
											{
												_controlKeys[j].setVisible(false);
											}
											if ((number & 1) > 0)
											{
												_controlKeys[0].setVisible(true);
											}

											if ((number & 2) > 0)
											{
												_controlKeys[1].setVisible(true);
											}
											if ((number & 4) > 0)
											{
												_controlKeys[2].setVisible(true);
											}
										}

										// Hints stay for _showNextKeyMax ms.
										if (_isShowNextKey)
										{
											_showControlKeyCounter += time;
											if (_showControlKeyCounter >= _showNextKeyMax)
											{
												_showControlKeyCounter = 0;
												for (j = 0; j < _controlKeys.length; j++)
												{
													_controlKeys[j].setVisible(false);
												}
											}
											else
											{
												for (int i = 0; i < _controlKeys.length; i++)
												{
													_controlKeys[i].setFrame(0);
												}
											}
										}
									}
								}

								int index;

								if (_isPlayerTurned)
								{

									int newPosition, difference;

									_jumpCounter++;

									if (_jumpCounter == 1)
									{

										// On the first frame of a turn the scroll is interpolated
										// toward the new lane, with steps of one ninth of this
										// frame's travel but at least 1 px, so that a short frame
										// cannot stop the turn for good. An unchanged lane ends
										// the turn at once.
										if (_previousPositionOnMapX != _positionOnMapX)
										{
											_interpolation.initInterpolation(_shiftOfLayersX, _positionWindowsOnMap[_positionOnMapX]);
											_intervalMoveX = Math.max(1, (calculateWay(_speed, time)) / 9);
										}
										else
										{

											if (_isPlayerTurned && _playerSpriteWin.getFrameSequenceLength() != TAB_WIN_GO_TO_RIGHT.length)
											{
												_isPlayerTurned = false;
												setWinStopSequence();
												_playerSpriteWinLegs.setFrameSequence(TAB_WIN_LEGS_CATCH);
												colisionTestOCI();
											}
										}
									}

									if (_jumpCounter != 0)
									{

										newPosition = _interpolation.nextInterpolatedPos(_intervalMoveX);

										// difference is the distance still to go toward the target
										// lane; at 0 or below the turn ends and people in the new
										// lane are tested.
										if (_shiftOfLayersX >= _positionWindowsOnMap[_positionOnMapX])
										{
											difference = newPosition - _positionWindowsOnMap[_positionOnMapX];
										}
										else
										{
											difference = _positionWindowsOnMap[_positionOnMapX] - newPosition;
										}

										if (difference <= 0)
										{
											if (_isPlayerTurned)
											{
												_isPlayerTurned = false;

												_playerSpriteWinLegs.setFrameSequence(TAB_WIN_LEGS_CATCH);
												colisionTestOCI();
											}

											_jumpCounter = 0;
										}

										// Moves the building, roof and effects by this step's
										// delta.
										_actualLenghtJump = _shiftOfLayersX - newPosition;

										_shiftOfLayersX = newPosition;

										shiftPositionsOfFloorsX(_actualLenghtJump);

										// Only reflection parts over the building stay visible
										// after the move.
										int rightBuildnigLine = _spriteBuilding[0].getX() + _widthBuilding - _spritesReflections[0].getWidth();

										for (index = 0; index < _numberOfReflectionParts; index++)
										{

											if (_spritesReflections[index].getX() > _spriteBuilding[0].getX()
												&& _spritesReflections[index].getX() <= rightBuildnigLine)
											{
												_spritesReflections[index].setVisible(true);
											}
											else
											{
												_spritesReflections[index].setVisible(false);
											}
										}

										_spriteRoof.setPosition(_spriteRoof.getX() - _actualLenghtJump, _spriteRoof.getY());

										_spriteFlayingHearts.setPosition(_spriteFlayingHearts.getX() - _actualLenghtJump, _spriteFlayingHearts.getY());
										if(  _spritePickFX != null )
										{
											_spritePickFX.setPosition(_spritePickFX.getX() - _actualLenghtJump, _spritePickFX.getY());
										}

										// Background blocks move at half the step.
										for (index = 0; index < _interpolationBuildings.length; index++)
										{
											newPosition = _interpolationBuildings[index].nextInterpolatedPos(_intervalMoveX >> 1);
											_shiftOfBlocksX[index] = newPosition;
										}

									}
									else
									{
										_shiftOfLayersX = _positionWindowsOnMap[_positionOnMapX];
										if (_isPlayerTurned)
										{
											_isPlayerTurned = false;
											setWinStopSequence();
											_playerSpriteWinLegs.setFrameSequence(TAB_WIN_LEGS_CATCH);
											colisionTestOCI();
										}

										_jumpCounter = 0;
									}
								}

								// The roof and bird move up with the fall, except while bouncing
								// or once only the player moves.
								if (!_isPlayerBounce && !_isMovedOnlyPlayer)
								{
									_spriteRoof.setPosition(_spriteRoof.getX(), _spriteRoof.getY() - shiftY);
									_spriteBird.setPosition(_spriteBird.getX(), _spriteBird.getY() - shiftY);
								}

								int j;

								if (!_isPlayerBounce && (!_isMovedOnlyPlayer || _isPlayerStartJump))
								{
									for (index = 0; index < _spriteBuilding.length; index += NUMBER_OF_PARTS_ON_FLOOR)
									{

										// Floor recycling: a row fully above the top moves down by
										// _numberOfFloorOnScreen floors, so a few rows cover the
										// whole map.
										if (_spriteBuilding[index].getY() + _spriteBuilding[index].getHeight() < 0)
										{

											for (j = 0; j < NUMBER_OF_PARTS_ON_FLOOR; j++)
											{

												_spriteBuilding[index + j].setPosition(_spriteBuilding[index + j].getX(),
													_spriteBuilding[index + j].getY() + (_numberOfFloorOnScreen * _heightBuilding));
											}

											_overScreenFloor++;

											// Career mode then recomputes the object range: start
											// is the first object whose storey is at least the
											// recycled count, stop the first below the screen's
											// floors. With 4 rows recycled and 6 floors on screen,
											// start is the first object on storey 4 or more and
											// stop the first below storey 10.
											if (_mode == 2)
											{
												for (j = _shiftStartOCI; j < _spritePeople.length; j++)
												{
													if (_overScreenFloor <= _spritePeople[j].getStorey())
													{
														_shiftStartOCI = j;
														break;
													}
												}
											}
											else
											{
												_shiftStartOCI = 0;
											}

											_shiftStopOCI = _spritePeople.length - 1;

											if (_mode == 2)
											{
												for (j = _shiftStartOCI + 1; j < _spritePeople.length; j++)
												{
													if (((_numberOfFloorOnScreen + _overScreenFloor) < _spritePeople[j].getStorey()))
													{
														_shiftStopOCI = j;
														break;

													}
												}
											}

											if (_mode == 2)
											{
												for (j = _shiftStartOZI; j < _spriteAllwaysTested.length; j++)
												{

													if (_overScreenFloor <= _spriteAllwaysTested[j].getStorey())
													{
														_shiftStartOZI = j;
														break;
													}
												}
											}
											else
											{
												_shiftStartOZI = 0;
											}

											_shiftStopOZI = _spriteAllwaysTested.length - 1;

											if (_mode == 2)
											{
												for (j = _shiftStartOZI + 1; j < _spriteAllwaysTested.length; j++)
												{
													if (((_numberOfFloorOnScreen + _overScreenFloor) < _spriteAllwaysTested[j].getStorey()))
													{
														_shiftStopOZI = j;
														break;
													}
												}
											}
										}

									}

									// The ground floor and its attachments follow the step.
									updateFloor(_shiftOfLayersX, (_floorY - shiftY));
									updatePositionOfDoorNumber();
									updatePositionOfSings();
									updatePositiobOfTree();

								}

								// No further building shift while bouncing or once only the player
								// moves.
								if (_isPlayerBounce || _isMovedOnlyPlayer && !_isPlayerStartJump)
								{
									shiftY = 0;
								}
								if (_isMovedOnlyPlayer)
								{
									shiftY = 0;
								}

								shiftPositionsOfFloorsY(shiftY);

								// The roof bottom anchors every window position.
								int bootomOfRoof = _spriteRoof.getY() + _spriteRoof.getHeight();

								// When start is above stop, the visible range wraps past the
								// end of the array, so it is walked as start..end and then
								// 0..stop.
								if (_shiftStartOCI <= _shiftStopOCI)
								{
									for (j = _shiftStartOCI; j <= _shiftStopOCI; j++)
									{
										if (_spritePeople[j] != null)
										{
											_spritePeople[j].setPositionFromLeftWindowAnd(_spriteBuilding[1].getX(), bootomOfRoof);
											_spritePeople[j].nextFrame();
										}
									}
								}
								else
								{

									for (j = _shiftStartOCI; j < _spritePeople.length; j++)
									{
										if (_spritePeople[j] != null)
										{
											_spritePeople[j].setPositionFromLeftWindowAnd(_spriteBuilding[1].getX(), bootomOfRoof);
											_spritePeople[j].nextFrame();
										}
									}

									for (j = 0; j <= _shiftStopOCI; j++)
									{
										if (_spritePeople[j] != null)
										{
											_spritePeople[j].setPositionFromLeftWindowAnd(_spriteBuilding[1].getX(), bootomOfRoof);
											_spritePeople[j].nextFrame();
										}
									}
								}

								if (_spriteAllwaysTested.length != 0)
								{

									if (_shiftStartOZI <= _shiftStopOZI)
									{
										for (j = _shiftStartOZI; j <= _shiftStopOZI; j++)
										{
											_spriteAllwaysTested[j].setPositionFromLeftWindowAnd(_spriteBuilding[1].getX(), bootomOfRoof);
											_spriteAllwaysTested[j].nextFrame();
										}
									}
									else
									{

										for (j = _shiftStartOZI; j < _spriteAllwaysTested.length; j++)
										{
											_spriteAllwaysTested[j].setPositionFromLeftWindowAnd(_spriteBuilding[1].getX(), bootomOfRoof);
											_spriteAllwaysTested[j].nextFrame();
										}

										for (j = 0; j <= _shiftStopOZI; j++)
										{
											_spriteAllwaysTested[j].setPositionFromLeftWindowAnd(_spriteBuilding[1].getX(), bootomOfRoof);
											_spriteAllwaysTested[j].nextFrame();
										}
									}
								}
								// Places the floor again after this frame's lane shift.
								updateFloor(_shiftOfLayersX, _floorY);
								updatePositionOfDoorNumber();
								updatePositionOfSings();
								updatePositiobOfTree();

								// Fixed objects are tested only outside turns.
								if (!_isPlayerTurned)
								{
									colisionTestOZI();
								}

								// The catcher follows the player's x until landing.
								if (!_isPlayerHitFloor)
								{
									_playerSpriteWin.setPosition(_playerSprite.getX() - (_playerSpriteWin.getWidth() - _playerSprite.getWidth()) / 2, _floorY - 8);
									_playerSpriteWinLegs.setPosition(_playerSpriteWin.getX(), _playerSpriteWin.getY() + _playerSpriteWin.getHeight());
								}

								// Block y moves from start toward end in proportion to the fall, y
								// = start + (start - end) * scroll / _heightFalling, clamped at
								// end. For example, start 500, end 300, fall height 2000 and
								// scroll -1000 give 400. After the scenery stops, y keeps its last
								// value.
								for (int k = 0; k < _shiftOfBlocksY.length; k++)
								{
									int fallenDistance = -_shiftOfLayersY;

									if (!_isMovedOnlyPlayer)
									{
										_shiftOfBlocksY[k] = _startBlocksPosY[k] + ((_startBlocksPosY[k] - _endBlocksPosY[k]) * _shiftOfLayersY) / _heightFalling;
										if (_shiftOfBlocksY[k] < _endBlocksPosY[k])
										{
											_shiftOfBlocksY[k] = _endBlocksPosY[k];
										}
									}

									_spriteBlocks[k].setPosition(_shiftOfBlocksX[k], _shiftOfBlocksY[k]);
								}

								if (!_isPlayerBounce)
								{

									// Reflections rise with the fall, scaled by 16 for precision;
									// this step only moves them up.
									int newPosition = _startReflectionY - ((((_endReflectionY) * _shiftOfLayersY) << 4) / _heightFalling >> 4);

									if (newPosition < _endReflectionY)
									{
										newPosition = _endReflectionY;
									}

									if (newPosition < _spritesReflections[0].getY())
									{
										for (int k = 0; k < _numberOfReflectionParts; k++)
										{
											_spritesReflections[k].setPosition(_spritesReflections[k].getX(), newPosition);
										}
									}
								}

								// Hearts rise with the scenery; their four frames take 200 ms
								// each, then they hide.
								if (_spriteFlayingHearts.isVisible())
								{
									_spriteFlayingHearts.setPosition(_spriteFlayingHearts.getX(), _spriteFlayingHearts.getY() - shiftY);

									_flayingHeartsActualTime += time;
									if (_flayingHeartsActualTime < (_flayingHeartsMaxTime / 4))
									{
										_spriteFlayingHearts.setFrame(0);
									}
									else if (_flayingHeartsActualTime < (_flayingHeartsMaxTime / 2))
									{
										_spriteFlayingHearts.setFrame(1);
									}
									else if (_flayingHeartsActualTime < ((_flayingHeartsMaxTime * 3) / 4))
									{
										_spriteFlayingHearts.setFrame(2);
									}
									else if (_flayingHeartsActualTime < (_flayingHeartsMaxTime))
									{
										_spriteFlayingHearts.setFrame(3);
									}
									else
									{
										_spriteFlayingHearts.setVisible(false);
									}
								}
								
								
								// Pick-up effect: five frames of 100 ms each, then hidden with its
								// timer reset.
								if( _spritePickFX != null && _spritePickFX.isVisible() )
								{
									_spritePickFX.setPosition(_spritePickFX.getX(), _spritePickFX.getY() - shiftY);

									_pickFxActualTime += time;
									if (_pickFxActualTime < (PICK_FX_MAX_TIME / 5))
									{
										_spritePickFX.setFrame(0);
									}
									else if (_pickFxActualTime < (PICK_FX_MAX_TIME * 2 / 5))
									{
										_spritePickFX.setFrame(1);
									}
									else if (_pickFxActualTime < (PICK_FX_MAX_TIME * 3 / 5))
									{
										_spritePickFX.setFrame(2);
									}
									else if (_pickFxActualTime < (PICK_FX_MAX_TIME * 4 / 5))
									{
										_spritePickFX.setFrame(3);
									}
									else if (_pickFxActualTime < (PICK_FX_MAX_TIME))
									{
										_spritePickFX.setFrame(4);
									}
									else
									{
										_spritePickFX.setVisible(false);
										_pickFxActualTime = 0;
									}
								}

								_spriteProgressFull.nextFrame();

								// Kiss text: four frames over 400 ms when the sequence has at
								// least four, then hidden.
								if (_isKissString)
								{
									_actualTimeKissString += time;

									if (_spriteKissString.getFrameSequenceLength() >= 4)
									{
										if (_actualTimeKissString < (_maxTimeKissString / 4))
										{
											_spriteKissString.setFrame(0);
										}
										else if (_actualTimeKissString < (_maxTimeKissString / 2))
										{
											_spriteKissString.setFrame(1);
										}
										else if (_actualTimeKissString < ((_maxTimeKissString * 3) / 4))
										{
											_spriteKissString.setFrame(2);
										}
										else if (_actualTimeKissString < _maxTimeKissString)
										{
											_spriteKissString.setFrame(3);
										}
									}

									if (_actualTimeKissString >= _maxTimeKissString)
									{
										_isKissString = false;
										_actualTimeKissString = 0;
										_spriteKissString.setVisible(false);
									}
								}
							}

							// Endless modes reuse the map. When the floor two below the last
							// rotated one passes the top, the objects of floor _floorOverScreen -
							// 1 move below the map by _sizeMapY floors and into new columns,
							// rotated left or right at random.
							if ((_mode & 4) > 0 || _mode == 256)
							{
								if ((_spriteRoof.getY() + _spriteRoof.getHeight()) + _floorOverScreen * _heightBuilding + _heightBuilding * 2 < 0)
								{
									_floorOverScreen++;

									if (rand.nextInt(2) == 0)
									{
										_rotateLeft = true;
									}
									else
									{
										_rotateLeft = false;
									}

									int floor = rotateInteractionObjects(_spritePeople, false);

									rotateInteractionObjects(_spriteAllwaysTested, true);

									if (floor >= 0)
									{

										// the key bits of the rotated floor follow the objects' rotation
										int resultOrOperation = 0;

										// The floor's key bits rotate with its objects. Left sends
										// column 0 to 2, 1 to 0 and 2 to 1, so bit 1 becomes 4, 2
										// becomes 1 and 4 becomes 2, and 1 turns into 4. Right is
										// the reverse cycle.
										if (_rotateLeft)
										{
											if ((_keysToPressed[floor % _sizeMapY] & 1) > 0)
											{
												resultOrOperation = resultOrOperation | 4;
											}
											if ((_keysToPressed[floor % _sizeMapY] & 2) > 0)
											{
												resultOrOperation = resultOrOperation | 1;
											}
											if ((_keysToPressed[floor % _sizeMapY] & 4) > 0)
											{
												resultOrOperation = resultOrOperation | 2;
											}
										}
										else
										{
											if ((_keysToPressed[floor % _sizeMapY] & 1) > 0)
											{
												resultOrOperation = resultOrOperation | 2;
											}
											if ((_keysToPressed[floor % _sizeMapY] & 2) > 0)
											{
												resultOrOperation = resultOrOperation | 4;
											}
											if ((_keysToPressed[floor % _sizeMapY] & 4) > 0)
											{
												resultOrOperation = resultOrOperation | 1;
											}

										}
										_keysToPressed[floor % _sizeMapY] = resultOrOperation;
									}
								}
							}

							// Reflections stay under the roof during the jump and the roof wait.
							if (_isPlayerStartJump || _isPlayerCommingOnRoof)
							{
								for (int i = 0; i < _numberOfReflectionParts; i++)
								{
									_spritesReflections[i].setPosition(_spritesReflections[i].getX(), _spriteRoof.getY() + _spriteRoof.getHeight());
								}
							}

							// A second after landing (_maxTimeHitFloor) the congratulation text
							// appears: multiplayer shows the player and score, career success or
							// failure, instant play a fixed text.
							if (_isPlayerHitFloor)
							{
								_actualTimeHitFloor += time;

								if (_actualTimeHitFloor > _maxTimeHitFloor)
								{
									_isShowCongratulations = true;
									if ((_mode & 4) > 0)
									{
										txtShowCongratulations = Container.wrapText(GameLogic.replaceKeyString(GameLogic.strings[152], "X", "" + (int) actualPlayer) + " "
											+ GameLogic.strings[160] + " " + score, GameLogic.width, _gFont);
									}
									else if (_mode == 2)
									{
										if (_heartPower >= _minHeartPower)
										{
											if (_isPracticeCassanova)
											{
												txtShowCongratulations = Container.wrapText(
														GameLogic.strings[41] + " " + GameLogic.strings[158], GameLogic.width,
														_gFont);
											}
											else
											{
												txtShowCongratulations = Container.wrapText(
														GameLogic.strings[41]
															+ " "
															+ GameLogic.replaceKeyString(GameLogic.strings[93],
																"X", "" + (_level + 1)),
														GameLogic.width, _gFont);
											}
										}
										else
										{
											txtShowCongratulations = Container.wrapText(GameLogic.strings[68], GameLogic.width, _gFont);
										}

										for (int i = 0; i < txtShowCongratulations.length; i++)
										{
											txtShowCongratulations[i] = txtShowCongratulations[i].trim();
										}

									}
									else
									{
										txtShowCongratulations = Container.wrapText(GameLogic.strings[176], GameLogic.width, _gFont);
									}
									_isPlayerHitFloor = false;
								}
							}

						}
					}

				}
			}
		}
	}

	@Override
	public void pointerReleased(int x, int y) {

		// Clears the pressed highlight of every touch button.
		_buttonPressed = 0;

	}

	/**
	 * Maps taps to key codes in this order: the pause icon; the continue icon or the left icon
	 * area on tip, result, pause or roof screens; yes and no icons on prompts; tutorial and
	 * welcome windows with their two buttons; then the bottom play buttons, each hit-tested with a
	 * 2 px inset.
	 */
	@Override
	public void pointerPressed(int x, int y) {

		// pause icon in the top right corner below the up bar
		if (!_pause && x >= (GameLogic.width - GameLogic.icoPause.width) && x <= (GameLogic.width)
				&& y >= _spriteUpBar.getHeight() + 1
				&& y <= _spriteUpBar.getHeight() + 1 + GameLogic.icoPause.height && GameLogic.currGameState == 7) {
			// The pause tap goes as 89 to Main.mc.gameLogic rather than to this class's
			// keyPressed.
			Main.mc.gameLogic.keyPressed(89);
		} else {

			if ((isShowTipOnStartUp || _isShowGameStatistic
					|| (_pause && !isShownTutorialWindow) || (_isPlayerCommingOnRoof && !isShownTutorialWindow))
					&& _statCurrentState != STATE_SEND_SCORE && _statCurrentState != STATE_POST_SCORE) {
				// when user press on continue page in Statistic form
				if (x >= GameLogic.icoContinue.getX()
						&& x <= GameLogic.icoContinue.getX() + GameLogic.icoContinue.getWidth()
						&& y >= GameLogic.icoContinue.getY()
						&& y <= GameLogic.icoContinue.getY() + GameLogic.icoContinue.getHeight()
						|| (x >= 0 && x <= GameLogic.icons.getWidth() + GameLogic.KEY_MARGIN && y >= GameLogic.icons.getY()
								&& y <= (GameLogic.icons.getY() + GameLogic.icons.getHeight()))) {

					// On the pause and roof screens the continue area does nothing.
					if (!_isShowGameStatistic && !isShowTipOnStartUp) {
						return;
					}

					IphoneStyleMenu.startTransition(GameLogic.icoContinue, GameLogic.currGameState,
							GameLogic.currSubState, 89);
					return;

				} else if (_isPlayerCommingOnRoof) {
					keyPressed(9);
					return;
				}
			}

			// Yes and no start transitions with 89 and 90, the codes keyPressed treats as yes and
			// no.
			if (_isShowGameStatistic) {
				if (_statCurrentState == STATE_SEND_SCORE) {
					if (x > IphoneStyleMenu.icoYes.getX()
							&& x < IphoneStyleMenu.icoYes.getX() + IphoneStyleMenu.icoYes.getWidth()
							&& y > IphoneStyleMenu.icoYes.getY()
							&& y < IphoneStyleMenu.icoYes.getY() + IphoneStyleMenu.icoYes.getHeight()) {
						IphoneStyleMenu.startTransition(IphoneStyleMenu.icoYes, GameLogic.currGameState,
								GameLogic.currSubState, 89);
					} else if (x > IphoneStyleMenu.icoNo.getX()
							&& x < IphoneStyleMenu.icoNo.getX() + IphoneStyleMenu.icoNo.getWidth()
							&& y > IphoneStyleMenu.icoNo.getY()
							&& y < IphoneStyleMenu.icoNo.getY() + IphoneStyleMenu.icoNo.getHeight()) {
						IphoneStyleMenu.startTransition(IphoneStyleMenu.icoNo, GameLogic.currGameState,
								GameLogic.currSubState, 90);
					}

				} else if (_statCurrentState == STATE_POST_SCORE) {
					if (x > IphoneStyleMenu.icoYes.getX()
							&& x < IphoneStyleMenu.icoYes.getX() + IphoneStyleMenu.icoYes.getWidth()
							&& y > IphoneStyleMenu.icoYes.getY()
							&& y < IphoneStyleMenu.icoYes.getY() + IphoneStyleMenu.icoYes.getHeight()) {
						IphoneStyleMenu.startTransition(IphoneStyleMenu.icoYes, GameLogic.currGameState,
								GameLogic.currSubState, 89);
					} else {
						if (x > IphoneStyleMenu.icoNo.getX()
								&& x < IphoneStyleMenu.icoNo.getX() + IphoneStyleMenu.icoNo.getWidth()
								&& y > IphoneStyleMenu.icoNo.getY()
								&& y < IphoneStyleMenu.icoNo.getY() + IphoneStyleMenu.icoNo.getHeight()) {
							IphoneStyleMenu.startTransition(IphoneStyleMenu.icoNo, GameLogic.currGameState,
									GameLogic.currSubState, 90);
						}
					}
				}
			}
			if ((isShownTutorialWindow && !_pause)
					|| (isShowTipOnStartUp && _mode == 2)
					|| (_isShowMultiplayerWelcome && ((_mode & 4) > 0 || _mode == 256))) {
				// Taps in the play area go to the window for scrolling. The left and right buttons
				// confirm or move on, or send 89 and 90 on the failure step; _buttonPressed marks
				// the held button for draw.
				if (y < (SCREEN_HEIGHT + 2)) {
					_contanierPractice.pointerPressed(x, y);
				} else if (x > _touch1.getX() + 2 && x < _touch1.getX() + _touch1.getWidth() - 2) {
					if (_practiceCassanovaState == PRACTICE_CAS_FAILURE) {
						keyPressed(89);
					} else
						keyPressed(85);
					_buttonPressed = 0x01;
				} else if (x > _touch3.getX() + 2 && x < _touch3.getX() + _touch3.getWidth() - 2) {
					if (_practiceCassanovaState == PRACTICE_CAS_FAILURE) {
						keyPressed(90);
					} else
						keyPressed(87);
					_buttonPressed = 0x04;
				}
			} else if (y > (SCREEN_HEIGHT + 2)) {
				if (x > _touch1.getX() + 2 && x < _touch1.getX() + _touch1.getWidth() - 2) {
					keyPressed(8);
					_buttonPressed = 0x01;
				} else if (x > _touch2.getX() + 2 && x < _touch2.getX() + _touch2.getWidth() - 2) {
					keyPressed(9);
					_buttonPressed = 0x02;
				} else if (x > _touch3.getX() + 2 && x < _touch3.getX() + _touch3.getWidth() - 2) {
					keyPressed(10);
					_buttonPressed = 0x04;
				}
			}
		}
	}

	/**
	 * Dragging inside a window scrolls it; dragging on the bottom bar presses the button under the
	 * finger again, so sliding across buttons changes lanes.
	 */
	@Override
	public void pointerDragged(int x, int y) {
		if ((isShownTutorialWindow && !_pause)
				|| (isShowTipOnStartUp && _mode == 2)
				|| (_isShowMultiplayerWelcome && ((_mode & 4) > 0
					|| _mode == 256))) {
			_contanierPractice.pointerDragged(x, y);
		} else if (y > (SCREEN_HEIGHT + 2)) {
			pointerPressed(x, y);
		}
	}

    /**
     * Prepares a level in the given mode. Order matters: fields are reset, old sprites released
     * and tip images queued, then the level is read and its images preloaded before
     * loadLevelGraphics and createLevelStructure use them; positions that depend on sprite sizes
     * come last. Any exception is caught and printed, which leaves a partly set level.
     */
    @Override
    public void init(int mode, int level) {
        try {
            _mode = mode;
            // The same seed gives the same random choices.
            rand = new Random2(seed);
            _iter = 0;
            _finished = false;
            _pause = false;
            // The second point of the lens line starts one screen height above the top.
            _invisiblePointPositionY = GameLogic.halfHeight * -2;
            _medal = GameLogic.loadSprite(4);
            _medalAnim = GameLogic.loadSprite(26);
            girlPercentCounter = 0;
            _dividerOfMainLayer = 18;
            _numberOfReflectionParts = 56;
            _positionOfReflectionX = 16;
            _positionOfStartShowKey = 130;
            _positionToHitFloor = 15;
            _meanRefreshTime = 80L;
            _frameCounter = 0L;
            _isPlayerCommingOnRoof = true;
            _isPlayerFallingDown = false;
            _speedTurn = 1;
            _isPlayerTurned = false;
            _intervalMoveX = 0;
            _colisionCounter = 0;
            _heartPower = 0;
            _lastNumberOfAcceptOCI = -1;
            _previousTime = 0L;
            _isMovedOnlyPlayer = false;
            _isPlayerHitFloor = false;
            _startCouldX = GameLogic.width - 30;
            _endCouldX = -30;
            _isPosibleTurn = false;
            _isPlayerStartJump = false;
            _shiftOfLayersY = -27;
            _isShowFight = false;
            _showIconMaxTime = 1500;
            _showIconActualTime = 0;
            _isShiftEndPeple = false;
            _isPlayerBounce = false;
            _isPlayerBounceUp = true;
            _isShowNextKey = false;
            _positionOnMapY = 0;
            _maxHeartPower = 0;
            score = 0;
            _isImmunity = false;
            _immunityMaxTime = 10000;
            _immunityActualTime = 0;
            _isLovePotion = false;
            _lovePotionActualTime = 0;
            _lovePotionMaxTime = 10000;
            isTimeEnd = false;
            _isShowCongratulations = false;
            _isShowGameStatistic = false;
            _statGirls = 0;
            _statBully = 0;
            _statDog = 0;
            _statCat = 0;
            _statAwning = 0;
            _statJackpot = 0;
            _statLovePotion = 0;
            _statImmunity = 0;
            _statHeart = 0;
            _statTurbo = 0;
            _statTimeCounter = 0;
            _statCurrentState = STATE_START;
            _combo = 0;
            _isFirstToCombo = false;
            _flayingHeartsMaxTime = 800;
            _turboMaxTime = 10000;
            _flayingHeartsActualTime = 0;
            _lastNumberOfAcceptOZI = -1;
            _isFirstAnimateShiftOfAll = true;
            _floorOverScreen = -1;
            _isPlayerEndedFalling = false;
            _rotateLeft = true;
            _pickFxActualTime = 0;
            _turboActualTime = 0;
            _isAnimateHeartOnBar = false;
            _isTurbo = false;
            _maxTimeKissString = 400;
            _actualTimeKissString = 0;
            _isKissString = false;
            _optimalPositionOfPlayerY = 0;
            _isPlayerTurnLeft = true;
            _lastAcceptedStorey = -1;
            _isCameraDown = false;
            _maxTimeAnimateCamera = 4000;
            _actualTimeAnimateCamera = 0;
            _counterAnimateCamera = 0;
            isAnimateEntryPause = false;
            isAnimateExitPause = false;
            isEndAnimatePauseMenu = false;
            isMenuPauseActive = false;
            _isPracticeCassanova = false;
            isShownTutorialWindow = false;
            _practiceCassanovaState = 0;
            _previousCassanovaState = 0;
            _isFreezePractice = false;
            _isPlayerEndPlayLevel = false;
            _isPlayerLanding = false;
            _isPlayerWillCompletedLevel = false;
            _iter = 0;
            _actualTimeHitFloor = 0;
            _maxTimeHitFloor = 1000;
            _isShowMultiplayerWelcome = false;
            _isAfterShowMultiplayerWelcome = false;
            _isPlayerLeftOrRightshift = false;
            _isGameFinished = false;
            _positionDoorNumberX = 0;
            _positionDoorNumberY = 0;
            _isDrawx2OnHearth = false;
            _isInfoAboutNewObjectInGame = false;
            txtWhoWinMultiplayerMode = null;
            txtMultiplayerScore = null;
            _txtKisses = null;
            _txtTime = null;
            _txtScore = null;
            _txtLevelBest = null;
            _txtTotalScore = null;
            isChangeLevel = false;
            _overScreenFloor = -1;
            skipDraw = false;
            _maxTimeKissIcon = MAX_TIME_KISS_ICON;
            _actualTimeKissIcon = 0;
            _isShowIcon = false;
            // Enough floor rows to cover the play area plus two; for example, SCREEN_HEIGHT 400
            // with 100 px rows gives 6. The building is three windows plus two edges wide.
            _numberOfFloorOnScreen = SCREEN_HEIGHT / GameLogic.imgData[281][1] + 2;
            _widthBuilding = GameLogic.imgData[281][0] * 3 + GameLogic.imgData[335][0] * 2;
            // Scroll value for each lane: lane 1 centers the building, lane 0 shifts it right by
            // one window and lane 2 left, so a different column lies under the fixed player. For
            // example, width 320, building 250 and window 70 give 35, 105 and -35.
            _positionWindowsOnMap = new int[3];
            _positionWindowsOnMap[1] = (GameLogic.width - _widthBuilding) / 2;
            _positionWindowsOnMap[0] = _positionWindowsOnMap[1] + GameLogic.imgData[281][0];
            _positionWindowsOnMap[2] = _positionWindowsOnMap[1] - GameLogic.imgData[281][0];
            _shiftOfLayersX = _positionWindowsOnMap[1];
            // The tool tip flag is left as it was only for career level 0.
            if (_mode != 2 || level != 0) {
                GameLogic.isShowToolTipOnStartup = true;
            }
            // multiplayer: mode bits 8, 16 and 32 select 2, 3 or 4 players
            if ((_mode & 4) > 0) {
                if ((_mode & 8) > 0) {
                    _numberOfPlayers = 2;
                } else if ((_mode & 0x10) > 0) {
                    _numberOfPlayers = 3;
                } else if ((_mode & 0x20) > 0) {
                    _numberOfPlayers = 4;
                }
                // The first turn starts player 1 and a fresh score array; later calls move to the
                // next player.
                if (actualPlayer == 0) {
                    actualPlayer = 1;
                    _multiplayerScore = new int[_numberOfPlayers];
                } else {
                    actualPlayer++;
                }
                _endReflectionY = -100;
            } else {
                _endReflectionY = -120;
            }
            // Old sprites and tip pictures are released, except for the second and later
            // multiplayer turns.
            if ((_mode & 4) <= 0 || actualPlayer <= 1) {
                _playerSprite = null;
                _playerSpriteHitFloor = null;
                _playerSpriteWin = null;
                _playerSpriteWinLegs = null;
                _controlKeys = null;
                _spriteAllwaysTested = null;
                _spriteArrows = null;
                _spriteBang = null;
                _spriteBird = null;
                _spriteBuilding = null;
                _spriteFight = null;
                _spriteFlayingHearts = null;
                _spriteFloor = null;
                _spriteImmunityFX = null;
                _spriteInterjection = null;
                _spriteKissString = null;
                _spritePeople = null;
                _spritePickFX = null;
                _spriteHeartOnBar = null;
                _spriteProgres = null;
                _spriteProgressFull = null;
                _spriteUpBar = null;
                _spriteRoof = null;
                _contanierPractice = null;
                _spritesLens = null;
                _spriteCloud = null;
                _spriteJackPotIcon = null;
                _spriteCatIcon = null;
                _spriteLovePotionIcon = null;
                _spriteDogIcon = null;
                _spriteImmunityIcon = null;
                _spriteTurboIcon = null;
                _spriteHitIcon = null;
                _spriteKissIcon = null;
                _spriteHearthIcon = null;
                _contanierPractice = null;
                GameImage.dispose(GameLogic.imgNames[289]);
                GameImage.dispose(GameLogic.imgNames[288]);
                GameImage.dispose(GameLogic.imgNames[287]);
                GameImage.dispose(GameLogic.imgNames[286]);
                GameImage.dispose(GameLogic.imgNames[285]);
                GameImage.dispose(GameLogic.imgNames[284]);
                GameImage.dispose(GameLogic.imgNames[283]);
                GameImage.dispose(GameLogic.imgNames[282]);
                GameImage.dispose(GameLogic.imgNames[292]);
                GameImage.dispose(GameLogic.imgNames[291]);
                GameImage.dispose(GameLogic.imgNames[290]);
                _spriteSign = null;
                _spriteTree = null;
                GameImage.dispose();
            }
            System.gc();
            Thread.yield();
            // Fresh preload flags for this level.
            _imagesToLoad = new boolean[GameLogic.imgNames.length];
            _level = level;
            // Career start-up tip: levels with a new object queue its picture, while the
            // TIP_BACKGROUND levels and levels without a tip turn the tip off.
            if (isShowTipOnStartUp && _mode == 2) {
                isShowTipOnStartUp = true;
                switch (_level) {
                    case TIP_CAT:
                        GameLogic.addImageByName(_imagesToLoad, 286);
                        break;
                    case TIP_JACKPOT:
                        GameLogic.addImageByName(_imagesToLoad, 283);
                        break;
                    case TIP_DOG:
                        GameLogic.addImageByName(_imagesToLoad, 287);
                        break;
                    case TIP_BACKGROUND_1:
                    case TIP_BACKGROUND_2:
                    case TIP_BACKGROUND_3:
                    case TIP_BACKGROUND_4:
                        isShowTipOnStartUp = false;
                        break;
                    case TIP_BALCONY:
                        GameLogic.addImageByName(_imagesToLoad, 291);
                        break;
                    case TIP_TURBO:
                        GameLogic.addImageByName(_imagesToLoad, 282);
                        break;
                    case TIP_AWNING:
                        GameLogic.addImageByName(_imagesToLoad, 292);
                        break;
                    case TIP_BULLY:
                        GameLogic.addImageByName(_imagesToLoad, 288);
                        break;
                    case TIP_LOVE_POTION:
                        GameLogic.addImageByName(_imagesToLoad, 290);
                        break;
                    case TIP_HEART:
                        GameLogic.addImageByName(_imagesToLoad, 284);
                        break;
                    case TIP_IMMUNITY:
                        GameLogic.addImageByName(_imagesToLoad, 285);
                        break;
                    default:
                        isShowTipOnStartUp = false;
                        break;
                }
                // Tip page container fills the screen above the continue icon; its frame images
                // are queued too.
                if (isShowTipOnStartUp && _mode == 2) {
                    _contanierPractice = new Container(GameLogic.width,
                            GameLogic.height - GameLogic.icoContinue.getHeight() - 5);
                    _contanierPractice.setPosition(0, 0);
                    GameLogic.addImageByName(_imagesToLoad, 289);
                    GameLogic.addImageByName(_imagesToLoad, 335);
                    GameLogic.addImageByName(_imagesToLoad, 320);
                }
            }
            // Endless modes get the welcome container in the lower half.
            if ((_mode & 4) > 0 || _mode == 256) {
                _contanierPractice = new Container(GameLogic.width, GameLogic.halfHeight);
                _contanierPractice.setPosition(0, GameLogic.halfHeight - GameLogic.icons.getHeight());
                if ((_mode & 4) > 0) {
                    _contanierPractice.setText(GameLogic.strings[143], null, 1, GameLogic.font, _gFont, 20);
                } else if (_mode == 256) {
                    _contanierPractice.setText(GameLogic.strings[142], null, 1, GameLogic.font, _gFont, 20);
                }
            }
            GameLogic.gamesStarted++;
            GameLogic.saveGamesStarted();
            // A failed read is printed and setup continues.
            try {
                loadLevelFromFile(level);
            } catch (Exception e) {
                e.printStackTrace();
            }
            GameLogic.preloadImages(7, _imagesToLoad);
            _shiftPeopleX = new int[3];
            int i;
            // Window x per column: the centered building's left edge, plus the edge part, plus i
            // windows.
            for (i = 0; i < _shiftPeopleX.length; i++) {
                _shiftPeopleX[i] = _positionWindowsOnMap[1] + GameLogic.imgData[335][0] + GameLogic.imgData[281][0] * i;
            }
            loadLevelGraphics();
            createLevelStructure();
            _interpolation = new Interpolation();
            _interpolationBuildings = new Interpolation[6];
            for (i = 0; i < _interpolationBuildings.length; i++) {
                _interpolationBuildings[i] = new Interpolation();
            }
            _sunX = 273;
            _sunY = 264;
            _positionOnMapX = 1;
            _previousPositionOnMapX = 1;
            _jumpCounter = 0;
            updateHighscoreActualPoints();
            // Lenses at 3/11, 10/26, 1/2, 5/8 and 8/11 of the width, each placed on the sun line.
            int[] actualPositionLensX = {GameLogic.width * 3 / 11, GameLogic.width * 10 / 26, GameLogic.width / 2,
                    GameLogic.width * 5 / 8, GameLogic.width * 8 / 11};
            if (_spritesLens != null) {
                for (i = 0; i < NUMBER_OF_LENS; i++) {
                    _spritesLens[i]
                            .defineReferencePixel(_spritesLens[i].getWidth() / 2, _spritesLens[i].getHeight() / 2);
                    _spritesLens[i].setRefPixelPosition(actualPositionLensX[i], 0);
                    _spritesLens[i].setRefPixelPosition(_spritesLens[i].getRefPixelX(), calculateYPositionOfLens(i));
                }
            }
            // Extreme x of each background block for the right, middle and left views; entries not
            // set stay 0.
            int[] positionsRight = new int[6];
            positionsRight[0] = -16;
            positionsRight[1] = GameLogic.width - _spriteBlocks[1].getWidth();
            positionsRight[2] = -8;
            positionsRight[3] = GameLogic.width - _spriteBlocks[3].getWidth();
            positionsRight[5] = GameLogic.width - _spriteBlocks[5].getWidth();
            _positionMaxBuildingRight = positionsRight;
            int[] positionsCenter = new int[6];
            positionsCenter[0] = -8;
            positionsCenter[1] = GameLogic.width - _spriteBlocks[1].getWidth() + 8;
            positionsCenter[2] = -4;
            positionsCenter[3] = GameLogic.width - _spriteBlocks[3].getWidth() + 4;
            positionsCenter[5] = GameLogic.width - _spriteBlocks[5].getWidth();
            _positionMaxBuildingCenter = positionsCenter;
            int[] positionsLeft = new int[6];
            positionsLeft[1] = GameLogic.width - _spriteBlocks[1].getWidth() + 16;
            positionsLeft[3] = GameLogic.width - _spriteBlocks[3].getWidth() + 8;
            positionsLeft[5] = GameLogic.width - _spriteBlocks[5].getWidth();
            _positionMaxBuildingLeft = positionsLeft;
            // The menu background needs nothing more.
            if (_mode == 3) {
                return;
            }
            // Initial object range: from the first object to the first one below the screen's
            // floors.
            _shiftStartOCI = 0;
            _shiftStopOCI = _spritePeople.length - 1;
            for (i = 0; i < _spritePeople.length; i++) {
                if (_numberOfFloorOnScreen < _spritePeople[i].getStorey()) {
                    _shiftStopOCI = i;
                    break;
                }
            }
            _shiftStartOZI = 0;
            // If nothing lies beyond the floors shown on screen, the inclusive stop index stays on
            // the last entry.
            _shiftStopOZI = _spriteAllwaysTested.length - 1;
            for (i = 0; i < _spriteAllwaysTested.length; i++) {
                if (_numberOfFloorOnScreen < _spriteAllwaysTested[i].getStorey()) {
                    _shiftStopOZI = i;
                    break;
                }
            }
            _gFont = new GraphicFont(148, GameLogic.getDiacriticalFont(), -1);
            txtPress2ToStart = Container.wrapText(GameLogic.strings[122], GameLogic.width, _gFont);
            // Full fall height in pixels.
            _heightFalling = _sizeMapY * _heightBuilding;
            _endBlocksPosY = new int[6];
            for (i = 0; i < _spriteBlocks.length; i++) {
                _endBlocksPosY[i] = SCREEN_HEIGHT - _spriteBlocks[i].getHeight();
            }
            _startBlocksPosY = new int[6];
            // Blocks start below the screen (the first pair eight heights down, the second pair
            // two, the third 50 px above the bottom) and end bottom-aligned to SCREEN_HEIGHT.
            _startBlocksPosY[0] = SCREEN_HEIGHT + _spriteBlocks[0].getHeight() * 8;
            _startBlocksPosY[1] = SCREEN_HEIGHT + _spriteBlocks[1].getHeight() * 8;
            _startBlocksPosY[2] = SCREEN_HEIGHT + _spriteBlocks[2].getHeight() * 2;
            _startBlocksPosY[3] = SCREEN_HEIGHT + _spriteBlocks[3].getHeight() * 2;
            _startBlocksPosY[4] = SCREEN_HEIGHT - 50;
            _startBlocksPosY[5] = SCREEN_HEIGHT - 50;
            _distanceToMove = new int[6];
            for (i = 0; i < _distanceToMove.length; i++) {
                _distanceToMove[i] = -(_endBlocksPosY[i] - _startBlocksPosY[i]);
            }
            // Floor rows are stacked under the roof.
            setStartPositionOfBuilding(_positionWindowsOnMap[1], _spriteRoof.getY() + _spriteRoof.getHeight());
            // Career puts the ground floor under the last map row; endless modes park it off
            // screen at -280 until the fall-out brings it up.
            if ((_mode & 4) <= 0 && _mode != 256) {
                updateFloor(_positionWindowsOnMap[1],
                        _spriteRoof.getY() + _spriteRoof.getHeight() + _sizeMapY * _heightBuilding);
            } else {
                updateFloor(_positionWindowsOnMap[1], -280);
            }
            updatePositionOfDoorNumber();
            updatePositionOfSings();
            updatePositiobOfTree();
            // The catcher is centered on the player, 8 px above the ground floor.
            _playerSpriteWin.setPosition(_playerSprite.getX()
                    - (_playerSpriteWin.getWidth() - _playerSprite.getWidth()) / 2, _floorY - 8);
            _playerSpriteWinLegs.setPosition(_playerSpriteWin.getX(),
                    _playerSpriteWin.getY() + _playerSprite.getHeight());
            if (_mode != 3) {
                // Key hints at 1/6, 1/2 and 5/6 of the width, bottom-aligned to the play area.
                _controlKeys[0]
                        .setPosition(GameLogic.width / 6 - _controlKeys[0].getWidth() / 2,
                        SCREEN_HEIGHT - _controlKeys[0].getHeight());
                _controlKeys[1]
                        .setPosition(GameLogic.width / 2 - _controlKeys[1].getWidth() / 2,
                        SCREEN_HEIGHT - _controlKeys[1].getHeight());
                _controlKeys[2]
                        .setPosition(GameLogic.width * 5 / 6 - _controlKeys[2].getWidth() / 2,
                        SCREEN_HEIGHT - _controlKeys[2].getHeight());
                // Touch bar under the play area: left button at 0, middle one centered, right one
                // at width - 79.
                _touch1 = GameLogic.loadSprite(121);
                _touch2 = GameLogic.loadSprite(135);
                _touch3 = GameLogic.loadSprite(120);
                _touchBg = GameLogic.loadSprite(189);
                _touch1.setPosition(0, SCREEN_HEIGHT + 1);
                _touchBg.setPosition(GameLogic.width - _touchBg.getWidth() >> 1, SCREEN_HEIGHT + 1);
                _touch2.setPosition(GameLogic.width - _touch2.getWidth() >> 1, SCREEN_HEIGHT + 1);
                _touch3.setPosition(GameLogic.width - 80 + 1, SCREEN_HEIGHT + 1);
                _buttonPressed = 0;
                _shiftOfBlocksY = new int[6];
                for (i = 0; i < _shiftOfBlocksY.length; i++) {
                    // Block y starts 320 px lower, the same offset the roof starts with, since the
                    // intro scroll lifts both.
                    _shiftOfBlocksY[i] = _startBlocksPosY[i]
                            + (_startBlocksPosY[i] - _endBlocksPosY[i]) * _shiftOfLayersY / _heightFalling + 320;
                }
                for (i = 0; i < _interpolationBuildings.length; i++) {
                    _interpolationBuildings[i]
                            .initInterpolation(_positionMaxBuildingCenter[i], _positionMaxBuildingCenter[i]);
                }
                _previousPositionOfBuildingY = _heightBuilding;
                _shiftOfBlocksX = new int[6];
                for (i = 0; i < _shiftOfBlocksX.length; i++) {
                    _shiftOfBlocksX[i] = _positionMaxBuildingCenter[i];
                }
                for (i = 0; i < _shiftOfBlocksY.length; i++) {
                    _spriteBlocks[i].setPosition(_shiftOfBlocksX[i], _shiftOfBlocksY[i]);
                }
                _interpolation.initInterpolation(_positionWindowsOnMap[1], _positionWindowsOnMap[1]);
                // Reflections are laid left to right from 16 px right of lane 2's building edge;
                // then the start y is reset to 100 and the end y set one screen above the top.
                _startReflectionY = _spriteRoof.getY() + _spriteRoof.getHeight();
                _endReflectionY = _spritesReflections[0].getHeight() - SCREEN_HEIGHT;
                int positionOfReflectionX = _positionWindowsOnMap[2] + _positionOfReflectionX;
                for (i = 0; i < _spritesReflections.length; i++) {
                    _spritesReflections[i].setPosition(positionOfReflectionX, _startReflectionY);
                    positionOfReflectionX += _spritesReflections[i].getWidth();
                }
                _startReflectionY = 100;
                // only reflection parts lying over the building are visible
                int rightBuildnigLine = _shiftOfLayersX + _widthBuilding - _spritesReflections[0].getWidth();
                for (i = 0; i < _numberOfReflectionParts; i++) {
                    if (_spritesReflections[i].getX() >= _spriteBuilding[0].getX()
                            && _spritesReflections[i].getX() <= rightBuildnigLine) {
                        _spritesReflections[i].setVisible(true);
                    } else {
                        _spritesReflections[i].setVisible(false);
                    }
                }
                // Hint time from the starting speed; for example, speed 250 gives 600 ms.
                _showNextKeyMax = 150000 / (int) _speed;
                updateHeartBar();
                // Practice gets a half-height container and four hidden arrows.
                if (_isPracticeCassanova) {
                    _contanierPractice = new Container(GameLogic.width,
                            GameLogic.halfHeight - GameLogic.icons.getHeight() - 2);
                    _spriteArrows = new Sprite[4];
                    for (i = 0; i < _spriteArrows.length; i++) {
                        _spriteArrows[i] = GameLogic.loadSprite(257);
                        _spriteArrows[i].setVisible(false);
                    }
                }
                if (isShowTipOnStartUp && _mode == 2) {
                    int idTitle = 0;
                    int idDescription = 0;
                    int idPicture = 0;
                    _isInfoAboutNewObjectInGame = false;
                    // loadLevelFromFile has lowered _level by one since the preload switch above,
                    // so _level + 1 here is the level that switch saw.
                    // Entries with idPicture 0 (13, 25, 37, 49) get the text-only layout below.
                    switch (_level + 1) {
                        case TIP_CAT:
                            idTitle = 132;
                            idDescription = 112;
                            idPicture = 286;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case TIP_JACKPOT:
                            idTitle = 133;
                            idDescription = 113;
                            idPicture = 283;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case TIP_DOG:
                            idTitle = 134;
                            idDescription = 114;
                            idPicture = 287;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case TIP_BACKGROUND_1:
                            idTitle = 39;
                            idDescription = 148;
                            idPicture = 0;
                            break;
                        case TIP_BALCONY:
                            idTitle = 135;
                            idDescription = 115;
                            idPicture = 291;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case TIP_TURBO:
                            idTitle = 136;
                            idDescription = 116;
                            idPicture = 282;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case TIP_AWNING:
                            idTitle = 137;
                            idDescription = 117;
                            idPicture = 292;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case TIP_BACKGROUND_2:
                            idTitle = 39;
                            idDescription = 149;
                            idPicture = 0;
                            break;
                        case TIP_BULLY:
                            idTitle = 138;
                            idDescription = 118;
                            idPicture = 288;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case TIP_LOVE_POTION:
                            idTitle = 139;
                            idDescription = 119;
                            idPicture = 290;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case TIP_HEART:
                            idTitle = 140;
                            idDescription = 120;
                            idPicture = 284;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case TIP_BACKGROUND_3:
                            idTitle = 39;
                            idDescription = 150;
                            idPicture = 0;
                            break;
                        case TIP_IMMUNITY:
                            idTitle = 141;
                            idDescription = 121;
                            idPicture = 285;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case TIP_BACKGROUND_4:
                            idTitle = 39;
                            idDescription = 151;
                            idPicture = 0;
                            break;
                        default:
                            break;
                    }
                    Row[] rows;
                    // Tip page with a picture: title, a picture row built from images 335, 289,
                    // the picture, 289 and 320, the description, and an empty last row.
                    if (idPicture != 0) {
                        rows = new Row[4];
                        Cell[] cells = {new TextLabel(GameLogic.strings[idTitle], 1, GameLogic.font, _gFont, 100)};
                        rows[0] = new Row(_contanierPractice.getMenuWidth(), cells);
                        cells[0].setAnchor(1);
                        ImageLabel imageLabel = new ImageLabel(new int[]{335, 289, idPicture, 289, 320}, 100);
                        Cell[] cells1 = {imageLabel};
                        Sprite[] objects = (Sprite[]) imageLabel.getObjects();
                        rows[1] = new Row(_contanierPractice.getMenuWidth(), cells1);
                        cells1[0].setAnchor(1);
                        Cell[] cells2 = {new TextLabel(GameLogic.strings[idDescription], 1, GameLogic.font,
                                GameLogic.gFont, 100)};
                        rows[2] = new Row(_contanierPractice.getMenuWidth(), cells2);
                        cells2[0].setAnchor(4);
                        Cell[] cells3 = {new TextLabel("", 2, GameLogic.font, _gFont, 100)};
                        rows[3] = new Row(_contanierPractice.getMenuWidth(), cells3);
                        cells3[0].setAnchor(1);
                    } else {
                        // Text-only tip page: title, the description inserted into strings[157] at
                        // "XXX", and an empty row.
                        rows = new Row[3];
                        Cell[] cells = {new TextLabel(GameLogic.strings[idTitle], 2, GameLogic.font, _gFont, 100)};
                        rows[0] = new Row(_contanierPractice.getMenuWidth(), cells);
                        cells[0].setAnchor(1);
                        String descriptionBackground = GameLogic.replaceKeyString(GameLogic.strings[157], "XXX",
                                GameLogic.strings[idDescription]);
                        Cell[] cells1 = {new TextLabel(descriptionBackground, 1, GameLogic.font, GameLogic.gFont, 100)};
                        rows[1] = new Row(_contanierPractice.getMenuWidth(), cells1);
                        cells1[0].setAnchor(4);
                        Cell[] cells2 = {new TextLabel("", 2, GameLogic.font, _gFont, 100)};
                        rows[2] = new Row(_contanierPractice.getMenuWidth(), cells2);
                        cells2[0].setAnchor(1);
                    }
                    _contanierPractice.setRows(rows, 3);
                }
                return;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public boolean isGameFinished()
	{
		return _isGameFinished;
	}

	public int getMode()
	{
		return _mode;
	}

	public int getScore()
	{
		return _highscoreCassanovaMode;
	}

	public boolean isLevelFinished()
	{
		return _finished;
	}

	public boolean isTutorialActive()
	{
		return false;
	}

	/**
	 * The quick menu is allowed only during plain play, with no overlay open.
	 */
	public boolean canDisplayQuickMenu()
	{
		return !isTimeEnd && !_isShowCongratulations && !isShowTipOnStartUp
				&& !isShownTutorialWindow && !_isShowGameStatistic && !_isShowMultiplayerWelcome;
	}

	/**
	 * Sets and saves the unlocked count and moves the menu selection to 60.
	 */
	public void setNumberOFActiveLevels(int number)
	{
		_activeLevel = number;
		save(1, false);
		selectedMenuInCasanova = 60;
	}

	/**
	 * Tests people near the player's floor. The scan over _startOCISearch to _endOCISearch sets
	 * start to the first index with storey at least _positionOnMapY - 3 and end to the first later
	 * index with a storey greater than _positionOnMapY. For example, on floor 10, start is the
	 * first person on storey 7 or more. Nothing is tested while bouncing, after the fall-out or
	 * once the landing is decided.
	 */
	private void colisionTestOCI()
	{
		if ((_isPlayerBounce == false) && (_isPlayerEndedFalling == false)
				&& (_isPlayerLanding == false)) {
			int tmpOCI = 0;
			// The player sprite is made visible for the test, and its state is restored
			// afterwards.
			boolean wasVisible = _playerSprite.isVisible();
			_playerSprite.setVisible(true);

			for (int j = _startOCISearch; (j < _endOCISearch); j++) {
				if (_spritePeople[(j % _spritePeople.length)].getStorey() >= _positionOnMapY - 3) {
					tmpOCI = j;
					break;
				} else {
					tmpOCI = j;
				}
			}
			int startOCI = tmpOCI;
			int endOCI = _spritePeople.length;
			tmpOCI += 1;

			for (int j = tmpOCI; (j < _endOCISearch); j++) {
				if (_spritePeople[(j % _spritePeople.length)].getStorey() > _positionOnMapY) {
					endOCI = j;
					break;
				}
			}
			// Indices are taken modulo the array length, so endless ranges can wrap past the end.
			startOCI %= _spritePeople.length;
			endOCI %= _spritePeople.length;

			// test people until one of them has been accepted
			if (startOCI < endOCI) {
				for (int j = startOCI; j < endOCI; j++) {
					if (colisionTestOCIwew(j) == false) {
						break;
					}
				}
			} else {
				for (int j = startOCI; j < _spritePeople.length; j++) {
					if (colisionTestOCIwew(j) == false) {
						break;
					}
				}
				for (int j = 0; j < endOCI; j++) {
					if (colisionTestOCIwew(j) == false) {
						break;
					}
				}
			}
			_playerSprite.setVisible(wasVisible);
		}
	}

	/**
	 * Returns true to keep scanning and false to stop. A person counts when in the player's lane,
	 * on a storey not yet accepted, not yet hit and overlapping the player; one on a
	 * lower-numbered storey than the last accepted is skipped, and one on a storey past
	 * _positionOnMapY stops the scan.
	 */
	private boolean colisionTestOCIwew(int j)
	{
		boolean result = false;

		// Empty slots let the scan continue.
		if (_spritePeople[j] == null) { return true; }

		if ((_positionOnMapX == _spritePeople[j].getLogicX())
				&& (_spritePeople[j].getStorey() != _lastAcceptedStorey)
				&& (_spritePeople[j].isCollised() == false)
				&& (_spritePeople[j].collidesWith(_playerSprite, false) == true)) {
			if ((_lastAcceptedStorey != -1)
					&& (_spritePeople[j].getStorey() < _lastAcceptedStorey)) { return true; }
			if (_spritePeople[j].getStorey() > _positionOnMapY) { return false; }

			switch (_spritePeople[j].getType()) {
			// Girl: +100 points and, in career, +10 heart power, both doubled under love potion;
			// speed rises and the kiss icon, hearts and text appear.
			case InteractionObject.GIRL:
				_spritePeople[j].setCollised(true);
				if (_isLovePotion == true) {

					if ((_mode & 4) == 0 && _mode != 256) {
						_heartPower += 20;
					}
					score += 200;
				}

				else

				{
					if ((_mode & 4) == 0 && _mode != 256) {
						_heartPower += 10;
					}
					score += 100;
				}
				_statGirls++;
				_showControlKeyCounter = _showNextKeyMax;

				// Combo: if no girl lies between the last accepted person and this one, the combo
				// grows; otherwise it restarts at 1.
				_isFirstToCombo = true;
				for (int i = j - 1; i > _lastNumberOfAcceptOCI; i--)
				{
					if (_spritePeople[i] != null && _spritePeople[i].getType() == InteractionObject.GIRL) {
						_isFirstToCombo = false;
						break;
					}
				}

				if (_isFirstToCombo == true) {
					_combo++;
					_isFirstToCombo = false;
				} else {
					_isFirstToCombo = true;
					_combo = 1;
				}

				_isShowIcon = true;
				_actualTimeKissIcon = 0;

				_spriteFlayingHearts.setPosition(_playerSprite.getX(),
						_playerSprite.getY() + 20);
				_spriteFlayingHearts.setVisible(true);

				_spriteKissString.setPosition(_playerSprite.getX() + 25,
						_playerSprite.getY() + 15);
				_spriteKissString.setVisible(true);
				_isKissString = true;

				_flayingHeartsActualTime = 0;

				if (_isTurbo == false) {
					_speed += INCREMENT_SPEED;
				} else {
					_speed += 6;
				}
				// Faster falls give shorter key hints.
				_showNextKeyMax = 150000 / (int) _speed;

				// practice cassanova
				if (_isPracticeCassanova == true && _statGirls == 1) {
					_practiceCassanovaState = PRACTICE_CAS_AFTER_KISS;
				}

				setSmileSequence();
				break;

			
			// Dog and cat: -6 heart power, fight, speed reset and angry face, all skipped under
			// immunity.
			case InteractionObject.DOG:
				if (_isImmunity == false) {
					_heartPower -= 6;

					GameLogic.vibra(VIBRATION_TIME_BULLY_CAT_DOG);
					_isShowIcon = true;
					_actualTimeKissIcon = 0;
					_isShowFight = true;
					_spriteFight.setVisible(true);
					_spriteFight.setPosition(_spritePeople[j].getX() - 17,
							_spritePeople[j].getY() - 18);
					_statDog++;
					_speed = _startSpeed;
					setAngrySequence();
				}
				break;

			case InteractionObject.CAT:
				if (_isImmunity == false) {
					_heartPower -= 6;

					GameLogic.vibra(VIBRATION_TIME_BULLY_CAT_DOG);
					_isShowIcon = true;
					_actualTimeKissIcon = 0;
					_isShowFight = true;
					_spriteFight.setVisible(true);
					_spriteFight.setPosition(_spritePeople[j].getX() - 17,
							_spritePeople[j].getY() - 18);
					_statCat++;
					_speed = _startSpeed;
					setAngrySequence();
				}
				break;

			// Immunity: 50 points, 100 under love potion, and protection restarted from 0.
			case InteractionObject.IMMUNITY:
				if (_isLovePotion == true) {
					score += 100;
				} else {
					score += 50;
				}
				_spriteImmunityFX.setVisible(true);
				_spriteImmunityFX.setPosition(_playerSprite.getX() + 2,
						_playerSprite.getY() + 9);
				_isShowIcon = true;
				_actualTimeKissIcon = 0;
				_isImmunity = true;
				_immunityActualTime = 0;
				_statImmunity++;
				_spritePeople[j].setVisible(false);
				setSmileSequence();
				break;

			// Love potion: 200 points, or 400 if one is already active.
			case InteractionObject.LOVE_POTION:

				if (_isLovePotion == true) {
					score += 400;
				} else {
					score += 200;
				}
				_isLovePotion = true;
				_statLovePotion++;
				_spritePeople[j].setVisible(false);
				_isShowIcon = true;
				_actualTimeKissIcon = 0;
				_spritePickFX.setPosition(_playerSprite.getX() + PICK_FX_X, _playerSprite.getY() + PICK_FX_Y);
				_spritePickFX.setVisible(true);
				_spritePickFX.setFrame(0);
				_pickFxActualTime = 0;
				setSmileSequence();
				break;

			// Heart: +50 points and, in career, +50 heart power; both are 100 under love potion.
			case InteractionObject.HEART:
				if (_isLovePotion == true) {
					score += 100;
					if ((_mode & 4) == 0 && _mode != 256) {
						_heartPower += 100;
					}
				} else {
					score += 50;
					if ((_mode & 4) == 0 && _mode != 256) {
						_heartPower += 50;
					}
				}
				_statHeart++;
				_spritePeople[j].setVisible(false);
				_isShowIcon = true;
				_actualTimeKissIcon = 0;
				_spritePickFX.setPosition(_playerSprite.getX() + PICK_FX_X, _playerSprite.getY() + PICK_FX_Y);
				_spritePickFX.setVisible(true);
				_spritePickFX.setFrame(0);
				_pickFxActualTime = 0;
				setSmileSequence();
				break;

			// Turbo: 200 points, and its timer restarts.
			case InteractionObject.TURBO:
				score += 200;
				_statTurbo++;
				_turboActualTime = 0;
				_isTurbo = true;
				_isShowIcon = true;
				_actualTimeKissIcon = 0;
				_spritePeople[j].setVisible(false);
				setSmileSequence();
				break;
			}
			_lastNumberOfAcceptOCI = j;

			// Heart power is clamped to the maximum; zero or less ends the fall in endless modes.
			if (_heartPower > _maxHeartPower) { _heartPower = _maxHeartPower; }

			if (_heartPower <= 0) {
				_heartPower = 0;
				changeStateToPlayerEndedFalling();
			}

			updateHeartBar();
			isLastOZI = false;
			// Only later storeys can be accepted from now on.
			_lastAcceptedStorey = _spritePeople[j].getStorey();
			result = false;
		}

		else
		{
			result = true;
		}

		return result;
	}

	/**
	 * Same search as colisionTestOCI, over fixed objects; also skipped on the roof, during a turn
	 * and when the level has none.
	 */
	private void colisionTestOZI()
	{

		int tmpOZI = 0;

		int startOZI = 0;
		int endOZI = _spriteAllwaysTested.length;

		if ((_isPlayerBounce == false) && (_isPlayerEndedFalling == false)
				&& (_isPlayerCommingOnRoof == false) && (_isPlayerTurned == false)
				&& (_spriteAllwaysTested.length != 0) && (_isPlayerLanding == false)) {

			boolean wasVisible = _playerSprite.isVisible();
			_playerSprite.setVisible(true);
			for (int j = _startOZISearch; (j < _endOZISearch); j++) {
				if (_spriteAllwaysTested[(j % _spriteAllwaysTested.length)].getStorey() >= _positionOnMapY - 3) {
					tmpOZI = j;
					break;
				}
				tmpOZI = j;
			}
			startOZI = tmpOZI;
			tmpOZI += 1;
			for (int j = tmpOZI; (j < _endOZISearch); j++) {
				if (_spriteAllwaysTested[(j % _spriteAllwaysTested.length)].getStorey() > _positionOnMapY) {
					endOZI = j;
					break;
				}

			}
			startOZI %= _spriteAllwaysTested.length;
			endOZI %= _spriteAllwaysTested.length;

			// test fixed objects until one of them has been accepted
			if (startOZI < endOZI)

			{
				for (int j = startOZI; j < endOZI; j++) {
					if (colisionTestOZIwew(j) == false) {
						break;
					}
				}
			} else

			{
				for (int j = startOZI; j < _spriteAllwaysTested.length; j++) {
					if (colisionTestOZIwew(j) == false) {
						break;
					}
				}
				for (int j = 0; j < endOZI; j++) {
					if (colisionTestOZIwew(j) == false) {
						break;
					}
				}
			}
			_playerSprite.setVisible(wasVisible);
		}
	}

	/**
	 * Returns true to keep scanning. An object counts when not yet hit, not on the last accepted
	 * storey, overlapping the player and not on a lower-numbered storey than the last accepted; no
	 * lane check is made here, only the overlap.
	 */
	private boolean colisionTestOZIwew(int j)
	{
		boolean result = true;

		if (_spriteAllwaysTested[j].isCollised() == false
				&& _spriteAllwaysTested[j].getStorey() != _lastAcceptedStorey) {

			if (_spriteAllwaysTested[j].collidesWith(_playerSprite, false) == true) {

				if ((_lastAcceptedStorey != -1)
						&& (_spriteAllwaysTested[j].getStorey() < _lastAcceptedStorey)) { result = true; }

				else

				{
					switch (_spriteAllwaysTested[j].getType()) {
					// Balcony: -10 heart power unless immune, bounce and speed reset. The player
					// turns toward the side named by the type; a center one turns him right from
					// lane 0 and left from the others.
					case InteractionObject.BALCONY_LEFT:
					case InteractionObject.BALCONY_RIGHT:
					case InteractionObject.BALCONY_CENTER:
						if (_isImmunity == false) { _heartPower -= 10; }

						GameLogic.vibra(VIBRATION_TIME_BACLONNY_AWNING);
						GameLogic.playFx(GameLogic.soundBalcony);

						_isPlayerBounce = true;
						_actualBarrier = j;
						_spriteAllwaysTested[j].setCollised(true);

						_statAwning++;

						_speed = _startSpeed;

						if (_spriteAllwaysTested[j].getType() == InteractionObject.BALCONY_LEFT) {
							_isPlayerTurnLeft = true;

							setTurnLeftSequence();
						} else if (_spriteAllwaysTested[j].getType() == InteractionObject.BALCONY_RIGHT)

						{
							_isPlayerTurnLeft = false;

							setTurnRightSequence();
						}

						else

						{
							if (_positionOnMapX == 0) {
								_isPlayerTurnLeft = false;

								setTurnRightSequence();
							} else {
								_isPlayerTurnLeft = true;
								setTurnLeftSequence();
							}
						}
						break;

					// Awning: the same bounce and turn without heart loss.
					case InteractionObject.AWNING_LEFT:
					case InteractionObject.AWNING_RIGHT:
					case InteractionObject.AWNING_CENTER:

						_isPlayerBounce = true;
						_actualBarrier = j;
						_spriteAllwaysTested[j].setCollised(true);
						_statAwning++;

						_speed = _startSpeed;
						GameLogic.vibra(VIBRATION_TIME_BACLONNY_AWNING);
						GameLogic.playFx(GameLogic.soundLaugh[1]);
						if (_spriteAllwaysTested[j].getType() == InteractionObject.AWNING_LEFT) {
							_isPlayerTurnLeft = true;
							setTurnLeftSequence();
						} else if (_spriteAllwaysTested[j].getType() == InteractionObject.AWNING_RIGHT)

						{
							_isPlayerTurnLeft = false;
							setTurnRightSequence();
						}

						else

						{
							if (_positionOnMapX == 0) {
								_isPlayerTurnLeft = false;
								setTurnRightSequence();
							} else {
								_isPlayerTurnLeft = true;
								setTurnLeftSequence();
							}
						}
						break;

					// Bully: -8 heart power, fight, speed reset and angry face, all skipped under
					// immunity.
					case InteractionObject.BULLY:
						if (_isImmunity == false) {
							_heartPower -= 8;

							GameLogic.vibra(VIBRATION_TIME_BULLY_CAT_DOG);
							_isShowIcon = true;
							_actualTimeKissIcon = 0;
							_isShowFight = true;
							_spriteFight.setVisible(true);
							_spriteFight.setPosition(_spriteAllwaysTested[j].getX() - 17,
									_spriteAllwaysTested[j].getY() - 18);
							_statBully++;
							_speed = _startSpeed;
							setAngrySequence();
						}
						break;

					// Jackpot: 2500 points, or 5000 under love potion.
					case InteractionObject.JACKPOT:

						if (_isLovePotion == true) {
							score += 5000;
						} else {
							score += 2500;
						}
						_statJackpot++;
						_spriteAllwaysTested[j].setVisible(false);
						_isShowIcon = true;
						_actualTimeKissIcon = 0;
						_spritePickFX.setPosition(_playerSprite.getX() + PICK_FX_X,
								_playerSprite.getY() + PICK_FX_Y);
						_spritePickFX.setVisible(true);
						_spritePickFX.setFrame(0);
						_pickFxActualTime = 0;
						setSmileSequence();
						break;

					}
					_lastNumberOfAcceptOZI = j;

					if (_heartPower <= 0) {
						_heartPower = 0;
						changeStateToPlayerEndedFalling();
					}

					if (_heartPower > _maxHeartPower) { _heartPower = _maxHeartPower; }

					updateHeartBar();
					isLastOZI = true;
					_lastAcceptedStorey = _spriteAllwaysTested[j].getStorey();
					result = false;
				}

			} else

			{
				result = true;
			}
		} else

		{
			result = true;
		}

		return result;
	}

	/**
	 * This methode load all common vars of the level
	 * 
	 * @param numberLevel
	 */
	private void loadLevelFromFile(int numberLevel) {
		// Picks the record name from the mode: "practice.lev" for career level 0, level(n-1) for
		// other career levels (where _level drops by one), lev(n) for multiplayer and lev0 for
		// instant play. The menu background only queues its images.
		if (_mode == 3) {
			preloadGraphics(GameTemplate.MENU_GRAPHICS);
			return;
		}

		preloadGraphics(GameTemplate.DEFAULT_GRAPHICS);
		String path = null;
		if (_mode == 2) {
			if (_level == 0) {
				_isPracticeCassanova = true;
				path = "practice.lev";
			} else {
				_isPracticeCassanova = false;
				_level--;
				path = "level" + (numberLevel - 1) + ".lev";
			}
		} else if ((_mode & 4) > 0) {
			path = "lev" + numberLevel + ".lev";
		} else if(_mode == 256){
			path = "lev" + 0 + ".lev";
		}

		try {
			// The "levels" raw resource holds an int count, then for each record a UTF name, a
			// long length and the bytes; records with another name are skipped by length.
			int id = MainView.resources.getIdentifier("levels", "raw",
					"com.lannolor.kisser");

			InputStream is = MainView.resources.openRawResource(id);

			DataInputStream dis = new DataInputStream(is);
			int filesCount = dis.readInt();

			for (; filesCount > 0; filesCount--) {

				// lecture du nom du fichier

				String name = dis.readUTF();

				// lecture de la taille du fichier

				long length = dis.readLong();

				// Si c'est le fichier à lire => sortie
				if (path.compareTo(name) == 0)
					break;

				// sinon on passe au fichier suivant

				dis.skip(length);
			}

			// Chargement de la grille de jeu

			{

				// Record header: a byte map width (replaced by 3), short floors, short speed,
				// short seconds, short heart target, short fixed object count, short people count,
				// three ignored bytes, the reflection type and six block bytes.
				_sizeMapX = dis.readByte();
				if (_sizeMapX == 3 && _mode == 2 || _sizeMapX == 4
						&& (_mode & 4) > 0) {
				}
				_sizeMapX = 3;
				_sizeMapY = dis.readShort();
				// Only this many rows are read from a career map, even when _sizeMapY grows below.
				int orginalSizeMapY = _sizeMapY;
				if (_numberOfFloorOnScreen > 6) {
					_sizeMapY += _numberOfFloorOnScreen - 6;
				}
				_keysToPressed = new int[_sizeMapY];
				_speed = dis.readShort();
				_startSpeed = _speed;
				// Seconds become milliseconds, so 90 gives 90000.
				_maxTimeForLevel = dis.readShort() * 1000;
				_minHeartPower = dis.readShort();
				// Endless modes start with the target as heart power.
				if ((_mode & 4) > 0  || _mode == 256) {
					_heartPower = _minHeartPower;
				}

				// Chargement des objets toujours testés
				int data;
				data = dis.readShort();
				_spriteAllwaysTested = new InteractionObject[data];
				_startOZISearch = 0;
				_endOZISearch = _spriteAllwaysTested.length;

				// Chargement des personnes
				int numberOfPeopleOnLevel = dis.readShort();
				_spritePeople = new InteractionObject[numberOfPeopleOnLevel];
				_startOCISearch = 0;
				_endOCISearch = _spritePeople.length;

				// toit du bâtiment : l'octet lu est ignoré, le type courant est utilisé
				dis.readByte();
				_roofId = buildingType;

				// sol du bâtiment : l'octet lu est ignoré, le type courant est utilisé
				dis.readByte();
				_floorID = buildingType;

				// graphiques du bâtiment : l'octet lu est ignoré, le type courant est utilisé
				dis.readByte();
				if (buildingType < BUILDINGS_GRAPHICS.length
						&& buildingType >= 0) {
					preloadGraphics(BUILDINGS_GRAPHICS[buildingType]);
				}

				// chargement du type de réflexion
				_reflectionType = dis.readByte();

				// chargement des blocks visible
				_spriteBlocks = new Sprite[6];
				_blocksId = new int[_spriteBlocks.length];
				for (int i = 0; i < 6; i++) {
					data = dis.readByte();
					// The block id keeps the byte's place in its group of 12 and takes the group
					// from buildingType: type 2 with byte 5 gives 29.
					_blocksId[i] = (buildingType * 12) + (data % 12);

					// Images are queued from the raw byte; bytes whose block picks one of two
					// sprites at random queue both.
					switch (data) {
					case 0:
						GameLogic.addImageByName(_imagesToLoad, 134);
						break;

					case 1:
						GameLogic.addImageByName(_imagesToLoad, 143);
						break;

					case 2:
						GameLogic.addImageByName(_imagesToLoad, 134);
						GameLogic.addImageByName(_imagesToLoad, 143);
						break;

					case 3:
						GameLogic.addImageByName(_imagesToLoad, 202);
						break;

					case 4:
						GameLogic.addImageByName(_imagesToLoad, 215);
						break;

					case 5:
					case 6:
						GameLogic.addImageByName(_imagesToLoad, 202);
						GameLogic.addImageByName(_imagesToLoad, 215);
						break;
					case 7:
						GameLogic.addImageByName(_imagesToLoad, 244);
						break;

					case 8:
						GameLogic.addImageByName(_imagesToLoad, 237);
						break;

					case 9:
					case 10:
					case 11:
						GameLogic.addImageByName(_imagesToLoad, 244);
						GameLogic.addImageByName(_imagesToLoad, 237);
						break;
					case 12:
						GameLogic.addImageByName(_imagesToLoad, 212);

						break;

					case 13:
						GameLogic.addImageByName(_imagesToLoad, 162);

						break;

					case 14:
						GameLogic.addImageByName(_imagesToLoad, 212);
						GameLogic.addImageByName(_imagesToLoad, 162);
						break;

					case 15:
						GameLogic.addImageByName(_imagesToLoad, 190);
						break;

					case 16:
						GameLogic.addImageByName(_imagesToLoad, 213);
						break;

					case 17:
					case 18:
						GameLogic.addImageByName(_imagesToLoad, 190);
						GameLogic.addImageByName(_imagesToLoad, 213);
						break;

					case 19:
						GameLogic.addImageByName(_imagesToLoad, 223);
						break;

					case 20:
						GameLogic.addImageByName(_imagesToLoad, 242);
						break;

					case 21:
					case 22:
					case 23:
						GameLogic.addImageByName(_imagesToLoad, 223);
						GameLogic.addImageByName(_imagesToLoad, 242);
						break;

					case 24:
						GameLogic.addImageByName(_imagesToLoad, 141);
						break;

					case 25:
						GameLogic.addImageByName(_imagesToLoad, 161);
						break;

					case 26:
						GameLogic.addImageByName(_imagesToLoad, 141);
						GameLogic.addImageByName(_imagesToLoad, 161);
						break;

					case 27:
						GameLogic.addImageByName(_imagesToLoad, 233);
						break;

					case 28:
						GameLogic.addImageByName(_imagesToLoad, 225);
						break;

					case 29:
					case 30:
						GameLogic.addImageByName(_imagesToLoad, 233);
						GameLogic.addImageByName(_imagesToLoad, 225);
						break;
					case 31:
						GameLogic.addImageByName(_imagesToLoad, 241);
						break;

					case 32:
						GameLogic.addImageByName(_imagesToLoad, 253);
						break;

					case 33:
					case 34:
					case 35:
						GameLogic.addImageByName(_imagesToLoad, 241);
						GameLogic.addImageByName(_imagesToLoad, 253);
						break;

					case 36:
						GameLogic.addImageByName(_imagesToLoad, 186);
						break;

					case 37:
						GameLogic.addImageByName(_imagesToLoad, 185);
						break;

					case 38:
						GameLogic.addImageByName(_imagesToLoad, 186);
						GameLogic.addImageByName(_imagesToLoad, 185);
						break;

					case 39:
						GameLogic.addImageByName(_imagesToLoad, 210);
						break;

					case 40:
						GameLogic.addImageByName(_imagesToLoad, 220);

						break;

					case 41:
					case 42:
						GameLogic.addImageByName(_imagesToLoad, 210);
						GameLogic.addImageByName(_imagesToLoad, 220);
						break;

					case 43:
						GameLogic.addImageByName(_imagesToLoad, 247);
						break;

					case 44:
						GameLogic.addImageByName(_imagesToLoad, 235);
						break;

					case 45:
					case 46:
					case 47:
						GameLogic.addImageByName(_imagesToLoad, 247);
						GameLogic.addImageByName(_imagesToLoad, 235);
						break;

					case 48:
						GameLogic.addImageByName(_imagesToLoad, 191);
						break;

					case 49:
						GameLogic.addImageByName(_imagesToLoad, 146);
						break;

					case 50:
						GameLogic.addImageByName(_imagesToLoad, 191);
						GameLogic.addImageByName(_imagesToLoad, 146);
						break;

					case 51:
						GameLogic.addImageByName(_imagesToLoad, 206);
						break;

					case 52:
						GameLogic.addImageByName(_imagesToLoad, 217);
						break;

					case 53:
					case 54:
						GameLogic.addImageByName(_imagesToLoad, 206);
						GameLogic.addImageByName(_imagesToLoad, 217);
						break;
					case 55:
						GameLogic.addImageByName(_imagesToLoad, 232);
						break;

					case 56:
						GameLogic.addImageByName(_imagesToLoad, 236);
						break;

					case 57:
					case 58:
					case 59:
						GameLogic.addImageByName(_imagesToLoad, 232);
						GameLogic.addImageByName(_imagesToLoad, 236);
						break;

					default:
						break;
					}
				}

				// Chargement de la grille
				int size = _sizeMapX * _sizeMapY;
				_map = new short[size];
				// Career: one byte per cell of the file's rows; each code queues the images of its
				// object, with building-specific variants chosen by buildingType.
				if (_mode == 2) {
					int data1;
					size = _sizeMapX * orginalSizeMapY;
					for (int i = 0; i < size; i++) {

						data = dis.readByte();
						_map[i] = (short) data;

						switch (data) {
						case 1:
							data1 = buildingType;
							if (data1 == 0) {
								GameLogic.addImageByName(_imagesToLoad, 126);
							} else if (data1 == 1) {
								GameLogic.addImageByName(_imagesToLoad, 123);
							} else if (data1 == 2) {
								GameLogic.addImageByName(_imagesToLoad, 125);
							} else if (data1 == 3) {
								GameLogic.addImageByName(_imagesToLoad, 122);
							} else if (data1 == 4) {
								GameLogic.addImageByName(_imagesToLoad, 129);
							}

							GameLogic.addImageByName(_imagesToLoad, 159);
							break;

						case 2:
							GameLogic.addImageByName(_imagesToLoad, 127);
							GameLogic.addImageByName(_imagesToLoad, 133);
							GameLogic.addImageByName(_imagesToLoad, 181);
							break;

						case 3:
							GameLogic.addImageByName(_imagesToLoad, 229);
							GameLogic.addImageByName(_imagesToLoad, 128);
							GameLogic.addImageByName(_imagesToLoad, 183);
							break;

						case 4:
							GameLogic.addImageByName(_imagesToLoad, 297);
							GameLogic.addImageByName(_imagesToLoad, 133);
							GameLogic.addImageByName(_imagesToLoad, 184);
							break;

						case 5:
							data1 = buildingType;

							if (data1 == 0) {
								GameLogic.addImageByName(_imagesToLoad, 201);
							} else if (data1 == 1) {
								GameLogic.addImageByName(_imagesToLoad, 200);
							} else if (data1 == 2) {
								GameLogic.addImageByName(_imagesToLoad, 199);
							} else if (data1 == 3) {
								GameLogic.addImageByName(_imagesToLoad, 198);
							} else if (data1 == 4) {
								GameLogic.addImageByName(_imagesToLoad, 197);
							}

							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 156);
							break;
						case 6:
							data1 = buildingType;

							if (data1 == 0) {
								GameLogic.addImageByName(_imagesToLoad, 196);
							} else if (data1 == 1) {
								GameLogic.addImageByName(_imagesToLoad, 195);
							} else if (data1 == 2) {
								GameLogic.addImageByName(_imagesToLoad, 194);
							} else if (data1 == 3) {
								GameLogic.addImageByName(_imagesToLoad, 193);
							} else if (data1 == 4) {
								GameLogic.addImageByName(_imagesToLoad, 192);
							}
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 157);
							break;

						case 7:
							data1 = buildingType;

							if (data1 == 0) {
								GameLogic.addImageByName(_imagesToLoad, 140);
							} else if (data1 == 1) {
								GameLogic.addImageByName(_imagesToLoad, 139);
							} else if (data1 == 2) {
								GameLogic.addImageByName(_imagesToLoad, 138);
							} else if (data1 == 3) {
								GameLogic.addImageByName(_imagesToLoad, 137);
							} else if (data1 == 4) {
								GameLogic.addImageByName(_imagesToLoad, 136);
							}
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 158);
							break;

						case 8:
						case 9:
						case 10:
							data1 = buildingType;
							if (data1 == 0
									|| data1 == 2
									|| data1 == 4) {
								GameLogic.addImageByName(_imagesToLoad, 265);
							} else if (data1 == 1) {
								GameLogic.addImageByName(_imagesToLoad, 264);
							} else if (data1 == 3) {
								GameLogic.addImageByName(_imagesToLoad, 263);
							}
							break;
						case 11:
							GameLogic.addImageByName(_imagesToLoad, 246);
							GameLogic.addImageByName(_imagesToLoad, 133);
							GameLogic.addImageByName(_imagesToLoad, 182);
							break;

						case 12:
						case 13:
						case 14:
							GameLogic.addImageByName(_imagesToLoad, 301);
							break;

						case 15:
							GameLogic.addImageByName(_imagesToLoad, 245);
							GameLogic.addImageByName(_imagesToLoad, 180);
							break;

						default:
							break;
						}
					}
					for (int i = 0; i < _map.length; i += 3) {
					}

				} else if ((_mode & 4) > 0 || _mode == 256) {
					
					// Endless modes: eleven counts, one per object kind; randLevel fills the map,
					// then images are queued for every kind with a count above zero.
					_procentGirls = dis.readByte();
					_procentBully = dis.readByte();
					_procentDog = dis.readByte();
					_procentCat = dis.readByte();
					_procentBalcony = dis.readByte();
					_procentAwning = dis.readByte();
					_procentJackpot = dis.readByte();
					_procentHeart = dis.readByte();
					_procentLovePotion = dis.readByte();
					_procentTurbo = dis.readByte();
					_procentImmunity = dis.readByte();

					randLevel();
					if(_procentBalcony > 0){
						GameLogic.addImageByName(_imagesToLoad, 301);
					}

					if (_procentJackpot > 0) {
						GameLogic.addImageByName(_imagesToLoad, 246);
						GameLogic.addImageByName(_imagesToLoad, 182);
					}
					if (_procentHeart > 0) {
						GameLogic.addImageByName(_imagesToLoad, 297);
						GameLogic.addImageByName(_imagesToLoad, 133);
					}
					if (_procentLovePotion > 0) {
						GameLogic.addImageByName(_imagesToLoad, 127);
						GameLogic.addImageByName(_imagesToLoad, 133);
						GameLogic.addImageByName(_imagesToLoad, 181);
					}
					if (_procentTurbo > 0) {
						GameLogic.addImageByName(_imagesToLoad, 245);
						GameLogic.addImageByName(_imagesToLoad, 180);
					}
					if (_procentImmunity > 0) {
						GameLogic.addImageByName(_imagesToLoad, 229);
						GameLogic.addImageByName(_imagesToLoad, 128);
						GameLogic.addImageByName(_imagesToLoad, 183);
					}

					switch (buildingType) {
					case 0:
						if (_procentGirls > 0) {
							GameLogic.addImageByName(_imagesToLoad, 126);
							GameLogic.addImageByName(_imagesToLoad, 159);
						}
						if (_procentBully > 0) {
							GameLogic.addImageByName(_imagesToLoad, 201);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 156);
						}
						if (_procentDog > 0) {
							GameLogic.addImageByName(_imagesToLoad, 196);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 157);
						}
						if (_procentCat > 0) {
							GameLogic.addImageByName(_imagesToLoad, 140);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 158);
						}
						if (_procentAwning > 0) {
							GameLogic.addImageByName(_imagesToLoad, 265);
						}
						break;

					case 1:
						if (_procentGirls > 0) {
							GameLogic.addImageByName(_imagesToLoad, 123);
							GameLogic.addImageByName(_imagesToLoad, 159);
						}
						if (_procentBully > 0) {
							GameLogic.addImageByName(_imagesToLoad, 200);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 156);
						}
						if (_procentDog > 0) {
							GameLogic.addImageByName(_imagesToLoad, 195);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 157);
						}
						if (_procentCat > 0) {
							GameLogic.addImageByName(_imagesToLoad, 139);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 158);

						}
						if (_procentAwning > 0) {
							GameLogic.addImageByName(_imagesToLoad, 264);
						}
						break;

					case 2:
						if (_procentGirls > 0) {
							GameLogic.addImageByName(_imagesToLoad, 125);
							GameLogic.addImageByName(_imagesToLoad, 159);
						}
						if (_procentBully > 0) {
							GameLogic.addImageByName(_imagesToLoad, 199);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 156);
						}
						if (_procentDog > 0) {
							GameLogic.addImageByName(_imagesToLoad, 194);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 157);
						}
						if (_procentCat > 0) {
							GameLogic.addImageByName(_imagesToLoad, 138);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 158);
						}
						if (_procentAwning > 0) {
							GameLogic.addImageByName(_imagesToLoad, 265);
						}
						break;

					case 3:
						if (_procentGirls > 0) {
							GameLogic.addImageByName(_imagesToLoad, 122);
							GameLogic.addImageByName(_imagesToLoad, 159);
						}
						if (_procentBully > 0) {
							GameLogic.addImageByName(_imagesToLoad, 198);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 156);
						}
						if (_procentDog > 0) {
							GameLogic.addImageByName(_imagesToLoad, 193);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 157);
						}
						if (_procentCat > 0) {
							GameLogic.addImageByName(_imagesToLoad, 137);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 158);
						}
						if (_procentAwning > 0) {
							GameLogic.addImageByName(_imagesToLoad, 263);
						}
						break;

					case 4:
						if (_procentGirls > 0) {
							GameLogic.addImageByName(_imagesToLoad, 129);
							GameLogic.addImageByName(_imagesToLoad, 159);
						}
						if (_procentBully > 0) {
							GameLogic.addImageByName(_imagesToLoad, 197);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 156);
						}
						if (_procentDog > 0) {
							GameLogic.addImageByName(_imagesToLoad, 192);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 157);
						}
						if (_procentCat > 0) {
							GameLogic.addImageByName(_imagesToLoad, 136);
							GameLogic.addImageByName(_imagesToLoad, 160);
							GameLogic.addImageByName(_imagesToLoad, 124);
							GameLogic.addImageByName(_imagesToLoad, 211);
							GameLogic.addImageByName(_imagesToLoad, 145);
							GameLogic.addImageByName(_imagesToLoad, 158);
						}
						if (_procentAwning > 0) {
							GameLogic.addImageByName(_imagesToLoad, 265);
						}
						break;
					}
				}
			}

			dis.close();

		} catch (IOException exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * For example, 75000 gives "1:15" and 65000 gives "1:05".
	 */
	private String getTimeStringForMiliseconds(long time) {
		int min = (int) (time / 60000);
		int sec = (int) (time / 1000) % 60;

		return "" + min + ":" + (sec < 10? "0"+sec: "" + sec);
	}


	/**
	 * Lens y on the line through (0, _invisiblePointPositionY) and the sun, at the lens centre x.
	 * With the sun at (273, 264), the point at -480 and a lens centre at 136: b = 744 * 137 / 273
	 * = 373, y = -109. A sun x of 0 divides by 1 instead.
	 */
	private int calculateYPositionOfLens(int nr_lens) {
		int result;
		if (_spritesLens != null) {
			int b;
			if (_sunX == 0)
				b = ((_sunY - _invisiblePointPositionY) * (_sunX - (_spritesLens[nr_lens].getX() + _spritesLens[nr_lens]
						.getWidth() / 2))) / 1;
			else
				b = ((_sunY - _invisiblePointPositionY) * (_sunX - (_spritesLens[nr_lens].getX() + _spritesLens[nr_lens]
						.getWidth() / 2))) / _sunX;

			result = _sunY - b;
		} else
			result = 0;
		return result;
	}

	/**
	 * Moves every building part; a zero shift does nothing.
	 */
	private void shiftPositionsOfFloorsX(int shiftX) {
		if (shiftX != 0) {
			for (int i = 0; i < _spriteBuilding.length; i++) {
				_spriteBuilding[i].setPosition(_spriteBuilding[i].getX() - shiftX, _spriteBuilding[i].getY());
			}
		}
	}

	private void shiftPositionsOfFloorsY(int shiftY) {
		if (shiftY != 0) {
			for (int i = 0; i < _spriteBuilding.length; i++) {
				_spriteBuilding[i].setPosition(_spriteBuilding[i].getX(), _spriteBuilding[i].getY() - shiftY);
			}
		}
	}

	/**
	 * Row k goes at y + k * floor height, with its parts side by side from x.
	 */
	private void setStartPositionOfBuilding(int x, int y) {

		int distanceX;

		for (int i = 0; i < _spriteBuilding.length; i += NUMBER_OF_PARTS_ON_FLOOR) {
			distanceX = 0;
			for (int j = 0; j < NUMBER_OF_PARTS_ON_FLOOR; j++) {
				_spriteBuilding[i + j].setPosition(x + distanceX, (i / NUMBER_OF_PARTS_ON_FLOOR) * _heightBuilding + y);
				distanceX += _spriteBuilding[i + j].getWidth();
			}
		}
	}

	/**
	 * Builds objects from _map in cell order. Cell i is column i % 3 on storey i / 3, with its
	 * window corner at _shiftPeopleX[column] and the roof bottom + row * floor height. People and
	 * fixed objects fill their arrays in order, so the counts read from the file must match the
	 * map.
	 */
	private void createLevelStructure() {

		if (_mode != 3) {
			int actualPeople = 0, actualAllwaysPeople = 0;

			int counterAddPeople = 0, counterAllwaysTestedAdd = 0;

			_numberOfGirlsInLevel = 0;
			
			int tempPosition;
			int positionHighestFloor = _spriteRoof.getY() + _spriteRoof.getHeight();
			boolean isOZI;

			for (int i = 0; i < _map.length; i++) {
				isOZI = true;
				if (_map[i] != 0) {

					switch (_map[i]) {

					case 1:

						isOZI = false;

						++_numberOfGirlsInLevel;

						if (buildingType == 0) {
							_spritePeople[counterAddPeople] = new InteractionObject(
									GameLogic.loadSprite(126), 1);
						} else if (buildingType == 1) {
							_spritePeople[counterAddPeople] = new InteractionObject(
									GameLogic.loadSprite(123), 1);
						} else if (buildingType == 2) {
							_spritePeople[counterAddPeople] = new InteractionObject(
									GameLogic.loadSprite(125), 1);
						} else if (buildingType == 3) {
							_spritePeople[counterAddPeople] = new InteractionObject(
									GameLogic.loadSprite(122), 1);
						} else if (buildingType == 4) {
							_spritePeople[counterAddPeople] = new InteractionObject(
									GameLogic.loadSprite(129), 1);
						}

						// Girls set their column bit in _keysToPressed for the key hints.
						tempPosition =  i % _sizeMapX;
						if(tempPosition == 0) {
							_keysToPressed[i / _sizeMapX] |= 1;
						} else if(tempPosition == 1) {
							_keysToPressed[i / _sizeMapX] |= 2;
						} else {
							_keysToPressed[i / _sizeMapX] |= 4;
						}

						tempPosition = i % _sizeMapX;
						_spritePeople[counterAddPeople].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						_spritePeople[counterAddPeople].setStorey(i / 3);

						++counterAddPeople;

						break;
					case 2:

						isOZI = false;
						_spritePeople[counterAddPeople] = new InteractionObject(GameLogic.loadSprite(127),
								2);

						tempPosition = i % _sizeMapX;
						_spritePeople[counterAddPeople].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						_spritePeople[counterAddPeople].setStorey(i / 3);

						++counterAddPeople;
						break;
					case 3:

						isOZI = false;

						_spritePeople[counterAddPeople] = new InteractionObject(GameLogic.loadSprite(229),
								3);

						tempPosition = i % _sizeMapX;
						_spritePeople[counterAddPeople].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						_spritePeople[counterAddPeople].setStorey(i / 3);

						++counterAddPeople;
						break;
					case 4:

						isOZI = false;

						_spritePeople[counterAddPeople] = new InteractionObject(GameLogic.loadSprite(297),
								4);

						tempPosition = i % _sizeMapX;
						_spritePeople[counterAddPeople].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						_spritePeople[counterAddPeople].setStorey(i / 3);

						++counterAddPeople;
						break;
					case 5:

						isOZI = true;

						if (buildingType == 0) {
							_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(
									GameLogic.loadSprite(201), 5);
						} else if (buildingType == 1) {
							_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(
									GameLogic.loadSprite(200), 5);
						} else if (buildingType == 2) {
							_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(
									GameLogic.loadSprite(199), 5);
						} else if (buildingType == 3) {
							_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(
									GameLogic.loadSprite(198), 5);
						} else if (buildingType == 4) {
							_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(
									GameLogic.loadSprite(197), 5);
						}

						tempPosition = i % _sizeMapX;
						_spriteAllwaysTested[counterAllwaysTestedAdd].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						_spriteAllwaysTested[counterAllwaysTestedAdd].setStorey(i / 3);

						++counterAllwaysTestedAdd;
						break;
					case 6:

						isOZI = false;

						if (buildingType == 0) {
							_spritePeople[counterAddPeople] = new InteractionObject(
									GameLogic.loadSprite(196), 6);
						} else if (buildingType == 1) {
							_spritePeople[counterAddPeople] = new InteractionObject(
									GameLogic.loadSprite(195), 6);
						} else if (buildingType == 2) {
							_spritePeople[counterAddPeople] = new InteractionObject(
									GameLogic.loadSprite(194), 6);
						} else if (buildingType == 3) {
							_spritePeople[counterAddPeople] = new InteractionObject(
									GameLogic.loadSprite(193), 6);
						} else if (buildingType == 4) {
							_spritePeople[counterAddPeople] = new InteractionObject(
									GameLogic.loadSprite(192), 6);
						}

						tempPosition = i % _sizeMapX;
						_spritePeople[counterAddPeople].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						_spritePeople[counterAddPeople].setStorey(i / 3);

						++counterAddPeople;
						break;
					case 7:

						isOZI = false;
						if (buildingType == 0) {
							_spritePeople[counterAddPeople] = new InteractionObject(
									GameLogic.loadSprite(140), 7);
						} else if (buildingType == 1) {
							_spritePeople[counterAddPeople] = new InteractionObject(
									GameLogic.loadSprite(139), 7);
						} else if (buildingType == 2) {
							_spritePeople[counterAddPeople] = new InteractionObject(
									GameLogic.loadSprite(138), 7);
						} else if (buildingType == 3) {
							_spritePeople[counterAddPeople] = new InteractionObject(
									GameLogic.loadSprite(137), 7);
						} else if (buildingType == 4) {
							_spritePeople[counterAddPeople] = new InteractionObject(
									GameLogic.loadSprite(136), 7);
						}

						tempPosition = i % _sizeMapX;
						_spritePeople[counterAddPeople].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						_spritePeople[counterAddPeople].setStorey(i / 3);

						++counterAddPeople;
						break;
					case 8:

						isOZI = true;

						if (buildingType == 0
								|| buildingType == 2
								|| buildingType == 4) {
							_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(
									GameLogic.loadSprite(265), 8);
						} else if (buildingType == 1) {
							_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(
									GameLogic.loadSprite(264), 8);
						} else if (buildingType == 3) {
							_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(
									GameLogic.loadSprite(263), 8);
						}

						tempPosition = i % _sizeMapX;
						_spriteAllwaysTested[counterAllwaysTestedAdd].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						_spriteAllwaysTested[counterAllwaysTestedAdd].setStorey(i / 3);

						++counterAllwaysTestedAdd;
						break;

					case 9:

						isOZI = true;

						if (buildingType == 0
								|| buildingType == 2
								|| buildingType == 4) {
							_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(
									GameLogic.loadSprite(265), 9);
						} else if (buildingType == 1) {
							_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(
									GameLogic.loadSprite(264), 9);
						} else if (buildingType == 3) {
							_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(
									GameLogic.loadSprite(263), 9);
						}

						tempPosition = i % _sizeMapX;
						_spriteAllwaysTested[counterAllwaysTestedAdd].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						_spriteAllwaysTested[counterAllwaysTestedAdd].setStorey(i / 3);

						++counterAllwaysTestedAdd;
						break;
					case 10:

						isOZI = true;

						if (buildingType == 0
								|| buildingType == 2
								|| buildingType == 4) {
							_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(
									GameLogic.loadSprite(265), 10);
						} else if (buildingType == 1) {
							_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(
									GameLogic.loadSprite(264), 10);
						} else if (buildingType == 3) {
							_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(
									GameLogic.loadSprite(263), 10);
						}

						tempPosition = i % _sizeMapX;
						_spriteAllwaysTested[counterAllwaysTestedAdd].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						_spriteAllwaysTested[counterAllwaysTestedAdd].setStorey(i / 3);

						++counterAllwaysTestedAdd;
						break;

					case 11:

						isOZI = true;

						_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(
								GameLogic.loadSprite(246), 11);

						tempPosition = i % _sizeMapX;
						_spriteAllwaysTested[counterAllwaysTestedAdd].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						_spriteAllwaysTested[counterAllwaysTestedAdd].setStorey(i / 3);

						++counterAllwaysTestedAdd;
						break;

					case 12:

						isOZI = true;

						_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(GameLogic.loadSprite(301),
								12);

						tempPosition = i % _sizeMapX;
						_spriteAllwaysTested[counterAllwaysTestedAdd].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						_spriteAllwaysTested[counterAllwaysTestedAdd].setStorey(i / 3);

						++counterAllwaysTestedAdd;
						break;
					case 13:

						isOZI = true;

						_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(GameLogic.loadSprite(301),
								13);

						tempPosition = i % _sizeMapX;
						_spriteAllwaysTested[counterAllwaysTestedAdd].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						_spriteAllwaysTested[counterAllwaysTestedAdd].setStorey(i / 3);

						++counterAllwaysTestedAdd;
						break;

					case 14:

						isOZI = true;

						_spriteAllwaysTested[counterAllwaysTestedAdd] = new InteractionObject(GameLogic.loadSprite(301),
								14);

						tempPosition = i % _sizeMapX;
						_spriteAllwaysTested[counterAllwaysTestedAdd].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						_spriteAllwaysTested[counterAllwaysTestedAdd].setStorey(i / 3);

						++counterAllwaysTestedAdd;
						break;

					case 15:

						isOZI = false;

						_spritePeople[counterAddPeople] = new InteractionObject(GameLogic.loadSprite(245),
								15);

						tempPosition = i % _sizeMapX;
						_spritePeople[counterAddPeople].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						_spritePeople[counterAddPeople].setStorey(i / 3);

						++counterAddPeople;
						break;

					default:
						break;
					}

					// Maximum heart power is the target + 11, set on each non-empty cell.
					_maxHeartPower = _minHeartPower + 11;
					tempPosition = i % _sizeMapX;

					// Second counters follow the same order, so each object gets the column of its
					// own cell.
					if (isOZI) {
						_spriteAllwaysTested[actualAllwaysPeople].setLogicX(tempPosition);
						actualAllwaysPeople++;
					} else {
						_spritePeople[actualPeople].setLogicX(tempPosition);
						actualPeople++;
					}
				}
			}

			for (int i = 0; i < _spritePeople.length; i++) {
			}
			
			for (int i = 0; i < _spriteAllwaysTested.length; i++) {
			}
			
			for (int i = 0; i < _keysToPressed.length; i++) {
			}
		}
	}

	/**
	 * Cells of the floor that hold any object (value 1 or more).
	 */
	private int numberOfObjectsOnFloor(int floor) {

		int number = 0;
		if (_map[floor * 3] >= 1) {
			++number;
		}

		if (_map[floor * 3 + 1] >= 1) {
			++number;
		}

		if (_map[floor * 3 + 2] >= 1) {
			++number;
		}

		return number;
	}

	/**
	 * Fills an empty map at random, one kind after another, retrying a pick until it fits. The
	 * cell must be empty; girls need a row with no girl, and other kinds need a row with fewer
	 * than two objects. Bullies, dogs, cats, balconies and awnings also need a row without their
	 * own kind. Retries never give up, so the counts must fit the map.
	 */
	private void randLevel() {
		for (int i = 0; i < _procentGirls; i++) {
			int randPosition = rand.nextInt(_map.length);
			int row = randPosition / 3;

			if (_map[randPosition] == 0) {
				if ((_map[row * 3] != 1) && (_map[row * 3 + 1] != 1) && (_map[row * 3 + 2] != 1)) {
					_map[randPosition] = 1;
				} else i--;
			} else i--;
		}
		for (int i = 0; i < _procentBully; i++) {
			int randPosition = rand.nextInt(_map.length);
			int row = randPosition / 3;

			if (_map[randPosition] == 0) {
				if (numberOfObjectsOnFloor(randPosition / 3) >= 2) i--;
				else {
					if ((_map[row * 3] != 5) && (_map[row * 3 + 1] != 5) && (_map[row * 3 + 2] != 5)) {
						_map[randPosition] = 5;
					} else i--;
				}
			} else i--;
		}
		for (int i = 0; i < _procentDog; i++) {
			int randPosition = rand.nextInt(_map.length);
			int row = randPosition / 3;

			if (_map[randPosition] == 0) {
				if (numberOfObjectsOnFloor(randPosition / 3) >= 2) i--;
				else {
					if ((_map[row * 3] != 6) && (_map[row * 3 + 1] != 6) && (_map[row * 3 + 2] != 6)) {
						_map[randPosition] = 6;
					} else i--;
				}
			} else i--;
		}
		for (int i = 0; i < _procentCat; i++) {
			int randPosition = rand.nextInt(_map.length);
			int row = randPosition / 3;

			if (_map[randPosition] == 0) {
				if (numberOfObjectsOnFloor(randPosition / 3) >= 2) i--;
				else {
					if ((_map[row * 3] != 7) && (_map[row * 3 + 1] != 7) && (_map[row * 3 + 2] != 7)) {
						_map[randPosition] = 7;
					} else i--;
				}
			} else i--;
		}
		for (int i = 0; i < _procentBalcony; i++) {
			int randPosition = rand.nextInt(_map.length);
			int row = randPosition / 3;

			if (_map[randPosition] == 0) {
				if (numberOfObjectsOnFloor(randPosition / 3) >= 2) i--;
				else {
					// Balcony variants by column: column 0 gets 13 or 14, column 1 gets 12 or 14,
					// column 2 gets 12 or 13.
					if ((((_map[row * 3] >= 12) && (_map[row * 3] <= 14)) || ((_map[row * 3 + 1] >= 12) && (_map[row * 3 + 1] <= 14)) || ((_map[row * 3 + 2] >= 12) && (_map[row * 3 + 2] <= 14))))
					{
						i--;
					} else {
						if (randPosition % 3 == 0) {
							if (rand.nextInt(2) == 0) _map[randPosition] = 13;
							else _map[randPosition] = 14;
						} else {
							if (randPosition % 3 == 1) {
								if (rand.nextInt(2) == 0) _map[randPosition] = 12;
								else _map[randPosition] = 14;
							} else {
								if (rand.nextInt(2) == 0) _map[randPosition] = 12;
								else _map[randPosition] = 13;
							}
						}
					}
				}
			} else i--;
		}
		for (int i = 0; i < _procentAwning; i++) {
			int randPosition = rand.nextInt(_map.length);
			int row = randPosition / 3;

			if (_map[randPosition] == 0) {
				if (numberOfObjectsOnFloor(randPosition / 3) >= 2) i--;
				else {
					// Awning variants follow the same pattern: 9 or 10, 8 or 10, 8 or 9.
					if ((((_map[row * 3] >= 8) && (_map[row * 3] <= 10)) || ((_map[row * 3 + 1] >= 8) && (_map[row * 3 + 1] <= 10)) || ((_map[row * 3 + 2] >= 8) && (_map[row * 3 + 2] <= 10)))) {
						i--;
					} else {

						if (randPosition % 3 == 0) {
							if (rand.nextInt(2) == 0) _map[randPosition] = 9;
							else _map[randPosition] = 10;
						} else {
							if (randPosition % 3 == 1) {
								if (rand.nextInt(2) == 0) _map[randPosition] = 8;
								else _map[randPosition] = 10;
							} else {
								if (rand.nextInt(2) == 0) _map[randPosition] = 8;
								else _map[randPosition] = 9;
							}
						}
					}
				}
			} else i--;
		}
		for (int i = 0; i < _procentJackpot; i++) {
			int randPosition = rand.nextInt(_map.length);
			int row = randPosition / 3;

			if (_map[randPosition] == 0) {
				if (numberOfObjectsOnFloor(randPosition / 3) >= 2) i--;
				else {
					_map[randPosition] = 11;
				}
			} else i--;
		}
		for (int i = 0; i < _procentHeart; i++) {
			int randPosition = rand.nextInt(_map.length);
			int row = randPosition / 3;

			if (_map[randPosition] == 0) {
				if (numberOfObjectsOnFloor(randPosition / 3) >= 2) i--;
				else {
					_map[randPosition] = 4;
				}
			} else i--;
		}
		for (int i = 0; i < _procentLovePotion; i++) {
			int randPosition = rand.nextInt(_map.length);
			int row = randPosition / 3;

			if (_map[randPosition] == 0) {
				if (numberOfObjectsOnFloor(randPosition / 3) >= 2) i--;
				else {
					_map[randPosition] = 2;
				}
			} else i--;
		}
		for (int i = 0; i < _procentTurbo; i++) {
			int randPosition = rand.nextInt(_map.length);
			int row = randPosition / 3;

			if (_map[randPosition] == 0) {
				if (numberOfObjectsOnFloor(randPosition / 3) >= 2) i--;
				else {
					_map[randPosition] = 15;
				}
			} else i--;
		}
		for (int i = 0; i < _procentImmunity; i++) {
			int randPosition = rand.nextInt(_map.length);
			int row = randPosition / 3;

			if (_map[randPosition] == 0) {
				if (numberOfObjectsOnFloor(randPosition / 3) >= 2) i--;
				else {
					_map[randPosition] = 3;
				}
			} else i--;
		}


		for (int j = 0; j < _map.length; j += 3) {

		}
	}

	/**
	 * Endless modes only: brings the ground floor just below the lowest building row and hides
	 * objects that reach within 3 px of its top or lower.
	 */
	private void changeStateToPlayerEndedFalling() {
		if (((_mode & 4) > 0) || (_mode == 256)) {

			_isPlayerEndedFalling = true;
			int hightOfPeek = _spriteBuilding[0].getY();
			for (int i = 1; i < _spriteBuilding.length; i += NUMBER_OF_PARTS_ON_FLOOR) {

				if (hightOfPeek < _spriteBuilding[i].getY()) hightOfPeek = _spriteBuilding[i].getY();
			}

			updateFloor(_positionWindowsOnMap[_positionOnMapX], _spriteBuilding[0].getHeight() + hightOfPeek);
			updatePositionOfDoorNumber();
			updatePositionOfSings();
			updatePositiobOfTree();

			for (int i = 0; i < _spritePeople.length; i++) {
				if (_spritePeople != null) {
					if (_spritePeople[i].getY() + 3 >= _floorY) _spritePeople[i].setVisible(false);
				}
			}
			for (int i = 0; i < _spriteAllwaysTested.length; i++) {
				if (_spriteAllwaysTested[i].getY() + 3 >= _floorY) _spriteAllwaysTested[i].setVisible(false);
			}
		}
	}

	/**
	 * Moves every object of storey _floorOverScreen - 1 below the map and into a new column,
	 * writes its type into _map and points the collision search at the five objects after it.
	 * Awning and balcony types switch between their LEFT, CENTER and RIGHT variants as they change
	 * column. Returns that storey, or -1 when none was found or the run is over.
	 */
	private int rotateInteractionObjects(InteractionObject[] iteractObjs, boolean isOZI)
	{
		if ((_isPlayerEndedFalling) || (_isPlayerHitFloor)) return -1;

		int storey = -1;

		for (int i = 0; i < iteractObjs.length; i++)
		{
			if (iteractObjs[i].getStorey() == (_floorOverScreen - 1))
			{
				storey = iteractObjs[i].getStorey();

				if (iteractObjs[i].getType() == InteractionObject.GIRL) {
					_numberOfGirlsInLevel++;
				}

				if (isOZI)
				{
					_startOZISearch = (i + 1) % _spriteAllwaysTested.length;
					_endOZISearch = (i + 6) % _spriteAllwaysTested.length;
				} else {
					_startOCISearch = (i + 1) % _spritePeople.length;
					_endOCISearch = (i + 6) % _spritePeople.length;
				}

				if (_rotateLeft) {

					if (iteractObjs[i].getLogicX() == 0) {
						iteractObjs[i].setPosition(iteractObjs[i].getX() + (2 * _spriteBuilding[1].getWidth()), iteractObjs[i].getY() + (_sizeMapY * _heightBuilding));
						if (iteractObjs[i].getType() == InteractionObject.AWNING_RIGHT) iteractObjs[i].setType(InteractionObject.AWNING_LEFT);
						if (iteractObjs[i].getType() == InteractionObject.BALCONY_RIGHT) iteractObjs[i].setType(InteractionObject.BALCONY_LEFT);
						iteractObjs[i].setLogicX(2);
						_map[(_floorOverScreen % _sizeMapY) * 3 + 2] = (short)iteractObjs[i].getType();
					} else {
						if (iteractObjs[i].getLogicX() == 1) {
							iteractObjs[i].setPosition(iteractObjs[i].getX() - (_spriteBuilding[1].getWidth()), iteractObjs[i].getY() + (_sizeMapY * _heightBuilding));
							if (iteractObjs[i].getType() == InteractionObject.AWNING_LEFT) iteractObjs[i].setType(InteractionObject.AWNING_CENTER);
							if (iteractObjs[i].getType() == InteractionObject.BALCONY_LEFT) iteractObjs[i].setType(InteractionObject.BALCONY_CENTER);
							iteractObjs[i].setLogicX(0);
							_map[(_floorOverScreen % _sizeMapY) * 3] = (short)iteractObjs[i].getType();
						} else {
							iteractObjs[i].setPosition(iteractObjs[i].getX() - (_spriteBuilding[1].getWidth()), iteractObjs[i].getY() + (_sizeMapY * _heightBuilding));
							if (iteractObjs[i].getType() == InteractionObject.AWNING_CENTER) iteractObjs[i].setType(InteractionObject.AWNING_RIGHT);
							if (iteractObjs[i].getType() == InteractionObject.BALCONY_CENTER) iteractObjs[i].setType(InteractionObject.BALCONY_RIGHT);
							iteractObjs[i].setLogicX(1);
							_map[(_floorOverScreen % _sizeMapY) * 3 + 1] = (short)iteractObjs[i].getType();
						}
					}
				} else {
					if (iteractObjs[i].getLogicX() == 0) {
						iteractObjs[i].setPosition(iteractObjs[i].getX() + (_spriteBuilding[1].getWidth()), iteractObjs[i].getY() + (_sizeMapY * _heightBuilding));
						if (iteractObjs[i].getType() == InteractionObject.AWNING_CENTER) iteractObjs[i].setType(InteractionObject.AWNING_LEFT);
						if (iteractObjs[i].getType() == InteractionObject.BALCONY_CENTER) iteractObjs[i].setType(InteractionObject.BALCONY_LEFT);
						iteractObjs[i].setLogicX(1);
						_map[(_floorOverScreen % _sizeMapY) * 3 + 1] = (short)iteractObjs[i].getType();
					} else {
						if (iteractObjs[i].getLogicX() == 1) {
							iteractObjs[i].setPosition(iteractObjs[i].getX() + (_spriteBuilding[1].getWidth()), iteractObjs[i].getY() + (_sizeMapY * _heightBuilding));
							if (iteractObjs[i].getType() == InteractionObject.AWNING_RIGHT) iteractObjs[i].setType(InteractionObject.AWNING_CENTER);
							if (iteractObjs[i].getType() == InteractionObject.BALCONY_RIGHT) iteractObjs[i].setType(InteractionObject.BALCONY_CENTER);
							iteractObjs[i].setLogicX(2);
							_map[(_floorOverScreen % _sizeMapY) * 3 + 2] = (short)iteractObjs[i].getType();
						} else {
							iteractObjs[i].setPosition(iteractObjs[i].getX() - (2 * _spriteBuilding[1].getWidth()), iteractObjs[i].getY() + (_sizeMapY * _heightBuilding));
							if (iteractObjs[i].getType() == InteractionObject.AWNING_LEFT) iteractObjs[i].setType(InteractionObject.AWNING_RIGHT);
							if (iteractObjs[i].getType() == InteractionObject.BALCONY_LEFT) iteractObjs[i].setType(InteractionObject.BALCONY_RIGHT);
							iteractObjs[i].setLogicX(0);
							_map[(_floorOverScreen % _sizeMapY) * 3] = (short)iteractObjs[i].getType();
						}
					}
				}

				// The object moves down by a whole map, visible, unhit and back on its default
				// frames.
				iteractObjs[i].setStorey(iteractObjs[i].getStorey() + _sizeMapY);
				iteractObjs[i].setVisible(true);
				iteractObjs[i].setCollised(false);
				iteractObjs[i].setDefaultFrameSequence();
			}
		}

		return storey;
	}

	/**
	 * Shows segments in proportion to the heart target. For example, target 50 and power 25 give
	 * 50%, 17 segments: indices 17 to 33 show and 0 to 16 hide. A zero target leaves the bar
	 * empty.
	 */
	private void updateHeartBar() {
		int heightOfHeartBar = 0;

		if (_minHeartPower != 0) heightOfHeartBar = (_heartPower * 100) / _minHeartPower;
		if (heightOfHeartBar > 100) heightOfHeartBar = 100;
		heightOfHeartBar = (_spriteProgres.length * heightOfHeartBar) / 100;
		heightOfHeartBar = (_spriteProgres.length - heightOfHeartBar) - 1;

		for (int i = _spriteProgres.length - 1; i > heightOfHeartBar; i--)
			_spriteProgres[i].setVisible(true);

		for (int i = heightOfHeartBar; i >= 0; i--)
			_spriteProgres[i].setVisible(false);



		// The heart on the bar animates only above the target in career mode.
		if ((_mode == 2) && (_heartPower > _minHeartPower)) {
			_isAnimateHeartOnBar = true;
		} else {
			_isAnimateHeartOnBar = false;
			_spriteHeartOnBar.setFrame(0);
		}
	}

	/**
	 * These sequence setters also flag the side step or mood, so think returns to the flying loop
	 * afterwards.
	 */
	private void setPlayerLeft() {
		_isPlayerLeftOrRightshift = true;
		_playerSprite.setFrameSequence(TAB_PLAYER_LEFT);
	}

	private void setPlayerRight() {
		_isPlayerLeftOrRightshift = true;
		_playerSprite.setFrameSequence(TAB_PLAYER_RIGHT);
	}

	private void setTurnLeftSequence() {
		_playerSprite.setFrameSequence(TAB_PLAYER_TURN_LEFT);
	}

	private void setTurnRightSequence() {
		_playerSprite.setFrameSequence(TAB_PLAYER_TURN_RIGHT);
	}

	private void setSmileSequence() {
		_isPlayerHappyOrAngry = true;
		_playerSprite.setFrameSequence(TAB_PLAYER_SMILE);
	}

	private void setAngrySequence() {
		_isPlayerHappyOrAngry = true;
		_playerSprite.setFrameSequence(TAB_PLAYER_ANGRY);
	}

	/**
	 * Only while the catcher is shown.
	 */
	private void setWinStopSequence() {
		if(!_playerSpriteWin.isVisible())
			return;

		_playerSpriteWin.setFrameSequence(TAB_SEQUENCE_0);
		_playerSpriteWinLegs.setFrameSequence(TAB_WIN_LEGS_CATCH);
	}

	/**
	 * Queues ids from last to first; negative ids are padding and skipped.
	 */
	private void preloadGraphics(short[] imageIds) {
		for (int i = imageIds.length - 1; i >= 0; i--)
		{
			if (imageIds[i] >= 0) {
				GameLogic.addImageByName(_imagesToLoad, imageIds[i]);
			}
		}
	}

    /**
     * Menu mode builds six fixed blocks paired at the screen edges, the background, the bird and
     * three clouds. Other modes build the roof, floor, background and bird, per-building extras,
     * random floor parts, reflections, blocks, the player sprites, the effects and icons whose
     * images were queued, and the HUD.
     */
    private void loadLevelGraphics() {
        if (_mode == 3) {
            _spriteBlocks = new Sprite[6];
            _spriteBlocks[0] = GameLogic.loadSprite(134);
            _spriteBlocks[1] = GameLogic.loadSprite(143);
            _spriteBlocks[2] = GameLogic.loadSprite(202);
            _spriteBlocks[3] = GameLogic.loadSprite(215);
            _spriteBlocks[4] = GameLogic.loadSprite(244);
            _spriteBlocks[5] = GameLogic.loadSprite(237);

            final int shiftDown = 20;

            _startBlocksPosY = new int[6];
            _startBlocksPosY[0] = SCREEN_HEIGHT - _spriteBlocks[0].getHeight() / 3 - shiftDown;
            _startBlocksPosY[1] = SCREEN_HEIGHT - _spriteBlocks[1].getHeight() / 3 - shiftDown;
            _startBlocksPosY[2] = SCREEN_HEIGHT - _spriteBlocks[2].getHeight() / 2 - shiftDown;
            _startBlocksPosY[3] = SCREEN_HEIGHT - _spriteBlocks[3].getHeight() / 2 - shiftDown;
            _startBlocksPosY[4] = SCREEN_HEIGHT - _spriteBlocks[4].getHeight() - shiftDown;
            _startBlocksPosY[5] = SCREEN_HEIGHT - _spriteBlocks[5].getHeight() - shiftDown;

            _endBlocksPosY = new int[6];
            for (int i = 0; i < _endBlocksPosY.length; i++) {
                // Camera travel per pair: 60 px for blocks 0-1, 40 for 2-3, 20 for 4-5.
                _endBlocksPosY[i] = _startBlocksPosY[i] + (3 - i / 2) * 20;
            }

            // left block of each pair at the left edge, right block at the right edge
            for (int i = 0; i < _spriteBlocks.length; i += 2) {
                _spriteBlocks[i].setPosition(0, _startBlocksPosY[i]);
                _spriteBlocks[i + 1].setPosition(GameLogic.width - _spriteBlocks[i + 1].getWidth(), _startBlocksPosY[i + 1]);
            }

            _spriteBackground = GameLogic.loadSprite(102);
            _spriteBackground.setPosition(0, 0);
            _spriteBird = GameLogic.loadSprite(300);
            _endBirdX = GameLogic.width;
            _spriteBird.setPosition(-_spriteBird.getWidth(), 340);
            _spriteBird.setFrameSequence(TAB_BIRD_SEQ);

            _startCloudPosY = new int[3];
            _startCloudPosY[0] = 10;
            _startCloudPosY[1] = 11;
            _startCloudPosY[2] = 12;

            _endCloudPosY = new int[3];
            _endCloudPosY[0] = 15;
            _endCloudPosY[1] = 16;
            _endCloudPosY[2] = 17;

            _spriteCloud = new Sprite[3];
            _spriteCloud[0] = GameLogic.loadSprite(228);
            _spriteCloud[0].setPosition(GameLogic.width, 346);
            _spriteCloud[1] = GameLogic.loadSprite(261);
            _spriteCloud[1].setPosition(GameLogic.width - 30, 347);
            _spriteCloud[2] = GameLogic.loadSprite(266);
            _spriteCloud[2].setPosition(GameLogic.halfWidth / 2, 348);
        } else {
            _spriteRoof = GameLogic.loadSprite(BUILDINGS_GRAPHICS[buildingType][BUILDINGS_GRAPHICS[buildingType].length - 4]);

            _spriteFloor = new Sprite[1];
            _spriteFloor[0] = GameLogic.loadSprite(BUILDINGS_GRAPHICS[buildingType][BUILDINGS_GRAPHICS[buildingType].length - 3]);

            final short[] numbers = new short[7];
            System.arraycopy(BUILDINGS_GRAPHICS[buildingType], 0, numbers, 0, numbers.length);

            _spriteBackground = GameLogic.loadSprite(BUILDINGS_GRAPHICS[buildingType][numbers.length + 1]);
            _spriteBackground.setPosition(0, 0);
            _spriteBird = GameLogic.loadSprite(BUILDINGS_GRAPHICS[buildingType][numbers.length + 2]);

            // Type 0 has lenses, a sign and three clouds; 1 and 2 a sign, a tree and clouds; 3 a
            // sign and a tree with no clouds; 4 only a sign. The static _spriteCloud is replaced
            // or cleared here.
            switch (buildingType) {
                case 0:
                    _bgColor = 0xff44e0f4;
                    _spritesLens = new Sprite[NUMBER_OF_LENS];
                    _spritesLens[2] = GameLogic.loadSprite(304);
                    _spritesLens[3] = GameLogic.loadSprite(303);
                    _spritesLens[4] = GameLogic.loadSprite(337);
                    _spritesLens[0] = GameLogic.loadSprite(336);
                    _spritesLens[1] = GameLogic.loadSprite(299);

                    _spriteSign = GameLogic.loadSprite(249);

                    if (_spriteTree != null) _spriteTree.setVisible(false);

                    _spriteCloud = new Sprite[3];
                    _spriteCloud[0] = GameLogic.loadSprite(228);
                    _spriteCloud[0].setPosition(GameLogic.width, 346);
                    _spriteCloud[1] = GameLogic.loadSprite(261);
                    _spriteCloud[1].setPosition(GameLogic.width - 30, 347);
                    _spriteCloud[2] = GameLogic.loadSprite(266);
                    _spriteCloud[2].setPosition(GameLogic.halfWidth / 2, 348);
                    break;
                case 1:
                    _bgColor = 0xff0071b3;
                    _spriteSign = GameLogic.loadSprite(251);
                    _spriteTree = GameLogic.loadSprite(207);
                    _spriteCloud = new Sprite[1];
                    _spriteCloud[0] = GameLogic.loadSprite(256);
                    _spriteCloud[0].setPosition(GameLogic.width, 346);
                    break;
                case 2:
                    _bgColor = 0xffe32d58;
                    _spriteSign = GameLogic.loadSprite(254);
                    _spriteTree = GameLogic.loadSprite(231);

                    _spriteCloud = new Sprite[2];
                    _spriteCloud[0] = GameLogic.loadSprite(262);
                    _spriteCloud[0].setPosition(GameLogic.width, 346);
                    _spriteCloud[1] = GameLogic.loadSprite(248);
                    _spriteCloud[1].setPosition(GameLogic.width, 347);
                    break;
                case 3:
                    _bgColor = 0xff5b9dda;
                    _spriteSign = GameLogic.loadSprite(222);
                    _spriteTree = GameLogic.loadSprite(188);
                    _spriteCloud = null;
                    break;

                case 4:
                    _bgColor = 0xffffefd4;
                    _spriteSign = GameLogic.loadSprite(255);
                    if (_spriteTree != null) _spriteTree.setVisible(false);
                    _spriteCloud = null;
                    break;
            }

            _spriteBuilding = new Sprite[_numberOfFloorOnScreen * NUMBER_OF_PARTS_ON_FLOOR];

            // each floor: one of the first two parts, three of parts 2..4, one of parts 5..6
            for (int i = 0; i < _spriteBuilding.length; i += NUMBER_OF_PARTS_ON_FLOOR) {
                // Each row: an edge from parts 0-1, middles from 2-4 and an edge from 5-6, all
                // random.
                int randNumber = rand.nextInt(2);
                _spriteBuilding[i] = GameLogic.loadSprite(numbers[randNumber]);

                for (int j = 1; j < 4; j++) {
                    randNumber = rand.nextInt(3) + 2;
                    _spriteBuilding[i + j] = GameLogic.loadSprite(numbers[randNumber]);
                }
                randNumber = rand.nextInt(2) + 5;
                _spriteBuilding[i + 4] = GameLogic.loadSprite(numbers[randNumber]);
            }

            int startPosOfBirdY = 30;

            _endBirdX = GameLogic.width;
            _spriteBird.setPosition(-_spriteBird.getWidth(), startPosOfBirdY + 320);
            _spriteBird.setFrameSequence(TAB_BIRD_SEQ);
            // Floor height is taken from the first part.
            _heightBuilding = _spriteBuilding[0].getHeight();

            // Reflection part i shows frame i of the strip.
            _spritesReflections = new Sprite[_numberOfReflectionParts];
            for (int i = 0; i < _numberOfReflectionParts; i++) {
                _spritesReflections[i] = GameLogic.loadSprite(BUILDINGS_GRAPHICS[buildingType][numbers.length]);
                _spritesReflections[i].setFrame(i);
            }

            // pick the sprite of each block by its id; some ids choose one of two sprites at random
            for (int i = 0; i < _spriteBlocks.length; i++) {
                switch (_blocksId[i]) {
                    case 0:
                        _spriteBlocks[i] = GameLogic.loadSprite(134);
                        break;
                    case 1:
                        _spriteBlocks[i] = GameLogic.loadSprite(143);
                        break;
                    case 2:
                        if (rand.nextInt(2) == 0) {
                            _spriteBlocks[i] = GameLogic.loadSprite(134);
                        } else {
                            _spriteBlocks[i] = GameLogic.loadSprite(143);
                        }
                        break;
                    case 3:
                        _spriteBlocks[i] = GameLogic.loadSprite(202);
                        break;
                    case 4:
                        _spriteBlocks[i] = GameLogic.loadSprite(215);
                        break;
                    case 5:
                    case 6:
                        if (rand.nextInt(2) == 0) {
                            _spriteBlocks[i] = GameLogic.loadSprite(202);
                        } else {
                            _spriteBlocks[i] = GameLogic.loadSprite(215);
                        }
                        break;
                    case 7:
                        _spriteBlocks[i] = GameLogic.loadSprite(244);
                        break;
                    case 8:
                        _spriteBlocks[i] = GameLogic.loadSprite(237);
                        break;
                    case 9:
                    case 10:
                    case 11:
                        if (rand.nextInt(2) == 0) {
                            _spriteBlocks[i] = GameLogic.loadSprite(244);
                        } else {
                            _spriteBlocks[i] = GameLogic.loadSprite(237);
                        }
                        break;
                    case 12:
                        _spriteBlocks[i] = GameLogic.loadSprite(212);
                        break;
                    case 13:
                        _spriteBlocks[i] = GameLogic.loadSprite(162);
                        break;
                    case 14:
                        if (rand.nextInt(2) == 0) {
                            _spriteBlocks[i] = GameLogic.loadSprite(212);
                        } else {
                            _spriteBlocks[i] = GameLogic.loadSprite(162);
                        }

                        break;
                    case 15:
                        _spriteBlocks[i] = GameLogic.loadSprite(190);
                        break;
                    case 16:
                        _spriteBlocks[i] = GameLogic.loadSprite(213);
                        break;
                    case 17:
                    case 18:
                        if (rand.nextInt(2) == 0) {
                            _spriteBlocks[i] = GameLogic.loadSprite(190);
                        } else {
                            _spriteBlocks[i] = GameLogic.loadSprite(213);
                        }
                        break;
                    case 19:
                        _spriteBlocks[i] = GameLogic.loadSprite(223);
                        break;
                    case 20:
                        _spriteBlocks[i] = GameLogic.loadSprite(242);
                        break;
                    case 21:
                    case 22:
                    case 23:
                        if (rand.nextInt(2) == 0) {
                            _spriteBlocks[i] = GameLogic.loadSprite(223);
                        } else {
                            _spriteBlocks[i] = GameLogic.loadSprite(242);
                        }
                        break;
                    case 24:
                        _spriteBlocks[i] = GameLogic.loadSprite(141);
                        break;
                    case 25:
                        _spriteBlocks[i] = GameLogic.loadSprite(161);
                        break;
                    case 26:
                        if (rand.nextInt(2) == 0) {
                            _spriteBlocks[i] = GameLogic.loadSprite(141);
                        } else {
                            _spriteBlocks[i] = GameLogic.loadSprite(161);
                        }
                        break;
                    case 27:
                        _spriteBlocks[i] = GameLogic.loadSprite(233);
                        break;
                    case 28:
                        _spriteBlocks[i] = GameLogic.loadSprite(225);
                        break;
                    case 29:
                    case 30:
                        if (rand.nextInt(2) == 0) {
                            _spriteBlocks[i] = GameLogic.loadSprite(233);
                        } else {
                            _spriteBlocks[i] = GameLogic.loadSprite(225);
                        }
                        break;
                    case 31:
                        _spriteBlocks[i] = GameLogic.loadSprite(241);
                        break;
                    case 32:
                        _spriteBlocks[i] = GameLogic.loadSprite(253);
                        break;
                    case 33:
                    case 34:
                    case 35:
                        if (rand.nextInt(2) == 0) {
                            _spriteBlocks[i] = GameLogic.loadSprite(241);
                        } else {
                            _spriteBlocks[i] = GameLogic.loadSprite(253);
                        }
                        break;
                    case 36:
                        _spriteBlocks[i] = GameLogic.loadSprite(186);
                        break;
                    case 37:
                        _spriteBlocks[i] = GameLogic.loadSprite(185);
                        break;
                    case 38:
                        if (rand.nextInt(2) == 0) {
                            _spriteBlocks[i] = GameLogic.loadSprite(186);
                        } else {
                            _spriteBlocks[i] = GameLogic.loadSprite(185);
                        }
                        break;
                    case 39:
                        _spriteBlocks[i] = GameLogic.loadSprite(210);
                        break;
                    case 40:
                        _spriteBlocks[i] = GameLogic.loadSprite(220);
                        break;
                    case 41:
                    case 42:
                        if (rand.nextInt(2) == 0) {
                            _spriteBlocks[i] = GameLogic.loadSprite(210);
                        } else {
                            _spriteBlocks[i] = GameLogic.loadSprite(220);
                        }
                        break;
                    case 43:
                        _spriteBlocks[i] = GameLogic.loadSprite(247);
                        break;
                    case 44:
                        _spriteBlocks[i] = GameLogic.loadSprite(235);
                        break;
                    case 45:
                    case 46:
                    case 47:
                        if (rand.nextInt(2) == 0) {
                            _spriteBlocks[i] = GameLogic.loadSprite(247);
                        } else {
                            _spriteBlocks[i] = GameLogic.loadSprite(235);
                        }
                        break;
                    case 48:
                        _spriteBlocks[i] = GameLogic.loadSprite(191);
                        break;
                    case 49:
                        _spriteBlocks[i] = GameLogic.loadSprite(146);
                        break;
                    case 50:
                        if (rand.nextInt(2) == 0) {
                            _spriteBlocks[i] = GameLogic.loadSprite(191);
                        } else {
                            _spriteBlocks[i] = GameLogic.loadSprite(146);
                        }
                        break;
                    case 51:
                        _spriteBlocks[i] = GameLogic.loadSprite(206);
                        break;
                    case 52:
                        _spriteBlocks[i] = GameLogic.loadSprite(217);
                        break;
                    case 53:
                    case 54:
                        if (rand.nextInt(2) == 0) {
                            _spriteBlocks[i] = GameLogic.loadSprite(206);
                        } else {
                            _spriteBlocks[i] = GameLogic.loadSprite(217);
                        }
                        break;
                    case 55:
                        _spriteBlocks[i] = GameLogic.loadSprite(232);
                        break;
                    case 56:
                        _spriteBlocks[i] = GameLogic.loadSprite(236);
                        break;
                    case 57:
                    case 58:
                    case 59:
                        if (rand.nextInt(2) == 0) {
                            _spriteBlocks[i] = GameLogic.loadSprite(232);
                        } else {
                            _spriteBlocks[i] = GameLogic.loadSprite(236);
                        }
                        break;
                }
            }

            // The roof is centered on the building and 320 px below its final spot, plus 1 px to
            // the right.
            _spriteRoof.setPosition(_shiftOfLayersX - (_spriteRoof.getWidth() - _widthBuilding) / 2, START_POSITION_ON_ROOF_Y + 320);
            _spriteRoof.setPosition(_spriteRoof.getX() + 1, _spriteRoof.getY());

            _playerSprite = GameLogic.loadSprite(97);
            _playerSprite.defineReferencePixel(_playerSprite.getWidth() / 2, _playerSprite.getHeight() / 2);
            // The player is centered on the screen, standing on the roof.
            _playerSprite.setPosition(GameLogic.halfWidth - _playerSprite.getWidth() / 2, _spriteRoof.getY() - _playerSprite.getHeight() + HEIGHT_LOOPEZ_SHOES_TO_BOTTOM + 3);
            _playerSprite.defineCollisionRectangle(PLAYER_COLLISION_RETACANGLE[0], PLAYER_COLLISION_RETACANGLE[1], PLAYER_COLLISION_RETACANGLE[2], PLAYER_COLLISION_RETACANGLE[3]);
            _playerSpriteHitFloor = GameLogic.loadSprite(109);
            _playerSpriteHitFloor.setVisible(false);
            _playerSpriteWin = GameLogic.loadSprite(103);
            _playerSpriteWinLegs = GameLogic.loadSprite(147);
            _playerSpriteWin.setVisible(false);
            _playerSpriteWinLegs.setVisible(false);

            _playerSprite.setFrame(0);
            // The pick-up effect loads only when the love potion, heart or jackpot cells queued
            // their images.
            if (_imagesToLoad[127] || _imagesToLoad[297] || _imagesToLoad[246]) {
                _spritePickFX = GameLogic.loadSprite(133);
                _spritePickFX.setVisible(false);
            }
            if (_imagesToLoad[229]) {
                _spriteImmunityFX = GameLogic.loadSprite(128);
                _spriteImmunityFX.setVisible(false);
            }
            // Fight sprites load only when dog, cat or bully images were queued.
            if (_imagesToLoad[196] || _imagesToLoad[195] || _imagesToLoad[194] || _imagesToLoad[193] || _imagesToLoad[192] ||
                    _imagesToLoad[140] || _imagesToLoad[139] || _imagesToLoad[138] || _imagesToLoad[137] || _imagesToLoad[136] ||
                    _imagesToLoad[201] || _imagesToLoad[200] || _imagesToLoad[199] || _imagesToLoad[198] || _imagesToLoad[197]) {
                _spriteFight = GameLogic.loadSprite(160);
                _spriteFight.setVisible(false);
                _spriteFight.setFrameSequence(new int[]{0, 0, 0, 1, 1, 1, 2, 2, 1, 2, 0, 0, 1});
                _spriteInterjection = GameLogic.loadSprite(124);
                _spriteInterjection.setVisible(false);
                _spriteBang = new Sprite[2];
                _spriteBang[0] = GameLogic.loadSprite(211);
                _spriteBang[1] = GameLogic.loadSprite(145);
                _spriteBang[0].setVisible(false);
                _spriteBang[1].setVisible(false);
            }
            // Icons load only for queued images; the others stay null, which draw and hideIcons
            // check.
            if (_imagesToLoad[156]) {
                _spriteHitIcon = GameLogic.loadSprite(156);
                _spriteHitIcon.setVisible(false);
                _spriteHitIcon.setPosition((GameLogic.width - _spriteHitIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + DISTANCE_PLAYER_ICON);
            }
            if (_imagesToLoad[159]) {
                _spriteKissIcon = GameLogic.loadSprite(159);
                _spriteKissIcon.setVisible(false);
                _spriteKissIcon.setPosition((GameLogic.width - _spriteKissIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + DISTANCE_PLAYER_ICON);
            }
            // JACK POT ICON
            if (_imagesToLoad[182]) {
                _spriteJackPotIcon = GameLogic.loadSprite(182);
                _spriteJackPotIcon.setVisible(false);
                _spriteJackPotIcon.setPosition((GameLogic.width - _spriteJackPotIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + DISTANCE_PLAYER_ICON);
            }
            if (_imagesToLoad[158]) {
                _spriteCatIcon = GameLogic.loadSprite(158);
                _spriteCatIcon.setVisible(false);
                _spriteCatIcon.setPosition((GameLogic.width - _spriteCatIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + DISTANCE_PLAYER_ICON);
            }
            if (_imagesToLoad[181]) {
                _spriteLovePotionIcon = GameLogic.loadSprite(181);
                _spriteLovePotionIcon.setVisible(false);
                _spriteLovePotionIcon.setPosition((GameLogic.width - _spriteLovePotionIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + DISTANCE_PLAYER_ICON);
            }
            if (_imagesToLoad[157]) {
                _spriteDogIcon = GameLogic.loadSprite(157);
                _spriteDogIcon.setVisible(false);
                _spriteDogIcon.setPosition((GameLogic.width - _spriteDogIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + DISTANCE_PLAYER_ICON);
            }
            if (_imagesToLoad[183]) {
                _spriteImmunityIcon = GameLogic.loadSprite(183);
                _spriteImmunityIcon.setVisible(false);
                _spriteImmunityIcon.setPosition((GameLogic.width - _spriteImmunityIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + DISTANCE_PLAYER_ICON);
            }
            if (_imagesToLoad[180]) {
                _spriteTurboIcon = GameLogic.loadSprite(180);
                _spriteTurboIcon.setVisible(false);
                _spriteTurboIcon.setPosition((GameLogic.width - _spriteTurboIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + DISTANCE_PLAYER_ICON);
            }
            if (_imagesToLoad[184]) {
                _spriteHearthIcon = GameLogic.loadSprite(184);
                _spriteHearthIcon.setVisible(false);
                _spriteHearthIcon.setPosition((GameLogic.width - _spriteHearthIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + DISTANCE_PLAYER_ICON);
            }

            _spriteFlayingHearts = GameLogic.loadSprite(187);
            _spriteFlayingHearts.setVisible(false);

            _spriteKissString = GameLogic.loadSprite(131);
            _spriteKissString.setVisible(false);

            _spriteUpBar = GameLogic.loadSprite(203);
            _spriteUpBar.setPosition(0, 0);

            _spriteProgressFull = GameLogic.loadSprite(250);
            // The full bar pulses through frames 0, 1, 2, 1.
            _spriteProgressFull.setFrameSequence(new int[]{0, 1, 2, 1});

            // Three key hints share one image and stay hidden until a girl floor comes up.
            _controlKeys = new Sprite[3];
            _controlKeys[0] = GameLogic.loadSprite(45);
            _controlKeys[1] = GameLogic.loadSprite(45);
            _controlKeys[2] = GameLogic.loadSprite(45);

            for (int i = 0; i < _controlKeys.length; i++) {
                _controlKeys[i].setVisible(false);
            }

            // UP BAR
            _spriteHeartOnBar = GameLogic.loadSprite(298);
            _spriteHeartOnBar.setPosition(1, 1);

            _spriteProgressFull.setPosition(_spriteHeartOnBar.getX(), _spriteUpBar.getY());

            // Segment i sits at bar top + 5 + i and shows frame i.
            _spriteProgres = new Sprite[NUMBER_OF_PART_PROGRESBAR];
            for (int i = 0; i < _spriteProgres.length; i++) {
                _spriteProgres[i] = GameLogic.loadSprite(302);
                _spriteProgres[i].setPosition(_spriteHeartOnBar.getX() + 4, _spriteUpBar.getY() + 5 + i);
                _spriteProgres[i].setFrame(i);
                _spriteProgres[i].setVisible(false);
            }
        }
    }

	/**
	 * Pause slide. Entering moves the scene left 20 px per frame, 40 once the up bar is gone,
	 * until the ground floor is off screen. Leaving moves it back 20 px per frame, and the last
	 * step is cut to the bar's x so it lands at 0: a bar at -10 moves by -10 and the menu closes.
	 */
	public void entryPauseMenu() {
		isEndAnimatePauseMenu = false;
		isMenuPauseActive = true;
		if (isAnimateEntryPause) {
			_shiftObjectsInPause = 20;
			if (_spriteFloor[0].getX() + _spriteFloor[0].getWidth() < 0) {
				isAnimateEntryPause = false;
			} else if (_spriteUpBar.getX() + _spriteUpBar.getWidth() < 0) {
				_shiftObjectsInPause = 40;
			}
		} else if (isAnimateExitPause) {
			_shiftObjectsInPause = -20;
			if (_spriteUpBar.getX() - _shiftObjectsInPause > 0) {
				// last step lands the bar exactly at x = 0
				_shiftObjectsInPause = _spriteUpBar.getX();
				isAnimateExitPause = false;
				isEndAnimatePauseMenu = true;
				isMenuPauseActive = false;
			}
		}
		_playerSprite.setPosition(_playerSprite.getX() - _shiftObjectsInPause, _playerSprite.getY());
		shiftPositionsOfFloorsX(_shiftObjectsInPause);
		_spriteRoof.setPosition(_spriteRoof.getX() - _shiftObjectsInPause, _spriteRoof.getY());
		for (int i = 0; i < _spriteFloor.length; i++) {
			_spriteFloor[i].setPosition(_spriteFloor[i].getX() - _shiftObjectsInPause, _spriteFloor[i].getY());
		}
		for (int i = 0; i < _spritesReflections.length; i++) {
			_spritesReflections[i].setPosition(_spritesReflections[i].getX() - _shiftObjectsInPause, _spritesReflections[i].getY());
		}
		// Career moves only the object range kept by think, like draw.
		if (_mode == 2) {
			for (int i = _shiftStartOCI; i <= _shiftStopOCI; i++) {
				if (_spritePeople[i] != null) {
					_spritePeople[i].setPosition(_spritePeople[i].getX() - _shiftObjectsInPause, _spritePeople[i].getY());
				}
			}
			if (_spriteAllwaysTested.length != 0) {
				for (int i = _shiftStartOZI; i <= _shiftStopOZI; i++) {
					_spriteAllwaysTested[i].setPosition(_spriteAllwaysTested[i].getX() - _shiftObjectsInPause, _spriteAllwaysTested[i].getY());
				}
			}
		} else {
			for (int i = 0; i < _spritePeople.length; i++) {
				if (_spritePeople[i] != null) {
					_spritePeople[i].setPosition(_spritePeople[i].getX() - _shiftObjectsInPause, _spritePeople[i].getY());
				}
			}
			for (int i = 0; i < _spriteAllwaysTested.length; i++) {
				_spriteAllwaysTested[i].setPosition(_spriteAllwaysTested[i].getX() - _shiftObjectsInPause, _spriteAllwaysTested[i].getY());
			}
		}
		if (_spriteKissIcon != null) {
			_spriteKissIcon.setPosition(_spriteKissIcon.getX() - _shiftObjectsInPause, _spriteKissIcon.getY());
		}
		if (_spriteHitIcon != null) {
			_spriteHitIcon.setPosition(_spriteHitIcon.getX() - _shiftObjectsInPause, _spriteHitIcon.getY());
		}
		if (_spriteJackPotIcon != null) {
			_spriteJackPotIcon.setPosition(_spriteJackPotIcon.getX() - _shiftObjectsInPause, _spriteJackPotIcon.getY());
		}
		if (_spriteHearthIcon != null) {
			_spriteHearthIcon.setPosition(_spriteHearthIcon.getX() - _shiftObjectsInPause, _spriteHearthIcon.getY());
		}
		if (_spriteCatIcon != null) {
			_spriteCatIcon.setPosition(_spriteCatIcon.getX() - _shiftObjectsInPause, _spriteCatIcon.getY());
		}
		if (_spriteLovePotionIcon != null) {
			_spriteLovePotionIcon.setPosition(_spriteLovePotionIcon.getX() - _shiftObjectsInPause, _spriteLovePotionIcon.getY());
		}
		if (_spriteDogIcon != null) {
			_spriteDogIcon.setPosition(_spriteDogIcon.getX() - _shiftObjectsInPause, _spriteDogIcon.getY());
		}
		if (_spriteImmunityIcon != null) {
			_spriteImmunityIcon.setPosition(_spriteImmunityIcon.getX() - _shiftObjectsInPause, _spriteImmunityIcon.getY());
		}
		if (_spriteTurboIcon != null) {
			_spriteTurboIcon.setPosition(_spriteTurboIcon.getX() - _shiftObjectsInPause, _spriteTurboIcon.getY());
		}
		if (_spritePickFX != null) {
			_spritePickFX.setPosition(_spritePickFX.getX() - _shiftObjectsInPause, _spritePickFX.getY());
		}
		if (_spriteImmunityFX != null) {
			_spriteImmunityFX.setPosition(_spriteImmunityFX.getX() - _shiftObjectsInPause, _spriteImmunityFX.getY());
		}
		if (_spriteFight != null) {
			_spriteFight.setPosition(_spriteFight.getX() - _shiftObjectsInPause, _spriteFight.getY());
			_spriteInterjection.setPosition(_spriteInterjection.getX() - _shiftObjectsInPause, _spriteInterjection.getY());
			for (int i = 0; i < _spriteBang.length; i++) {
				_spriteBang[i].setPosition(_spriteBang[i].getX() - _shiftObjectsInPause, _spriteBang[i].getY());
			}
		}
		_spriteFlayingHearts.setPosition(_spriteFlayingHearts.getX() - _shiftObjectsInPause, _spriteFlayingHearts.getY());
		_spriteKissString.setPosition(_spriteKissString.getX() - _shiftObjectsInPause, _spriteKissString.getY());
		for (int i = 0; i < _controlKeys.length; i++) {
			_controlKeys[i].setPosition(_controlKeys[i].getX() - _shiftObjectsInPause, _controlKeys[i].getY());
		}
		_spriteHeartOnBar.setPosition(_spriteHeartOnBar.getX() - _shiftObjectsInPause, _spriteHeartOnBar.getY());
		for (int i = 0; i < _spriteProgres.length; i++) {
			_spriteProgres[i].setPosition(_spriteProgres[i].getX() - _shiftObjectsInPause, _spriteProgres[i].getY());
		}
		_spriteProgressFull.setPosition(_spriteProgressFull.getX() - _shiftObjectsInPause, _spriteProgressFull.getY());
		_spriteUpBar.setPosition(_spriteUpBar.getX() - _shiftObjectsInPause, _spriteUpBar.getY());
		if (_spriteSign != null) {
			_spriteSign.setPosition(_spriteSign.getX() - _shiftObjectsInPause, _spriteSign.getY());
		}
		if (_spriteTree != null) {
			_spriteTree.setPosition(_spriteTree.getX() - _shiftObjectsInPause, _spriteTree.getY());
		}
		_spriteBird.setPosition(_spriteBird.getX() - _shiftObjectsInPause, _spriteBird.getY());
		if (_playerSpriteHitFloor.isVisible()) {
			_playerSpriteHitFloor.setPosition(_playerSpriteHitFloor.getX() - _shiftObjectsInPause, _playerSpriteHitFloor.getY());
		}
		if (_playerSpriteWin.isVisible()) {
			_playerSpriteWin.setPosition(_playerSpriteWin.getX() - _shiftObjectsInPause, _playerSpriteWin.getY());
			_playerSpriteWinLegs.setPosition(_playerSpriteWinLegs.getX() - _shiftObjectsInPause, _playerSpriteWinLegs.getY());
		}
	}

	/**
	 * Writes _level + 2 into GameLogic.gameLevel. _level is zero-based after loading, so for a
	 * level loaded as 5 (_level 4) this is 6, one more than restartLevel writes; the tip is
	 * allowed again.
	 */
	private void nextLevel() {
		isChangeLevel = true;
		_finished = true;
		GameLogic.isGoToMenu = false;
		GameLogic.isShowToolTipOnStartup = true;
		GameLogic.gameLevel = _level + 2;
		isShowTipOnStartUp = true;
		isLoadInstantLevel = false;
	}
	/**
	 * Same as nextLevel, with the instant flag set.
	 */
	private void nextLevelInstant() {
		isChangeLevel = true;
		_finished = true;
		GameLogic.isGoToMenu = false;
		GameLogic.isShowToolTipOnStartup = true;
		GameLogic.gameLevel = _level + 2;
		isShowTipOnStartUp = true;
		isLoadInstantLevel = true;
	}
	/**
	 * Asks for the same level again, without the tip.
	 */
	private void restartLevel() {
		isChangeLevel = true;
		_finished = true;
		GameLogic.isGoToMenu = false;
		GameLogic.isShowToolTipOnStartup = true;
		GameLogic.gameLevel = _level + 1;
		isShowTipOnStartUp = false;
		isLoadInstantLevel = false;
	}

	/**
	 * Career only: _highscoreActualSum adds the bests of the levels before this one for the HUD,
	 * and the total adds all 60 and updates the high score table. Level 0 and practice leave the
	 * sum at 0.
	 */
	private void updateHighscoreActualPoints() {
		if ((_mode & 4) > 0 || _mode == 4) {
			return;
		}
		
		// cassanova mode
		_highscoreActualSum = 0;
		if (_level != 0 && !_isPracticeCassanova) {
			for (int i = 0; i < _level; i++) {
				_highscoreActualSum += resultsCassanovaMode[i];
			}
			_highscoreCassanovaMode = 0;
			for (int i = 0; i < resultsCassanovaMode.length; i++) {
				_highscoreCassanovaMode += resultsCassanovaMode[i];
			}
			
			updateHighscoreTable();
		}
	}

	/**
	 * Sign next to the ground floor by building type: types 0 and 1 left of the building at 3/4 of
	 * the floor height, 2 left at 28 px above the floor, 3 right of the building, 4 at floor x +
	 * 57 and 32 px above.
	 */
	private void updatePositionOfSings() {
		if (buildingType == 0) {
			_spriteSign.setPosition(_spriteBuilding[0].getX() - _spriteSign.getWidth() - 3, _spriteFloor[0].getY() + _spriteFloor[0].getHeight() * 3 / 4 - _spriteSign.getHeight());
		} else if (buildingType == 1) {
			updatePositionOfLamp0();
		} else if (buildingType == 2) {
			updatePositionOfLamp2();
		} else if (buildingType == 3) {
			_spriteSign.setPosition(_spriteBuilding[0].getX() + _widthBuilding + 3, _spriteFloor[0].getY() + _spriteFloor[0].getHeight() * 3 / 4 - _spriteSign.getHeight());
		} else if (buildingType == 4) {
			updatePositionOfLamp3();
		}
	}

	private void updatePositionOfLamp0() {
		_spriteSign.setPosition(_spriteBuilding[0].getX() - _spriteSign.getWidth() - 3, _spriteFloor[0].getY() + _spriteFloor[0].getHeight() * 3 / 4 - _spriteSign.getHeight());
	}

	private void updatePositionOfLamp2() {
		_spriteSign.setPosition(_spriteBuilding[0].getX() - _spriteSign.getWidth() - 3, _floorY - 28);
	}

	private void updatePositionOfLamp3() {
		_spriteSign.setPosition(_floorX + 57, _floorY - 32);
	}

	/**
	 * Tree beside or on the ground floor for types 1 to 3; other types leave it as is.
	 */
	private void updatePositiobOfTree() {
		if (buildingType == 1) {
			_spriteTree.setPosition(_spriteBuilding[0].getX() + _widthBuilding, _spriteFloor[0].getY() - _spriteTree.getHeight() + 3);
		} else if (buildingType == 2) {
			_spriteTree.setPosition(_spriteFloor[0].getX(), _spriteFloor[0].getY() - _spriteTree.getHeight() + _spriteFloor[0].getHeight() / 4);
		} else if (buildingType == 3) {
			_spriteTree.setPosition(_spriteFloor[0].getX(), _spriteFloor[0].getY() - _spriteTree.getHeight() + _spriteFloor[0].getHeight() / 3);
		}
	}

	/**
	 * Door number centered on the floor sprite.
	 */
	private void updatePositionOfDoorNumber() {
		_positionDoorNumberX = _spriteFloor[0].getX() + (_spriteFloor[0].getWidth() / 2);
		_positionDoorNumberY = _floorY + POSITION_NUMBER_ON_DOOR_Y;
	}

	private void setDefaultFlayingSequence() {
		_playerSprite.setFrameSequence(TAB_DEFAULT_FLAYING_SEQ);
	}

	/**
	 * Ten "XYZ" entries with scores from 2,000,000 down by 100,000 to 1,100,000.
	 */
	public void generateDefaultHighscoreResults()
		{
		highscoreResults = new String[4*5];
		int score = 2000000;
		for (int i=0; i<highscoreResults.length; i+=2)
			{
			highscoreResults[i] = "XYZ";
			highscoreResults[i+1] = "" + score;
			score -= 100000;
			}
		}

	/**
	 * Builds the title and counts; labels are wrapped to 5/7 of the width so values fit to their
	 * right, and _statsRows totals the lines for centering.
	 */
	private void createGameStatistic() {
		if (_mode == 2 || _mode == 256) {
			gameStatisticStrings = new String[4];
			if (_isPracticeCassanova) {
				gameStatisticStrings[0] = GameLogic.strings[158];
			} else if (_mode == 256) {
				gameStatisticStrings[0] = GameLogic.strings[227];
			} else {
				gameStatisticStrings[0] = GameLogic.replaceKeyString(GameLogic.strings[93], "X", "" + (_level + 1));
			}
			gameStatisticStrings[1] = "" + _statGirls;
			gameStatisticStrings[2] = "" + (_statBully + _statDog + _statCat + _statAwning);
			gameStatisticStrings[3] = "" + (_statJackpot + _statLovePotion + _statImmunity + _statHeart);
			int separator = GameLogic.width * 5 / 7;
			_statsRows = 0;
			_txtLevelCompleted = Container.wrapText(gameStatisticStrings[0], GameLogic.width - 5, _gFont);
			_statsRows += _txtLevelCompleted.length;
			_txtTime = Container.wrapText(GameLogic.strings[128], separator, _gFont);
			_statsRows += _txtTime.length;
			_txtKisses = Container.wrapText(GameLogic.strings[127], separator, _gFont);
			_statsRows += _txtKisses.length;
			_txtScore = Container.wrapText(GameLogic.strings[124], separator, _gFont);
			_statsRows += _txtScore.length;
			_txtLevelBest = Container.wrapText(GameLogic.strings[161], separator, _gFont);
			_statsRows += _txtLevelBest.length;
			_txtTotalScore = Container.wrapText(GameLogic.strings[92], separator, _gFont);
			_statsRows += _txtTotalScore.length;
		}
	}
	
	/**
	 * Hides every loaded icon.
	 */
	private void hideIcons() {
		if (_spriteKissIcon != null) {
			_spriteKissIcon.setVisible(false);
		}
		if (_spriteHitIcon != null) {
			_spriteHitIcon.setVisible(false);
		}
		if (_spriteJackPotIcon != null) {
			_spriteJackPotIcon.setVisible(false);
		}
		if (_spriteHearthIcon != null) {
			_spriteHearthIcon.setVisible(false);
		}
		if (_spriteCatIcon != null) {
			_spriteCatIcon.setVisible(false);
		}
		if (_spriteLovePotionIcon != null) {
			_spriteLovePotionIcon.setVisible(false);
		}
		if (_spriteDogIcon != null) {
			_spriteDogIcon.setVisible(false);
		}
		if (_spriteImmunityIcon != null) {
			_spriteImmunityIcon.setVisible(false);
		}
		if (_spriteTurboIcon != null) {
			_spriteTurboIcon.setVisible(false);
		}
	}

	/**
	 * For example, x 35 with a 300 px floor sprite and a 250 px building gives _floorX 10; the
	 * sprite bottom sits at y + 140.
	 */
	public void updateFloor(int x, int y) {
		// center the floor sprite on the building
		_floorX = x - (_spriteFloor[0].getWidth() - _widthBuilding) / 2;
		_floorY = y;
		_spriteFloor[0].setPosition(_floorX, _floorY + FLOOR_HEIGHT - _spriteFloor[0].getHeight());
	}

	// fixed-point shift; the remainder is carried over in _acc
	private int calulateShift(long velocity, long timeSinceLastFrame) {
		// For example, velocity 200, 40 ms and _acc 0 give way 8192000 >> 17 = 62, a shift of 62 /
		// 18 = 3, and 8192000 - 54 * 131072 = 1114112 left in _acc for the next frame.
		int shift = calculateWay(velocity, timeSinceLastFrame);
		int pureShift = shift / _dividerOfMainLayer;
		_acc = (velocity << 10) * timeSinceLastFrame + _acc - ((_dividerOfMainLayer * pureShift) << 17);
		return pureShift;
	}

	/**
	 * Way in 1/18-pixel units: (velocity * 1024 * ms + _acc) / 131072. It reads _acc without
	 * changing it, so turn steps also include the carried remainder.
	 */
	private int calculateWay(long velocity, long timeSinceLastFrame) {	
		return (int) ((velocity << 10) * timeSinceLastFrame + _acc >> 17);
	}
}
