/*
 * Acts on a delete snackbar's dismissal only when the dismissal came from its undo action. For a
 * row whose position is TimelineRow.Style.EMPTY, it passes the row's actionable to an
 * ActionablesStore. It then rebuilds the fragment's adapter from the fragment's current trips. For
 * any other row, it hands a copy of the actionable, marked DISMISSED, to the row's listener.
 */
package com.ixsatix.travel.timeline;

import android.support.design.widget.Snackbar;

import com.ixsatix.travel.timeline.actionable.Actionable;
import com.ixsatix.travel.timeline.actionables.ActionablesStore;
import com.dalretec.roadmap.data.mytrips.Typed;

import java.io.IOException;
import java.util.List;

final class DeleteDismissCallback extends Snackbar.Callback {
    final DataCallback callback;
    final TimelineRow row;
    final int position;

    DeleteDismissCallback(DataCallback callback, TimelineRow row, int position) {
        this.callback = callback;
        this.row = row;
        this.position = position;
    }

    /**
     * Every other kind of dismissal is ignored, leaving things as DataCallback left them.
     */
    @Override public void onDismissed(final Snackbar snackbar, final int event) {
        final Actionable drawableState = row.drawableState;

        // 1: the snackbar was dismissed through its undo action
        if (event == 1) {
            if (position == TimelineRow.Style.EMPTY) {
                // An IOException here is only printed; the timeline rebuild below runs either way.
                try {
                    new ActionablesStore(callback.fragment.activity).contains(drawableState);
                } catch (final IOException e) {
                    e.printStackTrace();
                }

                // A new adapter built from the fragment's trips list replaces the old one.
                // updateTrips then refreshes the trip count, the present snackbar and the scroll
                // position.
                callback.fragment.adapter = new TimelineAdapter(callback.fragment.activity);
                callback.fragment.recyclerView.setAdapter(callback.fragment.adapter);
                final List<Typed> items = callback.fragment.adapter.buildTimeline(callback.fragment.trips);
                callback.fragment.updateTrips(items);
            } else {
                try {
                    // The status is set on the clone, not on row.drawableState itself. A
                    // CloneNotSupportedException is printed and nothing is reported to the
                    // listener.
                    final Actionable clone = (Actionable) drawableState.clone();
                    clone.status = Actionable.Status.DISMISSED;
                    row.listener.onActionableChanged(clone);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
