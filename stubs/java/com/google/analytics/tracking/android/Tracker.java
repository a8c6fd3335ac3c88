/*
 * Stand-in for Google Analytics v2 for Android, which no registry here serves: each hit is written
 * to the log under the tag GAv2.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	static final String TAG = "GAv2";
	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendView(String appScreen) {
		Log.i(TAG, trackingId + " view: " + appScreen);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i(TAG, trackingId + " event: " + category + "/" + action + "/" + label + "/" + value);
	}
}
