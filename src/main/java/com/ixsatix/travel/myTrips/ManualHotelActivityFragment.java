/*
 * Inflates the add-hotel fragment layout and reports "Add hotel" as its screen name to
 * BaseFragment.
 */
package com.ixsatix.travel.myTrips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.BaseFragment;

public class ManualHotelActivityFragment extends BaseFragment {

    @Override
    protected final String getScreenName() {
        // final keeps subclasses from changing this screen name.
        return "Add hotel";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the container attaches the returned view itself.
        View rootView = inflater.inflate(
                AppResources.Layout2.fragment_manual_hotel, container, false);

        return rootView;
    }

}
