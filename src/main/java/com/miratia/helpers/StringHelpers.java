package com.miratia.helpers;

public class StringHelpers {
	/**
	 * Upper-cases the first letter of each word and lower-cases the rest, so "PURCHASE at MAIN st"
	 * becomes "Purchase At Main St".
	 */
	public static String toTitleCase(String text) {
		StringBuilder builder = new StringBuilder(text.length());
		boolean startOfWord = true;
		for (char c : text.toCharArray()) {
			builder.append(startOfWord ? Character.toUpperCase(c) : Character.toLowerCase(c));
			startOfWord = Character.isWhitespace(c);
		}
		return builder.toString();
	}
}
