/*
 * Compound button built from an inflated layout that holds an icon, three copies of one label
 * (left, right and bottom) and a second line shown under the right label. Every constructor runs
 * init, which reads the XML attributes into the fields, finds the child views and applies the
 * values, so the public setters can rely on those views. setIconPosition decides which label copy
 * is visible. The icon drawable is rebuilt through IconDrawables, with a size chosen from
 * buttonType. Touches dim the whole view while pressed unless the button is disabled.
 */
package com.ixsatix.travel.customUI.RoadmapViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.TintColor;

public class RoadmapImageButton extends LinearLayout {

    /**
     * Starts as an empty string, but init replaces it with the attribute value, which is null when
     * the attribute is absent.
     */
    private String label = "";
    private String labelSecondLine;
    /**
     * Color resource id, not a color value; it is resolved through getColor when applied.
     */
    private int labelColor;
    private int labelStyle;
    private int labelSecondLineColor;
    private int labelSecondLineStyle;
    /**
     * Read only in init, where it is passed to setEnabled.
     */
    private boolean buttonEnabled;
    /**
     * Cleared by setEnabled(false), so touches stop changing the alpha of a disabled button.
     */
    private boolean feedbackEnabled = true;
    /**
     * Handed to IconDrawables as the icon's foreground. init stores the attribute's resource id
     * here, while setIconForeground stores whatever value it is given.
     */
    private int iconForeground;
    /**
     * Icon resource id; 0 means no icon, and init then hides the image view.
     */
    private int iconDrawable;
    /**
     * Pixel size from getDimension; only values above 0 override the image view's layout size.
     */
    private float iconSize;

    /**
     * 1 shows the left label, 2 the bottom label, and any other value the right label; see
     * setIconPosition.
     */
    private int iconPosition;
    /**
     * Background color resource read in init. setIconForeground rebuilds the icon from this value,
     * because neither background setter stores its argument here.
     */
    private int iconBackgroundRes;
    private int backgroundRes;
    /**
     * Selects the icon size: 1 is smallMedium, 2 medium, 3 large, 4 extra small (in
     * setIconBackground only), and anything else small. setIconWithTint resets it to 0.
     */
    private int buttonType;

    private TextView leftLabel;
    private TextView rightLabel;
    private TextView rightSecondLineLabel;
    private TextView bottomLabel;

    private LinearLayout imageTextContainer;
    private ImageView iconView;
    private LinearLayout root;
    private Context context;

    public RoadmapImageButton(Context context) {
        super(context);

        // With no attributes, every field takes its attribute default.
        init(context, null);
    }

    public RoadmapImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoadmapImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public RoadmapImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                AppResources.styleable.RoadmapImageButton,
                0, 0);

        try {
            buttonEnabled = a.getBoolean(AppResources.styleable.RoadmapImageButton_buttonEnabled, true);
            backgroundRes = a.getResourceId(AppResources.styleable.RoadmapImageButton_buttonbackground, android.R.color.transparent);
            label = a.getString(AppResources.styleable.RoadmapImageButton_buttonlabel);
            labelSecondLine = a.getString(AppResources.styleable.RoadmapImageButton_buttonlabelSecondLine);
            labelColor = a.getResourceId(AppResources.styleable.RoadmapImageButton_labelcolor, android.R.color.white);
            iconForeground = a.getResourceId(AppResources.styleable.RoadmapImageButton_iconforeground, android.R.color.white);
            iconBackgroundRes = a.getResourceId(AppResources.styleable.RoadmapImageButton_iconbackground, android.R.color.black);
            iconPosition = a.getInt(AppResources.styleable.RoadmapImageButton_iconPosition, 1);
            iconDrawable = a.getResourceId(AppResources.styleable.RoadmapImageButton_icondrawable, 0);
            iconSize = a.getDimension(AppResources.styleable.RoadmapImageButton_iconsize, 0);
            buttonType = a.getInt(AppResources.styleable.RoadmapImageButton_buttontype, 0);
            // Both this line and the next read the labelstyle attribute, so when it is set the
            // second line gets the same style; the FontTypeL2 default applies only when it is
            // absent.
            this.labelStyle = a.getResourceId(AppResources.styleable.RoadmapImageButton_labelstyle, AppResources.style.FontTypeT1);
            this.labelSecondLineStyle = a.getResourceId(AppResources.styleable.RoadmapImageButton_labelstyle, AppResources.style.FontTypeL2);
        } finally {
            a.recycle();
        }

        //Setup layout
        root = (LinearLayout) LayoutInflater.from(context).inflate(AppResources.layout.view_roadmapbutton, this, true);
        // backgroundRes is a color resource id, so it is resolved to a color before being set; its
        // default is the platform transparent color.
        root.setBackgroundColor(context.getResources().getColor(backgroundRes));
        root.setOrientation(HORIZONTAL);

        // Container whose gravity setIconPosition switches between centered and left-aligned.
        imageTextContainer = (LinearLayout) root.findViewById(AppResources.id.imageTextContainer);

        // Runs before the labels are found; setEnabled only touches alpha, clickability and the
        // feedback flag, so it needs no child views.
        setEnabled(buttonEnabled);

        leftLabel = (TextView) root.findViewById(AppResources.id.view_roadmapbutton_text_left);
        rightLabel = (TextView) root.findViewById(AppResources.id.view_roadmapbutton_text_right);
        rightSecondLineLabel = (TextView) root.findViewById(AppResources.id.view_roadmapbutton_text_right_second_line);
        bottomLabel = (TextView) root.findViewById(AppResources.id.view_roadmapbutton_text_bottom);

        // All three position labels get the same text, color and style, so switching position
        // later shows identical content.
        leftLabel.setText(label);
        leftLabel.setTextColor(context.getResources().getColor(labelColor));
        leftLabel.setTextAppearance(context, labelStyle);

        rightLabel.setText(label);
        rightLabel.setTextColor(context.getResources().getColor(labelColor));
        rightLabel.setTextAppearance(context, labelStyle);

        // The second line shares the main label color but has its own style, and it is hidden when
        // its text is null or empty.
        rightSecondLineLabel.setText(labelSecondLine);
        rightSecondLineLabel.setTextColor(context.getResources().getColor(labelColor));
        rightSecondLineLabel.setTextAppearance(context, labelSecondLineStyle);
        if(labelSecondLine != null && labelSecondLine.length() > 0) {
            rightSecondLineLabel.setVisibility(View.VISIBLE);
        } else {
            rightSecondLineLabel.setVisibility(View.GONE);
        }

        bottomLabel.setText(label);
        bottomLabel.setTextColor(context.getResources().getColor(labelColor));
        bottomLabel.setTextAppearance(context, labelStyle);

        // Runs before iconView is looked up, which works because it only touches the labels and
        // the container.
        setIconPosition(iconPosition);

        iconView = (ImageView) root.findViewById(AppResources.id.view_roadmapbutton_image);

        // With no icon resource the image view is hidden and no drawable is built; otherwise the
        // icon is drawn over the background color from the attributes.
        if(iconDrawable==0) {
            iconView.setVisibility(View.GONE);
        } else {
            setIconBackgroundRes(iconBackgroundRes);
        }

        // getDimension returns pixels as a float, which is truncated here, so 40.7 gives a 40 by
        // 40 icon; the default 0 keeps the layout's own size.
        if(iconSize>0) {
            iconView.getLayoutParams().height = (int) iconSize;
            iconView.getLayoutParams().width = (int) iconSize;
            iconView.requestLayout();
        }

    }

    /**
     * Only the three main label copies change; the second line keeps its text (see
     * setLabelSecondLineTextView).
     */
    public void setLabelTextView(String label) {
        this.leftLabel.setText(label);
        this.rightLabel.setText(label);
        this.bottomLabel.setText(label);
        this.invalidate();
        this.requestLayout();
    }


    /**
     * Applies a style resource id to the three main labels but not to the second line.
     */
    public void setLabelStyle(int labelStyle) {
        this.leftLabel.setTextAppearance(getContext(), labelStyle);
        this.rightLabel.setTextAppearance(getContext(), labelStyle);
        this.bottomLabel.setTextAppearance(getContext(), labelStyle);
        this.invalidate();
        this.requestLayout();
    }

    /**
     * Stores the color resource id and applies the resolved color through setLabelcolor.
     */
    public void setLabelcolorRes(int labelcolorRes) {
        labelColor = labelcolorRes;
        setLabelcolor(ColorUtils2.getColor(this.context, labelColor));
    }

    /**
     * Takes a resolved color value, not a resource id, and leaves the second line label unchanged.
     */
    public void setLabelcolor(int labelcolor) {
        this.rightLabel.setTextColor(labelcolor);
        this.leftLabel.setTextColor(labelcolor);
        this.bottomLabel.setTextColor(labelcolor);
    }

    /**
     * Same visibility rule as in init: null or empty text hides the second line and collapses its
     * space.
     */
    public void setLabelSecondLineTextView(String label) {
        this.rightSecondLineLabel.setText(label);
        if(label != null && label.length() > 0) {
            rightSecondLineLabel.setVisibility(View.VISIBLE);
        } else {
            rightSecondLineLabel.setVisibility(View.GONE);
        }
        this.invalidate();
        this.requestLayout();
    }

    public void setLabelSecondLineStyle(int labelStyle) {
        this.rightSecondLineLabel.setTextAppearance(getContext(), labelStyle);
        this.invalidate();
        this.requestLayout();
    }

    /**
     * Expects a color resource id, which is resolved before use.
     */
    public void setLabelSecondLineColor(int labelSecondLineColor) {
        this.labelSecondLineColor = labelSecondLineColor;
        this.rightSecondLineLabel.setTextColor(getResources().getColor(labelSecondLineColor));
    }

    /**
     * Takes a resolved color. The icon is first built at small size and replaced when buttonType
     * is 1 to 4, always from the stored iconDrawable and iconForeground; for example, buttonType 3
     * gives a large icon.
     */
    public void setIconBackground(int color) {
        Drawable drawable = IconDrawables.createIconFromResourceWithBorder(context, iconDrawable, color, this.iconForeground, IconDrawables.IconSize.small);
        if(buttonType == 1) {
            drawable = IconDrawables.createIconFromResourceWithBorder(context, iconDrawable, color, this.iconForeground, IconDrawables.IconSize.smallMedium);
        } else if(buttonType == 2) {
            drawable = IconDrawables.createIconFromResourceWithBorder(context, iconDrawable, color, this.iconForeground, IconDrawables.IconSize.medium);
        } else if(buttonType == 3) {
            drawable = IconDrawables.createIconFromResourceWithBorder(context, iconDrawable, color, this.iconForeground, IconDrawables.IconSize.large);
        } else if(buttonType == 4) {
            drawable = IconDrawables.createIconFromResourceWithBorder(context, iconDrawable, color, this.iconForeground, IconDrawables.IconSize.xsmall);
        }
        iconView.setImageDrawable(drawable);
    }

    /**
     * Resolves the color resource and delegates. The argument is not stored, so iconBackgroundRes
     * keeps its value from init.
     */
    public void setIconBackgroundRes(int iconBackgroundRes) {

        setIconBackground(ColorUtils2.getColor(this.context, iconBackgroundRes));

    }

    /**
     * Stores the new foreground and rebuilds the icon over the background from iconBackgroundRes.
     * Here only buttonType 1 to 3 change the size, so type 4 falls back to small.
     */
    public void setIconForeground(int color) {
        this.iconForeground = color;

        int iconBackgroundColor = ColorUtils2.getColor(this.context, this.iconBackgroundRes);

        Drawable drawable = IconDrawables.createIconFromResourceWithBorder(context, iconDrawable, iconBackgroundColor, this.iconForeground, IconDrawables.IconSize.small);
        if(buttonType == 1) {
            drawable = IconDrawables.createIconFromResourceWithBorder(context, iconDrawable, iconBackgroundColor, this.iconForeground, IconDrawables.IconSize.smallMedium);
        } else if(buttonType == 2) {
            drawable = IconDrawables.createIconFromResourceWithBorder(context, iconDrawable, iconBackgroundColor, this.iconForeground, IconDrawables.IconSize.medium);
        } else if(buttonType == 3) {
            drawable = IconDrawables.createIconFromResourceWithBorder(context, iconDrawable, iconBackgroundColor, this.iconForeground, IconDrawables.IconSize.large);
        }
        iconView.setImageDrawable(drawable);
    }

    /**
     * tintColor is a color resource resolved here, while color is passed on unchanged as the
     * background; the icon is built small and the background is not updated.
     */
    public final void setIconResource(Context context, int icon, int color, int tintColor) {
        int iconColor = ColorUtils2.getColor(context, tintColor);
        setIconWithTint(context, icon, color, new TintColor(iconColor), IconDrawables.IconSize.small, false);
    }

    /**
     * Replaces the icon with the drawable found for iconTag and makes the image view visible even
     * if init hid it. buttonType is reset to 0, so later setIconBackground or setIconForeground
     * calls build small icons from iconDrawable, not from iconTag.
     */
    public final void setIconWithTint(Context context, int iconTag, int color, TintColor tintColor, int iconSize, boolean updateBackground ) {
        this.buttonType = 0;
        iconView.setVisibility(View.VISIBLE);


        // An iconSize of 0 means the small size.
        iconSize = iconSize == 0 ? IconDrawables.IconSize.small : iconSize;

        int iconColor = tintColor.color;

        Drawable drawable = IconDrawables.createInsetIcon(context, DrawableHelper.getDrawable2(context, iconTag), iconColor, color, iconSize, updateBackground);

        iconView.setImageDrawable( drawable );

        invalidate();
        requestLayout();
    }

    /**
     * Builds a medium scaled icon over the given background; it changes neither the image view's
     * visibility nor buttonType.
     */
    public final void setIconDrawable(Context context, Drawable scaledIcon, TintColor backgroundColor) {

        Drawable drawable = IconDrawables.createScaledIcon(context, scaledIcon, backgroundColor.color, IconDrawables.IconSize.medium);

        iconView.setImageDrawable( drawable );
        invalidate();
        requestLayout();
    }


    /**
     * Shows exactly one of the three main labels. The default position 1 shows the left label and
     * centers the icon and text; any value other than 1 and 2, such as 3, shows the right label
     * and aligns to the left.
     */
    public void setIconPosition(int iconPositionParam) {

        switch(iconPositionParam) {
            case 1:
                leftLabel.setVisibility(View.VISIBLE);
                bottomLabel.setVisibility(View.GONE);
                rightLabel.setVisibility(View.GONE);
                imageTextContainer.setGravity(Gravity.CENTER);
                break;
            case 2:
                leftLabel.setVisibility(View.GONE);
                bottomLabel.setVisibility(View.VISIBLE);
                rightLabel.setVisibility(View.GONE);
                imageTextContainer.setGravity(Gravity.CENTER);
                break;
            default:
                leftLabel.setVisibility(View.GONE);
                bottomLabel.setVisibility(View.GONE);
                rightLabel.setVisibility(View.VISIBLE);
                imageTextContainer.setGravity(Gravity.LEFT);
                break;
        }

        invalidate();
        requestLayout();

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The superclass still handles the event, so click listeners fire.
        super.onTouchEvent(e);

        // Pressing or dragging dims the view to 0.6, and UP, CANCEL or any other action restores
        // full opacity. When the button is disabled the flag is false, so the 0.6 set by
        // setEnabled stays.
        if(feedbackEnabled) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    this.setAlpha(0.6f);
                    invalidate();
                    break;
                default:
                    this.setAlpha(1.0f);
                    invalidate();
                    break;
            }
        }
        // Returning true for every event keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Keeps alpha, clickability and touch feedback in step with the enabled state: a disabled
     * button stays dimmed to 0.6 and is made non-clickable.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.feedbackEnabled = enabled;
        if(enabled) {
            this.setAlpha(1.0f);
            this.setClickable(enabled);
        } else {
            this.setAlpha(0.6f);
            this.setClickable(enabled);
        }

    }
}
