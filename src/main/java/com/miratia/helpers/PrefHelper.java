package com.miratia.helpers;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The values the app keeps between launches.
 */
public class PrefHelper {
	private static final String LOYALTY_CARD_NUMBER = "LoyaltyCardNumber";

	public static String getLoyaltyCardNumber(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(LOYALTY_CARD_NUMBER, null);
	}

	/**
	 * A null number removes the stored one.
	 */
	public static void setLoyaltyCardNumber(Context context, String cardNumber) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LOYALTY_CARD_NUMBER, cardNumber).commit();
	}
}
