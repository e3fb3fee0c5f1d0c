package com.lannolor.kisser.game;

import android.view.MotionEvent;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * A pooled input event. eventType is 1 for a key and 2 for a touch; action is 1/2 for key
 * down/up and 3/4/5 for touch down/move/up (0 for any other touch, which is ignored).
 */
public class InputObject {
	public int eventType;
	public int action;
	public int keyCode;
	public int x;
	public int y;
	private ArrayBlockingQueue<InputObject> pool;

	public InputObject(ArrayBlockingQueue<InputObject> pool) {
		this.pool = pool;
	}

	public void useEvent(MotionEvent event) {
		eventType = 2;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				action = 3;
			break;
			case MotionEvent.ACTION_MOVE:
				action = 4;
			break;
			case MotionEvent.ACTION_UP:
				action = 5;
			break;
			default:
				action = 0;
			break;
		}
		x = (int) event.getX();
		y = (int) event.getY();
	}

	/**
	 * A historical sample is always a move.
	 */
	public void useEventHistory(MotionEvent event, int historyItem) {
		eventType = 2;
		action = 4;
		x = (int) event.getHistoricalX(historyItem);
		y = (int) event.getHistoricalY(historyItem);
	}

	/**
	 * Puts this object back into the pool it was made for.
	 */
	public void returnToPool() {
		pool.add(this);
	}
}
