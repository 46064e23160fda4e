/*
 * Lets the user pick one ship or all ships and lists tracking records fetched over Volley. Tapping
 * a record opens a detail screen, and a button opens a map of all ships. onCreateView loads the
 * URL parts, wires the button and requests the ship list; a successful reply fills the spinner
 * through startSetSpinnerView. Each spinner selection runs RefreshDataListView to build
 * urlresttracking and then InitComponentListenerListView to fetch it, and startSetListView turns
 * that reply into an animated, swipe-to-dismiss list. Both requests share one RequestQueue,
 * created by whichever call comes first and stopped in onDestroy.
 */
package com.callerio.PMMCOPPMERAK;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTracking extends Fragment implements
		OnDismissCallback {
	private String baseurl, path, pathship, urlresttracking;
	/**
	 * The spinner text last chosen; null or "All Ship" means no name filter.
	 */
	private String selectedShip;

	/**
	 * Passed as the request's params argument; RefreshDataListView sets it to null in both
	 * branches.
	 */
	private Map<String, String> params;
	private RequestQueue _reqQueue;
	private Spinner spinnertracking;
	Button btShipAll;

	ArrayList<String> appArrayList;
	TrackingAdapter appListAdapter;

	ListView appListView;

	View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle saveInstanceState) {

		rootView = inflater.inflate(R.layout.layout_fragment_tracking, null);

		// Read before the ship-list request, whose URL is baseurl + pathship.
		baseurl = getResources().getString(R.string.base_url);
		path = getResources().getString(R.string.path_tracking);
		pathship = getResources().getString(R.string.path_ship);

		appArrayList = new ArrayList<String>();
		appListView = (ListView) rootView.findViewById(R.id.listTracking);

		btShipAll = (Button) rootView.findViewById(R.id.btviewAllTrack);
		// Opens the all-ships map with no extras, whatever the spinner shows.
		btShipAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(getActivity().getApplicationContext(),
						AllShipMapActivity.class);
				startActivity(in);
			}
		});
		
		// Only the ship-list request is sent here. The tracking list is first requested when a
		// spinner entry is selected, and the spinner has entries only after the ship-list reply.
		InitComponentListenerSpinnerView();

		return rootView;
	}

	private void InitComponentListenerSpinnerView() {
		if (_reqQueue == null) {
			_reqQueue = Volley.newRequestQueue(getActivity());
		}

		AdapterRequestData _jsonReq = new AdapterRequestData(Method.GET,
				baseurl+pathship, null,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(final JSONObject jsonObject) {

				try {
					// getString returns the field as text, so a JSON true and the string "true"
					// both pass. A missing success field throws and goes to the catch.
					if (jsonObject.getString("success").equals("true")) {
						startSetSpinnerView(jsonObject);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"Data Not Found", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		},

				new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Only these six Volley error types show a message; others are dropped without
				// notice.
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
			}}, "API_USER", "API_PASSWORD");

		// Add the request to the RequestQueue.
		_reqQueue.add(_jsonReq);

	}

	public void startSetSpinnerView(JSONObject jsonObject) {
		// The spinner gets its adapter and selection listener only when the ship list arrives.
		spinnertracking = (Spinner) rootView.findViewById(R.id.spinner_tracking);
		List<String> appArrayListShip = new ArrayList<String>();
		try {

			JSONArray mJsonArray = jsonObject.getJSONArray("tracking");
			// "All Ship" is always first, so entry i+1 is tracking[i].vname. Example: two records
			// named A and B give All Ship, A, B.
			appArrayListShip.add("All Ship");
			for (int i = 0; i < mJsonArray.length(); i++) {
				// A non-object entry or a missing vname throws, and the catch abandons the whole
				// spinner setup.
				final String shipName = mJsonArray.getJSONObject(i).getString("vname");
				appArrayListShip.add(shipName);
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					getActivity().getApplicationContext(),
					R.layout.my_spinner_style, appArrayListShip);
			dataAdapter
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnertracking.setAdapter(dataAdapter);
			spinnertracking.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {

					// The URL is rebuilt before the request that reads it; reversing these two
					// calls would fetch the previous selection.
					selectedShip = spinnertracking.getSelectedItem().toString();
					RefreshDataListView();
					InitComponentListenerListView();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void InitComponentListenerListView() {
		if (_reqQueue == null) {
			_reqQueue = Volley.newRequestQueue(getActivity());
		}

		AdapterRequestData _jsonReq = new AdapterRequestData(Method.GET,
				urlresttracking, params,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(final JSONObject jsonObject) {

				try {
					// A reply whose success is not true keeps the previous list and only shows a
					// toast.
					if (jsonObject.getString("success").equals("true")) {
						startSetListView(jsonObject);
					} else {
						Toast.makeText(getActivity().getApplicationContext(),
								"Data Not Found", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		},

				new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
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
			}}, "API_USER", "API_PASSWORD");

		// Add the request to the RequestQueue.
		_reqQueue.add(_jsonReq);

	}

	public void startSetListView(JSONObject jsonObject) {
		try {

			// Each tracking entry is kept as its JSON text through getString, and TrackingAdapter
			// receives these strings together with baseurl.
			JSONArray mJsonArray = jsonObject.getJSONArray("tracking");
			// A fresh list for each reply, so the previous adapter's list is left untouched.
			appArrayList = new ArrayList<String>();
			for (int i = 0; i < mJsonArray.length(); i++) {
				final String mJsonObj = mJsonArray.getString(i);

				appArrayList.add(mJsonObj);
			}
			appListAdapter = new TrackingAdapter(
					getActivity().getApplicationContext(), appArrayList, baseurl);
			// Same chain as the schedule list: swipes reach onDismiss here, and rows animate in
			// after 300 ms once the ListView is set.
			SwingBottomInAnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(
					new SwipeDismissAdapter(appListAdapter, this));

			animAdapter.setInitialDelayMillis(300);
			animAdapter.setAbsListView(appListView);
			appListView.setAdapter(animAdapter);
			
			appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					// The item is read from the outermost adapter and cast to String, the JSON
					// text of that record, then passed on as detailData.
					String selectedValue = (String) appListView
							.getAdapter().getItem(position);
					
						Intent in = new Intent(getActivity()
						.getApplicationContext(), DetailTrackingActivity.class);
						in.putExtra("detailData", selectedValue);
						startActivity(in);
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The name is trimmed, then encoded for the query. For example, " Sea Star " becomes
	 * shipName=Sea%20Star, and "A&B" becomes shipName=A%26B.
	 */
	public void RefreshDataListView() {
		if ((selectedShip != null) && (selectedShip != "") && (selectedShip != "All Ship"))
		{
			urlresttracking = baseurl+path+"/format/json?shipName=" + Uri.encode(selectedShip.trim());
			params = null;
		}
		else
		{
			// Null, empty or "All Ship" selects the unfiltered URL, baseurl + path +
			// "/format/json".
			urlresttracking = baseurl+path+"/format/json";
			params = null;
		}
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
		// Removes each swiped position from TrackingAdapter, the adapter holding the data.
		for (int position : positions) {
			appListAdapter.remove(position);
		}
	}

}
