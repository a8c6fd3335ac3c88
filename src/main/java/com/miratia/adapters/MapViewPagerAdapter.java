package com.miratia.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miratia.helpers.IntentGenerator;
import com.miratia.managers.DataManager;
import com.miratia.menchies.R;
import com.miratia.models.RetailLocation;

import java.util.List;

/**
 * Pages through the nearest stores in sorted order and numbers them from 1.
 */
public class MapViewPagerAdapter extends PagerAdapter {
	
	Context context;
	int maxNumberOfLocations; // to set a limit to effectively show nearby or nearest stores
	
	public MapViewPagerAdapter(Context context, int maxNumberOfLocations) {
		this.context = context;
		this.maxNumberOfLocations = maxNumberOfLocations;
	}
	
	@Override 
	public int getCount() {
		List<Long> locations = DataManager.getInstance().getSortedLocations();
		// Shows at most maxNumberOfLocations pages. For example, 12 sorted locations with a limit
		// of 3 gives 3 pages.
		return (locations==null)?0:Math.min(locations.size(),maxNumberOfLocations);
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		return (container == object);
	}
	
	@Override 
	public int getItemPosition(Object obj) {
		return POSITION_NONE; // which will ensure that the views are recreated on data changes
	}
	
	@Override
	public Object instantiateItem(final ViewGroup container, int index) {
		// layout inflater to load in individual view of item in list
		LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.map_pager_item, null); // we're not inflating into a view, so no need for a ViewGroup here
		TextView storeName = (TextView) view.findViewById(R.id.name);
		TextView storeAddress = (TextView) view.findViewById(R.id.address1);
		TextView storeAddress2 = (TextView) view.findViewById(R.id.address2);
		TextView storeDistance = (TextView) view.findViewById(R.id.distance);
		
		final RetailLocation location = DataManager.getInstance().getLocationFromSorted(index);
		
		storeName.setText((index+1)+". "+location.name); // add 1 to index because the numbering needs to start at 1
		// Some item layouts have no second address line. In those, both lines are joined into the
		// first one with a comma.
		if (storeAddress2==null) {
			storeAddress.setText(location.getAddressLineOne()+", "+location.getAddressLineTwo());
		} else {
			storeAddress.setText(location.getAddressLineOne());
			storeAddress2.setText(location.getAddressLineTwo());
		}
		if (location.getDistance()!=null) {
			storeDistance.setText(location.getDistance() + " away");
		} else {
			storeDistance.setText(""); // no distance available so don't say "away"
		}
		
		
		Intent in = IntentGenerator.details(context, location);
		view.setOnClickListener(IntentGenerator.launchIntentListener(in, context));
		((ViewPager) container).addView(view, 0);
		
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

}
