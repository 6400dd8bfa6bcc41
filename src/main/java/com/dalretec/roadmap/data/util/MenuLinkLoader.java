/*
 * Loads the external menu links for the current merchant, either from cache or over the network,
 * and hands them to the given callback through a new CachingRequester.
 */
package com.dalretec.roadmap.data.util;

import android.app.Activity;
import android.content.res.Resources;

import com.dalretec.roadmap.data.R;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.ResponseParser;
import com.dalretec.roadmap.data.menuLink.MenuLink;
import com.dalretec.roadmap.data.menuLink.MenuLinkJsonParser;

import java.util.ArrayList;

public final class MenuLinkLoader {
    public static void loadMenuLinks(Activity activity, final Callback<ArrayList<MenuLink>> callback, int loaderId, final boolean getCached) {
        Resources resources = activity.getResources();
        boolean enableExternalLinks = resources.getBoolean(R.bool.enableExternalMenuLinks);

        // With the resource flag off nothing is loaded and the callback is never called.
        if (!enableExternalLinks) return;

        ServiceUrls serviceUrls = new ServiceUrls(activity, activity.getApplication());
        String prefix = serviceUrls.context.getString(R.string.MENU_LINK_PREFIX);
        String merchantId = serviceUrls.getMerchantId();
        // The suffix template is formatted with the merchant id, then joined to the prefix by
        // buildServiceUrl.
        String suffix = serviceUrls.context.getString(R.string.MENU_LINK_SUFFIX, merchantId);
        String menuLinkUrl = serviceUrls.buildServiceUrl(prefix, suffix);
        ResponseParser<ArrayList<MenuLink>> menuLinkParser = new MenuLinkJsonParser();

        final CachingRequester<ArrayList<MenuLink>> menuLinkLoader
                = new CachingRequester<>(activity);

        // Unlike the other loaders here, a null callback is assigned as well.
        menuLinkLoader.callback = callback;
        // getCached chooses loadCached, which takes no loaderId, over a network request under that
        // id.
        if(getCached) {
            menuLinkLoader.loadCached(menuLinkUrl, menuLinkParser);
        } else {
            menuLinkLoader.request(menuLinkUrl, menuLinkParser, loaderId);
        }
    }
}
