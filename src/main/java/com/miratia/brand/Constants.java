package com.miratia.brand;

import com.miratia.demo.DealsActivity;
import com.miratia.demo.LocationsActivity;
import com.miratia.demo.LoyaltyActivity;
import com.miratia.menchies.R;
import com.miratia.models.NavOption;
import com.miratia.models.RetailLocation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * The brand's settings: where its web service lives, the latest remote config and the navigation.
 */
public class Constants {
	/**
	 * Every URL of the web service starts here. The system property service.base_url points the
	 * app at another server.
	 */
	private static final String BASE_URL = System.getProperty("service.base_url", "http://localhost:8765/");
	private static final String GA_TRACKER_ID = "UA-00000000-1";
	private static final int NUMBER_SECONDS_SPLASH_SCREEN = 3;

	private static final NavOption[] NAV_OPTIONS = {
		new NavOption(R.drawable.ic_nav_locations, "Locations", LocationsActivity.class),
		new NavOption(R.drawable.ic_nav_deals, "Deals", DealsActivity.class),
		new NavOption(R.drawable.ic_nav_loyalty, "Loyalty", LoyaltyActivity.class)
	};

	private static HashMap<String, String> latestConfig;

	/**
	 * Null after a failed pull, which leaves the country unknown.
	 */
	public static void setLatestConfig(HashMap<String, String> config) {
		latestConfig = config;
	}

	public static String getCountry() {
		return latestConfig != null ? latestConfig.get(ConfigKeys.COUNTRY) : null;
	}

	public static String getConfigUrl() {
		return BASE_URL + "config/";
	}

	/**
	 * The deals of the configured country; without a country, every deal.
	 */
	public static String getDealsUrl() {
		String country = getCountry();
		return BASE_URL + "deals/" + (country != null ? "?country=" + encode(country) : "");
	}

	public static String getTwitterUrl() {
		return BASE_URL + "tweets/";
	}

	public static String getLocationsUrl() {
		return BASE_URL + "locations/";
	}

	/**
	 * Stores within distance km of the place that the query names.
	 */
	public static String getLocationUrl(String query, int distance) {
		return BASE_URL + "locations/search/?query=" + encode(query) + "&distance=" + distance;
	}

	public static String getHoursUrl(RetailLocation location) {
		return BASE_URL + "locations/" + location.id + "/hours/";
	}

	/**
	 * Takes a POST with the form field card_number.
	 */
	public static String getLoyaltyUrl() {
		return BASE_URL + "loyalty/";
	}

	/**
	 * A page for the browser, where a new card is registered.
	 */
	public static String getLoyaltyRegistrationUrl() {
		return BASE_URL + "loyalty/register/";
	}

	public static String getGATrackerID() {
		return GA_TRACKER_ID;
	}

	public static int getNumberSecondsSplashScreen() {
		return NUMBER_SECONDS_SPLASH_SCREEN;
	}

	public static NavOption[] getNavOptions() {
		return NAV_OPTIONS;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
