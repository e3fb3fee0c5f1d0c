/*
 * Stand-in for the maker's portal server, which cannot be had (a replacement written from the
 * callers of its client library). It serves the content of portal.properties, the plain data file
 * beside it, and keeps the profile that the online menu registers. WrapperController does the
 * paging, navigation and bookkeeping on this content.
 */
package com.lannolor.wrapper;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

class PortalServer {
	private static final String TAG = "PortalServer";

	private final Properties data = new Properties();
	private String mail = "";
	private String nick = "";
	private boolean newsletter;

	PortalServer() {
		try {
			InputStream in = PortalServer.class.getResourceAsStream("portal.properties");
			data.load(in);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("portal.properties", e);
		}
	}

	/** A single value; "" when the file has none. */
	String get(String key) {
		return data.getProperty(key, "");
	}

	/** The numbered list name.1, name.2, ... up to the first gap, each entry split at '|'. */
	String[][] list(String name) {
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 1; data.getProperty(name + "." + i) != null; i++) {
			rows.add(data.getProperty(name + "." + i).split("\\|", -1));
		}
		return rows.toArray(new String[rows.size()][]);
	}

	/** The client's hello on start, with the game's count of games played. */
	void connect(int gamesPlayed) {
		Log.i(TAG, "client started, games played: " + gamesPlayed);
	}

	void register(String mail, String nick, boolean newsletter) {
		this.mail = mail;
		this.nick = nick;
		this.newsletter = newsletter;
		Log.i(TAG, "profile stored: " + mail + ", " + nick + ", newsletter " + newsletter);
	}

	String getMail() {
		return mail;
	}

	String getNick() {
		return nick;
	}

	boolean getNewsletter() {
		return newsletter;
	}
}
