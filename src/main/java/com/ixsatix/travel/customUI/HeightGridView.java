/*
 * A GridView that ignores the height it is offered and measures with an AT_MOST limit large enough
 * to fit all its rows.
 */
package com.ixsatix.travel.customUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class HeightGridView extends GridView
{
  public HeightGridView(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
  }

  public HeightGridView(final Context context)
  {
    super(context);
  }

  public HeightGridView(final Context context, final AttributeSet attrs, final int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  public void onMeasure(int measureSpecWidth, int measureSpecHeight)
  {
    // Shifting right by two keeps the size within the bits a MeasureSpec can hold beside its mode.
    int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    super.onMeasure(measureSpecWidth, heightSpec);
  }
}
