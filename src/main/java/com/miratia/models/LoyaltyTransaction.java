/*
 * Holds one loyalty transaction and converts its date to and from MM/dd/yyyy text through one
 * shared Joda formatter, which can be shared because Joda formatters are immutable.
 */
package com.miratia.models;

import com.miratia.helpers.StringHelpers;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class LoyaltyTransaction {
	private static final DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd/yyyy");
	public String desc;
	public Float amount;
	public DateTime date;
	
	public String getDesc() {
		// A null description is returned as null, not as an empty string.
		return desc == null ? desc : StringHelpers.toTitleCase(desc);
	}
	
	public void setDate(String dateString) {
		date = DateTime.parse(dateString, formatter);
	}
	
	public String getDate() {
		return date != null ? date.toString(formatter) : "";
	}
}
