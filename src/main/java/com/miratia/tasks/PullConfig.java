/*
 * Fetches the remote configuration with a GET and parses the JSON into a string map with
 * ConfigParser. On the UI thread it hands that map to Constants and tags Crashlytics with the
 * country. It then tells the listener whether a newer version exists and whether one is required.
 * Both answers come from comparing server version strings with the installed app through
 * VersionHelpers.isNewer.
 */
package com.miratia.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.miratia.brand.Constants;
import com.miratia.helpers.VersionHelpers;
import com.miratia.interfaces.ConfigLoadedListener;
import com.miratia.parsers.ConfigParser;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PullConfig extends AsyncTask<Void, Void, HashMap<String, String>> {

	Context mContext;
	ConfigLoadedListener mListener;

	public PullConfig(Context context, ConfigLoadedListener listener) {
		mContext = context;
		mListener = listener;
	}

	@Override
	protected HashMap<String, String> doInBackground(Void... params) {

		// A fresh client is created for each run.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HashMap<String, String> map = null;
		try {
			String getUrl = Constants.getConfigUrl();

			HttpGet getMethod = new HttpGet(getUrl);

			HttpResponse response = httpClient.execute(getMethod);
			String json = EntityUtils.toString(response.getEntity());

			map = ConfigParser.parseConfig(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;
	}

	@Override
	protected void onPostExecute(HashMap<String, String> result) {
		super.onPostExecute(result);
		// The map is handed over even when it is null because the fetch or the parse failed.
		Constants.setLatestConfig(result);
		Crashlytics.setString("country", Constants.getCountry());

		if (mListener != null) {
			// Both flags start false, so a failed fetch or a missing key reports that no update is
			// available and none is required.
			boolean canUpdate = false;
			boolean forceUpdate = false;
			if (result != null) {
				if (result.containsKey("latest_version")) {
					String newVersion = result.get("latest_version");
					canUpdate = VersionHelpers.isNewer(mContext, newVersion);
				}
				if (result.containsKey("minimum_required_version")) {
					String newVersion = result
							.get("minimum_required_version");
					// Each key is checked on its own, so both flags can be true at once when the
					// minimum required version is also newer.
					forceUpdate = VersionHelpers.isNewer(mContext, newVersion);
				}
			}
			// The listener is called even when the config failed to load, with both flags false.
			mListener.onConfigLoaded(canUpdate, forceUpdate);
		}

	}
}
