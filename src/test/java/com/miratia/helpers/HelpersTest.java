/*
 * Unit checks for the version comparison against the manifest's versionName and for title casing.
 */
package com.miratia.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void versionsAreComparedPartByPartAgainstTheManifests() {
		Context context = RuntimeEnvironment.getApplication(); // versionName 1.0
		// Parts compare as numbers, one by one: 10 beats 1, so "10" is newer, while "0.10" loses
		// at its first part; extra zero parts and a suffix don't count as newer.
		assertTrue(VersionHelpers.isNewer(context, "1.0.1"));
		assertTrue(VersionHelpers.isNewer(context, "10"));
		assertFalse(VersionHelpers.isNewer(context, "1.0.0"));
		assertFalse(VersionHelpers.isNewer(context, "1"));
		assertFalse(VersionHelpers.isNewer(context, "0.10"));
		assertFalse(VersionHelpers.isNewer(context, "1.0-beta"));
		assertFalse(VersionHelpers.isNewer(context, null));
	}

	@Test
	public void titleCaseCapitalisesEachWord() {
		// Each word keeps only its first letter upper case, and the double space is kept.
		assertEquals("Purchase At Queen  St W", StringHelpers.toTitleCase("PURCHASE at queen  ST w"));
	}
}
