package com.miratia.demo;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.miratia.adapters.LocationListAdapter;
import com.miratia.fragments.NoProgressListFragment;
import com.miratia.helpers.Concurrent;
import com.miratia.interfaces.ListLoadedListener;
import com.miratia.menchies.R;
import com.miratia.tasks.SearchLocations;

/**
 * The store finder: the map of the nearest stores with their cards, the list of all stores
 * nearest first, and a search for stores near a place.
 */
public class LocationsActivity extends TontineActivity implements ListLoadedListener {
	private static String PAGE_NAME = "Locations";
	/**
	 * A search finds the stores within this many km of the place.
	 */
	private static final int SEARCH_DISTANCE = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		allowBack();
		setContentView(R.layout.activity_locations);
		NoProgressListFragment list = (NoProgressListFragment) getSupportFragmentManager().findFragmentById(R.id.list_fragment);
		list.setListAdapter(new LocationListAdapter(this, this));

		((TextView) findViewById(R.id.search)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				Concurrent.execute(new SearchLocations(v.getText().toString().trim(), SEARCH_DISTANCE));
				return true;
			}
		});
	}

	@Override
	protected String getPageName() {
		return PAGE_NAME;
	}

	@Override
	public void onListLoaded() {
		findViewById(R.id.progress).setVisibility(View.GONE);
	}
}
