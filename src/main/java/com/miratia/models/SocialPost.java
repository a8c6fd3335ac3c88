/*
 * Holds one social feed post; getListType gives Gson the generic ArrayList<SocialPost> type, which
 * an anonymous TypeToken subclass keeps despite erasure.
 */
package com.miratia.models;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SocialPost {
	public String user;
	public String status;
	public String image;
	public String link;
	
	public static Type getListType() {
        return new TypeToken<ArrayList<SocialPost>>(){}.getType();
    }
}
