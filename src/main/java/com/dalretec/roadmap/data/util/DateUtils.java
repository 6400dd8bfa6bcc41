/*
 * True when dateTime is at or after today's midnight, so earlier today counts.
 */
package com.dalretec.roadmap.data.util;

import org.joda.time.LocalDateTime;

public final class DateUtils {

    public static boolean isNotPast(LocalDateTime dateTime) {
        LocalDateTime today = new LocalDateTime().withTime(0,0,0,0);
        return !today.isAfter(dateTime);
    }

}
