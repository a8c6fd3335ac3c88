package com.miratia.interfaces;

/**
 * A view or adapter that redraws itself when the data it shows has changed.
 */
public interface UpdateableUI {
	public void updateUI();
}
