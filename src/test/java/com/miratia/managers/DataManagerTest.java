/*
 * Tests DataManager's store list directly. Three stores are added in setUp, with two listeners
 * that record each notification in told. The tests check the order with and without a GPS fix,
 * search results taking the list's place, and stores parsed with and without a point.
 */
package com.miratia.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.miratia.Host;
import com.miratia.interfaces.SearchLoadedListener;
import com.miratia.interfaces.UpdateableUI;
import com.miratia.models.RetailLocation;
import com.miratia.models.SearchResults;
import com.miratia.parsers.Parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
	DataManager data;
	/**
	 * Each location update adds "locations" and each search result adds "search", so the list
	 * records how many notifications came and in what order.
	 */
	List<String> told = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		Host.start();
		data = DataManager.getInstance();
		data.addLocationUpdateListener(new UpdateableUI() {
			public void updateUI() {
				told.add("locations");
			}
		});
		data.addLocationSearchListener(new SearchLoadedListener() {
			public void onSearchResultsLoaded(SearchResults results) {
				told.add("search");
			}
		});
		// Toronto, Vancouver, Ottawa
		data.addLocations(Arrays.asList(store(1, 43.65, -79.38), store(2, 49.28, -123.12), store(3, 45.42, -75.69)));
	}

	@Test
	public void withoutAFixStoresKeepTheirOrderAndHaveNoDistance() {
		// Without a fix the stores stay in added order and have no distance, and a position past
		// the end gives null.
		assertEquals(Arrays.asList(1L, 2L, 3L), data.getSortedLocations());
		assertNull(data.getLocationFromSorted(0).getDistance());
		assertNull(data.getLocationFromSorted(3));
		assertEquals(Arrays.asList("locations"), told);
	}

	@Test
	public void aFixSortsByDistanceInKmAndAFailedPullKeepsTheStores() {
		data.onLocationChanged(fix(45.50, -73.57)); // Montreal
		assertEquals(Arrays.asList(3L, 1L, 2L), data.getSortedLocations());
		// Ottawa is about 166 km from Montreal, checked within 2 km.
		assertEquals(166, data.getLocationFromSorted(0).distance, 2);
		data.addLocations(null);
		assertEquals(Arrays.asList(3L, 1L, 2L), data.getSortedLocations());
		// One notification each for setUp's stores, the fix and the null pull.
		assertEquals(Arrays.asList("locations", "locations", "locations"), told);
	}

	@Test
	public void searchResultsReplaceTheStoresUntilCleared() {
		SearchResults results = new SearchResults();
		results.locations = Arrays.asList(store(2, 49.28, -123.12));
		data.setSearchResults(results);
		assertEquals(Arrays.asList(2L), data.getSortedLocations());
		data.onLocationChanged(fix(49.0, -123.0));
		assertEquals(Arrays.asList(2L), data.getSortedLocations());
		data.setSearchResults(null);
		// Null results leave an empty list rather than the stores.
		assertEquals(0, data.getSortedLocations().size());
		data.clearSearchResults();
		// The fix given during the search was kept: clearing sorts by it, so Vancouver, then
		// Toronto, then Ottawa.
		assertEquals(Arrays.asList(2L, 1L, 3L), data.getSortedLocations());
		// Only the two setSearchResults calls notify; the fix and the clearing add nothing.
		assertEquals(Arrays.asList("locations", "search", "search"), told);
	}

	@Test
	public void aStoreWithoutAPointIsListedWithNoPosition() throws Exception {
		data.addLocations(Parser.parseLocationList("[{\"pk\": 4, \"fields\": {\"store_number\": \"104\"}},"
				+ " {\"pk\": 5, \"fields\": {\"store_number\": \"105\", \"point\": \"POINT (-79.38 43.65)\"}}]"));
		// Only the two parsed stores remain, so adding replaces setUp's stores.
		assertEquals(Arrays.asList(4L, 5L), data.getSortedLocations());
		assertNull(data.getLocationFromSorted(0).position);
		assertEquals(43.65, data.getLocationFromSorted(1).position.latitude, 1e-9);
	}

	private static RetailLocation store(long id, double latitude, double longitude) {
		RetailLocation location = new RetailLocation();
		location.id = id;
		location.position = new LatLng(latitude, longitude);
		return location;
	}

	private static Location fix(double latitude, double longitude) {
		Location location = new Location("gps");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}
}
