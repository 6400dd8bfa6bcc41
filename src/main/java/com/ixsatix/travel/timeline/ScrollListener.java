/*
 * Keeps the fragment's "return to present" snackbar in step with scrolling. When the scroll state
 * changes and the snackbar is neither shown nor queued, a fresh one is built. Each scroll also
 * stores the layout state in the fragment. The snackbar is shown while the header row lies below
 * the last visible row, and dismissed and rebuilt otherwise.
 */
package com.ixsatix.travel.timeline;

import android.support.v7.widget.RecyclerView;

final class ScrollListener extends RecyclerView.OnScrollListener {
    final TimelineFragment fragment;

    ScrollListener(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (!fragment.presentSnackbar.isShownOrQueued()) {
            fragment.setupPresentSnackbar();
        }
    }

    @Override public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
        // Saved on every scroll so that a later updateTrips, for example after a deletion,
        // restores this position instead of jumping to the header.
        fragment.listState = fragment.recyclerView.getLayoutManager().onSaveInstanceState();
        int lastVisible = fragment.layoutManager.findLastVisibleItemPosition();
        if (fragment.isPresentInRange(lastVisible)) {
            if (!fragment.presentSnackbar.isShownOrQueued()) {
                fragment.presentSnackbar.show();
            }
        } else {
            if (fragment.presentSnackbar.isShown()) {
                fragment.presentSnackbar.dismiss();
                // Rebuilding right after the dismiss leaves a new instance ready for the next
                // show.
                fragment.setupPresentSnackbar();
            }
        }
    }
}
