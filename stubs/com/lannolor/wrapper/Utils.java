/*
 * Stand-in (replacement) for Utils of com.lannolor.wrapper, the maker's online-menu client
 * library, which cannot be had; written from its caller (GameLogic.getImageFromString). Decoding
 * is handed on to the platform's Base64.
 */
package com.lannolor.wrapper;

import android.util.Base64;

public class Utils {
	public static byte[] decodeBase64(String s) {
		return Base64.decode(s, Base64.DEFAULT);
	}
}
