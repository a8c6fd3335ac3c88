/*
 * Checks how SplashActivity acts on the config's versions against the app's own 1.0. At the same
 * version it goes on to HomeActivity and logs its analytics and crash-reporting lines. A newer
 * latest version offers an update that can be skipped, a newer minimum version forces it, and a
 * config that fails to parse shows no dialog.
 */
package com.miratia.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.miratia.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	@Test
	public void configAtTheAppsVersionGoesOnToHomeAndIsTracked() {
		Host.home();
		assertTrue(logged("GAv2", "view: Splash Screen"));
		assertTrue(logged("GAv2", "view: Home"));
		assertTrue(logged("Crashlytics", "started for com.miratia.menchies"));
		assertTrue(logged("Crashlytics", "country = Canada"));
	}

	@Test
	public void newerLatestVersionOffersAnUpdateThatLaterSkips() throws Exception {
		// Latest 1.1 is newer than 1.0 but minimum 1.0 is not, so the update is offered and may be
		// declined.
		Host.config("{\"latest_version\": \"1.1\", \"minimum_required_version\": \"1.0\"}");
		SplashActivity splash = showUpdate();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.waitFor("the splash to finish", splash::isFinishing);
		Host.next(splash, HomeActivity.class);
	}

	@Test
	public void newerMinimumVersionRequiresTheUpdate() throws Exception {
		// Minimum 1.0.1 is newer than 1.0, so the dialog can't be cancelled and its negative
		// button is hidden.
		Host.config("{\"latest_version\": \"2.0\", \"minimum_required_version\": \"1.0.1\"}");
		SplashActivity splash = showUpdate();
		DialogFragment fragment = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("update");
		assertFalse(fragment.isCancelable());
		AlertDialog dialog = (AlertDialog) fragment.getDialog();
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(splash.getMainLooper()).idle();
		assertEquals("market://details?id=com.miratia.menchies", shadowOf(splash).getNextStartedActivity().getDataString());
		// Sending the user to the store leaves the splash open rather than going on.
		assertFalse(splash.isFinishing());
	}

	@Test
	public void failedConfigPullShowsNoDialog() throws Exception {
		// Truncated JSON makes the config pull fail.
		Host.config("{\"latest_version\": ");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Host.waitFor("the splash to finish", splash::isFinishing);
		assertNull(splash.getSupportFragmentManager().findFragmentByTag("update"));
	}

	private SplashActivity showUpdate() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Host.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
		// Idling runs what the main looper still holds before the splash is handed back.
		shadowOf(splash.getMainLooper()).idle();
		return splash;
	}

	/**
	 * True when any log item of the tag holds text as a substring; DealsActivityTest uses it as
	 * well.
	 */
	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
