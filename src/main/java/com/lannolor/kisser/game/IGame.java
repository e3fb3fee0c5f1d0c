/*
 * Declares what a game-play implementation offers its caller: setup by mode and level, per-frame
 * think and draw, key and pointer input, pausing, save and load by slot, level and game completion
 * checks, and per-profile highscore and level lists.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Graphics;

/**
 * Interface for the GamePlay classes.
 */
public interface IGame
{
	void init( int mode, int level );
	void updateHighscoreTable();
	void draw( Graphics g );
	void pauseGame( boolean paused );
	void think();
	void keyPressed( int keyCode );
	void keyReleased( int keyCode );
	void save( int index, boolean quickSave );
	void load(int slotID, boolean fresh);
	void pointerPressed( int x, int y );
	void pointerReleased( int x, int y );
	void pointerDragged( int x, int y );
	void handleKey( int ID, int action );
	boolean isLevelFinished();
	int getActiveLevel(int profileID);
	boolean isGameFinished();
	boolean isTutorialActive();
	int getMode();
	int getScore();
	String [] getHighNames(int profileID);
	int [] getHighPoints(int profileID);
	String []  getLevels(int profileID);
	boolean canDisplayQuickMenu();
}
