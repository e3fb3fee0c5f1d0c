/*
 * Stand-in (replacement) for VirtualGood of com.lannolor.wrapper, the maker's online-menu client
 * library, which cannot be had; written from its callers (GameLogic). A good sold by premium SMS;
 * its id is a number ("1".."4" are the game's themes).
 */
package com.lannolor.wrapper;

public class VirtualGood {
	private final String id;

	public VirtualGood(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
