/*
 * Mutable insets for six sides, with start and end beside left and right; the constructor sets
 * every side to the same value.
 */
package com.ixsatix.travel.utils;

public final class EdgeInsets
{
    public int top;
    public int bottom;
    public int left;
    public int right;
    public int start;
    public int end;

    public EdgeInsets(int value) {
        top = value;
        bottom = value;
        left = value;
        right = value;
        start = value;
        end = value;
    }
}
