/*
 * Shows up to ten sorted store locations as numbered map markers, with a swipeable pager of
 * matching cards below the map. On each resume it builds the pager and its indicator, then puts a
 * new CallbackSupportMapFragment in the map container; that fragment calls onMapLoaded, which
 * clears the map and redraws the markers. Choosing a page centres the map on that location.
 * DataManager reaches this fragment through its location-update and search listeners, and updateUI
 * resets the pager and redraws using the stored map. currentPosition and pagerPosition are kept
 * through recreation in the saved state.
 */
package com.miratia.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.miratia.adapters.MapViewPagerAdapter;
import com.miratia.helpers.MapMarkerMaker;
import com.miratia.interfaces.MapLoadedListener;
import com.miratia.interfaces.SearchLoadedListener;
import com.miratia.interfaces.UpdateableUI;
import com.miratia.managers.DataManager;
import com.miratia.menchies.R;
import com.miratia.models.RetailLocation;
import com.miratia.models.SearchResults;
import com.viewpagerindicator.CirclePageIndicator;

public final class LocationsMapFragment 
    extends SherlockFragment 
    implements MapLoadedListener, SearchLoadedListener, UpdateableUI
{   	

	/**
	 * Caps both the number of markers drawn and the number of pages the adapter is built with.
	 */
	private final static int numberOfMarkers = 10;

	ViewPager pager;
	MapViewPagerAdapter pagerAdapter;
	private GoogleMap mMap;
	/**
	 * The last camera target. While it is null, the next redraw selects the first location and
	 * centres on it.
	 */
	LatLng currentPosition;
    int pagerPosition;
	
	/**
	 * Registers as a listener on construction, once per instance, including instances the system
	 * recreates; onDestroy unregisters it.
	 */
	public LocationsMapFragment() {
		DataManager.getInstance().addLocationUpdateListener(this);
		DataManager.getInstance().addLocationSearchListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		DataManager.getInstance().removeLocationUpdateListener(this);
		DataManager.getInstance().removeLocationSearchListener(this);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
	    View rootView = inflater.inflate(
	        R.layout.map_fragment, container, false);
	    
	    if (savedState != null) {
	        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
            // Restores the page index, which defaults to 0 if the key is missing.
            pagerPosition = savedState.getInt("pagerPosition");
            pager.setCurrentItem(pagerPosition, false);
            
	        // Both keys are written together, and only when a position existed, so checking both
	        // restores only complete coordinates.
	        if (savedState.containsKey("Lat") && savedState.containsKey("Lng")) {
	            currentPosition = new LatLng(savedState.getDouble("Lat"), savedState.getDouble("Lng"));
	        }
	    }
	    
	    return rootView;

	}
	
	
	@Override public void onResume() {
		super.onResume();
		setUpMapIfNeeded();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    if (currentPosition != null) {
	        outState.putDouble("Lat", currentPosition.latitude);
	        outState.putDouble("Lng", currentPosition.longitude);
	    }
	    outState.putInt("pagerPosition", pagerPosition);
	}	
	
	private void setUpMapIfNeeded() {
		// Runs on every resume. The adapter is kept, but a new map fragment replaces the old one
		// each time.
		pager = ((ViewPager)getView().findViewById(R.id.pager));
	
		if (pagerAdapter == null) {
			pagerAdapter = new MapViewPagerAdapter(getActivity(), numberOfMarkers);
		}
		pager.setAdapter(pagerAdapter);
		// An offscreen limit equal to the page count keeps every card alive while the user swipes.
		// Pages are 15 px apart.
		pager.setOffscreenPageLimit(pagerAdapter.getCount());
		pager.setPageMargin(15);
		pager.setClipChildren(false);
		
		CirclePageIndicator titleIndicator = (CirclePageIndicator)getView().findViewById(R.id.indicator);
		titleIndicator.setFillColor(getResources().getColor(R.color.MainAccent));
		titleIndicator.setViewPager(pager);
		titleIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageSelected(int position) {
				// The page index is also the index into the sorted locations, the same one that
				// numbers the markers, so page 0 matches marker 1.
				centerMap(DataManager.getInstance().getLocationFromSorted(position).position, mMap, true);
				pagerPosition = position;
			}
		});
		
		CallbackSupportMapFragment fragment = new CallbackSupportMapFragment();
		fragment.setMapLoadedListener(this);

		FragmentManager fm = this.getFragmentManager();
		if (fragment != null) {
			// The commit runs asynchronously, so onMapLoaded arrives later, from the new
			// fragment's onActivityCreated.
			fm.beginTransaction().replace(R.id.map, fragment, "gmap").commit();
			Log.i("Adding gmap", "Adding gmap");
		}
	}

	
	private void setUpMap(int selected, GoogleMap map) {
		// Marker labels are i + 1. With selected = 0, location 0 gets the selected icon and the
		// camera animates to it; with selected = -1, no index matches, so nothing is highlighted
		// and the camera does not move.
		for (int i = 0; i < numberOfMarkers; i++) {
			RetailLocation location = DataManager.getInstance().getLocationFromSorted(i);
			if (location != null) {
				MarkerOptions options = new MarkerOptions()
					.position(location.position).title(location.name);
				
				if (selected == i) {
					centerMap(location.position, map, true);
					options = options.icon(MapMarkerMaker.getSelectedMarker(getActivity(), i+1));
				} else {
					options = options.icon(MapMarkerMaker.getMarker(getActivity(), i + 1));
				}
				
				map.addMarker(options);
			}
		}
		
		// If a search result exists, its point gets its own marker with the formatted address, and
		// the info window opens right away.
		SearchResults results = DataManager.getInstance().getSearchResults();
		if (results != null) {
			MarkerOptions options = new MarkerOptions().position(results.position).title(results.formattedAddress);
			options = options.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_map_annotation_selected));
			Marker currentLocation = map.addMarker(options);
			currentLocation.showInfoWindow();
		}
	}

	
	/**
	 * Uses zoom 12 with no bearing or tilt, and animates over 2000 ms. A null map does nothing and
	 * leaves currentPosition unchanged.
	 */
	private void centerMap(LatLng latLng, GoogleMap map, boolean animate) {
		if (map != null) {
			CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(latLng)
				.zoom(12.0f)
				.bearing(0.0f)
				.tilt(0.0f)
				.build();
				
			if (animate) {				
				map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);
			} else {
				map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			}
			
			currentPosition = latLng;
		}
	}	


	@Override
	public void onMapLoaded(GoogleMap map) {
		// A null argument keeps the map stored earlier, which is how updateUI asks for a redraw.
		if (map != null) {
			mMap = map;
		}
		
		if (mMap != null) {
			// The map is cleared before markers are added back, so repeated redraws do not stack
			// duplicate markers.
			mMap.clear();
			mMap.setMyLocationEnabled(true);
			
			if (currentPosition == null) {
				setUpMap(0, mMap);
			} else {
				// When a position is already known, markers are drawn with none selected, then the
				// camera jumps there without animation.
				setUpMap(-1, mMap);
				centerMap(currentPosition, mMap, false);
			}
		}
    }


	@Override
	public void onSearchResultsLoaded(SearchResults results) {
		// Listeners are registered in the constructor, so results can arrive while the fragment is
		// detached; getActivity is null then, and the callback does nothing.
		if (getActivity() != null) {
			if (results == null || results.locations == null || results.locations.size() == 0) {
				Toast.makeText(getActivity(), getResources().getString(R.string.failed_search), Toast.LENGTH_LONG).show();
			}
			updateUI();
		}
	}


	@Override
	public void updateUI() {
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
		if (pager != null) {
			pager.setCurrentItem(0);
		}
		// Clearing the position makes the redraw select and centre on location 0, which matches
		// the pager reset just above.
		currentPosition = null;
		onMapLoaded(null);
	}

}
