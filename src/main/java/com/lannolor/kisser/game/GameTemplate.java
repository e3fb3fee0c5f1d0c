package com.lannolor.kisser.game;
import java.util.Vector;

/**
 * All about gameplay in this class, eg: init level, collision detection, update players position,  etc..
 */
public class GameTemplate implements IGame {

    /**
     * recalcullate() uses the literal 449 rather than this constant, so change the two together.
     */
    public static final int BACKGROUND_HEIGHT = 449;
    public static final short[] DEFAULT_GRAPHICS = {97, 109, 103, 147, 187, 131, 203, 250, 209, 205, 208, 298, 302, 148,
            159, 121, 135, 120, 189};
    public static final short[] MENU_GRAPHICS = {134, 143, 202, 215, 244, 237, 300, 266, 261, 228, 102};
    /**
     * The rows differ in length and each one ends with two -1 entries, so code walking a row must
     * use that row's own length.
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
     * The key flags are distinct bits (1, 2, 4), so several can be held in one int with OR and
     * tested with AND.
     */
    public static final int FLAG_KEY1 = 1;
    public static final int FLAG_KEY2 = 2;
    public static final int FLAG_KEY3 = 4;
    public static final int VIBRATION_TIME_HIT_FLOOR = 800;
    public static final int VIBRATION_TIME_BULLY_CAT_DOG = 1500;
    public static final int VIBRATION_TIME_BACLONNY_AWNING = 300;
    public static final int NUMBER_OF_PARTS_ON_FLOOR = 5;
    public static final int NUMBER_OF_LENS = 5;
    public static final int STATE_START = 1;
    public static final int STATE_TIME = 2;
    public static final int STATE_GIRLS = 3;
    public static final int STATE_POWER_UP = 4;
    public static final int STATE_END = 5;
    public static final int STATE_CRASH = 6;
    public static final int STATE_SEND_SCORE = 7;
    public static final int STATE_POST_SCORE = 8;
    public static final int HEIGHT_LOOPEZ_SHOES_TO_BOTTOM = 53;
    public static final int BUTTON_WIDTH = 80;
    public static final int BUTTON_MARGIN = 2;
    /**
     * recalcullate() uses the literal 320 rather than this constant, so the two must stay equal.
     */
    public static final int SHIFT_FIRST_ANIMATE = 320;
    public static final int FLOOR_HEIGHT = 140;
    public static final int MAX_TIME_KISS_ICON = 500;
    /**
     * The mode values 2, 4, 8, 16, 32 and 256 are distinct powers of two, so they can be combined
     * in one int. getActiveLevel() tests MODE_MULTIPLAYER as a bit but compares MODE_CASSANOVA
     * with ==.
     */
    public static final int MODE_CASSANOVA = 2;
    public static final int MODE_MULTIPLAYER = 4;
    public static final int MODE_INSTANT = 256;
    public static final int POZ_GIRLS_FROM_FLOR_Y = -8;
    public static final int DISTANCE_PLAYER_ICON = 15;
    public static final int POSITION_PLAYER_WIN_TO_CATCH = 30;
    public static final int NUMBER_OF_PART_PROGRESBAR = 34;
    public static final int INCREMENT_SPEED = 3;
    public static final int TIME_TO_SCORE = 2;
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
    public static final int[] PLAYER_COLLISION_RETACANGLE = {27, 35, 31, 34};
    public static final int[] TAB_PLAYER_LEFT = {29, 30, 31, 32};
    public static final int[] TAB_PLAYER_RIGHT = {33, 34, 35, 36};
    /**
     * The sequence goes up and back down ({0, 1, 2, 1}), so it loops smoothly without repeating
     * the end frames.
     */
    public static final int[] TAB_PLAYER_BEFORE_HIT_FLOOR = {0, 1, 2, 1};
    /**
     * Both turn sequences start with frames 13 to 16 and end on frame 22. The right turn has one
     * more frame, so index each one by its own length.
     */
    public static final int[] TAB_PLAYER_TURN_LEFT = {13, 14, 15, 16, 17, 18, 19, 20, 21, 22};
    public static final int[] TAB_PLAYER_TURN_RIGHT = {13, 14, 15, 16, 23, 24, 25, 26, 27, 28, 22};
    public static final int[] TAB_DEFAULT_FLAYING_SEQ = {12, 37, 38};
    public static final int[] TAB_WIN_CATCH_SEQ = {1, 2, 3, 4, 5};
    /**
     * This is a ping-pong loop: 6 up to 9, then back to 7, so repeating it never shows 6 or 9
     * twice in a row.
     */
    public static final int[] TAB_WIN_GO_TO_RIGHT = {6, 7, 8, 9, 8, 7};
    public static final int[] TAB_HIT_FLOOR = {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    public static final int[] TAB_AFTER_HIT_FLOOR = {15};
    public static final int[] TAB_PLAYER_SMILE = {39, 40, 41};
    public static final int[] TAB_PLAYER_ANGRY = {42, 43, 44, 45};
    public static final int[] TAB_WIN_LEGS_CATCH = {3};
    public static final int[] TAB_WIN_LEGS_RUN_RIGHT = {4, 5, 6, 7};
    public static final int[] TAB_WIN_LEGS_RUN_LEFT_OR_RIGHT = {1, 2};
    public static final int[] TAB_SEQUENCE_0 = {0};
    public static final int PICK_FX_X = 12;
    public static final int PICK_FX_Y = 20;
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
     * This is a ping-pong loop: 0 up to 6, then back to 1, so repeating it never shows 0 or 6
     * twice in a row.
     */
    public static final int[] TAB_BIRD_SEQ = {0, 1, 2, 3, 4, 5, 6, 5, 4, 3, 2, 1};
    public static final int MODE_MENU_BACKGROUND = 3;
    public static boolean waitForInit = false;
    public static short buildingType;
    public static Sprite[] _spriteCloud;
    public static boolean isLoadInstantLevel;
    public static Sprite _medal;
    public static Sprite _medalAnim;
    public static int _statCurrentState;
    public static boolean postScore;
    public static boolean sendScoreSms;
    public static int SCREEN_HEIGHT;
    public static boolean skipDraw;
    public static int[] resultsMedals;
    public static long seed;
    /**
     * This is static, so its value is shared by every GameTemplate instance.
     */
    public static int _numberOfFloorOnScreen = 6;
    public int START_POSITION_ON_ROOF_Y;
    public boolean isTutorialCompleted = false;
    public int currentMedal;
    public int selectedMenuInCasanova;

    public int girlsPercent;
    public int girlPercentCounter;
    public int counter;
    public short actualPlayer;
    public int score;
    public boolean isShownTutorialWindow;
    public String[] gameStatisticStrings;
    public String[] highscoreResults;
    public boolean isAnimateEntryPause;
    public boolean isAnimateExitPause;
    public boolean isMenuPauseActive;
    public boolean isEndAnimatePauseMenu;
    public boolean isShowTipOnStartUp = true;
    private Sprite[] _spriteProgres;
    private Sprite _spriteProgressFull;
    private Sprite _spriteUpBar;
    private Sprite[] _spritesReflections;
    private int _dividerOfMainLayer;
    private int[] _distanceToMove;

    private int _mode;

    private int _speedTurn;
    private int _actualTimeHitFloor;
    private int _maxTimeHitFloor;

    private int _maxHeartPower;
    private int _intervalMoveX;
    private int _bgColor;
    private int _sizeMapX;
    private int _sizeMapY;
    private int _numberOfReflectionParts;
    private int[] _shiftPeopleX;
    private int _actualBarrier = -1;
    private int _shiftYGlobal;
    private int _positionToHitFloor;
    private int _numberOfGirlsInLevel;
    private int _showIconActualTime;
    private int _showIconMaxTime;
    private int _optimalPositionOfPlayerY;
    private int _level;
    private byte _buttonPressed;
    private byte _buttonFrame;
    private int _reflectionType;
    private int _positionOfReflectionX;
    private int _startReflectionY;
    private int _endReflectionY;
    private int _invisiblePointPositionY;
    public int _minHeartPower = 0;
    private int _arrowsShiftPositions[];
    private int _multiplayerScore[];
    boolean _rotateLeft;
    private int _roofId;
    private short[] _map;
    private boolean _imagesToLoad[];
    private int[] _keysToPressed;
    private int _shiftObjectsInPause;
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
    private int _showNextKeyMax;
    private Sprite _spriteInterjection;
    private Sprite _spriteFight;
    private Sprite _spriteSign;
    private Sprite _spriteBang[];

    private Sprite _spriteTree;
    private Sprite _touchBg;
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
    private Interpolation _interpolation;
    private Interpolation[] _interpolationBuildings;
    private long _speed;
    private long _startSpeed;
    private long _acc = 0L;
    private long acc = 0L;
    private int[] _startCloudPosY;
    private int[] _endCloudPosY;
    private int _startCouldX;
    private int _endCouldX;
    private int _sunX, _sunY;
    private int[] _blocksId;
    private int[] _shiftOfBlocksX;
    private int[] _shiftOfBlocksY;
    private short _numberOfPlayers;
    private long _maxTimeForLevel;

    private long _actualTime;
    private long _previousTime;
    private int _actualTimeKissString;
    private int _maxTimeKissString;
    private int _actualTimeKissIcon;
    private int _maxTimeKissIcon;
    private int _pickFxActualTime;
    private int PICK_FX_MAX_TIME = 500;
    private int _iter;
    private int actualKey;
    private int[] _positionMaxBuildingLeft;
    private int[] _positionMaxBuildingRight;
    private int[] _positionMaxBuildingCenter;
    //determines the position on the map (in blocks)
    private int _positionOnMapX;
    private int _positionOnMapY;
    // Heights blocks
    private int _heightBuilding;
    // Widths blocks
    private int _widthBuilding;
    //the last post-frame map
    private int _previousPositionOnMapX;
    private int _previousPositionOfBuildingY;
    private int POSITION_NUMBER_ON_DOOR_Y = 19;
    private int _positionDoorNumberX;
    private int _positionDoorNumberY;
    private Sprite _spriteRoof;
    private InteractionObject[] _spritePeople;
    private InteractionObject[] _spriteAllwaysTested;
    private Sprite[] _spritesLens;
    private Sprite[] _spriteBuilding;
    private boolean _isCameraDown;
    //the value that processes the camera while player movement is happening or begin animate after pick up Multiplayer key
    private int _shiftOfLayersX;
    private int _shiftOfLayersY;
    private boolean _isMovedOnlyPlayer;
    private long _frameCounter;
    private int DISTANCE_SHIFT_ALL;
    private int DISTANCE_SHIFT_BUILDING;
    private boolean[] _arrowShiftLeft;
    private int _previousCassanovaState;
    private int _practiceCassanovaState;
    private int[] _startBlocksPosY;
    private int[] _endBlocksPosY;
    private int _endBirdX;
    private boolean isLastOZI;
    private boolean _isGameFinished = false;
    private boolean _finished;
    private boolean _isImmunity = false;
    private boolean _isLovePotion;
    private boolean _isTurbo;
    private boolean _isShowCongratulations = false;
    private boolean _isPlayerEndedFalling;
    private boolean _isFirstToCombo;
    private boolean _isDrawx2OnHearth = false;
    private boolean _isContainerDraw = false;
    private boolean _isFirstAnimateShiftOfAll;
    private boolean _isPlayerCommingOnRoof;
    private boolean _isPlayerEndPlayLevel = true;
    private boolean _isShowGameStatistic = false;
    public boolean _isPlayerHitFloor = false;
    private boolean _isFreezePractice = false;
    private boolean _isPlayerFallingDown;
    private boolean _isShowNextKey = false;
    private boolean _isPlayerHappyOrAngry = false;
    private boolean _isPosibleTurn;
    private boolean _isPlayerWillCompletedLevel;
    //variable responsible for dir to fly
    private boolean _isPlayerTurnLeft;
    private boolean _isPlayerTurned;
    private boolean _isPlayerLanding;
    private boolean _isKissString;
    private boolean _isPlayerBounce;
    //variable responsible for jump
    private boolean _isPlayerBounceUp;
    private boolean _isPlayerLeftOrRightshift;
    private boolean _isPlayerStartJump;
    private boolean _isShowIcon;
    private boolean _isShiftEndPeple;
    private boolean isChangeLevel;
    /**
     * Field initializers run before the constructor body, so this is already 60 when the result
     * arrays are sized. It also sets how many level entries getLevels() lists.
     */
    private int _numberOfResult = 60;
    public int[] resultsCassanovaMode;

    private int _highscoreCassanovaMode = 0;

    /**
     * getActiveLevel() reads this. With a value of 2, cassanova mode returns 2 once the tutorial
     * is completed, and multiplayer returns 1.
     */
    private int _activeLevel = 2;
    private int _actualLenghtJump;
    private int _floorOverScreen;
    private int _overScreenFloor = 0;
    private int _lastNumberOfAcceptOZI;
    private int _lastNumberOfAcceptOCI;
    private int _floorID;
    private int _floorX;
    private int _floorY;
    private int _startOZISearch;
    private int _endOZISearch;
    private int _startOCISearch;
    private int _endOCISearch;
    private int _shiftStartOCI;
    private int _shiftStartOZI;
    private int _shiftStopOZI;
    private int _shiftStopOCI;
    private int _floorAfterScreen;
    private int _jumpCounter;
    private Sprite _playerSprite;
    private Sprite _playerSpriteWinLegs;
    private Sprite _playerSpriteWin;
    private boolean _isShowFight;
    private boolean _isShowMultiplayerWelcome;
    private int _colisionCounter;
    private boolean _isAfterShowMultiplayerWelcome;
    private int _combo;
    private int _lastAcceptedStorey;
    private int _turboMaxTime;
    private int _turboActualTime;
    private int _immunityMaxTime;
    private int _immunityActualTime;
    private int _lovePotionMaxTime;
    private int _lovePotionActualTime;
    private int _flayingHeartsActualTime;
    private int _flayingHeartsMaxTime = 0;
    private int _procentAwning;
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
    private int _statsRows;
    private int _statTimeCounter;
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

    public GameTemplate() {
        // resultsMedals is static. Each new GameTemplate replaces the shared array, so a reference
        // to the old array no longer sees updates.
        this.resultsCassanovaMode = new int[_numberOfResult];
        resultsMedals = new int[_numberOfResult];
        actualPlayer = 0;
        // This resets the shared static seed every time an instance is built.
        GameTemplate.seed = System.currentTimeMillis();
        selectedMenuInCasanova = -1;
        // highscoreResults is read right after this call and has no initializer of its own, so
        // this call must leave it non-null.
        this.generateDefaultHighscoreResults();
        for (int i = 0; i < highscoreResults.length; i += 2) {
        }

        // This runs last and reads GameLogic.height and GameLogic.imgData, so both must be ready
        // before a GameTemplate is constructed.
        recalcullate();
    }

    /**
     * Each medal code is counted separately. Entries holding any value other than 0, 1 or 2 add to
     * no count.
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

    public void recalcullate() {
        // This centres image 155 vertically on the 35% line of the screen height. Example: with
        // height 480, the line is 168, minus half that image's height.
        START_POSITION_ON_ROOF_Y = GameLogic.height * 35 / 100 - GameLogic.imgData[155][1] / 2;
        // Example: with height 480, SCREEN_HEIGHT is 400.
        SCREEN_HEIGHT = GameLogic.height - 80;
        // This is the distance from the roof start position to 320. It becomes negative when
        // START_POSITION_ON_ROOF_Y exceeds 320.
        DISTANCE_SHIFT_ALL = 320 - START_POSITION_ON_ROOF_Y;
        // Example: with height 480, this is 449 - 400 = 49. When height is above 529, the value
        // goes negative.
        DISTANCE_SHIFT_BUILDING = 449 - SCREEN_HEIGHT;
    }

    @Override
    public String[] getHighNames(int mode) {
        // This always returns null, so callers must not index the result.
        return null;
    }

    @Override
    public int getActiveLevel(int mode) {
        // Cassanova mode matches only with ==, so a mode value with extra flags set (for example 2
        // | 256) skips this branch.
        if (mode == 2) {
            if (isTutorialCompleted) {
                return _activeLevel;
            }
            // Until the tutorial is completed, only level 1 is reported, whatever _activeLevel
            // holds.
            return 1;
        }
        // This is a bit test, so any mode value carrying bit 4 (for example 4 | 256 = 260) counts
        // as multiplayer.
        if ((mode & 4) > 0) {
            // multiplayer: one level per 12 unlocked cassanova levels
            if (_activeLevel > 48) {
                // Worked values: _activeLevel 12 gives 1, 13 gives 2, 30 gives 3, 37 gives 4, and
                // 49 or more gives 5.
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
        // Any mode matching neither branch gets 0.
        return 0;
    }

    @Override
    public int[] getHighPoints(int mode) {
        // This always returns null, so callers must not index the result.
        return null;
    }

    public int getActualLevel() {
        return _level;
    }

    @Override
    public String[] getLevels(int mode) {
        if (mode == 2) {
            // The array gets one more slot than there are results: slot 0 holds strings[50], and
            // slots 1 to 60 hold strings[58] followed by the level number.
            String[] levels = new String[_numberOfResult + 1];
            levels[0] = GameLogic.strings[50];
            for (int i = 1; i < _numberOfResult + 1; i++) {
                levels[i] = GameLogic.strings[58] + " " + i;
            }
            return levels;
        }
        // Only mode exactly 2 gets a list. Every other mode returns null, so callers must check
        // for null.
        return null;
    }

    private int _maxTimeAnimateCamera;
    private int _counterAnimateCamera;
    private int _actualTimeAnimateCamera;
    private boolean _isAnimateHeartOnBar;
    private Sprite[] _controlKeys;
    private Container _contanierPractice;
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

}
