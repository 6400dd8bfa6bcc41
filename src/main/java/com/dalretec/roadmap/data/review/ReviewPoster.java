/*
 * Sends a new review to the server. postReview gets the review URL without a merchant id and
 * builds a JSON body from the review fields plus the merchant id held by ServiceUrls. It then
 * passes URL, body and a PostReviewResponseParser to a CachingRequester under the REVIEW loader
 * id, and the parsed PostReviewResponse goes to the supplied callback.
 */
package com.dalretec.roadmap.data.review;

import android.app.Activity;

import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.LoaderIds;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReviewPoster {

    public static void postReview(Activity activity, String description, String endDateTime, String itemId,
                                  String cardType, int score, Callback<PostReviewResponse> callback) {
        final CachingRequester<PostReviewResponse> requester = new CachingRequester<>(activity);

        ServiceUrls serviceUrls = new ServiceUrls(activity, activity.getApplication());

        // Unlike ReviewFetcher, the URL is asked for with null as the merchant id; the id is sent
        // in the body as MerchantID instead.
        String url = serviceUrls.getReviewUrl(null);

        PostReviewResponseParser parser = new PostReviewResponseParser();

        requester.callback = callback;

        // prepare request body
        JSONObject requestBody = buildRequestBody(description, endDateTime, itemId, cardType,
                serviceUrls.getMerchantId(), score);

        // send request
        requester.requestWithBody(url, parser, LoaderIds.REVIEW, requestBody);
    }

    /**
     * Keys are the server's capitalised field names. Score goes in as a number, while endDateTime
     * stays whatever string the caller passed. A null string makes put drop that key.
     */
    private static JSONObject buildRequestBody(String description, String endDateTime, String itemId,
                                               String cardType, String merchantId, int score) {
        JSONObject json = new JSONObject();
        try {
            json = json.put("Description", description)
                    .put("EndDateTime", endDateTime)
                    .put("ItemId", itemId)
                    .put("Type", cardType)
                    .put("MerchantID", merchantId)
                    .put("Score", score);
        } catch (JSONException e) {
            // If a put fails, the trace is printed and the object holding the fields put so far is
            // returned.
            e.printStackTrace();
        }
        return json;
    }
}
