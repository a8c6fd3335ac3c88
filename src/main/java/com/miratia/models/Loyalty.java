/*
 * Holds a loyalty account's holder name, card number, two balances and transaction list, with
 * getters that turn null values into empty strings for display.
 */
package com.miratia.models;

import java.util.ArrayList;
import java.util.List;

public class Loyalty {
	public String name;
	public String cardNumber;
	public Float smileBalance;
	public Float menchiesMoney;
	public List<LoyaltyTransaction> transactions;
	
	public Loyalty() {
		transactions = new ArrayList<LoyaltyTransaction>();
	}
	
	public String getNameString() {
		return name == null ? "" : name + "'s mySmileage Balance";
	}
	
	public String getSmileBalance() {
		// Uses Float's string form, so 12.5 becomes "12.5".
		return smileBalance == null ? "" : smileBalance + "";
	}
	
	public String getMenchiesMoney() {
		return menchiesMoney == null ? "" : menchiesMoney + "";
	}
	
	public boolean allNull() {
		// cardNumber and transactions are not checked, so an account with only those set still
		// counts as all null.
		return name == null && smileBalance == null && menchiesMoney == null;
	}
}
