/*
 * Holds a weather forecast for one place (country code, city and a list of days) and lets it be
 * passed as a Parcelable by packing every field into one Bundle and reading them back under the
 * same keys.
 */
package com.dalretec.roadmap.data.weather;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Forecast implements Parcelable
{
	String countryCode;

	String city;

	public ArrayList<ForecastDay> days;

	public static final Parcelable.Creator<Forecast> CREATOR = new Creator()
	{
		@Override
		public Object[] newArray(final int size)
		{
			return (new Forecast[size]);
		}

		@Override
		public Object createFromParcel(final Parcel source)
		{
			return (new Forecast(source));
		}
	};

	public Forecast(final Parcel parcel)
	{
		final Bundle b = parcel.readBundle();
		// The Bundle needs this class loader before the days list is read, otherwise the
		// ForecastDay entries inside it cannot be recreated.
		b.setClassLoader(getClass().getClassLoader());

		countryCode = b.getString("countryCode");
		city = b.getString("city");
		days = b.getParcelableArrayList("days");
	}

	public Forecast()
	{
	}

	@Override
	public int describeContents()
	{
		return (0);
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
		final Bundle b = new Bundle();
		b.putString("countryCode", countryCode);
		b.putString("city", city);
		b.putParcelableArrayList("days", days);
		dest.writeBundle(b);
	}
}
