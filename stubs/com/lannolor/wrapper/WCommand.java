/*
 * Stand-in (replacement) for WCommand of com.lannolor.wrapper, the maker's online-menu client
 * library, which cannot be had; written from its callers (GameLogic, Main). A command of a
 * wrapper screen: the id that Main sends back through WrapperController.menuAction and the
 * button label. Main puts arrays of them in a Bundle, hence Serializable.
 */
package com.lannolor.wrapper;

import java.io.Serializable;

public class WCommand implements Serializable {
	private static final long serialVersionUID = 1L;

	public final int id;
	public final String name;

	public WCommand(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
