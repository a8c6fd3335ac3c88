/*
 * Searches locations with a GET whose URL Constants.getLocationUrl builds from the query text and
 * a distance. The reply is parsed into SearchResults and stored in the DataManager singleton on
 * the UI thread. Any failure stores null.
 */
package com.miratia.tasks;

import android.os.AsyncTask;

import com.miratia.brand.Constants;
import com.miratia.managers.DataManager;
import com.miratia.models.SearchResults;
import com.miratia.parsers.Parser;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SearchLocations extends AsyncTask<Void, Void, SearchResults> {

	/**
	 * Static, so every search shares this client.
	 */
	private static DefaultHttpClient httpClient = new DefaultHttpClient();

	String searchQuery;
	/**
	 * Passed unchanged to the URL builder, which alone gives it its unit.
	 */
	int distance;

	public SearchLocations(String searchQuery, int distance) {
		this.searchQuery = searchQuery;
		this.distance = distance;
	}

	@Override
	protected SearchResults doInBackground(Void... params) {
		SearchResults ret = null;

		try {

			// URL building is inside the try, so an exception while building it also yields null
			// results.
			String getUrl = Constants.getLocationUrl(searchQuery, distance);

			HttpGet getMethod = new HttpGet(getUrl);

			HttpResponse response = httpClient.execute(getMethod);
			String result = EntityUtils.toString(response.getEntity());
			ret = Parser.parseSearchResults(result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	@Override
	protected void onPostExecute(SearchResults result) {
		// Stores null when the search or the parse failed.
		DataManager.getInstance().setSearchResults(result);
	}
}
