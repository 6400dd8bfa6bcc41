/*
 * Linear layout manager whose smooth scrolling uses its own scroller, so in a vertical list the
 * target item ends with its top edge at the top of the list. Instant jumps and horizontal snapping
 * are left to the superclass.
 */
package com.ixsatix.travel.customUI;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * A {@link LinearLayoutManager} whose smooth scrolling snaps the target
 * item to the start of the list.
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager {

	public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       final int position) {
        // The state argument is not needed; the target position alone drives the scroller.
        RecyclerView.SmoothScroller smoothScroller = new SnapScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


    /**
     * An inner, non-static class, so it can ask the enclosing manager for the scroll direction.
     */
    private final class SnapScroller extends LinearSmoothScroller {

        public SnapScroller(Context context) {
            super(context);
        }

        @Override
        public final PointF computeScrollVectorForPosition(int targetPosition) {
            return SnappingLinearLayoutManager.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected final int getVerticalSnapPreference() {
            // SNAP_TO_START aligns the target's top edge with the list's top, instead of scrolling
            // only until the item becomes visible.
            return SNAP_TO_START;
        }


    }
}
