package com.lannolor.kisser.game;

/**
 * Level scene built on a grid map of window cells read row by row. Each cell becomes an
 * interaction object placed in its window, and sprite lenses are positioned along a line toward
 * the sun.
 */
public class GameTemplate implements IGame {

	/**
	 * Static, so every instance shares it. Values 0 to 4 select the sprite set in
	 * createLevelStructure.
	 */
	public static short buildingType;

	private int _sunX;
	private int _sunY;
	private Sprite[] _spritesLens;
	private short[] _map;

	// map width (windows per floor)
	private int _sizeMapX;
	/**
	 * One bitmask per floor, filled in createLevelStructure.
	 */
	private int[] _keysToPressed;
	/**
	 * X of the window corner for each map column, indexed by i % _sizeMapX.
	 */
	private int[] _shiftPeopleX;
	private InteractionObject[] _spritePeople;
	private InteractionObject[] _spriteAllwaysTested;
	public int _minHeartPower;
	private int _invisiblePointPositionY;
	private int _maxHeartPower;
	private int _mode;
	private Sprite _spriteRoof;
	private int _heightBuilding;
	private Sprite[] _spriteBuilding;
	private int _numberOfGirlsInLevel;
	/**
	 * Formats milliseconds as m:ss with minutes uncapped. Example: 125000 gives "2:05", and
	 * 3723000 gives "62:03".
	 */
	private String getTimeStringForMiliseconds(long time) {
		int min = (int) (time / 60000);
		int sec = (int) (time / 1000) % 60;

		String stringTime = "" + min + ":" + (sec < 10? "0"+sec: "" + sec);

		return stringTime;
	}


	/**
	 * Returns 0 while no lens sprites exist.
	 */
	private int calculateYPositionOfLens(int nr_lens) {
		int result;
		if (_spritesLens != null) {
			int b;
			// A sun at x 0 divides by 1 instead of _sunX, avoiding ArithmeticException. The result
			// is a line from (0, _invisiblePointPositionY) to (_sunX, _sunY), sampled at the lens
			// centre. Example: sunY 100, invisible 20, sunX 200, centre 100 gives b = 80*100/200 =
			// 40, so y = 60.
			if (_sunX == 0)
				b = ((_sunY - _invisiblePointPositionY) * (_sunX - (_spritesLens[nr_lens].getX() + _spritesLens[nr_lens]
						.getWidth() / 2))) / 1;
			else
				b = ((_sunY - _invisiblePointPositionY) * (_sunX - (_spritesLens[nr_lens].getX() + _spritesLens[nr_lens]
						.getWidth() / 2))) / _sunX;

			// Integer division truncates toward zero, so y can be off by one pixel.
			result = _sunY - b;
		} else
			result = 0;
		return result;
	}

	/**
	 * Positive shiftX moves every floor sprite left. Zero skips the loop.
	 */
	private void shiftPositionsOfFloorsX(int shiftX) {
		if (shiftX != 0) {
			for (int i = 0; i < _spriteBuilding.length; i++) {
				_spriteBuilding[i].setPosition(_spriteBuilding[i].getX() - shiftX, _spriteBuilding[i].getY());
			}
		}
	}

	/**
	 * Positive shiftY moves every floor sprite up.
	 */
	private void shiftPositionsOfFloorsY(int shiftY) {
		if (shiftY != 0) {
			for (int i = 0; i < _spriteBuilding.length; i++) {
				_spriteBuilding[i].setPosition(_spriteBuilding[i].getX(), _spriteBuilding[i].getY() - shiftY);
			}
		}
	}

	private void setStartPositionOfBuilding(int x, int y) {

		int distanceX;

		// The building array holds rows of exactly five sprites, so its length must be a multiple
		// of 5. Pieces in a row abut using each sprite's own width. Row r sits at y + r *
		// _heightBuilding.
		for (int i = 0; i < _spriteBuilding.length; i += 5) {
			distanceX = 0;
			for (int j = 0; j < 5; j++) {
				_spriteBuilding[i + j].setPosition(x + distanceX, (i / 5) * _heightBuilding + y);
				distanceX += _spriteBuilding[i + j].getWidth();
			}
		}
	}

	private void createLevelStructure() {

		// Mode 3 builds no level objects, and the counters and _numberOfGirlsInLevel are left
		// untouched.
		if (_mode != 3) {
			int actualPeople = 0, actualAllwaysPeople = 0;

			int counterAddPeople = 0, counterAllwaysTestedAdd = 0;

			_numberOfGirlsInLevel = 0;
			
			int tempPosition;
			// The bottom edge of the roof is the top of row 0. A cell in row r sits r *
			// _heightBuilding below it.
			int positionHighestFloor = _spriteRoof.getY() + _spriteRoof.getHeight();
			boolean isOZI;

			// Cell i lies in column i % _sizeMapX and row i / _sizeMapX, so _sizeMapX must be
			// nonzero. _spritePeople and _spriteAllwaysTested must already be long enough for
			// every object the map holds. Cells with value 0 are skipped.
			for (int i = 0; i < _map.length; i++) {
				isOZI = true;
				if (_map[i] != 0) {

					switch (_map[i]) {

					case 1:

						isOZI = false;

						// Only code 1 counts toward the girls in the level.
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

						tempPosition =  i % _sizeMapX;
						if(tempPosition == 0) {
							// Per-floor bitmask of occupied columns: column 0 sets 1, column 1
							// sets 2, any later column sets 4. Bits accumulate with |=, so the
							// array must be cleared before this runs.
							_keysToPressed[i / _sizeMapX] |= 1;
						} else if(tempPosition == 1) {
							_keysToPressed[i / _sizeMapX] |= 2;
						} else {
							_keysToPressed[i / _sizeMapX] |= 4;
						}

						tempPosition = i % _sizeMapX;
						_spritePeople[counterAddPeople].setCornerOfWindow(_shiftPeopleX[tempPosition],
								(i / _sizeMapX) * _heightBuilding + positionHighestFloor);

						// Storey counts three cells per floor, as numberOfObjectsOnFloor does. It
						// agrees with the row i / _sizeMapX only when _sizeMapX is 3.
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

						// Codes 8, 9 and 10 share sprites: building types 0, 2 and 4 use one, and
						// types 1 and 3 each have their own.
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

					// Set on every nonzero cell. The result is always _minHeartPower + 11, and it
					// stays unchanged when the map is all zero.
					_maxHeartPower = _minHeartPower + 11;
					tempPosition = i % _sizeMapX;

					// actualPeople and actualAllwaysPeople advance in step with the add counters,
					// so setLogicX reaches the object created for this cell. isOZI routes codes 5
					// and 8 to 14 to _spriteAllwaysTested and the rest to _spritePeople.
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
	 * Counts the occupied cells among the three cells of a floor. Example: floor 2 checks indices
	 * 6, 7 and 8. Only values of 1 or more count, and the floor must lie within _map.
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

}
