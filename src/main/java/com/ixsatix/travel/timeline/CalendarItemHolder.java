/*
 * Keeps one lazily created, process-wide holder with a public, mutable list of calendar items.
 */
package com.ixsatix.travel.timeline;

import com.dalretec.roadmap.data.mytrips.CalendarItem;

import java.util.ArrayList;
import java.util.List;

public final class CalendarItemHolder {

    private static CalendarItemHolder instance = null;
    public List<CalendarItem> calendarItems;

    private CalendarItemHolder() {
        calendarItems = new ArrayList<>();
    }

    /**
     * The first call creates the holder with an empty list, and every later call returns that same
     * object.
     */
    public static CalendarItemHolder getInstance() {
        if (instance == null) {
            instance = new CalendarItemHolder();
        }
        return instance;
    }
}
