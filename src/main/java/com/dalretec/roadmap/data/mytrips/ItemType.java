/*
 * Plain list of item kinds, holding no data or methods.
 */
package com.dalretec.roadmap.data.mytrips;

/**
 * Type of the item.
 *
 */
public enum ItemType {
    TRIP,
    POI,
    MEETING,
    CAR_SERVICE,
    RAIL,
    CROSS_SELL,
    DIVIDER,
    IMAGE,
    ACTIONABLE,
    ADD_HOTEL,
    NO_FUTURE_ITEMS
}
