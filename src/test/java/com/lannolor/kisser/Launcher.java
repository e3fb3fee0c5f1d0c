package com.lannolor.kisser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * Starts the app as a phone would and reads commands from the file named by -Dscript, or from
 * standard input, printing the game's state and sub-state after each. "restart" closes the app and
 * starts it again (in the same process).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void run() throws Exception {
		String script = System.getProperty("script", "");
		BufferedReader in = new BufferedReader(script.isEmpty() ? new InputStreamReader(System.in) : new FileReader(script));
		Phone phone = Phone.start();
		System.out.println("started: state " + Phone.state());
		for (String line; (line = in.readLine()) != null; ) {
			if (line.trim().equals("restart")) {
				phone.stop();
				phone = Phone.start();
				System.out.println(line + ": state " + Phone.state());
			} else if (!line.trim().isEmpty() && !line.startsWith("#")) {
				phone.command(line);
				System.out.println(line + ": state " + Phone.state());
			}
		}
	}
}
