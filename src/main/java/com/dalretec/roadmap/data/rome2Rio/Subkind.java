/*
 * Lists the transport subkinds a segment can have and maps strings onto them, falling back to
 * unknown.
 */
package com.dalretec.roadmap.data.rome2Rio;

public enum Subkind {
    train, tram, subway, walk, bus, flight, taxi, towncar, cablecar, carferry, nighttrain, helicopter, rideshare, car, ferry, unknown;

    /**
     * Exact, case-sensitive match: "bus" gives bus, while "Bus" or null gives unknown after
     * printing a stack trace.
     */
    public static Subkind getSubkind(String value) {
        Subkind subkind;
        try {
            subkind = valueOf(Subkind.class, value);
        } catch (IllegalArgumentException e) {
            subkind = unknown;
            e.printStackTrace();
        } catch (NullPointerException e) {
            subkind = unknown;
            e.printStackTrace();
        }
        return subkind;
    }
}
