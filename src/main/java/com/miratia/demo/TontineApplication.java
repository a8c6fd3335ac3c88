/*
 * Starts Crashlytics when the process is created, and creates one VolleyHelper on the first
 * getVolley call, then hands back that same instance afterwards.
 */
package com.miratia.demo;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.miratia.helpers.VolleyHelper;

public class TontineApplication extends Application {
	private VolleyHelper volley;
	
	@Override
	public void onCreate() {
		super.onCreate();
		Crashlytics.start(this);
	}
	
	public VolleyHelper getVolley() {
		if (this.volley == null) {
			this.volley = new VolleyHelper(this);
		}
		return this.volley;
	}
}
