/*
 * A horizontal row of four text views, a title and three texts, inflated from view_textblock into
 * this layout. The constructors that take attributes copy titleText, text1, text2 and text3 from
 * XML into the views, and the setters update single views at runtime. An empty first text shows a
 * dash, and an empty second or third text collapses that view out of the row.
 */
package com.ixsatix.travel.customUI.RoadmapViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;

public class RoadmapTextBlock extends LinearLayout {
    TextView titleView;
    TextView firstTextView;
    TextView secondTextView;
    TextView thirdTextView;

    public RoadmapTextBlock(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(AppResources.Layout.view_textblock, this);
    }

    public RoadmapTextBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(context, attrs);
    }

    public RoadmapTextBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoadmapTextBlock(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // getString returns null for attributes not set in XML, and setText(null) below then shows
        // an empty view.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.RoadmapTextBlock, 0, 0);

        String titleText;
        String text1, text2, text3;
        try {
            titleText = a.getString(AppResources.Styleable.RoadmapTextBlock_titleText);
            text1 = a.getString(AppResources.Styleable.RoadmapTextBlock_text1);
            text2 = a.getString(AppResources.Styleable.RoadmapTextBlock_text2);
            text3 = a.getString(AppResources.Styleable.RoadmapTextBlock_text3);
        } finally {
            a.recycle();
        }

        // With attachToRoot true, inflate returns the root, so inflatedView is this layout itself
        // and the orientation set next applies to this block.
        LinearLayout inflatedView = (LinearLayout) LayoutInflater.from(context).inflate(AppResources.Layout.view_textblock, this, true);
        inflatedView.setOrientation(LinearLayout.HORIZONTAL);

        // These references are assigned only here, so the setters rely on one of the
        // attribute-taking constructors having run.
        titleView = (TextView) inflatedView.findViewById(AppResources.Id.textView_title);
        firstTextView = (TextView) inflatedView.findViewById(AppResources.Id.textView_text1);
        secondTextView = (TextView) inflatedView.findViewById(AppResources.Id.textView_text2);
        thirdTextView = (TextView) inflatedView.findViewById(AppResources.Id.textView_text3);

        titleView.setText(titleText);
        firstTextView.setText(text1);
        secondTextView.setText(text2);
        thirdTextView.setText(text3);

    }

    public void setTitleText(String text) {
        titleView.setText(text);
        this.invalidate();
        this.requestLayout();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one shows the placeholder "-" and the
     * view keeps its space.
     */
    public void setFirstText(String text) {
        if (TextUtils.isEmpty(text)) {
            firstTextView.setText("-");
        } else firstTextView.setText(text);
        this.invalidate();
        this.requestLayout();
    }

    /**
     * An empty or null text sets GONE, so the view takes no space. A later non-empty text makes it
     * VISIBLE again before setting it.
     */
    public void setSecondText(String text) {
        if (TextUtils.isEmpty(text)) {
            secondTextView.setVisibility(View.GONE);
        } else {
            secondTextView.setVisibility(View.VISIBLE);
            secondTextView.setText(text);
        }
        this.invalidate();
        this.requestLayout();
    }

    /**
     * Follows the same show-or-collapse rule as setSecondText, applied to the third view.
     */
    public void setThirdText(String text) {
        if (TextUtils.isEmpty(text)) {
            thirdTextView.setVisibility(View.GONE);
        } else {
            thirdTextView.setVisibility(View.VISIBLE);
            thirdTextView.setText(text);
        }
        this.invalidate();
        this.requestLayout();
    }
}
