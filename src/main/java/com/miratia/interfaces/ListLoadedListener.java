package com.miratia.interfaces;

/**
 * Told when a list adapter has drawn its rows.
 */
public interface ListLoadedListener {
	public void onListLoaded();
}
