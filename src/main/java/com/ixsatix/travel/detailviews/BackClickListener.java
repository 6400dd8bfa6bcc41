/*
 * Relays a tap on the hotel detail header's close button to the fragment's activityListener by
 * calling onCloseButtonClicked.
 */
package com.ixsatix.travel.detailviews;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final HotelDetailFragment fragment;

	BackClickListener(HotelDetailFragment fragment){

		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {

		fragment.activityListener.onCloseButtonClicked();

	}

}
