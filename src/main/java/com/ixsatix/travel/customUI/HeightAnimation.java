package com.ixsatix.travel.customUI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightAnimation extends Animation
{
    /**
     * The size the animation starts from (the view's height).
     */
    final int startSize;

    /**
     * The size the animation ends at.
     */
    final int endSize;

    /**
     * The view whose height is animated.
     */
    View view;

    public HeightAnimation( View viewParam)
    {
    	this.view = viewParam;
        // The height always animates down to 0 with this constructor.
        this.endSize = 0;
        // The start size comes from the view's height; a view not laid out yet
        // gives 0.
        this.startSize = viewParam.getHeight();
    }

    /**
     * Interpolates the layout height of the view from the start size
     * to the end size.
     */
    @Override
    protected final void applyTransformation( float interpolatedTime, Transformation transformation )
    {
        // Linear in interpolatedTime; for example, start 200 at time 0.25 gives 150.
        int newSize = (int)( startSize + ( endSize - startSize ) * interpolatedTime );

        //Change the height of the layout
        view.getLayoutParams().height = newSize;
        view.requestLayout();
    }

    @Override
    public final void initialize( int width, int height, int parentWidth, int parentHeight )
    {
        super.initialize( width, height, parentWidth, parentHeight );
    }

    @Override
    public final boolean willChangeBounds()
    {
        // True, because the layout height changes every frame.
        return true;
    }
}
