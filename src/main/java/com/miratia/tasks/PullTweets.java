/*
 * Fetches tweets from the Twitter URL in Constants and parses them with Parser.parseTweets. On the
 * UI thread it passes only the first tweet to an optional TwitterListener. Failures are printed
 * and produce null, which the listener never sees.
 */
package com.miratia.tasks;

import android.os.AsyncTask;

import com.miratia.brand.Constants;
import com.miratia.interfaces.TwitterListener;
import com.miratia.models.Tweet;
import com.miratia.parsers.Parser;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PullTweets extends AsyncTask<Void, Void, List<Tweet>> {

    /**
     * Static, so every instance of this task sends through the same client.
     */
    private static DefaultHttpClient httpClient = new DefaultHttpClient();
    TwitterListener listener;

    /**
     * Without a listener the fetch still runs, but its result is dropped in onPostExecute.
     */
    public PullTweets() {

    }

    public PullTweets(TwitterListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<Tweet> doInBackground(Void... params) {
        String getUrl = Constants.getTwitterUrl();

        HttpGet getMethod = new HttpGet(getUrl);

        List<Tweet> ret = null;
        try {
            HttpResponse response = httpClient.execute(getMethod);
            String result = EntityUtils.toString(response.getEntity());
            ret = Parser.parseTweets(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    protected void onPostExecute(List<Tweet> result) {

        // A null or empty list skips the listener entirely, so the caller gets no callback on
        // failure or when there are no tweets.
        if (result != null && result.size() > 0) {
            if (listener != null) {
                // Only element 0 is delivered; which tweet that is depends on the order
                // Parser.parseTweets returns.
                listener.onTwitterLoaded(result.get(0));
            }
        }
    }
}
