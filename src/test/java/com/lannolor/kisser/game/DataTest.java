/*
 * Reads the real strings and levels resources under Robolectric and checks them against what the
 * game code relies on. For strings, that means the templates at fixed indices. For each levels
 * entry, GameTemplate.init must produce the header's minimum heart power and as many non-null
 * sprites as the header counts. setUp first fills GameLogic's static screen size, font, strings
 * and sprites, so the readers and init find them set.
 */
package com.lannolor.kisser.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lannolor.kisser.MainView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.lang.reflect.Field;

/** The strings and levels packs, read back through the game's own readers. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
	@Before
	public void setUp() throws Exception {
		// GameLogic keeps these as statics, so they are set before any loader runs; the halves
		// must match the 320x570 size by hand.
		GameLogic.view = new MainView(RuntimeEnvironment.getApplication(), null);
		GameLogic.width = 320;
		GameLogic.height = 570;
		GameLogic.halfWidth = 160;
		GameLogic.halfHeight = 285;
		GameLogic.font = GameLogic.getSystemFont();
		GameLogic.strings = GameLogic.readLanguage("strings");
		GameLogic.icons = GameLogic.loadSprite(219);
		GameLogic.icoContinue = GameLogic.loadSprite(55);
	}

	@Test
	public void stringsHoldEveryIndexWithTheTemplatesTheCodeFills() {
		String[] s = GameLogic.strings;
		assertTrue(s.length >= 228);
		assertTrue(s[34].contains("[Ver]"));
		for (int i = 190; i <= 194; i++) {
			assertTrue(s[i].contains("[Cost]"));
		}
		assertTrue(s[145].contains("XXX") && s[157].contains("XXX"));
		// Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
		// counts every X, including one at the end; exactly three are required.
		assertEquals(3, s[153].split("X", -1).length - 1);
		assertTrue(s[0].length() > 0 && s[227].length() > 0);
	}

	@Test
	public void everyLevelEntryLoadsAsItsHeaderSays() throws Exception {
		DataInputStream pack = new DataInputStream(MainView.resources.openRawResource(
				MainView.resources.getIdentifier("levels", "raw", "com.lannolor.kisser")));
		// The pack is an int count followed by that many entries. Each entry is a UTF name, a long
		// byte length and then that many bytes; the length is cast to int for the array.
		int count = pack.readInt();
		assertEquals(66, count);
		for (int i = 0; i < count; i++) {
			String name = pack.readUTF();
			byte[] data = new byte[(int) pack.readLong()];
			pack.readFully(data);
			DataInputStream header = new DataInputStream(new java.io.ByteArrayInputStream(data));
			// Of the seven header fields, only the third (at least 1), the fifth (minimum heart
			// power) and the last two (sprite counts) are checked; the others are read only to
			// skip them.
			header.readByte();
			header.readShort();
			assertTrue(name, header.readShort() >= 1);
			header.readShort();
			int min = header.readShort();
			int ozi = header.readShort();
			int oci = header.readShort();

			GameTemplate game = new GameTemplate();
			// The entry name picks the init arguments. practice.lev gives (2, 0). levelN.lev gives
			// (2, N+1) once the five-letter prefix and four-character suffix are removed, so
			// level7.lev gives (2, 8). Any other name gives (12, the digit at index 3).
			if (name.equals("practice.lev")) {
				game.init(2, 0);
			} else if (name.startsWith("level")) {
				game.init(2, Integer.parseInt(name.substring(5, name.length() - 4)) + 1);
			} else {
				game.init(12, name.charAt(3) - '0');
			}
			assertEquals(name, min, game._minHeartPower);
			assertFilled(name, (Object[]) field(game, "_spritePeople"), oci);
			assertFilled(name, (Object[]) field(game, "_spriteAllwaysTested"), ozi);
		}
	}

	private static void assertFilled(String name, Object[] objects, int count) {
		assertEquals(name, count, objects.length);
		for (Object o : objects) {
			assertNotNull(name, o);
		}
	}

	/**
	 * Looks the field up on GameTemplate itself, so only fields declared there are found, not
	 * inherited ones.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = GameTemplate.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
