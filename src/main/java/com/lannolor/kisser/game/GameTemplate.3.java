package com.lannolor.kisser.game;
import com.lannolor.kisser.j2me.Graphics;

public class GameTemplate implements IGame
{
	public static int SCREEN_HEIGHT;
	public static int _statCurrentState;
	private byte _buttonFrame;
	private byte _buttonPressed;
	private Container _contanierPractice;
	private Sprite[] _controlKeys;
	private GraphicFont _gFont;
	private int _highscoreActualSum;
	private boolean _isContainerDraw;
	private boolean _isDrawx2OnHearth;
	private boolean _isFirstAnimateShiftOfAll;
	private boolean _isInfoAboutNewObjectInGame;
	private boolean _isPlayerCommingOnRoof;
	public boolean _isPracticeCassanova;
	private boolean _isShowCongratulations;
	private boolean _isShowGameStatistic;
	private boolean _isShowMultiplayerWelcome;
	private int _level;
	private long _maxTimeForLevel;
	private int _mode;
	private int _numberOfReflectionParts;
	private Sprite _playerSprite;
	private Sprite _playerSpriteHitFloor;
	private Sprite _playerSpriteWin;
	private Sprite _playerSpriteWinLegs;
	private int _positionContanierPracticeY;
	private int _positionDoorNumberX;
	private int _positionDoorNumberY;
	private int _practiceCassanovaState;
	private long _previousTime;
	public int _heartPower, _minHeartPower;
	private boolean _pause = false;
	private int _shiftStartOCI;
	private int _shiftStartOZI;
	private int _shiftStopOCI;
	private int _shiftStopOZI;
	private InteractionObject[] _spriteAllwaysTested;
	private Sprite[] _spriteArrows;
	private Sprite _spriteBackground;
	private Sprite[] _spriteBang;
	private Sprite _spriteBird;
	private Sprite[] _spriteBlocks;
	private Sprite[] _spriteBuilding;
	private Sprite _spriteCatIcon;
	private Sprite _spriteDogIcon;
	private Sprite _spriteFight;
	public static short buildingType;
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
	private InteractionObject[] _spritePeople;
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
	/**
	 * When set, draw paints only the background gradient.
	 */
	public static boolean skipDraw = false;
	private short _statGirls;
	private String[] txtPress2ToStart;
	private String[] txtShowCongratulations;
	private String[] txtTimeIsEnd;
	public boolean isAnimateEntryPause;
	public boolean isAnimateExitPause;
	public boolean isShownTutorialWindow;
	public boolean isTimeEnd;
	public int score;
	private Sprite _touch1;
	private Sprite _touch2;
	private Sprite _touch3;
	private Sprite _touchBg;

	public boolean isShowTipOnStartUp = true;

	private boolean isChangeLevel;

	public short actualPlayer;

	/**
	 * Shared by all instances; may be null, in which case no clouds are painted.
	 */
	public static Sprite[] _spriteCloud;
	
	@Override
	public void draw(Graphics g) {
		if (skipDraw) {
			GameLogic.drawGradient(g, 0, 0, GameLogic.width, GameLogic.height, 0xffc9f200, 0xff63a90b, 50, 50, true);
			return;
		}

		if (_isShowGameStatistic) {
			// Statistic states 7 and 8 show a yes/no prompt; every other state shows the summary.
			if ((_statCurrentState == 7) || (_statCurrentState == 8)) {
				GameLogic.drawGradient(g, 0, 0, GameLogic.width, GameLogic.height, 0xffc9f200, 0xff63a90b, 50, 50, true);
				// Shift binds looser than minus, so this is (width - containerWidth) >> 1, which
				// centres the container. For example, a width of 240 and a container 200 wide give
				// x = 20.
				_contanierPractice.setPosition(GameLogic.width - _contanierPractice.getWidth() >> 1, GameLogic.height
						- _contanierPractice.getHeight() >> 1);
				_contanierPractice.draw(g);
				// Multiplying before dividing keeps precision. The icons are centred at 7/32 and
				// 25/32 of the width and 40/48 of the height.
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
		// The start-up tip covers the whole game screen. It is shown only in mode 2, outside
		// practice and not during a level change.
		if (isShowTipOnStartUp && !_isPracticeCassanova && _mode == 2 && _contanierPractice != null && !isChangeLevel) {
			_isContainerDraw = true;
			_contanierPractice.setPosition(0, 0);
			if (_isInfoAboutNewObjectInGame) {
				final int pozStartFirstRow = _contanierPractice.transY;
				// The picture band runs from row 1 to row 2 of the container, so it needs at least
				// three rows.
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
		_isContainerDraw = false;

		if (GameLogic.currGameState == 6) {
			_spriteBackground.paint(g);
		} else
			_spriteBackground.paint(g);
		int i;
		if (_spriteCloud != null) {
			// Clouds are painted from the last to the first, so cloud 0 ends up on top.
			for (i = _spriteCloud.length - 1; i >= 0; i--) {
				_spriteCloud[i].paint(g);
			}
		}

		_spriteBird.paint(g);
		if (_spriteBlocks != null) {

			int o = _mode == 3 ? GameLogic.height : SCREEN_HEIGHT;
			for (i = _spriteBlocks.length - 1; i >= 0; i--) {
				// Blocks whose top reaches the limit are not painted. In mode 3 the limit is the
				// full height, otherwise SCREEN_HEIGHT.
				if (_spriteBlocks[i].getY() < o)
					_spriteBlocks[i].paint(g);
			}
		}

		// Mode 3 paints only background, clouds, bird and blocks. Building, people, HUD and touch
		// controls are all skipped.
		if (_mode != 3) {
			for (i = 0; i < _numberOfReflectionParts; i++)
				_spritesReflections[i].paint(g);
			for (i = 0; i < _spriteBuilding.length; i++)
				_spriteBuilding[i].paint(g);

			if (_mode == 2) {
				// In mode 2 only the inclusive window from start to stop is painted. Both bounds
				// must be valid indices; null people are skipped, but always-tested objects are
				// not checked for null.
				for (i = _shiftStartOCI; i <= _shiftStopOCI; i++) {
					if (_spritePeople[i] != null)
						_spritePeople[i].paint(g);
				}
				// With an empty array even an inclusive window would index out of range, so the
				// loop is guarded.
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
				// For building type 1 the tree is painted after floors 0 and 1, so floors 2 and up
				// cover it. This needs at least three floor sprites for the tree to appear.
				if (i == 2 && buildingType == 1 && _spriteTree != null)
					_spriteTree.paint(g);
				_spriteFloor[i].paint(g);
			}
			if (_mode == 2 && !_isPracticeCassanova && !_pause) {
				g.setColor(0xff000000);
				// The level is shown one-based. Anchor 17 is HCENTER|TOP in the MIDP anchor
				// scheme, and 24 used below is TOP|RIGHT.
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

			// Modes with bit 4 set, and mode 256, always show the partial bar. Other modes show
			// the full sprite once heart power reaches the minimum.
			if (_heartPower < _minHeartPower || (_mode & 4) > 0 || _mode == 256) {
				_spriteHeartOnBar.paint(g);
				for (i = 0; i < _spriteProgres.length; i++)
					_spriteProgres[i].paint(g);
			} else
				_spriteProgressFull.paint(g);

			if (_isDrawx2OnHearth && !_pause && _mode == 2) {
				// "x2" is centred on the heart horizontally, but vertically it is centred within
				// the heart's height measured from y = 0.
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
				switch (_practiceCassanovaState) {
				case 2:
					_spriteArrows[0].paint(g);
					break;
				case 5:
					for (i = 0; i < _spriteArrows.length; i++)
						_spriteArrows[i].paint(g);
					break;
				case 6:
					// State 6 shows the first two arrows, so _spriteArrows needs at least two
					// entries.
					for (i = 0; i < 2; i++)
						_spriteArrows[i].paint(g);
					break;
				case 7:
					_spriteArrows[0].paint(g);
					break;
				case 8:
					_spriteArrows[0].paint(g);
					GameLogic.icons.setFrame(3);
					GameLogic.icons.setPosition(0, SCREEN_HEIGHT - GameLogic.icons.getHeight());
					GameLogic.icons.paint(g);
					break;
				}
			}

			boolean paintContinue = false;
			if (!_pause) {
				// Timer and summed score appear only outside the bit-4 modes and mode 256.
				// Practice shows only the current score.
				if ((_mode & 4) == 0 && _mode != 256) {
					_gFont.drawString(g, getTimeStringForMiliseconds(_maxTimeForLevel), GameLogic.halfWidth + _gFont.getWidth(), 4,
							24);
					if (_isPracticeCassanova)
						_gFont.drawString(g, "" + score, GameLogic.width - 2, 4, 24);
					else
						_gFont.drawString(g, "" + (_highscoreActualSum + score), GameLogic.width - 2, 4, 24);
				}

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
					// The continue button is painted later, after the touch controls, so it sits
					// above them. It is skipped while paused, in the tutorial or in practice.
					paintContinue = true;
				}
				if (_isShowCongratulations && (_mode & 4) > 0) {
					// This centres the block vertically. For example, 3 lines of a 16 px font with
					// halfHeight 160 give startY = 136.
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
							// The "X" placeholder in string 152 is replaced by the active player
							// number. The strip lines up with the last progress sprite.
							_gFont.drawString(g, GameLogic.replaceKeyString(GameLogic.strings[152], "X", "" + (int) actualPlayer),
									GameLogic.halfWidth, posStringPlayerNumber, 17);
						}
						_gFont.drawString(g, GameLogic.strings[54], GameLogic.halfWidth, GameLogic.halfHeight, 17);
					}
				}
			}
			// Style 1 is used only in tutorial state 11. Style 2 is used for the other tutorial
			// and welcome states, and style 0 otherwise.
			if ((isShownTutorialWindow && !_pause) || (_isShowMultiplayerWelcome && ((_mode & 4) > 0 || _mode == 256))) {
				if (_practiceCassanovaState == 11)
					_buttonFrame = 1;
				else
					_buttonFrame = 2;
			} else
				_buttonFrame = 0;

			g.setColor(0xff000000);
			// Frames come in pairs per button style: frame = style * 2 + pressed, where bits 1, 2
			// and 4 of _buttonPressed belong to touch1, touch2 and touch3.
			_touch1.setFrame(_buttonFrame * 2 + ((_buttonPressed & 1) > 0 ? 1 : 0));
			// The middle button has a pressed frame only in the normal style; in any other style
			// it is fixed on frame 2.
			_touch2.setFrame(_buttonFrame == 0 ? _buttonFrame + ((_buttonPressed & 2) > 0 ? 1 : 0) : 2);
			_touch3.setFrame(_buttonFrame * 2 + ((_buttonPressed & 4) > 0 ? 1 : 0));
			_touchBg.paint(g);
			_touch1.paint(g);
			_touch2.paint(g);
			_touch3.paint(g);

			if (!_pause && !isShownTutorialWindow) {
				for (i = 0; i < _controlKeys.length; i++) {
					// Each control key is shifted down by 21/120 of the screen height only while
					// it is painted and then moved back by the same integer amount, so its stored
					// position stays unshifted. For example, a height of 240 gives a 42 px shift.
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

	@Override
	public void pauseGame(boolean p) {
		_pause = p;
		_previousTime = 0;
		isAnimateEntryPause = _pause;
		isAnimateExitPause = !_pause;
	}
}
