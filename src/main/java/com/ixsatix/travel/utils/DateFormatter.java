/*
 * Builds Joda-Time pattern strings from the device's date order and its 12/24-hour setting, and
 * formats local date-times and periods for display. The pattern builders feed formatTime and
 * formatRelativeDay. formatDuration turns two times into a signed period string through
 * formatPeriod. The remaining predicates compare two LocalDateTime values by calendar fields or by
 * elapsed time, and all methods are static with no shared state.
 */
package com.ixsatix.travel.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.ixsatix.travel.R;

import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;

public final class DateFormatter {

    public static String getDatePattern(Context context) {
        return buildDatePattern(context, false, false, false, false);
    }

    public static String getDateTimePatternWithYear(Context context) {
        return buildDatePattern(context, true, true, true, true);
    }

    /**
     * Example: with day before month in the device order, all flags false give "EEE d MMM" and all
     * true give "EEEE\nd MMMM YYYY". With month first and all flags false, the result is "EEE, MMM
     * d".
     */
    public static String buildDatePattern(Context context, boolean newline, boolean weekday, boolean twoDigitMonth, boolean showYear) {
        // Only the relative positions of 'd' and 'M' matter, and if either is absent its index
        // stays 0.
        char[] order = DateFormat.getDateFormatOrder(context);
        int dindex = 0;
        int mindex = 0;
        for (int i = 0; i < order.length; i++) {
            if (order[i] == 'd') dindex = i;
            else if (order[i] == 'M') mindex = i;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("EEE");
        // A fourth E makes Joda print the full weekday name instead of the short one.
        if (weekday) builder.append("E");
        if (mindex < dindex) {
            if (newline) builder.append("\n");
            else builder.append(", ");

            // Prefixing M turns "MMM" into "MMMM", which Joda prints as the full month name.
            if (twoDigitMonth) builder.append("M");
            builder.append("MMM d");
        } else {
            if (newline) builder.append("\n");
            else builder.append(" ");

            builder.append("d MMM");
            if (twoDigitMonth) builder.append("M");
        }

        if (showYear) builder.append(" YYYY");
        return builder.toString();
    }

    public static String getTimePattern(Context context) {
        // The twelve-hour pattern adds the AM/PM marker.
        return DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
    }

    public static String getDateTimePattern(Context context) {
        // The with-year pattern already holds a newline, so the result puts the weekday, the date
        // and the time on three lines.
        return getDateTimePatternWithYear(context) + "\n" + getTimePattern(context);
    }

    public static String formatDuration(LocalDateTime departure, LocalDateTime arrival) {
        // True only when departure is strictly earlier, so equal times fall to the else branch.
        boolean sameOrAfter = departure.isBefore(arrival);
        // Interval needs a start that is not after its end, so the earlier time is always passed
        // first and the period is never negative.
        Period period = (sameOrAfter) ? new Interval(departure.toDateTime(), arrival.toDateTime()).toPeriod()
                : new Interval(arrival.toDateTime(), departure.toDateTime()).toPeriod();
        String durationString = formatPeriod(period);

        StringBuilder builder = new StringBuilder(durationString);
        // Equal times get no sign. Departure 10:00 with arrival 12:30 gives "+2h 30m", the swapped
        // pair gives "-2h 30m", and the same time gives "0m".
        if (sameOrAfter) builder.insert(0, "+");
        else if (arrival.isBefore(departure)) builder.insert(0, "-");

        return builder.toString();
    }

    public static String formatPeriod(Period period) {
        // Only the day, hour and minute fields are read and seconds are dropped, so a 45-second
        // period prints "0m".
        int minutes = period.getMinutes();
        int durationDays = period.getDays();
        int durationHours = period.getHours();

        StringBuilder duration = new StringBuilder();
        if (durationDays > 0) {
            duration.append(durationDays + "d");
        }
        if (durationHours > 0) {
            // A space is added only after a part has already been written, so 1 day, 0 hours and 5
            // minutes give "1d 5m".
            if (durationDays > 0) duration.append(" ");
            duration.append(durationHours + "h");
        }
        if (minutes > 0) {
            if (durationDays > 0 || durationHours > 0) duration.append(" ");
            duration.append(minutes + "m");
        }
        // When nothing was written, "0m" is appended so the result is never empty.
        if (minutes == 0 && durationHours == 0 && durationDays == 0) {
            duration.append(minutes + "m");
        }

        return duration.toString();
    }

    public static String formatTime(Context context, LocalDateTime time) {
        return DateTimeFormat.forPattern(getTimePattern(context)).withZoneUTC().print(time);
    }

    public static String formatRelativeDay(Context context, LocalDateTime during) {
        // The checks run Today, then Tomorrow, then Yesterday, and anything else prints with the
        // short date pattern.
        boolean isToday = DateFormatter.isSameDayOfMonth(LocalDateTime.now(), during);
        LocalDateTime startOfTomorrow = LocalDateTime.now().withHourOfDay(00).plusDays(1);
        LocalDateTime dayAfterTomorrow = LocalDateTime.now().withHourOfDay(00).plusDays(2);
        // Both bounds are exclusive and are counted from the current time with the hour set to 0.
        boolean isTomorrow = during.isAfter(startOfTomorrow) && during.isBefore(dayAfterTomorrow);

        LocalDateTime startOfYesterday = LocalDateTime.now().withHourOfDay(00);
        LocalDateTime dayBeforeYesterday = LocalDateTime.now().withHourOfDay(00).minusDays(1);
        // The window lies between the current time with hour 0 moved one day back and the same
        // time today, with both ends exclusive.
        boolean isYesterday = during.isBefore(startOfYesterday) && during.isAfter(dayBeforeYesterday);
        String date = "";

        if (isToday) {
            date = context.getString(R.string.Today);
        } else if (isTomorrow) {
            date = context.getString(R.string.Tomorrow);
        } else if (isYesterday) {
            date = context.getString(R.string.Yesterday);
        } else {
            date = DateTimeFormat.forPattern(getDatePattern(context)).withZoneUTC().print(during);

        }
        return date;
    }

    public static boolean isSameYearDay(LocalDateTime date, LocalDateTime timeInUtc) {
        return (date.getDayOfYear() == timeInUtc.getDayOfYear() && date.getYear() == timeInUtc.getYear());
    }

    public static boolean isSameDayOfMonth(LocalDateTime date, LocalDateTime timeInUtc) {
        if (timeInUtc == null) return false;

        Duration duration = new Duration(date.toDateTime(), timeInUtc.toDateTime());
        // getStandardDays truncates toward zero, so this is true whenever the times are less than
        // 24 hours apart in either direction. With the day-of-month check added, 23:00 and 01:00
        // the next day give false.
        boolean isSameYear = duration.getStandardDays() == 0;
        int dayOfDataMonth = date.dayOfMonth().get();
        int dayOfMonth = timeInUtc.dayOfMonth().get();
        return isSameYear && dayOfDataMonth == dayOfMonth;
    }

    public static boolean isWithinHours(LocalDateTime date, LocalDateTime timeInUtc, int hours) {
        Duration duration = new Duration(date.toDateTime(), timeInUtc.toDateTime());
        // Truncation toward zero means hours=2 accepts a second time 2h 59m later. A second time
        // up to 59 minutes earlier still yields 0 and also passes.
        long durationHours = duration.getStandardHours();
        return durationHours <= hours && durationHours >= 0;
    }

    public static boolean isDifferentDayOfWeek(LocalDateTime date, LocalDateTime timeInUtc) {
        // Joda numbers days of the week from 1 for Monday to 7 for Sunday, so dates exactly a week
        // apart compare equal.
        int dayOfDate = date.getDayOfWeek();
        int dayOfMonth = timeInUtc.getDayOfWeek();
        return dayOfDate != dayOfMonth;
    }
}
