/*
 * Wraps a PoiFilter with a Context so that the filter's colours and icon can be resolved for
 * display. getColor and getDarkColor use the parsed custom colour when one is set and otherwise go
 * through ColorUtils2.resolveColor. loadIcon calls back at once with the local drawable when there
 * is no imageUrl; otherwise it hands a Picasso target the request and calls back later. loadIcons
 * builds on loadIcon and turns the single drawable it gets into two circle icons, one in each
 * colour.
 */
package com.ixsatix.travel.explore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.IconDrawables;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Resolves a filter's colour and loads its icon: the local drawable, or the remote imageUrl
 * through Picasso with the local drawable as placeholder.
 */
public final class PoiFilterWrapper {

    /**
     * Either method may be the one that ends a load; onIconFailed still hands over the local
     * drawable, so the caller always has something to show.
     */
    public interface IconCallback {
        void onIconLoaded(Drawable icon);

        void onIconFailed(Drawable placeholder);
    }

    public interface IconPairCallback {
        void onIconsLoaded(Drawable unselectedIcon, Drawable selectedIcon);
    }

    public PoiFilter filter;
    private Context context;
    // Picasso only keeps a weak reference to its targets, so the wrapper holds the pending one.
    private Target target;

    public PoiFilterWrapper(Context context, PoiFilter filter) {
        this.context = context;
        this.filter = filter;
    }

    /**
     * With a custom colour set, this and getDarkColor return the same value; otherwise colorRes
     * may be a theme attribute or a plain colour resource.
     */
    public int getColor() {
        return filter.color != 0 ? filter.color : ColorUtils2.resolveColor(context, filter.colorRes);
    }

    private int getDarkColor() {
        return filter.color != 0 ? filter.color : ColorUtils2.resolveColor(context, filter.colorResDark);
    }

    public String getDisplayName() {
        return filter.name;
    }

    /**
     * Each call replaces the held target, so the wrapper keeps only its most recent remote request
     * alive.
     */
    public void loadIcon(final IconCallback callback) {
        final Drawable placeholder = DrawableHelper.getDrawable2(context, filter.iconId);
        // A null or empty imageUrl makes the callback run synchronously with the local drawable,
        // and no Picasso request is made.
        if (TextUtils.isEmpty(filter.imageUrl)) {
            callback.onIconLoaded(placeholder);
            return;
        }
        target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                callback.onIconLoaded(new BitmapDrawable(context.getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // Picasso's errorDrawable is ignored; the local drawable loaded before the request
                // stands in.
                callback.onIconFailed(placeholder);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        Picasso.with(context).load(filter.imageUrl).into(target);
    }

    /**
     * The unselected icon sits on a circle in the filter colour, the selected one on the dark
     * colour.
     */
    public void loadIcons(final IconPairCallback callback) {
        loadIcon(new IconCallback() {
            @Override
            public void onIconLoaded(Drawable icon) {
                deliverPair(icon);
            }

            @Override
            public void onIconFailed(Drawable placeholder) {
                deliverPair(placeholder);
            }

            private void deliverPair(Drawable icon) {
                // newDrawable().mutate() gives a second drawable with its own state, and the first
                // is mutated too, so tinting one circle for the dark colour leaves the other
                // unchanged.
                Drawable second = icon.getConstantState().newDrawable().mutate();
                callback.onIconsLoaded(
                        IconDrawables.createScaledIcon(context, icon.mutate(), getColor(), IconDrawables.IconSize.small),
                        IconDrawables.createScaledIcon(context, second, getDarkColor(), IconDrawables.IconSize.small));
            }
        });
    }
}
