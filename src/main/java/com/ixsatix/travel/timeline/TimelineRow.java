/*
 * Bundles the values for one timeline row, each stored exactly as the constructor receives it.
 * Only state is private; the other fields can be read and set within the package.
 */
package com.ixsatix.travel.timeline;

import com.ixsatix.travel.timeline.actionable.Actionable;
import com.ixsatix.travel.timeline.actionables.ActionableList;
import com.ixsatix.travel.timeline.actionables.ActionableSubject;

public final class TimelineRow {

    int position;
    private ActionableList state;
    com.f.adapter.ItemDelegate icon;
    int count;
    Actionable drawableState;
    ActionableSubject listener;

    public TimelineRow(int position, ActionableList state,
                       com.f.adapter.ItemDelegate icon, int count, Actionable drawableState,
                       ActionableSubject listener) {

        this.position = position;
        this.state = state;
        this.icon = icon;
        this.count = count;
        this.drawableState = drawableState;
        this.listener = listener;
    }

    public static final class Style {

        /**
         * Style holds two int codes, 1 for a row with items and 2 for an empty one, and values
         * lists both.
         */
        public static final int HAS_ITEMS = 1;
        public static final int EMPTY = 2;

        private static final int[] values = new int[]{HAS_ITEMS, EMPTY};

        protected Style() {
        }
    }

}
