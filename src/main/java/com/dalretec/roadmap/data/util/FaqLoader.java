/*
 * Loads the FAQ categories through a new CachingRequester; when the device is online it first
 * sweeps every cached response in preferences and clears the stale ones, then requests the FAQ URL
 * with FaqParser under the default loader id. Results reach the caller through the requester's
 * callback.
 */
package com.dalretec.roadmap.data.util;

import android.app.Activity;

import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.callbacks.ResponseParser;
import com.dalretec.roadmap.data.faq.FaqCategory;
import com.dalretec.roadmap.data.faq.FaqParser;

import java.util.ArrayList;
import java.util.Map;

public final class FaqLoader {


    public static void loadFaqs(Activity activity, final Callback<ArrayList<FaqCategory>> callback) {
        com.dalretec.roadmap.data.callbacks.CachingRequester<ArrayList<FaqCategory>> faqLoader = new com.dalretec.roadmap.data.callbacks.CachingRequester<>(activity);
        // Offline, the sweep is skipped and every cached entry is kept.
        if (NetworkUtils.isConnected(activity)) {
            // Drop cached responses that are no longer fresh
            PreferencesManager prefs = new PreferencesManager(faqLoader.activity, faqLoader.application);
            Map<String, ?> allEntries = prefs.getAll();
            for (String entry : allEntries.keySet()) {
                // The sweep covers all entries with this prefix, not only the FAQ response; each
                // is checked against the date stored under its dateKey.
                if (entry.startsWith("Cache-")) {
                    String url = entry.replaceFirst("Cache-", "");
                    String dateKey = com.dalretec.roadmap.data.callbacks.CachingRequester.dateKey(url);
                    if (allEntries.containsKey(dateKey)) {
                        boolean fresh = com.dalretec.roadmap.data.callbacks.CachingRequester
                                .isFresh((String)allEntries.get(dateKey), 1);
                        if (!fresh) {
                            faqLoader.clearCache(url);
                        }
                    }
                }
            }
        }

        String faqsUrl = new ServiceUrls(activity, activity.getApplication()).getFaqUrl();
        ResponseParser<ArrayList<FaqCategory>> faqParser = new FaqParser();
        if (callback != null) {
            faqLoader.callback = callback;
        }
        faqLoader.request(faqsUrl, faqParser, LoaderIds.DEFAULT);
    }
}
