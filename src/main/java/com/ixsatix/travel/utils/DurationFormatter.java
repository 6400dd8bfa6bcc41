/*
 * Turns a minute count into localized hours-and-minutes text, and a millisecond count into a
 * zero-padded minutes:seconds string.
 */
package com.ixsatix.travel.utils;

import android.content.Context;

import org.joda.time.Duration;
import org.joda.time.Hours;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import com.ixsatix.travel.AppResources;

public final class DurationFormatter {

    public static String formatDuration(Context context, double minutes) {
        // The cast drops any fraction. For example, 125.7 minutes becomes 125, which splits into 2
        // hours and 5 remaining minutes. The hours part and its trailing space are left out when
        // zero, so 45 gives only the minutes string.
        Duration duration = Duration.standardMinutes((long)minutes);
        Hours hours = duration.toStandardHours();
        long min = duration.minus(hours.toStandardDuration()).getStandardMinutes();

        StringBuilder result = new StringBuilder();
        int hrs = hours.getHours();
        if (hrs > 0) {
            result.append(context.getString(AppResources.StringRes.Hrs, hrs));
            result.append(" ");
        }
        result.append(context.getString(AppResources.StringRes.Min, min));

        return result.toString();
    }

    public static String formatMinutesSeconds(long millis) {
        Duration duration = new Duration(millis);
        Period p = duration.toPeriod();

        // Both fields print with at least two digits even when zero, so 7,000 ms gives 00:07 and
        // 65,000 ms gives 01:05.
        PeriodFormatter formatter = new PeriodFormatterBuilder()
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendMinutes()
                .appendSeparator(":")
                .appendSeconds()
                .toFormatter();

        return formatter.print(p);
    }
}
