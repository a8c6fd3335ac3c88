/*
 * Exercises the store finder with GPS fixes simulated through Robolectric's LocationManager
 * shadow. Each test starts from a fix on Queen West in Toronto, waits for all twelve stores and
 * opens drawer row 0. It then checks nearest-first rows and markers, the resort on a new fix, a
 * destroyed finder left unchanged, place search and the way back to all stores, and a store's
 * details.
 */
package com.miratia.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.miratia.Host;
import com.miratia.managers.DataManager;
import com.miratia.menchies.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationsActivityTest {
	LocationsActivity finder;
	ListView list;

	@Before
	public void setUp() throws Exception {
		Host.start();
		// The fix comes before the home screen starts, so the first sort already uses it.
		fix(43.65, -79.40); // Queen West, Toronto
		HomeActivity home = Host.home();
		Host.waitFor("the stores", () -> DataManager.getInstance().getSortedLocations().size() == 12);
		finder = Host.open(home, 0, LocationsActivity.class);
		list = (ListView) finder.findViewById(android.R.id.list);
	}

	@Test
	public void listsAndMapsTheStoresNearestFirstAndResortsOnANewFix() {
		assertEquals("Queen West", row(0, R.id.name));
		assertEquals("Danforth", row(1, R.id.name));
		assertEquals("0.4 km", row(0, R.id.distance));
		List<Marker> markers = map().getMarkers();
		assertEquals(10, markers.size());
		// The first marker matches the first row, so markers follow the same nearest-first order.
		assertEquals("Queen West", markers.get(0).getTitle());
		// The camera starts at 43.6487; showing pager page 2 moves it on to the store that page
		// shows.
		assertEquals(43.6487, map().getCameraPosition().target.latitude, 1e-9);
		((ViewPager) finder.findViewById(R.id.pager)).setCurrentItem(2);
		assertEquals(43.7064, map().getCameraPosition().target.latitude, 1e-9); // Yonge and Eglinton

		fix(49.27, -123.07); // Commercial Drive, Vancouver
		// Idling the main looper delivers the new fix before the rows and markers are read again.
		shadowOf(finder.getMainLooper()).idle();
		assertEquals("Commercial Drive", row(0, R.id.name));
		assertEquals("Commercial Drive", map().getMarkers().get(0).getTitle());
	}

	@Test
	public void aClosedFinderIsToldOfNoNewFix() {
		// A second finder, built straight through Robolectric, is destroyed before the fix, so
		// only the open finder should resort.
		ActivityController<LocationsActivity> closed = Robolectric.buildActivity(LocationsActivity.class).setup();
		GoogleMap closedMap = map(closed.get());
		closed.pause().stop().destroy();
		fix(49.27, -123.07); // Commercial Drive, Vancouver
		shadowOf(finder.getMainLooper()).idle();
		assertEquals("Queen West", closedMap.getMarkers().get(0).getTitle());
		assertEquals("Commercial Drive", map().getMarkers().get(0).getTitle());
	}

	@Test
	public void searchShowsTheStoresNearAPlaceUntilLocateMe() {
		search("Ottawa");
		// Ottawa finds four stores within the search distance; ByWard Market is nearest to the
		// middle point of the stores that matched the query.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("ByWard Market", row(0, R.id.name));
		assertEquals("2.4 km", row(0, R.id.distance));
		List<Marker> markers = map().getMarkers();
		// Five markers are the four stores plus one for the searched place, titled with its city,
		// province and country and with its info window open.
		assertEquals(5, markers.size());
		assertEquals("Ottawa, ON, Canada", markers.get(4).getTitle());
		assertTrue(markers.get(4).isInfoWindowShown());

		shadowOf(finder).clickMenuItem(Menu.FIRST);
		LocationsActivity all = Host.next(finder, LocationsActivity.class);
		assertEquals(12, ((ListView) all.findViewById(android.R.id.list)).getAdapter().getCount());
	}

	@Test
	public void aPlaceThatCantBeFoundShowsTheToastAndNoStores() {
		search("Atlantis");
		// Atlantis places no store, so the answer holds no stores and the finder shows the
		// failed_search toast.
		assertEquals(finder.getString(R.string.failed_search), ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void aStoreOpensItsDetailsWithAWeekOfHours() {
		shadowOf(list).populateItems();
		list.getChildAt(1).performClick();
		LocationDetailsActivity details = Host.next(finder, LocationDetailsActivity.class);
		assertEquals("Danforth", ((TextView) details.findViewById(R.id.name)).getText().toString());
		assertEquals("640 Danforth Ave", ((TextView) details.findViewById(R.id.address1)).getText().toString());
		assertEquals("Toronto, ON, M4K 1N8", ((TextView) details.findViewById(R.id.address2)).getText().toString());
		assertEquals("416-555-0103", ((TextView) details.findViewById(R.id.phone)).getText().toString());
		final ListView hours = (ListView) details.findViewById(R.id.hours_list);
		// The hours load after the details screen opens, so the first item is waited for.
		Host.waitFor("the hours", () -> hours.getAdapter().getItem(0) != null);
		String[] week = new String[7];
		for (int day = 0; day < 7; day++) {
			View row = hours.getAdapter().getView(day, null, hours);
			week[day] = ((TextView) row.findViewById(R.id.label)).getText() + " " + ((TextView) row.findViewById(R.id.hours)).getText();
		}
		// A closed day shows an empty hours text, leaving only the label and its trailing space.
		assertEquals("Sunday ", week[0]);
		assertEquals("Friday 11:00AM - 11:30PM", week[5]);
		assertEquals("Saturday 12:00AM - 11:59PM", week[6]);
	}

	/**
	 * Submits a query as the keyboard's search action would, then waits for either search results
	 * or a toast, so the same wait serves both the found and the failed case.
	 */
	private void search(String query) {
		EditText field = (EditText) finder.findViewById(R.id.search);
		field.setText(query);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Host.waitFor("the search", () -> DataManager.getInstance().getSearchResults() != null || ShadowToast.shownToastCount() > 0);
	}

	/**
	 * Builds the row's view straight from the adapter with no convertView, so any row can be read
	 * without layout.
	 */
	private String row(int index, int view) {
		return ((TextView) list.getAdapter().getView(index, null, list).findViewById(view)).getText().toString();
	}

	private GoogleMap map() {
		return map(finder);
	}

	private static GoogleMap map(LocationsActivity screen) {
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentByTag("gmap")).getMap();
	}

	private static void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(location);
	}
}
