package com.miratia.interfaces;

import com.miratia.models.Tweet;

/**
 * Told the latest tweet once the tweets have been pulled.
 */
public interface TwitterListener {
	public void onTwitterLoaded(Tweet tweet);
}
