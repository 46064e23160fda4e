/*
 * Stand-in for the Google Maps Android API (it needs Play services and a map renderer, which are
 * not here): just the members that DetailTrackingActivity calls.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the map type, the markers, the info window adapter and the camera position. A tap on the
 * map's view does what a tap on the marker does on a phone: it shows the marker's info window in
 * the map's view.
 */
public final class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private final FrameLayout view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private int mapType = MAP_TYPE_NORMAL;
	private InfoWindowAdapter infoWindowAdapter;
	private CameraPosition cameraPosition;

	GoogleMap(FrameLayout view) {
		this.view = view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!markers.isEmpty() && infoWindowAdapter != null) {
					showInfoWindow(markers.get(0));
				}
			}
		});
	}

	private void showInfoWindow(Marker marker) {
		View window = infoWindowAdapter.getInfoWindow(marker);
		if (window == null) {
			window = infoWindowAdapter.getInfoContents(marker);
		}
		view.removeAllViews();
		if (window != null) {
			view.addView(window);
		}
	}

	public final void setMapType(int type) {
		mapType = type;
	}

	public final int getMapType() {
		return mapType;
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/** The markers added so far, in order. */
	public final List<Marker> getMarkers() {
		return markers;
	}

	public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public final void animateCamera(CameraUpdate update) {
		cameraPosition = update.cameraPosition;
	}

	public final CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}
}
