/*
 * Lays out, scrolls and draws a vertical list of Row objects, either one-line menu items or a
 * single text block, with an optional header and footer, a selection highlight and a scrollbar of
 * two arrow sprites and a thumb. setMenu and setText build the rows and hand them to setRows,
 * which runs reset, then setSize (row offsets, total height, whether a scrollbar is needed), then
 * setVAnchor, which ends in setPosition (absolute positions and scrollbar geometry). next, prev,
 * setSelected and the pointer handlers change the selection and _textOffset, the number of pixels
 * the content is scrolled up, and mirror it into transY as its negative. draw shifts every row up
 * by _textOffset and clips to the menu area. MIN_ROW_SPACE is static, so every instance shares it,
 * and setSize and setPosition rewrite it from global game state. Two static wrapText helpers split
 * text into lines for a fixed-width graphic font or a system font.
 */
package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Font;
import com.lannolor.kisser.j2me.Graphics;

import java.util.Enumeration;
import java.util.Vector;

public class Container {
	public static final int DEFAULT_INTERLINE = 1;
	/**
	 * Gap in pixels between rows, used in every height and position sum; setSize and setPosition
	 * set it to 4 or 15 from GameLogic state.
	 */
	public static int MIN_ROW_SPACE = 15;
	public static final int MIN_CELL_MARGIN = 3;
	//notification of actions to container
	public static final int ACTION_GAIN_FOCUS = 1;
	public static final int ACTION_LOSE_FOCUS = 2;
	public static final int ACTION_CLICKED = 3;
	
	public static final int MULTI_CHOICE = 1;
	public static final int SINGLE_CHOICE = 2;
	public static final int TEXT_MODE = 3;
	
	/**
	 * Extra width taken off the right of the touch area for text, on top of the scrollbar width.
	 */
	private static final int SCROLL_MARGIN = 8;
	
	private int _widthMaxText;
	private int _heightMaxText;

	private Row _header, _footer;
	private Row _rows[];
	/**
	 * One of MULTI_CHOICE, SINGLE_CHOICE or TEXT_MODE; in TEXT_MODE next and prev scroll by a line
	 * step instead of moving the selection.
	 */
	private int _mode;
	private int _x, _y;
	/**
	 * transY is set to -_textOffset after each scroll step and zeroed by reset.
	 */
	public int transX, transY;
	/**
	 * Top-left of the scrollable area, below the header and its title space.
	 */
	private int _menuX, _menuY;
	/**
	 * Added to the thumb's Y when drawing; zeroed by reset.
	 */
	private int _carryY;
	private int _width, _height;
	private int _menuWidth, _menuHeight;
	private int _titleSpace;
	private int _vAnchor;
	/**
	 * Top padding for rows when the content is shorter than the menu area, set by setVAnchor.
	 */
	private int _vMargin;
	
	private int _selectionColor = 0xffffff00;
	private int _activeTextColor = 0xff000000;
	private int _inactiveTextColor = 0xffc0c0c0;
	
	private int _currentSelected;
	
	private boolean _showFocus;
	private boolean _showScrollbar;
	private boolean _lastLineReached;
	
	//scrollbar
	private int _scrollbarHeight;
	private int _scrollbarY, _scrollbarX, _scrollbarWidth;
	/**
	 * Thumb position along the track while it is dragged, measured from the track start.
	 */
	private int _scrollOffsetY;
	/**
	 * Pixels the content is scrolled up; next, prev and dragging keep it between 0 and
	 * _totalHeight - _menuHeight.
	 */
	private int _textOffset;
	//vertical height which a scroll is capable of vertical scrolling.
	private int _scrollHeight;
	/**
	 * Sum of row heights plus one MIN_ROW_SPACE between rows; the trailing gap is subtracted in
	 * setSize.
	 */
	private int _totalHeight;
	
	public int scrollbarColor = 0xff00ff00;

	/**
	 * Drag state flags for pointer handling.
	 */
	private boolean _dragScroll;
	private boolean _dragText;
	
	private Sprite _arrowUp, _arrowDown;
	private int _arrowUpX, _arrowUpY;
	private int _arrowDownX, _arrowDownY;
	
	private int _lastX, _lastY;
	
	/**
	 * @param width width of the container
	 * @param height height of the container
	 */
	public Container(int width, int height) {
		_width = width;
		_height = height;
		transX = 0;
		transY = 0;
		_menuX = 0;
		_menuY = 0;
		_carryY = 0;
		_currentSelected = 0;
		_showFocus = true;
		_showScrollbar = false;
		_lastLineReached = false;
		scrollbarColor = 0xff00ff00;
		// Both arrows use the same sprite; draw picks frame 0 for up and frame 1 or 2 for down.
		_arrowUp = GameLogic.loadSprite(GameLogic.STRZ);
		_arrowDown = GameLogic.loadSprite(GameLogic.STRZ);
		// Leaves a 3 px gap plus one arrow width on the right for the scrollbar column.
		_menuWidth = _width - 3 - _arrowUp.getWidth();
		_menuHeight = _height;
	}
	
	public void reset() {
		transX = 0;
		transY = 0;
		_carryY = 0;
		_currentSelected = 0;
		// With no scrollbar all content is visible, so the last line counts as reached.
		_lastLineReached = (!_showScrollbar) ? true : false;
	}
	
	public void deinitialize() {
		_header = null;
		_footer = null;
		_rows = null;
		_arrowUp = null;
		_arrowDown = null;
		// Layout and drawing dereference the arrow sprites, so the container must not be laid out
		// or drawn after this.
		GameLogic.disposeImage(GameLogic.STRZ);
	}
	
	/**
	 * Anchor also used for cell. To set anchor.
	 */
	public void setMenu(String items[], String title,  int fontType,
			            Font sf,GraphicFont gf, int anchor) {
		// reset selected index
		_currentSelected = 0;
		
		// set the title with the default title anchor
		if (title != null) {
			setTitle(title, fontType, sf, gf, 65);
		}
		
		// get height of this font in order to scroll the content correctly.
		if (fontType == GameLogic.FONT_SYSTEM) {
			// Font height sets the TEXT_MODE scroll step in next and prev: font height plus
			// MIN_ROW_SPACE.
			_fontHeight = sf.getHeight();
		} else {
			_fontHeight = gf.getHeight();
		}
		
		// Each item becomes one row holding a single TextLabel cell, sized to the menu width.
		Row rows[] = new Row[items.length];
		TextLabel tl[] = new TextLabel[items.length];
		
		for (int i = 0; i < rows.length; i++) {
			tl[i] = new TextLabel(items[i], fontType, sf, gf, 100);
			tl[i].setAnchor(anchor);
			
			Cell cells[] = {tl[i]};
			rows[i] = new Row(_menuWidth, cells);
		}
		
		setRows(rows, SINGLE_CHOICE);
		
		// Tallest label height; an empty items array throws here at tl[0]. drawFocus later
		// overwrites this with the selected row's height.
		_heightMaxText = tl[0].getHeight();
		for (int i = 0; i < tl.length; i++) {
			if (_heightMaxText < tl[i].getHeight()) {
				_heightMaxText = tl[i].getHeight();
			}
		}
		
		// 10/13 of the screen width, e.g. 240 gives 184.
		_widthMaxText = GameLogic.width * 10 / 13;
	}
	
	private int _fontHeight;
	
	public void setText(String text, String title, int fontType, Font sf,
			            GraphicFont gf, int anchor) {
		// reset selected index
		_currentSelected = 0;
		
		if (title != null) {
			setTitle(title, fontType, sf, gf, 65);
		} else {
			// Clears any earlier title; setHeader also re-runs setSize.
			setHeader(null);
		}
		
		// get height of this font in order to scroll the content correctly.
		if (fontType == GameLogic.FONT_SYSTEM) {
			_fontHeight = sf.getHeight();
		} else {
			_fontHeight = gf.getHeight();
		}
		
		// The whole text is one label in one row, so scrolling moves _textOffset in steps rather
		// than changing the selection.
		TextLabel tl = new TextLabel(text, fontType, sf, gf, 100);
		tl.setAnchor(anchor);
		
		Row rows[] = new Row[1];
		Cell cells[] = {tl};
		rows[0] = new Row(_menuWidth, cells);
		
		setRows(rows, TEXT_MODE);
	}
	
	public void setRows(Row rows[], int mode) {
		_mode = mode;
		_rows = rows;
		
		// reset zeroes selection and scroll before the new rows are measured.
		reset();
		
		// set container to all of the rows.
		for(int i = 0; i < _rows.length; i++) {
			// Gives each row a back-reference to this container.
			_rows[i].container = this;
		}
		
		// Computes each row's relative Y, the total height and whether a scrollbar is shown.
		setSize(_width, _height);
		
		// hide the focus in case
		if (_mode == TEXT_MODE) {
			_showFocus = false;
		} else {
			_showFocus = true;
		}
		
		// vertically centered
		setVAnchor(2);

		// Reapplies the stored colors to the freshly built labels.
		setTextColors(_activeTextColor, _inactiveTextColor);
		
		// New content starts at the top with no drag in progress.
		_textOffset = 0;
		_dragScroll = _dragText = false;
		_scrollOffsetY = 0;
		_scrollHeight = _menuHeight - _arrowUp.getHeight() * 3;
	}
	
	public void setTitle(String title, int fontType, Font sf, GraphicFont gf, 
						 int anchor) {
		TextLabel tl = new TextLabel(title, fontType, sf, gf, 100);
		tl.setAnchor(anchor);
		
		Cell cells[] = {tl};
		// The header spans the full container width, not just the menu width.
		setHeader(new Row(_width, cells) );
	}
	
	public void setHeader(Row row){
		_header = row;
		setSize(_width, _height);//Reset heights of menu
	}
	
	public void setFooter(Row row){
		_footer = row;
		setSize(_width, _height);	//Reset heights of menu
	}
	
	public int getX() {
		return _x;
	}
	
	public int getY() {
		return _y;
	}
	
	public int getMenuX() {
		return _menuX;
	}
	
	public int getMenuY(){
		return _menuY;
	}
	
	public int getWidth() {
		return _width;
	}

	public int getHeight() {
		return _height;
	}
	
	public int getMenuWidth() {
		return _menuWidth;
	}
	
	public int getMenuHeight(){
		return _menuHeight;
	}
	
	public Row getHeader(){
		return _header;
	}
	
	public Row getFooter(){
		return _footer;
	}

	public Row getRowAt(int index) {
		return _rows[index];
	}
	
	public Row[] getRows() {
		return _rows;
	}
	
	public int getTitleSpace(){
		// Matches setSize and setPosition, which add _titleSpace only when a header exists.
		return ((_header == null) ? 0 : _titleSpace);
	}
	
	public int getSelectedIndex() {
		return _currentSelected;
	}
	
	public void setFocusVisible(boolean focus) {
		_showFocus = focus;
	}
	
	public void setVAnchor(int newVAnchor) {
		// Unknown anchor values return without any change. Example for center: menu height 200 and
		// total 120 give a margin of 40.
		switch(newVAnchor) {
			case 32: // bottom
				_vMargin = (_totalHeight <= _menuHeight)? (_menuHeight-_totalHeight) : 0;
			break;
			case 2: // vertical center
				if( _totalHeight > _menuHeight ){
					_vMargin = 0;
				} else {
					_vMargin = ( _menuHeight - _totalHeight ) >> 1;
				}
			break;
			case 16: // top
				_vMargin = 0;
			break;
			default:
				return;
		}
		_vAnchor = newVAnchor;
		//Recalculate positioning and frame based on new anchor.
		setPosition(_x, _y);
	}
	
	//change the size of the container management
	public void setSize(int newWidth, int newHeight) {		
		// A gap of 4 while the menu shows or is moving to the highscores substate and is not
		// heading to the main menu; 15 otherwise.
		if (GameLogic.currGameState == GameLogic.STATE_MENU && 
				(GameLogic.nextSubState != GameLogic.MENU_MAIN) && 
				((GameLogic.currSubState == GameLogic.MENU_HIGHSCORES) || 
				(GameLogic.nextSubState == GameLogic.MENU_HIGHSCORES))) {
			MIN_ROW_SPACE = 4;
		} else {
			MIN_ROW_SPACE = 15;
		}
		
		// Non-positive arguments keep the current size; setTitleSpace passes -1 to recompute only.
		if( newWidth > 0 ){
			_width = newWidth;
		}
		if( newHeight > 0 ){
			_height = newHeight;
		}
		//3 is the empty space between items and scrollbar
		_menuWidth = _width - 3 - _arrowDown.getWidth();
		_menuHeight = _height;
		_totalHeight = 0;
		
		int tmpH = 0;
		if( _header != null ){
			tmpH += _header.getHeight() + _titleSpace + MIN_ROW_SPACE;
		}
		if( _footer != null ){
			tmpH += _footer.getHeight() + MIN_ROW_SPACE;
		}
		// Example: height 300, header 20, title space 5, footer 20, gap 15 gives 300 - (20+5+15) -
		// (20+15) = 225.
		_menuHeight = _height - tmpH;
		
		int y = 0; //Calculate positions and container height
		if( _rows != null ){
			for (int i = 0; i < _rows.length; i++) {
				_rows[i].setRelativeY(y); //Row position relative to container
				y += _rows[i].getHeight() + MIN_ROW_SPACE;
				_totalHeight += _rows[i].getHeight() + MIN_ROW_SPACE;
			}
		}
		// Example: three rows of 20 with gap 15 give 3*35 - 15 = 75. With no rows the total ends
		// at -MIN_ROW_SPACE.
		_totalHeight -= MIN_ROW_SPACE;
		
		// A scrollbar is needed only when the content is taller than the menu area.
		_showScrollbar = ( _totalHeight > _menuHeight );
		_lastLineReached = (!_showScrollbar) ? true : false;
		
		setPosition(_x, _y);
	}
	
	//change the position of the container management
	public void setPosition(int x, int y) {
		if (GameLogic.currGameState == GameLogic.STATE_MENU && 
				(GameLogic.nextSubState != GameLogic.MENU_MAIN) && 
				((GameLogic.currSubState == GameLogic.MENU_HIGHSCORES) || 
				(GameLogic.nextSubState == GameLogic.MENU_HIGHSCORES))) {
			MIN_ROW_SPACE = 4;
		} else {
			MIN_ROW_SPACE = 15;
		}
		
		_x = x;
		_y = y;
		int tmpY = _y;
		//Recalculate the location of each entry
		if( _header != null ){
			_header.setPosition(_x, tmpY);
			tmpY += _header.getHeight() + _titleSpace + MIN_ROW_SPACE;
		}
		
		// With a scrollbar the list starts 3 px in; without one it is shifted by half the unused
		// arrow column.
		_menuX = _x + ((_showScrollbar)?3:(_arrowUp.getWidth()+3)/2) ;
		_menuY = tmpY;
		if( _rows != null ){
			for (int i = 0; i < _rows.length; i++) {
				// These are positions before scrolling; draw sets each row's position again,
				// shifted by _textOffset.
				_rows[i].setPosition(_menuX, _vMargin + tmpY );
				tmpY += _rows[i].getHeight() + MIN_ROW_SPACE;
			}
		}
		
		if( _footer != null ){
			// The footer sits on the container's bottom edge.
			_footer.setPosition(_x, _y + _height - _footer.getHeight());
		}

		if (_showScrollbar) {
			_arrowUp.setPosition(_x + _menuWidth + 6, _menuY);
			_arrowDown.setPosition(_x + _menuWidth + 6, _menuY + _menuHeight - _arrowDown.getHeight());
			_arrowUpX = _arrowUp.getX();
			_arrowUpY = _arrowUp.getY();
			_arrowDownX = _arrowDown.getX();
			_arrowDownY = _arrowDown.getY();
			// Track length between the bottom of the up arrow and the top of the down arrow.
			int h = _arrowDown.getY() - (_arrowUp.getY() + _arrowUp.getHeight());
			// Thumb height scales with the visible share, at least 10. Example: track 150, total
			// 450 gives 150*150/450 = 50.
			_scrollbarHeight = Math.max(10, h * h / _totalHeight);
			// Two thirds of the arrow width plus its parity; a 9 px arrow gives 6 + 1 = 7.
			_scrollbarWidth = (_arrowUp.getWidth() * 2 / 3) + (_arrowUp.getWidth() % 2);
			_scrollbarX = _arrowUp.getX() + (_arrowUp.getWidth() - _scrollbarWidth)/2;
			// Maps the offset onto the free track. Example: offset 150, track 150, thumb 50, total
			// 450, menu 150 gives 150*100/300 = 50. The divisor is positive because this branch
			// runs only when total exceeds menu height.
			_scrollbarY = Math.abs(_textOffset) * (h - _scrollbarHeight) / (_totalHeight - _menuHeight);
			_scrollbarY += _arrowUp.getY() + _arrowUp.getHeight();
		}
	}
	
	/**
	 * Set the selected index.
	 * @param index
	 */
	public void setSelected(int index) {
		// No-op for the current index and in TEXT_MODE, which has no selection.
		if ((index == _currentSelected) || (_mode == TEXT_MODE)) {
			return;
		}
		getRowAt(_currentSelected).onAction(ACTION_LOSE_FOCUS);
		// Steps one row at a time through next or prev so the scroll offset follows, e.g. from 2
		// to 5 is three next calls; the old row is told it lost focus first and the new row that
		// it gained focus last.
		for (int i = Math.abs(_currentSelected - index); i > 0; i--){
			if (_currentSelected > index) {
				prev();
			} else {
				next();
			}
		}
		getRowAt(_currentSelected).onAction(ACTION_GAIN_FOCUS);
	}
	
	public void setSelectionColor(int color) {
		_selectionColor = color;
	}

	public void setTitleSpace(int space){
		_titleSpace = space;
		// -1 keeps both dimensions and only recomputes heights and positions.
		setSize(-1, -1); //Update values
	}
	
	public void setLastLine() {
		// Jumps to the bottom once, e.g. total 450 and menu 150 give offset 300 and transY -300.
		if (!_lastLineReached) {
			_textOffset = _totalHeight - _menuHeight;
			_lastLineReached = true;
			transY = -_textOffset;
		}
	}

	public void next(){
		switch( _mode ){
			case TEXT_MODE:
				if( _showScrollbar ){
					// Example: font 12 and gap 15 give a 27 px step; total 450, menu 150, offset
					// 270: 180 > 177 so offset becomes 297; next time 153 > 177 fails, so offset
					// clamps to 300 and the last line is reached.
					if (_totalHeight - _textOffset > _menuHeight + _fontHeight + MIN_ROW_SPACE) {
						_textOffset += _fontHeight + MIN_ROW_SPACE;
					} else {
						_textOffset = _totalHeight - _menuHeight;
						_lastLineReached = true;
					}
				}
			break;
			default:
				// Selection stops at the last row, but the offset is still recomputed.
				if( _currentSelected < _rows.length - 1){
					_currentSelected++;
				}
				
				if( _showScrollbar ){
					int h = _rows[_currentSelected].getRelativeY();
					// Keeps the selected row centred: offset = row top minus half the free space
					// around the row, not below 0 near the top; rows near the end clamp to the
					// bottom offset.
					if (h - _textOffset > (_menuHeight - _rows[_currentSelected].getHeight()) >> 1) {
						if( (_totalHeight - h - _rows[_currentSelected].getHeight() - MIN_ROW_SPACE) > (_menuHeight - _rows[_currentSelected].getHeight()) >> 1) {
							_textOffset = h - ((_menuHeight - _rows[_currentSelected].getHeight()) >> 1);
						} else {
							_textOffset = _totalHeight - _menuHeight;
							_lastLineReached = true;
						}
					} else {
						_textOffset = Math.max(0, h - ((_menuHeight - _rows[_currentSelected].getHeight()) >> 1));
					}
				}
			break;
		}
		
		transY = -_textOffset;
	}
	
	public void prev(){
		switch (_mode) {
			case TEXT_MODE:
				if (_showScrollbar) {
					// Steps up by the same line step, clamping at 0; any upward move leaves the
					// last line.
					if (_textOffset >= _fontHeight + MIN_ROW_SPACE) {
						_textOffset -= _fontHeight + MIN_ROW_SPACE;
					} else {
						_textOffset = 0;
					}
					_lastLineReached = false;
				}
			break;
			default:
				if (_currentSelected > 0) {
					_currentSelected--;
				}
				
				if (_showScrollbar) {
					int h = _rows[_currentSelected].getRelativeY();
					// If the row is not inside the final screenful, centre it, or use 0 near the
					// top; otherwise pin the view to the bottom offset.
					if ((_totalHeight - h) > ((_menuHeight + _rows[_currentSelected].getHeight()) >> 1)) {
						if (h > (_menuHeight - _rows[_currentSelected].getHeight()) >> 1) {
							_textOffset = h - ((_menuHeight - _rows[_currentSelected].getHeight()) >> 1);
						} else {
							_textOffset = 0;
						}
						_lastLineReached = false;
					} else {
						_textOffset = _totalHeight - _menuHeight;
					}
				}
			break;
		}
		transY = -_textOffset;
	}
	
	public boolean isLastLineReached() {
		return _lastLineReached;
	}
	
	public void think() {
		if (_header != null){
			_header.think();
		}
		
		// Header, rows, then footer; _rows must already be set.
		for(int i = 0; i < _rows.length; i++) {
			_rows[i].think();
		}
		
		if (_footer != null) {
			_footer.think();
		}
	}

	public void drawFocus(Graphics g) {
		// The highlight has the selected row's height and sits at its scrolled position: menu top
		// + margin + relative Y - offset.
		_heightMaxText = _rows[getSelectedIndex()].getHeight();
		g.setColor(_selectionColor);
		g.fillRect(	_rows[getSelectedIndex()].getX(),
					_menuY + _vMargin + _rows[getSelectedIndex()].getRelativeY() - _textOffset, 
					_rows[getSelectedIndex()].getWidth(),
					_heightMaxText);
		g.drawRect(_rows[getSelectedIndex()].getX(), _menuY + _vMargin + _rows[getSelectedIndex()].getRelativeY() - _textOffset,
				   _rows[getSelectedIndex()].getWidth(), _heightMaxText);
	}
	
	public void draw(Graphics g) {
		if( _header != null ){
			g.setColor(0xff22d600);
			// The header band spans the whole screen width, drawn under the header row.
			g.fillRect(0, _header.getY(), GameLogic.width, _header.getHeight());
			g.setColor(0xff005300);
			g.drawRect(0, _header.getY(), GameLogic.width, _header.getHeight());
			_header.draw(g);
		}
		
		int tmpX = _x + 3 + ((_showScrollbar)?0:_arrowUp.getWidth()/2);
		// Rows are drawn starting above the menu top by the scroll offset; the clip hides what
		// lies outside.
		int tmpY = _menuY + _vMargin - _textOffset;

		//Save current clip settings
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		//Clip container
		g.setClip(_menuX, _menuY, _menuWidth + 1, _menuHeight + 1);
		
		if (_showFocus) {
			drawFocus(g);
		}
		
		int h = 0;
		//Draw each entry
		for(int i=0 ; i<_rows.length ; i++) {
			//allow the last line might be drawn is not completed.
			if (_rows[i].getHeight() + tmpY >= _menuY + _vMargin) {
				_rows[i].setPosition(tmpX, tmpY);
				_rows[i].draw(g);
			}
			tmpY += _rows[i].getHeight() + MIN_ROW_SPACE;
			h += _rows[i].getHeight() + MIN_ROW_SPACE;
		}
		
		//Restore clip settings
		g.setClip(clipX, clipY, clipW, clipH);
		
		if (_footer != null) {
			_footer.draw(g);
		}
		
		if (_showScrollbar) {
			_arrowUp.setFrame(0);
			_arrowUp.paint(g);
			
			// The down arrow shows frame 2 at the end of the content and frame 1 otherwise.
			_arrowDown.setFrame((_lastLineReached) ? 2 : 1);
			_arrowDown.paint(g);
			
			g.setColor(scrollbarColor);
			g.setStrokeStyle(1); // dotted
			// Dotted track line through the centre of the arrow column, from the up arrow to the
			// down arrow.
			g.drawLine(	_arrowUp.getX() + (_arrowUp.getWidth() / 2), _arrowUp.getY() + _arrowUp.getHeight(),
						_arrowUp.getX() + (_arrowUp.getWidth() / 2), _arrowDown.getY() );
			g.setStrokeStyle(0); // solid
			
			// The fill is 2 px smaller than the thumb's outline drawn next.
			g.fillRect(	_scrollbarX, _scrollbarY + _carryY,
						_scrollbarWidth - 2, _scrollbarHeight - 2);
			g.setColor(0xff000000);
			g.drawRect(	_scrollbarX, _scrollbarY + _carryY,
						_scrollbarWidth -1, _scrollbarHeight - 1);
		}
	}
	
	public void keyPressed(int key) {
		switch (key) {
			// Two key codes scroll back and two scroll forward; all other keys are ignored.
			case 9:
			case 85:
				prev();
			break;
			
			case 15:
			case 87:
				next();
			break;
		}
	}
	
	public void keyReleased(int key) {
		
	}
	
	public String getSelectedItemName() {
		// Text of the first cell of the selected row, through its toString.
		return getRowAt(_currentSelected).getCells()[0].toString();
	}
	
	public int getSelectionColor() {
		return _selectionColor;
	}
	
	public void replaceContentAt(int rowIndex, int cellIndex, Object newContent) {
		// Out-of-range row or cell indices are ignored without error.
		if (rowIndex < 0 || rowIndex >= getRows().length) {
			return;
		}
		
		Row row = getRowAt(rowIndex);
		if (cellIndex < 0 || cellIndex >= row.getCells().length) {
			return;
		}
		
		row.getCellAt(cellIndex).replaceContent(newContent);		
	}
	
	public void setActive(int rowIndex, boolean active) {
		// No bounds check; a bad index throws from the array access.
		getRowAt(rowIndex).setActive(active);
	}
	
	protected void pointerPressed(int x, int y) {
		// Inside the arrow column, taps on the up or down arrow move one step.
		if (_showScrollbar && x >= _arrowUpX && x <= _arrowUpX + _arrowUp.getWidth()) {
			if (y >= _arrowUpY && y <= _arrowUpY + _arrowUp.getHeight()) {
				prev();
			} else if (y >= _arrowDownY && y <= _arrowDownY + _arrowUp.getHeight()) {
				next();
			} else if (y >= _scrollOffsetY + _arrowUpY + _scrollbarHeight) {
			}
		} else if (x >= _x && x <= _x + _width - _scrollbarWidth - SCROLL_MARGIN && y >= _menuY + _vMargin && y <= _menuY + _menuHeight - _vMargin) {
			if (_mode != TEXT_MODE) {
				int index = getRowIndex(y);
				// ignore touches between rows
				if (index >= 0) {
					_currentSelected = index;
				}
			}
			_dragText = true;
		}
		// Kept so pointerDragged can measure how far the pointer moved.
		_lastX = x;
		_lastY = y;
	}
	
	protected void pointerReleased(int x, int y) {
		// Ends any thumb or text drag.
		_dragScroll = _dragText = false;
	}
	
	protected void pointerDragged(int x, int y) {
		if (_showScrollbar) {
			if (_dragScroll && x >= _arrowUpX && x <= _arrowUpX + _arrowUp.getWidth()
								&& y >= _arrowUpY + _arrowUp.getHeight() * 3/2
								&& y <= _arrowDownY - _arrowUp.getHeight()/2) {
				// Thumb position inside the track, measured from one and a half arrow heights
				// below the menu top.
				_scrollOffsetY = y - _menuY - _arrowUp.getHeight() * 3/2;
				// Scales the thumb position to the scroll range. Example: range 300, track 100,
				// position 50 gives offset 150.
				_textOffset = (_totalHeight - _menuHeight) * _scrollOffsetY / (_arrowDownY - _arrowUpY - (_arrowUp.getHeight() * 2));
			} else if (_dragText && x >= _x && x <= _x + _width - _scrollbarWidth - SCROLL_MARGIN
								 && y >= _menuY && y <= _menuY + _menuHeight) {
				// Content follows the finger: dragging down 10 px lowers the offset by 10, then it
				// is clamped to the scroll range.
				_textOffset -= (y - _lastY);
				if (_textOffset < 0) {
					_textOffset = 0;
					_lastLineReached = false;
				} else if (_textOffset >= _totalHeight - _menuHeight) {
					_textOffset = _totalHeight - _menuHeight;
					_lastLineReached = true;
				} else {
					_lastLineReached = false;
				}
			}
		} else {
			// Without a scrollbar a drag acts like repeated taps, so the selection follows the
			// finger.
			pointerPressed(x, y);
		}
		transY = -_textOffset;
		_lastX = x;
		_lastY = y;
	}
	
	public int getRowIndex(int y) {
		for (int i = 0; i < _rows.length; i++) {
			// Converts screen Y to content Y (y - menu top - margin + offset) and matches a row
			// band widened by half the gap on each side; the first match wins. Example: relative Y
			// 35, height 20, gap 15 accept content Y 28 to 62.
			if (_rows[i].getRelativeY() - (MIN_ROW_SPACE / 2) <= (y - (_menuY + _vMargin)) + _textOffset
			&& _rows[i].getRelativeY() + _rows[i].getHeight() + (MIN_ROW_SPACE / 2) >= (y - (_menuY + _vMargin)) + _textOffset) {
				return i;
			}
		}
		return -1;
	}

	public void setTextColors(int activeColor, int inactiveColor) {
		_activeTextColor = activeColor;
		_inactiveTextColor = inactiveColor;
		
		if (_rows == null) {
			return;
		}
		
		// loop again all cells to set the color.
		for (int i = 0; i < _rows.length; i++) {
			Cell cells[] = _rows[i].getCells();
			if (cells == null) {
				continue;
			}
			
			for (int j = 0; j < cells.length; j++) {
				// Only TextLabel cells are recolored: the active color as state 1 and the inactive
				// color as state 2.
				if (cells[j] instanceof TextLabel) {
					TextLabel tl = (TextLabel) cells[j];
					tl.setColor(activeColor, 1);
					tl.setColor(inactiveColor, 2);
				}
			}
		}
	}
	
	public static String[] wrapText(String text, int len, GraphicFont gf) {
		int letterWidth = gf.getWidth();
		
		//Maximum number of characters per line
		len /= (letterWidth + gf.spacing);
		
		String ret[];
		
		// Null gives no lines; a width narrower than one glyph returns the whole text as one line.
		if (text == null) {
			ret = new String[0];
		} else if (len <= 0) {
			ret = new String[1];
			ret[0] = text;
		} else if (text.length() <= len && text.indexOf('\n') == -1) {
			ret = new String[1];
			ret[0] = text;
		} else {
			char chars[] = text.toCharArray();
			Vector v = new Vector();
			StringBuffer line = new StringBuffer();
			StringBuffer word = new StringBuffer();

			// Characters build up a word until a space or newline, which stays in the word, so
			// lines keep their trailing separators.
			for (int i = 0; i < chars.length; i++) {
				word.append(chars[i]);
				if (chars[i] == ' ' || chars[i] == '\n') {
					// A word that does not fit on the current line flushes that line first.
					if (line.length() + word.length() > len) {
						v.addElement(line.toString());
						line.delete(0, line.length());
					}
					line.append(word);
					word.delete(0, word.length());
					// A newline ends the line, keeping the newline character at its end.
					if (chars[i] == '\n') {
						v.addElement(line.toString());
						line.delete(0, line.length());
					}
				} else if ((word.length()) > len) {
					if (line.length() > 0) {
						v.addElement(line.toString());
						line.delete(0, line.length());
					}
					char lastChar = word.charAt(word.length() - 1);
					word.deleteCharAt(word.length() - 1);
					v.addElement(word.toString());
					word.delete(0, word.length());
					word.append(lastChar);
				}
			}
			
			// The last word has no separator after it, so it is placed here with the same fit
			// check.
			if (word.length() > 0) {
				if (line.length() + word.length() > len) {
					v.addElement(line.toString());
					line.delete(0, line.length());
				}
				line.append(word);
			}
			
			if (line.length() > 0) {
				v.addElement(line.toString());
			}
			
			// Copies the collected lines into an array in order.
			ret = new String[v.size()];
			int c = 0;
			for (Enumeration e = v.elements(); e.hasMoreElements(); c++) {
				ret[c] = (String) e.nextElement();
			}
		}
		
		return ret;
	}
	
	public static String[] wrapText(String text, int len, Font sf) {
		String ret[];
		
		if (text == null) {
			ret = new String[0];
		} else if (len <= 0) {
			ret = new String[1];
			ret[0] = text;
		} else if (sf.stringWidth(text) <= len && text.indexOf('\n') < 0) {
			ret = new String[1];
			ret[0] = text;
		} else {
			char chars[] = text.toCharArray();
			Vector v = new Vector();
			StringBuffer line = new StringBuffer();
			StringBuffer word = new StringBuffer();

			for (int i = 0; i < chars.length; i++) {
				word.append(chars[i]);
				if (chars[i] == ' ' || chars[i] == '\n') {
					// Line and word widths are measured apart and added together.
					if (sf.stringWidth(line.toString()) + sf.stringWidth(word.toString()) > len) {
						v.addElement(line.toString());
						line.delete(0, line.length());
					}
					line.append(word);
					word.delete(0, word.length());
					if (chars[i] == '\n') {
						v.addElement(line.toString());
						line.delete(0, line.length());
					}
				} else if (sf.stringWidth(word.toString()) > len) {
					if (line.length() > 0) {
						v.addElement(line.toString());
						line.delete(0, line.length());
					}
					char lastChar = word.charAt(word.length() - 1);
					word.deleteCharAt(word.length() - 1);
					v.addElement(word.toString());
					word.delete(0, word.length());
					word.append(lastChar);
				}
			}
			
			if (word.length() > 0) {
				if (sf.stringWidth(line.toString()) + sf.stringWidth(word.toString()) > len) {
					v.addElement(line.toString());
					line.delete(0, line.length());
				}
				line.append(word);
			}
			
			if (line.length() > 0) {
				v.addElement(line.toString());
			}
			
			ret = new String[v.size()];
			int c = 0;
			for (Enumeration e = v.elements(); e.hasMoreElements(); c++) {
				ret[c] = (String) e.nextElement();
			}
		}
		
		return ret;
	}
}
