package com.callerio.PMMCOPPMERAK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The lists' answers when the server has nothing to give, or refuses the login. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

	@Test
	public void homeSaysDataNotFoundWhenTheServerHasNoItems() throws Exception {
		PortServer server = new PortServer("src/test/resources/no_items.json");
		server.before();
		try {
			Robolectric.setupActivity(MainActivity.class);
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
