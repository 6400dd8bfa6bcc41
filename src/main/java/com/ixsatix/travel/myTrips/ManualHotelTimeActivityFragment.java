/*
 * Supplies the layout view for the hotel date and time screen and reports "Add hotel - Date and
 * time" as its screen name to BaseFragment.
 */
package com.ixsatix.travel.myTrips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.BaseFragment;

public class ManualHotelTimeActivityFragment extends BaseFragment {

    @Override protected final String getScreenName() { return "Add hotel - Date and time"; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        return inflater.inflate(AppResources.Layout.fragment_manual_hotel_time, container, false);
    }
}
