/*
 * Supplies five star images for an adapter-backed view: a filled star in each cell below the
 * rating and an outlined star in the rest. Every getView call loads both star icons, scales them
 * to a quarter and tints them white before choosing one. It reuses a recycled ImageView when one
 * is passed in.
 */
package com.ixsatix.travel.detailviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixsatix.travel.AppResources.Color2;
import com.ixsatix.travel.AppResources.Drawable2;
import com.ixsatix.travel.utils.DrawableHelper;

public final class RatingAdapter extends BaseAdapter {

    /**
     * Internal data.
     */
    private Context context;
    /**
     * Always 5 here, since the constructor sets it again and nothing else assigns it.
     */
    private int count  = 5;
    /**
     * Filled-star count. It is not clamped, so 7 fills all five cells and 0 or less fills none.
     */
    private int rating = 0;


    public RatingAdapter(Context context, int rating) {
        this.context = context;
        this.count = 5;
        this.rating = rating;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View container, ViewGroup parent) {
        ImageView rootView;
        if (container == null) {
            rootView = new ImageView(context);
            rootView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else {
            rootView = (ImageView)container;
        }

        float scale = 0.25f;

        Drawable iconEmpty = context.getResources().getDrawable(Drawable2.rm_icon_starlined);
        iconEmpty = DrawableHelper.scaleDrawable(context, iconEmpty, scale);

        Drawable iconFull = context.getResources().getDrawable(Drawable2.rm_icon_star);
        iconFull = DrawableHelper.scaleDrawable(context, iconFull, scale);

        Drawable tintedEmpty = DrawableHelper.tintDrawableByAttr(context, iconEmpty, Color2.white);
        Drawable tintedFull = DrawableHelper.tintDrawableByAttr(context, iconFull, Color2.white);

        // Positions start at 0, so a rating of 3 fills positions 0, 1 and 2 and outlines 3 and 4.
        if (position < rating) {
            rootView.setImageDrawable(tintedFull);
        }
        else {
            rootView.setImageDrawable(tintedEmpty);
        }

        return rootView;
    }

}
