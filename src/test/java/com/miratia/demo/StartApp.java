package com.miratia.demo;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.miratia.Host;
import com.miratia.menchies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the web service stand-in, then SplashActivity under
 * Robolectric as a user starts the app, and prints what HomeActivity shows once the stand-in's data
 * is in. Not one of the tests: its name keeps it out of their run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.start();
		HomeActivity home = Host.home();
		final ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		final TextView tweet = (TextView) home.findViewById(R.id.tweet);
		Host.waitFor("Home's data", () -> pager.getAdapter().getCount() > 1 && tweet.getText().length() > 0);
		ListView nav = (ListView) home.findViewById(R.id.nav_list);
		System.out.println("SplashActivity went on to HomeActivity, which shows " + pager.getAdapter().getCount()
				+ " deals, the tweet \"" + tweet.getText() + "\" and " + nav.getAdapter().getCount() + " rows in its drawer.");
	}
}
