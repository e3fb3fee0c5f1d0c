/*
 * Wraps a decoded Android Bitmap so that MIDP-style code can load, build and read images, while
 * Graphics draws through the package-private bitmap field. The constructor is private, so every
 * Image comes from a classpath resource, a stream or an int array through the static factories.
 */
package com.lannolor.kisser.j2me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * MIDP image on an Android Bitmap.
 */
public class Image {
	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Loads a classpath resource such as "/name.png".
	 */
	public static Image createImage(String name) throws IOException {
		// try-with-resources closes the stream even if decoding throws, and a missing resource,
		// which getResourceAsStream gives as null, is reported as IOException.
		try (InputStream is = Image.class.getResourceAsStream(name)) {
			if (is == null) {
				throw new IOException("no resource " + name);
			}
			return createImage(is);
		}
	}

	public static Image createImage(InputStream stream) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeStream(stream);
		// decodeStream gives null for data it cannot decode, so no Image is ever built around a
		// null bitmap.
		if (bitmap == null) {
			throw new IOException("not an image");
		}
		return new Image(bitmap);
	}

	/**
	 * Without processAlpha every pixel is opaque (MIDP).
	 */
	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		int[] argb = rgb;
		if (!processAlpha) {
			// The caller's array is copied rather than altered, with the top byte forced to 0xFF,
			// e.g. 0x00FF0000 becomes 0xFFFF0000.
			argb = new int[width * height];
			for (int i = 0; i < argb.length; i++) {
				argb[i] = 0xFF000000 | rgb[i];
			}
		}
		return new Image(Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888));
	}

	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
