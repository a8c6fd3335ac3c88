/*
 * On a background thread, calls DataManager.init and then starts the deals, tweets and locations
 * tasks through Concurrent.execute. The loyalty task is started too, but only when a card number
 * is stored. It has no onPostExecute, so completion means only that those tasks were launched, not
 * that they finished.
 */
package com.miratia.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.miratia.helpers.Concurrent;
import com.miratia.helpers.PrefHelper;
import com.miratia.managers.DataManager;

public class SplashTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    public SplashTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // init is called before any task starts, and each started task reports to
        // DataManager.getInstance() when it finishes.
        DataManager.init(context);

        Concurrent.execute(new PullDeals(context));
        // No listener is passed, so the first tweet is fetched and then discarded.
        Concurrent.execute(new PullTweets());
        Concurrent.execute(new PullLocations());

        // If the user has a stored loyalty card number, pull the users loyalty
        // data
        String loyaltyCardNumber = PrefHelper.getLoyaltyCardNumber(context);
        if (loyaltyCardNumber != null) {
            // No listener is passed, so the loaded loyalty data only ends up in DataManager.
            Concurrent.execute(new GetLoyaltyTask(loyaltyCardNumber));
        }

        return null;
    }
}
