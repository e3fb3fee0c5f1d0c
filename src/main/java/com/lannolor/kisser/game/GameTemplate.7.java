package com.lannolor.kisser.game;

public class GameTemplate implements IGame {
    public static int SCREEN_HEIGHT;
    public static Sprite _medal;
    public static Sprite _medalAnim;
    public static Sprite[] _spriteCloud;
    /** Zmienna przechowująca aktualny przedział czasowy dla medalu. */
    public static int _statCurrentState;
    public static long seed;
    public static boolean skipDraw;
    public static int _numberOfFloorOnScreen = 6;
    private int _actualTimeAnimateCamera; // zmienna przechowuje czas aktualny animacji kamery.
    private int _actualTimeHitFloor;
    private int _actualTimeKissIcon;
    private int _actualTimeKissString;
    private byte _buttonPressed;
    private int _colisionCounter;
    private int _combo;
    private Container _contanierPractice;
    private Sprite[] _controlKeys;
    private int _counterAnimateCamera;
    private int[] _distanceToMove;
    private int _dividerOfMainLayer;
    private int[] _endBlocksPosY;
    private int _endCouldX;
    private int _endReflectionY;
    private boolean _finished;
    private int _flayingHeartsActualTime;
    private int _flayingHeartsMaxTime;
    private int _floorOverScreen;
    private int _floorY;
    private long _frameCounter;
    private GraphicFont _gFont;
    public int _heartPower;
    private int _heightBuilding;
    private int _heightFalling;
    private boolean[] _imagesToLoad;
    private int _immunityActualTime;
    private int _immunityMaxTime;
    private Interpolation _interpolation;
    private Interpolation[] _interpolationBuildings;
    private int _intervalMoveX;
    private int _invisiblePointPositionY;
    private boolean _isAfterShowMultiplayerWelcome;
    private boolean _isAnimateHeartOnBar; // zmienna przechowująca znacznik animacji serca na bar'ze.
    private boolean _isCameraDown;
    private boolean _isDrawx2OnHearth;
    private boolean _isFirstAnimateShiftOfAll;
    private boolean _isFirstToCombo;
    private boolean _isFreezePractice;
    private boolean _isGameFinished;
    private boolean _isImmunity;
    private boolean _isInfoAboutNewObjectInGame; // informuje o tym czy w obecnie podawanych tipach do gry, jest pokazany
                                                // nowy element
    private boolean _isKissString;
    private boolean _isLovePotion;
    private boolean _isMovedOnlyPlayer;
    private boolean _isPlayerBounce;
    private boolean _isPlayerBounceUp;
    private boolean _isPlayerCommingOnRoof;
    private boolean _isPlayerEndedFalling;
    private boolean _isPlayerFallingDown;
    public boolean _isPlayerHitFloor;
    private boolean _isPlayerLanding;
    private boolean _isPlayerLeftOrRightshift;
    private boolean _isPlayerStartJump;
    private boolean _isPlayerTurnLeft;
    private boolean _isPlayerTurned;
    private boolean _isPlayerWillCompletedLevel;
    private boolean _isPosibleTurn;
    public boolean _isPracticeCassanova;
    private boolean _isShiftEndPeple;
    private boolean _isShowCongratulations;
    private boolean _isShowFight;
    private boolean _isShowGameStatistic;
    private boolean _isShowIcon;
    private boolean _isShowMultiplayerWelcome;
    private boolean _isShowNextKey;
    private boolean _isTurbo; // znacznik włączonego trybu TURBO
    private int _iter;
    private int _jumpCounter;
    private int _lastAcceptedStorey;
    private int _lastNumberOfAcceptOCI;
    private int _lastNumberOfAcceptOZI;
    private int _level;
    private int _lovePotionActualTime;
    private int _lovePotionMaxTime;
    private int _maxHeartPower;
    private int _maxTimeAnimateCamera; // zmienna przechowuje stały czas trwania animacji
    private int _maxTimeHitFloor;
    private int _maxTimeKissIcon;
    private int _maxTimeKissString;
    private long _meanRefreshTime;
    private int _mode;
    private int[] _multiplayerScore; // zawiera wyniki zdobyte przez kolejnych grajków
    private short _numberOfPlayers;
    private int _numberOfReflectionParts;
    private int _optimalPositionOfPlayerY;
    private int _overScreenFloor;
    private int _pickFxActualTime;
    private Sprite _playerSprite;
    private Sprite _playerSpriteHitFloor;
    private Sprite _playerSpriteWin;
    private Sprite _playerSpriteWinLegs;
    private int _positionDoorNumberX;
    private int _positionDoorNumberY;
    private int[] _positionMaxBuildingCenter;
    private int[] _positionMaxBuildingLeft;
    private int[] _positionMaxBuildingRight;
    private int _positionOfReflectionX;
    private int _positionOfStartShowKey;
    private int _positionOnMapX;
    private int _positionOnMapY;
    private int _positionToHitFloor;
    private int[] _positionWindowsOnMap;
    private int _practiceCassanovaState;
    private int _previousCassanovaState;
    private int _previousPositionOfBuildingY;
    private int _previousPositionOnMapX;
    private long _previousTime;
    boolean _rotateLeft;
    private int[] _shiftOfBlocksX;
    private int[] _shiftOfBlocksY;
    private int _shiftOfLayersX;
    private int _shiftOfLayersY;
    private int[] _shiftPeopleX;
    private int _shiftStartOCI;
    private int _shiftStartOZI;
    private int _shiftStopOCI;
    private int _shiftStopOZI;
    private int _showIconActualTime;
    private int _showIconMaxTime;
    private int _showNextKeyMax;

    @Override
    public void init(int mode, int level) {
        try {
            _mode = mode;
            // Every init reseeds rand from the shared static seed.
            rand = new Random2(seed);
            _iter = 0;
            _finished = false;
            _pause = false;
            // E.g. halfHeight 160 gives -320.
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
            // Cloud x range runs from 30 px left of the right edge to 30 px past the left edge.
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
            _statCurrentState = 1;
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
            _maxTimeKissIcon = 500;
            _actualTimeKissIcon = 0;
            _isShowIcon = false;
            // SCREEN_HEIGHT must be set before init. Integer division truncates, and the extra 2
            // covers floors cut off at the top and bottom edges. E.g. 320 / 40 + 2 = 10. This
            // field is static, so the value is shared by every instance.
            _numberOfFloorOnScreen = SCREEN_HEIGHT / GameLogic.imgData[281][1] + 2;
            // Three window columns plus two pieces of image 335. E.g. widths 40 and 10 give 3 * 40
            // + 2 * 10 = 140.
            _widthBuilding = GameLogic.imgData[281][0] * 3 + GameLogic.imgData[335][0] * 2;
            _positionWindowsOnMap = new int[3];
            // Column 1 is centred, column 0 lies one window to its right and column 2 one window
            // to its left. E.g. screen 240 and building 140: column 1 at 50, column 0 at 90,
            // column 2 at 10.
            _positionWindowsOnMap[1] = (GameLogic.width - _widthBuilding) / 2;
            _positionWindowsOnMap[0] = _positionWindowsOnMap[1] + GameLogic.imgData[281][0];
            _positionWindowsOnMap[2] = _positionWindowsOnMap[1] - GameLogic.imgData[281][0];
            _shiftOfLayersX = _positionWindowsOnMap[1];
            if (_mode != 2 || _level != 0) {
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
                // actualPlayer 0 marks the start of a multiplayer round. The score array is
                // allocated only then and kept across the later init calls, one for each following
                // player.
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
            // Graphics are dropped and tip pictures 282–292 disposed, except for the second and
            // later players of a multiplayer round, who keep what the previous player loaded.
            // These are the same ids queued for tips below, so each single game or round starts
            // without the last level's tip images.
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
            // Requests collection of the graphics just released before new images are loaded.
            System.gc();
            Thread.yield();
            // One flag per entry of imgNames; addImageByName marks which images the preload
            // further down fetches.
            _imagesToLoad = new boolean[GameLogic.imgNames.length];
            _level = level;
            // Only the levels listed keep the startup tip and queue its picture. Levels 13, 25,
            // 37, 49 and every unlisted level clear the flag.
            if (isShowTipOnStartUp && _mode == 2) {
                isShowTipOnStartUp = true;
                switch (_level) {
                    case 2:
                        GameLogic.addImageByName(_imagesToLoad, 286);
                        break;
                    case 6:
                        GameLogic.addImageByName(_imagesToLoad, 283);
                        break;
                    case 10:
                        GameLogic.addImageByName(_imagesToLoad, 287);
                        break;
                    case 13:
                    case 25:
                    case 37:
                    case 49:
                        isShowTipOnStartUp = false;
                        break;
                    case 14:
                        GameLogic.addImageByName(_imagesToLoad, 291);
                        break;
                    case 18:
                        GameLogic.addImageByName(_imagesToLoad, 282);
                        break;
                    case 22:
                        GameLogic.addImageByName(_imagesToLoad, 292);
                        break;
                    case 26:
                        GameLogic.addImageByName(_imagesToLoad, 288);
                        break;
                    case 30:
                        GameLogic.addImageByName(_imagesToLoad, 290);
                        break;
                    case 34:
                        GameLogic.addImageByName(_imagesToLoad, 284);
                        break;
                    case 38:
                        GameLogic.addImageByName(_imagesToLoad, 285);
                        break;
                    default:
                        isShowTipOnStartUp = false;
                        break;
                }
                // The tip container leaves room for the continue icon plus 5 px, and queues the
                // frame images used by the picture row of the tip.
                if (isShowTipOnStartUp && _mode == 2) {
                    _contanierPractice = new Container(GameLogic.width,
                            GameLogic.height - GameLogic.icoContinue.getHeight() - 5);
                    _contanierPractice.setPosition(0, 0);
                    GameLogic.addImageByName(_imagesToLoad, 289);
                    GameLogic.addImageByName(_imagesToLoad, 335);
                    GameLogic.addImageByName(_imagesToLoad, 320);
                }
            }
            // Multiplayer and mode 256 replace any tip container built above with a half-screen
            // banner positioned above the icon row.
            if ((_mode & 4) > 0 || _mode == 256) {
                _contanierPractice = new Container(GameLogic.width, GameLogic.halfHeight);
                _contanierPractice.setPosition(0, GameLogic.halfHeight - GameLogic.icons.getHeight());
                if ((_mode & 4) > 0) {
                    _contanierPractice.setText(GameLogic.strings[143], null, 1, GameLogic.font, _gFont, 20);
                } else if (_mode == 256) {
                    _contanierPractice.setText(GameLogic.strings[142], null, 1, GameLogic.font, _gFont, 20);
                }
            }
            // Counted and saved before the level loads, so a start is recorded even if loading
            // fails.
            GameLogic.gamesStarted++;
            GameLogic.saveGamesStarted();
            try {
                // A failed level load is only printed. Setup continues with whatever structure
                // exists.
                loadLevelFromFile(level);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every image flagged in _imagesToLoad has to be queued before this call, including
            // the tip pictures and the frame images 289, 335 and 320.
            GameLogic.preloadImages(7, _imagesToLoad);
            _shiftPeopleX = new int[3];
            int i;
            for (i = 0; i < _shiftPeopleX.length; i++) {
                // Each person column starts past the 335 strip at the left of the building, one
                // window apart. E.g. 50 + 10 + 40 * i gives 60, 100, 140.
                _shiftPeopleX[i] = _positionWindowsOnMap[1] + GameLogic.imgData[335][0] + GameLogic.imgData[281][0] * i;
            }
            loadLevelGraphics();
            createLevelStructure();
            _interpolation = new Interpolation();
            // One interpolation per block layer, matching _spriteBlocks indices 0–5.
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
            // Lens centres as fractions of the width. E.g. 240 gives 65, 92, 120, 150, 174.
            int[] actualPositionLensX = {GameLogic.width * 3 / 11, GameLogic.width * 10 / 26, GameLogic.width / 2,
                    GameLogic.width * 5 / 8, GameLogic.width * 8 / 11};
            if (_spritesLens != null) {
                for (i = 0; i < 5; i++) {
                    // With the reference pixel at the centre, the positions below are centres. The
                    // second call keeps the x just set and only replaces y.
                    _spritesLens[i]
                            .defineReferencePixel(_spritesLens[i].getWidth() / 2, _spritesLens[i].getHeight() / 2);
                    _spritesLens[i].setRefPixelPosition(actualPositionLensX[i], 0);
                    _spritesLens[i].setRefPixelPosition(_spritesLens[i].getRefPixelX(), calculateYPositionOfLens(i));
                }
            }
            // Even-indexed blocks are anchored at the left edge and odd ones at the right. Across
            // right/centre/left, blocks 0 and 2 step -16/-8/0 and -8/-4/0, and 1 and 3 step
            // +0/+8/+16 and +0/+4/+8. Index 4 stays 0 and 5 stays right-aligned in all three, so
            // those two never shift.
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
            // Mode 3 stops here, so people ranges, the font, floor, controls and reflections are
            // never set up for it.
            if (_mode == 3) {
                return;
            }
            _shiftStartOCI = 0;
            for (i = 0; i < _spritePeople.length; i++) {
                // The first entry whose storey is beyond the floors shown on screen ends the
                // visible range.
                if (_numberOfFloorOnScreen < _spritePeople[i].getStorey()) {
                    _shiftStopOCI = i;
                    break;
                }
            }
            _shiftStartOZI = 0;
            // If no object lies above the visible floors, the stop index defaults to the whole
            // array.
            _shiftStopOZI = _spriteAllwaysTested.length;
            for (i = 0; i < _spriteAllwaysTested.length; i++) {
                if (_numberOfFloorOnScreen < _spriteAllwaysTested[i].getStorey()) {
                    _shiftStopOZI = i;
                    break;
                }
            }
            _gFont = new GraphicFont(148, GameLogic.getDiacriticalFont(), -1);
            txtPress2ToStart = Container.wrapText(GameLogic.strings[122], GameLogic.width, _gFont);
            // Also the divisor for the block offsets below, so _sizeMapY and _heightBuilding must
            // both be non-zero.
            _heightFalling = _sizeMapY * _heightBuilding;
            _endBlocksPosY = new int[6];
            for (i = 0; i < _spriteBlocks.length; i++) {
                _endBlocksPosY[i] = SCREEN_HEIGHT - _spriteBlocks[i].getHeight();
            }
            _startBlocksPosY = new int[6];
            // Blocks 0–1 start eight heights below the screen bottom, blocks 2–3 start two heights
            // below, and blocks 4–5 start 50 px above it. E.g. SCREEN_HEIGHT 320 and height 40:
            // end 280, start 640.
            _startBlocksPosY[0] = SCREEN_HEIGHT + _spriteBlocks[0].getHeight() * 8;
            _startBlocksPosY[1] = SCREEN_HEIGHT + _spriteBlocks[1].getHeight() * 8;
            _startBlocksPosY[2] = SCREEN_HEIGHT + _spriteBlocks[2].getHeight() * 2;
            _startBlocksPosY[3] = SCREEN_HEIGHT + _spriteBlocks[3].getHeight() * 2;
            _startBlocksPosY[4] = SCREEN_HEIGHT - 50;
            _startBlocksPosY[5] = SCREEN_HEIGHT - 50;
            _distanceToMove = new int[6];
            for (i = 0; i < _distanceToMove.length; i++) {
                // The distance is start minus end, positive because every block starts lower than
                // it ends. E.g. 640 - 280 = 360.
                _distanceToMove[i] = -(_endBlocksPosY[i] - _startBlocksPosY[i]);
            }
            int position = _spriteRoof.getY() + _spriteRoof.getHeight();
            setStartPositionOfBuilding(_positionWindowsOnMap[1], position);
            // In single play the floor lies under the whole building: roof bottom plus rows times
            // building height. Multiplayer and mode 256 put it at -280.
            if ((_mode & 4) <= 0 && _mode != 256) {
                updateFloor(_positionWindowsOnMap[1],
                        _spriteRoof.getY() + _spriteRoof.getHeight() + _sizeMapY * _heightBuilding);
            } else {
                updateFloor(_positionWindowsOnMap[1], -280);
            }
            updatePositionOfDoorNumber();
            updatePositionOfSings();
            updatePositiobOfTree();
            // The win sprite is centred horizontally over the player and 8 px above _floorY, so
            // updateFloor must run first. The legs sit one player height below it.
            _playerSpriteWin.setPosition(_playerSprite.getX()
                    - (_playerSpriteWin.getWidth() - _playerSprite.getWidth()) / 2, _floorY - 8);
            _playerSpriteWinLegs.setPosition(_playerSpriteWin.getX(),
                    _playerSpriteWin.getY() + _playerSprite.getHeight());
            // Always true here, since mode 3 returned above.
            if (_mode != 3) {
                // The keys are centred at 1/6, 1/2 and 5/6 of the width and bottom-aligned to
                // SCREEN_HEIGHT. E.g. width 240 gives centres 40, 120 and 200.
                _controlKeys[0]
                        .setPosition(GameLogic.width / 6 - _controlKeys[0].getWidth() / 2,
                        SCREEN_HEIGHT - _controlKeys[0].getHeight());
                _controlKeys[1]
                        .setPosition(GameLogic.width / 2 - _controlKeys[1].getWidth() / 2,
                        SCREEN_HEIGHT - _controlKeys[1].getHeight());
                _controlKeys[2]
                        .setPosition(GameLogic.width * 5 / 6 - _controlKeys[2].getWidth() / 2,
                        SCREEN_HEIGHT - _controlKeys[2].getHeight());
                _touch1 = GameLogic.loadSprite(121);
                _touch2 = GameLogic.loadSprite(135);
                _touch3 = GameLogic.loadSprite(120);
                _touchBg = GameLogic.loadSprite(189);
                _touch1.setPosition(0, SCREEN_HEIGHT + 1);
                // `>>` binds looser than `-`, so this is (width - spriteWidth) / 2, which centres
                // the sprite horizontally; the touch sprites sit one pixel below SCREEN_HEIGHT.
                _touchBg.setPosition(GameLogic.width - _touchBg.getWidth() >> 1, SCREEN_HEIGHT + 1);
                _touch2.setPosition(GameLogic.width - _touch2.getWidth() >> 1, SCREEN_HEIGHT + 1);
                _touch3.setPosition(GameLogic.width - 80 + 1, SCREEN_HEIGHT + 1);
                _buttonPressed = 0;
                _shiftOfBlocksY = new int[6];
                for (i = 0; i < _shiftOfBlocksY.length; i++) {
                    // Start position plus a share of the start-to-end distance scaled by
                    // _shiftOfLayersY / _heightFalling, plus 320. Multiplying before dividing
                    // keeps precision, and the division truncates toward zero. E.g. start 640, end
                    // 280, shift -27, falling height 1000: 360 * -27 / 1000 = -9, giving 640 - 9 +
                    // 320 = 951.
                    _shiftOfBlocksY[i] = _startBlocksPosY[i]
                            + (_startBlocksPosY[i] - _endBlocksPosY[i]) * _shiftOfLayersY / _heightFalling + 320;
                }
                for (i = 0; i < _interpolationBuildings.length; i++) {
                    // Start and end are equal, so the blocks hold their centre positions until
                    // retargeted.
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
                _startReflectionY = _spriteRoof.getY() + _spriteRoof.getHeight();
                // This overwrites the -100/-120 chosen for multiplayer and single play above, so
                // those values only last when mode 3 returns early.
                _endReflectionY = _spritesReflections[0].getHeight() - SCREEN_HEIGHT;
                int positionOfReflectionX = _positionWindowsOnMap[2] + _positionOfReflectionX;
                // Parts are laid edge to edge rightward from column 2 plus _positionOfReflectionX.
                for (i = 0; i < _spritesReflections.length; i++) {
                    _spritesReflections[i].setPosition(positionOfReflectionX, _startReflectionY);
                    positionOfReflectionX += _spritesReflections[i].getWidth();
                }
                // The roof-based start was needed only to lay the strip out; from here on the
                // reflection start is the constant 100.
                _startReflectionY = 100;
                // only reflection parts lying over the building are visible
                int rightBuildnigLine = _shiftOfLayersX + _widthBuilding - _spritesReflections[0].getWidth();
                // Uses the fixed count of 56, so _spritesReflections must hold at least that many
                // parts.
                for (i = 0; i < _numberOfReflectionParts; i++) {
                    if (_spritesReflections[i].getX() >= _spriteBuilding[0].getX()
                            && _spritesReflections[i].getX() <= rightBuildnigLine) {
                        _spritesReflections[i].setVisible(true);
                    } else {
                        _spritesReflections[i].setVisible(false);
                    }
                }
                // _speed must be at least 1 after the int cast. Zero throws and lands in the outer
                // catch with setup unfinished. E.g. speed 100 gives 1500.
                _showNextKeyMax = 150000 / (int) _speed;
                updateHeartBar();
                if (_isPracticeCassanova) {
                    _contanierPractice = new Container(GameLogic.width,
                            GameLogic.halfHeight - GameLogic.icons.getHeight() - 2);
                    // Four arrow sprites are loaded hidden for the practice mode.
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
                    // This switch uses _level + 1 while the preload switch above uses _level.
                    // Entries with idPicture 0 (13, 25, 37, 49) get the text-only layout below.
                    switch (_level + 1) {
                        case 2:
                            idTitle = 132;
                            idDescription = 112;
                            idPicture = 286;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case 6:
                            idTitle = 133;
                            idDescription = 113;
                            idPicture = 283;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case 10:
                            idTitle = 134;
                            idDescription = 114;
                            idPicture = 287;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case 13:
                            idTitle = 39;
                            idDescription = 148;
                            idPicture = 0;
                            break;
                        case 14:
                            idTitle = 135;
                            idDescription = 115;
                            idPicture = 291;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case 18:
                            idTitle = 136;
                            idDescription = 116;
                            idPicture = 282;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case 22:
                            idTitle = 137;
                            idDescription = 117;
                            idPicture = 292;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case 25:
                            idTitle = 39;
                            idDescription = 149;
                            idPicture = 0;
                            break;
                        case 26:
                            idTitle = 138;
                            idDescription = 118;
                            idPicture = 288;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case 30:
                            idTitle = 139;
                            idDescription = 119;
                            idPicture = 290;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case 34:
                            idTitle = 140;
                            idDescription = 120;
                            idPicture = 284;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case 37:
                            idTitle = 39;
                            idDescription = 150;
                            idPicture = 0;
                            break;
                        case 38:
                            idTitle = 141;
                            idDescription = 121;
                            idPicture = 285;
                            _isInfoAboutNewObjectInGame = true;
                            break;
                        case 49:
                            idTitle = 39;
                            idDescription = 151;
                            idPicture = 0;
                            break;
                        default:
                            break;
                    }
                    Row[] rows;
                    if (idPicture != 0) {
                        rows = new Row[4];
                        // Rows: centred title, then the image strip with the level picture between
                        // frame images, then the description, then an empty row.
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
                        rows = new Row[3];
                        Cell[] cells = {new TextLabel(GameLogic.strings[idTitle], 2, GameLogic.font, _gFont, 100)};
                        rows[0] = new Row(_contanierPractice.getMenuWidth(), cells);
                        cells[0].setAnchor(1);
                        // The description is placed into string 157 where "XXX" appears.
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
}
