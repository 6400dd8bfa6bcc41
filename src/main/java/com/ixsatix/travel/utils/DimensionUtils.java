package com.ixsatix.travel.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;

/**
 * Pixel helpers based on the current display metrics.
 */
public final class DimensionUtils {

    /**
     * Rounds to the nearest pixel, so 1dp gives 2px at density 2.
     */
    public static int dpToPx(Context context, int dp) {
        // Negative values round too: -1dp at density 1.5 is -1.5px, which Math.round turns into
        // -1.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The size in pixels of the display the activity is shown on.
     */
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
