package com.lannolor.kisser.game;

/**
 * Per-frame game state and logic; think() advances one frame, scaling every timer by the real
 * milliseconds elapsed since the previous frame.
 */
public class GameTemplate implements IGame
{

	public static int SCREEN_HEIGHT;

	/**
	 * The number of floors recycled at a time; a floor moved off the top is shifted down by this
	 * many floor heights.
	 */
	public static int _numberOfFloorOnScreen = 6;

	public static final int[] TAB_PLAYER_BEFORE_HIT_FLOOR = new int[]
		{
		 13, 14
		};

	public static final int[] TAB_WIN_LEGS_CATCH = new int[]
		{
		 0, 1
		};
	public static final int[] TAB_WIN_LEGS_RUN_LEFT_OR_RIGHT = new int[]
		{
		 2, 3
		};
	public static final int[] TAB_WIN_LEGS_RUN_RIGHT = new int[]
		{
		 4, 5
		};
	/**
	 * The hit-floor sprite is likewise tested by sequence length: 4 for this table and 2 for the
	 * before/after tables. Adding or removing frames changes which branch runs.
	 */
	public static final int[] TAB_HIT_FLOOR = new int[]
		{
		 13, 14, 15, 16,
		};
	public static final int[] TAB_AFTER_HIT_FLOOR = new int[]
		{
		 13, 14
		};

	public static final int[] TAB_SEQUENCE_0 =
		{
		 0
		};

	/**
	 * The win sprite's current sequence is recognised only by its length: 1 for TAB_SEQUENCE_0, 7
	 * for this table and 2 for TAB_WIN_GO_TO_RIGHT. These lengths must stay distinct.
	 */
	public static final int[] TAB_WIN_CATCH_SEQ = new int[]
		{
		 6, 7, 8, 9, 10, 11, 12
		};
	public static final int[] TAB_WIN_GO_TO_RIGHT = new int[]
		{
		 17, 18
		};

	private int[] _positionWindowsOnMap;

	private boolean _isAfterShowMultiplayerWelcome;

	public static long seed;

	private boolean _isFirstAnimateShiftOfAll;
	private boolean _isPlayerCommingOnRoof;

	private int _numberOfReflectionParts;
	public int START_POSITION_ON_ROOF_Y;

	private int[] _endBlocksPosY;
	private int[] _endCloudPosY;
	private int _endBirdX;
	private int _endReflectionY;

	private int _optimalPositionOfPlayerY;

	private int _previousPositionOnMapX;

	private int _pickFxActualTime;

	private int DISTANCE_SHIFT_BUILDING;
	private int _positionContanierPracticeY;

	private GraphicFont _gFont;

	private Container _contanierPractice;

	private long _actualTime;
	private long _previousTime;
	private long _frameCounter;
	private long _meanRefreshTime;
	private int _iter;

	public static int _statCurrentState;

	private long _maxTimeForLevel;

	private int _actualLenghtJump;
	private int _invisiblePointPositionY;

	private int _jumpCounter;

	private int _maxTimeHitFloor;
	private int _actualTimeHitFloor;

	private int _maxTimeKissString;
	private boolean _isKissString;
	private int _actualTimeKissString;

	private boolean _isShowIcon;
	private int _actualTimeKissIcon;
	private int _maxTimeKissIcon;

	private boolean _isShowFight;
	private int _showIconActualTime;

	private boolean _isImmunity;
	private int _immunityActualTime;
	private int _immunityMaxTime;

	private boolean _isTurbo;

	private boolean _isLovePotion;
	private int _lovePotionActualTime;
	private int _lovePotionMaxTime;

	private boolean _isDrawx2OnHearth;

	private int[] _multiplayerScore;

	public static int[] resultsMedals;
	public static Sprite[] _spriteCloud;

	public int _minHeartPower;
	private int _heightBuilding;

	private Sprite[] _controlKeys;

	private int _flayingHeartsActualTime;
	private int _flayingHeartsMaxTime;

	private boolean _isMovedOnlyPlayer;
	private Interpolation _interpolation;
	private int _intervalMoveX;

	private boolean _isPlayerTurned;

	private boolean _isPlayerStartJump;
	private boolean _isPlayerFallingDown;

	private Sprite _playerSprite;
	private Sprite _playerSpriteHitFloor;

	private Sprite _playerSpriteWin;
	private Sprite _playerSpriteWinLegs;
	private boolean _isPlayerWillCompletedLevel;

	private int _heightFalling;

	private boolean _isPlayerEndedFalling;
	private int _overScreenFloor;
	private int _floorOverScreen;
	private Interpolation[] _interpolationBuildings;

	public boolean _isPlayerHitFloor;
	private int _positionToHitFloor;

	private boolean _isPlayerLanding;
	private int _shiftOfLayersX;
	private int _shiftOfLayersY;
	private boolean _isPlayerHappyOrAngry;

	private boolean _isPlayerBounce;
	private boolean _isPlayerBounceUp;

	private int[] _arrowsShiftPositions;
	private boolean[] _arrowShiftLeft;

	private int _shiftStartOCI;
	private int _shiftStopOCI;
	private int _shiftStartOZI;
	private boolean _isCameraDown;

	private int _actualTimeAnimateCamera;
	private int _maxTimeAnimateCamera;

	boolean _rotateLeft;

	private boolean _isPlayerLeftOrRightshift;

	private boolean _isShowNextKey;

	private int _lastNumberOfAcceptOCI;
	private int _lastNumberOfAcceptOZI;

	private int _mode;

	private boolean _isShowGameStatistic;

	private int[] _keysToPressed;
	private int _level;

	private int _colisionCounter;

	private int _positionOfStartShowKey;

	private int _numberOfGirlsInLevel;

	private boolean _isShowMultiplayerWelcome;

	private int _positionOnMapY;
	private int _positionOnMapX;
	private boolean _isShowCongratulations;

	private int _floorY;

	private int _previousCassanovaState;
	private int _practiceCassanovaState;
	private boolean _isFreezePractice;

	public boolean _isPracticeCassanova;

	private int[] _shiftOfBlocksX;
	private int[] _shiftOfBlocksY;

	public int _heartPower;

	@Override
	public void think()
	{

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
			if (_previousTime == 0)
			{
				// The first unpaused frame only records a baseline; no timer or animation advances
				// on it.
				_previousTime = _actualTime;
			}
			else
			{
				long time = _actualTime - _previousTime;
				if (time >= 1000)
				{
					// A gap of one second or more, such as after the app was suspended, is
					// replaced by the mean frame time so far, so timers do not jump. For example,
					// 3000 ms summed over 100 frames gives 30 ms. Such gaps are never added to the
					// mean.
					time = (_meanRefreshTime / _frameCounter);
				}
				else
				{
					_meanRefreshTime += time;
				}

				_previousTime = _actualTime;
				if (_isShowGameStatistic && (_mode == 2 || _mode == 256))
				{

					// The statistics screen is a small state machine: 1 computes the medal, 2
					// counts down the time bonus, and 5 stores the best score.
					if (_statCurrentState == 1)
					{
						_statTimeCounter += time;

						if (_statTimeCounter > 1000)
						{
							_statCurrentState = 2;
							_statTimeCounter = 0;
						}

						girlsPercent = 0;
						if (_numberOfGirlsInLevel > 0)
						{
							// For example, 9 of 10 girls give 90 percent, which yields medal 1. No
							// girls in the level leaves the percentage at 0.
							girlsPercent = _statGirls * 100 / _numberOfGirlsInLevel;
						}

						if (girlsPercent >= 80 && girlsPercent < 90)
						{
							// Lower medal codes are better results, and a stored medal only ever
							// moves down here. A weaker rerun therefore keeps the better medal,
							// while currentMedal always reflects this run.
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

					if (_statCurrentState == 2)
					{
						int gameTimeIsSec = (int)(_maxTimeForLevel / 1000);

						// With less than one second left, the counter waits just over a second
						// before the final state.
						if (gameTimeIsSec <= 0)
						{
							_statTimeCounter += time;

							if (_statTimeCounter > 1000)
							{
								_statCurrentState = 5;
								_statTimeCounter = 0;
							}
						}
						else
						{
							_statTimeCounter += time;
							// Each tick of more than 20 ms converts one second of remaining level
							// time into 2 points. A 30-second remainder therefore takes about 30
							// ticks.
							if (_statTimeCounter > 20)
							{
								_maxTimeForLevel -= 1000;
								score += 2;
								_statTimeCounter = 0;
							}
						}
					}

					if (_statCurrentState == 5)
					{
						int gameTimeIsSec = (int)(_maxTimeForLevel / 1000);

						_maxTimeForLevel = 0;
						// This adds only the whole seconds still left, which are none after the
						// countdown; a sub-second remainder is dropped. The state repeats every
						// frame, but after the first pass it adds nothing and the best-score check
						// fails.
						score += gameTimeIsSec * 2;

						if (score > resultsCassanovaMode[_level])
						{
							if (_highscoreCassanovaMode == 0)
							{
								_highscoreCassanovaMode = resultsCassanovaMode[_level];
							}
							// The running total is adjusted by the difference to the level's
							// previous best. For example, best 500, new 700 and total 3000 give
							// 3200. A total of zero is first seeded from the stored level best.
							_highscoreCassanovaMode = _highscoreCassanovaMode - resultsCassanovaMode[_level] + score;
							resultsCassanovaMode[_level] = score;
						}
					}

				}

				else
				{

					if (_isShowGameStatistic && (_mode & 4) > 0)
					{
						// While statistics show in modes with bit 4 set, seed follows the clock
						// every frame.
						seed = System.currentTimeMillis();
					}

					_iter++;

					if (_spriteCloud != null)
					{

						for (int i = 0; i < _spriteCloud.length; i++)
						{

							// A cloud fully past the left edge reappears 0 to 29 px beyond the
							// right edge in the same frame it moves.
							if ((_spriteCloud[i].getX() + _spriteCloud[i].getWidth()) < 0)
							{
								_spriteCloud[i].setPosition(GameLogic.width + rand.nextInt(30), _spriteCloud[i].getY());
							}
							// The first cloud moves 1 px every frame and the others 1 px every
							// second frame, giving a two-speed parallax.
							_spriteCloud[i].setPosition((_spriteCloud[i].getX() - ((i == 0) ? 1 : (_iter % 2))), _spriteCloud[i].getY());
						}
					}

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

					if (_mode == 3)
					{

						_actualTimeAnimateCamera += time;
						int timeCamera = _maxTimeAnimateCamera - _actualTimeAnimateCamera;
						if (_isCameraDown)
						{
							for (int i = 0; i < _spriteBlocks.length; i++)
							{

								// During the down leg the remaining time runs the blocks from end
								// back to start. For example, start 100, end 200, max 1000 and
								// remaining 750 give 175. Passing start flips the direction and
								// restarts the timer.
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
							// The up leg runs from start toward end. The flip test assumes end has
							// the larger Y.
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
						// In mode 3 only this camera sway runs; every other part of the frame is
						// skipped.
						return;
					}

					int actualPositionBirdX = _spriteBird.getX();
					actualPositionBirdX++;
					// The bird keeps moving after it is hidden past _endBirdX.
					if (actualPositionBirdX > _endBirdX)
					{
						_spriteBird.setVisible(false);
					}
					_spriteBird.setPosition(actualPositionBirdX, _spriteBird.getY());
					_spriteBird.nextFrame();

					if (_isPracticeCassanova)
					{

						// _shiftOfLayersY goes more negative while falling. At -95 the tutorial
						// moves from state 3 to 4, and at -385 from 4 to 5.
						if (_shiftOfLayersY <= -95 && _practiceCassanovaState == 3)
						{
							_practiceCassanovaState = 4;
						}
						if (_shiftOfLayersY <= -385 && _practiceCassanovaState == 4)
						{
							_practiceCassanovaState = 5;
						}

						// && binds tighter than ||, so this is three separate "state unchanged"
						// pairs. Arrows only bob once the switch below has built their limit
						// arrays.
						if (_practiceCassanovaState == 2 && _previousCassanovaState == 2
								|| _practiceCassanovaState == 7 && _previousCassanovaState == 7
								|| _practiceCassanovaState == 8 && _previousCassanovaState == 8)

						{
							_spriteArrows[0].setPosition(_spriteArrows[0].getX(), _spriteArrows[0].getY() + (_arrowShiftLeft[0] ? -1 : 1));
							// _arrowsShiftPositions holds a limit pair per arrow at i*2 and i*2+1;
							// reaching either end reverses the direction flag. A true flag moves
							// the arrow up or left by 1 px.
							if (_spriteArrows[0].getY() > _arrowsShiftPositions[0] || _spriteArrows[0].getY() < _arrowsShiftPositions[1])
							{
								_arrowShiftLeft[0] = !_arrowShiftLeft[0];
							}
						}

						if (_practiceCassanovaState == 5 && _previousCassanovaState == 5)
						{
							for (int i = 0; i < _spriteArrows.length; i++)
							{
								_spriteArrows[i].setPosition(_spriteArrows[i].getX() + (_arrowShiftLeft[i] ? -1 : 1), _spriteArrows[i].getY());
								if (_spriteArrows[i].getX() < _arrowsShiftPositions[i * 2] || _spriteArrows[i].getX() > _arrowsShiftPositions[i * 2 + 1])
								{
									_arrowShiftLeft[i] = !_arrowShiftLeft[i];
								}
							}
						}

						if (_practiceCassanovaState == 6 && _previousCassanovaState == 6)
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

						// No girls leads to state 11, and one or two to state 10 or 12 depending
						// on GameLogic.gameMode. Three or more set state 10 only once the winner
						// walks off screen.
						if (_isShowCongratulations)
						{
							if (_statGirls == 0)
							{
								_practiceCassanovaState = 11;
							}
							else if (_statGirls > 0 && _statGirls < 3)
							{
								if (GameLogic.gameMode == 256 || (GameLogic.gameMode & 4) > 0)
								{
									_practiceCassanovaState = 10;
								}
								else
								{
									_practiceCassanovaState = 12;
								}
							}
						}
						// The switch runs once per state change, so each hint's text and layout
						// are set a single time.
						if (_previousCassanovaState != _practiceCassanovaState)
						{

							_previousCassanovaState = _practiceCassanovaState;

							// each tutorial state shows its own hint window
							switch (_practiceCassanovaState)
							{

							case 1:
								// Places the hint above the icon bar with a 2 px gap.
								_positionContanierPracticeY = SCREEN_HEIGHT - _contanierPractice.getHeight() - (GameLogic.icons.getHeight()) - 2;
								_contanierPractice.setText(GameLogic.strings[100], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;
								break;

							case 2:

								_positionContanierPracticeY = SCREEN_HEIGHT - _contanierPractice.getHeight() - (GameLogic.icons.getHeight()) - 2;

								_contanierPractice.setText(GameLogic.strings[101], null, 1, GameLogic.font, _gFont, 20);

								isShownTutorialWindow = true;
								_isFreezePractice = true;
								_spriteArrows[0].setFrame(3);
								_spriteArrows[0].setVisible(true);
								_spriteArrows[0].setPosition((_spriteHeartOnBar.getX() + _spriteHeartOnBar.getWidth() / 2) - _spriteArrows[0].getWidth() / 2,
									_spriteHeartOnBar.getY() + _spriteHeartOnBar.getHeight() + 6);
								_arrowsShiftPositions = new int[]
									{_spriteHeartOnBar.getY() + _spriteHeartOnBar.getHeight() + 10, _spriteHeartOnBar.getY() + _spriteHeartOnBar.getHeight() + 5};
								_arrowShiftLeft = new boolean[1];
								break;

							case 3:

								_positionContanierPracticeY = SCREEN_HEIGHT - _contanierPractice.getHeight() - (GameLogic.icons.getHeight()) - 2;
								_contanierPractice.setText(GameLogic.strings[102], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;
								break;

							case 4:

								_positionContanierPracticeY = SCREEN_HEIGHT - _contanierPractice.getHeight() - (GameLogic.icons.getHeight()) - 2;
								_contanierPractice.setText(GameLogic.strings[103], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;
								break;

							case 5:

								_positionContanierPracticeY = _spritePeople[0].getY() + _spritePeople[0].getHeight() - 12;
								_contanierPractice.setSize(_contanierPractice.getWidth(), 108);
								_contanierPractice.setText(GameLogic.strings[104], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;
								// Four limit pairs: left and right of the first person, each 3 to
								// 6 px away, then left and right of control key 1.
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
								// Arrows 2 and 3 take their X from control key 1 and their Y from
								// control key 0.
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

							case 6:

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
								_spriteArrows[1].setPosition(GameLogic.width - _spriteArrows[1].getWidth(), _spriteUpBar.getHeight() + 1);
								_arrowsShiftPositions = new int[]
									{_spriteHeartOnBar.getY() + _spriteHeartOnBar.getHeight() + 10, _spriteHeartOnBar.getY() + _spriteHeartOnBar.getHeight() + 5,
											_spriteUpBar.getHeight() + 5, _spriteUpBar.getHeight()};
								for (int i = 0; i < _arrowsShiftPositions.length; i++)
								{

								}
								_arrowShiftLeft = new boolean[2];
								break;

							case 7:

								_positionContanierPracticeY = SCREEN_HEIGHT - _contanierPractice.getHeight() - (GameLogic.icons.getHeight()) - 2;
								_contanierPractice.setText(GameLogic.strings[106], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;
								_spriteArrows[0].setFrame(3);
								_spriteArrows[0].setVisible(true);
								_spriteArrows[0].setPosition(GameLogic.halfWidth - _gFont.getWidth() * 2, _spriteUpBar.getHeight());
								_arrowsShiftPositions = new int[]
									{_spriteUpBar.getHeight() + 5, _spriteUpBar.getHeight()};
								_arrowShiftLeft = new boolean[]
									{true};
								break;

							case 8:

								// Stacks the hint above the arrow, which sits above the icon bar
								// and points at the first icon.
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

							case 9:

								_positionContanierPracticeY = SCREEN_HEIGHT - _contanierPractice.getHeight() - (GameLogic.icons.getHeight()) - 2;
								_contanierPractice.setText(GameLogic.strings[108], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;

								break;

							case 10:

								_positionContanierPracticeY = GameLogic.halfHeight;
								_contanierPractice.setSize(_contanierPractice.getWidth(), GameLogic.halfHeight - GameLogic.icons.getHeight() - 2);
								_contanierPractice.setText(GameLogic.strings[109], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;

								break;

							case 11:

								_positionContanierPracticeY = GameLogic.halfHeight;
								_contanierPractice.setSize(_contanierPractice.getWidth(), GameLogic.halfHeight - 80);
								_contanierPractice.setText(GameLogic.strings[110], null, 1, GameLogic.font, _gFont, 20);
								isShownTutorialWindow = true;
								_isFreezePractice = true;

								break;

							case 12:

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

						// Every hint state freezes the frame here; think() itself never clears
						// _isFreezePractice.
						if (_isFreezePractice)
						{
							return;
						}
					}

					// While the multiplayer welcome or the mode 2 start-up tip shows, nothing else
					// in the game advances.
					if (_isShowMultiplayerWelcome || (isShowTipOnStartUp && _mode == 2))
						;

					else
					{

						if (_isFirstAnimateShiftOfAll || _isPlayerCommingOnRoof || _isPlayerStartJump)
						{
						}

						if (!isShownTutorialWindow)
						{

							if (_isFirstAnimateShiftOfAll)
							{

								_shiftYGlobal = calulateShift(200L, time);

								// The intro scroll moves everything up until the roof reaches
								// START_POSITION_ON_ROOF_Y. Then the final step is recomputed from
								// the overshoot.
								if ((_spriteRoof.getY() - _shiftYGlobal) <= START_POSITION_ON_ROOF_Y)
								{
									_shiftYGlobal = START_POSITION_ON_ROOF_Y - (_spriteRoof.getY() - _shiftYGlobal);

									// In practice mode the intro flag stays set and a tutorial
									// hint starts instead: hint 2 the first time tooltips are
									// shown, and hint 1 afterwards.
									if (_mode == 2 && _isPracticeCassanova)
									{

										if (!GameLogic.isShowToolTipOnStartup)
										{
											_practiceCassanovaState = 2;
											GameLogic.isShowToolTipOnStartup = true;
										}
										else
										{
											_practiceCassanovaState = 1;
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

									// The player's Y at the end of the intro is the resting height
									// that bounces return to.
									_optimalPositionOfPlayerY = _playerSprite.getY();

									// Because _isPlayerCommingOnRoof is set below on every intro
									// frame, the welcome can open only after at least one earlier
									// intro frame.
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

								if (_spritesLens != null)
								{
									if (_spritesLens[0].isVisible())
									{
										// Lens flares move at half the scroll speed, while their
										// invisible anchor moves at five times it.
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
								_isPlayerCommingOnRoof = true;

								// Intro frames end here, and no falling logic runs until the intro
								// finishes.
								return;
							}

							if (_isPlayerFallingDown && !_isPlayerHitFloor && !_isShowCongratulations)
							{

								if (_mode == 2)
								{
									_maxTimeForLevel -= time;
									// In mode 2 the level time only runs while falling. Reaching
									// zero clamps it, flags the end of time and ends the frame.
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

								// A zero counter marks the first icon frame. There the icon, sound
								// and duration are chosen from the last accepted object's type. A
								// frame time of 0 leaves the counter at zero, so this branch runs
								// again.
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

									case 5:
										_spriteHitIcon.setVisible(true);
										_maxTimeKissIcon = _showIconMaxTime;
										GameLogic.playFx(GameLogic.soundBalcony);
										break;
									case 1:
										_spriteKissIcon.setVisible(true);
										_maxTimeKissIcon = 500;
										GameLogic.playFx(GameLogic.soundKiss[rand.nextInt(3)]);
										break;

									case 6:
										_spriteDogIcon.setVisible(true);
										_maxTimeKissIcon = _showIconMaxTime;
										GameLogic.playFx(GameLogic.soundCatDog);
										break;

									case 11:
										_spriteJackPotIcon.setVisible(true);
										_maxTimeKissIcon = 500;
										GameLogic.playFx(GameLogic.soundMoney);
										break;

									case 7:
										_spriteCatIcon.setVisible(true);
										_maxTimeKissIcon = _showIconMaxTime;
										GameLogic.playFx(GameLogic.soundCatDog);
										break;

									case 3:
										_spriteImmunityIcon.setVisible(true);
										_maxTimeKissIcon = 500;
										GameLogic.playFx(GameLogic.soundLaugh[0]);
										break;
								
									
									case 2:
										_spriteLovePotionIcon.setVisible(true);
										_maxTimeKissIcon = 500;
										GameLogic.playFx(GameLogic.soundLaugh[0]);
										break;
										
									case 4:
										_spriteHearthIcon.setVisible(true);
										_maxTimeKissIcon = 500;
										GameLogic.playFx(GameLogic.soundLaugh[0]);
										break;

									case 15:
										_spriteTurboIcon.setVisible(true);
										_maxTimeKissIcon = 500;
										GameLogic.playFx(GameLogic.soundLaugh[0]);
										break;

									default:
										break;
									}

								}
								else
								{
									_actualTimeKissIcon += time;
									if (_actualTimeKissIcon > _maxTimeKissIcon)
									{
										_actualTimeKissIcon = 0;
										_isShowIcon = false;
										hideIcons();
									}
								}

							}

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
								if (_showIconActualTime > _showIconMaxTime)
								{
									_isShowFight = false;
									if (_spriteFight != null)
									{
										_spriteFight.setVisible(false);
										_spriteInterjection.setVisible(false);
									}
									_showIconActualTime = 0;
									// After the fight, a barrier is marked collided, while a
									// person is marked not collided again.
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

									for (int i = 0; i < 15; i++)
									{

										// The fight lasts 15 equal slices of _showIconMaxTime;
										// only the slice strictly containing the current time
										// animates. For example, with 1500 ms each slice is 100
										// ms, and 450 ms falls in slice 4, which shows the second
										// bang. Exactly on a slice boundary, or in the remainder
										// after 15 whole slices, the sprite stays hidden.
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
													// Slices from 8 on step through the interjection
													// frames, holding the last frame once the slice
													// index runs past it.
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
									// While the fight shows, the rest of the frame is skipped, so
									// falling and scrolling pause.
									return;
								}

							}

							if (_isPlayerBounce)
							{
								_shiftYGlobal = 0;
								int positionOFBallY = _playerSprite.getY();
								if (_isPlayerBounceUp)
								{

									// While bouncing up off a barrier, its type forces a lane key:
									// 8/12 maps to 8, 9/13 to 9 and 10/14 to 10. The key is
									// applied below once no turn is running.
									if (_spriteAllwaysTested[_actualBarrier].getType() == 8
										|| _spriteAllwaysTested[_actualBarrier].getType() == 12)
									{
										actualKey = 8;
									}
									else if (_spriteAllwaysTested[_actualBarrier].getType() == 9 || _spriteAllwaysTested[_actualBarrier].getType() == 13)
									{
										actualKey = 9;
									}
									else if (_spriteAllwaysTested[_actualBarrier].getType() == 10
										|| _spriteAllwaysTested[_actualBarrier].getType() == 14)
									{
										actualKey = 10;
									}

									// The bounce rises 2 px per frame to 4 px above the resting
									// height, then falls back 2 px per frame until it clamps there
									// and resets.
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

									// From lane 1, -1 clamps to 0, and from lane 2 the result is
									// exactly 0, so this key always lands in lane 0. Likewise the
									// right key always lands in lane 2 and the middle key in lane
									// 1.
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
								// The sentinel consumes the key, so each key value is acted on at
								// most once.
								actualKey = 998877;
							}

							if (_isPlayerStartJump)
							{
								_startReflectionY = 19;
								// The jump phase lasts until the roof's lower edge leaves the top
								// of the screen.
								if ((_spriteRoof.getY() + _spriteRoof.getHeight()) < 0)
								{
									_isPlayerStartJump = false;
								}

								_isPlayerFallingDown = true;
							}

							if (_isPlayerFallingDown)
							{
								int shiftY = calulateShift(_speed, time);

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

									// This runs once per fall, when the win sprite (kept at the
									// floor line) comes within 5 px of the screen bottom. Enough
									// heart power chooses the catch; otherwise the player falls to
									// the floor.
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

									// In modes with bit 4 set or mode 256, running out of heart
									// power ends the fall at any height.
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

										if ((_mode & 4) == 0 && _mode != 256 || _isPlayerEndedFalling)
										{
											// Once the floor's lower edge (_floorY + 140) would
											// pass the screen bottom, the world stops scrolling
											// and only the player moves. The last step is cut so
											// the edge lands exactly on SCREEN_HEIGHT. For
											// example, with _floorY 342, shiftY 5 and height 480,
											// shiftY becomes 2.
											if ((_floorY + 140 - shiftY) < SCREEN_HEIGHT)
											{
												_isMovedOnlyPlayer = true;
												shiftY = (_floorY + 140) - SCREEN_HEIGHT;
											}

											// _spriteBuilding is handled in groups of five sprites
											// per floor. Floors at or below the floor line are
											// hidden.
											for (int i = 0; i < _spriteBuilding.length; i += 5)
											{
												if (_spriteBuilding[i].getY() >= _floorY)
												{
													for (int j = 0; j < 5; j++)
													{
														_spriteBuilding[i + j].setVisible(false);
													}
												}
											}
										}
									}
									else
									{

										int positionOFBallY = _playerSprite.getY();
										// Once only the player moves, it falls at twice the scroll
										// step.
										positionOFBallY += shiftY * 2;

										if (_isPlayerWillCompletedLevel)
										{

											// The catch starts when the player's feet pass 30 px
											// below the top of the win sprite.
											if (_playerSprite.getHeight() + positionOFBallY > (_playerSpriteWin.getY() + 30))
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

											// The falling sprite hides on the second catch frame,
											// so only the catching sprite shows.
											if (_playerSpriteWin.getFrameSequenceLength() == TAB_WIN_CATCH_SEQ.length && _playerSpriteWin.getFrame() == 1)
											{
												_playerSprite.setVisible(false);
											}
										}
										else
										{

											if (positionOFBallY > (_floorY + 140 - _positionToHitFloor - _playerSprite.getHeight()))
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

										// At the ground the fall ends. In bit-4 modes the score is
										// stored in slot actualPlayer - 1, so player 0 is skipped.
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

												// Only beating the newest unlocked level in normal
												// mode 2 unlocks another. For example, with
												// _activeLevel 3 and _level 1, _activeLevel becomes
												// 4 and the menu selects 3.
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
												// After a completed level the winner walks right 5
												// px per frame.
												_playerSpriteWin.setPosition(_playerSpriteWin.getX() + 5, _playerSpriteWin.getY());
												_playerSpriteWinLegs.setPosition(_playerSpriteWin.getX() + 5, _playerSpriteWinLegs.getY());

												if (_statGirls >= 3 && _playerSpriteWin.getX() > GameLogic.width)
												{
													_practiceCassanovaState = 10;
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
										// Converts the distance fallen into the index of the floor
										// beside the player. For example, a difference of 250 with
										// floors of 80 gives floor 3.
										int difference = -(_shiftOfLayersY - _playerSprite.getY() - _playerSprite.getHeight() + _positionOfStartShowKey);
										int newPosition = difference / _heightBuilding;

										if ((_mode & 4) > 0)
										{
										}

										int j;
										if (!_isMovedOnlyPlayer && newPosition != _positionOnMapY)
										{
											_positionOnMapY = newPosition;

											_isShowNextKey = true;
											_showControlKeyCounter = 0;
											int keyNumber = _positionOnMapY - 1;

											// Floor 0 shows the keys of the last map entry.
											if (keyNumber == -1)
											{
												keyNumber = _keysToPressed.length - 1;
											}

											int number = 0;
											if ((_mode & 4) > 0 || _mode == 256)
											{
												// These modes reuse the key map cyclically by
												// _sizeMapY. Otherwise floors past the map show no
												// keys.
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
											// Bits 1, 2 and 4 select control keys 0, 1 and 2.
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

										if (_isShowNextKey)
										{
											_showControlKeyCounter += time;
											// Keys hide once _showNextKeyMax has elapsed. The flag
											// stays set, so the counter keeps running.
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
										// frame's travel. An unchanged lane ends the turn at once.
										if (_previousPositionOnMapX != _positionOnMapX)
										{
											_interpolation.initInterpolation(_shiftOfLayersX, _positionWindowsOnMap[_positionOnMapX]);
											_intervalMoveX = (calculateWay(_speed, time)) / 9;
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

										if (_shiftOfLayersX >= _positionWindowsOnMap[_positionOnMapX])
										{
											difference = newPosition - _positionWindowsOnMap[_positionOnMapX];
										}
										else
										{
											difference = _positionWindowsOnMap[_positionOnMapX] - newPosition;
										}

										// A non-positive difference means the lane target was
										// reached or passed.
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

										_actualLenghtJump = _shiftOfLayersX - newPosition;

										_shiftOfLayersX = newPosition;

										shiftPositionsOfFloorsX(_actualLenghtJump);

										// Window reflections show only while wholly inside the
										// front building's horizontal edges.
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

										for (index = 0; index < _interpolationBuildings.length; index++)
										{
											// Background blocks move at half the horizontal step,
											// giving parallax.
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

								if (!_isPlayerBounce && !_isMovedOnlyPlayer)
								{
									_spriteRoof.setPosition(_spriteRoof.getX(), _spriteRoof.getY() - shiftY);
									_spriteBird.setPosition(_spriteBird.getX(), _spriteBird.getY() - shiftY);
								}

								int j;

								if (!_isPlayerBounce && (!_isMovedOnlyPlayer || _isPlayerStartJump))
								{
									for (index = 0; index < _spriteBuilding.length; index += 5)
									{

										if (_spriteBuilding[index].getY() + _spriteBuilding[index].getHeight() < 0)
										{

											for (j = 0; j < 5; j++)
											{

												// A floor that scrolled fully above the top is moved
												// down by all on-screen floors. For example, 6
												// floors of height 80 add 480, so the same sprites
												// are reused endlessly.
												_spriteBuilding[index + j].setPosition(_spriteBuilding[index + j].getX(),
													_spriteBuilding[index + j].getY() + (_numberOfFloorOnScreen * _heightBuilding));
											}

											_overScreenFloor++;

											if (_mode == 2)
											{
												// The scan continues forward from the previous
												// start, so it relies on _spritePeople being ordered
												// by storey. It stops at the first object not above
												// the floors already scrolled past.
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
													// The stop index is the first object whose storey
													// lies below the last visible floor. Without a match
													// it stays at the final index.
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

									updateFloor(_shiftOfLayersX, (_floorY - shiftY));
									updatePositionOfDoorNumber();
									updatePositionOfSings();
									updatePositiobOfTree();

								}

								// With only the player moving, the layers below receive no
								// vertical shift.
								if (_isPlayerBounce || _isMovedOnlyPlayer && !_isPlayerStartJump)
								{
									shiftY = 0;
								}
								if (_isMovedOnlyPlayer)
								{
									shiftY = 0;
								}

								shiftPositionsOfFloorsY(shiftY);

								int bootomOfRoof = _spriteRoof.getY() + _spriteRoof.getHeight();

								// When start is not below stop, the visible range wraps past the
								// end of the array, so it is walked as start..end and then
								// 0..stop.
								if (_shiftStartOCI < _shiftStopOCI)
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
								updateFloor(_shiftOfLayersX, _floorY);
								updatePositionOfDoorNumber();
								updatePositionOfSings();
								updatePositiobOfTree();

								if (!_isPlayerTurned)
								{
									colisionTestOZI();
								}

								if (!_isPlayerHitFloor)
								{
									_playerSpriteWin.setPosition(_playerSprite.getX() - (_playerSpriteWin.getWidth() - _playerSprite.getWidth()) / 2, _floorY - 8);
									_playerSpriteWinLegs.setPosition(_playerSpriteWin.getX(), _playerSpriteWin.getY() + _playerSpriteWin.getHeight());
								}

								for (int k = 0; k < _shiftOfBlocksY.length; k++)
								{
									int fallenDistance = -_shiftOfLayersY;

									if (!_isMovedOnlyPlayer)
									{
										// Blocks move in proportion to the distance fallen and are
										// clamped at their end position. For example, start 300,
										// end 100, _heightFalling 1000 and _shiftOfLayersY -500
										// give 200.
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

									// Scales by 16 before dividing to keep precision. The result
									// is clamped at _endReflectionY.
									int newPosition = _startReflectionY - ((((_endReflectionY) * _shiftOfLayersY) << 4) / _heightFalling >> 4);

									if (newPosition < _endReflectionY)
									{
										newPosition = _endReflectionY;
									}

									// Reflections only ever move up here, never back down.
									if (newPosition < _spritesReflections[0].getY())
									{
										for (int k = 0; k < _numberOfReflectionParts; k++)
										{
											_spritesReflections[k].setPosition(_spritesReflections[k].getX(), newPosition);
										}
									}
								}

								if (_spriteFlayingHearts.isVisible())
								{
									_spriteFlayingHearts.setPosition(_spriteFlayingHearts.getX(), _spriteFlayingHearts.getY() - shiftY);

									_flayingHeartsActualTime += time;
									// The hearts show four frames, each lasting a quarter of their
									// time, then hide.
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
								
								
								if( _spritePickFX != null && _spritePickFX.isVisible() )
								{
									_spritePickFX.setPosition(_spritePickFX.getX(), _spritePickFX.getY() - shiftY);

									_pickFxActualTime += time;
									// The pick effect shows five frames, each lasting a fifth of
									// PICK_FX_MAX_TIME, then hides and resets its timer.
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

								if (_isKissString)
								{
									_actualTimeKissString += time;

									// Shorter kiss-string sequences are not stepped by time, but
									// the string still hides when its time ends.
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

							if ((_mode & 4) > 0 || _mode == 256)
							{
								// Once another floor has scrolled more than two floor heights
								// above the top, the objects of a floor are rotated left or right
								// at random.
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

									// A negative floor means no key bits are rotated.
									if (floor >= 0)
									{

										// the key bits of the rotated floor follow the objects' rotation
										int resultOrOperation = 0;

										// The three key bits rotate with the floor's objects.
										// Turning left maps 1→4, 2→1 and 4→2; turning right maps
										// 1→2, 2→4 and 4→1. For example, keys 3 (1|2) become 5
										// (4|1) on a left turn.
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

							if (_isPlayerStartJump || _isPlayerCommingOnRoof)
							{
								for (int i = 0; i < _numberOfReflectionParts; i++)
								{
									_spritesReflections[i].setPosition(_spritesReflections[i].getX(), _spriteRoof.getY() + _spriteRoof.getHeight());
								}
							}

							if (_isPlayerHitFloor)
							{
								_actualTimeHitFloor += time;

								// After the landing pause the end message is built once, because
								// the hit flag is cleared right after.
								if (_actualTimeHitFloor > _maxTimeHitFloor)
								{
									_isShowCongratulations = true;
									if ((_mode & 4) > 0)
									{
										// Bit-4 modes show the player number and score; mode 2
										// shows a win or fail text; other modes show a single
										// fixed text.
										String txtTemp = GameLogic.replaceKeyString(GameLogic.strings[152], "X", "" + (int) actualPlayer) + " "
											+ GameLogic.strings[160] + " " + score;

										txtShowCongratulations = Container.wrapText(txtTemp, GameLogic.width, _gFont);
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
}
