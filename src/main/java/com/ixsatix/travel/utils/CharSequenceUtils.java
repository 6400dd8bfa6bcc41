/*
 * Treats null and zero-length character sequences alike as empty.
 */
package com.ixsatix.travel.utils;

public final class CharSequenceUtils {

    public static boolean isNullOrEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
