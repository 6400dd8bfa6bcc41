/*
 * Opens DescriptionActivity with the hotel's full description text when the description is tapped,
 * using a slide-up transition, and logs an analytics event for the tap.
 */
package com.ixsatix.travel.detailviews;

import android.content.Intent;
import android.view.View;

import com.ixsatix.travel.R;
import com.google.android.gms.analytics.HitBuilders;

final class DescriptionClickListener implements View.OnClickListener {

	final HotelDetailFragment fragment;

	DescriptionClickListener(HotelDetailFragment fragment){

		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {

        Intent intent = new Intent(fragment.activity, DescriptionActivity.class);
		intent.putExtra("description", fragment.hotel.description);
		fragment.startActivity(intent);
        // The transition override comes right after startActivity so it applies to the activity
        // just launched: the new screen slides in from the bottom while this one fades out.
        fragment.activity.overridePendingTransition(
                R.anim.slide_in_bottom,
                R.anim.fade_out_medium
        );
        fragment.tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Description")
                        .setAction("Tapped")
                        .setLabel("Tapped from Hotel details")
                        .build()
        );
	}

}
