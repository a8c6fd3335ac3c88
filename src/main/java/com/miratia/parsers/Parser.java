/*
 * Turns JSON text from the server into model objects: store locations, opening hours, loyalty
 * accounts, tweets and search results. Each parse method builds fresh objects and fills each field
 * through the static get helpers at the end. Those helpers return null, -1 or false when a key is
 * absent instead of throwing, so missing optional fields keep defaults. Structural keys read
 * directly through org.json, such as "fields", "transactions" and "locations", are required and
 * throw JSONException when absent.
 */
package com.miratia.parsers;

import com.google.android.gms.maps.model.LatLng;
import com.miratia.models.HoursOfOperation;
import com.miratia.models.Loyalty;
import com.miratia.models.LoyaltyTransaction;
import com.miratia.models.RetailLocation;
import com.miratia.models.SearchResults;
import com.miratia.models.Tweet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser {
	/**
	 * Parses the text as a top-level JSON array and hands it to the overload below.
	 */
	public static List<RetailLocation> parseLocationList(String jsonStr) throws JSONException {
		return parseLocationList(new JSONArray(jsonStr));
	}
	
	/**
	 * Each element has "pk" and an optional "distance" at the top level, with the rest of the
	 * store data in the nested "fields" object; elements become RetailLocations in array order.
	 */
	public static List<RetailLocation> parseLocationList(JSONArray locationsJSON) throws JSONException {		
		List<RetailLocation> locations = new ArrayList<RetailLocation>();
		for (int i = 0; i < locationsJSON.length(); i++) {
			RetailLocation location = new RetailLocation();
			JSONObject json = locationsJSON.getJSONObject(i);
			JSONObject fieldsJSON = json.getJSONObject("fields"); // because a location is basically nested weird inside "fields"
			// Without a "distance" key the field keeps its float default of 0, which
			// RetailLocation.getDistance treats as no distance.
			if (json.has("distance")) {
				location.distance = getStringToFloat(json, "distance"); // in km so convert to miles for america
			}
			location.id = getLong(json, "pk");
			String storeNumber = getString(fieldsJSON, "store_number");
			// A JSON null comes back from getString as the text "null", which maps to the same -1
			// the field starts with; any other value must be an integer string.
			location.storeNumber = storeNumber.equals("null") ? -1 : Integer.parseInt(storeNumber);
			location.name = getString(fieldsJSON, "name");
			location.address1 = getString(fieldsJSON, "address1");
			location.address2 = getString(fieldsJSON, "address2");
			location.address3 = getString(fieldsJSON, "address3");
			location.city = getString(fieldsJSON, "city");
			location.province = getFirstString(fieldsJSON, "province"); // because for some reason it comes in as an array...
			location.country = getString(fieldsJSON, "country");
			location.postalCode = getString(fieldsJSON, "postal_code");
			String point = getString(fieldsJSON, "point");
			// For "POINT (-118.25 34.05)" the tokens are "POINT", "", "-118.25" and "34.05"; the
			// empty token comes from the space directly before "(", which puts the numbers at
			// indexes 2 and 3.
			String[] pointStrings = point != null ? point.split("[()]|\\s") : null; // this splits on (, ), and white space 
			// Without a point, or with fewer than four tokens, position stays null.
			if (pointStrings != null && pointStrings.length > 3) {
				Double lng = Double.parseDouble(pointStrings[2]); // lng comes before lat in the point string
				Double lat = Double.parseDouble(pointStrings[3]);
				location.position = new LatLng(lat, lng);
			}
			
			location.website = getString(fieldsJSON, "website");
			location.brand = getString(fieldsJSON, "brand");
			location.owner = getString(fieldsJSON, "owner");
			location.phoneNumber = getString(fieldsJSON, "phone_number");
			location.email = getString(fieldsJSON, "email");
			location.features = getString(fieldsJSON, "features");
			
			locations.add(location);
		}
		
		return locations;
	}
	
	/**
	 * Builds one HoursOfOperation per element, then sorts ascending by DayOfWeek; absent times
	 * stay null, absent flags become false, and an absent day or location becomes -1.
	 */
	public static List<HoursOfOperation> parseHoursList(String jsonStr) throws JSONException {
		List<HoursOfOperation> hoursOfOperation = new ArrayList<HoursOfOperation>();
		JSONArray json = new JSONArray(jsonStr);
		
		int len = json.length();
		for (int i = 0; i < len; i++) {
			HoursOfOperation hours = new HoursOfOperation();
			JSONObject hoursJSON = json.getJSONObject(i);
			hours.OpenTime = getString(hoursJSON, "open_time");
			hours.CloseTime = getString(hoursJSON, "close_time");
			hours.Open24Hours = getBoolean(hoursJSON, "twenty_four");
			hours.DayOfWeek = getInt(hoursJSON, "day_of_week");
			// The int result widens to long, so a missing location is stored as -1.
			hours.LocationID = getInt(hoursJSON, "location");
			hours.IsOpen = getBoolean(hoursJSON, "opens");
			
			hoursOfOperation.add(hours);
		}
		
		// order by day of week
		Collections.sort(hoursOfOperation);
		
		return hoursOfOperation;
	}
	
	/**
	 * The card number is not in the JSON, so the caller's value is stored as given; balances go
	 * through getStringToFloat, so an absent balance stays null.
	 */
	public static Loyalty parseLoyalty(String jsonStr, String cardNumber) throws JSONException {
		Loyalty loyalty = new Loyalty();
		JSONObject json = new JSONObject(jsonStr);
		
		loyalty.name = getString(json, "name");
		loyalty.cardNumber = cardNumber;
		loyalty.smileBalance = getStringToFloat(json, "smile_balance");
		loyalty.menchiesMoney = getStringToFloat(json, "menchies_money");
		
		// Unlike the balances, "transactions" is required and getJSONArray throws JSONException
		// without it; an empty array leaves the list from the Loyalty constructor empty.
		JSONArray transactionsJSON = json.getJSONArray("transactions");
		for (int i = 0; i < transactionsJSON.length(); i++) {
			LoyaltyTransaction transaction = new LoyaltyTransaction();
			JSONObject transactionJSON = transactionsJSON.getJSONObject(i);
			transaction.desc = getString(transactionJSON, "desc");
			transaction.amount = getStringToFloat(transactionJSON, "amount");
			// setDate uses the MM/dd/yyyy pattern, so a date in another format makes Joda throw
			// IllegalArgumentException, which is not a JSONException and ends the whole parse.
			transaction.setDate(getString(transactionJSON, "date"));
			loyalty.transactions.add(transaction);
		}
		
		return loyalty;
	}
	
	/**
	 * Copies only "user" and "status", each staying null when its key is absent.
	 */
	public static List<Tweet> parseTweets(String jsonStr) throws JSONException {
		List<Tweet> tweets = new ArrayList<Tweet>();
		JSONArray json = new JSONArray(jsonStr);
		
		for (int i = 0; i < json.length(); i++) {
			Tweet tweet = new Tweet();
			JSONObject tweetJSON = json.getJSONObject(i);
			tweet.User = getString(tweetJSON, "user");
			tweet.Status = getString(tweetJSON, "status");
			
			tweets.add(tweet);
		}
		
		return tweets;
	}
	
	/**
	 * A missing "lat" or "lng" becomes -1 through getDouble, so position is always set; "distance"
	 * also defaults to -1, while "locations" is required.
	 */
	public static SearchResults parseSearchResults(String jsonStr) throws JSONException {
		SearchResults results = new SearchResults();
		JSONObject json = new JSONObject(jsonStr);
		results.query = getString(json, "query");
		results.formattedAddress = getString(json, "formatted_address");
		double lat = getDouble(json, "lat");
		double lng = getDouble(json, "lng");
		results.position = new LatLng(lat, lng);
		results.distance = getInt(json, "distance");
		
		results.locations = parseLocationList(json.getJSONArray("locations"));
		
		return results;
	}
	
	// If its an array of 1, its usually the first one.
	public static String getFirstString(JSONObject json, String tag) throws JSONException {
		// Only element 0 is read; the key must hold an array, and an empty array throws
		// JSONException because index 0 does not exist.
		return json != null && json.has(tag) ? json.getJSONArray(tag).getString(0) : null;
	}
	
	public static String getString(JSONObject json, String tag) throws JSONException {
		// An absent key or a null json both give null, while a present JSON null gives the text
		// "null", which parseLocationList relies on for store_number.
		return json != null && json.has(tag) ? json.getString(tag) : null;
	}
	
	public static Float getStringToFloat(JSONObject json, String tag) throws JSONException {
		// Reads the value as a string and then parses it, so both JSON numbers and numeric strings
		// such as "12.50" work; text that is not a number throws NumberFormatException.
		String result = json != null && json.has(tag) ? json.getString(tag) : null;
		return result != null ? Float.parseFloat(result) : null;
	}
	
	public static int getInt(JSONObject json, String tag) throws JSONException {
		// -1 is the absent-key value here, and also in getLong and getDouble.
		return json != null && json.has(tag) ? json.getInt(tag) : -1;
	}
	
	public static long getLong(JSONObject json, String tag) throws JSONException {
		return json != null && json.has(tag) ? json.getLong(tag) : -1;
	}
	
	public static boolean getBoolean(JSONObject json, String tag) throws JSONException {
		// An absent key or a null json reads as false.
		return json != null && json.has(tag) ? json.getBoolean(tag) : false;
	}
	
	public static double getDouble(JSONObject json, String tag) throws JSONException {
		return json != null && json.has(tag) ? json.getDouble(tag) : -1;
	}
}
