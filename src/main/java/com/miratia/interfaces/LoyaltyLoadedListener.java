package com.miratia.interfaces;

/**
 * Told when DataManager's loyalty record has been loaded or replaced.
 */
public interface LoyaltyLoadedListener {
	public void onLoyaltyLoaded();
}
