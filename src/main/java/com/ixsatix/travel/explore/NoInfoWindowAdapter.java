package com.ixsatix.travel.explore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixsatix.travel.AppResources;

/**
 * Supplies a fixed inflated view for map info windows, returned for every marker.
 */
public final class NoInfoWindowAdapter implements com.google.android.gms.maps.c_2.b_2 {
    private Context context;

    public NoInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View a() {
        // No parent is given, so the layout's root layout parameters are not applied.
        return LayoutInflater.from(context).inflate(AppResources.Layout.no_info_window, null);
    }
}
