/*
 * Lists flight statuses with a numeric code and a label; fromCode maps codes 0 to 4 to their
 * constants and anything else to UNKNOWN.
 */
package com.dalretec.roadmap.data.mytrips;

public enum FlightStatus {
    UNKNOWN(-1, "Unknown"),
    SCHEDULED(0, "Scheduled"),
    ON_TIME(1, "On_time"),
    EARLY(2, "Early"),
    DELAYED(3, "Delayed"),
    CANCELLED(4, "Cancelled");

    private int code;
    private String label;

    FlightStatus(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Codes differ from ordinals: UNKNOWN is ordinal 0 with code -1, so SCHEDULED is ordinal 1
     * with code 0.
     */
    public static FlightStatus fromCode(int code) {
        switch (code) {
            case 0:
                return SCHEDULED;
            case 1:
                return ON_TIME;
            case 2:
                return EARLY;
            case 3:
                return DELAYED;
            case 4:
                return CANCELLED;
            default:
                return UNKNOWN;
        }
    }
}
