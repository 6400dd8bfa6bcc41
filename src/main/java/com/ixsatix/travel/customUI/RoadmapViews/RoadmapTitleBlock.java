/*
 * A horizontal header row of a tinted icon and a title, inflated from view_titleblock. The
 * constructors that take attributes read titleValue and iconValue, with the icon defaulting to
 * rm_icon_alert, then hand the icon to setTitleDrawable for tinting. setTitleText changes the
 * title afterwards.
 */
package com.ixsatix.travel.customUI.RoadmapViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.utils.DrawableHelper;

public class RoadmapTitleBlock extends LinearLayout {
    private TextView titleView;
    private ImageView iconView;
    /**
     * Stored for setTitleDrawable, which needs a context to build the tinted drawable.
     */
    private Context context;

    public RoadmapTitleBlock(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(AppResources.Layout.view_titleblock, this);
    }

    public RoadmapTitleBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(context, attrs);
    }

    public RoadmapTitleBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoadmapTitleBlock(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        this.context = context;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.RoadmapTitleBlock, 0, 0);

        String titleText;
        int iconDrawable;
        try {
            titleText = a.getString(AppResources.Styleable.RoadmapTitleBlock_titleValue);
            // iconValue holds a drawable resource id; without it the alert icon is used.
            iconDrawable = a.getResourceId(AppResources.Styleable.RoadmapTitleBlock_iconValue, AppResources.Drawable.rm_icon_alert);
        } finally {
            a.recycle();
        }

        // inflate with attachToRoot true returns this layout, so the horizontal orientation
        // applies to the block itself.
        LinearLayout inflatedView = (LinearLayout) LayoutInflater.from(context).inflate(AppResources.Layout.view_titleblock, this, true);
        inflatedView.setOrientation(LinearLayout.HORIZONTAL);

        // The views are looked up only here, so setTitleText depends on an attribute-taking
        // constructor having run.
        titleView = (TextView) inflatedView.findViewById(AppResources.Id.title);
        iconView = (ImageView) inflatedView.findViewById(AppResources.Id.icon);

        titleView.setText(titleText);

        setTitleDrawable(iconDrawable);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
        this.invalidate();
        this.requestLayout();
    }

    /**
     * Passes the icon id and the secondary colour id to DrawableHelper and shows the drawable it
     * returns. The method is private, so the icon is fixed after construction.
     */
    private void setTitleDrawable(int iconDrawable) {
        Drawable icon = DrawableHelper.getTintedDrawableByAttr(context, iconDrawable, AppResources.Color.secondary);
        iconView.setImageDrawable(icon);
        this.invalidate();
        this.requestLayout();
    }
}
