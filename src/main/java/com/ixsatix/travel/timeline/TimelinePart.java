/*
 * Names the parts that a timeline row is drawn from.
 */
package com.ixsatix.travel.timeline;

public enum TimelinePart {
    CONTENT_CONTAINER, VERTICAL_LINE, CIRCLE, FIRST_LINE, SECOND_LINE, THIRD_LINE, STUB
}
