/*
 * Opens MainActivity with no server running. It checks that the pager starts at position 0,
 * reports four pages, and maps positions 0 to 3 to the Home, Jadwal, Tracking and CCTV fragments.
 */
package com.callerio.PMMCOPPMERAK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithHomeAndHoldsTheFourScreensInOrder() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();

		assertEquals(0, pager.getCurrentItem());
		assertEquals(4, adapter.getCount());
		assertTrue(adapter.getItem(0) instanceof FragmentHome);
		assertTrue(adapter.getItem(1) instanceof FragmentJadwal);
		assertTrue(adapter.getItem(2) instanceof FragmentTracking);
		assertTrue(adapter.getItem(3) instanceof FragmentCctv);
		// FragmentPagerAdapter tags each fragment it adds with android:switcher, the pager id and
		// the position. This lookup therefore finds the page-0 fragment actually shown, not a new
		// one from getItem.
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":0").isVisible());
	}
}
