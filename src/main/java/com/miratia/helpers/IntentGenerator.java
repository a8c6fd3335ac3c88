package com.miratia.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.miratia.demo.LocationDetailsActivity;
import com.miratia.demo.LoyaltyActivity;
import com.miratia.models.RetailLocation;

/**
 * Builds the intents that move between the screens and out to the browser.
 */
public class IntentGenerator {
	public static final String LOCATION_KEY = "LocationKey";

	public static Intent launchBrowser(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	/**
	 * The loyalty screen with the card number to prefill its form; null leaves the form empty.
	 */
	public static Intent editLoyalty(Context context, String cardNumber) {
		Intent intent = new Intent(context, LoyaltyActivity.class);
		intent.putExtra(LoyaltyActivity.EDIT_NUMBER_KEY, cardNumber);
		return intent;
	}

	/**
	 * The store's details, with the store as a Parcelable extra under LOCATION_KEY.
	 */
	public static Intent details(Context context, RetailLocation location) {
		Intent intent = new Intent(context, LocationDetailsActivity.class);
		intent.putExtra(LOCATION_KEY, location);
		return intent;
	}

	public static View.OnClickListener launchIntentListener(final Intent intent, final Context context) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(intent);
			}
		};
	}
}
