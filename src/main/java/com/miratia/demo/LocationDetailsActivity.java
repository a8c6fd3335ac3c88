/*
 * Shows one store that arrives as a Parcelable extra under IntentGenerator.LOCATION_KEY, the key
 * IntentGenerator.details writes. Name, both address lines and phone go straight into text views.
 * The distance row is hidden when the store carries no distance. The week of hours is left to
 * HoursListAdapter, built from the same store.
 */
package com.miratia.demo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miratia.adapters.HoursListAdapter;
import com.miratia.helpers.IntentGenerator;
import com.miratia.menchies.R;
import com.miratia.models.RetailLocation;

/**
 * One store, passed as a Parcelable extra: its address, distance, phone and a week of hours.
 */
public class LocationDetailsActivity extends TontineActivity {
	private static String PAGE_NAME = "Location Details";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		allowBack();
		setContentView(R.layout.activity_location_details);
		// The extra has to be present, since the lines below read the store's fields without
		// checking for null.
		RetailLocation location = getIntent().getParcelableExtra(IntentGenerator.LOCATION_KEY);

		((TextView) findViewById(R.id.name)).setText(location.name);
		((TextView) findViewById(R.id.address1)).setText(location.getAddressLineOne());
		((TextView) findViewById(R.id.address2)).setText(location.getAddressLineTwo());
		((TextView) findViewById(R.id.phone)).setText(location.phoneNumber);
		TextView distance = (TextView) findViewById(R.id.distance);
		// With no distance the row is removed from the layout instead of being left as an empty
		// line.
		if (location.getDistance() != null) {
			distance.setText(location.getDistance());
		} else {
			distance.setVisibility(View.GONE);
		}
		((ListView) findViewById(R.id.hours_list)).setAdapter(new HoursListAdapter(this, location));
	}

	@Override
	protected String getPageName() {
		return PAGE_NAME;
	}
}
