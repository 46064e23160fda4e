/*
 * Renders schedule rows from JSON strings, one per entry, into the list_item_jadwal layout. The
 * origin port is the same for every row and comes from the constructor. Destination, date, time,
 * gate and ship name come from each entry's JSON, which getView parses anew each time it inflates
 * a fresh row.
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

public class JadwalAdapter extends ArrayAdapter<String> {
	private final Context context;
    private final ArrayList<String> value;
    /**
     * The origin shown on every row; FragmentJadwal passes the portName of the reply that produced
     * this list.
     */
    private final String port;
	
	public JadwalAdapter(Context context, ArrayList<String> value, String port) {
    	super(value);
        this.context = context;
        this.value = value;
        this.port = port;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View rowView = inflater.inflate(R.layout.list_item_jadwal, parent, false);
	    TextView text_pelabuhan_asal = (TextView) rowView.findViewById(R.id.tv_nama_pelabuhan_asal);
	    TextView text_nama_pelabuhan_tujuan = (TextView) rowView.findViewById(R.id.tv_nama_pelabuhan_tujuan);
	    TextView text_tv_tanggal_keberangkatan = (TextView) rowView.findViewById(R.id.tv_tanggal_keberangkatan);
	    TextView text_tv_jam_keberangkatan = (TextView) rowView.findViewById(R.id.tv_jam_keberangkatan);
	    TextView text_dermaga_asal = (TextView) rowView.findViewById(R.id.tv_dermaga_asal);
	    TextView text_nama_kapal = (TextView) rowView.findViewById(R.id.tv_nama_kapal);
    	    
	        // The guard keeps get(position) off an empty list; the row then keeps every text from
	        // the layout.
	        if (!value.isEmpty()) {
	            final String stringJsonObject = value.get(position);
	            JSONObject JsonObject;  
	            
				try {
					// getString throws if any of destinationPort, departureDate, departureTime,
					// gate or shipName is missing, which sends control to the catch block. The
					// text fields already filled stay set, and the rest keep the layout's text.
					JsonObject = new JSONObject(stringJsonObject);
					
					// Set first among the texts, so an entry missing destinationPort still shows
					// its origin. A string that is not JSON fails earlier and shows no origin.
					text_pelabuhan_asal.setText(port);
		            text_nama_pelabuhan_tujuan.setText(JsonObject.getString("destinationPort"));
		            text_tv_tanggal_keberangkatan.setText(JsonObject.getString("departureDate"));
		            text_tv_jam_keberangkatan.setText(JsonObject.getString("departureTime"));
		            text_dermaga_asal.setText(JsonObject.getString("gate"));
		            text_nama_kapal.setText(JsonObject.getString("shipName"));
				}  catch (JSONException e) {
					e.printStackTrace();
				}
	        }
	
	    return rowView;
	}
}
