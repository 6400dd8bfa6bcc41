/*
 * Reacts to each row event published on the shared TimelineBus and casts it to a TimelineRow. When
 * the row's position equals TimelineRow.Style.EMPTY, it finds that row's adapter position and asks
 * the fragment to delete it. After that branch it shows a long, styled snackbar with an undo
 * action. A DeleteDismissCallback is attached to the snackbar and receives this callback, the row
 * and its position value, and decides what happens when the snackbar goes away.
 */
package com.ixsatix.travel.timeline;

import android.support.design.widget.Snackbar;
import android.widget.TextView;

import com.ixsatix.travel.AppResources.Color2;
import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.AppResources.StringRes;
import com.ixsatix.travel.AppResources.TextAppearance;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.TextAppearanceHelper;
import com.f.adapter.ItemDelegate;
import com.f.adapter.SectionAdapter;

import java.util.Iterator;
import java.util.Map;

import rx.Observer;

final class DataCallback implements Observer<Object> {
    final TimelineFragment fragment;

    DataCallback(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any item that is not a TimelineRow fails the cast. The adapter is only touched for the EMPTY
     * style; any other position value goes straight to the snackbar.
     */
    @Override public void onNext(final Object i) {
        final TimelineRow row = (TimelineRow) i;
        final int position = row.position;
        if (position == TimelineRow.Style.EMPTY) {
            final SectionAdapter adapter = fragment.adapter;
            final ItemDelegate binder = row.icon;

            int count = row.count;
            boolean found = false;
            Enum typeid = null;
            // This loop looks up, in reverse, the view-type key under which the row's delegate is
            // registered. equals decides the match and the first hit wins. Without a match the
            // method throws before anything is deleted or shown.
            for (Iterator<Map.Entry<Enum, ItemDelegate>> iterator = adapter.delegates.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<Enum, ItemDelegate> entry = iterator.next();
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
                final Enum e = adapter.getTypeOf(index);
                // row.count is a zero-based occurrence number, and the loop stops at the first row
                // of this type that takes count below zero. For example, count 1 and types A, B,
                // A, A give index 2. If fewer rows of the type exist, index ends at
                // getItemCount().
                if (typeid == e && --count < 0) {
                    break;
                }
                index++;
            }
            fragment.deleteItem(index);
        }

        // This snackbar is built whichever branch ran above. The Undo click listener does nothing
        // itself; the undo work happens in DeleteDismissCallback when the snackbar is dismissed.
        Snackbar snackbar = Snackbar.make(fragment.recyclerView, StringRes.item_deleted, Snackbar.LENGTH_LONG)
            .setAction(StringRes.Undo, new UndoClickListener(fragment));
        snackbar.setCallback(new DeleteDismissCallback(this, row, position));
        //noinspection ResourceAsColor
        snackbar.setActionTextColor(ColorUtils2.resolveColor(fragment.activity, Color2.snackbarWarning));

        snackbar.getView().setBackgroundColor(ColorUtils2.resolveColor(fragment.activity, Color2.secondary));

        // The action and message views are found by the snackbar's own ids so the FontTypeT2
        // appearance can be applied to both, and the primary color to the message.
        TextView actionView = (TextView) snackbar.getView().findViewById(Id.snackbar_action);
        TextAppearanceHelper.setTextAppearanceCompat(fragment.activity, TextAppearance.FontTypeT2, actionView);

        TextView messageView = (TextView) snackbar.getView().findViewById(Id.snackbar_text);
        messageView.setTextColor(ColorUtils2.resolveColor(fragment.activity, Color2.primary));
        TextAppearanceHelper.setTextAppearanceCompat(fragment.activity, TextAppearance.FontTypeT2, messageView);
        snackbar.show();
    }

    /**
     * Errors and completion from the bus are ignored.
     */
    @Override public void onError(final Throwable pE) {
    }

    @Override public void onCompleted() {
    }
}
