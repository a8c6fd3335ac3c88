/*
 * Downloads all retail locations with a GET and parses them with Parser.parseLocationList. The
 * list is handed to DataManager.addLocations on the UI thread. Any exception is printed and leaves
 * the result null, and that null is still passed on.
 */
package com.miratia.tasks;

import android.os.AsyncTask;

import com.miratia.brand.Constants;
import com.miratia.managers.DataManager;
import com.miratia.models.RetailLocation;
import com.miratia.parsers.Parser;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PullLocations extends
        AsyncTask<Void, Void, List<RetailLocation>> {

    /**
     * Static, so all instances of this task share one client.
     */
    private static DefaultHttpClient httpClient = new DefaultHttpClient();

    @Override
    protected List<RetailLocation> doInBackground(Void... params) {
        String getUrl = Constants.getLocationsUrl();

        HttpGet getMethod = new HttpGet(getUrl);

        List<RetailLocation> ret = null;
        try {
            HttpResponse response = httpClient.execute(getMethod);
            String result = EntityUtils.toString(response.getEntity());
            // A parse failure is caught below, just like a network failure, and returns null.
            ret = Parser.parseLocationList(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    protected void onPostExecute(List<RetailLocation> result) {
        // result is null when the request or the parse failed.
        DataManager.getInstance().addLocations(result);
    }
}
