/*
 * Stand-in for Crashlytics, which no registry here serves: the start and the custom keys are
 * written to the log under the tag Crashlytics; no crash is reported anywhere.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {
	static final String TAG = "Crashlytics";

	public static void start(Context context) {
		Log.i(TAG, "started for " + context.getPackageName());
	}

	public static void setString(String key, String value) {
		Log.i(TAG, key + " = " + value);
	}
}
