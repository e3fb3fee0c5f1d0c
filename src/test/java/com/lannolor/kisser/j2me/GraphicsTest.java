/*
 * Checks the j2me-style Graphics over an Android Canvas. A colour without alpha comes out opaque,
 * and an outline spans width plus one. setClip replaces the clip while clipRect intersects it, and
 * text anchors place the ink on the anchored side. Each test starts from an empty 100x100 bitmap
 * with white set; inkBox measures the drawn pixels and clears the bitmap for the next check.
 */
package com.lannolor.kisser.j2me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GraphicsTest {
	private static final int WHITE = 0xFFFFFFFF;
	private Bitmap bitmap;
	private Graphics g;

	@Before
	public void setUp() {
		bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		g = Graphics.getGraphics(new android.graphics.Canvas(bitmap));
		g.setColor(0xFFFFFF);
	}

	@Test
	public void colourWithoutAlphaIsOpaque() {
		g.setColor(0x004600);
		g.fillRect(0, 0, 1, 1);
		assertEquals(0xFF004600, bitmap.getPixel(0, 0));
	}

	@Test
	public void rectOutlineCoversWidthPlusOne() {
		// A 4x4 outline at (10, 10) reaches pixel 14 on both axes but not 15, and leaves the
		// inside at (12, 12) empty.
		g.drawRect(10, 10, 4, 4);
		assertEquals(WHITE, bitmap.getPixel(10, 10));
		assertEquals(WHITE, bitmap.getPixel(14, 14));
		assertEquals(0, bitmap.getPixel(12, 12));
		assertEquals(0, bitmap.getPixel(15, 15));
	}

	@Test
	public void setClipReplacesAndClipRectIntersects() {
		g.setClip(0, 0, 10, 10);
		// The intersection of (0, 0, 10, 10) and (5, 5, 10, 10) is (5, 5, 5, 5), so the fill
		// covers pixels 5 to 9 only.
		g.clipRect(5, 5, 10, 10);
		assertEquals(5, g.getClipX());
		assertEquals(5, g.getClipWidth());
		g.fillRect(0, 0, 100, 100);
		assertEquals(0, bitmap.getPixel(4, 4));
		assertEquals(WHITE, bitmap.getPixel(5, 5));
		assertEquals(0, bitmap.getPixel(10, 10));

		// setClip discards the earlier clip: the area 20 to 29 is filled even though it lies
		// outside the previous clip.
		g.setClip(20, 20, 10, 10);
		g.fillRect(0, 0, 100, 100);
		assertEquals(WHITE, bitmap.getPixel(25, 25));
		assertEquals(0, bitmap.getPixel(19, 19));
		assertEquals(0, bitmap.getPixel(30, 30));
	}

	@Test
	public void stringAnchors() {
		assertEquals(17, Graphics.HCENTER | Graphics.TOP);
		Font font = Font.getDefaultFont();
		int h = font.getHeight();
		int w = font.stringWidth("W");

		// 0 means TOP | LEFT
		g.drawString("W", 20, 20, 0);
		int[] box = inkBox();
		// Box bounds are inclusive, so the right and bottom edges must be strictly below x plus
		// width and y plus height; the glyph may sit inside its cell with margins.
		assertTrue(box[0] >= 20 && box[2] < 20 + w && box[1] >= 20 && box[3] < 20 + h);

		// TOP | RIGHT
		g.drawString("W", 80, 20, 24);
		box = inkBox();
		assertTrue(box[0] >= 80 - w && box[2] < 80 && box[1] >= 20 && box[3] < 20 + h);

		// HCENTER | BOTTOM
		g.drawString("W", 50, 80, 33);
		box = inkBox();
		// The centre case allows one pixel of rounding between the ink's midpoint and x.
		assertTrue(Math.abs((box[0] + box[2]) / 2 - 50) <= 1 && box[1] >= 80 - h && box[3] < 80);
	}

	/**
	 * Bounds (left, top, right, bottom, inclusive) of the drawn pixels, then clears the bitmap.
	 */
	private int[] inkBox() {
		// Starts inverted (minimum 100, maximum -1) so that the first drawn pixel sets all four
		// bounds; if nothing is drawn, the box stays inverted and the anchor checks fail.
		int[] box = {100, 100, -1, -1};
		for (int y = 0; y < 100; y++) {
			for (int x = 0; x < 100; x++) {
				if (bitmap.getPixel(x, y) != 0) {
					box[0] = Math.min(box[0], x);
					box[1] = Math.min(box[1], y);
					box[2] = Math.max(box[2], x);
					box[3] = Math.max(box[3], y);
				}
			}
		}
		bitmap.eraseColor(0);
		return box;
	}
}
