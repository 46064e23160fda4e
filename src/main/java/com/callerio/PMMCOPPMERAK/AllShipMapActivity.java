/*
 * Loads one web page into the layout's WebView when the activity is created, from an address made
 * of two string resources joined end to end.
 */
package com.callerio.PMMCOPPMERAK;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the server's page of every ship, from base_url + path_tracking.
 */
public class AllShipMapActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fragment_allship);

		WebView webView = (WebView) findViewById(R.id.wvallship);
		// Nothing is put between the two resources, so any slash between base and path must come
		// from the resources themselves.
		webView.loadUrl(getResources().getString(R.string.base_url)
				+ getResources().getString(R.string.path_tracking));
	}
}
