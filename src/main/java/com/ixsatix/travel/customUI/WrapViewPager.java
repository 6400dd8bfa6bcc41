/*
 * ViewPager that sizes its height to the natural height of the child at pageIndex, which stays 0.
 * It measures that child with an unspecified height and then forces the pager to exactly that
 * height.
 */
package com.ixsatix.travel.customUI;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrapViewPager extends ViewPager {
    private int pageIndex = 0;

	public WrapViewPager(Context context) {
		super(context);
	}
	
	public WrapViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A missing child or any exception leaves heightMeasureSpec as it was passed in.
        try {
            View tab = this.getChildAt(pageIndex);
            if (tab != null) {
                tab.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(tab.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
