/*
 * Sets the fragment's viewStubInflated flag when the body ViewStub inflates; ViewStub calls it
 * from inside inflate, before inflate returns.
 */
package com.ixsatix.travel.detailviews;

import android.view.View;
import android.view.ViewStub;

final class StubInflateListener implements ViewStub.OnInflateListener {

	final HotelDetailFragment fragment;

	StubInflateListener(HotelDetailFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onInflate(ViewStub stub, View inflated) {

		// Records that the stub has inflated.
		fragment.viewStubInflated = true;

	}

}
