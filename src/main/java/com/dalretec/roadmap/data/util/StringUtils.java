/*
 * Null-safe emptiness test for any CharSequence; whitespace-only counts as non-empty.
 */
package com.dalretec.roadmap.data.util;

public final class StringUtils {

    public static boolean isNullOrEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
