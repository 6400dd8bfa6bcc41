package com.ixsatix.travel.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

/**
 * The app's colour helper: colour resources, theme colour attributes and colour strings.
 */
public final class ColorUtils2 {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Takes either a theme attribute, resolved through the context's theme, or a colour resource.
     */
    public static int resolveColor(Context context, int attrOrColor) {
        // getResourceTypeName throws Resources.NotFoundException for an id that is not a resource,
        // so 0 is not accepted.
        if ("attr".equals(context.getResources().getResourceTypeName(attrOrColor))) {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(attrOrColor, value, true);
            // A theme attribute may hold a colour resource reference or a literal colour;
            // resourceId is 0 for a literal, and then data holds the ARGB value.
            return value.resourceId != 0 ? getColor(context, value.resourceId) : value.data;
        }
        return getColor(context, attrOrColor);
    }

    /**
     * Parses a colour string such as "#RRGGBB" or "#AARRGGBB".
     */
    public static int parseColor(String color) {
        // Throws IllegalArgumentException for a string it cannot parse.
        return Color.parseColor(color);
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }
}
