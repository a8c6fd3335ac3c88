package com.miratia.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.miratia.helpers.IntentGenerator;
import com.miratia.interfaces.ListLoadedListener;
import com.miratia.interfaces.UpdateableUI;
import com.miratia.managers.DataManager;
import com.miratia.menchies.R;
import com.miratia.models.Deal;

/**
 * Rows come from the deals array held by DataManager. The adapter registers for updates only if
 * that array is still null when it is built, so the list redraws once the deals arrive.
 */
public class DealListAdapter extends BaseAdapter implements UpdateableUI {

	Context context;
	ListLoadedListener listener;
	
	public DealListAdapter(Context context, ListLoadedListener listener) {
		this.context = context;
		this.listener = listener;
		if (DataManager.getInstance().getDeals() == null) {
			DataManager.getInstance().addUpdateableUI(this);
		}
	}
	
	@Override
	public int getCount() {
		Deal[] deals = DataManager.getInstance().getDeals();
		// No deals loaded yet gives an empty list, not a placeholder row.
		return deals!=null?deals.length:0;
	}

	@Override
	public Object getItem(int index) {
		Deal[] deals = DataManager.getInstance().getDeals();
		// An index past the end returns null instead of throwing.
		if (deals!=null && deals.length>index) {
			return deals[index];
		}
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup container) {
		// setup the views
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.deal_list_item, container, false);
		// Runs each time a row is built, not once per load, so the listener sees repeated calls.
		if (listener != null) {
			listener.onListLoaded();
		}
		final Deal deal = (Deal) getItem(index);
		// find the views
		SmartImageView graphic = (SmartImageView) view.findViewById(R.id.graphic);
		TextView dealTitle = (TextView) view.findViewById(R.id.deal_title);
		TextView expiry = (TextView) view.findViewById(R.id.deal_expiry);
		
		graphic.setImageUrl(deal.large_graphic_url);
		dealTitle.setText(deal.title);
		// The expiry field is always left blank.
		expiry.setText("");
		
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Deals without a web URL take no action when clicked.
				if (deal.webview_url != null) {
					Intent in = IntentGenerator.launchBrowser(deal.webview_url);
					context.startActivity(in);
				}
			}
		});
		return view;
	}

	@Override
	public void updateUI() {
		notifyDataSetChanged();
	}
}
