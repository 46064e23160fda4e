/*
 * Opens MainActivity against the shared server data and waits for the home list's three rows. It
 * then checks the about-us text and one row's title, taps the first row, and checks the HTML that
 * DetailInformasiActivity loads.
 */
package com.callerio.PMMCOPPMERAK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {
	@ClassRule
	public static PortServer server = new PortServer("stubs/port_data.json");

	@Test
	public void listsTheInformationFromTheServerAndOpensItsDetail() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		final ListView list = (ListView) activity.findViewById(R.id.listinformation);
		PortServer.waitUntil(() -> list.getChildCount() == 3);

		// The WebView found by id has a WebView as its first child, and it is that inner one which
		// received the loaded data.
		WebView aboutUs = (WebView) ((WebView) activity.findViewById(R.id.wvaboutus)).getChildAt(0);
		assertEquals(activity.getString(R.string.content_tentang_kami),
				shadowOf(aboutUs).getLastLoadData().data);
		TextView title = (TextView) list.getChildAt(1).findViewById(R.id.tv_nmpelabuhan);
		assertEquals("Tarif Penyeberangan", title.getText().toString());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		DetailInformasiActivity detail = Robolectric
				.buildActivity(DetailInformasiActivity.class, intent).setup().get();
		WebView info = (WebView) ((WebView) detail.findViewById(R.id.wvdetailinformasi)).getChildAt(0);
		// as a data: URL the page would end at the style's '#', before its body
		String html = shadowOf(info).getLastLoadDataWithBaseURL().data;
		// Both the opening body tag and the very end of the page are checked, so a page cut off
		// before or inside its body fails.
		assertTrue(html, html.contains("<body")
				&& html.contains("melayani penyeberangan <b>24 jam</b> setiap hari.</p></body>"));
	}
}
