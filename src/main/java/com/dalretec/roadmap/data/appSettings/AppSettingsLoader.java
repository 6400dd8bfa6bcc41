/*
 * Builds the app-settings URL for the current merchant from a prefix and a suffix resource, then
 * hands it with an AppSettingsParser to a new CachingRequester, whose callback is set to the
 * caller's before request is called.
 */
package com.dalretec.roadmap.data.appSettings;

import android.app.Activity;

import com.dalretec.roadmap.data.ResourceIds.StringIds;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.LoaderIds;

public final class AppSettingsLoader {
	public static void load(final Activity activity, final Callback<AppSettings> callback) {
		final ServiceUrls serviceUrlsBuilder = new ServiceUrls(activity, activity.getApplication());
		final String prefix = serviceUrlsBuilder.context.getString(StringIds.APP_SETTINGS_PREFIX);
		final String merchantId = serviceUrlsBuilder.getMerchantId();
		// The suffix resource is a format string, so getString inserts the merchant id into it;
		// here the id keeps its hyphens.
		final String suffix = serviceUrlsBuilder.context.getString(StringIds.APP_SETTINGS_SUFFIX, merchantId);
		final String url = serviceUrlsBuilder.buildServiceUrl(prefix, suffix);
		final AppSettingsParser parser = new AppSettingsParser();
		final CachingRequester<AppSettings> requester = new CachingRequester<>(activity);
		requester.callback = callback;
		requester.request(url, parser, LoaderIds.DEFAULT);
	}
}
