package com.ixsatix.travel.timeline;

import android.view.View;

final class UndoClickListener implements View.OnClickListener {
    final TimelineFragment fragment;

    UndoClickListener(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty on purpose, because the snackbar closes when its action is tapped.
     */
    @Override public void onClick(final View v) {
        // the undo is handled by the snackbar's dismiss callback
    }
}
