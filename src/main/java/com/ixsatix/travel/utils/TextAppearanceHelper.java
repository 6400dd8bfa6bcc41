/*
 * Applies a text style resource to a TextView using the overload its API level offers; the context
 * is only used below API 23.
 */
package com.ixsatix.travel.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.StyleRes;
import android.widget.TextView;

public final class TextAppearanceHelper {

    public static void setTextAppearanceCompat(Context ctx, @StyleRes int resid, TextView tv) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv.setTextAppearance(resid);
        } else {
            tv.setTextAppearance(ctx, resid);
        }
    }
}
