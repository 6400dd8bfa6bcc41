/*
 * Drawer toggle for BaseListActivity that copies the drawer's open or closed state into the
 * activity's package-private drawerOpen flag. onKeyDown reads that flag to decide whether back
 * closes the drawer.
 */
package com.ixsatix.travel.base;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

final class DrawerToggle extends ActionBarDrawerToggle {

    /**
     * activity receives the flag updates, and hostActivity is passed to the base toggle;
     * BaseListActivity passes itself for both.
     */
    DrawerToggle(BaseListActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int openDrawerContentDescRes,
            int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.baseListActivity = activity;
    }

    private final BaseListActivity baseListActivity;

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        baseListActivity.drawerOpen = false;
    }

    @Override public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        baseListActivity.drawerOpen = true;
    }

    @Override public void onDrawerStateChanged(int newState) {}
}
