package com.miratia.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.miratia.helpers.IntentGenerator;
import com.miratia.interfaces.ListLoadedListener;
import com.miratia.interfaces.SearchLoadedListener;
import com.miratia.interfaces.UpdateableUI;
import com.miratia.managers.DataManager;
import com.miratia.menchies.R;
import com.miratia.models.RetailLocation;
import com.miratia.models.SearchResults;

import java.util.List;

/**
 * Lists locations in the order given by DataManager's sorted list. It redraws when search results
 * or location updates arrive.
 */
public class LocationListAdapter extends BaseAdapter implements SearchLoadedListener, UpdateableUI {
	
	Context context;
	ListLoadedListener onLoadListener;
	
	public LocationListAdapter(Context context, ListLoadedListener onLoadListener) {
		this.context = context;
		this.onLoadListener = onLoadListener;
		DataManager.getInstance().addLocationSearchListener(this);
		DataManager.getInstance().addLocationUpdateListener(this); // so we can react to location updates
	}
	
	@Override
	public int getCount() {
		List<Long> locations = DataManager.getInstance().getSortedLocations();
		// A null sorted list counts as empty.
		return (locations==null)?0:locations.size();
	}

	@Override
	public Object getItem(int index) {
		return DataManager.getInstance().getLocationFromSorted(index);
	}

	@Override
	public long getItemId(int index) {
		// The item id is the Long stored at this position in the sorted list, not the position
		// itself.
		return DataManager.getInstance().getSortedLocations().get(index);
	}

	@Override
	public View getView(int index, View convertView, ViewGroup container) {
		// layout inflater to load in individual view of item in list
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.location_list_item, container, false);
		// The load callback fires only when the first row is built, so it runs once per pass over
		// the top of the list.
		if (index == 0 && onLoadListener != null) {
			onLoadListener.onListLoaded();
		}
		
		RetailLocation location = (RetailLocation) getItem(index);
		
		TextView store_name = (TextView) view.findViewById(R.id.name);
		TextView store_address = (TextView) view.findViewById(R.id.address);
		
		store_name.setText(location.name);
		store_address.setText(location.address1);

		TextView distance = (TextView) view.findViewById(R.id.distance);
		String distString = location.getDistance();
		// Without a distance, the view is GONE rather than INVISIBLE, so the row closes up the
		// empty space.
		if (distString != null) {
			distance.setText(distString);
			distance.setVisibility(View.VISIBLE);
		} else {
			distance.setVisibility(View.GONE);
		}
		
		Intent in = IntentGenerator.details(context, location);
		view.setOnClickListener(IntentGenerator.launchIntentListener(in, context));
		return view;
	}

	@Override
	public void onSearchResultsLoaded(SearchResults sr) {
		// A null result, a missing list or an empty list all count as a failed search. The list is
		// still refreshed afterward.
		if (sr == null || sr.locations == null || sr.locations.size() == 0) {
			Toast.makeText(context, context.getString(R.string.failed_search), Toast.LENGTH_LONG).show();
		}
		notifyDataSetChanged();
	}

	@Override
	public void updateUI() {
		notifyDataSetChanged();
	}
}
