/*
 * Stand-in (replacement) for TabControl of com.lannolor.wrapper, the maker's online-menu client
 * library, which cannot be had; written from its callers (Main). One tab of the online menu: the
 * id that Main passes to WrapperController.switchTab and the button label.
 */
package com.lannolor.wrapper;

public class TabControl {
	private final int id;
	private final String label;

	public TabControl(int id, String label) {
		this.id = id;
		this.label = label;
	}

	public int getID() {
		return id;
	}

	public String getLabel() {
		return label;
	}
}
