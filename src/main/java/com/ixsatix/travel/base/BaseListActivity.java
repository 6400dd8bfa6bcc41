/*
 * Activity base that wraps its content in a drawer layout under a triple-button action bar, and
 * tracks whether the drawer is open so the back key can close it. onCreate first lets
 * CustomActionBarActivity build the bar, which calls getCenterLayoutId, and then re-parents the
 * content view. DrawerToggle writes drawerOpen, while toggleDrawer and onKeyDown read it. Clicks
 * on drawer list items go to the subclass's onItemClick.
 */
package com.ixsatix.travel.base;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.transportation.NullMenuItem;
import com.ixsatix.travel.utils.DimensionUtils;

/**
 * Same drawer setup as QuadDrawerActivity, with a triple-button action bar. filterListView is public
 * so other code can reach the list directly.
 */
public abstract class BaseListActivity extends CustomActionBarActivity implements AdapterView.OnItemClickListener {

    private ActionBarDrawerToggle drawerToggle;
    public ListView filterListView;
    private DrawerLayout drawerLayout;
    boolean drawerOpen;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        DrawerLayout decor = (DrawerLayout) inflater.inflate(AppResources.Layout.decor, null);

        // Move the activity's content into the drawer layout
        ViewGroup v = (ViewGroup) getWindow().getDecorView();
        View activityView = v.getChildAt(0);
        // The content view must leave the window decor before it is added to drawer_content,
        // because a view can have only one parent.
        v.removeView(activityView);
        LinearLayout drawerContent = (LinearLayout) decor.findViewById(AppResources.Id.drawer_content);
        drawerContent.addView(activityView, 0);

        int padding = DimensionUtils.dpToPx(this, 45);
        View drawer = decor.findViewById(AppResources.Id.drawer);
        // getIdentifier returns 0 when the platform dimen is absent, and the guard turns that into
        // no extra offset. Example: if dpToPx gives 90 and the status bar is 50 px, the top
        // padding is 140 and the bottom padding is 90.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0;
        drawer.setPadding(0, statusBarHeight + padding, 0, padding);

        v.addView(decor);

        // Activity lookups search the window, so they only find these views after decor has been
        // attached above.
        drawerLayout = (DrawerLayout) findViewById(AppResources.Id.drawer_layout);
        filterListView = (ListView) findViewById(AppResources.Id.drawer);
        drawerToggle = new DrawerToggle(this, this, drawerLayout,
                AppResources.StringRes.openNavigationDrawer, AppResources.StringRes.closeNavigationDrawer);
        drawerLayout.setDrawerListener(drawerToggle);

        filterListView.setOnItemClickListener(this);
    }

    @Override protected final int getCenterLayoutId() {
        return AppResources.Layout.action_bar_center_icon_triple_buttons;
    }

    // Feeds a placeholder menu item to the toggle to open or close the drawer
    protected final void toggleDrawer() {
        NullMenuItem item = new NullMenuItem();
        // syncState aligns the toggle's indicator with the drawer's current state before the
        // placeholder item is dispatched to it.
        drawerToggle.syncState();
        drawerToggle.onOptionsItemSelected(item);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Pressing back while drawerOpen is set closes the drawer and consumes the key instead of
        // leaving the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && drawerOpen) {
            toggleDrawer();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
