/*
 * Builds a string map of configuration values from a JSON object by copying only the keys listed
 * in ConfigKeys.ALL_KEYS. Keys outside that list are ignored. Listed keys that are absent are left
 * out of the map rather than mapped to null, so callers should test containsKey or expect null
 * from get.
 */
package com.miratia.parsers;

import com.miratia.brand.ConfigKeys;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {
	public static HashMap<String, String> parseConfig(String jsonStr) throws JSONException {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject(jsonStr);
		for (String key : ConfigKeys.ALL_KEYS) {
			addToMap(key, map, json);
		}
		return map;
	}
	
	private static void addToMap(String key, HashMap<String, String> map, JSONObject json) throws JSONException {
		String value = Parser.getString(json, key);
		if (value != null) {
			map.put(key, value);
		}
	}
}
