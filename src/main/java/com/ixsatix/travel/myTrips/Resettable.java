/*
 * Contract for objects that report whether they are empty and clear themselves.
 */
package com.ixsatix.travel.myTrips;

public interface Resettable {

    boolean isEmpty();

    void reset();
}
