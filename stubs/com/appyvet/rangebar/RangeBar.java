// Stand-in for material-rangebar's RangeBar (com.appyvet:materialrangebar, not served by Maven Central): two pins on the ticks 1 to 10, dragged by touch.
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                String leftPinValue, String rightPinValue);
    }

    /**
     * Ticks are fixed at 1 to 10 in steps of 1 in this stub, while the library's RangeBar reads
     * tickStart, tickEnd and tickInterval from layout attributes and has setters for them.
     */
    private final float tickStart = 1;
    private final float tickEnd = 10;
    private final float tickInterval = 1;
    private int leftIndex;
    private int rightIndex;
    private boolean draggingLeft;
    private int pinColor = Color.DKGRAY;
    private int selectorColor = Color.DKGRAY;
    private int connectingLineColor = Color.DKGRAY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View here, so colors and ticks set in XML are ignored, unlike the
     * library, which reads its own attributes from this set.
     */
    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightIndex = getTickCount() - 1;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setPinColor(int color) {
        pinColor = color;
        invalidate();
    }

    public void setSelectorColor(int color) {
        selectorColor = color;
        invalidate();
    }

    public void setConnectingLineColor(int color) {
        connectingLineColor = color;
        invalidate();
    }

    public String getRightPinValue() {
        return getPinValue(rightIndex);
    }

    public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
        if (leftPinValue < tickStart || leftPinValue > tickEnd || rightPinValue < tickStart || rightPinValue > tickEnd) {
            throw new IllegalArgumentException("Pin value left " + leftPinValue + ", or right " + rightPinValue
                    + " is out of bounds. Check that it is greater than the minimum (" + tickStart
                    + ") and less than the maximum value (" + tickEnd + ")");
        }
        leftIndex = (int) ((leftPinValue - tickStart) / tickInterval);
        rightIndex = (int) ((rightPinValue - tickStart) / tickInterval);
        notifyListener();
        invalidate();
        requestLayout();
    }

    private int getTickCount() {
        return (int) ((tickEnd - tickStart) / tickInterval) + 1;
    }

    private String getPinValue(int index) {
        float value = tickStart + index * tickInterval;
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, getPinValue(leftIndex), getPinValue(rightIndex));
        }
    }

    private float radius() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    private float tickX(int index) {
        float left = getPaddingLeft() + radius();
        float right = getWidth() - getPaddingRight() - radius();
        return left + (right - left) * index / (getTickCount() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (6 * radius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - 2 * radius();
        paint.setStrokeWidth(radius() / 4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(tickX(0), y, tickX(getTickCount() - 1), y, paint);
        paint.setColor(connectingLineColor);
        canvas.drawLine(tickX(leftIndex), y, tickX(rightIndex), y, paint);
        for (int index : new int[] {leftIndex, rightIndex}) {
            paint.setColor(selectorColor);
            canvas.drawCircle(tickX(index), y, radius(), paint);
            paint.setColor(pinColor);
            canvas.drawText(getPinValue(index), tickX(index), y - 2 * radius(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float step = tickX(1) - tickX(0);
        int index = Math.round((event.getX() - tickX(0)) / step);
        index = Math.max(0, Math.min(getTickCount() - 1, index));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingLeft = Math.abs(event.getX() - tickX(leftIndex)) < Math.abs(event.getX() - tickX(rightIndex));
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        int newLeft = draggingLeft ? Math.min(index, rightIndex) : leftIndex;
        int newRight = draggingLeft ? rightIndex : Math.max(index, leftIndex);
        if (newLeft != leftIndex || newRight != rightIndex) {
            leftIndex = newLeft;
            rightIndex = newRight;
            notifyListener();
            invalidate();
        }
        return true;
    }
}
