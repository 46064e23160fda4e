/*
 * Drags the middle row of the home list sideways with hand-made touch events. It then checks that
 * the adapter drops that row and that the rows before and after it stay in order.
 */
package com.callerio.PMMCOPPMERAK;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissTest {
	@ClassRule
	public static PortServer server = new PortServer("stubs/port_data.json");

	private static String title(ListView list, int position) {
		View row = list.getChildAt(position);
		return ((TextView) row.findViewById(R.id.tv_nmpelabuhan)).getText().toString();
	}

	/** x and y in the list; the swipe handling reads the event's place on the screen. */
	private static void touch(ListView list, long downTime, int action, float x, float y) {
		// The event is built at the screen position and then shifted back by the same offset.
		// getRawX and getRawY give the place on the screen, while getX and getY stay inside the
		// list.
		int[] onScreen = new int[2];
		list.getLocationOnScreen(onScreen);
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
				x + onScreen[0], y + onScreen[1], 0);
		event.offsetLocation(-onScreen[0], -onScreen[1]);
		list.dispatchTouchEvent(event);
		event.recycle();
		// Advances the clock, so that each following event carries a later event time.
		SystemClock.sleep(20);
	}

	@Test
	public void aRowSwipedSidewaysIsRemovedAndTheOthersStay() throws Exception {
		// The slide-in animations of earlier tests on this thread outlive their tests' looper and
		// would hold up the dismiss animation: a fresh app process has none.
		ValueAnimator.clearAllAnimations();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		final ListView list = (ListView) activity.findViewById(R.id.listinformation);
		PortServer.waitUntil(() -> list.getChildCount() == 3);

		View row = list.getChildAt(1);
		// The vertical centre of row 1, so every event of the swipe stays on that row.
		float y = row.getTop() + row.getHeight() / 2f;
		long downTime = SystemClock.uptimeMillis();
		touch(list, downTime, MotionEvent.ACTION_DOWN, 10, y);
		// Moves in steps of 30 pixels up to 10 pixels short of the right edge. For a list 480 wide
		// the moves are at 40, 70 and so on up to 460, and the up event is at 470.
		for (int x = 40; x <= list.getWidth() - 10; x += 30) {
			touch(list, downTime, MotionEvent.ACTION_MOVE, x, y);
		}
		touch(list, downTime, MotionEvent.ACTION_UP, list.getWidth() - 10, y);

		// The adapter count shows that the item was removed. The child count shows that the list
		// has laid itself out again without it.
		PortServer.waitUntil(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
		// Row 0 and the former row 2 remain, now at positions 0 and 1.
		assertEquals("Jam Operasional Pelabuhan Merak", title(list, 0));
		assertEquals("Arus Mudik", title(list, 1));
	}
}
