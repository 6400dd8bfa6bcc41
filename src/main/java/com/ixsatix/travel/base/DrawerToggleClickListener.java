/*
 * Click listener that opens or closes a BaseListActivity's drawer by calling its toggleDrawer, so
 * any view can act as the drawer button.
 */
package com.ixsatix.travel.base;

import android.view.View;

public final class DrawerToggleClickListener implements View.OnClickListener {

    public DrawerToggleClickListener(BaseListActivity activity) {
        this.baseListActivity = activity;
    }

    private final BaseListActivity baseListActivity;

    @Override public void onClick(View v) {
        baseListActivity.toggleDrawer();
    }
}
