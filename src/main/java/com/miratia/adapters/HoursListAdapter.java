package com.miratia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miratia.helpers.Concurrent;
import com.miratia.interfaces.UpdateableUI;
import com.miratia.managers.DataManager;
import com.miratia.menchies.R;
import com.miratia.models.HoursOfOperation;
import com.miratia.models.RetailLocation;
import com.miratia.tasks.PullHours;

/**
 * Always shows seven rows, one per day, whether or not the hours have loaded yet.
 */
public class HoursListAdapter extends BaseAdapter implements UpdateableUI {
	
	Context context;
	RetailLocation location;

	public HoursListAdapter(Context context, RetailLocation location) {
		this.context = context;
		this.location = location;
		// Registering and the fetch happen only when the hours are missing. Each new adapter for a
		// location without hours starts another PullHours.
		if (location.hoursOfOperation == null) {
			DataManager.getInstance().addUpdateableUI(this); // so we can update when the data gets downloaded
			Concurrent.execute(new PullHours(location)); // go out and pull the hours
		}
	}
	
	@Override
	public int getCount() {
		return 7;
	}

	@Override
	public Object getItem(int dayOfTheWeek) {
		// Returns null for every day until the hours are downloaded.
		if (location.hoursOfOperation != null) {
			return location.hoursOfOperation.get(dayOfTheWeek);
		}
		return null;
	}

	@Override
	public long getItemId(int dayOfTheWeek) {
		return dayOfTheWeek;
	}

	@Override
	public View getView(int dayOfTheWeek, View convertView, ViewGroup container) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.hours_list_item, container, false);
		HoursOfOperation currentHours = (HoursOfOperation) getItem(dayOfTheWeek);
		
		// find the labels
		TextView dayOfTheWeekText = (TextView) view.findViewById(R.id.label);
		// The day label is set even without hours, so the seven rows show before the data arrives.
		dayOfTheWeekText.setText(HoursOfOperation.getDayOfWeek(dayOfTheWeek));
		
		// With no hours yet, the hours field keeps whatever the layout gives it.
		if (currentHours != null) {
			TextView stringHours = (TextView) view.findViewById(R.id.hours);
			stringHours.setText(currentHours.getTimeString());
		}
		return view;
	}

	@Override
	public void updateUI() {
		notifyDataSetChanged();
	}

}
