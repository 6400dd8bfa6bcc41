/*
 * Runs the parent SplashActivity's onCreate first and then initialises Crashlytics crash reporting
 * through Fabric with this activity.
 */
package com.dalretec.travel.whitelabel;

import android.os.Bundle;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.Crashlytics;
import com.ixsatix.travel.SplashActivity;

public class LaunchActivity extends SplashActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
    }
}
