/*
 * Kinds of trip events, with a lookup from the exact constant name.
 */
package com.dalretec.roadmap.data.mytrips;

public enum EventType {
    Flight,
    HotelCheckIn,
    HotelCheckOut,
    CarRentalPickUp,
    CarRentalDropOff,
    AddHotel,
    POI,
    Event,
    CarService,
    Train;

    /**
     * Enum.valueOf throws IllegalArgumentException for unknown or wrongly cased names.
     */
    public static EventType fromName(String name) {
        return Enum.valueOf(EventType.class, name);
    }
}
