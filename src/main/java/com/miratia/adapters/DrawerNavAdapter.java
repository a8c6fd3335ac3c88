package com.miratia.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratia.brand.Constants;
import com.miratia.demo.LoyaltyActivity;
import com.miratia.interfaces.LoyaltyLoadedListener;
import com.miratia.managers.DataManager;
import com.miratia.menchies.R;
import com.miratia.models.Loyalty;
import com.miratia.models.NavOption;

/**
 * This adapter provides a list view with the navigation links for the drawer,
 * plus a loyalty item at the top of the list when loyalty data is available.
 * Clicking the card item will take the user to the detailed loyalty page.
 *
 */
public class DrawerNavAdapter extends BaseAdapter implements LoyaltyLoadedListener {
	
	/**
	 * Holds the context used to inflate rows and start the activities that clicks open.
	 */
	Context context;
	
	public DrawerNavAdapter(Context context) {
		this.context = context;
		// Always registers, because loyalty data can arrive or change after the drawer is built.
		DataManager.getInstance().addLoyaltyListener(this);
	}
	
	@Override
	public int getCount() {
		int length = Constants.getNavOptions().length;
		Loyalty l = DataManager.getInstance().getLoyalty();
		// The loyalty row appears only when loyalty exists and is not all null. For example, 5 nav
		// options plus loyalty gives 6 rows.
		if (l != null && !l.allNull()) {
			length++; // to display the loyalty box at the top
		}
		return length;
	}

	@Override
	public Object getItem(int index) {
		Loyalty l = DataManager.getInstance().getLoyalty();
		// With the loyalty row present, list positions are shifted one past the nav options, so
		// position 3 maps to option 2. Position 0 is not shifted, because getView draws the
		// loyalty row there itself.
		if (index > 0 && l != null && !l.allNull()) {
			index--;
		}
		return Constants.getNavOptions()[index];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup container) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;
		Loyalty loyalty = DataManager.getInstance().getLoyalty();
		// This test must stay the same as the ones in getCount and getItem, or rows and options
		// fall out of step.
		if (index == 0 && loyalty != null && !loyalty.allNull()) {
			view = inflater.inflate(R.layout.nav_loyalty_list_item, container, false);
			TextView balView = (TextView) view.findViewById(R.id.balance);
			TextView cardNumberView = (TextView) view.findViewById(R.id.card_number);
			// The balance is turned into a String so setText shows the number rather than looking
			// it up as a resource id.
			balView.setText(String.valueOf(loyalty.smileBalance));
			cardNumberView.setText(loyalty.cardNumber);
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(context, LoyaltyActivity.class);
					context.startActivity(in);
				}
			});
		} else {
			view = inflater.inflate(R.layout.nav_list_item, container, false);
			final NavOption currentOption = (NavOption) getItem(index);

			//set up the views
			TextView labelText = (TextView) view.findViewById(R.id.label);
			ImageView iconView = (ImageView) view.findViewById(R.id.icon);

			labelText.setText(currentOption.getLabel());
			iconView.setImageResource(currentOption.getIconResId());
			
			view.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					Intent in = new Intent(context, currentOption.getActivity());
					context.startActivity(in);
				}
			});
		}
		return view;
	}

	@Override
	public void onLoyaltyLoaded() {
		notifyDataSetChanged();
	}

}
