/*
 * Tests the loyalty form opened from drawer row 2 of the home screen. Saving a known card shows
 * its balances and transactions, and the edit button clears the stored number. An unknown card
 * leads to the error view and back to an empty form, and register opens the registration page.
 */
package com.miratia.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miratia.Host;
import com.miratia.helpers.PrefHelper;
import com.miratia.menchies.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyActivityTest {
	LoyaltyActivity form;

	@Before
	public void setUp() throws Exception {
		Host.start();
		form = Host.open(Host.home(), 2, LoyaltyActivity.class);
	}

	@Test
	public void aKnownCardShowsItsBalancesAndTransactionsUntilEdited() {
		// 600123456789 is the card the loyalty data knows; HomeActivityTest stores the same
		// number.
		save("600123456789");
		assertEquals("600123456789", PrefHelper.getLoyaltyCardNumber(form));
		assertEquals("Jane's mySmileage Balance", text(R.id.name_label));
		assertEquals("12.25", text(R.id.menchies_money));
		assertEquals("45.5", text(R.id.smile_balance));
		ListView transactions = (ListView) form.findViewById(R.id.transactions_list);
		View row = transactions.getAdapter().getView(0, null, transactions);
		assertEquals("11/28/2026 Purchase At Queen West 7.25", ((TextView) row.findViewById(R.id.date)).getText() + " "
				+ ((TextView) row.findViewById(R.id.description)).getText() + " " + ((TextView) row.findViewById(R.id.amount)).getText());

		// Editing clears the stored number yet starts a new form with it filled in.
		form.findViewById(R.id.edit_button).performClick();
		assertNull(PrefHelper.getLoyaltyCardNumber(form));
		LoyaltyActivity edit = Host.next(form, LoyaltyActivity.class);
		assertEquals("600123456789", ((EditText) edit.findViewById(R.id.enter_loyalty_edittext)).getText().toString());
	}

	@Test
	public void anUnknownCardShowsTheErrorViewWithItsWaysOut() {
		// An unknown card makes the server answer with an error instead of a record.
		save("123");
		form.findViewById(R.id.refresh).performClick();
		Intent refresh = shadowOf(form).getNextStartedActivity();
		// Robolectric only records the started intent, so the refreshed form is built from it
		// here.
		LoyaltyActivity again = Robolectric.buildActivity(LoyaltyActivity.class, refresh).setup().get();
		// The try-different button is only found once the error view is in place.
		Host.waitFor("the error view", () -> again.findViewById(R.id.try_different_button) != null);
		again.findViewById(R.id.try_different_button).performClick();
		assertNull(PrefHelper.getLoyaltyCardNumber(again));
		LoyaltyActivity different = Host.next(again, LoyaltyActivity.class);
		assertEquals(View.VISIBLE, different.findViewById(R.id.enter_loyalty_edittext).getVisibility());
	}

	@Test
	public void registerOpensTheRegistrationPage() {
		form.findViewById(R.id.register).performClick();
		assertEquals("http://localhost:8765/loyalty/register/", shadowOf(form).getNextStartedActivity().getDataString());
	}

	/**
	 * Types the number and saves, then waits until the progress view is gone or no longer in the
	 * layout, which covers both the record and the error view.
	 */
	private void save(String cardNumber) {
		((EditText) form.findViewById(R.id.enter_loyalty_edittext)).setText(cardNumber);
		form.findViewById(R.id.save).performClick();
		Host.waitFor("the card", () -> form.findViewById(R.id.progress) == null
				|| form.findViewById(R.id.progress).getVisibility() == View.GONE);
	}

	private String text(int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}
}
