/*
 * Handles a tap on the review control. It logs the tap, then sends low scores to
 * ReviewFeedbackActivity to collect written feedback and submits higher scores straight away
 * through the fragment's submitReview.
 */
package com.ixsatix.travel.detailviews;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.detailviews.review.ReviewFeedbackActivity;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.ColorUtils2;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.mytrips.HotelItem;

final class ReviewClickListener implements View.OnClickListener {

	final HotelDetailFragment fragment;

	ReviewClickListener(HotelDetailFragment fragment){

		this.fragment = fragment;

	}
	@Override
	public final void onClick(View view) {

		fragment.tracker.send(new HitBuilders.EventBuilder()
						.setCategory("Review")
						.setAction("Tapped")
						.setLabel("Tapped from Hotel details")
						.build()
		);

		HotelItem hotel = fragment.hotel;
		String status = fragment.hotel.status;
		// The score comes from the review view that ReviewCallback assigned; that is also where
		// this listener gets attached.
		int score = fragment.reviewView.getScore();
		StringBuilder feedbackBuilder = new StringBuilder();

		// The cutoff is 8. A score of 7 opens the feedback screen with request code 1, whose
		// result reaches onActivityResult; a score of 8 or more is submitted at once with the
		// empty feedback text.
		if (score < 8) {
            // low scores open the feedback screen first
            ActionBarColor colors = new ActionBarColor(
                    ColorUtils2.getColor(fragment.context, AppResources.Color2.action_bar_background_hotel),
                    ColorUtils2.getColor(fragment.context, AppResources.Color2.action_bar_background_hotel_dark));
			Intent intent = new Intent(fragment.getActivity(), ReviewFeedbackActivity.class);
			intent.putExtra("tripItem", hotel);
			intent.putExtra("score", score);
			// The hotel action bar colours go along with the item and the score.
			intent.putExtra("colors", colors);
			fragment.startActivityForResult(intent, 1);
		} else {
			Activity activity = fragment.getActivity();
			fragment.submitReview(activity, hotel, score, feedbackBuilder.toString());
		}

	}

}
