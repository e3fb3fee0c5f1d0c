/*
 * Stand-in (replacement) for ButtonControl of com.lannolor.wrapper, the maker's online-menu client
 * library, which cannot be had; written from its callers (Main). One post of a wrapper screen:
 * strong title, text, a base64-encoded image or null, and a URL or null. Main puts arrays of them
 * in a Bundle, hence Serializable.
 */
package com.lannolor.wrapper;

import java.io.Serializable;

public class ButtonControl implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String title;
	private final String text;
	private final String imgBase64;
	private final String url;

	public ButtonControl(String title, String text, String imgBase64, String url) {
		this.title = title;
		this.text = text;
		this.imgBase64 = imgBase64;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getImgBase64() {
		return imgBase64;
	}

	public String getUrl() {
		return url;
	}
}
