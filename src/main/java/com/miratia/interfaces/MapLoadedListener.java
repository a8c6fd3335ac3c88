package com.miratia.interfaces;

import com.google.android.gms.maps.GoogleMap;

/**
 * Handed the map once its fragment is ready; the map may be null.
 */
public interface MapLoadedListener {
	public void onMapLoaded(GoogleMap map);
}
