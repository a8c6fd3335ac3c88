/*
 * Base class for the app's screens. On each onStart it reports the subclass's page name to Google
 * Analytics. It gives the action bar a tiled background and logo, and adds a "locate me" item that
 * opens LocationsActivity. Location updates are requested in onResume and removed in onPause
 * whenever locationAware is true, and every location callback is forwarded to the DataManager
 * singleton.
 */
package com.miratia.demo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.miratia.brand.Constants;
import com.miratia.helpers.VolleyHelper;
import com.miratia.managers.DataManager;
import com.miratia.menchies.R;

import java.util.List;

public abstract class TontineActivity extends SherlockFragmentActivity implements LocationListener {
	/**
	 * Each subclass supplies the name sent to Google Analytics as the screen view.
	 */
	protected abstract String getPageName();
	
	@Override
	protected void onStart() {
		super.onStart();
		String trackerId = Constants.getGATrackerID();
		Tracker tracker = GoogleAnalytics.getInstance(this).getTracker(trackerId);
		// Sent on every onStart, so coming back to a screen records another view.
		tracker.sendView(getPageName());		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(R.drawable.action_bar_single);
		// Repeating the bitmap on both axes lets it fill an action bar of any width.
		bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		
		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setBackgroundDrawable(bg);
			bar.setIcon(R.drawable.title_logo);
		} 
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item id is Menu.FIRST, and onOptionsItemSelected matches on that id.
		menu.add(Menu.FIRST, Menu.FIRST, 2, R.string.locate_me)
		.setIcon(R.drawable.ic_locate_me)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		return super.onCreateOptionsMenu(menu);
	};
	
	/**
	 * Subclasses return false to opt out. onResume and onPause both check this, so a screen that
	 * registers for updates also removes them.
	 */
	protected boolean locationAware() {
		return true;
	}

	protected void allowBack() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
		
		if (locationAware()) {
			setLocationManager();
		}
	}
	
	@Override protected void onPause() {
		if (locationAware()) {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			locationManager.removeUpdates(this);
		}
		super.onPause();
	};
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case Menu.FIRST: {
				// Search results are cleared before LocationsActivity opens.
				DataManager.getInstance().clearSearchResults();
				Intent i = new Intent(this, LocationsActivity.class);
				startActivity(i);
				return true;
			}
			
			// The up arrow just closes this screen; it does not start a parent activity.
			case android.R.id.home: {
				this.finish();
				return true;
			}
			
			default: return super.onOptionsItemSelected(item);
		}
	}
	
	public void setLocationManager() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = locationManager.getAllProviders();
		
		// Each provider is requested only if the device has it and it is enabled. The minimum
		// interval is 10 s (10 * 1000 ms) and the minimum distance is 10 m. When both providers
		// are on, DataManager gets fixes from both.
		if (providers.contains(LocationManager.GPS_PROVIDER)) {
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10 * 1000, 10, this);
			}
		}
		
		if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10 * 1000, 10, this);
			} 
		}
	}
	
	@Override
	public void onLocationChanged(Location location) {
		DataManager.getInstance().onLocationChanged(location);
	}
	
	@Override
	public void onProviderDisabled(String provider) {
		DataManager.getInstance().onProviderDisabled(provider);
	}
	
	@Override
	public void onProviderEnabled(String provider) {
		DataManager.getInstance().onProviderEnabled(provider);
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		DataManager.getInstance().onStatusChanged(provider, status, extras);
	}
	
	/**
	 * Assumes the application object is a TontineApplication and returns its shared helper.
	 * Returns null when there is no application context.
	 */
	public VolleyHelper getVolley() {
		Context cxt = getApplicationContext();
		if (cxt != null) {
			return ((TontineApplication) cxt).getVolley();
		}
		return null;
	}
	
}
