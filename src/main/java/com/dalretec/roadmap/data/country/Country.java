/*
 * Carries one country row (name, code and a numeric prefix) and lets Android pass it between
 * components by packing the three fields into a single Bundle.
 */
package com.dalretec.roadmap.data.country;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class for storing a row of data in the SQLite country database.
 */
public class Country implements Parcelable {
	public String countryName;
	public String countryCode;
	public int prefix;

	public Country() {
	}
	
	/**
	 * Required by Parcelable; rebuilds each instance through the Parcel constructor.
	 */
	public static final Creator<Country> CREATOR = new Creator<Country>() {
		@Override
		public Country createFromParcel(Parcel in) {
			return new Country(in);
		}

		@Override
		public Country[] newArray(int size) {
			return new Country[size];
		}
	};

	/**
	 * Reads back the Bundle written by writeToParcel; the key strings must match on both sides,
	 * and a missing prefix reads as 0.
	 */
	public Country(Parcel in) {
		Bundle b = in.readBundle();
		countryName = b.getString("countryName");
		countryCode = b.getString("countryCode");
		prefix = b.getInt("prefix");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle b = new Bundle();
		b.putString("countryName", countryName);
		b.putString("countryCode", countryCode);
		b.putInt("prefix", prefix);
		dest.writeBundle(b);
	}

	@Override
	public String toString() {
		return "Country{" +
				"countryName='" + countryName + '\'' +
				", countryCode='" + countryCode + '\'' +
				", prefix=" + prefix +
				'}';
	}
}
