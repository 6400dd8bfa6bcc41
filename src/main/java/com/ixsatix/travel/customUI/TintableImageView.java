/*
 * ImageView that reads an optional tint color list from XML and sets the color for the current
 * drawable state as its color filter each time that state changes. setColorFilter with a list
 * replaces the stored list and applies it at once.
 */
package com.ixsatix.travel.customUI;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixsatix.travel.AppResources;

/**
 *
 * ImageView whose color filter follows a state-dependent tint list.
 */
public class TintableImageView extends ImageView {

	private ColorStateList tint;

	//--------------------------------------------------
	// Initialization
	//--------------------------------------------------

	public TintableImageView(Context context) {
		super(context);
	}

	public TintableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.TintableImageView, defStyle, 0);
		// Null when the attribute is absent, which turns off the state handling below.
		tint = a.getColorStateList(AppResources.styleable.TintableImageView_tint);
		a.recycle();
	}

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The null check also covers calls made during the superclass constructor, before init has
        // run; non-stateful lists are applied only through setColorFilter.
        if (tint != null && tint.isStateful()) {
        	// Falls back to 0, a fully transparent color, when no state in the list matches.
        	setColorFilter(tint.getColorForState(this.getDrawableState(), 0));
        }
    }

    /**
     * The list must be non-null, since it is read straight away.
     */
    public void setColorFilter(ColorStateList tint) {
        this.tint = tint;
        super.setColorFilter(tint.getColorForState(this.getDrawableState(), 0));
    }

}
