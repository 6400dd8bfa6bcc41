package com.ixsatix.travel.calendar.core;

/**
 * Marker interface indicating that an enum type is backed by distinct int
 * values.
 */
public interface EnumInt {

}
