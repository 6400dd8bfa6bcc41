/*
 * Serves autocomplete suggestions from its own string list rather than the ArrayAdapter's storage,
 * so getItem and getCount both read that list. The filter it hands out returns null from
 * performFiltering and publishes nothing.
 */
package com.ixsatix.travel.transportation.search;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;

public final class AutocompleteAdapter extends ArrayAdapter {

    /**
     * Starts empty; getItem and getCount read it.
     */
    private ArrayList<String> items = new ArrayList<String>();

    @Override
    public final Object getItem(int position) {
        // A position outside the list makes ArrayList.get throw IndexOutOfBoundsException.
        return this.items.get(position);
    }

    public AutocompleteAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Filter getFilter() {
        // Each call builds a new filter object that holds no state.
        Filter myfilter = new Filter() {

            @Override
            protected final FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            @Override
            protected final void publishResults(CharSequence constraint, FilterResults results) {
                return;
            }

        };
        return myfilter;
    }

}
