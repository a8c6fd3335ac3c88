/*
 * Holds one location search result as built by Parser.parseSearchResults: query text, formatted
 * address, position, distance and matched locations.
 */
package com.miratia.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class SearchResults {
	public String query;
	public String formattedAddress;
	public LatLng position;
	public List<RetailLocation> locations;
	public int distance;
}
