/*
 * Turns the straight-line distance from the current location to a POI into a short label such as
 * "1.2 mi" or "800 m". A latitude below -90 or a longitude below -180 returns an empty string. The
 * unit mode is decided once from the default locale's country and stored in the shared
 * ConstantsHolder.defaultValue, and every later call reuses it. Mode.SECOND converts to feet or
 * miles and Mode.FIRST keeps metres or kilometres.
 */
package com.ixsatix.travel.explore;

import android.content.Context;
import android.location.Location;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.IPoi;
import com.ixsatix.travel.utils.ConstantsHolder;

import java.text.DecimalFormat;
import java.util.Locale;

public final class DistanceFormatter {

    public static String formatDistance(IPoi poi, Location currentLocation, Context context) {
        double latitude = poi.getLatitude();
        double longitude = poi.getLongitude();
        String distance = "";
        // Only the lower bounds are checked; a value below either one is treated as having no
        // coordinates and yields "".
        if (latitude < -90 || longitude < -180) {
            return distance;
        }

        Location destinationLocation = new Location("");
        destinationLocation.setLatitude(latitude);
        destinationLocation.setLongitude(longitude);

        // currentLocation must be non-null because distanceTo is called on it; the result is in
        // metres.
        float distanceValue = currentLocation.distanceTo(destinationLocation);

        DecimalFormat numberFormat = new DecimalFormat();
        String units;
        Locale defaultLocale = Locale.getDefault();
        // pick the mode from the default locale's country on first use
        if (ConstantsHolder.defaultValue == 0) {
            String country = defaultLocale.getCountry();
            if ("US".equals(country)) {
                ConstantsHolder.defaultValue = ConstantsHolder.Mode.SECOND;
            } else if ("GB".equals(country)) {
                ConstantsHolder.defaultValue = ConstantsHolder.Mode.SECOND;
            } else {
                ConstantsHolder.defaultValue = ConstantsHolder.Mode.FIRST;
            }
        }
        // Metres times 3.28084 gives feet, and more than 5280 ft becomes miles: for example, 2000
        // m is about 6562 ft, which becomes 1.24 mi and is shown as "1.2 mi".
        if (ConstantsHolder.defaultValue == ConstantsHolder.Mode.SECOND) {
            distanceValue = distanceValue * 3.28084F;
            if (distanceValue > 5280.0F) {
                distanceValue = distanceValue / 5280.0F;
                units = "mi";
                numberFormat.setMaximumFractionDigits(1);
            } else {
                units = "ft";
                numberFormat.setMaximumFractionDigits(0);
            }
        } else {
            // For example, 1500 m becomes "1.5" plus the localized km string, while 800 m stays
            // "800 m"; exactly 1000 m is not above the limit and stays in metres.
            if (distanceValue > 1000) {
                distanceValue = distanceValue / 1000.0f;
                units = context.getString(AppResources.StringRes.km);
                numberFormat.setMaximumFractionDigits(1);
            } else {
                units = "m";
                numberFormat.setMaximumFractionDigits(0);
            }
        }

        // DecimalFormat uses the default locale's separators and grouping, so large foot values
        // can print with grouping, as in "4,500 ft".
        String formattedDistance = numberFormat.format(distanceValue);

        distance = formattedDistance + " " + units;
        return distance;
    }
}
