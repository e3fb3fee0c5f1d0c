package com.lannolor.kisser.game;

public class GameTemplate implements IGame {
	public static final int[] TAB_PLAYER_SMILE;
	public static final int[] TAB_PLAYER_ANGRY;
	public static final int[] TAB_PLAYER_LEFT 				= new int[]{29, 30, 31, 32};
	public static final int[] TAB_PLAYER_RIGHT 				= new int[]{33, 34, 35, 36};
	public static final int[] TAB_PLAYER_TURN_LEFT 			= new int[]{13, 14, 15, 16, 17, 18, 19, 20, 21, 22};
	/**
	 * Both turn sequences start on frames 13–16 and end on frame 22.
	 */
	public static final int[] TAB_PLAYER_TURN_RIGHT 			= new int[]{13, 14, 15, 16, 23, 24, 25, 26, 27, 28, 22};

	public static final int[] TAB_SEQUENCE_0;
	public static final int[] TAB_WIN_LEGS_CATCH;

	private InteractionObject[] _spritePeople;
	private InteractionObject[] _spriteAllwaysTested;

	private short[] _map;
	private int _positionOnMapX;
	private int[] _positionWindowsOnMap;
	private int _sizeMapY;
	private int _heightBuilding;
	private int _floorOverScreen;
	private int _floorY;
	private int _mode;
	boolean _rotateLeft;
	private boolean _isPlayerLeftOrRightshift;
	private boolean _isPlayerHappyOrAngry;
	private boolean _isPlayerEndedFalling;
	public boolean _isPlayerHitFloor;
	private boolean _isAnimateHeartOnBar;

	public int _heartPower;
	public int _minHeartPower;

	private int _startOCISearch;
	private int _endOCISearch;
	private int _startOZISearch;
	private int _endOZISearch;

	private Sprite _playerSprite;
	private Sprite _playerSpriteWin;
	private Sprite _playerSpriteWinLegs;
	private Sprite[] _spriteBuilding;
	private Sprite _spriteHeartOnBar;
	private Sprite[] _spriteProgres;
	private boolean[] _imagesToLoad;

	private Random2 rand;

	private int _numberOfGirlsInLevel;

	private int _procentDog;
	private int _procentCat;
	private int _procentBully;
	private int _procentAwning;
	private int _procentBalcony;
	private int _procentGirls;
	private int _procentLovePotion;
	private int _procentHeart;
	private int _procentImmunity;
	private int _procentTurbo;
	private int _procentJackpot;

	/**
	 * The map is rows of three cells. A pick is retried if its cell is taken, if its floor already
	 * holds two or more objects, or if it repeats a kind already in that row. Each loop only ends
	 * when its whole count is placed, so the map must have room for every count.
	 */
	private void randLevel() {
		// Girls ignore the two-per-floor limit but are still kept to one per row.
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
					if ((((_map[row * 3] >= 12) && (_map[row * 3] <= 14)) || ((_map[row * 3 + 1] >= 12) && (_map[row * 3 + 1] <= 14)) || ((_map[row * 3 + 2] >= 12) && (_map[row * 3 + 2] <= 14))))
					{
						i--;
					} else {
						// Column 0 gets 13 or 14, column 1 gets 12 or 14, and column 2 gets 12 or
						// 13, so variant 12+column is never placed in its own column.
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
		// From here on, pickups may share a row with the same kind.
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

	private void changeStateToPlayerEndedFalling() {
		// Runs only when bit 4 of the mode is set or the mode is exactly 256.
		if (((_mode & 4) > 0) || (_mode == 256)) {

			_isPlayerEndedFalling = true;
			// Takes the largest Y among sprite 0 and every fifth sprite from 1. The floor is
			// placed sprite 0's height below that point.
			int hightOfPeek = _spriteBuilding[0].getY();
			for (int i = 1; i < _spriteBuilding.length; i += 5) {

				if (hightOfPeek < _spriteBuilding[i].getY()) hightOfPeek = _spriteBuilding[i].getY();
			}

			updateFloor(_positionWindowsOnMap[_positionOnMapX], _spriteBuilding[0].getHeight() + hightOfPeek);
			updatePositionOfDoorNumber();
			updatePositionOfSings();
			updatePositiobOfTree();

			for (int i = 0; i < _spritePeople.length; i++) {
				if (_spritePeople != null) {
					// Objects reaching within 3 pixels of the floor, or lower, are hidden.
					if (_spritePeople[i].getY() + 3 >= _floorY) _spritePeople[i].setVisible(false);
				}
			}
			for (int i = 0; i < _spriteAllwaysTested.length; i++) {
				if (_spriteAllwaysTested[i].getY() + 3 >= _floorY) _spriteAllwaysTested[i].setVisible(false);
			}
		}
	}

	private int rotateInteractionObjects(InteractionObject[] iteractObjs, boolean isOZI)
	{
		// Returns -1 once falling has ended or the floor was hit. Otherwise it returns the storey
		// of the last object wrapped, or -1 if no object was on the storey just above the screen.
		if ((_isPlayerEndedFalling) || (_isPlayerHitFloor)) return -1;

		int logicX = -1;

		for (int i = 0; i < iteractObjs.length; i++)
		{
			if (iteractObjs[i].getStorey() == (_floorOverScreen - 1))
			{
				logicX = iteractObjs[i].getStorey();

				if (iteractObjs[i].getType() == 1) {
					_numberOfGirlsInLevel++;
				}

				if (isOZI)
				{
					// The collision search restarts at the next object and covers the following
					// five, wrapping around the array.
					_startOZISearch = (i + 1) % _spriteAllwaysTested.length;
					_endOZISearch = (i + 6) % _spriteAllwaysTested.length;
				} else {
					_startOCISearch = (i + 1) % _spritePeople.length;
					_endOCISearch = (i + 6) % _spritePeople.length;
				}

				if (_rotateLeft) {

					if (iteractObjs[i].getLogicX() == 0) {
						// Rotating left cycles the columns 0→2, 1→0, 2→1. Column 0 jumps two
						// building widths right while the others step one width left. Awning
						// (8–10) and balcony (12–14) variants are swapped so that variant 8+column
						// or 12+column never ends up in its own column, which matches how
						// randLevel places them; for example, type 10 moving into column 2 becomes
						// 8.
						iteractObjs[i].setPosition(iteractObjs[i].getX() + (2 * _spriteBuilding[1].getWidth()), iteractObjs[i].getY() + (_sizeMapY * _heightBuilding));
						if (iteractObjs[i].getType() == 10) iteractObjs[i].setType(8);
						if (iteractObjs[i].getType() == 14) iteractObjs[i].setType(12);
						iteractObjs[i].setLogicX(2);
						_map[(_floorOverScreen % _sizeMapY) * 3 + 2] = (short)iteractObjs[i].getType();
					} else {
						if (iteractObjs[i].getLogicX() == 1) {
							iteractObjs[i].setPosition(iteractObjs[i].getX() - (_spriteBuilding[1].getWidth()), iteractObjs[i].getY() + (_sizeMapY * _heightBuilding));
							if (iteractObjs[i].getType() == 8) iteractObjs[i].setType(9);
							if (iteractObjs[i].getType() == 12) iteractObjs[i].setType(13);
							iteractObjs[i].setLogicX(0);
							_map[(_floorOverScreen % _sizeMapY) * 3] = (short)iteractObjs[i].getType();
						} else {
							iteractObjs[i].setPosition(iteractObjs[i].getX() - (_spriteBuilding[1].getWidth()), iteractObjs[i].getY() + (_sizeMapY * _heightBuilding));
							if (iteractObjs[i].getType() == 9) iteractObjs[i].setType(10);
							if (iteractObjs[i].getType() == 13) iteractObjs[i].setType(14);
							iteractObjs[i].setLogicX(1);
							_map[(_floorOverScreen % _sizeMapY) * 3 + 1] = (short)iteractObjs[i].getType();
						}
					}
				} else {
					// Rotating right is the mirror cycle 0→1, 1→2, 2→0, and it follows the same
					// variant rule.
					if (iteractObjs[i].getLogicX() == 0) {
						iteractObjs[i].setPosition(iteractObjs[i].getX() + (_spriteBuilding[1].getWidth()), iteractObjs[i].getY() + (_sizeMapY * _heightBuilding));
						if (iteractObjs[i].getType() == 9) iteractObjs[i].setType(8);
						if (iteractObjs[i].getType() == 13) iteractObjs[i].setType(12);
						iteractObjs[i].setLogicX(1);
						_map[(_floorOverScreen % _sizeMapY) * 3 + 1] = (short)iteractObjs[i].getType();
					} else {
						if (iteractObjs[i].getLogicX() == 1) {
							iteractObjs[i].setPosition(iteractObjs[i].getX() + (_spriteBuilding[1].getWidth()), iteractObjs[i].getY() + (_sizeMapY * _heightBuilding));
							if (iteractObjs[i].getType() == 10) iteractObjs[i].setType(9);
							if (iteractObjs[i].getType() == 14) iteractObjs[i].setType(13);
							iteractObjs[i].setLogicX(2);
							_map[(_floorOverScreen % _sizeMapY) * 3 + 2] = (short)iteractObjs[i].getType();
						} else {
							iteractObjs[i].setPosition(iteractObjs[i].getX() - (2 * _spriteBuilding[1].getWidth()), iteractObjs[i].getY() + (_sizeMapY * _heightBuilding));
							if (iteractObjs[i].getType() == 8) iteractObjs[i].setType(10);
							if (iteractObjs[i].getType() == 12) iteractObjs[i].setType(14);
							iteractObjs[i].setLogicX(0);
							_map[(_floorOverScreen % _sizeMapY) * 3] = (short)iteractObjs[i].getType();
						}
					}
				}

				// The wrapped object moves one whole map height down, in both storeys and pixels,
				// and is reset so it can be collided with again.
				iteractObjs[i].setStorey(iteractObjs[i].getStorey() + _sizeMapY);
				iteractObjs[i].setVisible(true);
				iteractObjs[i].setCollised(false);
				iteractObjs[i].setDefaultFrameSequence();
			}
		}

		return logicX;
	}

	private void updateHeartBar() {
		int heightOfHeartBar = 0;

		// This is the percentage of the minimum power, capped at 100, and it stays 0 when the
		// minimum is 0. Segments light from the end of the array: with 10 segments at 50%, the
		// limit is 10-5-1 = 4, so segments 5..9 show and 0..4 hide.
		if (_minHeartPower != 0) heightOfHeartBar = (_heartPower * 100) / _minHeartPower;
		if (heightOfHeartBar > 100) heightOfHeartBar = 100;
		heightOfHeartBar = (_spriteProgres.length * heightOfHeartBar) / 100;
		heightOfHeartBar = (_spriteProgres.length - heightOfHeartBar) - 1;

		for (int i = _spriteProgres.length - 1; i > heightOfHeartBar; i--)
			_spriteProgres[i].setVisible(true);

		for (int i = heightOfHeartBar; i >= 0; i--)
			_spriteProgres[i].setVisible(false);



		// The heart animates only in mode 2 while power is above the minimum; otherwise it rests
		// on frame 0.
		if ((_mode == 2) && (_heartPower > _minHeartPower)) {
			_isAnimateHeartOnBar = true;
		} else {
			_isAnimateHeartOnBar = false;
			_spriteHeartOnBar.setFrame(0);
		}
	}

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

	private void setWinStopSequence() {
		// The win sequences are left unchanged while the win sprite is hidden.
		if(!_playerSpriteWin.isVisible())
			return;

		_playerSpriteWin.setFrameSequence(TAB_SEQUENCE_0);
		_playerSpriteWinLegs.setFrameSequence(TAB_WIN_LEGS_CATCH);
	}

	private void preloadGraphics(short[] t) {
		for (int i = t.length - 1; i >= 0; i--)
		{
			// Negative entries are skipped.
			if (t[i] >= 0) {
				GameLogic.addImageByName(_imagesToLoad, t[i]);
			}
		}
	}
}
