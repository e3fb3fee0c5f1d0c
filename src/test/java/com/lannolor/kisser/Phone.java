package com.lannolor.kisser;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lannolor.kisser.game.GameLogic;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Plays the phone's part for Main under Robolectric: MainView's surface is a bitmap, the surface is
 * created once the view has its size, the main looper keeps running, and touches, keys, clicks and
 * typing arrive as a user gives them.
 */
@Implements(SurfaceView.class)
public class Phone extends ShadowSurfaceView {
	private static Bitmap frame;
	private final Holder holder = new Holder();
	public Main main;
	public MainView view;
	private ActivityController<Main> controller;

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	static class Holder extends FakeSurfaceHolder {
		private Bitmap back;

		@Override
		public Canvas lockCanvas(Rect dirty) {
			if (back == null) {
				back = Bitmap.createBitmap(GameLogic.width, GameLogic.height, Bitmap.Config.ARGB_8888);
			}
			return new Canvas(back);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			Bitmap copy = back.copy(Bitmap.Config.ARGB_8888, false);
			synchronized (Phone.class) {
				frame = copy;
			}
		}
	}

	/** Launches Main and waits until the game has drawn its first frame. */
	public static Phone start() {
		// Tracks last a day: at each end of a looping track the shadow player doubles its pending
		// events, which soon floods the main looper.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86400000, 0));
		frame = null;
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		MainView view = main.findViewById(R.id.main);
		Phone phone = Shadow.extract(view);
		phone.controller = controller;
		phone.main = main;
		phone.view = view;
		while (view.getWidth() == 0) {
			phone.idle(10);
		}
		// The game view, focusable in touch mode, holds the focus as on a phone, so that keys reach
		// MainView.onKeyDown rather than the activity.
		view.requestFocus();
		for (SurfaceHolder.Callback callback : phone.holder.getCallbacks()) {
			callback.surfaceCreated(phone.holder);
		}
		while (frame == null) {
			phone.idle(10);
		}
		return phone;
	}

	/** Runs the main looper for ms milliseconds while the game thread goes on. */
	public void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			SystemClock.sleep(0);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Runs until the game is in that state and sub-state; false if ms pass first. */
	public boolean until(int state, int sub, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (GameLogic.currGameState != state || GameLogic.currSubState != sub) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			idle(20);
		}
		idle(300);
		return true;
	}

	/** Ends the game loop, as quitting the app would. */
	public void stop() {
		MainView.wantQuit = true;
		idle(300);
	}

	/** The activity is paused (a call comes in, Home is pressed), as Android would do it. */
	public void pause() {
		controller.pause();
		idle(100);
	}

	/** The activity comes back to the front. */
	public void resume() {
		controller.resume();
		idle(100);
	}

	public void tap(int x, int y) {
		long t = SystemClock.uptimeMillis();
		View decor = main.getWindow().getDecorView();
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(100);
	}

	public void key(int code) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle(100);
	}

	/** Clicks the view with that id name, else the dialog button, list item or view with that text. */
	public void click(String name) {
		View v = find(name);
		if (v == null) {
			throw new IllegalArgumentException("nothing to click: " + name);
		}
		if (!v.hasOnClickListeners() && v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int row = list.getPositionForView(v);
			list.performItemClick(v, row, list.getItemIdAtPosition(row));
		} else {
			v.performClick();
		}
		idle(100);
	}

	public void type(String name, String text) {
		((EditText) find(name)).setText(text);
		idle(50);
	}

	public View find(String name) {
		int id = main.getResources().getIdentifier(name, "id", main.getPackageName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View v = id != 0 ? dialog.findViewById(id) : withText(dialog.getWindow().getDecorView(), name);
			if (v != null) {
				return v;
			}
			if (dialog instanceof AlertDialog) {
				v = withText(((AlertDialog) dialog).getListView(), name);
				if (v != null) {
					return v;
				}
			}
		}
		View decor = main.getWindow().getDecorView();
		if (id != 0 && decor.findViewById(id) != null) {
			return decor.findViewById(id);
		}
		try {
			return (View) Main.class.getField(name).get(null);
		} catch (ReflectiveOperationException e) {
			return withText(decor, name);
		}
	}

	private static View withText(View v, String text) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The last game frame with the Android views and any open dialog drawn over it. */
	public Bitmap screen() {
		Bitmap out;
		synchronized (Phone.class) {
			out = frame.copy(Bitmap.Config.ARGB_8888, true);
		}
		Canvas canvas = new Canvas(out);
		ViewGroup layers = (ViewGroup) view.getParent();
		for (int i = 0; i < layers.getChildCount(); i++) {
			View layer = layers.getChildAt(i);
			if (layer != view && layer.getVisibility() == View.VISIBLE) {
				canvas.save();
				canvas.translate(layer.getLeft(), layer.getTop());
				layer.draw(canvas);
				canvas.restore();
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View d = dialog.getWindow().getDecorView();
			canvas.translate((out.getWidth() - d.getWidth()) / 2f, (out.getHeight() - d.getHeight()) / 2f);
			d.draw(canvas);
		}
		return out;
	}

	public void shot(String file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public static String state() {
		return GameLogic.currGameState + "/" + GameLogic.currSubState;
	}

	/**
	 * Carries out one launcher command: tap X Y, key CODE, wait MS, click NAME, type NAME TEXT, shot
	 * FILE, pause, resume, play MS [TYPE...] (plays the level until its run is over, steering into
	 * girls or the object types given), store SLOT VALUE (writes the game's stored data).
	 */
	public void command(String line) throws Exception {
		String[] w = line.trim().split("\\s+", 3);
		switch (w[0]) {
		case "tap":
			tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			break;
		case "key":
			key(Integer.parseInt(w[1]));
			break;
		case "wait":
			idle(Long.parseLong(w[1]));
			break;
		case "click":
			click(line.trim().substring(6));
			break;
		case "type":
			type(w[1], w.length > 2 ? w[2] : "");
			break;
		case "shot":
			shot(w[1]);
			break;
		case "pause":
			pause();
			break;
		case "store":
			main.getSharedPreferences("RMS_DATA", 0).edit().putString(w[1], w[2]).commit();
			break;
		case "play":
			String[] t = line.trim().split("\\s+");
			int[] seek = new int[t.length - 2];
			for (int i = 0; i < seek.length; i++) {
				seek[i] = Integer.parseInt(t[i + 2]);
			}
			new Player(seek).play(this, Long.parseLong(w[1]));
			break;
		case "resume":
			resume();
			break;
		default:
			throw new IllegalArgumentException("unknown command: " + line);
		}
	}
}
