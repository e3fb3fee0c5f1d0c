package com.lannolor.kisser.j2me;

import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * MIDP font on an Android Paint. Graphics draws text with this same Paint, so the metrics here
 * are those of the drawn text: height is ascent plus descent and the baseline lies ascent below
 * the top. Only the plain system face exists; face and style are not used.
 */
public class Font {
	/**
	 * The fonts for the MIDP size codes SMALL (8), MEDIUM (0) and LARGE (16), sized in sp.
	 */
	private static final Font SMALL = new Font(12);
	private static final Font MEDIUM = new Font(16);
	private static final Font LARGE = new Font(17);

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int ascent;
	private final int descent;

	private Font(int sp) {
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				Resources.getSystem().getDisplayMetrics()));
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		ascent = -fm.ascent;
		descent = fm.descent;
	}

	public static Font getDefaultFont() {
		return getFont(0, 0, 0);
	}

	public static Font getFont(int face, int style, int size) {
		if (size == 8) {
			return SMALL;
		} else if (size == 16) {
			return LARGE;
		}
		return MEDIUM;
	}

	public int getHeight() {
		return ascent + descent;
	}

	public int getBaselinePosition() {
		return ascent;
	}

	public int stringWidth(String str) {
		return Math.round(paint.measureText(str));
	}

	public int charsWidth(char[] ch, int offset, int length) {
		return Math.round(paint.measureText(ch, offset, length));
	}
}
