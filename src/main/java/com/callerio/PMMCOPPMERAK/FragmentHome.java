/*
 * Shows a static about-us page loaded from a string resource and, below it, a list of information
 * records fetched by one GET request to the base URL plus the information path. On a "success"
 * answer, each element of "infoDetail" goes into the list as JSON text and is shown through
 * HomeAdapter inside a swipe-to-dismiss adapter. Tapping a row opens DetailInformasiActivity with
 * that record. The request queue lives with the fragment and is cancelled and stopped in
 * onDestroy, and swiped rows are removed from the adapter.
 */
package com.callerio.PMMCOPPMERAK;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment implements
		OnDismissCallback {
	View v;
	ListView appListView;
	HomeAdapter appListAdapter;
	/**
	 * Created once per view in onCreateView and only appended to afterwards, so a second
	 * successful response in the same view adds its entries after the earlier ones.
	 */
	ArrayList<String> appArrayList;
	private String urlrestinformasi;
	private RequestQueue _reqQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.layout_fragment_home, null);

		// about us with webview load content from string resources
		WebView webView = (WebView) v.findViewById(R.id.wvaboutus);
		// Created with the view's context and nested as a child of the layout's WebView.
		final WebView mWebView = new WebView(v.getContext());
		mWebView.setVerticalScrollBarEnabled(false);
		webView.addView(mWebView);
		// The HTML comes straight from the string resource and is loaded without a base URL.
		mWebView.loadData(getString(R.string.content_tentang_kami),"text/html", "utf-8");

		appListView = (ListView) v.findViewById(R.id.listinformation);
		// This must exist before the response arrives, since startSetListData appends to it.
		appArrayList = new ArrayList<String>();

		// The URL is built here, before the request that uses it is queued.
		urlrestinformasi = getResources().getString(R.string.base_url) + getResources().getString(R.string.path_informasi);

		InitComponentListenerData();
		return v;
	}

	private void InitComponentListenerData() {
		// Only the first call creates the queue; the field keeps it across view re-creations while
		// this fragment instance lives.
		if (_reqQueue == null) {
			_reqQueue = Volley.newRequestQueue(
					getActivity().getApplicationContext());
		}

		// Unlike the CCTV list, no retry policy is set here, so the request keeps whatever policy
		// it was built with.
		AdapterRequestData _jsonReq = new AdapterRequestData(Request.Method.GET, urlrestinformasi,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							String message = jsonObject.getString("success");
							// A JSON boolean true and the string "true" both read as "true"
							// through getString. A missing key throws and is only logged, with no
							// message shown.
							if (message.equals("true")) {
								startSetListData(jsonObject);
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
						// This uses the same mapping as the CCTV list: an error of another type
						// shows nothing, and ClientError must stay ahead of ServerError, its
						// superclass in Volley.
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

		_reqQueue.add(_jsonReq);
	}

	public void startSetListData(JSONObject jsonObject) {
		try {

			JSONArray mJsonArray = jsonObject.getJSONArray("infoDetail");
			for (int i = 0; i < mJsonArray.length(); i++) {	        	 
				// Object elements come back as their JSON text, which HomeAdapter and the detail
				// screen parse again.
				String mJsonObj = mJsonArray.getString(i);       
				appArrayList.add(mJsonObj);
			}

			appListAdapter = new HomeAdapter(
					getActivity().getApplicationContext(), 
					appArrayList);
			// The adapter is set without the slide-in wrapper used for the CCTV list, inside the
			// swipe-to-dismiss one only.
			SwipeDismissAdapter swipeDismissAdapter = new SwipeDismissAdapter(appListAdapter, this);
			// This lets the swipe adapter find the list's row views to animate a dismissal.
			swipeDismissAdapter.setAbsListView(appListView);
			appListView.setAdapter(swipeDismissAdapter);
			appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int i, long l) {
					// The swipe adapter passes getItem through to HomeAdapter, so this is the
					// row's JSON string.
					String selectedValue = (String) appListView.getAdapter().getItem(i);
					// pass data to other activity
					Intent in = new Intent(getActivity().getApplicationContext(),
							DetailInformasiActivity.class);
					in.putExtra("detailData", selectedValue);
					// Only the record is passed; this detail screen needs no base URL.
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
			// Every request matches the filter, whatever its tag.
			_reqQueue.cancelAll(request -> true);
			_reqQueue.stop();
		}
	}

	@Override
	public void onDismiss(AbsListView absListView, int[] positions) {
		for (int position : positions) {
			// Positions come from the swipe adapter, and each is removed from HomeAdapter in the
			// order given.
			appListAdapter.remove(position);
		}
	}
}
