/*
 * Review form in which a range bar's right pin gives the score, mirrored into a read-only value
 * field, alongside a description with a highlighted one-to-ten range and a send button. One style
 * color, a color resource from the attributes, tints the pins, selector, connecting line, field
 * background and highlighted range, and setStyleColor reapplies it later. Callers register a click
 * listener for the send button and read the result with getScore.
 */
package com.ixsatix.travel.customUI.RoadmapViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.LinkSpanBuilder;

public class RoadmapReview extends LinearLayout {

	protected RangeBar rangeBar;
	
    private int styleColor;
    private EditText sliderValueField;
    private View.OnClickListener clickListener; // Click listener not on rangeBar
	private RoadmapImageButton sendButton;
    private boolean fullScreen;
    private Context context;

    /**
     * Only inflates the layout: no attributes are read and no views are looked up, so rangeBar,
     * sliderValueField and sendButton stay null.
     */
    public RoadmapReview(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(AppResources.layout.view_review, this);
    }

    public RoadmapReview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public RoadmapReview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    @TargetApi(21)
    public RoadmapReview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                AppResources.styleable.RoadmapReview,
                0, 0);

        try {
            styleColor = a.getResourceId(AppResources.styleable.RoadmapReview_styleColor, AppResources.Color2.action_bar_background_hotel);
            fullScreen = a.getBoolean(AppResources.styleable.RoadmapReview_fullScreen, false);
        } finally {
            a.recycle();
        }

        // The layout is attached to this view, so the returned view is this view and lookups
        // search the inflated children.
        View view = LayoutInflater.from(context).inflate(AppResources.layout.view_review, this, true);

        // Finds the text view; runs before the slider fields exist.
        setTextField(ColorUtils2.getColor(this.context, styleColor));
        
        sliderValueField = (EditText) view.findViewById(AppResources.id.review_slidervalue);
        // Disabled so the field only displays the value written by the range bar listener.
        sliderValueField.setEnabled(false);
        // mutate gives this field its own drawable state, so the color filter does not tint other
        // views that share the same background drawable.
        sliderValueField.getBackground().mutate().setColorFilter(ColorUtils2.getColor(this.context, styleColor), PorterDuff.Mode.SRC_ATOP);

        rangeBar = (RangeBar) view.findViewById(AppResources.id.reviews_rangebar);

        // Set before the pins are placed, so the value field shows the starting value.
        rangeBar.setOnRangeBarChangeListener(getRangebarChangeListener());

        // Place the pins at the values 2 and 6
        rangeBar.setRangePinsByValue(2.0F, 6.0F);
        
        int color = ColorUtils2.getColor(this.context, styleColor);
        
        rangeBar.setPinColor(color);
        rangeBar.setSelectorColor(color);
        rangeBar.setConnectingLineColor(color);
		
        ImageView thumbsUp = (ImageView) view.findViewById(AppResources.id.review_thumbs_up);
        thumbsUp.setImageDrawable( DrawableHelper.getTintedDrawableByAttr(this.context, AppResources.Drawable2.rm_icon_thumbsup, AppResources.Color2.secondary_transparent) );
        
        ImageView thumbsDown = (ImageView) view.findViewById(AppResources.id.review_thumbs_down);
        thumbsDown.setImageDrawable( DrawableHelper.getTintedDrawableByAttr(this.context, AppResources.Drawable2.rm_icon_thumbsdown, AppResources.Color2.secondary_transparent) );

        sendButton = (RoadmapImageButton) view.findViewById(AppResources.id.review_send);
        
    }

    /**
     * Copies the right pin's value into the value field and ignores the left pin value.
     */
    private RangeBar.OnRangeBarChangeListener getRangebarChangeListener() {
		return new RangeBar.OnRangeBarChangeListener() {
			
			@Override
			public final void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String value) {
				// Writes only when the text differs, which avoids a redundant setText while the
				// pin stays on the same value.
				if(!sliderValueField.getText().toString().equals(value)) {
					sliderValueField.setText(value);
				}		
			}
		};
		
	}
    
    /**
     * Builds the range text from 1, the localized to string and 10, inserts it into the
     * description format, and styles only that substring with FontTypeL2 and the given color. It
     * runs again on each color change, so the text is rebuilt every time.
     */
    private void setTextField(int color) {
    	TextView reviewText = (TextView) findViewById(AppResources.id.reviews_text);
        String fromto = "1 " + getResources().getString(AppResources.string.to) + " 10";
        String stringText = getResources().getString(AppResources.string.ReviewsDescription, fromto);
        
        new LinkSpanBuilder(context, stringText)
        	.applyTextAppearance(fromto, AppResources.style.FontTypeL2)
        	.applyColor(fromto, color)
            .applyTo(reviewText);
    }

	/**
	 * Parses the right pin's value string, so with the initial pins at 2 and 6 it returns 6; a
	 * non-integer pin value throws NumberFormatException.
	 */
	public int getScore() {
		return Integer.parseInt(rangeBar.getRightPinValue());
	}

    public void setStyleColorRes(int styleColorRes) {
        int styleColor = ColorUtils2.getColor(this.context, styleColorRes);

        setStyleColor(styleColor);
    }

    /**
     * Takes a resolved color and reapplies it to each tinted part, including rebuilding the
     * description text; the styleColor field is not changed.
     */
    public void setStyleColor(int color) {

        this.rangeBar.setPinColor(color);
        this.rangeBar.setSelectorColor(color);
        this.rangeBar.setConnectingLineColor(color);
        this.sliderValueField.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        setTextField(color);

        this.invalidate();
        this.requestLayout();



    }

    /**
     * Only stores the flag and asks for a redraw and relayout.
     */
    public void setFullScreen(Boolean fullScreen) {
        this.fullScreen = fullScreen;

        this.invalidate();
        this.requestLayout();
    }

    /**
     * The listener goes on the send button only, not on the range bar.
     */
    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.sendButton.setOnClickListener(clickListener);
    }


}
