package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Graphics;

/**
 * Fixed-width bitmap font: frames of _font follow character codes starting at the space character.
 */
public class GraphicFont {
    private int _fontID;
    private int _diacriticalFontID;
    private Sprite _font;
    private Sprite _diacriticalFont;
    
    public int spacing;
    
    private int _fontHeight;
    private int _fontWidth; // maybe better: dynamic char width?
    
    public GraphicFont(int fontID, int diacriticalFontID, int spacing) {
        _fontID = fontID;
        _diacriticalFontID = diacriticalFontID;
        _font = GameLogic.loadSprite(_fontID);
        if (diacriticalFontID >= 0) 
        	_diacriticalFont = GameLogic.loadSprite(_diacriticalFontID);
        this.spacing = spacing;
        
        _fontHeight = _font.getHeight();
        // Width and advance add spacing to the frame width. With 8 px frames and spacing 1, each
        // char takes 9 px and "ABC" is 27 px.
        _fontWidth = _font.getWidth();
    }
    
    public void deinitialize() {
        GameLogic.disposeImage(_fontID);
        if (_diacriticalFontID >=0)
        {
        	GameLogic.disposeImage(_diacriticalFontID);
        	_diacriticalFont = null;
        }
        _font = null;
    }
    
    public int getStringWidth(String txt) {
        return getCharsWidth(txt.toCharArray(), 0, txt.length());
    }
    
    public int getCharsWidth(char[] txt, int start, int endPos) {
        // Only the count of characters matters; txt itself is not read.
        return (endPos - start) * (_fontWidth + spacing); 
    }

    public int getWidth() {
        return _fontWidth;
    }
    
    public int getHeight() {
        return _fontHeight;
    }

    public void drawString(Graphics g, String text, int x, int y, int hAnchor) {
        int stringWidth = getStringWidth(text);
        
        // Anchor-Handling: default origin is at the top left
        if ((hAnchor & 0x10) == 0)
        {
            // check if we have to change vertical origin
            if((hAnchor & 2) != 0)
            {   
                y = y - (_fontHeight >> 1);
            }
            else if((hAnchor & 0x40) != 0)
            {
                y = y - _fontHeight;
            }
        }
        // Left (4) leaves x as is. Horizontal centre (1) shifts by half the string width, and
        // right (8) by the whole width.
        if ((hAnchor & 4) == 0)
        {
            // check if we have to change horizontal origin
            if((hAnchor & 1) != 0)
            {
                x = x - (stringWidth >> 1);
            }
            else if ((hAnchor & 8) != 0)
            {
                x = x - stringWidth;
            }
        }
       
        // drawing char by char        
        for (int i = 0; i < text.length(); i++) {
            int glyph = text.charAt(i);
            // check if we only have lowercase chars
            if (glyph >= 'a' && glyph <= 'z') 
            {
                // Lowercase is folded to uppercase, since the font has only ' ' to 'Z'.
                glyph -= 0x20;
            }            
            // check which font-character is needed and which font to use
            Sprite tmpFont;
            if (glyph >= ' ' && glyph <= 'Z') 
            {
                // Frame index is code minus 32, so 'A' (65) uses frame 33.
                glyph -= 0x20;
                tmpFont = _font;
            }
            else
            {
            	// check for diacritical/special characters
                glyph = GameLogic.getDiacriticalMarkIndex(glyph);
                // use replacement character if no corresponding font-character found, or no
                // diacritical font was given
                if (glyph < 0 || _diacriticalFont == null)
                {
                    glyph = 0x0A;
                    tmpFont = _font;
                }
                else
                {
                    tmpFont = _diacriticalFont;
                }
            }
            // paranoid attitude against bad indexes
            if (glyph < 0 || glyph >= tmpFont.getFrameSequenceLength()) 
            {
                tmpFont = _font;
                glyph = 0x0A;   
            }                    
            // draw char
            tmpFont.setFrame(glyph);
            tmpFont.setPosition(x, y);
            tmpFont.paint(g);
            
            // advance in drawing position
            x += _fontWidth + spacing;
        }
   }
}
