/*
 * Shows the transportation search screen by setting its layout as the content view on creation; it
 * keeps no state of its own.
 */
package com.ixsatix.travel.transportation.search;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.ixsatix.travel.AppResources;

public class TransportationSearchActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_transportation_search);
    }

}
