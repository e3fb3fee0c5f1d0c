package com.lannolor.kisser.game;

public class GameTemplate implements IGame {
	// pause menu
	public boolean		isMenuPauseActive;
	public boolean		isAnimateEntryPause;
	public boolean		isAnimateExitPause;
	public boolean		isEndAnimatePauseMenu;
	private int			_shiftObjectsInPause;
	// game statistic
	private int			_statsRows;
	private GraphicFont	_gFont;
	public String[]		gameStatisticStrings;
	private short		_statGirls;
	private short		_statBully;
	private short		_statDog;
	private short		_statCat;
	private short		_statAwning;
	private short		_statJackpot;
	private short		_statLovePotion;
	private short		_statImmunity;
	private short		_statHeart;
	private String[]	_txtLevelCompleted;
	private String[]	_txtTime;
	private String[]	_txtKisses;
	private String[]	_txtScore;
	private String[]	_txtLevelBest;
	private String[]	_txtTotalScore;

	private boolean		isChangeLevel;	// changes level

	/**
	 * One animation step per call. Every scene object moves by the same _shiftObjectsInPause, so
	 * their offsets to each other stay fixed while the scene slides left on entry and back right
	 * on exit.
	 */
	public void entryPauseMenu() {
		isEndAnimatePauseMenu = false;
		isMenuPauseActive = true;
		if (isAnimateEntryPause) {
			_shiftObjectsInPause = 20;
			// Entry ends once floor 0 is fully off the left edge, though this call still moves
			// everything once more.
			if (_spriteFloor[0].getX() + _spriteFloor[0].getWidth() < 0) {
				isAnimateEntryPause = false;
			} else if (_spriteUpBar.getX() + _spriteUpBar.getWidth() < 0) {
				_shiftObjectsInPause = 40;
			}
		} else if (isAnimateExitPause) {
			_shiftObjectsInPause = -20;
			// With the step at -20, this is true once the bar is within 20 pixels of x = 0.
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
		// In mode 2 only the inclusive index ranges _shiftStartOCI.._shiftStopOCI and
		// _shiftStartOZI.._shiftStopOZI are moved. The length check keeps the second range from
		// indexing an empty array.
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
		// A non-null _spriteFight also means _spriteInterjection and _spriteBang are used without
		// their own checks.
		if (_spriteFight != null) {
			_spriteFight.setPosition(_spriteFight.getX() - _shiftObjectsInPause, _spriteFight.getY());
			_spriteInterjection.setPosition(_spriteInterjection.getX() - _shiftObjectsInPause, _spriteInterjection.getY());
			for (int i = 0; i < _spriteBang.length; i++) {
				_spriteBang[i].setPosition(_spriteBang[i].getX() - _shiftObjectsInPause, _spriteBang[i].getY());
			}
		}
		_spriteFlayingHearts.setPosition(_spriteFlayingHearts.getX() - _shiftObjectsInPause, _spriteFlayingHearts.getY());
		_spriteKissString.setPosition(_spriteKissString.getX() - _shiftObjectsInPause, _spriteKissString.getY());
		_spriteFlayingHearts.setPosition(_spriteFlayingHearts.getX() - _shiftObjectsInPause, _spriteFlayingHearts.getY());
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
		// The hit-floor and win sprites move only while visible.
		if (_playerSpriteHitFloor.isVisible()) {
			_playerSpriteHitFloor.setPosition(_playerSpriteHitFloor.getX() - _shiftObjectsInPause, _playerSpriteHitFloor.getY());
		}
		if (_playerSpriteWin.isVisible()) {
			_playerSpriteWin.setPosition(_playerSpriteWin.getX() - _shiftObjectsInPause, _playerSpriteWin.getY());
			_playerSpriteWinLegs.setPosition(_playerSpriteWinLegs.getX() - _shiftObjectsInPause, _playerSpriteWinLegs.getY());
		}
	}

	private void nextLevel() {
		isChangeLevel = true;
		_finished = true;
		GameLogic.isGoToMenu = false;
		GameLogic.isShowToolTipOnStartup = true;
		// _level is zero-based and gameLevel is one-based, so +2 loads the next level and +1 in
		// restartLevel reloads the current one.
		GameLogic.gameLevel = _level + 2;
		isShowTipOnStartUp = true;
		isLoadInstantLevel = false;
	}
	private void nextLevelInstant() {
		isChangeLevel = true;
		_finished = true;
		GameLogic.isGoToMenu = false;
		GameLogic.isShowToolTipOnStartup = true;
		GameLogic.gameLevel = _level + 2;
		isShowTipOnStartUp = true;
		isLoadInstantLevel = true;
	}
	private void restartLevel() {
		isChangeLevel = true;
		_finished = true;
		GameLogic.isGoToMenu = false;
		GameLogic.isShowToolTipOnStartup = true;
		GameLogic.gameLevel = _level + 1;
		isShowTipOnStartUp = false;
		isLoadInstantLevel = false;
	}

	private void updateHighscoreActualPoints() {
		// Any mode with bit 4 set keeps no score totals here.
		if ((_mode & 4) > 0 || _mode == 4) {
			return;
		}
		
		// cassanova mode
		_highscoreActualSum = 0;
		// Level 0 and practice runs leave both sums untouched. The actual sum covers the first
		// _level results, while the total covers every slot.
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

	private int			_floorX;
	private int			_floorY;
	private int			_widthBuilding;

	/**
	 * Types 0 and 1 use the same left-of-building spot, and type 3 places the sign right of the
	 * building. Any other type leaves the sign where it was.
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

	private void updatePositiobOfTree() {
		// Only types 1 to 3 move the tree.
		if (buildingType == 1) {
			_spriteTree.setPosition(_spriteBuilding[0].getX() + _widthBuilding, _spriteFloor[0].getY() - _spriteTree.getHeight() + 3);
		} else if (buildingType == 2) {
			_spriteTree.setPosition(_spriteFloor[0].getX(), _spriteFloor[0].getY() - _spriteTree.getHeight() + _spriteFloor[0].getHeight() / 4);
		} else if (buildingType == 3) {
			_spriteTree.setPosition(_spriteFloor[0].getX(), _spriteFloor[0].getY() - _spriteTree.getHeight() + _spriteFloor[0].getHeight() / 3);
		}
	}

	private int					POSITION_NUMBER_ON_DOOR_Y = 19;
	private int					_positionDoorNumberX;
	private int					_positionDoorNumberY;

	private void updatePositionOfDoorNumber() {
		// The door number is centred horizontally on floor 0.
		_positionDoorNumberX = _spriteFloor[0].getX() + (_spriteFloor[0].getWidth() / 2);
		_positionDoorNumberY = _floorY + POSITION_NUMBER_ON_DOOR_Y;
	}

	public boolean				isShowTipOnStartUp	= true;

	public static final int[]	TAB_DEFAULT_FLAYING_SEQ = { 12, 37, 38 };	

	private void setDefaultFlayingSequence() {
		_playerSprite.setFrameSequence(TAB_DEFAULT_FLAYING_SEQ);
	}

	private long				_acc				= 0;

	public int[]				resultsCassanovaMode = new int[_numberOfResult];
	private int					_highscoreCassanovaMode;
	private int					_highscoreActualSum;

	public static short			buildingType;
	public static boolean		isLoadInstantLevel;

	public String[] highscoreResults;
	/**
	 * Fills 10 name/score pairs: even slots hold names, odd slots hold scores as text, from
	 * 2000000 down to 1100000 in steps of 100000.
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
	private int					_shiftStartOCI;
	private int					_shiftStopOCI;
	private int					_shiftStartOZI;
	private int					_shiftStopOZI;
	public boolean				_isPracticeCassanova;
	private void createGameStatistic() {
		// Only modes 2 and 256 build a statistic screen. Other modes leave the strings and
		// _statsRows as they were.
		if (_mode == 2 || _mode == 256) {
			String level = "";
			gameStatisticStrings = new String[4];
			if (_isPracticeCassanova) {
				gameStatisticStrings[0] = GameLogic.strings[158];
			} else if (_mode == 256) {
				gameStatisticStrings[0] = GameLogic.strings[227];
			} else {
				level = GameLogic.strings[93];
				gameStatisticStrings[0] = GameLogic.replaceKeyString(level, "X", "" + (_level + 1));
			}
			gameStatisticStrings[1] = "" + _statGirls;
			// Row 2 sums the four obstacle counters, and row 3 sums the four pickup counters.
			gameStatisticStrings[2] = "" + (_statBully + _statDog + _statCat + _statAwning);
			gameStatisticStrings[3] = "" + (_statJackpot + _statLovePotion + _statImmunity + _statHeart);
			// The title wraps at nearly the full width, and the labels wrap at 5/7 of it, for
			// example 171 pixels on a 240-pixel screen.
			int separator = GameLogic.width * 5 / 7;
			// _statsRows counts all wrapped lines of the title and the five labels.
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
	 * Each icon may be null, so each one is checked before it is hidden.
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

	public void updateFloor(int x, int y) {
		// center the floor sprite on the building
		_floorX = x - (_spriteFloor[0].getWidth() - _widthBuilding) / 2;
		_floorY = y;
		// The bottom edge of the floor is placed 140 pixels below y.
		_spriteFloor[0].setPosition(_floorX, _floorY + 140 - _spriteFloor[0].getHeight());
	}

	private InteractionObject[]	_spritePeople;
	private InteractionObject[]	_spriteAllwaysTested;
	private Sprite[]			_controlKeys;
	private int					_level;
	private int					_mode;
	
	private int					_dividerOfMainLayer;

	
	private Sprite				_playerSprite;
	private Sprite				_playerSpriteHitFloor;
	private Sprite				_playerSpriteWin;
	private Sprite				_playerSpriteWinLegs;
	private Sprite[]			_spriteBuilding;	
	private Sprite[]			_spriteFloor;
	private Sprite[]			_spritesReflections;
	private Sprite				_spriteRoof;
	private Sprite				_spriteSign;
	private Sprite				_spriteTree;
	private Sprite				_spriteBird;
	private Sprite				_spriteUpBar;
	private Sprite				_spriteProgressFull;
	private Sprite[]			_spriteProgres;
	private Sprite				_spriteHeartOnBar;
	private Sprite				_spriteKissString;
	private Sprite				_spriteFlayingHearts;
	private Sprite				_spriteFight;
	private Sprite				_spriteInterjection;
	private Sprite[]			_spriteBang;
	private Sprite				_spriteHitIcon;
	private Sprite				_spriteKissIcon;
	private Sprite				_spriteJackPotIcon;
	private Sprite				_spriteHearthIcon;
	private Sprite				_spriteCatIcon;
	private Sprite				_spriteLovePotionIcon;
	private Sprite				_spriteDogIcon;
	private Sprite				_spriteImmunityIcon;
	private Sprite				_spriteTurboIcon;
	private Sprite				_spritePickFX;
	private Sprite				_spriteImmunityFX;

	private boolean				_finished;
	


	// fixed-point shift; the remainder is carried over in _acc
	private int calulateShift(long velocity, long timeSinceLastFrame) {
		int shift = calculateWay(velocity, timeSinceLastFrame);
		int pureShift = shift / _dividerOfMainLayer;
		// Keeps exactly what calculateWay summed, minus the pixels returned. For example, velocity
		// 64 and 20 ms give 64*1024*20 = 1310720 units, which is 10 raw pixels. With divider 3,
		// pureShift is 3 and 1310720 - (9 << 17) = 131072 units carry into the next frame.
		_acc = (velocity << 10) * timeSinceLastFrame + _acc - ((_dividerOfMainLayer * pureShift) << 17);
		return pureShift;
	}

	private int calculateWay(long velocity, long timeSinceLastFrame) {	
		// The addition binds tighter than >>, so _acc is added before the shift.
		return (int) ((velocity << 10) * timeSinceLastFrame + _acc >> 17);
	}
}
