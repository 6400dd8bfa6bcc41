/*
 * Activity base with a quad-button custom action bar and a navigation drawer wrapped around the
 * activity's content. onCreate builds the bar through CustomActionBarActivity, then moves the
 * content view into the drawer layout, pads the drawer list and attaches NavigationDrawerToggle,
 * which keeps drawerOpen current. Subclasses supply the drawer entries through setDrawerAdapter
 * and handle their clicks in onItemClick. toggleDrawer and the back key both work through the same
 * toggle.
 */
package com.ixsatix.travel.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.transportation.NullMenuItem;
import com.ixsatix.travel.utils.DimensionUtils;

public abstract class QuadDrawerActivity extends CustomActionBarActivity implements AdapterView.OnItemClickListener {

    private ActionBarDrawerToggle drawerToggle;
    private ListView drawerList;
    private DrawerLayout drawerLayout;
    boolean drawerOpen;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        DrawerLayout decor = (DrawerLayout) inflater.inflate(AppResources.Layout.decor, null);

        // Move the activity's content into the drawer layout
        ViewGroup v = (ViewGroup) getWindow().getDecorView();
        View activityView = v.getChildAt(0);
        // The view must be detached first because it still belongs to the window decor and cannot
        // join drawer_content while it has a parent. Index 0 places it ahead of drawer_content's
        // other children.
        v.removeView(activityView);
        LinearLayout drawerContent = (LinearLayout) decor.findViewById(AppResources.Id.drawer_content);
        drawerContent.addView(activityView, 0);

        int padding = DimensionUtils.dpToPx(this, 45);
        View drawer = decor.findViewById(AppResources.Id.drawer);
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing platform dimen gives identifier 0 and no status-bar offset. Otherwise the
        // list's top padding is the status bar height plus 45 dp converted by dpToPx, and the
        // bottom padding is that converted value alone.
        int statusBarHeight = identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0;
        drawer.setPadding(0, statusBarHeight + padding, 0, padding);

        v.addView(decor);

        // These views are found through the window, so the lookups must come after
        // v.addView(decor).
        drawerLayout = (DrawerLayout) findViewById(AppResources.Id.drawer_layout);
        drawerList = (ListView) findViewById(AppResources.Id.drawer);
        drawerToggle = new NavigationDrawerToggle(this, this, drawerLayout,
                AppResources.StringRes.openNavigationDrawer, AppResources.StringRes.closeNavigationDrawer);
        drawerLayout.setDrawerListener(drawerToggle);

        drawerList.setOnItemClickListener(this);
    }

    @Override protected final int getCenterLayoutId() {
        // CustomActionBarActivity.onCreate calls this, and it is final so subclasses always keep
        // the quad-button bar layout.
        return AppResources.Layout.action_bar_center_icon_quad_buttons;
    }

    // Feeds a placeholder menu item to the toggle to open or close the drawer
    public final void toggleDrawer() {
        NullMenuItem item = new NullMenuItem();
        drawerToggle.syncState();
        drawerToggle.onOptionsItemSelected(item);
    }

    public final void setDrawerAdapter(ListAdapter adapter) {
        drawerList.setAdapter(adapter);
    }

    public final void setSecondLeftView(Drawable drawable, android.view.View.OnClickListener onClickListener) {
        setSecondLeftIcon(drawable);
        // The click listener sits on the container around the icon, not on the icon view itself.
        actionBarView.findViewById(AppResources.Id.secondLeftViewContainer).setOnClickListener(onClickListener);
    }

    public final void setSecondLeftIcon(Drawable drawable) {
        ImageView leftView = (ImageView) actionBarView.findViewById(AppResources.Id.secondLeftView);
        leftView.setImageDrawable(drawable);
    }

    public final void setThirdLeftIcon(Drawable drawable) {
        applyThirdLeftIcon(drawable, actionBarView);
    }

    /**
     * Static so it can set the icon on any view that holds a thirdLeftView id, not only this
     * activity's bar.
     */
    public static void applyThirdLeftIcon(Drawable drawable, View customView) {
        ImageView leftView = (ImageView) customView.findViewById(AppResources.Id.thirdLeftView);
        leftView.setImageDrawable(drawable);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && drawerOpen) {
            toggleDrawer();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
