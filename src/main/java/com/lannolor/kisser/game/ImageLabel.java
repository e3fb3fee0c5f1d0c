/*
 * A layout cell that shows one or more sprites side by side. Each constructor sums the sprite
 * widths, takes the tallest height as the content size, and sizes the cell with a 3-pixel margin
 * on each side. setSize reapplies the anchor, which recomputes the margins. draw places each
 * sprite at the cell origin plus the margin plus the widths of the sprites drawn before it.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Graphics;

/**
 * ImageLabel to show image on the screen.
 */

public class ImageLabel extends Cell
{
	private Sprite [] _img;
	private int _imageX = 0;
	private int _imageY = 0;
	private int _hMargin, _vMargin;
	private int _contentWidth, _contentHeight;

	public ImageLabel ( Sprite img, int percentageWidth )
	{
		super(percentageWidth);
		_img = new Sprite[1];
		_img[0] = new Sprite(img);
		// The content size must be set before setSize, because setSize calls setAnchor, which uses
		// it.
		_contentWidth = _img[0].getWidth();
		_contentHeight = _img[0].getHeight();
		// 3 pixel margin on each side
		setSize( _img[0].getWidth()+6, _img[0].getHeight()+6 );
	}

	public ImageLabel ( int imgID, int percentageWidth )
	{
		super(percentageWidth);
		_img = new Sprite[1];
		_img[0] = GameLogic.loadSprite(imgID);
		_contentWidth = _img[0].getWidth();
		_contentHeight = _img[0].getHeight();
		setSize( _img[0].getWidth()+6, _img[0].getHeight()+6 );
	}
	
	public ImageLabel ( int [] imgID, int percentageWidth )
	{
		super(percentageWidth);
		_img = new Sprite[imgID.length];
		_contentWidth = 0;
		_contentHeight = 0;
		
		// Example: widths 20 and 30 with heights 10 and 16 give content 50x16 and a cell of 56x22.
		for (int i = 0; i < _img.length; i++) {
			_img[i] = GameLogic.loadSprite(imgID[i]);
			_contentWidth += _img[i].getWidth();
			if (_contentHeight < _img[i].getHeight())
				_contentHeight = _img[i].getHeight();
		} 
		
		setSize( _contentWidth+6, _contentHeight+6 );
	}


	public void think()
	{
	}

	
	public void draw (Graphics g)
	{
		// The current clip is saved so it can be restored after drawing. Without that, later
		// drawing would stay limited to this cell.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		g.clipRect(getX(),getY(), getWidth(), getHeight());

		int tmpW = 0;
		for (int i = 0; i < _img.length; i++) {
			_img[i].setPosition(getX()+_imageX+_hMargin+tmpW,getY()+_imageY+_vMargin);
			_img[i].paint(g);
			tmpW+=_img[i].getWidth();
		}
		
		g.setClip(clipX,clipY,clipW,clipH);
	}


	public void onAction(int actionType)
	{
	}


	public void replaceContent (Object newContent)
	{
		onContentChange();
	}
	
	public String toString()
	{
		return _img.toString();
	}

	public Object getObjects()
	{
		return _img;
	}


	/**
	 * Bit 1 centres horizontally and bit 8 aligns right. Bit 2 centres vertically and 0x40 aligns
	 * to the bottom. Otherwise the margin stays 3. Example: width 56, content 50, centred gives
	 * (56-50)>>1 = 3.
	 */
	public void setAnchor (int newAnchor)
	{
		super.setAnchor(newAnchor);
		_vMargin = 3;
		_hMargin = 3;

		if ((getAnchorType() & 1)!=0)
			_hMargin = (getWidth()-_contentWidth)>>1;
		else if ((getAnchorType() & 8)!=0)
			_hMargin = getWidth()-3-_contentWidth;

		if ((getAnchorType() & 2)!=0)
			_vMargin = (getHeight()-_contentHeight)>>1;
		else if ((getAnchorType() & 0x40)!=0)
			_vMargin = getHeight()-3-_contentHeight;
	}

	public void setSize(int newWidth, int newHeight)
	{
		super.setSize(newWidth, newHeight);
		setAnchor(getAnchorType());
	}
}
