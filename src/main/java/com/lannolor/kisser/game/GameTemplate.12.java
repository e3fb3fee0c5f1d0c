package com.lannolor.kisser.game;

/**
 * Holds the sprites of one level. loadLevelGraphics builds them from the mode, buildingType,
 * _blocksId and _imagesToLoad.
 */
public class GameTemplate implements IGame {

    public static int SCREEN_HEIGHT;
    /**
     * This is replaced or set to null by every level load.
     */
    public static Sprite[] _spriteCloud;
    public static short buildingType;
    /**
     * Each on-screen floor uses five building part sprites.
     */
    public static int _numberOfFloorOnScreen = 6;
    /**
     * The four values are passed in order as the x, y, width and height of the player's collision
     * rectangle.
     */
    public static final int[] PLAYER_COLLISION_RETACANGLE = new int[]{27, 35, 31, 34};
    public static final int[] TAB_BIRD_SEQ;
    /**
     * The roof is placed 320 px below this value.
     */
    public int START_POSITION_ON_ROOF_Y;
    private int _bgColor;
    private int[] _blocksId;
    private Sprite[] _controlKeys;
    private int _endBirdX;
    private int[] _endBlocksPosY;
    private int[] _endCloudPosY;
    private int _heightBuilding;
    private boolean[] _imagesToLoad;
    private int _mode;
    private int _numberOfReflectionParts;
    private Sprite _playerSprite;
    private Sprite _playerSpriteHitFloor;
    private Sprite _playerSpriteWin;
    private Sprite _playerSpriteWinLegs;
    private int _shiftOfLayersX;
    private Sprite _spriteBackground;
    private Sprite[] _spriteBang;
    private Sprite _spriteBird;
    private Sprite[] _spriteBlocks;
    private Sprite[] _spriteBuilding;
    private Sprite _spriteCatIcon;
    private Sprite _spriteDogIcon;
    private Sprite _spriteFight;
    private Sprite _spriteFlayingHearts;
    private Sprite[] _spriteFloor;
    private Sprite _spriteHeartOnBar;
    private Sprite _spriteHearthIcon;
    private Sprite _spriteHitIcon;
    private Sprite _spriteImmunityFX;
    private Sprite _spriteImmunityIcon;
    private Sprite _spriteInterjection;
    private Sprite _spriteJackPotIcon;
    private Sprite _spriteKissIcon;
    private Sprite _spriteKissString;
    private Sprite _spriteLovePotionIcon;
    private Sprite _spritePickFX;
    private Sprite[] _spriteProgres;
    private Sprite _spriteProgressFull;
    private Sprite _spriteRoof;
    private Sprite _spriteSign;
    private Sprite _spriteTree;
    private Sprite _spriteTurboIcon;
    private Sprite _spriteUpBar;
    private Sprite[] _spritesLens;
    private Sprite[] _spritesReflections;
    private int[] _startBlocksPosY;
    private int[] _startCloudPosY;
    private int _widthBuilding;
    private Random2 rand;

    /**
     * Replaces the level sprites. In the building branch, _spriteBlocks, _blocksId, _imagesToLoad
     * and rand must already be set.
     */
    private void loadLevelGraphics() {
        // Mode 3 sets up only blocks, background, bird and clouds. Every other mode builds a
        // building level with the player, HUD and effects.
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
            // Each pair pokes up by a different share of its height, all 20 px above the bottom.
            // For example, with SCREEN_HEIGHT 320 and a block 90 px tall, pair 0 starts at 320 -
            // 30 - 20 = 270 and pair 2 at 320 - 90 - 20 = 210.
            _startBlocksPosY[0] = SCREEN_HEIGHT - _spriteBlocks[0].getHeight() / 3 - shiftDown;
            _startBlocksPosY[1] = SCREEN_HEIGHT - _spriteBlocks[1].getHeight() / 3 - shiftDown;
            _startBlocksPosY[2] = SCREEN_HEIGHT - _spriteBlocks[2].getHeight() / 2 - shiftDown;
            _startBlocksPosY[3] = SCREEN_HEIGHT - _spriteBlocks[3].getHeight() / 2 - shiftDown;
            _startBlocksPosY[4] = SCREEN_HEIGHT - _spriteBlocks[4].getHeight() - shiftDown;
            _startBlocksPosY[5] = SCREEN_HEIGHT - _spriteBlocks[5].getHeight() - shiftDown;

            _endBlocksPosY = new int[6];
            for (int i = 0; i < _endBlocksPosY.length; i++) {
                // Pairs sink by different amounts because i / 2 is integer division: blocks 0 and
                // 1 end 60 px lower, blocks 2 and 3 end 40 px lower, and blocks 4 and 5 end 20 px
                // lower.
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
            // The bird starts one sprite width left of the screen, fully hidden, and _endBirdX
            // marks the right edge it flies to.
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
            // The first cloud starts at the right screen edge, and the third starts a quarter of
            // the way across.
            _spriteCloud[0].setPosition(GameLogic.width, 346);
            _spriteCloud[1] = GameLogic.loadSprite(261);
            _spriteCloud[1].setPosition(GameLogic.width - 30, 347);
            _spriteCloud[2] = GameLogic.loadSprite(266);
            _spriteCloud[2].setPosition(GameLogic.halfWidth / 2, 348);
        } else {
            _spriteRoof = GameLogic.loadSprite(BUILDINGS_GRAPHICS[buildingType][BUILDINGS_GRAPHICS[buildingType].length - 4]);

            _spriteFloor = new Sprite[1];
            _spriteFloor[0] = GameLogic.loadSprite(BUILDINGS_GRAPHICS[buildingType][BUILDINGS_GRAPHICS[buildingType].length - 3]);

            // Only the first seven entries of the row are the floor parts that the random picks
            // below may use. Index 7 holds the reflections, 8 the background and 9 the bird. The
            // roof and floor come from the fourth- and third-to-last entries.
            final short[] numbers = new short[7];
            System.arraycopy(BUILDINGS_GRAPHICS[buildingType], 0, numbers, 0, numbers.length);

            _spriteBackground = GameLogic.loadSprite(BUILDINGS_GRAPHICS[buildingType][numbers.length + 1]);
            _spriteBackground.setPosition(0, 0);
            _spriteBird = GameLogic.loadSprite(BUILDINGS_GRAPHICS[buildingType][numbers.length + 2]);

            // A buildingType outside 0..4 leaves the colour, sign, tree and clouds from the
            // previous load.
            switch (buildingType) {
                case 0:
                    _bgColor = 0xff44e0f4;
                    _spritesLens = new Sprite[5];
                    _spritesLens[2] = GameLogic.loadSprite(304);
                    _spritesLens[3] = GameLogic.loadSprite(303);
                    _spritesLens[4] = GameLogic.loadSprite(337);
                    _spritesLens[0] = GameLogic.loadSprite(336);
                    _spritesLens[1] = GameLogic.loadSprite(299);

                    _spriteSign = GameLogic.loadSprite(249);

                    // The tree is not reloaded for this building type. One left over from an
                    // earlier level is hidden instead of cleared, and the field keeps its sprite.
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
                    // Building types 3 and 4 have no clouds. _spriteCloud is null for them, and
                    // because it is static, other readers see that too.
                    _spriteCloud = null;
                    break;

                case 4:
                    _bgColor = 0xffffefd4;
                    _spriteSign = GameLogic.loadSprite(255);
                    if (_spriteTree != null) _spriteTree.setVisible(false);
                    _spriteCloud = null;
                    break;
            }

            // Five sprites per floor, so with the default of 6 floors this holds 30 sprites.
            _spriteBuilding = new Sprite[_numberOfFloorOnScreen * 5];

            // each floor: one of the first two parts, three of parts 2..4, one of parts 5..6
            for (int i = 0; i < _spriteBuilding.length; i += 5) {
                // nextInt(2) gives 0..1, nextInt(3) + 2 gives 2..4 and nextInt(2) + 5 gives 5..6,
                // so every pick stays inside the seven copied parts.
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
            // The bird starts at y 30 + 320 = 350.
            _spriteBird.setPosition(-_spriteBird.getWidth(), startPosOfBirdY + 320);
            _spriteBird.setFrameSequence(TAB_BIRD_SEQ);
            // The building height comes only from the first part, so the other parts are taken to
            // share it.
            _heightBuilding = _spriteBuilding[0].getHeight();

            // All reflection sprites come from the same resource, and part i shows frame i. That
            // resource needs at least _numberOfReflectionParts frames.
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

            // Centres the roof over the building: with a roof 200 px wide and a building 180 px
            // wide, x = _shiftOfLayersX - 10. The roof sits 320 px below START_POSITION_ON_ROOF_Y.
            _spriteRoof.setPosition(_shiftOfLayersX - (_spriteRoof.getWidth() - _widthBuilding) / 2, START_POSITION_ON_ROOF_Y + 320);
            // Moves the centred roof one pixel to the right; later placements read this adjusted
            // position.
            _spriteRoof.setPosition(_spriteRoof.getX() + 1, _spriteRoof.getY());

            _playerSprite = GameLogic.loadSprite(97);
            // Rotations and mirrors of the player then happen about its centre.
            _playerSprite.defineReferencePixel(_playerSprite.getWidth() / 2, _playerSprite.getHeight() / 2);
            // The player is centred horizontally and overlaps the roof by 56 px (53 + 3). With the
            // roof at y 400 and a sprite 80 px tall, y = 400 - 80 + 56 = 376. The roof must be
            // placed first.
            _playerSprite.setPosition(GameLogic.halfWidth - _playerSprite.getWidth() / 2, _spriteRoof.getY() - _playerSprite.getHeight() + 53 + 3);
            _playerSprite.defineCollisionRectangle(PLAYER_COLLISION_RETACANGLE[0], PLAYER_COLLISION_RETACANGLE[1], PLAYER_COLLISION_RETACANGLE[2], PLAYER_COLLISION_RETACANGLE[3]);
            _playerSpriteHitFloor = GameLogic.loadSprite(109);
            _playerSpriteHitFloor.setVisible(false);
            _playerSpriteWin = GameLogic.loadSprite(103);
            _playerSpriteWinLegs = GameLogic.loadSprite(147);
            _playerSpriteWin.setVisible(false);
            _playerSpriteWinLegs.setVisible(false);

            _playerSprite.setFrame(0);
            // Optional effects and icons load only when their image is flagged. When they are not
            // flagged, the field keeps its earlier value, which is null unless an earlier load set
            // it, so code that uses them must check.
            if (_imagesToLoad[127] || _imagesToLoad[297] || _imagesToLoad[246]) {
                _spritePickFX = GameLogic.loadSprite(133);
                _spritePickFX.setVisible(false);
            }
            if (_imagesToLoad[229]) {
                _spriteImmunityFX = GameLogic.loadSprite(128);
                _spriteImmunityFX.setVisible(false);
            }
            if (_imagesToLoad[196] || _imagesToLoad[195] || _imagesToLoad[194] || _imagesToLoad[193] || _imagesToLoad[192] ||
                    _imagesToLoad[140] || _imagesToLoad[139] || _imagesToLoad[138] || _imagesToLoad[137] || _imagesToLoad[136] ||
                    _imagesToLoad[201] || _imagesToLoad[200] || _imagesToLoad[199] || _imagesToLoad[198] || _imagesToLoad[197]) {
                _spriteFight = GameLogic.loadSprite(160);
                _spriteFight.setVisible(false);
                // This 13-step sequence repeats frames to hold some poses longer.
                _spriteFight.setFrameSequence(new int[]{0, 0, 0, 1, 1, 1, 2, 2, 1, 2, 0, 0, 1});
                _spriteInterjection = GameLogic.loadSprite(124);
                _spriteInterjection.setVisible(false);
                _spriteBang = new Sprite[2];
                _spriteBang[0] = GameLogic.loadSprite(211);
                _spriteBang[1] = GameLogic.loadSprite(145);
                _spriteBang[0].setVisible(false);
                _spriteBang[1].setVisible(false);
            }
            // Every icon is centred horizontally 15 px below the player's bottom edge, so the
            // player must be positioned before this.
            if (_imagesToLoad[156]) {
                _spriteHitIcon = GameLogic.loadSprite(156);
                _spriteHitIcon.setVisible(false);
                _spriteHitIcon.setPosition((GameLogic.width - _spriteHitIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + 15);
            }
            if (_imagesToLoad[159]) {
                _spriteKissIcon = GameLogic.loadSprite(159);
                _spriteKissIcon.setVisible(false);
                _spriteKissIcon.setPosition((GameLogic.width - _spriteKissIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + 15);
            }
            // JACK POT ICON
            if (_imagesToLoad[182]) {
                _spriteJackPotIcon = GameLogic.loadSprite(182);
                _spriteJackPotIcon.setVisible(false);
                _spriteJackPotIcon.setPosition((GameLogic.width - _spriteJackPotIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + 15);
            }
            if (_imagesToLoad[158]) {
                _spriteCatIcon = GameLogic.loadSprite(158);
                _spriteCatIcon.setVisible(false);
                _spriteCatIcon.setPosition((GameLogic.width - _spriteCatIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + 15);
            }
            if (_imagesToLoad[181]) {
                _spriteLovePotionIcon = GameLogic.loadSprite(181);
                _spriteLovePotionIcon.setVisible(false);
                _spriteLovePotionIcon.setPosition((GameLogic.width - _spriteLovePotionIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + 15);
            }
            if (_imagesToLoad[157]) {
                _spriteDogIcon = GameLogic.loadSprite(157);
                _spriteDogIcon.setVisible(false);
                _spriteDogIcon.setPosition((GameLogic.width - _spriteDogIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + 15);
            }
            if (_imagesToLoad[183]) {
                _spriteImmunityIcon = GameLogic.loadSprite(183);
                _spriteImmunityIcon.setVisible(false);
                _spriteImmunityIcon.setPosition((GameLogic.width - _spriteImmunityIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + 15);
            }
            if (_imagesToLoad[180]) {
                _spriteTurboIcon = GameLogic.loadSprite(180);
                _spriteTurboIcon.setVisible(false);
                _spriteTurboIcon.setPosition((GameLogic.width - _spriteTurboIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + 15);
            }
            if (_imagesToLoad[184]) {
                _spriteHearthIcon = GameLogic.loadSprite(184);
                _spriteHearthIcon.setVisible(false);
                _spriteHearthIcon.setPosition((GameLogic.width - _spriteHearthIcon.getWidth()) / 2,
                        _playerSprite.getY() + _playerSprite.getHeight() + 15);
            }

            _spriteFlayingHearts = GameLogic.loadSprite(187);
            _spriteFlayingHearts.setVisible(false);

            _spriteKissString = GameLogic.loadSprite(131);
            _spriteKissString.setVisible(false);

            _spriteUpBar = GameLogic.loadSprite(203);
            _spriteUpBar.setPosition(0, 0);

            _spriteProgressFull = GameLogic.loadSprite(250);
            // The frames play 0, 1, 2, 1 so the loop swings back and forth instead of jumping from
            // 2 to 0.
            _spriteProgressFull.setFrameSequence(new int[]{0, 1, 2, 1});

            // The three key sprites share one resource and start hidden.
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

            // The full-bar animation shares the heart's x (1) and the up bar's top edge.
            _spriteProgressFull.setPosition(_spriteHeartOnBar.getX(), _spriteUpBar.getY());

            // There are 34 progress segments, each one pixel lower than the last and showing its
            // own frame, so resource 302 needs at least 34 frames. All start hidden.
            _spriteProgres = new Sprite[34];
            for (int i = 0; i < _spriteProgres.length; i++) {
                _spriteProgres[i] = GameLogic.loadSprite(302);
                // Segments sit 4 px right of the heart, at x 5, starting 5 px below the bar top.
                _spriteProgres[i].setPosition(_spriteHeartOnBar.getX() + 4, _spriteUpBar.getY() + 5 + i);
                _spriteProgres[i].setFrame(i);
                _spriteProgres[i].setVisible(false);
            }
        }
    }

}
