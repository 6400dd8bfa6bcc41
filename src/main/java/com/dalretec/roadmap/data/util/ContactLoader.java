/*
 * Fetches the office contact data: each call creates a fresh CachingRequester, points it at the
 * contact URL from ServiceUrls and requests it with MultiOfficeParser under the default loader id,
 * so results reach the caller through the requester's callback.
 */
package com.dalretec.roadmap.data.util;

import android.app.Activity;

import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.callbacks.ResponseParser;
import com.dalretec.roadmap.data.contact.MultiOffice;
import com.dalretec.roadmap.data.contact.MultiOfficeParser;

public final class ContactLoader {

    public static void loadContacts(Activity activity, final Callback<MultiOffice> callback) {
        com.dalretec.roadmap.data.callbacks.CachingRequester<MultiOffice>
                contactTrackingLoader = new CachingRequester<>(activity);

        String contactUrl = new ServiceUrls(activity, activity.getApplication()).getContactUrl();
        ResponseParser<MultiOffice> contactTrackingParser = new MultiOfficeParser();

        // A null callback leaves whatever callback the new requester already holds.
        if(callback != null) {
            contactTrackingLoader.callback = callback;
        }

        contactTrackingLoader.request(contactUrl, contactTrackingParser, LoaderIds.DEFAULT);
    }
}
