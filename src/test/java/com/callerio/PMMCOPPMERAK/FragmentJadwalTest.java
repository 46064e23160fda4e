/*
 * Checks the schedule page. At start the spinner shows MERAK and the list shows its two departures
 * with today's date. Choosing spinner item 5 reloads the list with the UBAN routes. Dates are
 * compared with today formatted as yyyy-MM-dd, so the expectations hold whatever day the test
 * runs.
 */
package com.callerio.PMMCOPPMERAK;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentJadwalTest {
	@ClassRule
	public static PortServer server = new PortServer("stubs/port_data.json");

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsMerakFirstThenThePortChosenFromTheSecondAddress() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		final ListView list = (ListView) activity.findViewById(R.id.listJadwal);
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
		// The same pattern the rows are expected to show, so the date is compared as text.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		PortServer.waitUntil(() -> list.getChildCount() == 2);

		assertEquals("MERAK", spinner.getSelectedItem());
		View row = list.getChildAt(1);
		assertEquals("MERAK", text(row, R.id.tv_nama_pelabuhan_asal));
		assertEquals("BAKAUHENI", text(row, R.id.tv_nama_pelabuhan_tujuan));
		assertEquals(today, text(row, R.id.tv_tanggal_keberangkatan));
		assertEquals("10:30", text(row, R.id.tv_jam_keberangkatan));
		assertEquals("Dermaga 2", text(row, R.id.tv_dermaga_asal));
		assertEquals("KMP Legundi", text(row, R.id.tv_nama_kapal));

		// Position 5 is expected to be UBAN. The wait also checks the first row's origin, because
		// the old MERAK list has two rows as well and a count alone would pass at once.
		spinner.setSelection(5);
		PortServer.waitUntil(() -> list.getChildCount() == 2
				&& text(list.getChildAt(0), R.id.tv_nama_pelabuhan_asal).equals("UBAN"));
		row = list.getChildAt(1);
		assertEquals("TELAGA_PUNGKUR", text(row, R.id.tv_nama_pelabuhan_tujuan));
		assertEquals(today, text(row, R.id.tv_tanggal_keberangkatan));
		assertEquals("16:45", text(row, R.id.tv_jam_keberangkatan));
		assertEquals("KMP Sebangka", text(row, R.id.tv_nama_kapal));
	}
}
