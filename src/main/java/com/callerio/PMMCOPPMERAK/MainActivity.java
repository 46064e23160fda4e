/*
 * Hosts a four-page ViewPager whose adapter builds a new fragment for whichever position the pager
 * asks for: Home, Jadwal, Tracking and then CCTV, with position 0 shown first.
 */
package com.callerio.PMMCOPPMERAK;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * The launcher: the four screens Home, Jadwal, Tracking and CCTV in the ViewPager, Home first.
 */
public class MainActivity extends FragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new FragmentHome();
				case 1:
					return new FragmentJadwal();
				case 2:
					return new FragmentTracking();
				// Any position other than 0 to 2 lands here, so position 3, and anything past it,
				// gives the CCTV fragment.
				default:
					return new FragmentCctv();
				}
			}

			@Override
			public int getCount() {
				// Must match the cases above, since the pager asks getItem only for positions
				// below this count.
				return 4;
			}
		});
	}
}
