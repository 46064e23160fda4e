/*
 * Turns a list of JSON-encoded strings into list rows, one row per string. The constructor hands
 * the list to the base ArrayAdapter and also keeps it, and getView reads the kept list by
 * position, inflates a new row and copies six named string fields into its text views.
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

public class TrackingAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final ArrayList<String> value;
    private final String baseUrl;

    public TrackingAdapter(Context context, ArrayList<String> value, String baseUrl) {
        super(value);
        this.context = context;
        this.value = value;
        this.baseUrl = baseUrl;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call rather than reusing convertView, so every row starts
        // with empty text views.
        View rowView = inflater.inflate(R.layout.list_item_tracking, parent, false);

        TextView text_tv_vname = (TextView) rowView.findViewById(R.id.tv_vname);
        TextView text_tv_lat = (TextView) rowView.findViewById(R.id.tv_lat);
        TextView text_tv_long = (TextView) rowView.findViewById(R.id.tv_long);
        TextView text_tv_destination = (TextView) rowView.findViewById(R.id.tv_destination);
        TextView text_tv_eta = (TextView) rowView.findViewById(R.id.tv_eta);
        TextView text_tv_pws = (TextView) rowView.findViewById(R.id.tv_pws);

        // With an empty list the inflated row is returned with no text set.
        if (!value.isEmpty()) {
            String stringJsonObject = value.get(position);
            // The unparsed JSON string becomes the row's tag.
            rowView.setTag(stringJsonObject);

            try {
                JSONObject JsonObject = new JSONObject(stringJsonObject);
                // getString throws JSONException for a missing key, so fields before that key keep
                // their text and the rest stay blank; a missing "destination" leaves destination,
                // eta and pws empty.
                text_tv_vname.setText(JsonObject.getString("vname"));
                text_tv_lat.setText(JsonObject.getString("lat"));
                text_tv_long.setText(JsonObject.getString("long"));
                text_tv_destination.setText(JsonObject.getString("destination"));
                text_tv_eta.setText(JsonObject.getString("eta"));
                text_tv_pws.setText(JsonObject.getString("perkiraan_waktu_sampai"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return rowView;
    }
}
