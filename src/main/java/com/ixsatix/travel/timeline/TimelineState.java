/*
 * Timeline states, two historic and three upcoming; getPoiDrawable groups them by that prefix.
 */
package com.ixsatix.travel.timeline;

public enum TimelineState {
    HISTORIC_FOLDED, HISTORIC_UNFOLDED, UPCOMING_FOLDED, UPCOMING_PARTIALLY_FOLDED, UPCOMING_UNFOLDED
}
