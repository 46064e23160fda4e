/*
 * Fetches the CCTV list with one GET request to the base URL plus the CCTV path when the view is
 * created. On a "success" answer it turns the "nvrcctv" array into JSON strings and shows them
 * through CctvAdapter, wrapped in swipe-to-dismiss and slide-in animation adapters. Tapping a row
 * opens DetailCctvActivity with that row's JSON and the base URL, which that screen needs to build
 * the video address. The request queue lives as long as the fragment and is cancelled and stopped
 * in onDestroy; swiped rows are removed from the adapter.
 */
package com.callerio.PMMCOPPMERAK;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCctv extends Fragment implements
		OnDismissCallback {
	View v;
	ListView appListView;
	/**
	 * This stays null until a successful response has been listed; rows can only be swiped once
	 * that list is showing.
	 */
	CctvAdapter appListAdapter;
	/**
	 * Rebuilt from scratch on each successful response, so a reload replaces the earlier rows
	 * instead of appending to them.
	 */
	ArrayList<String> appArrayList;
	private String baseurl;
	private String path;
	private RequestQueue _reqQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container, Bundle saveInstanceState) {
		v = inflater.inflate(R.layout.layout_fragment_cctv, null);

		baseurl = getResources().getString(R.string.base_url);
		path = getResources().getString(R.string.path_cctv);
		appListView = (ListView) v.findViewById(R.id.listCctv);
		// baseurl and path must already be set, since the request URL is built from them.
		initComponentListener();
		return v;

	}

	private void initComponentListener() {
		// The request queue is created with the first view and kept while the fragment lives.
		if (_reqQueue == null) {
			_reqQueue = Volley.newRequestQueue(
					getActivity().getApplicationContext());
		}

		// This is a GET with no request body; Volley delivers the result to the listeners on the
		// main thread.
		AdapterRequestData _jsonReq = new AdapterRequestData(Request.Method.GET, baseurl + path,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							String message = jsonObject.getString("success");
							// getString turns a JSON boolean true into "true", so both true and
							// the string "true" pass. A missing key throws and is only logged,
							// with no message shown.
							if (message.equals("true")) {
								startSetListView(jsonObject);
							} else {
								Toast.makeText(
										getActivity()
												.getApplicationContext(),
										"Data Not Found", Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// An error of none of these six types shows no message. ClientError is
						// tested before ServerError because in Volley it is a subclass of
						// ServerError.
						if (volleyError instanceof NetworkError) {
							Toast.makeText(
									getActivity()
											.getApplicationContext(),
									"Network Error !", Toast.LENGTH_LONG)
									.show();
						} else if (volleyError instanceof ClientError) {
							Toast.makeText(
									getActivity()
											.getApplicationContext(),
									"Client Error !", Toast.LENGTH_LONG)
									.show();
						} else if (volleyError instanceof ServerError) {
							Toast.makeText(
									getActivity()
											.getApplicationContext(),
									"Server Error !", Toast.LENGTH_LONG)
									.show();
						} else if (volleyError instanceof AuthFailureError) {
							Toast.makeText(
									getActivity()
											.getApplicationContext(),
									"Authenticate Error !", Toast.LENGTH_LONG)
									.show();
						} else if (volleyError instanceof ParseError) {
							Toast.makeText(
									getActivity()
											.getApplicationContext(),
									"Parse Error !", Toast.LENGTH_LONG).show();
						} else if (volleyError instanceof TimeoutError) {
							Toast.makeText(
									getActivity()
											.getApplicationContext(),
									"TimeOut Error !", Toast.LENGTH_LONG)
									.show();
						}

					}
				},"YOUR_USERNAME", "YOUR_PASSWORD");

		// Each attempt may wait 50000 ms (50 s) before timing out, with Volley's default retry
		// count and backoff multiplier.
		_jsonReq.setRetryPolicy(new DefaultRetryPolicy(50000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		_reqQueue.add(_jsonReq);
	}

	public void startSetListView(JSONObject jsonObject) {
		try {

			// If the array is missing this throws, and the list on screen stays as it was.
			JSONArray mJsonArray = jsonObject.getJSONArray("nvrcctv");
			
			appArrayList = new ArrayList<String>();
			for (int i = 0; i < mJsonArray.length(); i++) {	        	 
				// For an element that is an object, getString returns its JSON text, which
				// CctvAdapter parses again for each row.
				String mJsonObj = mJsonArray.getString(i);       
				appArrayList.add(mJsonObj);
			}
			appListAdapter = new CctvAdapter(
					getActivity().getApplicationContext(), 
					appArrayList, baseurl);
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
					new SwipeDismissAdapter(appListAdapter, this));
			// Rows start sliding in after 300 ms.
			swingBottomInAnimationAdapter.setInitialDelayMillis(300);
			// The animation adapter needs the list view to tell which rows are on screen.
			swingBottomInAnimationAdapter.setAbsListView(appListView);
			appListView.setAdapter(swingBottomInAnimationAdapter);
			appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int i, long l) {
					// The cast relies on the wrappers passing getItem through to CctvAdapter,
					// whose items are the JSON strings.
					String selectedValue = (String) appListView.getAdapter()
							.getItem(i);
					Intent in = new Intent(getActivity().getApplicationContext(),
							DetailCctvActivity.class);
					in.putExtra("detailData", selectedValue);
					// The detail screen needs the base URL to rebase the video path.
					in.putExtra("detailUrl", baseurl);
					startActivity(in);
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Requests still out are cancelled, so that no answer reaches the fragment once it has left
		// its activity, and the queue's threads stop.
		if (_reqQueue != null) {
			// The filter accepts every request, whatever its tag.
			_reqQueue.cancelAll(request -> true);
			_reqQueue.stop();
		}
	}

	@Override
	public void onDismiss(AbsListView absListView, int[] positions) {
		// Positions come from the swipe adapter, and each is removed from CctvAdapter in the order
		// given.
		for (int position : positions) {
			appListAdapter.remove(position);
		}
	}
}
