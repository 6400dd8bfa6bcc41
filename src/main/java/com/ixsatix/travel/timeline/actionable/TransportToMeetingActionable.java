/*
 * Meeting actionable keyed by the meeting's trip id with a TransportToMeeting_ prefix.
 */
package com.ixsatix.travel.timeline.actionable;

import com.dalretec.roadmap.data.mytrips.CalendarItem;

public final class TransportToMeetingActionable extends MeetingActionable {

    public TransportToMeetingActionable(CalendarItem meeting) {
        super(meeting);
        // Rebuilds from meeting.tripId instead of extending key; for trip id T1 the result is
        // TransportToMeeting_T1.
        key = "TransportToMeeting_" + meeting.tripId;
    }

    @Override
    public final String getDescription() {
        return "Transport to meeting actionable";
    }

}
