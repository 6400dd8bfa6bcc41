/*
 * Base for the app's activities: it wraps the base context with Calligraphy for fonts and takes an
 * analytics tracker from the application in onCreate. onBackPressed uses that tracker to log a
 * back-button event before normal back handling runs.
 */
package com.ixsatix.travel.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixsatix.travel.AppCustomization;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {

    public Tracker tracker;

    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the Application to be an AppCustomization; tracker stays null until
        // this line runs.
        tracker = ((AppCustomization) getApplication()).getTracker(this);
    }

    @Override public void onBackPressed() {
        String name;
        if (getClass() == null) {
            name = "";
        } else {
            // Example: a class named a.b.MainActivity splits into [a, b, MainActivity], so the
            // last part, MainActivity, becomes the category.
            String[] nameParts = getClass().getCanonicalName().split("\\.");
            name = nameParts[nameParts.length - 1];
        }
        // Report the back press with the simple class name as category
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(name)
                .setAction("Tapped back button")
                .build());
        super.onBackPressed();
    }
}
