/*
 * Builds the home screen: the deals pager with its dot indicator, the drawer filled by the
 * navigation adapter, and a background pull of tweets. PullTweets reports through onTwitterLoaded,
 * which keeps the tweet in mTweet and writes its status into the tweet view. The tweet view's
 * click listener reads mTweet, so a tap before any tweet has arrived does nothing.
 */
package com.miratia.demo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miratia.adapters.DealPagerAdapter;
import com.miratia.adapters.DrawerNavAdapter;
import com.miratia.helpers.Concurrent;
import com.miratia.helpers.IntentGenerator;
import com.miratia.interfaces.TwitterListener;
import com.miratia.menchies.R;
import com.miratia.models.Tweet;
import com.miratia.tasks.PullTweets;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * The deals pager, the latest tweet and the navigation drawer.
 */
public class HomeActivity extends TontineActivity implements TwitterListener {
	private static String PAGE_NAME = "Home";
	Tweet mTweet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new DealPagerAdapter());
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setFillColor(getResources().getColor(R.color.MainAccent));
		// The pager's adapter is set above this call because the indicator library needs one
		// before it can follow the pager.
		indicator.setViewPager(pager);

		ListView navList = (ListView) findViewById(R.id.nav_list);
		navList.setAdapter(new DrawerNavAdapter(this));

		// A tweet without a link takes no action when tapped.
		findViewById(R.id.tweet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTweet != null && mTweet.getUrl() != null) {
					startActivity(IntentGenerator.launchBrowser(mTweet.getUrl()));
				}
			}
		});
		// Runs on the shared thread pool, so this pull doesn't wait behind other tasks.
		Concurrent.execute(new PullTweets(this));
	}

	@Override
	protected String getPageName() {
		return PAGE_NAME;
	}

	@Override
	public void onTwitterLoaded(Tweet tweet) {
		// Kept before the text changes, so a tap opens the link of the tweet whose status is
		// shown.
		mTweet = tweet;
		((TextView) findViewById(R.id.tweet)).setText(tweet.Status);
	}
}
