/*
 * List fragment that marks its list as shown once its activity exists, so the list appears instead
 * of the built-in loading indicator.
 */
package com.miratia.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

public class NoProgressListFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListShown(true);
	}

}
