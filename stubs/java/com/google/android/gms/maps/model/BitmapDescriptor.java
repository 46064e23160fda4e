/*
 * Stand-in for the Google Maps Android API (it needs Play services and a map renderer, which are
 * not here): just the members that DetailTrackingActivity calls.
 */
package com.google.android.gms.maps.model;

/** An image for a marker: here, the drawable resource it comes from. */
public final class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
