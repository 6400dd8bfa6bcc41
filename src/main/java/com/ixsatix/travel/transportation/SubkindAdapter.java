/*
 * Renders each Subkind as a filter row that holds both of its states at once. One state is a plain
 * icon and label, the other a copy whose icon is tinted in the filter-selected colour. The adapter
 * keeps no selection itself. RoutesOverviewActivity.onItemClick shows one state by toggling the
 * row's selected and unselected containers.
 */
package com.ixsatix.travel.transportation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.IconDrawables.IconSize;
import com.ixsatix.travel.utils.TransportLabels;
import com.dalretec.roadmap.data.rome2Rio.Subkind;

public final class SubkindAdapter extends ArrayAdapter<Subkind> {
    public SubkindAdapter(Context context, int resource, Subkind[] objects) {
        super(context, resource, objects);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        if (convertView == null) {
            // A new row is inflated without a parent only when no recycled view is given. Reused
            // rows have every view overwritten below.
            convertView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(AppResources.Layout.list_item_filter_menu, null);
        }
        Subkind item = (Subkind) getItem(position);
        Drawable icon = IconDrawables.createSubkindIcon(context, item, IconSize.small);
        ((ImageView) convertView.findViewById(AppResources.Id.iconView)).setImageDrawable(icon);
        // The same icon, tinted with roadmapR2RFilterSelected, fills the selected container.
        Drawable selectedIcon = IconDrawables.createSubkindIcon(context, item, context.getResources().getColor(AppResources.Color2.roadmapR2RFilterSelected), IconSize.small);
        ((ImageView) convertView.findViewById(AppResources.Id.selectedIconView)).setImageDrawable(selectedIcon);
        // Both label views get the same text, so switching containers never changes the label.
        String label = TransportLabels.getSubkindLabel(context, item);
        ((TextView) convertView.findViewById(AppResources.Id.labelView)).setText(label);
        ((TextView) convertView.findViewById(AppResources.Id.selectedLabelView)).setText(label);
        return convertView;
    }
}
