/*
 * Starts a review request for one merchant. It builds the review URL from ServiceUrls, pairs it
 * with a GetReviewResponseParser and hands both to a CachingRequester under the REVIEW loader id.
 * The callback is set before the request begins.
 */
package com.dalretec.roadmap.data.review;

import android.app.Activity;

import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.LoaderIds;

/**
 * Get request for retrieving the score for a merchant review
 *
 */
public final class ReviewFetcher {
    public static void fetchReview(Activity activity, String merchantId, Callback<GetReviewResponse> callback) {
        final CachingRequester<GetReviewResponse> requester = new CachingRequester<>(activity);

        ServiceUrls serviceUrls = new ServiceUrls(activity, activity.getApplication());

        String url = serviceUrls.getReviewUrl(merchantId);

        GetReviewResponseParser parser = new GetReviewResponseParser();

        // Assigned before request is called, so the requester has its callback when the request
        // starts.
        requester.callback = callback;
        requester.request(url, parser, LoaderIds.REVIEW);
    }
}
