package com.miratia.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.image.SmartImageView;
import com.miratia.helpers.IntentGenerator;
import com.miratia.interfaces.UpdateableUI;
import com.miratia.managers.DataManager;
import com.miratia.menchies.R;
import com.miratia.models.Deal;

/**
 * Shows one page per deal. Until the deals load, it shows a single loading page.
 */
public class DealPagerAdapter extends PagerAdapter implements UpdateableUI {

	public DealPagerAdapter() {
		// Registers for updates only while the deals are missing. The update that arrives then
		// swaps the loading page for the deal pages.
		if (DataManager.getInstance().getDeals() == null) {
			DataManager.getInstance().addUpdateableUI(this);
		}
	}
	
	@Override 
	public int getCount() {
		Deal[] deals = DataManager.getInstance().getDeals();
		// Returns 1, not 0, while the deals are null, so the pager has a page for the loading
		// layout.
		return deals!=null?deals.length:1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}
	
	@Override 
	public int getItemPosition(Object obj) {
		// Makes the pager drop and rebuild every page on notifyDataSetChanged. Without it, the
		// loading page would stay after the deals arrive.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;
		if (DataManager.getInstance().getDeals() == null) {
			view = inflater.inflate(R.layout.loading_pager_item, null);
		} else {
			view = inflater.inflate(R.layout.deal_pager_item, null);
			// Here position is within the deals array, because getCount matched its length.
			final Deal deal = DataManager.getInstance().getDeals()[position];
			// find the views
			SmartImageView graphic = (SmartImageView) view.findViewById(R.id.graphic);
			
			graphic.setImageUrl(deal.large_graphic_url);
			
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (deal!=null && deal.webview_url != null) {
						Intent in = IntentGenerator.launchBrowser(deal.webview_url);
						container.getContext().startActivity(in);
					}
				}
			});
		}
		((ViewPager) container).addView(view, 0);
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void updateUI() {
		notifyDataSetChanged();
	}

}
