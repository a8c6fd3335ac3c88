/*
 * Drives the deals screen: once the home screen has the deals, drawer row 1 (labelled Deals in
 * HomeActivityTest) opens DealsActivity, whose rows and clicks are checked, while a country with
 * no deals must log an analytics error event.
 */
package com.miratia.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miratia.Host;
import com.miratia.managers.DataManager;
import com.miratia.menchies.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DealsActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	@Test
	public void listsTheCountrysDealsAndOpensOneInTheBrowser() {
		HomeActivity home = Host.home();
		// Without this wait the list could still be empty when its count is read.
		Host.waitFor("the deals", () -> DataManager.getInstance().getDeals() != null);
		DealsActivity deals = Host.open(home, 1, DealsActivity.class);
		ListView list = (ListView) deals.findViewById(android.R.id.list);
		// Robolectric does no layout, so the shadow has to make the rows children before
		// getChildAt can return one.
		shadowOf(list).populateItems();
		assertEquals(3, list.getCount());
		assertEquals(View.GONE, deals.findViewById(R.id.progress).getVisibility());
		View row = list.getChildAt(2);
		assertEquals("Summer cups", ((TextView) row.findViewById(R.id.deal_title)).getText().toString());
		row.performClick();
		// The third row opens deal pk 3, a path the local HTTP server on port 8765 answers with
		// that deal's page.
		assertEquals("http://localhost:8765/deals/3/", shadowOf(deals).getNextStartedActivity().getDataString());
	}

	@Test
	public void aCountryWithoutDealsSendsAnErrorEvent() throws Exception {
		Host.config("{\"country\": \"Atlantis\"}");
		Host.home();
		Host.waitFor("the error event", () -> SplashActivityTest.logged("GAv2", "event: Error/PullDeals/Deals are null for country: Atlantis"));
	}
}
