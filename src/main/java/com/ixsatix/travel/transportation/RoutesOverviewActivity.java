/*
 * Lists routes to a destination and lets the user filter and sort them. start passes the
 * destination name, and an optional location, as extras that onCreate hands unchanged to a
 * RoutesOverviewFragment. The action bar holds a filter button that toggles the drawer, a sort
 * button and a close button. The sort button opens an action sheet, and its item index returns in
 * onActivityResult, where it becomes a SortOrder code for the fragment. The drawer list is filled
 * by onSubkindsLoaded. Each tap in it toggles a subkind in selectedSubkinds and rebuilds the
 * fragment's adapter from its full route list, hiding routes that use a selected subkind. A
 * location-permission answer either connects the fragment's API client or closes the screen.
 */
package com.ixsatix.travel.transportation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment.MessageDialogListener;
import com.ixsatix.travel.base.BaseListActivity;
import com.ixsatix.travel.base.DrawerToggleClickListener;
import com.ixsatix.travel.customUI.ActionSheet;
import com.ixsatix.travel.customUI.ActionSheetItem;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.PermissionHelper;
import com.ixsatix.travel.utils.SubkindColors;
import com.ixsatix.travel.utils.SubkindResolver;
import com.ixsatix.travel.utils.TransportIcons;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.rome2Rio.Position;
import com.dalretec.roadmap.data.rome2Rio.Route;
import com.dalretec.roadmap.data.rome2Rio.Segment;
import com.dalretec.roadmap.data.rome2Rio.Subkind;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RoutesOverviewActivity extends BaseListActivity implements ActivityCompat.OnRequestPermissionsResultCallback, MessageDialogListener, SubkindsListener {
    Context context;
    /**
     * Holds the subkinds tapped in the filter list. A route is hidden when any of its segments
     * resolves to one of them. The set starts empty, and an empty set shows every route.
     */
    private Set<Subkind> selectedSubkinds;
    private RoutesOverviewFragment routesFragment;

    /**
     * Sort codes passed to RoutesOverviewFragment.sortRoutes. They are codes, not action sheet
     * positions: position 0 maps to SORT_PRICE, which is 1.
     */
    public static final class SortOrder {
        public static final int SORT_DEFAULT = 4;
        public static final int SORT_DURATION = 2;
        public static final int SORT_PRICE = 1;
        public static final int SORT_TRANSFERS = 3;
        private static final int[] VALUES = new int[]{SORT_PRICE, SORT_DURATION, SORT_TRANSFERS, SORT_DEFAULT};

        public static int[] values() {
            // Returns a copy, so callers cannot change the shared array.
            return (int[]) VALUES.clone();
        }

        protected SortOrder() {
        }
    }

    public static void start(Activity activity, String destinationName) {
        start(activity, null, destinationName);
    }

    /**
     * destinationLocation may be null, which the one-argument overload passes. Both values go into
     * the extras that become the fragment's arguments.
     */
    public static void start(Activity activity, Position destinationLocation, String destinationName) {
        Intent intent = new Intent().setClass(activity, RoutesOverviewActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("destinationLocation", destinationLocation);
        args.putString("destinationName", destinationName);
        intent.putExtras(args);
        activity.startActivity(intent);
        activity.overridePendingTransition(AppResources.Anim.slide_in_bottom, AppResources.Anim.stay);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_routes_overview);
        Bundle args = getIntent().getExtras();
        this.routesFragment = new RoutesOverviewFragment();
        this.routesFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(AppResources.Id.container, this.routesFragment).commit();
        // The click listeners below read context for their strings when tapped, which is after
        // this assignment.
        this.context = this;
        this.selectedSubkinds = new HashSet();
        setActionBarColor(SubkindColors.getSubkindColors(this, null));
        setActionBarIcon(TransportIcons.getTransportIcon(this, null, AppResources.Color2.white));
        // the filter button uses the listener provided by the base class
        setLeftButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_filter, AppResources.Color2.white), new DrawerToggleClickListener(this));
        Drawable tintedDrawableByAttr = DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_sort, AppResources.Color2.white);
        ((ImageView) this.actionBarView.findViewById(AppResources.Id.secondLeftView)).setImageDrawable(tintedDrawableByAttr);
        this.actionBarView.findViewById(AppResources.Id.secondLeftViewContainer).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The item ids 0, 1 and 2 are the indices onActivityResult maps to price, duration
                // and transfers sorting. Keep the ids and that switch in the same order.
                ArrayList<ActionSheetItem> items = new ArrayList(3);
                ActionSheetItem priceItem = new ActionSheetItem(RoutesOverviewActivity.this.context.getString(AppResources.StringRes.Price), 0);
                ActionSheetItem durationItem = new ActionSheetItem(RoutesOverviewActivity.this.context.getString(AppResources.StringRes.Duration), 1);
                ActionSheetItem transfersItem = new ActionSheetItem(RoutesOverviewActivity.this.context.getString(AppResources.StringRes.Transfers), 2);
                items.add(priceItem);
                items.add(durationItem);
                items.add(transfersItem);
                String title = RoutesOverviewActivity.this.context.getString(AppResources.StringRes.sortroutes);
                ActionSheet.show(RoutesOverviewActivity.this, title, items);
            }
        });
        setRightButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_close, AppResources.Color2.white), new View.OnClickListener() {
            public final void onClick(View v) {
                RoutesOverviewActivity.this.finish();
            }
        });
    }

    @Override
    public final void onSubkindsLoaded(Subkind[] subkinds) {
        // Filter rows are built from the loaded subkinds, and onItemClick reads them back by
        // position.
        filterListView.setAdapter(new SubkindAdapter(this.context, AppResources.Layout.list_item_filter_menu, subkinds));
    }

    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        // Toggles the tapped subkind. The row swaps between its selected and unselected containers
        // (0 is View.VISIBLE, 8 is View.GONE), then the route list is rebuilt.
        Subkind clickedItem = (Subkind) parent.getItemAtPosition(position);
        if (this.selectedSubkinds.contains(clickedItem)) {
            convertView.findViewById(AppResources.Id.selectedContainer).setVisibility(8);
            convertView.findViewById(AppResources.Id.unselectedContainer).setVisibility(0);
            this.selectedSubkinds.remove(clickedItem);
        } else {
            ((ViewGroup) convertView.findViewById(AppResources.Id.selectedContainer)).setVisibility(0);
            convertView.findViewById(AppResources.Id.unselectedContainer).setVisibility(8);
            this.selectedSubkinds.add(clickedItem);
        }
        Subkind[] selectedItemsArray = new Subkind[this.selectedSubkinds.size()];
        this.selectedSubkinds.toArray(selectedItemsArray);
        RoutesOverviewFragment routesOverviewFragment = this.routesFragment;
        // Nothing is rebuilt until the fragment has routes. The adapter is cleared and refilled
        // from the full routes list each time, so successive filters do not stack.
        if (routesOverviewFragment.routes != null) {
            routesOverviewFragment.routeAdapter.clear();
            // An empty selection restores a copy of every route and reapplies the current sort.
            if (selectedItemsArray.length == 0) {
                routesOverviewFragment.routeAdapter.addAll(new ArrayList(routesOverviewFragment.routes));
                routesOverviewFragment.sortRoutes(routesOverviewFragment.sortMode);
                return;
            }
            List arrayList = new ArrayList();
            // Example: with Bus selected, a route of Walk then Bus is hidden at its second
            // segment, while a Train-only route is kept. Routes whose segment list is null are
            // never added.
            for (Route route : routesOverviewFragment.routes) {
                List segments = route.getSegments();
                if (segments != null) {
                    boolean hasToHide = false;
                    int len = segments.size();
                    int i = 0;
                    // Both loops stop at the first segment whose resolved subkind is identical
                    // (==) to a selected one.
                    while (!hasToHide && i < len) {
                        Subkind subkind = SubkindResolver.resolveSubkind((Segment) segments.get(i));
                        int j = 0;
                        int jlen = selectedItemsArray.length;
                        boolean hasToHide2 = hasToHide;
                        while (!hasToHide2 && j < jlen) {
                            hasToHide2 = selectedItemsArray[j] == subkind;
                            j++;
                        }
                        i++;
                        hasToHide = hasToHide2;
                    }
                    if (!hasToHide) {
                        arrayList.add(route);
                    }
                }
            }
            // Re-sorting with the fragment's current sortMode keeps the chosen order after
            // filtering.
            routesOverviewFragment.routeAdapter.addAll(arrayList);
            routesOverviewFragment.sortRoutes(routesOverviewFragment.sortMode);
        }
    }

    /**
     * Every exit through finish slides out to the bottom. That covers the close button, the
     * dialog's first button and a denied permission.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_bottom);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A missing pressedButton extra gives -1, which skips sorting.
        if (resultCode == -1 && requestCode == 1337) {
            int pressedButton = data.getIntExtra("pressedButton", -1);
            if (pressedButton >= 0) {
                // button indices follow the order of the sort action sheet items
                int sortOrder;
                switch (pressedButton) {
                    case 0:
                        sortOrder = SortOrder.SORT_PRICE;
                        break;
                    case 1:
                        sortOrder = SortOrder.SORT_DURATION;
                        break;
                    case 2:
                        sortOrder = SortOrder.SORT_TRANSFERS;
                        break;
                    default:
                        sortOrder = SortOrder.SORT_DEFAULT;
                        break;
                }
                this.routesFragment.sortRoutes(sortOrder);
            }
        }
    }

    @Override
    public final void onFirstButtonClick(int tag, Object param) {
        if (tag == 1) {
            finish();
        }
    }

    @Override
    public final void onSecondButtonClick(int tag, Object param) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is the location request. When PermissionHelper.allGranted returns
            // true, an Allow event is logged and the fragment connects its API client. Otherwise a
            // Don't allow event is logged and the screen closes. Other codes go to the base class.
            case 1:
                if (PermissionHelper.allGranted(grantResults)) {
                    tracker.send(new HitBuilders.EventBuilder().setCategory("Request to use location").setAction("Allow").setLabel("Tapped from Transport options").build());
                    this.routesFragment.connectApiClient();
                    return;
                }
                tracker.send(new HitBuilders.EventBuilder().setCategory("Request to use location").setAction("Don't allow").setLabel("Tapped from Transport options").build());
                finish();
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }
}
