/*
 * Inflates a layout holding a WebView, loads the travel policy index page from the app assets into
 * it, turns on JavaScript and turns off all zoom. The WebView is kept in a package-visible field,
 * which TravelPolicyActivity reads to drive navigation.
 */
package com.ixsatix.travel.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixsatix.travel.R;
import com.ixsatix.travel.base.BaseFragment;

public class TravelPolicyFragment extends BaseFragment {

    private View rootView;
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_travel_policy, container, false);

        webView = (WebView) rootView.findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/travelpolicy_html/index.html");
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);

        return rootView;
    }

    /**
     * Constant screen name supplied to BaseFragment.
     */
    @Override
    protected final String getScreenName() {
        return "Travel Policy";
    }
}
