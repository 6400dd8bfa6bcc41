/*
 * Checkbox whose box icon swaps between a checkmark and a transparent icon. initDrawables builds
 * both icons once per instance, in the secondary color at extra-small size. setChecked keeps its
 * own checked flag in step with the superclass and picks the drawable from that flag, and
 * isChecked reports the same flag.
 */
package com.ixsatix.travel.customUI.RoadmapViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.utils.IconDrawables;

public class RoadmapCheckBox extends AppCompatCheckBox {

    /**
     * Has no initializer, so a value stored by a setChecked call made inside the superclass
     * constructor survives, and initDrawables then shows the matching icon.
     */
    private boolean checked;
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;

    public RoadmapCheckBox(Context context) {
        super(context);
        initDrawables(context);
    }

    public RoadmapCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor builds the custom drawables, so setChecked does not swap to a null
        // drawable.
        initDrawables(context);
    }

    public RoadmapCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables(context);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        this.checked = checked;
        setButtonDrawable(checked ? checkedDrawable : uncheckedDrawable );
    }

    private void initDrawables(Context context) {
        this.checkedDrawable = IconDrawables.createSecondaryIcon(context, AppResources.Drawable2.rm_icon_checkmark, AppResources.Color2.secondary, IconDrawables.IconSize.xsmall );
        this.uncheckedDrawable = IconDrawables.createSecondaryIcon(context, AppResources.Drawable2.rm_icon_transparant, AppResources.Color2.secondary, IconDrawables.IconSize.xsmall );
        this.setButtonDrawable(checked ? checkedDrawable : uncheckedDrawable);
    }
}
