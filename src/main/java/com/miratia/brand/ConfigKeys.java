package com.miratia.brand;

/**
 * Keys of the remote config that the app reads.
 */
public class ConfigKeys {
	public static final String LATEST_VERSION = "latest_version";
	public static final String MINIMUM_REQUIRED_VERSION = "minimum_required_version";
	public static final String COUNTRY = "country";

	public static final String[] ALL_KEYS = { LATEST_VERSION, MINIMUM_REQUIRED_VERSION, COUNTRY };
}
