/*
 * Checks the tracking page and its detail screen against the shared server data. The helper opens
 * MainActivity at page 2 and waits for three ships, and openDetailOfRow turns a tap on a row into
 * a built DetailTrackingActivity. The tests read the spinner and rows, then the map's type,
 * markers, camera and info window through the GoogleMap class, the marker icon for each
 * destination, and the button that opens AllShipMapActivity. A tall screen is configured because a
 * ListView has child views only for rows that fit on screen.
 */
package com.callerio.PMMCOPPMERAK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class FragmentTrackingTest {
	@ClassRule
	public static PortServer server = new PortServer("stubs/port_data.json");

	private MainActivity activity;
	private ListView list;

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private void openTrackingScreen() throws Exception {
		activity = Robolectric.setupActivity(MainActivity.class);
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
		list = (ListView) activity.findViewById(R.id.listTracking);
		PortServer.waitUntil(() -> list.getChildCount() == 3);
	}

	private DetailTrackingActivity openDetailOfRow(int position) {
		list.performItemClick(list.getChildAt(position), position, 0);
		// The tap only records the intent. Building the activity from it with setup() runs it
		// through creation, so its map fragment has a view.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(DetailTrackingActivity.class, intent).setup().get();
	}

	private static long networkDispatchers() {
		// Counts live Volley network threads by their class, so the count before a request can be
		// compared with the count after it.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread instanceof NetworkDispatcher).count();
	}

	private static GoogleMap mapOf(DetailTrackingActivity detail) {
		return ((SupportMapFragment) detail.getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void listsEveryShipThenTheOneChosen() throws Exception {
		openTrackingScreen();
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner_tracking);
		assertEquals(4, spinner.getCount());
		assertEquals("All Ship", spinner.getItemAtPosition(0));
		assertEquals("KMP Legundi", text(list.getChildAt(1), R.id.tv_vname));

		long dispatchers = networkDispatchers();
		// The wait for a single row shows that the list of every ship was replaced by the one
		// chosen.
		spinner.setSelection(3);
		PortServer.waitUntil(() -> list.getChildCount() == 1);
		// the ship chosen is asked for on the screen's own queue, which starts no more threads
		assertTrue(networkDispatchers() <= dispatchers);
		View row = list.getChildAt(0);
		assertEquals("KMP Bahari", text(row, R.id.tv_vname));
		assertEquals("-2.0603", text(row, R.id.tv_lat));
		assertEquals("105.1501", text(row, R.id.tv_long));
		assertEquals("Muntok", text(row, R.id.tv_destination));
		assertEquals("15:20", text(row, R.id.tv_eta));
		assertEquals("2 jam", text(row, R.id.tv_pws));
	}

	@Test
	public void detailShowsTheShipOnTheMapWithItsInfoWindow() throws Exception {
		openTrackingScreen();
		DetailTrackingActivity detail = openDetailOfRow(0);
		GoogleMap map = mapOf(detail);

		// Row 0's ship. The marker and the camera target have the same coordinates, and the camera
		// zoom is 12.
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
		Marker marker = map.getMarkers().get(0);
		assertEquals("KMP Jatra I", marker.getTitle());
		assertEquals(-5.9312, marker.getPosition().latitude, 0);
		assertEquals(105.9845, marker.getPosition().longitude, 0);
		assertEquals(-5.9312, map.getCameraPosition().target.latitude, 0);
		assertEquals(105.9845, map.getCameraPosition().target.longitude, 0);
		assertEquals(12, map.getCameraPosition().zoom, 0);

		// the support library wraps the map's view in the fragment's own frame
		View mapView = ((ViewGroup) detail.findViewById(R.id.map)).getChildAt(0);
		// The map's click listener shows the first marker's info window inside this same view,
		// which is why the labels below are looked up under mapView.
		mapView.performClick();
		assertEquals("KMP Jatra I", text(mapView, R.id.tv_vname_track));
		assertEquals("Lat = -5.9312", text(mapView, R.id.tv_lat_track));
		assertEquals("Long = 105.9845", text(mapView, R.id.tv_long_track));
		assertEquals("Tujuan = Merak", text(mapView, R.id.tv_dest_track));
		// The expected texts include the prefixes and punctuation the detail adds, such as "Lat =
		// " and the " ;" after the time.
		assertEquals("10:15 ;", text(mapView, R.id.tv_eta_track));
		assertEquals("45 menit lagi", text(mapView, R.id.tv_pwst_track));
	}

	@Test
	public void markerIconFollowsTheDestination() throws Exception {
		openTrackingScreen();
		// All three details are built from taps on rows 0, 1 and 2 of the one list. Each detail
		// has its own map, so each marker list is separate.
		List<Marker> toMerak = mapOf(openDetailOfRow(0)).getMarkers();
		List<Marker> toBakauheni = mapOf(openDetailOfRow(1)).getMarkers();
		List<Marker> toMuntok = mapOf(openDetailOfRow(2)).getMarkers();

		assertEquals(1, toMerak.size());
		assertEquals(R.drawable.kapal2, toMerak.get(0).getIcon().getResourceId());
		assertEquals(1, toBakauheni.size());
		assertEquals(R.drawable.kapal1, toBakauheni.get(0).getIcon().getResourceId());
		// Empty rather than a marker without an icon, because getMarkers holds only what addMarker
		// was given.
		assertTrue(toMuntok.isEmpty());
	}

	@Test
	public void buttonOpensThePageOfEveryShip() throws Exception {
		openTrackingScreen();
		activity.findViewById(R.id.btviewAllTrack).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		AllShipMapActivity allShip = Robolectric.buildActivity(AllShipMapActivity.class, intent)
				.setup().get();
		// The loaded address is the two string resources that AllShipMapActivity joins.
		assertEquals("http://localhost:8080/tracking",
				shadowOf((android.webkit.WebView) allShip.findViewById(R.id.wvallship))
						.getLastLoadedUrl());
	}
}
