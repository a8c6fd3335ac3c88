/*
 * Wraps a Deal with its model name and integer key, matching records whose data sits under a
 * "fields" object.
 */
package com.miratia.models;

public class DjangoDeal {
	public String model;
	public int pk;
	public Deal fields;
}
