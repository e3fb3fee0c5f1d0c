/*
 * Checks Sprite's frames, frame sequences, visibility, collisions and reference pixel. It paints a
 * tiny four-frame sprite onto a 10x10 bitmap and reads back one pixel. GameLogic's width and
 * height are set to match the bitmap before each test.
 */
package com.lannolor.kisser.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.lannolor.kisser.j2me.Graphics;
import com.lannolor.kisser.j2me.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
	private static final int C0 = 0xFFFF0000, C1 = 0xFF00FF00, C2 = 0xFF0000FF, C3 = 0xFFFFFFFF;
	private Bitmap bitmap;

	@Before
	public void setUp() {
		GameLogic.width = 10;
		GameLogic.height = 10;
		bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Four 2x1 frames in a 4x2 image, one colour each.
	 */
	private Sprite sprite() {
		// The 4x2 pixels are row-major and the 2x1 frames run left to right, then down, so frame 0
		// is C0, 1 is C1, 2 is C2 and 3 is C3.
		int[] argb = {C0, C0, C1, C1, C2, C2, C3, C3};
		return new Sprite(GameImage.createImage(Image.createRGBImage(argb, 4, 2, false)), 2, 1);
	}

	/**
	 * The colour the sprite paints at its position.
	 */
	private int drawn(Sprite s) {
		bitmap.eraseColor(0);
		s.paint(Graphics.getGraphics(new android.graphics.Canvas(bitmap)));
		// Reads the second pixel of the 2x1 frame, one to the right of the sprite's position.
		return bitmap.getPixel(s.getX() + 1, s.getY());
	}

	@Test
	public void framesAndSequences() {
		Sprite s = sprite();
		s.setPosition(3, 3);
		assertEquals(4, s.getFrameSequenceLength());
		s.setFrame(1);
		assertEquals(C1, drawn(s));
		s.setFrame(2);
		assertEquals(C2, drawn(s));

		// With the sequence {3, 1}, index 0 shows image frame 3; nextFrame moves to index 1 (image
		// frame 1) and then wraps back to 0.
		s.setFrameSequence(new int[] {3, 1});
		assertEquals(2, s.getFrameSequenceLength());
		assertEquals(C3, drawn(s));
		s.nextFrame();
		assertEquals(1, s.getFrame());
		assertEquals(C1, drawn(s));
		s.nextFrame();
		assertEquals(0, s.getFrame());

		// Null restores the default order of all four frames, and the current index 0 now paints
		// C0.
		s.setFrameSequence(null);
		assertEquals(4, s.getFrameSequenceLength());
		assertEquals(C0, drawn(s));

		s.setVisible(false);
		assertEquals(0, drawn(s));
	}

	@Test
	public void collisionNeedsBothVisible() {
		Sprite a = sprite();
		Sprite b = sprite();
		// b at x 1 overlaps a's second pixel, so the two 2x1 boxes collide; shrinking a's
		// collision rectangle to its first pixel later removes that overlap.
		b.setPosition(1, 0);
		assertTrue(a.collidesWith(b, false));
		b.setVisible(false);
		assertFalse(a.collidesWith(b, false));
		assertFalse(b.collidesWith(a, false));
		b.setVisible(true);
		a.defineCollisionRectangle(0, 0, 1, 1);
		assertFalse(a.collidesWith(b, false));
	}

	@Test
	public void referencePixel() {
		Sprite s = sprite();
		// With reference pixel (1, 0), placing it at (5, 5) puts the top-left corner at (4, 5).
		s.defineReferencePixel(1, 0);
		s.setRefPixelPosition(5, 5);
		assertEquals(4, s.getX());
		assertEquals(5, s.getY());
		assertEquals(5, s.getRefPixelX());
	}
}
