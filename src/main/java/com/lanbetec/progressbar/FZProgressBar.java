/*
 * Indeterminate progress bar built as a LinearLayout holding one child view, whose width and left
 * margin are stepped by Handler runnables. A cycle runs four phases in order: grow left to right,
 * shrink from the left, grow back from the right with the gradient flipped after a pause, then
 * shrink. Each phase reposts itself every frameDelay milliseconds and posts the next phase when it
 * is done. The end action then hides the bar, leaves it as it is, or restarts the cycle. All
 * phases share the root width captured at start; if the root has no width yet, each phase ends
 * after one step.
 */
package com.lanbetec.progressbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FZProgressBar extends LinearLayout {

	// -------------------------------------------------
	// variables
	// -------------------------------------------------
    private Handler handler = new Handler();
    private LinearLayout root, bar;
    private int frameDelay = 2; // miliseconds to let next frame
    private int step = 10; // pixels to add
    /**
     * A width of 0 makes setGradientColors size the root to match its parent's width.
     */
    private int barWidth = 0;
    /**
     * The child's height in every animation frame; setGradientColors lowers it to 4.
     */
    private int barHeight = 100;
    private int cornerRadius = 0;
    private int barColor = Color.WHITE;
    private int[] gradientColors = new int[]{Color.BLACK, Color.TRANSPARENT};
	private Context context;
	
	private Runnable growRunnable;
	@SuppressWarnings ("FieldCanBeLocal") private Runnable shrinkRunnable;
	private Runnable reverseGrowRunnable;
	@SuppressWarnings ("FieldCanBeLocal") private Runnable finishRunnable;
    private int targetWidth;

	// -------------------------------------------------
	// constants
	// -------------------------------------------------
	public static final class EndAction {
        public static final int HIDE = 1;
        public static final int INSTANT = 2;
        public static final int RESTART = 3;
        /**
         * values returns a clone, so callers cannot change this shared array.
         */
        private static final int[] VALUES = new int[]{HIDE, INSTANT, RESTART};

        public static int[] values() {
            return VALUES.clone();
        }

		protected EndAction() {}
	}

    // -------------------------------------------------
	// constructors and init
	// -------------------------------------------------


	public FZProgressBar(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public FZProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init()
	{
        // root is this view itself; its width is the distance each phase travels.
        root = this;

        // the progress bar moving element
        bar = new LinearLayout(context);
        addView(bar);
	}
	
	// -------------------------------------------------
	// configurations
	// -------------------------------------------------
	/**
	 * Resets the animation speed.
	 */
	public final void resetSpeed() {
		// With a delay of 0, each frame is posted as soon as the handler is free, so the 10-pixel
		// steps run back to back.
		frameDelay = 0;
		step = 10;
	}

    /**
     * Besides storing the array, which is kept as passed rather than copied, this sets the bar to
     * 4 pixels high, full parent width and color 0, and collapses the child to zero width. The
     * runnables read barHeight and gradientColors, so call this before startAnimation.
     */
    public final void setGradientColors(int[] gradients) {
        this.barWidth = 0;
        this.barHeight = 4;
        this.cornerRadius = 0;
        this.barColor = 0;

        this.gradientColors = gradients;

        // -- set the width & height of the root element
        FZProgressBar.LayoutParams rootParams;
        // barWidth was just set to 0, so the MATCH_PARENT branch is the one taken.
        switch (barWidth)
        {
            case 0:
                rootParams = new FZProgressBar.LayoutParams(FZProgressBar.LayoutParams.MATCH_PARENT, barHeight);
                break;
            default:
                rootParams = new FZProgressBar.LayoutParams(barWidth, barHeight);
                break;
        }
        root.setLayoutParams(rootParams);
        root.setBackgroundColor(barColor);

        // -- set the initial values of the moving element
        LayoutParams barParams = new LayoutParams(0, FZProgressBar.LayoutParams.MATCH_PARENT);
        bar.setLayoutParams(barParams);
    }


    // -------------------------------------------------
	// animation methods
	// -------------------------------------------------

	public final synchronized void startAnimation(final int endAction) {
		// Read once per start, so resizing the view does not change the distance of a cycle that
		// is already running.
		targetWidth = this.root.getWidth();
		// Clears every pending frame, so a new start never runs alongside an earlier cycle.
		handler.removeCallbacksAndMessages(null);

		// Start the animation runnable
        growRunnable = new Runnable() {
			// Each phase keeps its own counters, and these start fresh because new runnables are
			// built on every start.
			private int progress = 0;

			@Override
            public final void run() {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(progress += step, barHeight);
				bar.setLayoutParams(params);

				// With a 100-pixel root and 10-pixel steps, the frames set widths 10 through 110,
				// and the shrink phase is posted after the eleventh frame.
				if (progress < targetWidth + 1) {
					handler.postDelayed(this, frameDelay);
				} else {
					handler.removeCallbacks(this);
					handler.postDelayed(shrinkRunnable, frameDelay);
				}
			}
		};

        shrinkRunnable = new Runnable() {
			// Initialised when the runnable is created, which happens after targetWidth has been
			// set above.
			private int remaining = targetWidth;
			private int margin = 0;

			@Override
            public final void run() {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(remaining -= step, barHeight);
				params.leftMargin = margin += step;
				bar.setLayoutParams(params);

				// The check comes after the step, so with 100 pixels and 10-pixel steps the widths
				// go from 90 down to -10 while the margin rises to 110.
				if (remaining >= 0) {
					handler.postDelayed(this, frameDelay);
				} else {
					handler.removeCallbacks(this);

                    // The gradient flips to LEFT_RIGHT for the return trip, and the next phase
                    // waits ten frame delays before it starts.
                    GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
					background.setCornerRadius(cornerRadius);
					//noinspection deprecation
					bar.setBackgroundDrawable(background);
					handler.postDelayed(reverseGrowRunnable, frameDelay * 10);
				}
			}
		};
		
		// Reverse grow runnable
        reverseGrowRunnable = new Runnable() {
			private int progress = 0;
			// Starts one pixel inside the right edge; each frame adds step to the width and takes
			// step off the margin, so the right end stays fixed at targetWidth minus 1.
			private int margin = targetWidth - 1;

			@Override
            public final void run() {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(progress += step, barHeight);
				params.leftMargin = margin -= step;
				bar.setLayoutParams(params);

				if (progress < targetWidth + 1) {
					handler.postDelayed(this, frameDelay);
				} else {
					handler.removeCallbacks(this);
					handler.postDelayed(finishRunnable, frameDelay);
				}
			}
		};
		
		// Finish runnable
        finishRunnable = new Runnable() {
			private int remaining = targetWidth;

			@Override
            public final void run() {
				// Fresh params carry no left margin, so the child jumps back to the left edge and
				// shrinks toward it.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(remaining -= step, barHeight);
				bar.setLayoutParams(params);

				if (remaining >= 0) {
					handler.postDelayed(this, frameDelay);
				} else {
					handler.removeCallbacks(this);

                    // An endAction outside the three constants matches no case, so the bar is left
                    // as it is.
                    switch (endAction)
                    {
                        case EndAction.HIDE:
                            bar.setVisibility(INVISIBLE);
                            break;
                        case EndAction.INSTANT:
                            // NO OPERATION
                            break;
                        case EndAction.RESTART:
                            // This runs from a handler message, not from inside the earlier
                            // startAnimation call, so restarts queue one after another instead of
                            // nesting.
                            startAnimation(endAction);
                            break;
                    }
				}
			}
		};
		
		// Start the animation
		this.bar.setVisibility(VISIBLE);

        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColors);
		background.setCornerRadius(cornerRadius);
		//noinspection deprecation
		bar.setBackgroundDrawable(background);

		// INSTANT skips all four phases and only widens the child by one step from its current
		// width.
		if (endAction == EndAction.INSTANT) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bar.getWidth() + step, barHeight);
			bar.setLayoutParams(params);
		} else {
			handler.post(this.growRunnable);
		}
	}

	/**
	 * Removes whichever phase is pending, so no later phase or restart runs, and then collapses
	 * the child to zero width.
	 */
	public final synchronized void stopAnimation() {
		// Immediately stop handlers and animations
		handler.removeCallbacks(growRunnable);
		handler.removeCallbacks(shrinkRunnable);
		handler.removeCallbacks(reverseGrowRunnable);
		handler.removeCallbacks(finishRunnable);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, barHeight);
		bar.setLayoutParams(params);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops all pending frames, so no runnable keeps changing the view after it leaves the
		// window.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}
}
