package com.miratia.helpers;

import android.content.Context;

import com.google.gson.Gson;

/**
 * The networking helpers shared by the whole process; TontineApplication holds the one instance.
 */
public class VolleyHelper {
	/**
	 * One Gson for every parse, as it keeps no state between calls.
	 */
	public static final Gson gson = new Gson();

	private Context context;

	public VolleyHelper(Context context) {
		this.context = context.getApplicationContext();
	}
}
