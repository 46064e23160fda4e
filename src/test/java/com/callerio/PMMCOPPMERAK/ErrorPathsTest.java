/*
 * Drives the screens' failure paths under Robolectric. Each server test starts PortServer by hand
 * on its own data file, opens MainActivity and runs the main looper until a toast appears or late
 * answers are handled. The last test needs no server: it builds each list adapter over one empty
 * JSON entry. Servers are stopped in finally blocks, so port 8080 is freed even when a wait fails.
 */
package com.callerio.PMMCOPPMERAK;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The lists' answers when the server has nothing to give or refuses the login, when an entry lacks
 * a key, and when the screens are left before the answers come.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

	@Test
	public void homeAndCctvSayDataNotFoundWhenTheServerHasNoItems() throws Exception {
		PortServer server = new PortServer("src/test/resources/empty_home_and_cctv.json");
		server.before();
		try {
			MainActivity activity = Robolectric.setupActivity(MainActivity.class);
			// Home is page 0, the page created with the activity, so its toast is awaited before
			// the pager is moved.
			PortServer.waitUntil(() -> ShadowToast.showedToast("Data Not Found"));

			// Clears the first toast, so the next wait can only pass on a new toast raised after
			// the move to the CCTV page.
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

	@Test
	public void answersThatComeAfterTheScreensAreLeftAreDropped() throws Exception {
		PortServer server = new PortServer("stubs/port_data.json");
		server.before();
		try {
			// The server is held, so that each screen's request waits for its answer until the
			// activity is gone.
			server.signal("STOP");
			ActivityController<MainActivity> controller = Robolectric
					.buildActivity(MainActivity.class).setup();
			((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(3);
			shadowOf(Looper.getMainLooper()).idle();
			// The activity is destroyed while the server process is still frozen, so every answer
			// can only arrive after the fragments are gone.
			controller.pause().stop().destroy();
			server.signal("CONT");
			// Gives the resumed server time to reply. The idle after it runs those late callbacks,
			// and the test passes as long as none of them throws.
			Thread.sleep(1500);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// Resumes the process even if a step above failed, because a stopped process does not
			// act on the termination signal from after() until it is continued, and after() would
			// then wait forever.
			server.signal("CONT");
			server.after();
		}
	}

	@Test
	public void aRowWhoseEntryLacksAKeyIsStillShown() {
		Context context = RuntimeEnvironment.getApplication();
		// A single entry with no keys, so every key lookup in each adapter's getView finds
		// nothing.
		ArrayList<String> entries = new ArrayList<String>(Arrays.asList("{}"));
		ListView list = new ListView(context);
		assertNotNull(new HomeAdapter(context, entries).getView(0, null, list));
		assertNotNull(new JadwalAdapter(context, entries, "MERAK").getView(0, null, list));
		assertNotNull(new TrackingAdapter(context, entries, "").getView(0, null, list));
		assertNotNull(new DetailInformasiAdapter(context, entries).getView(0, null, list));
		assertNotNull(new CctvAdapter(context, entries, "").getView(0, null, list));
	}
}
