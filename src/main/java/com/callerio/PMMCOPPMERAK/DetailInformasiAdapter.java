/*
 * Builds one row per vessel record. Each list item is a JSON object stored as text and parsed in
 * getView; its name, latitude, longitude, destination, eta and "perkiraan_waktu_sampai" values are
 * written as text into a list_item_tracking row. The list is shared with the caller and read by
 * position.
 */
package com.callerio.PMMCOPPMERAK;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailInformasiAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final ArrayList<String> value; 

	
	public DetailInformasiAdapter(Context context,
			ArrayList<String> value) {
		super(value);
		this.context = context;
		this.value = value;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call; convertView is not used.
		View rowView = inflater.inflate(R.layout.list_item_tracking, parent, false);
		
		//set the items in the row component
		TextView text_tv_vname = (TextView) rowView.findViewById(R.id.tv_vname);
		TextView text_tv_lat = (TextView) rowView.findViewById(R.id.tv_lat);
		TextView text_tv_long = (TextView) rowView.findViewById(R.id.tv_long);
		TextView text_tv_destination = (TextView) rowView.findViewById(R.id.tv_destination);
		TextView text_tv_eta = (TextView) rowView.findViewById(R.id.tv_eta);
		TextView text_tv_pws = (TextView) rowView.findViewById(R.id.tv_pws);

		// An empty list leaves the row's text views as the layout defines them.
		if (!value.isEmpty()) {
			String stringJsonObject = value.get(position);
			// The row carries its raw JSON text as its tag, so code holding the view can read the
			// record back without going through the adapter.
			rowView.setTag(stringJsonObject);
			JSONObject JsonObject;
			try {
				JsonObject = new JSONObject(stringJsonObject);
				
				text_tv_vname.setText(JsonObject.getString("vname"));
				// Coordinates are shown exactly as the JSON holds them; getString also turns a
				// numeric value into its text.
				text_tv_lat.setText(JsonObject.getString("lat"));
				text_tv_long.setText(JsonObject.getString("long"));
				text_tv_destination.setText(JsonObject.getString("destination"));
				text_tv_eta.setText(JsonObject.getString("eta"));				
				text_tv_pws.setText(JsonObject.getString("perkiraan_waktu_sampai"));
				
			} catch (JSONException e) {
				e.printStackTrace();
				// With any key missing, the row keeps the fields set before it.
			}

		}
		return rowView;
	}

}
