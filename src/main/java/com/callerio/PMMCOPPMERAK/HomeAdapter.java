/*
 * Renders list rows from JSON strings, each showing its main_title beside a fixed port image.
 * getView inflates a new row on every call without reusing convertView, and tags the row with its
 * raw JSON string.
 */
package com.callerio.PMMCOPPMERAK;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdapter extends ArrayAdapter<String> {
private final Context context;
private final ArrayList<String> value;

public HomeAdapter(Context context, ArrayList<String> value) {
	super(value);
    this.context = context;
    this.value = value;
    	}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View rowView = inflater.inflate(R.layout.list_item_information, parent, false);
    TextView txtTitle = (TextView) rowView.findViewById(R.id.tv_nmpelabuhan);
    
    ImageView imageView = (ImageView) rowView.findViewById(R.id.iv_pelabuhan);
    
        // With an empty list no row data is read. A string that does not parse, or that lacks
        // main_title, goes to the catch, which leaves the layout's title and sets no image.
        if (!value.isEmpty()) {
            final String stringJsonObject = value.get(position);
            rowView.setTag(stringJsonObject);
            JSONObject JsonObject;
            
			try {
				JsonObject = new JSONObject(stringJsonObject);
				txtTitle.setText(JsonObject.getString("main_title"));
				imageView.setImageResource(R.drawable.port);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }

    return rowView;
}
}
