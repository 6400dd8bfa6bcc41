/*
 * Holds two int mode constants, FIRST = 1 and SECOND = 2, a private array listing them, and a
 * mutable static default value.
 */
package com.ixsatix.travel.utils;

public final class ConstantsHolder
{
    public static final class Mode
    {
        public static final int FIRST = 1;
        public static final int SECOND = 2;

        private static final int[] VALUES = new int[]
        {
            FIRST,
            SECOND,
        };

        protected Mode()
        {
        }
    }

    public static int defaultValue;
}
