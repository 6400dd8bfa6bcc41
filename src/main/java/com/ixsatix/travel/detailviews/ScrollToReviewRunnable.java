/*
 * Scrolls the hotel detail scroll view to its end, reaching the fragment through the
 * ReviewCallback that posted this runnable.
 */
package com.ixsatix.travel.detailviews;

import android.widget.ScrollView;

final class ScrollToReviewRunnable implements Runnable {

    final ReviewCallback callback;

    ScrollToReviewRunnable(ReviewCallback callback) {


        this.callback = callback;

    }

    @Override
    public final void run() {

        callback.fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        callback.fragment.scrollView.scrollTo(0, callback.fragment.scrollView.getBottom());

    }

}
