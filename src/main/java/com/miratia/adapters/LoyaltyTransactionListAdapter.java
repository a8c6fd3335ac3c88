/*
 * Shows a loyalty record's transactions in a ListView, one row each. The row count and each row's
 * transaction are read from loyalty.transactions on every call, so the list follows whatever that
 * list holds when the view asks. getView inflates a fresh row every time without reusing
 * convertView, then fills the date, description and amount fields from the transaction at that
 * index.
 */
package com.miratia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miratia.menchies.R;
import com.miratia.models.Loyalty;
import com.miratia.models.LoyaltyTransaction;

/**
 * One row per transaction of the card: its date, description and amount.
 */
public class LoyaltyTransactionListAdapter extends BaseAdapter {

	Context context;
	Loyalty loyalty;

	public LoyaltyTransactionListAdapter(Context context, Loyalty loyalty) {
		this.context = context;
		this.loyalty = loyalty;
	}

	@Override
	public int getCount() {
		return loyalty.transactions.size();
	}

	@Override
	public Object getItem(int index) {
		return loyalty.transactions.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so an id names a transaction only while the list keeps
		// its order.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup container) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing the container lets the layout's own parameters apply, and false leaves attaching
		// the row to the ListView.
		View view = inflater.inflate(R.layout.loyalty_transaction_list_item, container, false);
		LoyaltyTransaction transaction = (LoyaltyTransaction) getItem(index);

		TextView date = (TextView) view.findViewById(R.id.date);
		TextView description = (TextView) view.findViewById(R.id.description);
		TextView amount = (TextView) view.findViewById(R.id.amount);

		date.setText(transaction.getDate());
		description.setText(transaction.getDesc());
		// A null amount leaves the field blank rather than showing "null".
		amount.setText(transaction.amount == null ? "" : String.valueOf(transaction.amount));
		return view;
	}
}
