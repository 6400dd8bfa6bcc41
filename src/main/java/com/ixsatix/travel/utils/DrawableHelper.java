/*
 * Loads drawables by resource id or by name, tints them, and rescales them by drawing them into a
 * bitmap. The tint path wraps the drawable with DrawableCompat and returns the wrapper, so callers
 * must use the return value. The scale path produces a new BitmapDrawable.
 * getTintedDrawableByTheme chains these steps: it reads a scale factor from one theme attribute,
 * scales the drawable, then tints it with a colour resolved from another attribute.
 */
package com.ixsatix.travel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.urbanairship.UAirship;

import junit.framework.Assert;

public final class DrawableHelper {

    public static Drawable getDrawableByName(Context context, String name) {
        // A null context or name fails the JUnit assertion with an AssertionFailedError instead of
        // returning null.
        Assert.assertNotNull(context);
        Assert.assertNotNull(name);

        // getIdentifier returns 0 when no drawable of that name exists in the package reported by
        // UAirship, and that case returns null.
        int drawableId = context.getResources().getIdentifier(
                "@drawable/" + name, null, UAirship.getPackageName());
        if(drawableId != 0) {
            return getDrawable2(context, drawableId);
        }

        return null;
    }

    public static Drawable getDrawable2(Context context, @DrawableRes int id) {
        // API 21 and later use the overload that takes a theme, here null; older versions only
        // offer the single-argument form.
        if ( Build.VERSION.SDK_INT >= 21 ) {
            return context.getResources().getDrawable(id, null);
        } else {
            return context.getResources().getDrawable(id);
        }
    }

    public static Drawable getTintedDrawableByAttr(Context context, @DrawableRes int drawableId, @AttrRes int colorId) {
        int color = ColorUtils2.resolveColor(context, colorId);
        return getTintedDrawable(context, drawableId, new TintColor(color));
    }

    public static Drawable getTintedDrawable(Context context, int drawableId, TintColor tintColor) {
        Drawable d = getDrawable2(context, drawableId);
        return tintDrawable(d, tintColor);
    }

    public static Drawable tintDrawableByAttr(Context context, Drawable d, @AttrRes int colorId) {
        int color = ColorUtils2.resolveColor(context, colorId);
        return tintDrawable(d, new TintColor(color));
    }

    public static Drawable tintDrawable(Drawable d, TintColor tintColor) {
        Drawable wrapped = null;
        // A null input returns null and is not tinted.
        if (d != null) {
            if (d != null) {
                // Before API 21 the drawable is mutated so the tint does not spread to other
                // drawables loaded from the same resource, which share state.
                if (Build.VERSION.SDK_INT < 21) {
                    d.mutate();
                }
                wrapped = DrawableCompat.wrap(d);
            }

            DrawableCompat.setTint(wrapped, tintColor.color);
        }
        return wrapped;
    }

    public static Drawable getTintedDrawableByTheme(Context context, @DrawableRes int drawableId, @AttrRes int colorId, @AttrRes int scaleId) {
        IconDrawables.IconScale scale = IconDrawables.getIconScale(context, scaleId);
        Drawable scaled = scaleDrawable(context, getDrawable2(context, drawableId), scale.scaleFactor);
        return tintDrawableByAttr(context, scaled, colorId);
    }

    @Nullable
    public static Bitmap toBitmap(Drawable base) {
        // The BitmapDrawable's own bitmap is returned directly, so the result may be shared with
        // that drawable.
        if (base instanceof BitmapDrawable) {
            BitmapDrawable baseBitmap = ((BitmapDrawable) base);
            if (baseBitmap.getBitmap() != null) {
                return baseBitmap.getBitmap();
            }
        }
        Bitmap bitmap;
        // Drawables without a positive intrinsic size, such as plain colour drawables that report
        // -1, are drawn into a 1x1 bitmap.
        if (base.getIntrinsicWidth() > 0 && base.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(base.getIntrinsicWidth(), base.getIntrinsicHeight(), Bitmap.Config.ARGB_8888); // AT_LEAST ARGB_8888
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // AT_LEAST ARGB_8888
        }

        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the bounds of the passed drawable as a side effect of drawing it.
        base.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        base.draw(canvas);
        return bitmap;
    }

    public static Drawable scaleDrawable(Context context, @Nullable Drawable base, float scaleFactor) {
        if (base == null) {
            return null;
        }

        // Sizes round to the nearest pixel. A 24x24 drawable at factor 1.5 becomes 36x36, and at
        // 1.1 it becomes 26x26.
        int newWidth = Math.round(base.getIntrinsicWidth() * scaleFactor);
        int newHeight = Math.round(base.getIntrinsicHeight() * scaleFactor);
        return scaledBitmapDrawable(context, toBitmap(base), newWidth, newHeight);
    }

    public static Drawable scaledBitmapDrawable(Context context, @Nullable Bitmap orig, int newWidth, int newHeight) {
        BitmapDrawable scaled;
        if (orig == null) {
            scaled = null;
        } else {
            // Filtering is off, so pixels are sampled without smoothing.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(orig, newWidth, newHeight, false);
            scaled = new BitmapDrawable(context.getResources(), scaledBitmap);
        }
        return scaled;
    }

}
