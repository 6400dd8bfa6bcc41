/*
 * Draws a progress arc in the secondary colour over an ImageView's content, starting at the top
 * and sweeping clockwise by the angle given to setAngle, which redraws the view at once.
 */
package com.ixsatix.travel.customUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.utils.DimensionUtils;

public class Circle extends ImageView
{
  private Paint paint;
  private RectF bounds = new RectF();
  int strokeWidth;
  private float angle;

  public Circle(Context context)
  {
    super(context);
    init(context);
  }

  public Circle(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  public Circle(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context)
  {
    // 2 dp converted to pixels, e.g. 4 px on a screen with density 2.
    strokeWidth = DimensionUtils.dpToPx(context, 2);

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);

    final int secondaryColor = context.getResources().getColor(AppResources.Color2.secondary);
    paint.setColor(secondaryColor);

    angle = 0;
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // In Android's angle system 270 degrees is the top of the circle and positive sweeps run
    // clockwise; at angle 0 nothing is drawn.
    canvas.drawArc(bounds, 270, angle, false, paint);
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    // The arc bounds are a square of the shorter side, inset by half the stroke so the stroke
    // stays inside the view; a 100x80 view with a 4 px stroke gives (2, 2, 78, 78).
    int min = Math.min(getMeasuredWidth(), getMeasuredHeight());

    bounds.set(
      0 + (strokeWidth / 2),
      0 + (strokeWidth / 2),
      min - (strokeWidth / 2),
      min - (strokeWidth / 2));
  }

  public float getAngle()
  {
    return angle;
  }

  public void setAngle(float angle)
  {
    this.angle = angle;
    invalidate();
  }
}
