/*
 * Shows a schedule list for a port picked from a fixed spinner list. The list is fetched as JSON
 * over Volley and shown with row animations and swipe-to-dismiss. onCreateView loads the URL parts
 * and today's date and builds the spinner. It then calls RefreshDataJadwal, which picks the URL
 * and credentials for the current port, and initComponentListener, which sends the GET; each
 * spinner selection repeats those two calls in that order. The reply's portName and scheduleList
 * go to startSetListView, which replaces the list's adapter.
 */
package com.callerio.PMMCOPPMERAK;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.SwipeDismissAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentJadwal extends Fragment implements
		OnDismissCallback {
	ArrayList<String> appArrayList;
	JadwalAdapter appListAdapter;
	ListView appListView;

	/**
	 * urlrestjadwal, user and pass are set only by RefreshDataJadwal, and must be set before
	 * initComponentListener builds a request from them.
	 */
	private String baseurl, pathjadwal1, pathjadwal2, urlrestjadwal;
	/**
	 * Written by the spinner, by RefreshDataJadwal when still null, and by each reply's portName;
	 * JadwalAdapter shows it as the origin on every row.
	 */
	private String port, user, pass;
	private RequestQueue _reqQueue;
	View rootView;

	private Spinner spinner1;
	/**
	 * Today's date as yyyy-MM-dd, set once per created view, so the second endpoint is asked for
	 * the day the view was built.
	 */
	private String tglbrgkt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle saveInstanceState) {

		rootView = inflater.inflate(R.layout.layout_fragment_jadwal, null);

		// These must be read before RefreshDataJadwal, which concatenates them into the request
		// URL.
		baseurl = getResources().getString(R.string.base_url);
		pathjadwal1 = getResources().getString(R.string.path_jadwal_1);
		pathjadwal2 = getResources().getString(R.string.path_jadwal_2);
		
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		tglbrgkt = sdf.format(c.getTime());

		// Created before the spinner gets its listener, so the clear() in onItemSelected has a
		// list to act on.
		appArrayList = new ArrayList<String>();
		appListView = (ListView) rootView.findViewById(R.id.listJadwal);

		SpinnerJadwal();

		// On a fresh fragment port is still null here, so this picks MERAK and the first endpoint
		// for the first request.
		RefreshDataJadwal();

		initComponentListener();

		return rootView;
	}

	/**
	 * Each call sends one GET to urlrestjadwal with the current user and pass, on the RequestQueue
	 * built by the first call. User and pass are null for ports on the second endpoint.
	 */
	private void initComponentListener() {
		// Instantiate the RequestQueue.
		if (_reqQueue == null) {
			_reqQueue = Volley.newRequestQueue(getActivity()
					.getApplicationContext());
		}

		AdapterRequestData _jsonReq = new AdapterRequestData(Method.GET,
				urlrestjadwal, null,

				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject jsonObject) {
						try {

							// getString throws when portName is absent, so such a reply goes to
							// the catch and the list stays as it was.
							String portName = jsonObject.getString("portName");

							if (portName != null) {
								startSetListView(jsonObject, portName);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Only these six Volley error types show a message; any other VolleyError
						// is dropped without notice.
						if (volleyError instanceof NetworkError) {
							Toast.makeText(
									getActivity().getApplicationContext(),
									"Network Error !", Toast.LENGTH_LONG)
									.show();
						} else if (volleyError instanceof ClientError) {
							Toast.makeText(
									getActivity().getApplicationContext(),
									"Client Error !", Toast.LENGTH_LONG).show();
						} else if (volleyError instanceof ServerError) {
							Toast.makeText(
									getActivity().getApplicationContext(),
									"Server Error !", Toast.LENGTH_LONG).show();
						} else if (volleyError instanceof AuthFailureError) {
							Toast.makeText(
									getActivity().getApplicationContext(),
									"Authenticate Error !", Toast.LENGTH_LONG)
									.show();
						} else if (volleyError instanceof ParseError) {
							Toast.makeText(
									getActivity().getApplicationContext(),
									"Parse Error !", Toast.LENGTH_LONG).show();
						} else if (volleyError instanceof TimeoutError) {
							Toast.makeText(
									getActivity().getApplicationContext(),
									"TimeOut Error !", Toast.LENGTH_LONG)
									.show();
						}
					}
				}, user, pass);

		// Add the request to the RequestQueue.
		_reqQueue.add(_jsonReq);

	}

	public void startSetListView(JSONObject jsonObject, String portName) {
		try {

			// getString turns each object entry into its JSON text, so the list holds one JSON
			// string per schedule entry, which JadwalAdapter parses again for each row.
			JSONArray mJsonArray = jsonObject.getJSONArray("scheduleList");
			port = portName;
			appArrayList = new ArrayList<String>();
			for (int i = 0; i < mJsonArray.length(); i++) {
				final String mJsonObj = mJsonArray.getString(i);

				appArrayList.add(mJsonObj);
			}
			// Each reply builds a new adapter that replaces the old one, with the reply's port as
			// the origin on every row.
			appListAdapter = new JadwalAdapter(
					getActivity().getApplicationContext(), appArrayList, port);
			 // JadwalAdapter sits inside SwipeDismissAdapter, which reports swipes to onDismiss
			 // here. That sits inside SwingBottomInAnimationAdapter, which animates rows in after
			 // a 300 ms delay once it is given the ListView.
			 SwingBottomInAnimationAdapter animAdapter = new
			 SwingBottomInAnimationAdapter(new SwipeDismissAdapter(appListAdapter, this));

			animAdapter.setInitialDelayMillis(300);
			animAdapter.setAbsListView(appListView);
			appListView.setAdapter(animAdapter);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void RefreshDataJadwal() {

		if (port != null) {
			// Example for MERAK: the URL is baseurl + pathjadwal1 + "/?portId=MERAK", sent with
			// the fixed user and pass.
			if ((port == "MERAK") || (port == "BAKAUHENI")) {
				urlrestjadwal = baseurl + pathjadwal1 + "/?portId=" + port;
				user = "API_USER";
				pass = "API_PASSWORD";
			}
			// These ports are served by the second schedule endpoint, which needs no login
			if ((port == "UBAN") || (port == "TELAGA_PUNGKUR")
					|| (port == "MUNTOK") || (port == "APIAPI")) {
				// Example for MUNTOK: pathjadwal2 + "portId=MUNTOK&scheduleDate=" + today's
				// yyyy-MM-dd. baseurl is not prefixed, so pathjadwal2 is used as the whole
				// address.
				urlrestjadwal = pathjadwal2 + "portId=" + port + "&scheduleDate=" + tglbrgkt;
				user = null;
				pass = null;
			}
		} else {
			// With no port yet, MERAK and the first endpoint are the default.
			port = "MERAK";
			urlrestjadwal = baseurl + pathjadwal1 + "/?portId=" + port;
			user = "API_USER";
			pass = "API_PASSWORD";
		}
	}

	public void SpinnerJadwal() {
		spinner1 = (Spinner) rootView.findViewById(R.id.spinner);
		final List<String> list = new ArrayList<String>();
		// Each of these six names matches one branch of RefreshDataJadwal, so every selection sets
		// a URL.
		list.add("MERAK");
		list.add("BAKAUHENI");
		list.add("APIAPI");
		list.add("MUNTOK");
		list.add("TELAGA_PUNGKUR");
		list.add("UBAN");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity().getApplicationContext(),
				R.layout.my_spinner_style, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(dataAdapter);
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The selected name becomes port, then the URL and credentials are rebuilt before
				// the request is sent. Swapping the last two calls would send the previous port's
				// request.
				port = spinner1.getSelectedItem().toString();
				// Empties the list that still backs the current adapter; the reply then builds a
				// fresh list and adapter.
				appArrayList.clear();
				RefreshDataJadwal();
				initComponentListener();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Requests still out are cancelled, so that no answer reaches the fragment once it has left
		// its activity, and the queue's threads stop.
		if (_reqQueue != null) {
			_reqQueue.cancelAll(request -> true);
			_reqQueue.stop();
		}
	}

	@Override
	public void onDismiss(AbsListView absListView, int[] positions) {
		// The positions come from SwipeDismissAdapter, and each is removed from JadwalAdapter, the
		// innermost adapter that holds the data.
		for (int position : positions) {
			appListAdapter.remove(position);
		}
	}
}
