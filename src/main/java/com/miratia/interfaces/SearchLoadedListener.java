package com.miratia.interfaces;

import com.miratia.models.SearchResults;

/**
 * Told when a location search has finished; the results are null when it failed.
 */
public interface SearchLoadedListener {
	public void onSearchResultsLoaded(SearchResults results);
}
