package com.callerio.PMMCOPPMERAK;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one vessel from the "detailData" extra as a map marker with a custom info window. The
 * camera is centred on it at zoom 12.
 */
public class DetailTrackingActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_item_detail_tracking);

		Intent in = getIntent();
		String data = in.getStringExtra("detailData");
		JSONObject JsonObject;
		try {
			// If a key is missing, nothing after that point is drawn: no marker, no info window
			// and no camera move.
			JsonObject = new JSONObject(data);

			// The layout must hold a SupportMapFragment with id map, or the cast fails.
			GoogleMap mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();

			mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			//call all data to string
			final String vname = JsonObject.getString("vname");
			final String latd = JsonObject.getString("lat");
			final String longtd = JsonObject.getString("long");
			// lat and long arrive as strings. Non-numeric text throws NumberFormatException, which
			// the JSONException catch does not handle.
			double latitude = Double.parseDouble(latd);
			double longitude = Double.parseDouble(longtd);
			final String dest = JsonObject.getString("destination");
			final String eta = JsonObject.getString("eta");
			final String pwst = JsonObject.getString("perkiraan_waktu_sampai");

			LatLng shipPosition = new LatLng(latitude, longitude);

			// adding markers kapal yang menuju Merak
			if (dest.equals("Merak")) {
				// Only the exact, case-sensitive destinations "Merak" and "Bakauheni" get a
				// marker, using the kapal2 and kapal1 icons. Any other destination shows no
				// marker.
				mMap.addMarker(new MarkerOptions().position(shipPosition)
						.title(JsonObject.getString("vname"))
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.kapal2)));
			} else if (dest.equals("Bakauheni")) {
				// adding markers kapal yang menuju BKI
				mMap.addMarker(new MarkerOptions().position(shipPosition)
						.title(JsonObject.getString("vname"))
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.kapal1)));
			}

			// Every window is filled from the values captured above, not from the marker passed
			// in. Returning a view from getInfoWindow replaces the whole window, so
			// getInfoContents is only reached if this returns null.
			mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
				@Override
				public View getInfoWindow(Marker marker) {
					// Specify the layout to use when the info window appears
					View v = getLayoutInflater().inflate(
							R.layout.custom_infowindow_tracking, null);

					// Getting reference to the TextView to set vname
					TextView tvVname = (TextView) v
							.findViewById(R.id.tv_vname_track);

					// Getting reference to the TextView to set latitude
					TextView tvLat = (TextView) v
							.findViewById(R.id.tv_lat_track);
					
					// Getting reference to the TextView to set longitude
					TextView tvLng = (TextView) v
							.findViewById(R.id.tv_long_track);
					
					// Getting reference to the TextView to set dest
					TextView tvDest = (TextView) v
							.findViewById(R.id.tv_dest_track);
					
					// Getting reference to the TextView to set eta
					TextView tvEta = (TextView) v
							.findViewById(R.id.tv_eta_track);
					
					// Getting reference to the TextView to set pwst
					TextView tvPwst = (TextView) v
							.findViewById(R.id.tv_pwst_track);

					//set value tracking
					tvVname.setText(vname);
					// Example: pwst "10 menit" shows "10 menit lagi", and eta gets " ;" appended.
					tvLat.setText("Lat = "+latd);
					tvLng.setText("Long = "+longtd);
					tvDest.setText("Tujuan = "+dest);
					tvEta.setText(eta+" ;");
					tvPwst.setText(pwst+" lagi");					
					
					return v;
				}

				@Override
				public View getInfoContents(Marker marker) {
					return null;
				}
			});

			// The camera targets the same coordinates as the marker.
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(latitude, longitude)).zoom(12) // Sets the zoom
					.build(); // Creates a CameraPosition from the builder

			mMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
