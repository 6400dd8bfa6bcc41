/*
 * Receives the result of the hotel review fetch and decides whether the review block appears. A
 * hotel with no review yet, or one whose checkout day matches neither returned end date, gets a
 * visible RoadmapReview wired to ReviewClickListener, plus an optional delayed scroll down to it.
 * Otherwise a per-trip flag is saved to ActionablesStore, and a fetch error hides the block.
 */
package com.ixsatix.travel.detailviews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.R;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapReview;
import com.ixsatix.travel.timeline.actionables.ActionablesStore;
import com.ixsatix.travel.utils.DateFormatter;
import com.ixsatix.travel.utils.DrawableHelper;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.review.GetReviewResponse;

import java.io.IOException;

final class ReviewCallback implements Callback<GetReviewResponse> {

    final View view;
    final HotelDetailFragment fragment;

    ReviewCallback(HotelDetailFragment fragment, View view) {

        super();

        this.fragment = fragment;
        this.view = view;

    }

    @Override
    public final void onSuccess(CachedResponse<GetReviewResponse> result) {

        boolean showReview;

        int score = result.data.getScore();
        if (score == 0) {
            //0 is Not reviewed yet.
            showReview = true;
        } else {
            // With a stored score the block shows only when the checkout day differs from both
            // returned dates: a checkout on the 14th with getEndDateTime also on the 14th hides
            // it, whatever the previous end date is.
            showReview = !DateFormatter.isSameDayOfMonth(fragment.hotel.checkOutDateTime, result.data.getEndDateTime())
                    && !DateFormatter.isSameDayOfMonth(fragment.hotel.checkOutDateTime, result.data.getPreviousEndDateTime());
        }

        if (showReview) {
            // show the review
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1);
            // Alongside full alpha and VISIBLE, the container gets new WRAP_CONTENT LinearLayout
            // params in both directions, replacing the size the layout gave it.
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            ImageView ico = (ImageView) view.findViewById(R.id.hotel_detail_hotelreview_title_icon);
            ico.setImageDrawable(DrawableHelper.getTintedDrawableByAttr(fragment.activity, AppResources.Drawable2.rm_icon_review, AppResources.Color2.secondary));


            // select roadmapReview
            fragment.reviewView = (RoadmapReview) view.findViewById(R.id.hotel_detail_hotelreview_container);
            // set visible
            fragment.reviewView.setVisibility(View.VISIBLE);
            // add click listener
            fragment.reviewView.setClickListener(new ReviewClickListener(fragment));

            view.setVisibility(View.VISIBLE);
            // The scroll is posted on the scroll view with a 500 ms delay, so it runs after the
            // newly visible block has had a chance to be laid out.
            if (fragment.scrollToReview) {
                fragment.scrollView.postDelayed(new ScrollToReviewRunnable(this), 500L);
            }
        } else {

            try {
                ActionablesStore storage = new ActionablesStore(fragment.context);
                // The flag key is "ReviewHotelItem_" plus the trip id. A write failure is only
                // printed, and the container keeps its layout state.
                String flag = "ReviewHotelItem_" + fragment.hotel.tripId;
                storage.saveFlag(flag);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onError(ErrorResult error, int metadata) {
        // Any fetch error hides the whole review container.
        view.setVisibility(View.GONE);
    }
}
