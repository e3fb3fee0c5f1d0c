package com.lannolor.kisser.j2me;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * MIDP graphics on an Android canvas. Translation is the canvas matrix; the clip is kept here as
 * well, in untranslated coordinates, for the clip getters.
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int TOP = 16;
	private static final int RIGHT = 8;
	private static final int BOTTOM = 32;
	private static final int BASELINE = 64;

	/**
	 * Only MainView's unused own-buffering branch draws with it; null draws plainly.
	 */
	public static Paint paint;

	/**
	 * A dot on every other pixel: zero-length dashes drawn as square caps.
	 */
	private static final DashPathEffect DOTTED = new DashPathEffect(new float[] {0, 2}, 0);

	private final Canvas canvas;
	/**
	 * Save count of the unclipped, untranslated canvas; setClip goes back to it.
	 */
	private final int baseSave;
	private final Paint fill = new Paint();
	private final Paint stroke = new Paint();
	private final Rect src = new Rect();
	private final Rect dst = new Rect();
	private int color = 0xFF000000;
	private Font font = Font.getDefaultFont();
	private int translateX, translateY;
	private int clipX, clipY, clipWidth, clipHeight;

	private Graphics(Canvas canvas) {
		this.canvas = canvas;
		baseSave = canvas.save();
		clipWidth = canvas.getWidth();
		clipHeight = canvas.getHeight();
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeWidth(1);
		stroke.setStrokeCap(Paint.Cap.SQUARE);
		setColor(color);
	}

	/**
	 * A fresh Graphics for the canvas of this frame: black, default font, no translation, the
	 * whole canvas as clip.
	 */
	public static Graphics getGraphics(Canvas c) {
		return new Graphics(c);
	}

	/**
	 * The top byte is ignored; the colour is always opaque (MIDP).
	 */
	public void setColor(int rgb) {
		color = 0xFF000000 | rgb;
		fill.setColor(color);
		stroke.setColor(color);
	}

	public void setColor(int red, int green, int blue) {
		setColor((red << 16) | (green << 8) | blue);
	}

	/**
	 * 0 is SOLID, 1 is DOTTED.
	 */
	public void setStrokeStyle(int style) {
		stroke.setPathEffect(style == 1 ? DOTTED : null);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void fillRect(int x, int y, int width, int height) {
		canvas.drawRect(x, y, x + width, y + height, fill);
	}

	/**
	 * The outline covers width + 1 by height + 1 pixels (MIDP).
	 */
	public void drawRect(int x, int y, int width, int height) {
		canvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, stroke);
	}

	/**
	 * Both end points are drawn.
	 */
	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, stroke);
	}

	/**
	 * Anchor 0 means TOP | LEFT (MIDP).
	 */
	public void drawString(String str, int x, int y, int anchor) {
		Paint p = font.paint;
		p.setColor(color);
		if ((anchor & HCENTER) != 0) {
			x -= font.stringWidth(str) / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= font.stringWidth(str);
		}
		if ((anchor & BOTTOM) != 0) {
			y -= font.getHeight() - font.getBaselinePosition();
		} else if ((anchor & BASELINE) == 0) {
			y += font.getBaselinePosition();
		}
		canvas.drawText(str, x, y, p);
	}

	public void drawChar(char character, int x, int y, int anchor) {
		drawString(String.valueOf(character), x, y, anchor);
	}

	/**
	 * Replaces the clip. The canvas cannot widen a clip, so it goes back to its unclipped state
	 * and the translation is applied again.
	 */
	public void setClip(int x, int y, int width, int height) {
		canvas.restoreToCount(baseSave);
		canvas.save();
		canvas.translate(translateX, translateY);
		canvas.clipRect(x, y, x + width, y + height);
		clipX = x + translateX;
		clipY = y + translateY;
		clipWidth = width;
		clipHeight = height;
	}

	/**
	 * Intersects the clip with the rectangle.
	 */
	public void clipRect(int x, int y, int width, int height) {
		canvas.clipRect(x, y, x + width, y + height);
		int left = Math.max(clipX, x + translateX);
		int top = Math.max(clipY, y + translateY);
		int right = Math.min(clipX + clipWidth, x + translateX + width);
		int bottom = Math.min(clipY + clipHeight, y + translateY + height);
		clipX = left;
		clipY = top;
		clipWidth = Math.max(0, right - left);
		clipHeight = Math.max(0, bottom - top);
	}

	public int getClipX() {
		return clipX - translateX;
	}

	public int getClipY() {
		return clipY - translateY;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	/**
	 * Cumulative (MIDP).
	 */
	public void translate(int x, int y) {
		canvas.translate(x, y);
		translateX += x;
		translateY += y;
	}

	public int getTranslateX() {
		return translateX;
	}

	public int getTranslateY() {
		return translateY;
	}

	/**
	 * The game only draws regions untransformed (0) at their top-left (TOP | LEFT), so transform
	 * and anchor are taken as those.
	 */
	public void drawRegion(Image src, int x_src, int y_src, int width, int height, int transform,
			int x_dest, int y_dest, int anchor) {
		this.src.set(x_src, y_src, x_src + width, y_src + height);
		dst.set(x_dest, y_dest, x_dest + width, y_dest + height);
		canvas.drawBitmap(src.bitmap, this.src, dst, null);
	}

	/**
	 * Draws the whole image with its top-left at (x, y), turned by angle degrees clockwise about
	 * its centre.
	 */
	public void drawRot(Image img, int x, int y, int angle) {
		canvas.save();
		canvas.rotate(angle, x + img.getWidth() / 2f, y + img.getHeight() / 2f);
		canvas.drawBitmap(img.bitmap, x, y, null);
		canvas.restore();
	}
}
