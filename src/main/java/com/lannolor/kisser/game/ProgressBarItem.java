/*
 * Shows loading progress in one of three modes picked by the constructor. Standard mode draws a
 * text line with animated dots above a bordered bar, which fills by percentage for PROGRESS_TYPE
 * and otherwise holds a block bouncing between the track ends. Graphic mode centres a loader
 * sprite, covers its unloaded right part with the fill colour and centres the text on it. Custom
 * mode draws a heart sprite with a red fill rising from below, a wave sprite on the fill top and a
 * mask sprite over them. update feeds _loadingProgress, which is volatile because init's dot
 * thread in standard mode reads it and stops once it reaches 100; deinitialize sets 100 to end
 * that thread.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Font;
import com.lannolor.kisser.j2me.Graphics;

public class ProgressBarItem implements Runnable
{
    public static final int STANDARD_MODE = 1;
    public static final int GRAPHIC_MODE = 2;
    public static final int CUSTOM_MODE = 3;
    /**
     * Also the "100% done" bound for _loadingProgress would be 100; this constant only selects the
     * filling bar in draw.
     */
    public static final int PROGRESS_TYPE = 3;
    public static final int WAIT_TYPE = 2;
    public static final int REFRESH_RATE = 333;
    /**
     * Pixels the bouncing block moves per think call; also divides the width to size that block.
     */
    private static final int WAIT_STEP = 6;

    private int				_fontColor = 0xFF000000;
    private int 			_borderColor = 0xFF000000;
    private int 			_fillColor = 0xFF17A9E7;
    private int	 			_fontType;
    public boolean			active;

    public int				x, y;
    public int	 			anchor;
    public int	 			width, height;
    public int				type;
    public int	 			mode;

    public Font 			font;
    public GraphicFont		gFont;
    private StringBuffer	_text;

    private int 			_strW, _dotsW, _singleDotW;
    private int 			_fontHeight, margin = 5;
    /**
     * Percent from 0 to 100, written by update and deinitialize and read by the dot thread.
     */
    private volatile int 	_loadingProgress;
    private int				_barSize;
    /**
     * _pos is the block centre measured as if x were the item's centre; _dir is +1 or -1.
     */
    private int				_pos, _dir;
    private int				_dotCount;
    private long			_time;

    private int				_loaderID;
    private int				_loaderFontID;
    private Sprite			_loader;

    private Sprite loaderWave;
    private Sprite loaderBasic;
    private Sprite loaderMask;

    private int				_offsetX;
    private int				_offsetY;

    public ProgressBarItem(int iWidth, int iHeight, String text, int iFontType, int iType)
    {
        width = iWidth;
        height = iHeight;
        setType(iType);
        mode = STANDARD_MODE;

        _text = new StringBuffer(text);
        setFont(iFontType);
        // Anchor 20 sets none of the bits setAnchor tests (1, 8, 2, 0x20), so both offsets start
        // at zero and x, y is the top-left corner.
        setAnchor(20);

        // Grows the item to fit the text plus the full "..." with a margin on each side, and two
        // font-heights with three margins for the text row and the bar row; e.g. margin 5, text
        // 60, dots 12, font 14 gives at least 82 by 43.
        if (iWidth < (_strW + _dotsW + (margin << 1)) || iHeight < ((margin * 3) + (_fontHeight * 2)))
            setSize(Math.max(iWidth, _strW + _dotsW + (margin << 1)),
                        Math.max(iHeight, (margin * 3) + (_fontHeight * 2)));

        // Uses the requested width, not the enlarged one; e.g. 120 gives a 20-pixel block.
        _barSize = iWidth / WAIT_STEP;
        _dir = +1;
    }

    public ProgressBarItem(int iWidth, int iHeight, String text, int iLoaderID, int iLoaderFontID, int iType)
    {
        width = iWidth;
        height = iHeight;
        setType(iType);
        mode = GRAPHIC_MODE;

        _text = new StringBuffer(text);
        // Marks the font as a sprite font so deinitialize releases gFont.
        _fontType = GameLogic.FONT_SPRITE;
        _loaderID = iLoaderID;
        _loaderFontID = iLoaderFontID;

        _loader = GameLogic.loadSprite(iLoaderID);
        gFont = new GraphicFont(iLoaderFontID, 0xFFFFFFFF, 0);
        setAnchor(20);

        // Ensures the loader sprite plus a margin on each side fits.
        if (iWidth < (_loader.getWidth() + (margin << 1)) || iHeight < (_loader.getHeight() + (margin << 1)))
            setSize(Math.max(iWidth, _loader.getWidth() + (margin << 1)),
                        Math.max(iHeight, _loader.getHeight() + (margin << 1)));

        _barSize = _loader.getWidth();
        _dir = +1;
    }

    public ProgressBarItem(String text, int iFontType, int iType)
    {
        // Starts from a fixed 100 by 100 box, grown below only if the text needs more.
        width = 100;
        height = 100;
        setType(iType);
        mode = CUSTOM_MODE;

        _text = new StringBuffer(text);
        setFont(iFontType);
        setAnchor(20);

        if (width < (_strW + _dotsW + (margin << 1)) || height < ((margin * 3) + (_fontHeight * 2)))
                setSize(Math.max(width, _strW + _dotsW + (margin << 1)),
                            Math.max(height, (margin * 3) + (_fontHeight * 2)));

        _barSize = width / WAIT_STEP;
        _dir = +1;

        // These three sprites are read only by the CUSTOM_MODE branch of draw.
        loaderWave = GameLogic.loadSprite(GameLogic.LOADERWAVE);
        loaderBasic = GameLogic.loadSprite(GameLogic.LOADERHEART);
        loaderMask = GameLogic.loadSprite(GameLogic.LOADERBG);
    }

    /**
     * Only STANDARD_MODE starts the dot-animation thread. It ends once _loadingProgress reaches
     * 100, which deinitialize also sets.
     */
    public void init()
    {
        _loadingProgress = 0;

        if (mode == STANDARD_MODE)
            new Thread(this).start();
    }

    public void keyPressed(int keyCode)
    {
    }

    public void keyReleased(int keyCode)
    {
    }

    public void pointerPressed(int x, int y)
    {
    }

    public void pointerReleased(int x, int y)
    {
    }

    public void pointerDragged(int x, int y)
    {
    }

    public void deinitialize()
    {
        _text = null;
        // Reaching 100 ends the loop in run, so the dot thread stops.
        _loadingProgress = 100;

        if (_fontType == GameLogic.FONT_SPRITE)
        {
            gFont.deinitialize();
            gFont = null;
        }
        else
            font = null;

        // Only graphic mode loaded _loader, so only it disposes that image.
        if (mode == GRAPHIC_MODE)
        {
            GameLogic.disposeImage(_loaderID);
            _loader = null;
        }
    }

    public void reset()
    {
        // Puts the block's left edge at the track's inner start; e.g. x 120, width 100, margin 5,
        // block 16 gives _pos 83.
        _pos = x - (width / 2) + margin + (_barSize / 2);
        _dir = +1;
    }

    private void setFont(int iFontType)
    {
        _fontType = iFontType;

        // Any type other than FONT_SYSTEM falls to the graphic font; _text must already be set,
        // since its width is measured here.
        if (_fontType == GameLogic.FONT_SYSTEM)
        {
            font = GameLogic.getSystemFont();
            _strW = font.stringWidth(_text.toString());
            // The widths of "..." and "." let draw reserve room for all three dots and place each
            // one.
            _dotsW = font.stringWidth("...");
            _singleDotW = font.stringWidth(".");
            _fontHeight = font.getHeight();
        }
        else
        {

            gFont = new GraphicFont(GameLogic.FONT,
                    						GameLogic.getDiacriticalFont(), 0xFFFFFFFF);
            _strW = gFont.getStringWidth(_text.toString());
            _dotsW = gFont.getStringWidth("...");
            _singleDotW = gFont.getStringWidth(".");
            _fontHeight = gFont.getHeight();
        }
    }

    public void setColors(int iFontColor, int iBorderColor, int iFillColor)
    {
        setColors(iBorderColor, iFillColor);
        _fontColor = iFontColor;
    }

    public void setColors(int iBorderColor, int iFillColor)
    {
        _borderColor = iBorderColor;
        _fillColor = iFillColor;
    }

    public void setSize(int iWidth, int iHeight)
    {
        width = iWidth;
        height = iHeight;

        // Anchor offsets and _pos depend on the size, so both are recomputed.
        setAnchor(anchor);
        setPosition(x, y);
    }

    public void setPosition(int iX, int iY)
    {
        x = iX;
        y = iY;

        _pos = x - (width / 2) + margin + (_barSize / 2);
    }

    public void setAnchor(int iAnchor)
    {
        _offsetX = 0;
        _offsetY = 0;

        // Bit 1 centres horizontally and bit 8 right-aligns; e.g. width 100, height 60, anchor 3
        // gives offsets -50 and -30.
        if ((iAnchor & 1) != 0)
            _offsetX = -(width >> 1);
        else if ((iAnchor & 8) != 0)
            _offsetX = -width;

        if ((iAnchor & 2) != 0)
            _offsetY = -(height >> 1);
        else if ((iAnchor & 0x20) != 0)
            _offsetY = -height;

        anchor = iAnchor;
    }

    public void setType(int iType)
    {
        type = iType;
    }

    public boolean update(int iAction, int iData, String iText, String[] iDescription, int iImage)
    {
        if (iText != null)
        {
            _text.delete(0, _text.length());
            _text = null;
            _text = new StringBuffer(iText);

            // Only standard mode re-measures the new text; the item's size is not recomputed.
            if (mode == STANDARD_MODE)
                setFont(_fontType);
        }

        _loadingProgress = iData;
        // Always returns false.
        return false;
    }

    public void think()
    {
        // The block stays 3 pixels inside the inner margins; e.g. x 120, width 100, margin 5 gives
        // left 78 and right 162.
        int right = (x + (width / 2)) - margin - 3;
        int left = (x - (width / 2)) + margin + 3;

        _pos += (_dir * WAIT_STEP);

        if (_dir > 0)
        {
            // Clamps and reverses at the end; e.g. block 16 at 150 moving +6 reaches 156, 164 >
            // 162, so _pos becomes 154 and _dir -1.
            if ((_pos + (_barSize / 2)) > right)
            {
                _pos = right - (_barSize / 2);
                _dir *= -1;
            }
        }
        else
        {
            if ((_pos - (_barSize / 2)) < left)
            {
                _pos = left + (_barSize / 2);
                _dir *= -1;
            }
        }
    }

    public void draw(Graphics g)
    {
        switch (mode)
        {
	        case STANDARD_MODE:
	        {
	            // Clears the whole screen to white before drawing.
	            g.setColor(0xFFFFFFFF);
	            g.fillRect(0, 0, GameLogic.width, GameLogic.height);
	
	            g.setFont(font);
	            g.setColor(_fontColor);
	
	            // Centres the text plus the full dots width, so the text does not shift as the dot
	            // count cycles 0 to 3.
	            int tmpX = (width - _strW - _dotsW) / 2;
	            drawString(g, _text.toString(), x + _offsetX + tmpX,
	                            y + _offsetY + margin, 20, _fontType);
	
	            tmpX += _strW;
	
	            for (int i = 0; i < _dotCount; i ++)
	                drawString(g, ".", x + _offsetX + tmpX + (_singleDotW * i),
	                                y + _offsetY + margin, 20, _fontType);
	
	            int tmpW = width - (margin << 1);
	            // The bar row starts one margin below the text line.
	            int tmpY = y + _offsetY + (margin << 1) + _fontHeight;
	
	            if (type == PROGRESS_TYPE)
	            {
	                g.setColor(_fillColor);
	                // Fill sits 2 pixels inside the border; e.g. tmpW 90 at 50% gives 43 pixels.
	                g.fillRect(x + _offsetX + margin + 2, tmpY + 2,
	                                ((tmpW - 4) * _loadingProgress / 100), _fontHeight - 4);
	            }
	            else
	            {
	                g.setColor(_fillColor);
	                // _pos is measured as if x were the centre; the track's centre is x + _offsetX +
	                // width / 2, which is x itself for a centred anchor.
	                g.fillRect(_pos - (_barSize / 2) + _offsetX + (width / 2), tmpY + 2, _barSize, _fontHeight - 4);
	            }
	
	            g.setColor(_borderColor);
	            g.drawRect(x + _offsetX + margin, tmpY, tmpW, _fontHeight);
	            break;
    		}
	
	        case GRAPHIC_MODE:
	        {
	            // Centres the loader sprite inside the item box.
	            int xl = (width - _loader.getWidth()) >> 1;
	            int yl = (height - _loader.getHeight()) >> 1;
	
	            _loader.setPosition(x + _offsetX + xl, y + _offsetY + yl);
	            _loader.paint(g);
	
	            g.setColor(_borderColor);
	
	            g.drawRect(x + _offsetX + xl - 1, y + _offsetY + yl - 1,
	                        _loader.getWidth() + 1, _loader.getHeight() + 1);
	
	            // The fill covers the right part not yet loaded; e.g. width 80 at 25% leaves 20
	            // pixels shown and fills the other 60.
	            int visible = (_loadingProgress * _loader.getWidth()) / 100;
	
	            g.setColor(_fillColor);
	
	            g.fillRect(x + _offsetX + xl + visible, y + _offsetY + yl,
	                        	_loader.getWidth() - visible, _loader.getHeight());
	
	            drawString(g, _text.toString(), _loader.getX() + (_loader.getWidth() >> 1),
	                        _loader.getY() + (_loader.getHeight() >> 1), 3, 2);
	            break;
	        }
	
	        case CUSTOM_MODE:
	        {
	        	int max = 97;
	        	
	        	// e.g. 50% gives 48 of 97 pixels.
	        	int visible = (_loadingProgress * max) / 100;

	        	int loadWidth = loaderBasic.getWidth();
	        	int loadHeight = loaderBasic.getHeight();

	        	int loadX = GameLogic.halfWidth - (loaderBasic.getWidth() / 2);
	        	// Net vertical shift is +6 + 30 + (97 - visible) - 15, so the fill top goes from
	        	// 118 pixels below the centred heart top at 0% to 21 at 100%.
	        	int loadY = GameLogic.halfHeight - (loaderBasic.getHeight() / 2) + 6;

	        	loaderBasic.setPosition(loadX, loadY);
	        	loaderBasic.paint(g);

	        	g.setColor(255, 0, 8);
	        	loadY += 30;
	        	
	        	// fill level rises as progress grows
	        	loadY += max - visible;
	        	
	        	loadY -= 15;
	        	
	        	g.fillRect(loadX, loadY, loadWidth, loadHeight);

	        	// The wave is centred on the heart and sits on the fill's top edge; nextFrame
	        	// advances its animation on each draw.
	        	loaderWave.setPosition((loaderBasic.getWidth() / 2) + loadX - (loaderWave.getWidth() / 2), loadY - loaderWave.getHeight());

				loaderWave.nextFrame();
				loaderWave.paint(g);

				// Painted last, so the centred mask covers everything drawn before it.
				loaderMask.setPosition(((GameLogic.width - loaderMask.getWidth()) / 2), 
										((GameLogic.height- loaderMask.getHeight()) / 2));
				loaderMask.paint(g);

	        	break;
	        }
        }
    }

    public void drawString(Graphics g, String text, int x, int y, int anchor, int fontType)
    {
        // The system font path draws 3 pixels lower; any other font type draws nothing.
        if (fontType == GameLogic.FONT_SPRITE)
            gFont.drawString(g, text, x, y, anchor);
        else if (fontType == GameLogic.FONT_SYSTEM)
        {
            g.setFont(font);
            g.drawString(text, x, y + 3, anchor);
        }
    }

    public void run()
    {
        long timer;

        // Busy-polls the clock; each time more than REFRESH_RATE ms pass, the dot count steps
        // through 0 to 3. _time starts at 0, so the first check passes at once.
        while (_loadingProgress < 100)
        {
            timer = System.currentTimeMillis() - _time;

            if (timer > REFRESH_RATE)
            {
                _dotCount ++;
                _dotCount %= 4;

                _time = System.currentTimeMillis();
            }
        }
    }
}
