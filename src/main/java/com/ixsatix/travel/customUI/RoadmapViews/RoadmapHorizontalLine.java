/*
 * Horizontal divider that inflates a line layout into itself. When built from XML it reads a type
 * attribute to set the line's opacity: type 1 draws it fully opaque, and any other value,
 * including the default 0, draws it at 30 percent. The one-argument constructor inflates the same
 * layout without reading attributes or touching the alpha.
 */
package com.ixsatix.travel.customUI.RoadmapViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsatix.travel.AppResources;

public class RoadmapHorizontalLine extends LinearLayout {

    private Context context;
    private int type;

    public RoadmapHorizontalLine(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(AppResources.layout.view_horizontal_line, this);
    }

    public RoadmapHorizontalLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoadmapHorizontalLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public RoadmapHorizontalLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                AppResources.styleable.RoadmapHorizontalLine,
                0, 0);

        // The finally block recycles the typed array even if reading the attribute throws.
        try {
            this.type = a.getInt(AppResources.styleable.RoadmapHorizontalLine_type, 0);
        } finally {
            a.recycle();
        }

        // With attachToRoot true, inflate returns the parent, so the cast yields this view itself.
        LinearLayout layout = (LinearLayout)LayoutInflater.from(context).inflate(AppResources.layout.view_horizontal_line, this, true);
        View line = layout.findViewById(AppResources.id.horizontal_line_view);


        if(type==1) {
            line.setAlpha(1);
        } else {
            line.setAlpha(0.3f);
        }
    }



}
