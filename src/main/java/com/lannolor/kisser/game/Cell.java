/*
 * Base of a layout cell that sits in a Row and holds its own position, size, anchor and a
 * percentage width fixed at construction. Subclasses supply content, drawing and actions, and
 * onContentChange pushes height growth up to the parent row and its container.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Graphics;

public abstract class Cell {
	public Row parentRow;
	public boolean skipable = false;
	
	private int _x;
	private int _y;
	
	private int _width;
	private int _height;
	private int _anchor;
	
    private int _percentageWidth;
    private boolean _active;
	
	public int getX() {
		return _x;
	}
	public int getY() {
		return _y;
	}
	
	public int getWidth() {
		return _width;
	}
	public int getHeight() {
		return _height;
	}
	
    public int getPercentageWidth() {
        return _percentageWidth;
    }
    
    public int getAnchorType() {
    	return _anchor;    	
    }
    public void setAnchor(int newAnchor) {
    	_anchor = newAnchor;
    }
	/**
	 * A non-positive value keeps the current dimension, so callers pass -1 to change only one of
	 * them.
	 */
	public void setSize(int newWidth, int newHeight) {
		if (newWidth > 0) {
			_width = newWidth;
		}
		if (newHeight > 0) {
			_height = newHeight;
		}
	}

	public void setPosition(int x, int y) {
		_x = x;
		_y = y;
	}

	public Cell(int percentageWidth) {
		_percentageWidth = percentageWidth;
		_active = true;
	}
	public abstract void think();
    public abstract void replaceContent(Object content);
    public abstract Object getObjects();
    public abstract void draw(Graphics g);
    
    public abstract void onAction(int action);
	public boolean isActive() {
		return _active;
	}
	public void setActive(boolean active) {
		_active = active;
	}
	
	//call if content was changed
	protected void onContentChange() {
		// Only grows the row, never shrinks it; parentRow must be set. The container's setSize is
		// then called with -1, -1.
		if(getHeight() > parentRow.getHeight())
        {
			parentRow.setSize(-1, this.getHeight());
			parentRow.container.setSize(-1, -1);
        }
	}
}
