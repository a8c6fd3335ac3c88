/*
 * Shows the deals in a list fragment and hides the progress view once the rows are in. The
 * activity passes itself to DealListAdapter as both context and load listener, so the adapter's
 * report is what reaches onListLoaded.
 */
package com.miratia.demo;

import android.os.Bundle;
import android.view.View;

import com.miratia.adapters.DealListAdapter;
import com.miratia.fragments.NoProgressListFragment;
import com.miratia.interfaces.ListLoadedListener;
import com.miratia.menchies.R;

/**
 * Every deal of the country; the progress view shows until the first rows are drawn.
 */
public class DealsActivity extends TontineActivity implements ListLoadedListener {
	private static String PAGE_NAME = "Deals";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		allowBack();
		setContentView(R.layout.activity_deals);
		// The lookup needs setContentView to have run first, and the cast needs activity_deals to
		// declare a NoProgressListFragment with this id.
		NoProgressListFragment list = (NoProgressListFragment) getSupportFragmentManager().findFragmentById(R.id.list_fragment);
		list.setListAdapter(new DealListAdapter(this, this));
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
