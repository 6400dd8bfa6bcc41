/*
 * Inflates an editable text field next to an arrow icon tinted with the secondary colour,
 * optionally filled from the text attribute. The same click listener can be attached to both
 * parts, and text is read from and written to the inner field.
 */
package com.ixsatix.travel.customUI;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.AppResources.Layout;
import com.ixsatix.travel.AppResources.Styleable;
import com.ixsatix.travel.utils.DrawableHelper;

public class RoadmapArrowTextField extends LinearLayout
{
  private ImageView arrowIcon;
  private EditText textField;
  private String text;
  private Context context;

  /**
   * Runs init without attributes, so textField and arrowIcon are set and the field starts empty.
   */
  public RoadmapArrowTextField(final Context context)
  {
    super(context);
    init(context, null);
  }

  public RoadmapArrowTextField(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
    init(context, attrs);
  }

  public RoadmapArrowTextField(final Context context, final AttributeSet attrs, final int defStyle)
  {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  @TargetApi(21)
  public RoadmapArrowTextField(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  private void init(final Context context, final AttributeSet attrs)
  {
    this.context = context;

    // Obtained from the theme so style values apply as well; with null attrs the text is null and
    // the field starts empty.
    final TypedArray theme = context.getTheme().obtainStyledAttributes(attrs, Styleable.RoadmapArrowTextField, 0, 0);

    try
    {
      text = theme.getString(Styleable.RoadmapArrowTextField_text);
    }
    finally
    {
      // Recycled in finally so the array is released even if reading fails.
      theme.recycle();
    }

    // Attaching to this layout makes the inflated views its children, so the lookups below search
    // them.
    final View rootView = LayoutInflater.from(context).inflate(Layout.view_roadmap_arrowtext, this, true);
    textField = (EditText) rootView.findViewById(Id.text);

    textField.setText(text);

    arrowIcon = (ImageView) rootView.findViewById(Id.arrow_icon);
    final Drawable arrowIconDrawable = DrawableHelper.getTintedDrawableByAttr(this.context, AppResources.Drawable2.rm_icon_action, AppResources.Color2.secondary);
    arrowIcon.setImageDrawable(arrowIconDrawable);
  }

  /**
   * Both the field and the icon report taps to the same listener, so either counts as one action.
   */
  public void setClickListener(final OnClickListener clickListener)
  {
    textField.setOnClickListener(clickListener);
    arrowIcon.setOnClickListener(clickListener);
  }

  public void setText(String text)
  {
    textField.setText(text);
    invalidate();
    // Requests a new layout as well as a redraw, since new text can change the field's size.
    requestLayout();
  }

  public String getText()
  {
    // Returns a String copy of the current contents, not the live Editable.
    return textField.getText().toString();
  }
}
