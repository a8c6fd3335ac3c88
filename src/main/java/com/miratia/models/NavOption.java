/*
 * Pairs an icon resource id and a label with a Class<?> target; all three are set once in the
 * constructor and only read afterwards.
 */
package com.miratia.models;

public class NavOption {
	int iconResId;
	String label;
	Class<?> activity;
	
	public NavOption(int iconResId, String label, Class<?> activity) {
		this.iconResId = iconResId;
		this.label = label;
		this.activity =  activity;
	}
	
	public Class<?> getActivity() {
		return activity;
	}
	
	public String getLabel() {
		return label;
	}
	
	public int getIconResId() {
		return iconResId;
	}
}
