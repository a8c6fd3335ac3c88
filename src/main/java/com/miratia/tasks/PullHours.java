/*
 * Fetches opening hours for one RetailLocation and parses them with Parser.parseHoursList. The
 * result is written straight into that location's hoursOfOperation field on the background thread.
 * DataManager is then asked to refresh its UIs, because the object changed in place and is not
 * returned.
 */
package com.miratia.tasks;

import android.os.AsyncTask;

import com.miratia.brand.Constants;
import com.miratia.managers.DataManager;
import com.miratia.models.RetailLocation;
import com.miratia.parsers.Parser;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PullHours extends AsyncTask<Void, Void, Void> {

	RetailLocation location;

	public PullHours(RetailLocation location) {
		this.location = location;
	}

	@Override
	protected Void doInBackground(Void... params) {

		// With a null location no request is made, but onPostExecute still notifies the UIs.
		if (location != null) {
			DefaultHttpClient httpClient = new DefaultHttpClient();

			try {
				String getUrl = Constants.getHoursUrl(location);
				HttpGet getMethod = new HttpGet(getUrl);
				HttpResponse response = httpClient.execute(getMethod);
				String result = EntityUtils.toString(response.getEntity());

				// On any failure this assignment is skipped, so hoursOfOperation keeps its
				// previous value.
				location.hoursOfOperation = Parser.parseHoursList(result);
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				// Runs on success and on failure, shutting down the connection manager of this
				// run's local client.
				httpClient.getConnectionManager().shutdown();
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Fires on every completion, whether or not the hours were updated.
		DataManager.getInstance().notifyUIs();
	}
}
