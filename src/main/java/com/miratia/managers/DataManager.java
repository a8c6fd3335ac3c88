package com.miratia.managers;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.miratia.interfaces.LoyaltyLoadedListener;
import com.miratia.interfaces.SearchLoadedListener;
import com.miratia.interfaces.UpdateableUI;
import com.miratia.models.Deal;
import com.miratia.models.Loyalty;
import com.miratia.models.RetailLocation;
import com.miratia.models.SearchResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds what the tasks pull (deals, stores, search results, loyalty) and the current location fix,
 * and tells the screens that registered when any of it changes.
 */
public class DataManager {
	private static final String TAG = "DataManager";
	private static DataManager instance = new DataManager();

	private Location currentLocation;
	private Deal[] deals;
	private List<RetailLocation> locations = new ArrayList<RetailLocation>();
	// What the store lists and the map show: all stores nearest first, or the search's stores.
	private List<RetailLocation> sortedLocations = new ArrayList<RetailLocation>();
	private boolean showingSearch;
	private SearchResults searchResults;
	private Loyalty loyalty;

	private List<UpdateableUI> updateableUIs = new ArrayList<UpdateableUI>();
	private List<UpdateableUI> locationUpdateListeners = new ArrayList<UpdateableUI>();
	private List<SearchLoadedListener> searchListeners = new ArrayList<SearchLoadedListener>();
	private List<LoyaltyLoadedListener> loyaltyListeners = new ArrayList<LoyaltyLoadedListener>();

	private DataManager() {
	}

	public static DataManager getInstance() {
		return instance;
	}

	/**
	 * Takes the newest last known location of the enabled providers as the current fix.
	 */
	public static void init(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : locationManager.getProviders(true)) {
			Location last = locationManager.getLastKnownLocation(provider);
			if (last != null && (instance.currentLocation == null || last.getTime() > instance.currentLocation.getTime())) {
				instance.currentLocation = last;
			}
		}
	}

	public Deal[] getDeals() {
		return deals;
	}

	public void addDeals(Deal[] deals) {
		this.deals = deals;
		notifyUIs();
	}

	public void addUpdateableUI(UpdateableUI ui) {
		updateableUIs.add(ui);
	}

	public void notifyUIs() {
		for (UpdateableUI ui : new ArrayList<UpdateableUI>(updateableUIs)) {
			ui.updateUI();
		}
	}

	/**
	 * A null list, from a failed pull, keeps the stores already held.
	 */
	public void addLocations(List<RetailLocation> locations) {
		if (locations != null) {
			this.locations = locations;
		}
		resortUnlessSearching();
	}

	/**
	 * The ids of the stores shown, nearest first.
	 */
	public List<Long> getSortedLocations() {
		List<Long> ids = new ArrayList<Long>();
		for (RetailLocation location : sortedLocations) {
			ids.add(location.id);
		}
		return ids;
	}

	public RetailLocation getLocationFromSorted(int index) {
		return index >= 0 && index < sortedLocations.size() ? sortedLocations.get(index) : null;
	}

	/**
	 * Sets each store's distance in km from the current fix and orders them by it. Without a fix
	 * they keep the order they came in.
	 */
	private void sortLocations() {
		List<RetailLocation> sorted = new ArrayList<RetailLocation>(locations);
		if (currentLocation != null) {
			float[] meters = new float[1];
			for (RetailLocation location : sorted) {
				if (location.position != null) {
					Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(),
							location.position.latitude, location.position.longitude, meters);
					location.distance = meters[0] / 1000;
				}
			}
			Collections.sort(sorted, new Comparator<RetailLocation>() {
				@Override
				public int compare(RetailLocation a, RetailLocation b) {
					return Float.compare(a.distance, b.distance);
				}
			});
		}
		sortedLocations = sorted;
	}

	/**
	 * Search results keep the order the service gave them, so only the list of all stores is
	 * sorted again and its listeners told.
	 */
	private void resortUnlessSearching() {
		if (!showingSearch) {
			sortLocations();
			notifyLocationListeners();
		}
	}

	public void addLocationUpdateListener(UpdateableUI listener) {
		locationUpdateListeners.add(listener);
	}

	public void removeLocationUpdateListener(UpdateableUI listener) {
		locationUpdateListeners.remove(listener);
	}

	private void notifyLocationListeners() {
		for (UpdateableUI listener : new ArrayList<UpdateableUI>(locationUpdateListeners)) {
			listener.updateUI();
		}
	}

	/**
	 * While search results are shown the new fix is only kept; the stores are sorted by it once
	 * the search is cleared.
	 */
	public void onLocationChanged(Location location) {
		currentLocation = location;
		resortUnlessSearching();
	}

	public void onProviderDisabled(String provider) {
		Log.i(TAG, "Location provider disabled: " + provider);
	}

	public void onProviderEnabled(String provider) {
		Log.i(TAG, "Location provider enabled: " + provider);
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.i(TAG, "Location provider " + provider + " status: " + status);
	}

	public void addLocationSearchListener(SearchLoadedListener listener) {
		searchListeners.add(listener);
	}

	public void removeLocationSearchListener(SearchLoadedListener listener) {
		searchListeners.remove(listener);
	}

	public SearchResults getSearchResults() {
		return searchResults;
	}

	/**
	 * The search's stores replace the list in the order the service gave them. Null results, from a
	 * failed search, leave the list empty.
	 */
	public void setSearchResults(SearchResults results) {
		searchResults = results;
		showingSearch = true;
		sortedLocations = new ArrayList<RetailLocation>();
		if (results != null && results.locations != null) {
			sortedLocations.addAll(results.locations);
		}
		for (SearchLoadedListener listener : new ArrayList<SearchLoadedListener>(searchListeners)) {
			listener.onSearchResultsLoaded(results);
		}
	}

	/**
	 * Goes back to all stores, nearest first.
	 */
	public void clearSearchResults() {
		searchResults = null;
		showingSearch = false;
		sortLocations();
	}

	public Loyalty getLoyalty() {
		return loyalty;
	}

	public void setLoyalty(Loyalty loyalty) {
		this.loyalty = loyalty;
		for (LoyaltyLoadedListener listener : new ArrayList<LoyaltyLoadedListener>(loyaltyListeners)) {
			listener.onLoyaltyLoaded();
		}
	}

	public void addLoyaltyListener(LoyaltyLoadedListener listener) {
		loyaltyListeners.add(listener);
	}
}
