/*
 * Checks what HomeActivity shows after start: the deal pager, the first deal's image, the latest
 * tweet with its link, and the navigation drawer, whose row count grows from three to four when a
 * loyalty card number is already in the preferences.
 */
package com.miratia.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miratia.Host;
import com.miratia.helpers.PrefHelper;
import com.miratia.managers.DataManager;
import com.miratia.menchies.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	@Test
	public void showsTheCountrysDealsTheLatestTweetAndTheNavigation() {
		final HomeActivity home = Host.home();
		final ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		// Three deals matches the three rows DealsActivityTest expects for the same country.
		Host.waitFor("the deals", () -> pager.getAdapter().getCount() == 3);
		final ImageView graphic = (ImageView) pager.getChildAt(0).findViewById(R.id.graphic);
		Host.waitFor("a deal's image", () -> graphic.getDrawable() != null);

		final TextView tweet = (TextView) home.findViewById(R.id.tweet);
		Host.waitFor("the tweet", () -> tweet.getText().length() > 0);
		assertTrue(tweet.getText().toString().startsWith("Half-price cups every Monday!"));
		tweet.performClick();
		// Clicking the tweet starts a view intent for deal 1's page.
		assertEquals("http://localhost:8765/deals/1/", shadowOf(home).getNextStartedActivity().getDataString());

		ListView nav = (ListView) home.findViewById(R.id.nav_list);
		assertEquals(3, nav.getAdapter().getCount());
		TextView label = (TextView) nav.getAdapter().getView(1, null, nav).findViewById(R.id.label);
		assertEquals("Deals", label.getText().toString());
	}

	@Test
	public void aStoredCardPutsTheLoyaltyRowOnTop() {
		// Stored before Host.home, so the card is already there when the home screen is created.
		PrefHelper.setLoyaltyCardNumber(RuntimeEnvironment.getApplication(), "600123456789");
		HomeActivity home = Host.home();
		final ListView nav = (ListView) home.findViewById(R.id.nav_list);
		Host.waitFor("the loyalty row", () -> nav.getAdapter().getCount() == 4);
		TextView balance = (TextView) nav.getAdapter().getView(0, null, nav).findViewById(R.id.balance);
		// 45.5 is the same smile balance LoyaltyActivityTest reads for this card.
		assertEquals("45.5", balance.getText().toString());
		// Both the new top row and the last row open the loyalty screen.
		assertNotNull(Host.open(home, 0, LoyaltyActivity.class));
		assertNotNull(Host.open(home, 3, LoyaltyActivity.class));
	}
}
