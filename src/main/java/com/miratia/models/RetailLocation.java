/*
 * Holds one store location as filled by Parser.parseLocationList and adds display helpers for
 * distance, address lines and a shifted map position. It implements Parcelable so a location can
 * be passed between Android components. writeToParcel and readFromParcel must handle the fields in
 * the same order, because a Parcel is read back strictly in sequence, so a new field has to go in
 * at the same position in both.
 */
package com.miratia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.miratia.brand.Constants;

import java.text.DecimalFormat;
import java.util.List;

public class RetailLocation implements Parcelable {
	public Long id;
	/**
	 * -1 is also what Parser stores when the store number comes in as "null".
	 */
	public int storeNumber = -1;
	public String name;
	public String address1;
	public String address2;
	public String address3;
	public String city;
	public String province;
	public String country;
	public String postalCode;
	public LatLng position;
	/**
	 * Kilometres; 0 means no distance was supplied.
	 */
	public float distance;
	public String website;
	public String brand;
	public String phoneNumber;
	public String owner;
	public String email;
	public String features;
	public List<HoursOfOperation> hoursOfOperation;
	
	/**
	 * Returns null when distance is not positive. Only when Constants.getCountry() is exactly
	 * "United States" does it convert to miles: for 8.0 that gives 8 / 1.60934 ≈ 4.97, which "#.#"
	 * rounds to "5 miles", while any other country gives "8 km".
	 */
	public String getDistance() {
		String dist = null;
		if (distance > 0) {
			String country = Constants.getCountry();
			if (country == null || !country.equals("United States")) {
				dist = new DecimalFormat("#.#").format(distance) + " km";
			} else {
				// km per mile
				dist = new DecimalFormat("#.#").format(distance / 1.60934F) + " miles";
			}
		}
		return dist;
	}
	
	public String getAddressLineOne() {
		// address2 and address3 are appended only when non-empty, so empty strings never add a
		// stray ", ".
		String address = address1;
		if (address2 != null && address2.length() > 0) {
			address += ", " + address2;
		}
		if (address3 != null && address3.length() > 0) {
			address += ", " + address3;
		}
		
		return address;
	}
	
	public String getAddressLineTwo() {
		return city + ", " + province + ", " + postalCode;
	}
	
	public RetailLocation() {
		
	}
	
	public LatLng getLowerCenterPosition() {
		// Moves the point 0.02 degrees of latitude north, so 34.05 becomes 34.07; without a
		// position the result is null.
		return position != null ? new LatLng(position.latitude + .02, position.longitude) : null;
	}
	
	@Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(id);
		out.writeInt(storeNumber);
		out.writeString(name);
		out.writeString(address1);
		out.writeString(address2);
		out.writeString(address3);
		out.writeString(city);
		out.writeString(province);
		out.writeString(country);
		out.writeString(postalCode);
		out.writeString(website);
		// A missing position is written as (0, 0), so readFromParcel rebuilds it as a LatLng at
		// (0, 0), never as null.
		if (position != null) {
			out.writeDouble(position.latitude);
			out.writeDouble(position.longitude);
		} else {
			out.writeDouble(0.0);
			out.writeDouble(0.0);
		}
		
		out.writeString(brand);
		out.writeString(owner);
		out.writeString(phoneNumber);
		out.writeString(email);
		out.writeString(features);
		
		// hoursOfOperation and then distance come last, and readFromParcel reads them in that same
		// order.
		out.writeList(hoursOfOperation);
		
		out.writeFloat(distance);
	}

	/**
	 * Android looks up this static CREATOR to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<RetailLocation> CREATOR
			= new Parcelable.Creator<RetailLocation>() {
		public RetailLocation createFromParcel(Parcel in) {
			return new RetailLocation(in);
		}
	
		public RetailLocation[] newArray(int size) {
			return new RetailLocation[size];
		}
	};
	
	private RetailLocation(Parcel in) {
		readFromParcel(in);
	}

	private void readFromParcel(Parcel in) {
		id = in.readLong();
		storeNumber = in.readInt();
		name = in.readString();
		address1 = in.readString();
		address2 = in.readString();
		address3 = in.readString();
		city = in.readString();
		province = in.readString();
		country = in.readString();
		postalCode = in.readString();
		website = in.readString();
		double latitude = in.readDouble();
		double longitude = in.readDouble();
		position = new LatLng(latitude, longitude);
		brand = in.readString();
		owner = in.readString();
		phoneNumber = in.readString();
		email = in.readString();
		features = in.readString();
		
		// Read with HoursOfOperation's class loader so the list elements can be resolved.
		hoursOfOperation = in.readArrayList(HoursOfOperation.class.getClassLoader());
		
		distance = in.readFloat();
	}
}
