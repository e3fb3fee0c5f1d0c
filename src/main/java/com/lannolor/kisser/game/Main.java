package com.lannolor.kisser.game;

import android.content.pm.PackageManager;

import com.lannolor.kisser.MainView;

/**
 * What the game still uses of its old MIDlet class. The version is the app's versionName; it is
 * read when this class is first used, which MainView does after its context is set.
 */
public class Main {
	public static MainCanvas mc;
	public static String version;
	public static Main main = new Main();

	static {
		try {
			version = MainView.context.getPackageManager()
					.getPackageInfo(MainView.context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void exitMidlet() {
		GameLogic.view.exit();
	}
}
