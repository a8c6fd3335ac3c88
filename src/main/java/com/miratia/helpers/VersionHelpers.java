package com.miratia.helpers;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public class VersionHelpers {
	/**
	 * True when version is higher than the app's versionName, compared part by part as numbers, so
	 * "1.10" is newer than "1.9" and "1.0" is the same as "1". A missing version is never newer.
	 */
	public static boolean isNewer(Context context, String version) {
		if (version == null) {
			return false;
		}
		String current;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return false;
		}
		String[] newParts = version.trim().split("\\.");
		String[] currentParts = current.trim().split("\\.");
		for (int i = 0; i < Math.max(newParts.length, currentParts.length); i++) {
			int newPart = i < newParts.length ? toNumber(newParts[i]) : 0;
			int currentPart = i < currentParts.length ? toNumber(currentParts[i]) : 0;
			if (newPart != currentPart) {
				return newPart > currentPart;
			}
		}
		return false;
	}

	/**
	 * The leading digits of a part, so "2-beta" counts as 2 and a part without digits as 0.
	 */
	private static int toNumber(String part) {
		int end = 0;
		while (end < part.length() && Character.isDigit(part.charAt(end))) {
			end++;
		}
		return end > 0 ? Integer.parseInt(part.substring(0, end)) : 0;
	}
}
