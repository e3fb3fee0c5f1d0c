package com.lannolor.kisser.game;

/**
 * Game state plus per-frame collision handling of the player against people (OCI) and fixed
 * objects (OZI).
 */
public class GameTemplate implements IGame
{
	private short _statGirls;
	private short _statLovePotion;
	private short _statDog;
	private short _statCat;
	private short _statBully;
	private short _statImmunity;
	private short _statAwning;
	private short _statHeart;
	private short _statTurbo;
	private short _statJackpot;

	private int _activeLevel = 2;

	public int selectedMenuInCasanova;

	public int score;
	private int _highscoreCassanovaMode;
	private int _mode;

	private int _positionOnMapX;
	private int _positionOnMapY; // actual position of player on Map
	private int _lastNumberOfAcceptOCI;
	private int _lastNumberOfAcceptOZI;

	private long _speed;
	private long _startSpeed;

	public int _heartPower;
	private int _actualBarrier = -1;
	private int _combo; // interation with typ of character
	private int _maxHeartPower;
	private int _flayingHeartsActualTime;
	private int _showControlKeyCounter; // interaction with speed
	private int _showNextKeyMax;
	private int _turboActualTime;
	private int _pickFxActualTime;
	private int _startOCISearch; // for optymalisation
	private int _endOCISearch;
	private int _startOZISearch;
	private int _endOZISearch;
	private int _lastAcceptedStorey;

	private boolean isLastOZI = false;
	private boolean _isPlayerBounce;
	private boolean _isPlayerTurned;
	private boolean _isPlayerTurnLeft;
	private boolean _isPlayerLanding;
	private boolean _isPlayerEndedFalling;
	private boolean _isFirstToCombo; // interaction with combo & statistic
	private boolean _isGameFinished;
	private boolean _isPlayerCommingOnRoof;
	private boolean _isShowMultiplayerWelcome;
	private boolean _isShowGameStatistic;

	private boolean _isImmunity;
	private boolean _isLovePotion;
	private boolean _isTurbo;
	private boolean _isShowIcon;
	private boolean _isKissString;
	private boolean _isShowFight;
	private boolean _isShowCongratulations;
	public boolean isShownTutorialWindow;
	public boolean isTimeEnd;
	public boolean isShowTipOnStartUp = true;

	// sprites
	private Sprite _playerSprite;
	private Sprite _spriteFight;
	private Sprite _spriteFlayingHearts;
	private Sprite _spriteKissString;
	private Sprite _spritePickFX;
	private Sprite _spriteImmunityFX;

	private InteractionObject _spriteAllwaysTested[]; // table of fixed objects OZI

	private InteractionObject _spritePeople[]; // table of the puples OCI

	private int _practiceCassanovaState;
	public boolean _isPracticeCassanova;

	private int _immunityActualTime;
	private int _actualTimeKissIcon;
	private boolean _finished;


	public boolean isGameFinished()
	{
		return _isGameFinished;
	}

	public int getMode()
	{
		return _mode;
	}

	/**
	 * Returns the Casanova-mode high score, not the running score field.
	 */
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
	 * The quick menu is allowed only while no tip, tutorial, statistics, welcome or congratulation
	 * screen is showing and time has not run out.
	 */
	public boolean canDisplayQuickMenu()
	{
		return !isTimeEnd && !_isShowCongratulations && !isShowTipOnStartUp
				&& !isShownTutorialWindow && !_isShowGameStatistic && !_isShowMultiplayerWelcome;
	}

	/**
	 * Persists the new count through save before the menu selection is changed.
	 */
	public void setNumberOFActiveLevels(int number)
	{
		_activeLevel = number;
		save(1, false);
		selectedMenuInCasanova = 60;
	}

	private void colisionTestOCI()
	{
		if ((_isPlayerBounce == false) && (_isPlayerEndedFalling == false)
				&& (_isPlayerLanding == false)) {
			int tmpOCI = 0;
			boolean temp = _playerSprite.isVisible();
			// Forced visible so the collision test sees the player even while hidden. The previous
			// visibility is restored at the end.
			_playerSprite.setVisible(true);

			// The search window may run past the array end, so indices are taken modulo its
			// length. This finds the first person no more than three storeys below the player. If
			// there is none, tmpOCI stays on the last index of the window.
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

			// The end is the first person above the player's storey. If none is found it stays at
			// the array length, which the modulo below turns into 0.
			for (int j = tmpOCI; (j < _endOCISearch); j++) {
				if (_spritePeople[(j % _spritePeople.length)].getStorey() > _positionOnMapY) {
					endOCI = j;
					break;
				}
			}
			// Reduce both bounds into the array. With length 10, a window of 8..12 gives start 8
			// and end 2, so the second branch tests 8..9 and then 0..1. _spritePeople must not be
			// empty here, or this modulo throws.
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
			_playerSprite.setVisible(temp);
		}
	}

	/**
	 * Returns true to keep scanning and false to stop. A person is accepted only if it is in the
	 * player's column, not on the last accepted storey, not already collided and overlapping the
	 * player.
	 */
	private boolean colisionTestOCIwew(int j)
	{
		boolean result = false;

		if (_spritePeople[j] == null) { return true; }

		if ((_positionOnMapX == _spritePeople[j].getLogicX())
				&& (_spritePeople[j].getStorey() != _lastAcceptedStorey)
				&& (_spritePeople[j].isCollised() == false)
				&& (_spritePeople[j].collidesWith(_playerSprite, false) == true)) {
			// People below the last accepted storey are passed over. One above the player's storey
			// ends the scan without being accepted.
			if ((_lastAcceptedStorey != -1)
					&& (_spritePeople[j].getStorey() < _lastAcceptedStorey)) { return true; }
			if (_spritePeople[j].getStorey() > _positionOnMapY) { return false; }

			switch (_spritePeople[j].getType()) {
			case 1:
				_spritePeople[j].setCollised(true);
				if (_isLovePotion == true) {

					// Heart power is gained only when mode bit 4 is clear and mode is not 256.
					// Score is added in every mode and doubled under the love potion.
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

				_isFirstToCombo = true;
				// Looks back over the people between the previous acceptance and this one. The
				// combo grows only if no other type 1 person lies in that gap; otherwise it
				// restarts at 1.
				for (int i = j - 1; i > _lastNumberOfAcceptOCI; i--)
				{
					if (_spritePeople[i].getType() == 1) {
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
					_speed += 3;
				} else {
					_speed += 6;
				}
				// The key display time shrinks as speed grows, e.g. speed 300 gives 500. _speed
				// must never be 0 here.
				_showNextKeyMax = 150000 / (int) _speed;

				// practice cassanova
				if (_isPracticeCassanova == true && _statGirls == 1) {
					_practiceCassanovaState = 6;
				}

				setSmileSequence();
				break;

			
			case 6:
				if (_isImmunity == false) {
					_heartPower -= 6;

					GameLogic.vibra(1500);
					_isShowIcon = true;
					_actualTimeKissIcon = 0;
					_isShowFight = true;
					_spriteFight.setVisible(true);
					_spriteFight.setPosition(_spritePeople[j].getX() - 17,
							_spritePeople[j].getY() - 18);
					_statDog++;
					// A hit resets speed to its starting value, dropping the bonus built up from
					// kisses.
					_speed = _startSpeed;
					setAngrySequence();
				}
				break;

			case 7:
				if (_isImmunity == false) {
					_heartPower -= 6;

					GameLogic.vibra(1500);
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

			case 3:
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

			case 2:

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
				_spritePickFX.setPosition(_playerSprite.getX() + 12, _playerSprite.getY() + 20);
				_spritePickFX.setVisible(true);
				_spritePickFX.setFrame(0);
				_pickFxActualTime = 0;
				setSmileSequence();
				break;

			case 4:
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
				_spritePickFX.setPosition(_playerSprite.getX() + 12, _playerSprite.getY() + 20);
				_spritePickFX.setVisible(true);
				_spritePickFX.setFrame(0);
				_pickFxActualTime = 0;
				setSmileSequence();
				break;

			case 15:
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
			// This tail is shared by every accepted type. It clamps heart power to
			// 0.._maxHeartPower, switches to the ended-falling state at 0, and redraws the bar.
			_lastNumberOfAcceptOCI = j;

			if (_heartPower > _maxHeartPower) { _heartPower = _maxHeartPower; }

			if (_heartPower <= 0) {
				_heartPower = 0;
				changeStateToPlayerEndedFalling();
			}

			updateHeartBar();
			isLastOZI = false;
			// This storey is shared with the OZI test. Nothing else on the same storey, person or
			// fixed object, is accepted until another storey has been accepted.
			_lastAcceptedStorey = _spritePeople[j].getStorey();
			result = false;
		}

		else
		{
			result = true;
		}

		return result;
	}

	private void colisionTestOZI()
	{

		int tmpOZI = 0;

		int startOZI = 0;
		int endOZI = _spriteAllwaysTested.length;

		// The length check also keeps the modulo below from dividing by zero.
		if ((_isPlayerBounce == false) && (_isPlayerEndedFalling == false)
				&& (_isPlayerCommingOnRoof == false) && (_isPlayerTurned == false)
				&& (_spriteAllwaysTested.length != 0) && (_isPlayerLanding == false)) {

			boolean temp = _playerSprite.isVisible();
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
			_playerSprite.setVisible(temp);
		}
	}

	/**
	 * Same contract as the OCI test (true keeps scanning), but there is no column check and no
	 * stop at objects above the player.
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
					case 12:
					case 14:
					case 13:
						// Only the damage depends on immunity. The bounce, vibration and sound
						// happen either way.
						if (_isImmunity == false) { _heartPower -= 10; }

						GameLogic.vibra(300);
						GameLogic.playFx(GameLogic.soundBalcony);

						_isPlayerBounce = true;
						_actualBarrier = j;
						_spriteAllwaysTested[j].setCollised(true);

						_statAwning++;

						_speed = _startSpeed;

						if (_spriteAllwaysTested[j].getType() == 12) {
							_isPlayerTurnLeft = true;

							setTurnLeftSequence();
						} else if (_spriteAllwaysTested[j].getType() == 14)

						{
							_isPlayerTurnLeft = false;

							setTurnRightSequence();
						}

						else

						{
							// Type 13 (and type 9 below) turns the player right when in column 0
							// and left otherwise.
							if (_positionOnMapX == 0) {
								_isPlayerTurnLeft = false;

								setTurnRightSequence();
							} else {
								_isPlayerTurnLeft = true;
								setTurnLeftSequence();
							}
						}
						break;

					case 8:
					case 10:
					case 9:

						_isPlayerBounce = true;
						_actualBarrier = j;
						_spriteAllwaysTested[j].setCollised(true);
						_statAwning++;

						_speed = _startSpeed;
						GameLogic.vibra(300);
						GameLogic.playFx(GameLogic.soundLaugh[1]);
						if (_spriteAllwaysTested[j].getType() == 8) {
							_isPlayerTurnLeft = true;
							setTurnLeftSequence();
						} else if (_spriteAllwaysTested[j].getType() == 10)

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

					case 5:
						if (_isImmunity == false) {
							_heartPower -= 8;

							GameLogic.vibra(1500);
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

					case 11:

						if (_isLovePotion == true) {
							score += 5000;
						} else {
							score += 2500;
						}
						_statJackpot++;
						_spriteAllwaysTested[j].setVisible(false);
						_isShowIcon = true;
						_actualTimeKissIcon = 0;
						_spritePickFX.setPosition(_playerSprite.getX() + 12,
								_playerSprite.getY() + 20);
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

}
