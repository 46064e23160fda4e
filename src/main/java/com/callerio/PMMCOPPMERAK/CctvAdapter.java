/*
 * Builds one list row per CCTV record. Each item is a JSON object stored as text; getView parses
 * it afresh, fills the row's text views from it, and builds a thumbnail address from its capture
 * path and name, which Picasso loads. The list is shared with the caller, which also passes the
 * base URL that takes the place of the server's local folder prefix.
 */
package com.callerio.PMMCOPPMERAK;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.ArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CctvAdapter extends ArrayAdapter<String> {
	private final Context context;
	/**
	 * This is the same list the superclass received, and getView reads it directly by position.
	 */
	private final ArrayList<String> value;
	private final String baseUrl;

	public CctvAdapter(Context context, ArrayList<String> value, String baseUrl) {
		super(value);
		this.context = context;
		this.value = value;
		this.baseUrl = baseUrl;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call; convertView is not used.
		View rowView = inflater.inflate(R.layout.list_item_cctv, parent, false);

		ImageView imagecctv = (ImageView)rowView.findViewById(R.id.ivcctv);

		//set the items in the row component
		TextView texttitle = (TextView) rowView.findViewById(R.id.tvtitlecctv);
		TextView textlastupdate = (TextView) rowView.findViewById(R.id.tvlastupdate);
		TextView textkategori = (TextView) rowView.findViewById(R.id.tvkategori);
		TextView textmp4path = (TextView) rowView.findViewById(R.id.tvpathmp4);
		TextView textmp4name = (TextView) rowView.findViewById(R.id.tvnamemp4);

		// With an empty list no fields are filled, and the bare layout is returned.
		if (!value.isEmpty()) {
			String stringJsonObject = value.get(position);
			JSONObject JsonObject;
			try {
				JsonObject = new JSONObject(stringJsonObject);

				texttitle.setText(JsonObject.getString("title"));
				textlastupdate.setText(JsonObject.getString("last_update"));
				textkategori.setText(JsonObject.getString("group_name"));
				textmp4path.setText(JsonObject.getString("mp4_path"));
				textmp4name.setText(JsonObject.getString("mp4_name"));

				String pathjpg = JsonObject.getString("capture_path");
				String namesjpg = JsonObject.getString("capture_name");

				// Example: with base B, capture_path "D:\AppServ\htdocs\cam\a" and capture_name
				// "x", this gives "B\cam\a", and the next line turns it into "B/cam/a/x.jpg". A
				// path without that prefix keeps its drive letter.
				String urijpg = pathjpg.replace("D:\\AppServ\\htdocs", baseUrl);
				String urljpg = urijpg.replace("\\", "/") + "/" + namesjpg + ".jpg";
				
				// The image is scaled to 88 by 49 pixels and cropped from the centre to fill the
				// view.
				Picasso.with(context).load(urljpg).resize(88, 49).centerCrop().into(imagecctv);
			} catch (JSONException e) {
				// If any key is missing, the row keeps what was set before it.
				e.printStackTrace();
			}

		}
		return rowView;
	}

}
