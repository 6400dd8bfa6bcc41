/*
 * Callback that hands a single int value to its receiver.
 */
package com.ixsatix.travel.transportation;

public interface IntListener {
    void onValue(int i);
}
