package com.miratia.interfaces;

/**
 * Told once the remote config has been pulled, with the update it asks for.
 */
public interface ConfigLoadedListener {
	public void onConfigLoaded(boolean canBeUpdated, boolean requiresUpdate);
}
