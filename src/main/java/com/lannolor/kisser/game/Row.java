/*
 * Lays cells left to right as one row. The constructor gives each cell with a percentage width its
 * share of the row, takes the tallest cell as the row height and stretches every cell to it. draw
 * positions each cell right after the previous one and clips drawing to the row.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Graphics;

public class Row
{
	private Cell[]		_cells;
	private int			_width, _height;
	private int			_x, _y;
	private int			_relativeY;

	public Container	container;

	public Row(int iWidth, Cell[] iCells)
	{
		_width = iWidth;
		_cells = iCells;

		int maxH = 0;

		for (int i = 0; i < _cells.length; i ++)
		{
			// Only percentages from 1 to 100 resize the cell; e.g. row 200 at 25% gives 50.
			if (_cells[i].getPercentageWidth() > 0
					&& _cells[i].getPercentageWidth() <= 100)
				_cells[i].setSize((_width * _cells[i].getPercentageWidth()) / 100, -1);

			if (_cells[i].getHeight() > maxH)
				maxH = _cells[i].getHeight();

			// Each cell gets a back-reference to this row.
			_cells[i].parentRow = this;
		}

		setSize(_width, maxH);
	}

	public int getX()
	{
		return _x;
	}

	public int getY()
	{
		return _y;
	}

	public int getWidth()
	{
		return _width;
	}

	public int getHeight()
	{
		return _height;
	}

	public int getRelativeY()
	{
		return _relativeY;
	}

	public void setRelativeY(int iY)
	{
		_relativeY = iY;
	}

	public void setSize(int newWidth, int newHeight)
	{
		// Non-positive values keep the current size, so -1 means unchanged; cells are always
		// resized to the row height.
		if (newWidth > 0)
			_width = newWidth;
		if (newHeight > 0)
			_height = newHeight;

		for (int i = 0; i < _cells.length; i ++)
			_cells[i].setSize(-1, _height);
	}

	public void setPosition(int iX, int iY)
	{
		_x = iX;
		_y = iY;
	}

	public void setActive(boolean iActive)
	{
		for (int i = 0; i < _cells.length; i ++)
			_cells[i].setActive(iActive);
	}

	public void onAction(int iAction)
	{
		for (int i = 0; i < _cells.length; i ++)
			_cells[i].onAction(iAction);
	}

	public Cell[] getCells()
	{
		return _cells;
	}

	public Cell getCellAt(int index)
	{
		return _cells[index];
	}

	public void think()
	{
		for (int i = 0; i < _cells.length; i ++)
			_cells[i].think();
	}

	public void draw(Graphics g)
	{
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();

		// Narrows the clip to the row plus one pixel; the saved clip is restored at the end so
		// later drawing is not limited to the row.
		g.clipRect(_x, _y, _width + 1, _height + 1);

		int tmpX = _x;

		for (int i = 0; i < _cells.length; i ++)
		{
			_cells[i].setPosition(tmpX, _y);
			_cells[i].draw(g);
			tmpX += _cells[i].getWidth();
		}

		g.setClip(clipX, clipY, clipW, clipH);
	}
}
