/*
 * Draws a strip of one sprite's frames laid side by side, each one part wide, painting at most
 * NUMBER_OF_DRAW_PARTS parts from the part under the left edge set by setBuildingsLineX.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Graphics;

public class ReducedReflection
{
	public static final int NUMBER_OF_DRAW_PARTS = 39;
	private int _widthOfPart;
	private int _left;
	private int _idReflection;
	private int _y;
	private int _x;
	private Sprite _sprite;
	public int _startIndex;
	public int _endIndex;
	
	public ReducedReflection(int i_idReflection)
	{
		_idReflection = i_idReflection;
		_sprite =  GameLogic.loadSprite(_idReflection);
		_widthOfPart = _sprite.getWidth();
	}
	
	public void paint(Graphics g)
	{
		int posX = _x + (_startIndex * _widthOfPart);
		for (int i=_startIndex; i<_endIndex; i++)
		{
			_sprite.setPosition(posX, _y);
			posX += _widthOfPart;
			// posX advances even for skipped negative indices, so each frame keeps its slot; the
			// loop stops after the last frame.
			if(i >= _sprite.getFrameSequenceLength())
			{
				break;
			}
			if(i >= 0)
			{
				_sprite.setFrame(i);
				_sprite.paint(g);
			}
		}		
	}
	
	public void setPosition( int i_x, int i_y)
	{
		_x = i_x;
		_y = i_y;
		updateIndexs();
	}
	
	public void setBuildingsLineX(int left)
	{
		_left = left;
		updateIndexs();
	}
	
	public int getWidthOfPart()
	{
		return _widthOfPart;
	}
	
	public int getX()
	{
		return _x;
	}
	
	public int getY()
	{
		return _y;
	}
	
	private void updateIndexs()
	{
		// e.g. x -100, left 0, part width 20 gives indices 5 to 44; the division truncates toward
		// zero.
		_startIndex = (_left - _x) / _widthOfPart;
		_endIndex = _startIndex + NUMBER_OF_DRAW_PARTS;
	}
}
