/*
 * Stand-in for Google Maps Android API v2, which no registry here serves: keeps the markers and the
 * camera that the app sets; nothing is rendered, so camera moves finish at once.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition cameraPosition;
	private boolean myLocationEnabled;

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public final void clear() {
		markers.clear();
	}

	public final void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public final void moveCamera(CameraUpdate update) {
		cameraPosition = update.position;
	}

	public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	public final CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	/**
	 * The markers on the map, in the order they were added (the stand-in's view of what a real map
	 * would draw).
	 */
	public final List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}
}
