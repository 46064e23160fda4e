/*
 * Stand-in for the Google Maps Android API (it needs Play services and a map renderer, which are
 * not here): just the members that DetailTrackingActivity calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A move of the camera to a position. */
public final class CameraUpdate {
	final CameraPosition cameraPosition;

	CameraUpdate(CameraPosition cameraPosition) {
		this.cameraPosition = cameraPosition;
	}
}
