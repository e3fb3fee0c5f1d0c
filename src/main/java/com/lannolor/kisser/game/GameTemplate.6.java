package com.lannolor.kisser.game;

/**
 * Touch front end: maps taps on on-screen icons and the three bottom touch buttons to key codes
 * for keyPressed.
 */
public class GameTemplate implements IGame {
	public static int _statCurrentState;

	private Container _contanierPractice;

	private int _practiceCassanovaState;

	/**
	 * Game mode flags
	 */
	private int _mode;
	/**
	 * pause == true => game paused
	 */

	private boolean _pause = false;

	private boolean _isPlayerCommingOnRoof;

	private boolean _isShowGameStatistic;
	/**
	 * variable is using for display tip on start up
	 */
	public boolean isShowTipOnStartUp = true;
	/**
	 * true == multiplayer welcome is shown
	 */
	private boolean _isShowMultiplayerWelcome;

	/**
	 * using to check tutorial window is show
	 */
	public boolean isShownTutorialWindow;

	// ==================VARIABLES================

	/* touch variable for mobile or touch pad */
	private Sprite _touch1, _touch2, _touch3;

	/* Common */
	private Sprite _spriteUpBar;

	public static int SCREEN_HEIGHT;

	/**
	 * A flag in pointer event hold which touch button is pressed
	 */
	private byte _buttonPressed;

	@Override
	public void pointerReleased(int x, int y) {

		// Releasing anywhere clears the held-button mask set in pointerPressed.
		_buttonPressed = 0;

	}

	@Override
	public void pointerPressed(int x, int y) {

		// pause icon in the top right corner below the up bar
		if (!_pause && x >= (GameLogic.width - GameLogic.icoPause.width) && x <= (GameLogic.width)
				&& y >= _spriteUpBar.getHeight() + 1
				&& y <= _spriteUpBar.getHeight() + 1 + GameLogic.icoPause.height && GameLogic.currGameState == 7) {
			// The pause icon only reacts while unpaused and while GameLogic.currGameState is 7; it
			// forwards key 89 to the game logic.
			Main.mc.gameLogic.keyPressed(89);
		} else {

			// Overlay screens; states 7 and 8 are excluded so their yes/no dialogs are handled
			// below instead.
			if ((isShowTipOnStartUp || _isShowGameStatistic
					|| (_pause && !isShownTutorialWindow) || (_isPlayerCommingOnRoof && !isShownTutorialWindow))
					&& _statCurrentState != 7 && _statCurrentState != 8) {
				// when user press on continue page in Statistic form
				if (x >= GameLogic.icoContinue.getX()
						&& x <= GameLogic.icoContinue.getX() + GameLogic.icoContinue.getWidth()
						&& y >= GameLogic.icoContinue.getY()
						&& y <= GameLogic.icoContinue.getY() + GameLogic.icoContinue.getHeight()
						|| (x >= 0 && x <= GameLogic.icons.getWidth() + GameLogic.KEY_MARGIN && y >= GameLogic.icons.getY()
								&& y <= (GameLogic.icons.getY() + GameLogic.icons.getHeight()))) {

					// Paused or roof overlays ignore the continue area; only the statistics screen
					// or the start-up tip continues from it.
					if (!_isShowGameStatistic && !isShowTipOnStartUp) {
						return;
					}

					IphoneStyleMenu.startTransition(GameLogic.icoContinue, GameLogic.currGameState,
							GameLogic.currSubState, 89);
					return;

				} else if (_isPlayerCommingOnRoof) {
					// On the roof overlay, a tap anywhere else acts as key 9.
					keyPressed(9);
					return;
				}
			}

			if (_isShowGameStatistic) {
				if (_statCurrentState == 7) {
					// These hit tests use strict bounds, so a tap on an icon's edge pixel does not
					// count.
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

				} else if (_statCurrentState == 8) {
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
			// Must match the condition in pointerDragged, or drags and taps would go to different
			// handlers.
			if ((isShownTutorialWindow && !_pause)
					|| (isShowTipOnStartUp && _mode == 2)
					|| (_isShowMultiplayerWelcome && ((_mode & 4) > 0 || _mode == 256))) {
				// Taps above SCREEN_HEIGHT + 2 go to the practice container; the rest test touch1
				// and touch3 with a 2 pixel inset.
				if (y < (SCREEN_HEIGHT + 2)) {
					_contanierPractice.pointerPressed(x, y);
				} else if (x > _touch1.getX() + 2 && x < _touch1.getX() + _touch1.getWidth() - 2) {
					if (_practiceCassanovaState == 11) {
						keyPressed(89);
					} else
						keyPressed(85);
					// Bit mask: 0x01 is touch1, 0x02 is touch2, 0x04 is touch3.
					_buttonPressed = 0x01;
				} else if (x > _touch3.getX() + 2 && x < _touch3.getX() + _touch3.getWidth() - 2) {
					if (_practiceCassanovaState == 11) {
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

	@Override
	public void pointerDragged(int x, int y) {
		if ((isShownTutorialWindow && !_pause)
				|| (isShowTipOnStartUp && _mode == 2)
				|| (_isShowMultiplayerWelcome && ((_mode & 4) > 0
					|| _mode == 256))) {
			_contanierPractice.pointerDragged(x, y);
		} else if (y > (SCREEN_HEIGHT + 2)) {
			// Each drag event over the touch bar replays the press, so the key fires again on
			// every move.
			pointerPressed(x, y);
		}
	}
}
