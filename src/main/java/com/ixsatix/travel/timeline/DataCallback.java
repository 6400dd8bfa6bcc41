package com.ixsatix.travel.timeline;

import android.support.design.widget.Snackbar;
import android.widget.TextView;

import com.ixsatix.travel.AppResources.Color2;
import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.AppResources.StringRes;
import com.ixsatix.travel.AppResources.TextAppearance;
import com.ixsatix.travel.timeline.carservice.CarServiceItemListener;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.TextAppearanceHelper;

import java.util.Iterator;
import java.util.Map;

final class DataCallback implements CarServiceItemListener {
    final TimelineFragment fragment;

    DataCallback(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Deletes the clicked row when it is deletable, then shows an undo snackbar for any row.
     */
    @Override public void onItemClick(final Object i) {
        final TimelineRow row = (TimelineRow) i;
        final int position = row.position;
        if (position == TimelineRow.Style.DELETABLE) {
            final com.f.a.c_2 adapter = fragment.adapter;
            final com.f.a.b_2 binder = row.icon;

            int count = row.count;
            boolean found = false;
            Enum typeid = null;
            // Finds the view type key whose binder is this row's binder; the loop stops at the
            // first match.
            for (Iterator<Map.Entry<Enum, com.f.a.b_2>> iterator = adapter.e.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<Enum, com.f.a.b_2> entry = iterator.next();
                if (entry.getValue().equals(binder)) {
                    typeid = entry.getKey();
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new IllegalArgumentException("Invalid Data Binder");
            }
            // adapter position of the row's occurrence among rows of the same view type
            int index = 0;
            while (index < adapter.getItemCount()) {
                final Enum e = adapter.b(index);
                if (typeid == e && --count < 0) {
                    break;
                }
                index++;
            }
            // If fewer matches exist than count, index ends at getItemCount and deleteItem gets an
            // out-of-range position.
            fragment.deleteItem(index);
        }

        Snackbar snackbar = Snackbar.a(fragment.recyclerView, StringRes.item_deleted, Snackbar.LENGTH_LONG)
            .a(StringRes.Undo, new UndoClickListener(fragment));
        // The dismiss callback gets the row and its position so an undo can restore it.
        snackbar.d = new DeleteDismissCallback(this, row, position);
        //noinspection ResourceAsColor
        snackbar.a(ColorUtils2.resolveColor(fragment.activity, Color2.snackbarWarning));

        snackbar.c.setBackgroundColor(ColorUtils2.resolveColor(fragment.activity, Color2.secondary));

        TextView actionView = (TextView) snackbar.c.findViewById(Id.snackbar_action);
        TextAppearanceHelper.setTextAppearanceCompat(fragment.activity, TextAppearance.FontTypeT2, actionView);

        TextView messageView = (TextView) snackbar.c.findViewById(Id.snackbar_text);
        messageView.setTextColor(ColorUtils2.resolveColor(fragment.activity, Color2.primary));
        TextAppearanceHelper.setTextAppearanceCompat(fragment.activity, TextAppearance.FontTypeT2, messageView);
        snackbar.a();
    }

    @Override public void onError(final Throwable pE) {
    }

    @Override public void onComplete() {
    }
}
