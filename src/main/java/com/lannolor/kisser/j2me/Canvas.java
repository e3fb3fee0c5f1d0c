package com.lannolor.kisser.j2me;

import com.lannolor.kisser.game.GameLogic;

/**
 * MIDP canvas that MainCanvas extends. On Android MainView drives the game and its input, so the
 * hooks here are empty and the size is the surface size the game was given.
 */
public abstract class Canvas {
	public int getWidth() {
		return GameLogic.width;
	}

	public int getHeight() {
		return GameLogic.height;
	}

	public void repaint() {
	}

	public void serviceRepaints() {
	}

	/**
	 * No MIDP key codes exist here, so no code has a game action (0).
	 */
	public int getGameAction(int keyCode) {
		return 0;
	}

	/**
	 * No MIDP key codes exist here, so every code is invalid (MIDP throws for invalid codes).
	 */
	public String getKeyName(int keyCode) {
		throw new IllegalArgumentException("no key name for " + keyCode);
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	protected void sizeChanged(int w, int h) {
	}
}
