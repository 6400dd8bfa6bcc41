/*
 * Holds one forecast day: minimum and maximum temperatures in Celsius and Fahrenheit, a condition
 * text, an icon URL and a date. The date arrives as text, and setDate keeps that text and parses
 * it into a LocalDateTime. Only the text goes into the parcel, so unparcelling rebuilds the parsed
 * date by calling setDate again.
 */
package com.dalretec.roadmap.data.weather;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ForecastDay implements Parcelable
{
	public static final Parcelable.Creator<ForecastDay> CREATOR = new Creator()
	{
		@Override
		public Object[] newArray(final int size)
		{
			return (new ForecastDay[size]);
		}

		@Override
		public Object createFromParcel(final Parcel source)
		{
			return (new ForecastDay(source));
		}
	};

	public double minimumTemperatureCelcius;

	public double minimumTemperatureFahrenheit;

	public double maximumTemperatureCelcius;

	public double maximumTemperatureFahrenheit;

	public String condition;

	public LocalDateTime date;

	String iconUrl;

	/**
	 * Raw date text as last given to setDate; this, not the parsed date, is what writeToParcel
	 * stores.
	 */
	private String dateText;

	private DateTimeFormatter dateFormatter;

	public ForecastDay(final Parcel parcel)
	{
		final Bundle b = parcel.readBundle();
		b.setClassLoader(getClass().getClassLoader());

		minimumTemperatureCelcius = b.getDouble("minimumTemperatureCelcius");
		minimumTemperatureFahrenheit = b.getDouble("minimumTemperatureFahrenheit");
		maximumTemperatureCelcius = b.getDouble("maximumTemperatureCelcius");
		maximumTemperatureFahrenheit = b.getDouble("maximumTemperatureFahrenheit");
		condition = b.getString("condition");
		setDate(b.getString("date"));
		iconUrl = b.getString("iconUrl");
	}

	public ForecastDay()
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
		b.putDouble("minimumTemperatureCelcius", minimumTemperatureCelcius);
		b.putDouble("minimumTemperatureFahrenheit", minimumTemperatureFahrenheit);
		b.putDouble("maximumTemperatureCelcius", maximumTemperatureCelcius);
		b.putDouble("maximumTemperatureFahrenheit", maximumTemperatureFahrenheit);
		b.putString("condition", condition);
		b.putString("date", dateText);
		b.putString("iconUrl", iconUrl);
		dest.writeBundle(b);
	}

	/**
	 * A null argument leaves both the text and the parsed date unchanged. Otherwise the text is
	 * always kept, even when parsing fails. Text matching yyyy-MM-dd yields that day at midnight,
	 * and anything else leaves date null. The formatter is built on first use and reused by later
	 * calls on the same instance.
	 */
	public final void setDate(final String date)
	{
		if (date != null)
		{
			dateText = date;
			if (dateFormatter == null)
			{
				dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
			}

			LocalDateTime dt = null;

			try
			{
				dt = dateFormatter.parseLocalDateTime(date);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}

			this.date = dt;
		}
	}
}
