/*
 * Hosts a RouteDetailsFragment built from the segments and airports passed as intent extras.
 * Through applyActionBarStyle it colours the action bar, shows a white-tinted transport icon and
 * adds a back arrow. The arrow and the back key close the screen with a slide-out-to-right
 * transition. The dialog's first button with tag 1 closes it without that transition.
 */
package com.ixsatix.travel.transportation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment.MessageDialogListener;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.DrawableHelper;
import com.dalretec.roadmap.data.rome2Rio.Airport;
import com.dalretec.roadmap.data.rome2Rio.Segment;

import java.util.ArrayList;

public class RouteDetailsActivity extends CustomActionBarActivity implements MessageDialogListener, ActionBarStyleListener {
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<Segment> segments = null;
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_route_details);
        ArrayList<Airport> airports = null;
        Intent data = getIntent();
        if (data != null) {
            // Without an intent, both lists stay null and are passed to the fragment as null.
            segments = data.getParcelableArrayListExtra("segments");
            airports = data.getParcelableArrayListExtra("airports");
        }
        // replace puts a fresh fragment into the container on every onCreate, recreation included.
        getSupportFragmentManager().beginTransaction().replace(AppResources.Id.container, RouteDetailsFragment.newInstance(segments, airports)).commit();
    }

    @Override
    public final void applyActionBarStyle(ActionBarColor color, Drawable transportIcon) {
        setActionBarColor(color);
        setActionBarIcon(DrawableHelper.tintDrawableByAttr(this, transportIcon, AppResources.Color2.white));
        // The arrow mirrors onBackPressed: it finishes, then plays the same slide-out-right
        // transition.
        setLeftButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_arrowback, AppResources.Color2.white), new View.OnClickListener() {
            public final void onClick(View v) {
                RouteDetailsActivity.this.finish();
                RouteDetailsActivity.this.overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_right);
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_right);
    }

    @Override
    public final void onFirstButtonClick(int tag, Object param) {
        // Only tag 1 closes the screen, and the second button does nothing.
        if (tag == 1) {
            finish();
        }
    }

    @Override
    public final void onSecondButtonClick(int tag, Object param) {
    }
}
