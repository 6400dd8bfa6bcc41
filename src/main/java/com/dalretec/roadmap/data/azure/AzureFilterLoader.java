/*
 * Loads the filters for the current merchant and reports the parsed AzureFilter array to the given
 * callback, through requester.loadCached when cachedOnly is true and through requester.request
 * otherwise.
 */
package com.dalretec.roadmap.data.azure;

import android.app.Activity;

import com.dalretec.roadmap.data.ResourceIds.StringIds;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.LoaderIds;

public final class AzureFilterLoader {
	public static void loadFilters(final Activity activity, final Callback<AzureFilter[]> callback, final boolean cachedOnly) {
		final ServiceUrls serviceUrlsBuilder = new ServiceUrls(activity, activity.getApplication());
		String merchantId = serviceUrlsBuilder.getMerchantId();
		// Hyphens are stripped before the id goes into the URL, e.g. "12-ab-34" becomes "12ab34".
		merchantId = merchantId.replace("-", "");
		final String url = serviceUrlsBuilder.context.getString(StringIds.AZURE_FILTER_URL, merchantId);
		final AzureFilterParser parser = new AzureFilterParser();
		final CachingRequester<AzureFilter[]> requester = new CachingRequester<>(activity);
		requester.callback = callback;
		
		if (cachedOnly) {
			requester.loadCached(url, parser);
		} else {
			requester.request(url, parser, LoaderIds.DEFAULT);
		}
	}
}
