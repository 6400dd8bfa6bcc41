/*
 * Supplies rows for the POI filter menu. The list holds the five built-in category filters from
 * PoiFilters, in that map's order, followed by any extra filters passed in. getView reuses or
 * inflates a row, wraps the filter and loads its tinted icon pair through a callback. It then sets
 * both labels and shows the selected or unselected container by comparing the position to
 * selectedPosition. setItemSelected also records the row shown as selected.
 */
package com.ixsatix.travel.explore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Provide views for filter list, wraps each {@link PoiFilter} into {@link PoiFilterWrapper}.
 * Load icons and highlight selected item.
 * Holds all wrappers created for the shown items.
 */
public final class PoiFilterAdapter extends ArrayAdapter<PoiFilter> {

    /**
     * Created lazily and appended to on every getView call, recycled rows included, so one filter
     * can have several wrappers here.
     */
    private List<PoiFilterWrapper> wrappers;
    /**
     * Defaults to 0, so the first built-in filter is drawn as selected until this field is
     * changed.
     */
    int selectedPosition;
    View selectedView;

    public PoiFilterAdapter(Context context, int textViewResourceId,
                            ArrayList<PoiFilter> contentFilters) {
        // Starts empty, and the items are added all at once by addAll at the end of the
        // constructor.
        super(context, textViewResourceId);
        List<PoiFilter> filterList = new ArrayList<>(PoiFilters.createFilters(context).values());

        // A null or empty list leaves only the five built-in filters.
        if (contentFilters != null && contentFilters.size() > 0) {
            filterList.addAll(contentFilters);
        }

        addAll(filterList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the row root's layout parameters are not applied.
            convertView = inflater.inflate(AppResources.Layout.list_item_category_menu, null);
        }

        final PoiFilter filter = getItem(position);

        // selection indicator views
        final ImageView unselectedIconView =
                (ImageView) convertView.findViewById(AppResources.Id.unselectedIconView);
        final ImageView selectedIconView =
                (ImageView) convertView.findViewById(AppResources.Id.selectedIconView);

        // Writes the loaded pair into the two icon views looked up for this row, whenever
        // loadIcons delivers them.
        PoiFilterWrapper.IconPairCallback callback =
                new PoiFilterWrapper.IconPairCallback() {
                    @Override
                    public void onIconsLoaded(Drawable unselectedIcon,
                                              Drawable selectedIcon) {
                        unselectedIconView.setImageDrawable(unselectedIcon);
                        selectedIconView.setImageDrawable(selectedIcon);
                    }
                };

        PoiFilterWrapper wrapper = new PoiFilterWrapper(context, filter);
        if (wrappers == null) {
            wrappers = new ArrayList<>();
        }

        wrappers.add(wrapper);

        // This will load a pair of icon drawables and tint them with filter specified colors
        wrapper.loadIcons(callback);
        String displayName = wrapper.getDisplayName();
        ((TextView) convertView.findViewById(AppResources.Id.unselectedLabelView)).setText(displayName);
        ((TextView) convertView.findViewById(AppResources.Id.selectedLabelView)).setText(displayName);

        // Both containers are reset on every bind, which clears the selected state a recycled row
        // may still carry.
        setItemSelected(convertView, position == selectedPosition);

        return convertView;
    }


    /**
     * Shows exactly one of the two containers; only selection updates selectedView, so deselecting
     * a row leaves the field pointing at it.
     */
    void setItemSelected(View view, boolean selected) {
        // selection indicator views
        View selectedView = view.findViewById(AppResources.Id.selectedContainer);
        View unselectedView = view.findViewById(AppResources.Id.unselectedContainer);

        if (selected) {
            selectedView.setVisibility(View.VISIBLE);
            unselectedView.setVisibility(View.GONE);
            this.selectedView = view;
        } else {
            selectedView.setVisibility(View.GONE);
            unselectedView.setVisibility(View.VISIBLE);
        }
    }

}
