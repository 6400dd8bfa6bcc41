/*
 * Kinds of trip entries, each with the label placed into deletion URLs.
 */
package com.dalretec.roadmap.data.offline;

public enum TripType  {
    FLIGHT("Flight"), HOTEL("Hotel"), MANUAL_TIMELINE_ITEM("ManualTimeLineItem"), GENERIC("Generic");
    public String label;

    TripType(String label) {
        this.label = label;
    }
}
