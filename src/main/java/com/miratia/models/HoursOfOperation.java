/*
 * Describes one day's opening hours for a location as built by Parser.parseHoursList, with helpers
 * that format the hours and name the day. Ordering compares day numbers, so a sorted list runs
 * from Sunday (0) to Saturday (6).
 */
package com.miratia.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.joda.time.LocalTime;

public class HoursOfOperation implements Comparable<HoursOfOperation> {
	private static final String[] DayStrings = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	
	public String OpenTime;
	public String CloseTime;
	public boolean Open24Hours;
	public int DayOfWeek;
	public long LocationID;
	public boolean IsOpen;
	
	// returns empty string if will throw parseexception
	public String getTimeString() {
		try {
			if (OpenTime != null && CloseTime != null) {
			    // Times arrive as 24-hour text, so "14:30:00" and "21:00:00" produce "2:30PM -
			    // 9:00PM".
			    SimpleDateFormat parser = new SimpleDateFormat("HH:mm:ss");
				LocalTime open = new LocalTime(parser.parseObject(OpenTime));
				LocalTime close = new LocalTime(parser.parseObject(CloseTime));
				return open.toString("h:mmaa") + " - " + close.toString("h:mmaa");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return "";
	}
	
	/**
	 * day must be 0 to 6 with 0 as Sunday; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public static String getDayOfWeek(int day) {
		return DayStrings[day];
	}

	@Override
	public int compareTo(HoursOfOperation another) {
		// Subtraction is enough here because day numbers are small, so the difference cannot
		// overflow.
		return DayOfWeek - another.DayOfWeek;
	}
}
