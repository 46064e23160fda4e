/*
 * Shows one CCTV record handed over by the list. The JSON text in "detailData" fills the title,
 * update time and group labels. Its mp4 path and name, rebased onto the "detailUrl" base, form the
 * address that the VideoView streams with playback controls.
 */
package com.callerio.PMMCOPPMERAK;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailCctvActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_item_detail_cctv);

		Intent in = getIntent();
		String data = in.getStringExtra("detailData");
		String baseurl = in.getStringExtra("detailUrl");
		JSONObject JsonObject;
		try {
			JsonObject = new JSONObject(data);
			
			TextView lblTitle = (TextView) findViewById(R.id.title_label);
			TextView lblLastUpdate = (TextView) findViewById(R.id.lastupdate_label);
			TextView lblGroup = (TextView) findViewById(R.id.group_label);

			lblTitle.setText(JsonObject.getString("title"));
			lblLastUpdate.setText(JsonObject.getString("last_update"));
			lblGroup.setText(JsonObject.getString("group_name"));
			
			String pathmp4 = JsonObject.getString("mp4_path");
			String namemp4 = JsonObject.getString("mp4_name");

			// This is the same rebasing as the list thumbnails, ending in ".mp4": mp4_path
			// "D:\AppServ\htdocs\v\a" with mp4_name "y" under base B becomes "B/v/a/y.mp4".
			String urimp4 = pathmp4.replace("D:\\AppServ\\htdocs", baseurl);
			String pathmp4full = urimp4.replace("\\", "/") + "/" + namemp4 + ".mp4";
			
			//play mp4 file
			final VideoView videoView = (VideoView) findViewById(R.id.videoCctv);
			MediaController mediaController = new MediaController(this);
			// The controller is anchored to the video, so its control bar is placed over it.
			mediaController.setAnchorView(videoView);
			
			Uri video = Uri.parse(pathmp4full);
			videoView.setMediaController(mediaController);
			videoView.setVideoURI(video);
			videoView.start();
			
		} catch (JSONException e) {
			// When a key is missing nothing plays, and labels set before the failing key keep
			// their text.
			e.printStackTrace();
		}
	}
	
	
}
