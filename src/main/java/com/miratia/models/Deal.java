/*
 * Holds one deal's display text and URLs; getListType supplies the ArrayList<Deal> type Gson needs
 * to deserialize a JSON array, captured by an anonymous TypeToken subclass because generics are
 * erased at runtime.
 */
package com.miratia.models;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Deal {
	public String title;
	public String description;
	public String expiry_date;
	public String webview_url;
	public String barcode_graphic_url;
	public String large_graphic_url;
	public String tag;
	public String provinces;
	public String cities;
	public String countries;
	
	public static Type getListType() {
        return new TypeToken<ArrayList<Deal>>(){}.getType();
    }
}
