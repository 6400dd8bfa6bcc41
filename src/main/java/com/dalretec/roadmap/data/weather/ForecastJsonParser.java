/*
 * Turns a JSON response string into a Forecast. The top-level object supplies country code and
 * city, and each element of its days array becomes a ForecastDay. Top-level JSON that cannot be
 * parsed makes the call throw JSONException, while missing fields are logged and left at their
 * defaults.
 */
package com.dalretec.roadmap.data.weather;

import com.dalretec.roadmap.data.callbacks.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ForecastJsonParser implements ResponseParser
{
	@Override
	public final Object parseJSONResponse(final String i_strResponse) throws JSONException
	{
		return (parseForecast(i_strResponse));
	}

	private static Forecast parseForecast(final String i_strResponse) throws JSONException
	{
		final Forecast f = new Forecast();

		final JSONObject js = new JSONObject(i_strResponse);
		// Both reads share one try, so if countryCode is missing, city is never read and both stay
		// null.
		try
		{
			f.countryCode = js.getString("countryCode");
			f.city = js.getString("city");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Without a days key, f.days stays null rather than becoming an empty list.
		if (js.has("days"))
		{
			// An element that is not a JSON object makes getJSONObject throw, which aborts the
			// whole parse.
			final JSONArray jN = js.getJSONArray("days");

			final ArrayList<ForecastDay> days = new ArrayList<ForecastDay>(jN.length());
			for (int i = 0; i < jN.length(); i++)
			{
				final ForecastDay forecastDay = parseForecastDay(jN.getJSONObject(i));
				days.add(forecastDay);
			}

			f.days = days;
		}

		return (f);
	}

	private static ForecastDay parseForecastDay(final JSONObject i_jN)
	{
		double minimumTemperatureCelcius = 0;
		double minimumTemperatureFahrenheit = 0;
		double maximumTemperatureCelcius = 0;
		double maximumTemperatureFahrenheit = 0;
		String condition = null;
		String date = null;
		String iconUrl = null;

		final ForecastDay forecastDay = new ForecastDay();

		// All fields are read in one try in this order, so the first missing or mistyped key stops
		// the rest. A day lacking minimumTemperatureCelcius therefore ends up with every
		// temperature at 0 and null texts.
		try
		{
			minimumTemperatureCelcius = i_jN.getDouble("minimumTemperatureCelcius");
			minimumTemperatureFahrenheit = i_jN.getDouble("minimumTemperatureFahrenheit");
			maximumTemperatureCelcius = i_jN.getDouble("maximumTemperatureCelcius");
			maximumTemperatureFahrenheit = i_jN.getDouble("maximumTemperatureFahrenheit");
			condition = i_jN.getString("condition");
			date = i_jN.getString("date");
			iconUrl = i_jN.getString("iconUrl");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		forecastDay.minimumTemperatureCelcius = minimumTemperatureCelcius;
		forecastDay.minimumTemperatureFahrenheit = minimumTemperatureFahrenheit;
		forecastDay.maximumTemperatureCelcius = maximumTemperatureCelcius;
		forecastDay.maximumTemperatureFahrenheit = maximumTemperatureFahrenheit;
		forecastDay.condition = condition;
		forecastDay.setDate(date);
		forecastDay.iconUrl = iconUrl;

		return (forecastDay);
	}
}
