package com.ixsatix.travel.customUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Hosts the WrapViewPager declared as its first child in XML. Children are not clipped, so the
 * pages beside the current one stay visible.
 */
public class PagerContainer extends FrameLayout {

    private WrapViewPager viewPager;

    public PagerContainer(Context context) {
        super(context);
        // Set in every constructor, so the no-clip rule holds however the view is built.
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child must be a WrapViewPager, or the cast throws. Only inflation calls this,
        // so a container built in code returns null from getViewPager.
        viewPager = (WrapViewPager) getChildAt(0);
    }

    public WrapViewPager getViewPager() {
        return viewPager;
    }
}
