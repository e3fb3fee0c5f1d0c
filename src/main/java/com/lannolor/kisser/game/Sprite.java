package com.lannolor.kisser.game;

import com.lannolor.kisser.j2me.Graphics;

/**
 * MIDP sprite on a GameImage: frames of frameWidth x frameHeight cut from the image left to
 * right, top to bottom, shown through a frame sequence. Transforms and pixel-level collision are
 * not supported.
 */
public class Sprite {
	int x;
	int y;
	int width;
	int height;
	GameImage sourceImage;
	private int columns;
	private int frameCount;
	/**
	 * null is the default sequence 0..frameCount-1.
	 */
	private int[] sequence;
	private int sequenceIndex;
	private boolean visible = true;
	private int refX;
	private int refY;
	private int collisionX;
	private int collisionY;
	private int collisionWidth;
	private int collisionHeight;

	public Sprite(GameImage image, int frameWidth, int frameHeight) {
		sourceImage = image;
		width = frameWidth;
		height = frameHeight;
		columns = image.width / frameWidth;
		frameCount = columns * (image.height / frameHeight);
		collisionWidth = frameWidth;
		collisionHeight = frameHeight;
	}

	public Sprite(Sprite s) {
		x = s.x;
		y = s.y;
		width = s.width;
		height = s.height;
		sourceImage = s.sourceImage;
		columns = s.columns;
		frameCount = s.frameCount;
		sequence = s.sequence;
		sequenceIndex = s.sequenceIndex;
		visible = s.visible;
		refX = s.refX;
		refY = s.refY;
		collisionX = s.collisionX;
		collisionY = s.collisionY;
		collisionWidth = s.collisionWidth;
		collisionHeight = s.collisionHeight;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Draws the current frame with its top-left at (x, y), only while visible.
	 */
	public void paint(Graphics g) {
		if (visible) {
			int frame = sequence == null ? sequenceIndex : sequence[sequenceIndex];
			sourceImage.drawRegion(g, (frame % columns) * width, (frame / columns) * height, width,
					height, 0, x, y, 20);
		}
	}

	/**
	 * The index is into the frame sequence, not a raw frame number.
	 */
	public void setFrame(int sequenceIndex) {
		this.sequenceIndex = sequenceIndex;
	}

	public int getFrame() {
		return sequenceIndex;
	}

	public int getFrameSequenceLength() {
		return sequence == null ? frameCount : sequence.length;
	}

	public void nextFrame() {
		sequenceIndex = (sequenceIndex + 1) % getFrameSequenceLength();
	}

	/**
	 * Starts the sequence at its first entry; null restores the default sequence.
	 */
	public void setFrameSequence(int[] sequence) {
		this.sequence = sequence;
		sequenceIndex = 0;
	}

	/**
	 * (x, y) is in frame coordinates.
	 */
	public void defineReferencePixel(int x, int y) {
		refX = x;
		refY = y;
	}

	/**
	 * Moves the sprite so that its reference pixel lies at (x, y).
	 */
	public void setRefPixelPosition(int x, int y) {
		this.x = x - refX;
		this.y = y - refY;
	}

	public int getRefPixelX() {
		return x + refX;
	}

	/**
	 * The rectangle is relative to the frame's top-left.
	 */
	public void defineCollisionRectangle(int x, int y, int width, int height) {
		collisionX = x;
		collisionY = y;
		collisionWidth = width;
		collisionHeight = height;
	}

	/**
	 * Whether the collision rectangles overlap; false if either sprite is hidden. pixelLevel is
	 * ignored.
	 */
	public boolean collidesWith(Sprite s, boolean pixelLevel) {
		if (!visible || !s.visible) {
			return false;
		}
		int left = x + collisionX;
		int top = y + collisionY;
		int otherLeft = s.x + s.collisionX;
		int otherTop = s.y + s.collisionY;
		return left < otherLeft + s.collisionWidth && otherLeft < left + collisionWidth
				&& top < otherTop + s.collisionHeight && otherTop < top + collisionHeight;
	}
}
