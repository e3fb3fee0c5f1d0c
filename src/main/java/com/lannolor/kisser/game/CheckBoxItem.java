/*
 * A full-width cell (100 percent) showing either an image or wrapped text, with a two-frame
 * checkbox sprite whose frame follows the cell's active flag. setSize enforces a minimum height,
 * rewraps the text and then calls setAnchor, which recomputes the image, text and checkbox
 * offsets. draw adds those offsets to the cell position and clips to the cell.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Font;
import com.lannolor.kisser.j2me.Graphics;

public class CheckBoxItem extends Cell {
    
    public static final int FONT_COLOR_ACTIVE = 1;
    public static final int FONT_COLOR_INACTIVE = 2;
	
	private Sprite _img;
	private Sprite _checkBox;
    private String[] _text;
    
	private int _fontType;
	
	/**
	 * Opaque black by default; used only when drawing with the system font.
	 */
	private int _fontColorActive = 0xFF000000;
	
	private int _imageX;
	private int _imageY;
	private int _checkBoxX;
	private int _checkBoxY;
	private int _textX;
	private int _textY;
	
	private int _frameNumber;
	
	private int _hMargin = 3;
	private int _vMargin = 3;
	
	private int _interLine;
	
	private Font _font;
	private GraphicFont _gFont;
	
    public CheckBoxItem(Sprite img, Sprite checkBox) {
        super(100);
        this._img = img;
        this._checkBox = checkBox;
    }
    
	public CheckBoxItem(String t,Sprite checkBox, int fontType, Font font, GraphicFont gFont) 
    {
        super(100);
        this._text = new String[]{t};
        this._checkBox = checkBox;
        this._font = font;
        this._gFont = gFont;
        this._fontType = fontType;
    }
    
    @Override
	public void draw(Graphics g) {
		// The caller's clip is saved and restored at the end, so clipping to this cell does not
		// affect later drawing.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
    	g.clipRect(this.getX(), this.getY(), this.getWidth(), this.getHeight());
    	if(_img != null)
    	{
    		_img.setFrame(_frameNumber);
    		_img.setPosition(this.getX()+_imageX, this.getY()+_imageY);
    		_img.paint(g);
    	}
		else
		{
			int tmpX = this.getX()+_textX;
			int tmpY = this.getY()+_textY;
			
			for(int i = 0; i<_text.length; i++)
			{
				// Java-Font oder Sprite-Font
				switch(_fontType) {
					case GameLogic.FONT_SYSTEM: {
						g.setColor(_fontColorActive);
						g.setFont(_font);
						// Masking with 0xd keeps the horizontal anchor bits (1, 4, 8) and OR-ing
						// 0x10 forces top alignment; anchor 3 becomes 0x11.
						g.drawString(_text[i].trim(), tmpX, tmpY, (this.getAnchorType() & 0xd) | 0x10);
					}
					break;
					case GameLogic.FONT_SPRITE:
						_gFont.drawString(g, _text[i].trim(), tmpX, tmpY, (this.getAnchorType() & 0xd) | 0x10);
					break;
				}
				tmpY += this.getFontHeight()+_interLine;
			}
		}
		
		// Frame 1 is drawn when the cell is active and frame 0 otherwise, so the active flag is
		// the checked state.
		_checkBox.setFrame(isActive() == true ? 1 : 0);
		_checkBox.setPosition(this.getX()+_checkBoxX, this.getY()+_checkBoxY);
		_checkBox.paint(g);
		g.setClip(clipX, clipY, clipW, clipH);
	}

	@Override
	public void think() {
		// nothing here
	}

	@Override
	public void onAction(int action) {
		// nothing here
	}
	
	@Override
	public void setAnchor(int newAnchor) {
		super.setAnchor(newAnchor);
        // Nur ein Bild vorhanden
        if(_img != null)
        {
            // Bild + Radiobutton ist breiter als die Komponente
            if(_img.getWidth()+_checkBox.getWidth() >= this.getWidth()-_hMargin*3)
            {
                // Untereinander, mittig
                _imageX = (this.getWidth()-_img.getWidth()) >> 1;
                _imageY = _vMargin;
                _checkBoxX = (this.getWidth()-_checkBox.getWidth()) >> 1;
                _checkBoxY = _img.getHeight()+_vMargin*2;
            }
            // Bild+Radiobutton nicht breiter als Komponente
            else
            {
                // Mittig
                _imageX = (this.getWidth()-_img.getWidth()-_checkBox.getWidth()-_hMargin) >> 1;
                _imageY = _vMargin;
                _checkBoxX = (this.getWidth()+_img.getWidth()-_checkBox.getWidth()+_hMargin) >> 1;
                _checkBoxY = _vMargin;
            }
        }
        else
        {
        	// The checkbox is right-aligned with a 3 px margin. Offsets are relative to the cell,
        	// as draw adds its position.
        	_checkBoxX = this.getWidth()-_checkBox.getWidth()-_hMargin;
        	_checkBoxY = _vMargin;
        	_textX = _hMargin;
        	_textY = _vMargin;
        }
        if((this.getAnchorType() & 1) == 0)
        {
        }
        if((this.getAnchorType() & 2) == 0)
        {
        }    
	}
	
	@Override
	public void setSize(int newWidth, int newHeight) {
		int oldWidth = this.getWidth();
		int oldHeight = this.getHeight();
		int minHeight = _checkBox.getHeight()+_vMargin*2;
		if(minHeight < newHeight)
		{
			super.setSize(newWidth, newHeight);
		}
		else
		{
			super.setSize(newWidth, minHeight);
		}
		if(_img == null)
		{
			String text = rollIntoString(_text);
			if(oldWidth != this.getWidth() || oldHeight > this.getHeight() || getTextWidth(text) >= this.getWidth()-_checkBox.getWidth()-_hMargin*2)
	        {
	            _text = wrapText(text, this.getWidth()-_checkBox.getWidth()-_hMargin*2);
	            int neededHeight = Math.max(minHeight,_text.length*(this.getFontHeight()+_interLine)+_vMargin*2);
	            if(this.getHeight() < neededHeight)
	            super.setSize(-1, neededHeight);
	        }
		}
		// Re-anchoring afterwards makes the offsets follow the new size.
		this.setAnchor(this.getAnchorType());
	}
	
	public void setColor(int color) {
		_fontColorActive = color;
	}
	
	/**
	 * An unknown font type measures as 0 wide, and getFontHeight below likewise returns 0.
	 */
	private int getTextWidth(String t) {
		int stringWidth = 0;
		switch(_fontType) {
			case GameLogic.FONT_SYSTEM:
				stringWidth = _font.stringWidth(t);
			break;
			case GameLogic.FONT_SPRITE:
				stringWidth = _gFont.getStringWidth(t);
			break;
		}
		return stringWidth;
	}
	
	private int getFontHeight() {
		int height = 0;
		switch(_fontType) {
			case GameLogic.FONT_SYSTEM:
				height = _font.getHeight();
			break;
			case GameLogic.FONT_SPRITE:
				height = _gFont.getHeight();
			break;
		}
		return height;
	}
	
	/**
	 * An unknown font type leaves the text as one unwrapped line.
	 */
	private String[] wrapText(String text, int len) {
		String[] result = new String[]{text};
		switch(_fontType) {
			case GameLogic.FONT_SYSTEM:
				result = Container.wrapText(text, len, _font);
			break;
			case GameLogic.FONT_SPRITE:
				result = Container.wrapText(text, len, _gFont);		
			break;
		}
		return result;
	}
	private String rollIntoString(String[] t) {
		StringBuffer buff = new StringBuffer("");
		for(int i = 0; i<t.length; i++)
		{
			buff.append(t[i]);
		}
		return buff.toString();
	}
	@Override
	public void replaceContent(Object content) {
		// content must be a String; setSize with -1 height keeps the width and rewraps, then
		// onContentChange can grow the row.
		_text = new String[]{(String)content};
		setSize(this.getWidth(),-1);
		onContentChange();
	}
	
	public String toString() {
		return rollIntoString(_text);
	}

	@Override
	public Object getObjects() {
		return _text;
	}

}
