/*
 * Checks that Image.createImage reads a PNG from the classpath into ARGB pixels, and throws
 * IOException for a path that does not exist.
 */
package com.lannolor.kisser.j2me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ImageTest {
	@Test
	public void loadsClasspathImage() throws IOException {
		Image img = Image.createImage("/test_2x1.png");
		int[] rgb = new int[img.getWidth() * img.getHeight()];
		// The scan length equals the width, so the two pixels fill the array row by row: red, then
		// blue.
		img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		assertArrayEquals(new int[] {0xFFFF0000, 0xFF0000FF}, rgb);
	}

	@Test
	public void missingImageThrows() {
		assertThrows(IOException.class, () -> Image.createImage("/no_such_image.png"));
	}
}
