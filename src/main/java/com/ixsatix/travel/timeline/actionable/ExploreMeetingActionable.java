/*
 * Meeting actionable keyed by the meeting's trip id with an ExploreMeeting_ prefix.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.CalendarItem;

public final class ExploreMeetingActionable extends MeetingActionable {

    public ExploreMeetingActionable(CalendarItem meeting) {
        super(meeting);
        // Rebuilds from meeting.tripId instead of extending key; for trip id T1 the result is
        // ExploreMeeting_T1.
        key = "ExploreMeeting_" + meeting.tripId;
    }

    @Override
    public final String getDescription() {
        return "Explore meeting actionable";
    }

}
