/*
 * Checks how InputObject copies Android MotionEvents into its own int fields, and that
 * returnToPool puts it back in the queue it was built with.
 */
package com.lannolor.kisser.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class InputObjectTest {
	/**
	 * A capacity of one is enough for the single object handed back; poll then yields it, or null
	 * if it never arrived.
	 */
	private final ArrayBlockingQueue<InputObject> pool = new ArrayBlockingQueue<InputObject>(1);
	private final InputObject input = new InputObject(pool);

	@Test
	public void touchActions() {
		input.useEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		// A down event gives eventType 2 and action 3, with its coordinates copied; move and up
		// map to actions 4 and 5 below.
		assertEquals(2, input.eventType);
		assertEquals(3, input.action);
		assertEquals(10, input.x);
		assertEquals(20, input.y);

		MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 2, 0);
		move.addBatch(10, 3, 4, 1, 1, 0);
		// History index 0 of the batch is the event's first, older sample (1, 2), not the point
		// (3, 4) added by addBatch.
		input.useEventHistory(move, 0);
		assertEquals(4, input.action);
		assertEquals(1, input.x);
		assertEquals(2, input.y);

		input.useEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 6, 0));
		assertEquals(5, input.action);
	}

	@Test
	public void returnsToItsPool() {
		input.returnToPool();
		assertSame(input, pool.poll());
	}
}
