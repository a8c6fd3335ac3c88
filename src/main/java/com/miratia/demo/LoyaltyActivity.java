/*
 * Shows the user's loyalty card, first asking for a card number if none is saved. Saving the
 * number shows the card layout, which takes cached data from DataManager or fetches it with
 * GetLoyaltyTask; the task reports back through onLoyaltyLoaded. That callback fills in the
 * details, or shows an error layout when nothing usable came back. Editing or refreshing closes
 * this screen and opens a new one through IntentGenerator.editLoyalty, passing the old card
 * number, and the entry form prefills from the EDIT_NUMBER_KEY extra when it is present.
 */
package com.miratia.demo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miratia.adapters.LoyaltyTransactionListAdapter;
import com.miratia.brand.Constants;
import com.miratia.helpers.Concurrent;
import com.miratia.helpers.IntentGenerator;
import com.miratia.helpers.PrefHelper;
import com.miratia.interfaces.LoyaltyLoadedListener;
import com.miratia.managers.DataManager;
import com.miratia.menchies.R;
import com.miratia.models.Loyalty;
import com.miratia.tasks.GetLoyaltyTask;

public class LoyaltyActivity extends TontineActivity implements LoyaltyLoadedListener {
	private static String PAGE_NAME = "Loyalty";
	/**
	 * Intent extra that is read in onCreate to prefill the card-number field on the entry form.
	 */
	public static String EDIT_NUMBER_KEY = "EditNumberKey";
	Loyalty mLoyalty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		allowBack();
		String cardNumber = PrefHelper.getLoyaltyCardNumber(this);
		// Only null means no card is saved; editCardClick stores null, so the restarted screen
		// comes back to this form.
		if (cardNumber == null) {
			setContentView(R.layout.activity_enter_loyalty);
			final EditText editText = (EditText)findViewById(R.id.enter_loyalty_edittext);
			if (getIntent().getStringExtra(EDIT_NUMBER_KEY) != null) {
				editText.setText(getIntent().getStringExtra(EDIT_NUMBER_KEY));
			}
			findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					// The text is saved as typed, so a later launch skips this form even if the
					// text is empty, because only null sends it back here.
					PrefHelper.setLoyaltyCardNumber(LoyaltyActivity.this, editText.getText().toString());
					loadCardView(editText.getText().toString());
				}
			});
			findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = IntentGenerator.launchBrowser(Constants.getLoyaltyRegistrationUrl());
					startActivity(intent);
				}
			});
		} else {
			loadCardView(cardNumber);
		}
	}

	/**
	 * Swaps in the card layout first, so the progress view and detail views exist before
	 * onLoyaltyLoaded looks them up. Cached loyalty data is used as is, without checking it
	 * against cardNumber.
	 */
	private void loadCardView(String cardNumber) {
		setContentView(R.layout.activity_loyalty);
		Loyalty loyalty = DataManager.getInstance().getLoyalty();
		if (loyalty == null) {
			// This activity is the listener, so onLoyaltyLoaded runs when the task finishes.
			Concurrent.execute(new GetLoyaltyTask(cardNumber, this));
		} else {
			onLoyaltyLoaded();
		}
	}

	@Override
	protected String getPageName() {
		return PAGE_NAME;
	}

	@Override
	public void onLoyaltyLoaded() {
		mLoyalty = DataManager.getInstance().getLoyalty();
		findViewById(R.id.progress).setVisibility(View.GONE);
		TextView editButton = (TextView)findViewById(R.id.edit_button);
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editCardClick();
			}
		});
		// A loyalty object whose fields are all null is handled like a missing one and gets the
		// error layout.
		if (mLoyalty == null || mLoyalty.allNull()) {
			setContentView(R.layout.activity_loyalty_error);
			findViewById(R.id.try_different_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editCardClick();
				}
			});
			findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reloadLoyalty();
				}
			});
		} else {
			TextView name = (TextView)findViewById(R.id.name_label);
			TextView cardNumber = (TextView)findViewById(R.id.card_number);
			TextView menchiesMoney = (TextView)findViewById(R.id.menchies_money);
			TextView smileBalance = (TextView)findViewById(R.id.smile_balance);
			name.setText(mLoyalty.getNameString());
			menchiesMoney.setText(String.valueOf(mLoyalty.getMenchiesMoney()));
			smileBalance.setText(String.valueOf(mLoyalty.getSmileBalance()));
			cardNumber.setText(mLoyalty.cardNumber);

			// The transactions list gets an adapter only when there is at least one transaction;
			// otherwise it stays empty.
			if (mLoyalty.transactions != null && mLoyalty.transactions.size() > 0) {
				ListView transactions = (ListView)findViewById(R.id.transactions_list);
				transactions.setAdapter(new LoyaltyTransactionListAdapter(this, mLoyalty));
			}
			// The details container is shown only after every field has been filled.
			findViewById(R.id.loyalty_layout).setVisibility(View.VISIBLE);
		}
	}

	private void editCardClick() {
		// Clearing the stored number makes the relaunched screen open on the entry form instead of
		// loading the card again.
		PrefHelper.setLoyaltyCardNumber(this, null);
		reloadLoyalty();
	}

	private void reloadLoyalty() {
		// Clears the cache so the next loadCardView fetches fresh data instead of reusing this
		// result.
		DataManager.getInstance().setLoyalty(null);
		String cardNumber = null;
		// finish only marks the activity to close, so mLoyalty can still be read below. The card
		// number passed on is null when nothing has loaded yet.
		finish();
		if (mLoyalty != null) {
			cardNumber = mLoyalty.cardNumber;
		}
		startActivity(IntentGenerator.editLoyalty(this, cardNumber));
	}

}
