/*
 * Chooses the colour resource for a trip event type, and can also resolve that resource to a
 * colour int.
 */
package com.ixsatix.travel.utils;

import android.content.Context;
import android.support.annotation.ColorRes;

import com.ixsatix.travel.AppResources.Color2;
import com.dalretec.roadmap.data.mytrips.EventType;

public final class TripColorHelper {

    public static int getTripColor(Context context, EventType type) {
        int colorId = getTripColorRes(type);
        return context.getResources().getColor(colorId);
    }

    @ColorRes
    public static int getTripColorRes(EventType type) {
        int colorId = Color2.action_bar_background_flight;
        // A null type, like any type without a case below, keeps the flight background.
        if(type == null) {
            return colorId;
        }

        switch (type) {
            // AddHotel shares the hotel colour with check-in and check-out, and Train reuses the
            // roadmapTrain colour that SubkindColors also uses.
            case AddHotel:
            case HotelCheckIn:
            case HotelCheckOut:
                colorId = Color2.action_bar_background_hotel;
                break;

            case CarRentalPickUp:
            case CarRentalDropOff:
                colorId = Color2.action_bar_background_car;
                break;

            case Event:
                colorId = Color2.action_bar_background_meeting;
                break;

            case CarService:
                colorId = Color2.action_bar_background_carservice;
                break;

            case Train:
                colorId = Color2.roadmapTrain;
                break;

            default:
                break;
        }
        return colorId;
    }

}
