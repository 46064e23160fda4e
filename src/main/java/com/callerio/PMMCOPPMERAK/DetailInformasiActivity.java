/*
 * Shows the HTML held in the "main_info" field of the JSON record passed as "detailData". It is
 * displayed in a WebView created in code and added to the WebView from the layout, wrapped in a
 * page with fixed colours, justified text and side padding.
 */
package com.callerio.PMMCOPPMERAK;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailInformasiActivity extends FragmentActivity{
	private String detailData;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_item_detail_informasi_pelabuhan);
		
		detailData = getIntent().getStringExtra("detailData");
		
		//webview showing the detail info from the passed data
		WebView webView = (WebView) findViewById(R.id.wvdetailinformasi);
		final WebView mWebView = new WebView(this);
		mWebView.setVerticalScrollBarEnabled(false);
		
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		// This runs after the transparent colour, so this resource is the background that remains.
		mWebView.setBackgroundResource(R.color.screen_bg);
		mWebView.getSettings().setDefaultFontSize(12);
		webView.addView(mWebView);
		
		JSONObject JsonObject;
		try {
			JsonObject = new JSONObject(detailData);
			Log.d("Response: ", "> " + JsonObject.getString("main_info"));
			String mimeType = "text/html";
			String encoding = "utf-8";
			String html = "<html> <head></head> <body style='color:black;background-color:#dddddd;font-size:12;text-align:justify;padding-left:10;padding-right:10;'>"+JsonObject.getString("main_info")+"</body></html>";
			// With a null base URL, relative links in main_info have nothing to resolve against;
			// main_info is inserted as markup, not as escaped text.
			mWebView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
