/*
 * Mutable holder for one packed colour int that tinting applies.
 */
package com.ixsatix.travel.utils;

public final class TintColor {

    public int color;

    public TintColor(int color) {
        this.color = color;
    }
}
