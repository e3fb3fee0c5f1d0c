package com.lannolor.kisser;

import static org.junit.Assert.assertTrue;

import com.lannolor.kisser.game.GameLogic;
import com.lannolor.kisser.game.GameTemplate;
import com.lannolor.kisser.game.InteractionObject;
import com.lannolor.kisser.game.Sprite;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * A player in a level (state 7/51): pages on through hint and welcome windows, jumps off the roof,
 * and taps the lane key of each girl as she comes level with Lopez. Told to, it also steers into
 * the objects of other types (cats, dogs, bullies, balconies...). It sees where things are on the
 * screen through the game's sprites.
 */
class Player {
	static final int[] LANE_X = {40, 160, 280};
	static final int KEYS_Y = 530;
	/** Types of InteractionObject the player steers into. */
	final int[] seek;
	/** Girls to kiss at most. */
	int kisses = Integer.MAX_VALUE;

	Player(int... seek) {
		this.seek = seek.length == 0 ? new int[] {1} : seek;
	}

	static GameTemplate game() {
		return (GameTemplate) Main.gm.game;
	}

	static Object get(String name) {
		try {
			Field f = GameTemplate.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(game());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits up to 20 s for done. */
	static void waitFor(Phone phone, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end);
			phone.idle(50);
		}
	}

	/** Taps until done, waiting up to 1.5 s after each tap for what it leads to. */
	static void tap(Phone phone, int x, int y, BooleanSupplier done) {
		for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
			phone.tap(x, y);
			for (int t = 0; t < 30 && !done.getAsBoolean(); t++) {
				phone.idle(50);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	/** From the message after the landing: Continue, and the statistics counted up to the end. */
	static void statistics(Phone phone) {
		tap(phone, 160, 530, () -> (Boolean) get("_isShowGameStatistic"));
		waitFor(phone, () -> GameTemplate._statCurrentState == 5);
	}

	/** Continue on the statistics, then No to the score SMS and No to the Facebook post. */
	static void declineOffers(Phone phone) {
		tap(phone, 50, 530, () -> GameTemplate._statCurrentState == 7);
		tap(phone, 250, 475, () -> GameTemplate._statCurrentState == 8);
		tap(phone, 250, 475, () -> GameLogic.currGameState != 7);
	}

	/** The run is over: its closing message, the statistics, time up, or another screen. */
	static boolean over() {
		return GameLogic.currGameState != 7 || GameLogic.currSubState != 51 || (Boolean) get("_isShowCongratulations")
				|| (Boolean) get("_isShowGameStatistic") || game().isTimeEnd;
	}

	/** Plays until the run is over or ms pass; false on the timeout. */
	boolean play(Phone phone, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!over()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			GameTemplate game = game();
			if (game.isShownTutorialWindow || (Boolean) get("_isShowMultiplayerWelcome")) {
				phone.tap(LANE_X[2], KEYS_Y);
				phone.idle(200);
			} else if (game.isShowTipOnStartUp && (Boolean) get("_isContainerDraw")) {
				phone.tap(LANE_X[1], KEYS_Y);
				phone.idle(500);
			} else if ((Boolean) get("_isPlayerCommingOnRoof") && !(Boolean) get("_isFirstAnimateShiftOfAll")) {
				phone.tap(160, 200);
				phone.idle(500);
			} else {
				int lane = lane();
				if (lane >= 0) {
					phone.tap(LANE_X[lane], KEYS_Y);
					phone.idle(150);
				}
			}
			phone.idle(20);
		}
		return true;
	}

	/**
	 * The lane to tap now: that of a sought person level with Lopez, of a sought object just below
	 * him, or, with a harmful object ahead in his lane, a lane clear of harm.
	 */
	private int lane() {
		Sprite player = (Sprite) get("_playerSprite");
		if (player == null || (Boolean) get("_isPlayerTurned")) {
			return -1;
		}
		middle = player.getY() + 52;
		Object[] people = (Object[]) get("_spritePeople");
		Object[] objects = (Object[]) get("_spriteAllwaysTested");
		for (Object o : people) {
			InteractionObject p = (InteractionObject) o;
			if (p != null && sought(p) && below(p) < 22 && below(p) > -36) {
				return p.getLogicX();
			}
		}
		int here = ((Number) get("_positionOnMapX")).intValue();
		for (Object o : objects) {
			InteractionObject p = (InteractionObject) o;
			if (p != null && sought(p) && below(p) > 0 && below(p) < 90 && p.getLogicX() != here) {
				return p.getLogicX();
			}
		}
		if (harm(objects, here, -20, 110)) {
			InteractionObject next = null;
			for (Object o : people) {
				InteractionObject p = (InteractionObject) o;
				if (p != null && sought(p) && below(p) > 0 && (next == null || below(p) < below(next))) {
					next = p;
				}
			}
			int first = next == null ? here : next.getLogicX();
			for (int i = 0; i < 3; i++) {
				int l = (first + i) % 3;
				if (l != here && !harm(objects, l, -60, 140) && !harm(people, l, -60, 140)) {
					return l;
				}
			}
		}
		return -1;
	}

	private int middle;

	private int below(InteractionObject p) {
		return p.getY() + p.getHeight() / 2 - middle;
	}

	/** A cat, dog, bully or balcony not sought, in that lane between from and to px below Lopez. */
	private boolean harm(Object[] objects, int lane, int from, int to) {
		for (Object o : objects) {
			InteractionObject p = (InteractionObject) o;
			int t = p == null ? 0 : p.getType();
			if ((t == 5 || t == 6 || t == 7 || t >= 12 && t <= 14) && !sought(p) && !p.isCollised() && p.getLogicX() == lane
					&& below(p) > from && below(p) < to) {
				return true;
			}
		}
		return false;
	}

	private boolean sought(InteractionObject p) {
		for (int t : seek) {
			if (t == p.getType() && !p.isCollised() && (t != 1 || ((Number) get("_statGirls")).intValue() < kisses)) {
				return true;
			}
		}
		return false;
	}
}
