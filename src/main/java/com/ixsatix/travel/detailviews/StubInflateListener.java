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

		// Records that the stub is gone so the fragment finds the inflated body by id next time.
		fragment.viewStubInflated = true;

	}

}
