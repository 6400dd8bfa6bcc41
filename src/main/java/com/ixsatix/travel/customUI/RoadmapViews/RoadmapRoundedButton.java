/*
 * A Button whose rounded background and text switch between normal and pressed colours while it is
 * touched. The attribute-taking constructors read five colour resource ids from XML with defaults,
 * install the rounded_button drawable and paint it, and the setters swap those ids at runtime.
 * onTouchEvent calls setPressedAction, which turns the stored ids into colours on each press and
 * release, so the fields hold resource ids, not colour values.
 */
package com.ixsatix.travel.customUI.RoadmapViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.ixsatix.travel.AppResources;

public class RoadmapRoundedButton extends Button {
    /**
     * Saved by applyAttributes so the setters and setPressedAction can look up colours later.
     */
    private Context context;
    private GradientDrawable backgroundDrawable;
    private boolean enabled = true;
    private int backgroundColorRes;
    private int backgroundColorPressedRes;
    private int textColorRes;
    private int textColorPressedRes;
    private int borderColorRes;

    public RoadmapRoundedButton(Context context) {
        super(context);
    }

    public RoadmapRoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(context, attrs);
    }

    public RoadmapRoundedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoadmapRoundedButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        this.context = context;

        // The defaults below apply when an attribute is missing, e.g. no borderColor gives a white
        // border. The array is recycled in finally and must not be read after that.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.RoadmapRoundedButton, 0, 0);
        try {
            backgroundColorRes = a.getResourceId(AppResources.Styleable.RoadmapRoundedButton_backgroundColor, android.R.color.white);
            backgroundColorPressedRes = a.getResourceId(AppResources.Styleable.RoadmapRoundedButton_backgroundColorPressed, AppResources.Color.secondary_transparent);
            textColorRes = a.getResourceId(AppResources.Styleable.RoadmapRoundedButton_rmtextColor, AppResources.Color.primary);
            textColorPressedRes = a.getResourceId(AppResources.Styleable.RoadmapRoundedButton_textColorPressed, AppResources.Color.white);
            borderColorRes = a.getResourceId(AppResources.Styleable.RoadmapRoundedButton_borderColor, android.R.color.white);
        } finally {
            a.recycle();
        }

        setBackgroundResource(AppResources.Drawable.rounded_button);
        // The cast assumes rounded_button inflates to a GradientDrawable; any other drawable type
        // would throw ClassCastException here.
        backgroundDrawable = (GradientDrawable) this.getBackground();
        backgroundDrawable.setColor(context.getResources().getColor(backgroundColorRes));
        // Stroke width is 2 pixels, not scaled for density, and setBorderColorRoadmap reuses the
        // same width.
        backgroundDrawable.setStroke(2, context.getResources().getColor(borderColorRes));
        backgroundDrawable.invalidateSelf();
        setTextColor(context.getResources().getColor(textColorRes));
    }

    /**
     * Takes a colour resource id, not a colour value. Storing it means a later release restores
     * this colour rather than the XML one.
     */
    public void setBackgroundColorRoadmap(int backgroundColor) {
        backgroundColorRes = backgroundColor;
        backgroundDrawable.setColor(context.getResources().getColor(backgroundColorRes));
        backgroundDrawable.invalidateSelf();
        this.requestLayout();
    }

    /**
     * Only stored; the colour shows on the next ACTION_DOWN.
     */
    public void setBackgroundColorPressedRoadmap(int backgroundColorPressed) {
        backgroundColorPressedRes = backgroundColorPressed;
    }

    public void setTextColorRoadmap(int textColor) {
        textColorRes = textColor;
        setTextColor(context.getResources().getColor(textColorRes));
        this.requestLayout();
    }

    public void setTextColorPressedRoadmap(int textColorPressed) {
        textColorPressedRes = textColorPressed;
    }

    public void setBorderColorRoadmap(int borderColor) {
        borderColorRes = borderColor;
        backgroundDrawable.setStroke(2, context.getResources().getColor(borderColorRes));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Call super, to not break calls from the base class
        boolean returnValue = super.onTouchEvent(event);

        // When enabled, DOWN paints the pressed colours. Any action other than DOWN or MOVE, such
        // as UP or CANCEL, repaints the normal colours, and true is returned so the gesture keeps
        // arriving. MOVE returns false at once and leaves the colours as they are. When disabled,
        // only the base class result is returned.
        if (enabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setPressedAction(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    return false;
                default:
                    setPressedAction(false);
                    break;
            }

            returnValue = true;
        }

        return returnValue;
    }

    /**
     * Also turns clickability on or off and dims the button to 70% opacity when off. The stored
     * flag gates the colour switching in onTouchEvent.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        super.setClickable(enabled);
        this.enabled = enabled;
        if (enabled) {
            setAlpha(1f);
        } else {
            setAlpha(0.7f);
        }
    }

    /**
     * Picks the pressed or the normal pair of colour ids, applies both to the background and the
     * text, then invalidates so the change is redrawn.
     */
    public void setPressedAction(boolean pressed) {
        if (pressed) {
            backgroundDrawable.setColor(context.getResources().getColor(backgroundColorPressedRes));
            backgroundDrawable.invalidateSelf();
            setTextColor(context.getResources().getColor(textColorPressedRes));
            this.invalidate();
        } else {
            backgroundDrawable.setColor(context.getResources().getColor(backgroundColorRes));
            backgroundDrawable.invalidateSelf();
            setTextColor(context.getResources().getColor(textColorRes));
            this.invalidate();
        }
    }
}
