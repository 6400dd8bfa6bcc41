package com.ixsatix.travel.myTrips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.BaseFragment;

/**
 * Inflates the manual-flight fragment layout without binding any of its views, and returns the
 * fixed screen name "Add flight" from getScreenName.
 */
public class ManualFligthActivityFragment extends BaseFragment {

    @Override
    protected String getScreenName() {
        return "Add flight";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.fragment_manual_fligth, container, false);
        return view;
    }
}
