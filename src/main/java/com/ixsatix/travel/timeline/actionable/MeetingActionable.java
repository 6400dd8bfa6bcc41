/*
 * Holds a calendar meeting and keys the actionable by its trip id; subclass constructors then
 * prefix that key.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.CalendarItem;

public abstract class MeetingActionable extends Actionable {

    protected CalendarItem meeting;
    protected String key;

    public MeetingActionable(CalendarItem meeting) {
        this.meeting = meeting;
        // A null meeting throws here; getKey returns whatever this field holds once the subclass
        // constructor has finished.
        this.key = meeting.tripId;
    }

    @Override
    public final String getKey() {
        return key;
    }

    public final CalendarItem getMeeting() {
        return meeting;
    }
}
