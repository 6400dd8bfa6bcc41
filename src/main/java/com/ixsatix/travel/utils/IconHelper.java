/*
 * Picks drawable icons for point-of-interest categories and trip event types, falling back to
 * fixed defaults when no mapping applies.
 */
package com.ixsatix.travel.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Map;

import com.ixsatix.travel.AppResources.Drawable2;
import com.ixsatix.travel.explore.PoiCategory;
import com.ixsatix.travel.explore.PoiFilter;
import com.ixsatix.travel.explore.PoiFilters;
import com.dalretec.roadmap.data.mytrips.EventType;

public final class IconHelper {

    public static Drawable getPoiIcon(Context context, PoiCategory category) {
        int icon = Drawable2.rm_icon_restaurants;

        // The whole filter map is rebuilt on each call. A category with no filter keeps the
        // restaurants icon.
        Map<PoiCategory, PoiFilter> filters = PoiFilters.createFilters(context);
        PoiFilter filter = filters.get(category);
        if (filter != null) {
            icon = filter.iconId;
        }

        return DrawableHelper.getDrawable2(context, icon);
    }

    public static Drawable getTripIcon(Context context, EventType type) {
        int color = TripColorHelper.getTripColorRes(type);

        int icon = Drawable2.rm_icon_flight;
        // A null type gets the flight icon. Any non-null type not listed below falls to the
        // default branch and gets the hotel icon.
        if(type == null) {
            return DrawableHelper.getDrawable2(context, icon);
        }

        switch (type) {
            // Check-in and check-out share the hotel icon, just as pick-up and drop-off share the
            // rental icon.
            case HotelCheckIn:
            case HotelCheckOut:
                icon = Drawable2.rm_icon_hotel;
                break;

            case CarRentalPickUp:
            case CarRentalDropOff:
                icon = Drawable2.rm_icon_rental;
                break;

            case Flight:
                icon = Drawable2.rm_icon_flight;
                break;

            case Event:
                icon = Drawable2.rm_icon_meetings;
                break;

            case CarService:
                icon = Drawable2.rm_icon_car_service;
                break;

            case Train:
                icon = Drawable2.rm_icon_train;
                break;

            default:
                icon = Drawable2.rm_icon_hotel;
                break;
        }

        return DrawableHelper.getDrawable2(context, icon);
    }
}
