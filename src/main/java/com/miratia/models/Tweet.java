/*
 * Holds a tweet's user and status text and pulls the first link out of the status.
 */
package com.miratia.models;

import android.annotation.SuppressLint;

public class Tweet {
	public String User;
	public String Status;
	
	@SuppressLint("DefaultLocale")
	public String getUrl() {
		if (Status != null) {
			String[] tokens = Status.split(" ");
			for (String token : tokens) {
				if (token.toLowerCase().contains("http://")) {
					return token;
				}
			}
		}
		
		return null;
	}
}
