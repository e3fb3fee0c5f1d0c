/*
 * Text cell that wraps its string to the cell width and draws it with either a system or a graphic
 * font. setSize re-wraps when needed, grows the height to fit the lines, recomputes margins
 * through setAnchor and refreshes textWidth and textHeight. draw places the line block using those
 * margins and steps down one font height plus _interLine per line. replaceContent swaps the text
 * and reruns setSize.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Font;
import com.lannolor.kisser.j2me.Graphics;

public class TextLabel extends Cell
{
    public static final int FONT_COLOR_ACTIVE			= 0x01;
    public static final int FONT_COLOR_INACTIVE			= 0x02;

    public int 		_fontColorActive		= 0xFF000000;
    private int 	_fontColorInactive		= 0xFFC0C0C0;

    private String[] 		_text;
    private int 			_textX, _textY;
    private int				_fontType;
    private int				_hMargin, _vMargin;
    private int				_interLine;

    public int textWidth;
    public int textHeight;

    private GraphicFont 	_gFont;
    private Font 			_font;

    public TextLabel(String text, int iFontType, Font iFont, GraphicFont iGFont, int iPercentageWidth)
    {
        super(iPercentageWidth);

        _text = new String[] { text };
        _fontType = iFontType;

        // Only the font matching the type is kept; the other stays null.
        switch (_fontType)
        {
	    	case GameLogic.FONT_SYSTEM:
	    	{
	            _font = iFont;
	    	}
	    	break;
	
	        case GameLogic.FONT_SPRITE:
	        {
	            _gFont = iGFont;
	        }
        	break;
        }

        _textX = 0;
        _textY = 0;
        _interLine = 1;
    }

    public void draw(Graphics g)
    {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();

        g.clipRect(getX(), getY(), getWidth(), getHeight());

        int tmpX = (getX() + _hMargin + _textX);
        int tmpY = (getY() + _vMargin + _textY);
        
        g.setFont(_font);

        for (int i = 0; i < _text.length; i ++)
        {
            switch (_fontType)
            {

                case GameLogic.FONT_SYSTEM:
                {
                    if (isActive())
                        g.setColor(_fontColorActive);
                    else
                        g.setColor(_fontColorInactive);

                    // The mask keeps bits 1, 4 and 8 and forces 0x10, so horizontal alignment
                    // passes through while vertical placement comes only from _vMargin.
                    g.drawString(_text[i].trim(), tmpX, tmpY,
                                		(getAnchorType() & 0xd) | 0x10);
                }
                break;

                case GameLogic.FONT_SPRITE:
                {
                    // Graphic-font text ignores the active and inactive colours.
                    _gFont.drawString(g, _text[i].trim(), tmpX, tmpY,
                                				(getAnchorType() & 0xd) | 0x10);
                }
                break;
            }

            tmpY += getFontHeight() + _interLine;
        }

        g.setClip(clipX, clipY, clipW, clipH);
    }

    public void setAnchor(int newAnchor)
    {
        super.setAnchor(newAnchor);

        // Default margin is 3; for a centred anchor _hMargin becomes the middle x, and for a right
        // anchor the right edge minus 3.
        _vMargin = 3;
        _hMargin = 3;

        if ((getAnchorType() & 1) != 0)
            _hMargin = (getWidth() >> 1);
        else if ((getAnchorType() & 8) != 0)
            _hMargin = (getWidth() - 3);

        if ((getAnchorType() & 2) != 0)
            _vMargin = (getHeight() - (_text.length * (getFontHeight() + _interLine))) >> 1;
        else if ((getAnchorType() & 0x20) != 0)
            _vMargin = (getHeight() - 3 - (_text.length * (getFontHeight() + _interLine)));
    }

    public void setSize(int newWidth, int newHeight)
    {
        int oldWidth = getWidth();
        int oldHeight = getHeight();

        super.setSize(newWidth, newHeight);
        // Lines are joined without a separator before re-wrapping.
        String text = rollIntoString(_text);

        // Re-wraps when the width changed, the height shrank, or the joined text is at least as
        // wide as the cell.
        if (oldWidth != getWidth() || oldHeight > getHeight()
        	|| getTextWidth(text) >= getWidth())
        {
            _text = wrapText(text, getWidth());

            if (getHeight() < (_text.length * (getFontHeight() + _interLine)))
                super.setSize(-1, _text.length * (getFontHeight() + _interLine) + 6);
        }

        // Margins depend on the final size and line count, so they are recomputed after wrapping.
        setAnchor(getAnchorType());

        // textWidth is the widest line; textHeight counts every line with its interline.
        textWidth =  getTextWidth(_text[0]);

        for (int i = 1; i < _text.length; i ++)
        {
            if (textWidth < getTextWidth(_text[i]))
                textWidth = getTextWidth(_text[i]);
        }

        textHeight = (getFontHeight() + _interLine) * _text.length;
    }

    public void think()
    {
    }

    public void onAction(int iAction)
    {
    }

    public void setColor(int color, int index)
    {
        // An unknown index changes nothing.
        switch (index)
        {
            case FONT_COLOR_ACTIVE:
            {
                _fontColorActive = color;
            }
            break;

            case FONT_COLOR_INACTIVE:
            {
                _fontColorInactive = color;
            }
            break;
        }
    }

    public String[] getTexts()
    {
        return _text;
    }

    private int getTextWidth(String t)
    {
        int stringWidth = 0;

        // Returns 0 for any other font type, as getFontHeight does.
        switch (_fontType)
        {
            case GameLogic.FONT_SYSTEM:
            {
                stringWidth = _font.stringWidth(t);
            }
            break;

            case GameLogic.FONT_SPRITE:
            {
                stringWidth = _gFont.getStringWidth(t);
            }
            break;
        }

        return stringWidth;
    }

    private int getFontHeight()
    {
        int height = 0;

        switch (_fontType)
        {
            case GameLogic.FONT_SYSTEM:
            {
                height = _font.getHeight();
            }
            break;

            case GameLogic.FONT_SPRITE:
            {
                height = _gFont.getHeight();
            }
            break;
        }

        return height;
    }

    private String[] wrapText(String text, int len)
    {
        String[] tmpString = new String[] { text };

        // Other font types keep the text as one unwrapped line.
        switch (_fontType)
        {
            case GameLogic.FONT_SYSTEM:
            {
                tmpString = Container.wrapText(text, len, _font);
            }
            break;

            case GameLogic.FONT_SPRITE:
            {
                tmpString = Container.wrapText(text, len, _gFont);
            }
            break;
        }

        return tmpString;
    }

    private String rollIntoString(String[] t)
    {
        StringBuffer buff = new StringBuffer("");

        for (int i = 0; i < t.length; i ++)
            buff.append(t[i]);

        return buff.toString();
    }

    public void replaceContent(Object content)
    {
        // Content must be a String; otherwise the cast throws.
        _text = new String[] { (String) content };

        // With the width unchanged, wrapping runs when the new text is at least as wide as the
        // cell or the height shrank.
        setSize(getWidth(), -1);

        onContentChange();
    }

    public String toString()
    {
        return rollIntoString(_text);
    }

    public Object getObjects()
    {
        return _text;
    }
}
