/*
 * Once the fade-in that HotelDetailFragment.onCreateView runs on the body view ends, this listener
 * sets that same view to VISIBLE again.
 */
package com.ixsatix.travel.detailviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowOnAnimationEndListener extends AnimatorListenerAdapter {

    final HotelDetailFragment fragment;
    final View view;

    ShowOnAnimationEndListener(HotelDetailFragment fragment, View view) {

        this.fragment = fragment;
        this.view = view;

    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        super.onAnimationEnd(animation);
        view.setVisibility(View.VISIBLE);

    }

}
