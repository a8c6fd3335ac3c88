/*
 * Downloads the deal list and decodes it with VolleyHelper's Gson into DjangoDeal wrappers,
 * keeping each wrapper's fields object as a Deal. On the UI thread, a non-empty list is pushed
 * into the DataManager singleton as an array. A null or empty list is instead reported as an
 * analytics error event tagged with the current country.
 */
package com.miratia.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.miratia.brand.Constants;
import com.miratia.helpers.VolleyHelper;
import com.miratia.managers.DataManager;
import com.miratia.models.Deal;
import com.miratia.models.DjangoDeal;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PullDeals extends AsyncTask<Void, Void, List<Deal>> {

	private DefaultHttpClient httpClient = new DefaultHttpClient();
	Context mContext;

	public PullDeals(Context context) {
		this.mContext = context;
	}

	@Override
	protected List<Deal> doInBackground(Void... params) {
		List<Deal> list = null;

		try {
			// Any exception below replaces this list with null; an empty JSON array leaves it
			// empty.
			list = new ArrayList<Deal>();
			String getUrl = Constants.getDealsUrl();
			HttpGet getMethod = new HttpGet(getUrl);
			HttpResponse response = httpClient.execute(getMethod);
			String result = EntityUtils.toString(response.getEntity());
			// Gson can return null here, so the check below leaves the list empty instead of
			// throwing.
			DjangoDeal[] ret = VolleyHelper.gson.fromJson(result,
					DjangoDeal[].class);
			if (ret != null) {
				for (DjangoDeal djangoDeal : ret) {
					// Only the fields object of each entry is kept, so a three-element JSON array
					// yields three Deals.
					list.add(djangoDeal.fields);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}

		return list;
	}

	@Override
	protected void onPostExecute(List<Deal> result) {
		// Both a failed request (null) and a server list with no deals (empty) go to the error
		// branch.
		if (result != null && result.size() != 0) {
			DataManager.getInstance().addDeals(result.toArray(new Deal[result.size()]));
		} else {
			Tracker tracker = GoogleAnalytics.getInstance(mContext).getTracker(Constants.getGATrackerID());
			// The trailing 0L is the event value sent with the event.
			tracker.sendEvent("Error", "PullDeals", "Deals are null for country: " + Constants.getCountry(), 0l);
		}
	}
}
