/*
 * Requests a weather forecast for a flight's arrival point and turns the answer into a view of day
 * rows with a Celsius/Fahrenheit toggle. renderForecast must run first. It inflates the outer
 * view, reads the stored unit flag, wires a TemperatureToggleListener to this renderer and starts
 * the request with this object as callback. onSuccess then fills the view, records each row's two
 * temperature texts in rows and passes the view on; onError does nothing. The flag, activity and
 * rows are package-private because the toggle listener reads them and writes the flag.
 */
package com.ixsatix.travel.detailviews;

import static com.ixsatix.travel.utils.DateFormatter.formatRelativeDay;
import static com.ixsatix.travel.utils.DateFormatter.formatTime;
import static com.ixsatix.travel.utils.DateFormatter.isSameDayOfMonth;
import static com.ixsatix.travel.utils.DrawableHelper.getTintedDrawableByAttr;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.AppResources.Color2;
import com.ixsatix.travel.AppResources.Drawable2;
import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.AppResources.Layout;
import com.ixsatix.travel.AppResources.StringRes;
import com.ixsatix.travel.utils.ColorUtils2;
import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.ResourceIds;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.mytrips.FlightItem;
import com.dalretec.roadmap.data.weather.Forecast;
import com.dalretec.roadmap.data.weather.ForecastDay;
import com.dalretec.roadmap.data.weather.ForecastJsonParser;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Fills rootView with a last updated line and up to three day rows when a forecast arrives.
 * renderForecast sets rootView, rows and listener and starts the request.
 */
public final class WeatherForecastRenderer implements Callback<Forecast> {

    /**
     * The inflater builds both the outer forecast view and each day row.
     */
    public WeatherForecastRenderer(Activity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    Activity activity;
    /**
     * Read from the "temperatureUnit" preference in renderForecast, then flipped and written back
     * on each toggle tap.
     */
    boolean useFahrenheit;
    /**
     * Replaced on every renderForecast call, and onSuccess fills whichever view the latest call
     * inflated.
     */
    View rootView;
    LayoutInflater inflater;
    ForecastRenderListener listener;
    /**
     * One entry per rendered day, in the order the rows were added to the container, so the toggle
     * can cross-fade each pair.
     */
    ArrayList<TemperatureViews> rows;

    /**
     * Holds the two temperature texts of one day row; the toggle fades one out and the other in.
     */
    final class TemperatureViews
    {
        TextView celsiusView;
        TextView fahrenheitView;

        public TemperatureViews(TextView celsiusView, TextView fahrenheitView) {
            this.celsiusView = celsiusView;
            this.fahrenheitView = fahrenheitView;
        }
    }

    /**
     * Inflates the forecast view with its unit toggle and requests the forecast for the flight's
     * destination, by its coordinates or else by its airport code; onSuccess then fills the view
     * and hands it to the listener.
     */
    public void renderForecast(FlightItem flight, ForecastRenderListener listener) {
        this.listener = listener;
        rows = new ArrayList<TemperatureViews>();
        // Inflated with no parent, so the layout root's own layout parameters are not applied
        // here.
        rootView = inflater.inflate(Layout.view_weather, null, false);
        // Defaults to false when no unit has been stored yet.
        useFahrenheit = new PreferencesManager(activity, activity.getApplication()).getBoolean("temperatureUnit", false);

        TextView celsiusView = (TextView) rootView.findViewById(Id.temperatureCelsius);
        TextView fahrenheitView = (TextView) rootView.findViewById(Id.temperatureFahrenheit);
        // Both label colors are resolved once from theme attributes; the toggle reuses them on
        // every tap.
        int selectedColor = ColorUtils2.resolveColor(activity, Color2.secondary);
        int unselectedColor = ColorUtils2.resolveColor(activity, Color2.secondary_transparent);
        // useFahrenheit set shows the Celsius rows (see onSuccess), so the Celsius label is
        // highlighted then, here and in the toggle.
        celsiusView.setTextColor(useFahrenheit ? selectedColor : unselectedColor);
        fahrenheitView.setTextColor(useFahrenheit ? unselectedColor : selectedColor);
        // The colors are passed selected-then-unselected into the constructor's
        // unselected-then-selected slots, and the toggle's recoloring depends on that order.
        rootView.findViewById(Id.temperatureToggle).setOnClickListener(
                new TemperatureToggleListener(this, celsiusView, selectedColor, fahrenheitView, unselectedColor));

        String url = new ServiceUrls(activity).getWeatherUrl();
        // Coordinates are used only when both exceed -181. If either is -181 or lower, the query
        // uses the arrival airport code instead.
        if (flight.arrivalLatitude > -181 && flight.arrivalLongitude > -181) {
            url += activity.getString(ResourceIds.StringIds.WEATHER_QUERY_LAT_LON,
                    ServiceUrls.formatCoordinate(flight.arrivalLatitude), ServiceUrls.formatCoordinate(flight.arrivalLongitude));
        } else {
            url += activity.getString(ResourceIds.StringIds.WEATHER_QUERY_AIRPORT, flight.arrivalAirportCode);
        }
        // Each call gets a new requester. This renderer is set as its callback before the request
        // starts, so the parsed result comes back here.
        CachingRequester<Forecast> requester = new CachingRequester<Forecast>(activity);
        requester.callback = this;
        requester.request(url, new ForecastJsonParser(), LoaderIds.DEFAULT);
    }

    @Override
    public void onSuccess(CachedResponse<Forecast> response) {

        // Captured once per response; every same-day check and the isAfter test below compare
        // against this moment.
        LocalDateTime today = new LocalDateTime();
        Date lastUpdated = response.date;
        LocalDateTime updateTime = new LocalDateTime(lastUpdated);

        TextView updatedLabel = (TextView)rootView.findViewById(Id.lastUpdated);
        String prefix = activity.getString(StringRes.last_update)+": ";
        // The label reads the last-update string and a colon, then a relative day only when
        // isSameDayOfMonth says the update was not today, then the time.
        if (!isSameDayOfMonth(today, updateTime)) {
            prefix = prefix + formatRelativeDay(activity, updateTime) + " ";
        }
        prefix = prefix + formatTime(activity, updateTime);
        // append keeps any text the layout already put in the label, so a second onSuccess on the
        // same view would add the prefix again.
        updatedLabel.append(prefix);

        ViewGroup forecastContainer = (ViewGroup)rootView.findViewById(Id.forecastContainer);
        // EEE prints the abbreviated weekday name in the default locale, such as Mon.
        org.joda.time.format.DateTimeFormatter weekDayFormat = DateTimeFormat.forPattern("EEE");

        // Rows follow the list's order: the first three entries dated today or later are shown,
        // whatever order they come in.
        ArrayList<ForecastDay> days = response.data.days;
        int i = 0;
        int renderedCount = 0;
        // Past days are skipped and rendering stops after three rows. Given yesterday, today and
        // the next three days, yesterday is skipped, today and the two following days are drawn,
        // and the last day is never inflated.
        while (i < days.size() && renderedCount < 3) {
            ForecastDay day = days.get(i);
            // The index advances before any continue, so a skipped day cannot stall the loop.
            i++;
            String dayTitle = null;
            LocalDateTime dayTime = day.date;
            if (isSameDayOfMonth(today, dayTime)) {
                // The current day takes its title from a string resource, while later days get
                // their weekday abbreviation.
                dayTitle = activity.getString(StringRes.Today);
                renderedCount++;
            }
            else if (dayTime.isAfter(today)) {
                dayTitle = weekDayFormat.print(dayTime);
                renderedCount++;
            }
            else {
                continue;
            }

            View dayLayout = inflater.inflate(Layout.view_weather_day, null, false);
            ImageView forecastIcon = (ImageView)dayLayout.findViewById(Id.forecastIcon);

            Drawable icon = null;
            // A switch on a String throws NullPointerException for a null value, so every day must
            // carry a condition. Text not listed here falls to default.
            switch (day.condition) {
                case "Clear":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_clear, Color2.secondary);
                    break;

                case "Scattered Clouds":
                case "Partly Cloudy":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_partlyclouded, Color2.secondary);
                    break;

                case "Mostly Cloudy":
                case "Overcast":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_cloudy, Color2.secondary);
                    break;

                case "Thunderstorm":
                case "Thunderstorms with Hail":
                case "Thunderstorms with Small Hail":
                case "Thunderstorms and Ice Pellets":
                case "Thunderstorms and Rain":
                case "Thunderstorms and Snow":
                case "Heavy Thunderstorm":
                case "Heavy Thunderstorms with Hail":
                case "Heavy Thunderstorms with Small Hail":
                case "Heavy Thunderstorms and Ice Pellets":
                case "Heavy Thunderstorms and Rain":
                case "Heavy Thunderstorms and Snow":
                case "Light Thunderstorms with Hail":
                case "Light Thunderstorms with Small Hail":
                case "Light Thunderstorms and Ice Pellets":
                case "Light Thunderstorms and Rain":
                case "Light Thunderstorms and Snow":
                case "Light Thunderstorm":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_thunderstorm, Color2.secondary);
                    break;

                case "Drizzle":
                case "Freezing Drizzle":
                case "Heavy Drizzle":
                case "Heavy Freezing Drizzle":
                case "Light Drizzle":
                case "Light Freezing Drizzle":
                case "Heavy Spray":
                case "Light Spray":
                case "Spray":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_drizzle, Color2.secondary);
                    break;

                case "Rain":
                case "Rain Mist":
                case "Rain Showers":
                case "Heavy Rain":
                case "Heavy Rain Mist":
                case "Heavy Rain Showers":
                case "Light Rain":
                case "Light Rain Mist":
                case "Light Rain Showers":
                case "Freezing Rain":
                case "Light Freezing Rain":
                case "Heavy Freezing Rain":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_rain, Color2.secondary);
                    break;

                case "Hail Showers":
                case "Hail":
                case "Small Hail Showers":
                case "Heavy Hail":
                case "Heavy Hail Showers":
                case "Heavy Small Hail Showers":
                case "Light Hail":
                case "Light Hail Showers":
                case "Light Small Hail Showers":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_hail, Color2.secondary);
                    break;

                case "Snow":
                case "Snow Grains":
                case "Snow Showers":
                case "Heavy Snow":
                case "Heavy Snow Grains":
                case "Heavy Snow Showers":
                case "Light Snow":
                case "Light Snow Grains":
                case "Light Snow Showers":
                case "Blowing Snow":
                case "Heavy Blowing Snow":
                case "Light Blowing Snow":
                case "Low Drifting Snow":
                case "Heavy Low Drifting Snow":
                case "Light Low Drifting Snow":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_snow, Color2.secondary);
                    break;

                case "Sand":
                case "Light Sand":
                case "Heavy Sand":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_sand, Color2.secondary);
                    break;

                case "Sandstorm":
                case "Heavy Sandstorm":
                case "Light Sandstorm":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_sandstorm, Color2.secondary);
                    break;

                case "Dust Whirls":
                case "Heavy Dust Whirls":
                case "Blowing Sand":
                case "Heavy Blowing Sand":
                case "Light Dust Whirls":
                case "Light Blowing Sand":
                case "Blowing Widespread Dust":
                case "Heavy Blowing Widespread Dust":
                case "Light Blowing Widespread Dust":
                case "Low Drifting Sand":
                case "Heavy Low Drifting Sand":
                case "Light Low Drifting Sand":
                case "Low Drifting Widespread Dust":
                case "Heavy Low Drifting Widespread Dust":
                case "Light Low Drifting Widespread Dust":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_dustwhirls, Color2.secondary);
                    break;

                case "Volcanic Ash":
                case "Light Volcanic Ash":
                case "Heavy Volcanic Ash":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_vulcanicash, Color2.secondary);
                    break;

                case "Widespread Dust":
                case "Light Widespread Dust":
                case "Heavy Widespread Dust":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_dust, Color2.secondary);
                    break;

                // A chance of thunderstorm reuses the thunderstorm icon, while chance of rain and
                // chance of snow have icons of their own.
                case "Chance of a Thunderstorm":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_thunderstorm, Color2.secondary);
                    break;

                case "Chance of Rain":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_chancerain, Color2.secondary);
                    break;

                case "Chance of Snow":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_chancesnow, Color2.secondary);
                    break;

                case "Fog":
                case "Freezing Fog":
                case "Heavy Fog":
                case "Heavy Freezing Fog":
                case "Light Fog":
                case "Patches of Fog":
                case "Shallow Fog":
                case "Light Freezing Fog":
                case "Mist":
                case "Heavy Mist":
                case "Light Mist":
                case "Smoke":
                case "Heavy Smoke":
                case "Light Smoke":
                case "Haze":
                case "Heavy Haze":
                case "Light Haze":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_mist, Color2.secondary);
                    break;

                case "Light Ice Crystals":
                case "Light Ice Pellets":
                case "Light Ice Pellet Showers":
                case "Ice Crystals":
                case "Ice Pellet Showers":
                case "Ice Pellets":
                case "Heavy Ice Crystals":
                case "Heavy Ice Pellet Showers":
                case "Heavy Ice Pellets":
                    icon  = getTintedDrawableByAttr(activity, Drawable2.rm_icon_weather_icepellets, Color2.secondary);
                    break;

                // Unknown and unlisted conditions leave icon null, and setImageDrawable(null)
                // clears any image the row layout had.
                case "Unknown":
                default:
                    icon = null;
                    break;
            }
            forecastIcon.setImageDrawable(icon);

            TextView forecastDay = (TextView)dayLayout.findViewById(Id.forecastDay);
            forecastDay.setText(dayTitle);

            // The pattern "#" with HALF_UP gives whole numbers with halves rounded away from zero:
            // 21.5 shows as 22 and 21.49 as 21.
            DecimalFormat format = new DecimalFormat("#");
            format.setRoundingMode(RoundingMode.HALF_UP);

            // Resolved per row: the full color is for maximums and the transparent variant for
            // minimums.
            int secondaryColor = ColorUtils2.resolveColor(activity, Color2.secondary);
            int transparentSecondaryColor = ColorUtils2.resolveColor(activity, Color2.secondary_transparent);

            double minC = day.minimumTemperatureCelcius;
            double maxC = day.maximumTemperatureCelcius;

            TextView forecastTemperatureCelsius = (TextView)dayLayout.findViewById(Id.forecastTemperatureCelsius);

            // The minimum and its four trailing spaces take the faded color, and the maximum is
            // appended in full color. A day of 12.4 to 21.5 therefore reads 12°C, four spaces,
            // then 22°C, with the first value faded.
            Spannable spannableMin = new SpannableString(format.format(minC)+"°C"+"    ");
            spannableMin.setSpan(new ForegroundColorSpan(transparentSecondaryColor), 0, spannableMin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            forecastTemperatureCelsius.setText(spannableMin);

            Spannable spannableMax = new SpannableString(format.format(maxC)+"°C");
            spannableMax.setSpan(new ForegroundColorSpan(secondaryColor), 0, spannableMax.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            forecastTemperatureCelsius.append(spannableMax);

            // The Fahrenheit values are taken from the parsed day as they are, not converted from
            // the Celsius ones here.
            double minF = day.minimumTemperatureFahrenheit;
            double maxF = day.maximumTemperatureFahrenheit;

            TextView forecastTemperatureFahrenheit = (TextView) dayLayout.findViewById(Id.forecastTemperatureFahrenheit);

            spannableMin = new SpannableString(format.format(minF)+"°F"+"    ");
            spannableMin.setSpan(new ForegroundColorSpan(transparentSecondaryColor), 0, spannableMin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            forecastTemperatureFahrenheit.setText(spannableMin);

            spannableMax = new SpannableString(format.format(maxF)+"°F");
            spannableMax.setSpan(new ForegroundColorSpan(secondaryColor), 0, spannableMax.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            forecastTemperatureFahrenheit.append(spannableMax);

            // Only one of the pair is made visible here. The other keeps whatever visibility the
            // row layout gives it until the toggle swaps them.
            if (useFahrenheit) {
                forecastTemperatureCelsius.setVisibility(View.VISIBLE);
            }
            else {
                forecastTemperatureFahrenheit.setVisibility(View.VISIBLE);
            }

            TemperatureViews temperatureViews = new TemperatureViews(forecastTemperatureCelsius, forecastTemperatureFahrenheit);
            rows.add(temperatureViews);

            forecastContainer.addView(dayLayout);
        }

        // The view is handed over only when a listener was given and the activity is still
        // running; otherwise it is filled but never delivered.
        if (listener != null && activity != null && !activity.isFinishing()) {
            listener.onForecastRendered(rootView);
        }
    }

    /**
     * Failures are ignored: the outer view stays unfilled and the listener is never called.
     */
    @Override
    public void onError(ErrorResult errorResult, int statusCode) {

    }
}
