package com.callerio.PMMCOPPMERAK;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The lists' answers when the server has nothing to give, or refuses the login. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

	@Test
	public void homeAndCctvSayDataNotFoundWhenTheServerHasNoItems() throws Exception {
		PortServer server = new PortServer("src/test/resources/empty_home_and_cctv.json");
		server.before();
		try {
			MainActivity activity = Robolectric.setupActivity(MainActivity.class);
			PortServer.waitUntil(() -> ShadowToast.showedToast("Data Not Found"));

			ShadowToast.reset();
			((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
			PortServer.waitUntil(() -> ShadowToast.showedToast("Data Not Found"));
		} finally {
			server.after();
		}
	}

	@Test
	public void homeSaysAuthenticateErrorWhenTheLoginIsRefused() throws Exception {
		PortServer server = new PortServer("src/test/resources/refused_login.json");
		server.before();
		try {
			Robolectric.setupActivity(MainActivity.class);
			PortServer.waitUntil(() -> ShadowToast.showedToast("Authenticate Error !"));
		} finally {
			server.after();
		}
	}
}
