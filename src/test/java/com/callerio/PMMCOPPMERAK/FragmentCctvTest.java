/*
 * Checks the CCTV page against the shared server data. The helper opens MainActivity, pages to
 * position 3 and waits for two rows. One test reads a row's labels and its loaded thumbnail. The
 * other follows a tap on a row into DetailCctvActivity and checks its labels and video. The server
 * is a class rule, so both tests use one process, and it fails at start if port 8080 is already
 * taken.
 */
package com.callerio.PMMCOPPMERAK;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class FragmentCctvTest {
	@ClassRule
	public static PortServer server = new PortServer("stubs/port_data.json");

	private MainActivity activity;
	private ListView list;

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private void openCctvScreen() throws Exception {
		activity = Robolectric.setupActivity(MainActivity.class);
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
		list = (ListView) activity.findViewById(R.id.listCctv);
		// The list fills only after the server's answer is handled on the main looper, so the
		// count is polled rather than read once.
		PortServer.waitUntil(() -> list.getChildCount() == 2);
	}

	@Test
	public void listsTheCamerasWithTheirThumbnailsFromTheServer() throws Exception {
		openCctvScreen();
		View row = list.getChildAt(1);
		assertEquals("Loket Penumpang", text(row, R.id.tvtitlecctv));
		assertEquals("2026-12-17 08:05:00", text(row, R.id.tvlastupdate));
		assertEquals("Loket", text(row, R.id.tvkategori));
		// Each doubled backslash in the literal is a single character, so the expected text is a
		// path with single backslashes.
		assertEquals("D:\\AppServ\\htdocs\\nvr\\video", text(row, R.id.tvpathmp4));
		assertEquals("dermaga1", text(row, R.id.tvnamemp4));

		final ImageView thumbnail = (ImageView) row.findViewById(R.id.ivcctv);
		// The thumbnail arrives after the row is drawn, so its drawable is polled until it is a
		// bitmap.
		PortServer.waitUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
		Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
		assertEquals(88, bitmap.getWidth());
		assertEquals(49, bitmap.getHeight());
		// the colour of stubs/htdocs/nvr/capture/loket.jpg, #996633, as its JPEG decodes
		int pixel = bitmap.getPixel(44, 24);
		// A tolerance of 8 per channel lets the decoded colour be slightly off.
		assertEquals(0x99, Color.red(pixel), 8);
		assertEquals(0x66, Color.green(pixel), 8);
		assertEquals(0x33, Color.blue(pixel), 8);
	}

	@Test
	public void detailShowsTheLabelsAndPlaysTheVideo() throws Exception {
		openCctvScreen();
		// Taps row 0, the first camera. Robolectric records the intent that the tap starts rather
		// than launching the activity.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The detail activity is built by hand from that recorded intent, so it gets exactly what
		// the tap sent.
		DetailCctvActivity detail = Robolectric.buildActivity(DetailCctvActivity.class, intent)
				.setup().get();

		assertEquals("Dermaga 1", text(detail.getWindow().getDecorView(), R.id.title_label));
		assertEquals("2026-12-17 08:00:00",
				text(detail.getWindow().getDecorView(), R.id.lastupdate_label));
		assertEquals("Dermaga", text(detail.getWindow().getDecorView(), R.id.group_label));
		ShadowVideoView video = shadowOf((VideoView) detail.findViewById(R.id.videoCctv));
		assertEquals("http://localhost:8080/nvr/video/dermaga1.mp4", video.getVideoURIString());
		// START means the view was told to play after its video address was set.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}
}
