/*
 * Shows the user agreement in a WebView with an animated progress bar, and finishes its host
 * activity with RESULT_OK once the agreement checkbox is ticked. The page URL comes from a string
 * resource. A URL ending in ".pdf" is wrapped in an embedded online document viewer URL, since a
 * WebView does not render PDFs itself. The WebViewClient callbacks start the bar when a page load
 * starts and hide it when the load finishes.
 */
package com.ixsatix.travel.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanbetec.progressbar.FZProgressBar;
import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.utils.ColorUtils2;

public final class EulaDetailFragment extends BaseFragment {

    public static EulaDetailFragment newInstance() {
        EulaDetailFragment fragment = new EulaDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected String getScreenName() {
        return "EULA detail";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.fragment_login_acceptdetail, container, false);
        final View webFrame = view.findViewById(AppResources.Id.webframe);
        String url = getString(AppResources.StringRes.eulaUrl);
        final FZProgressBar bar;
        bar = (FZProgressBar)webFrame.findViewById(AppResources.Id.fzProgressBar);
        bar.resetSpeed();
        // The bar's gradient runs from the configured progress colour to 0, a fully transparent
        // colour int.
        bar.setGradientColors(
                new int[] {
                        ColorUtils2.getColor(getActivity(), AppResources.Color2.roadmapWebviewProgressBar),
                        0
                }
        );
        WebView acceptDetailWebview = (WebView) webFrame.findViewById(AppResources.Id.login_acceptdetail_webview);
        acceptDetailWebview.getSettings().setJavaScriptEnabled(true);
        // Overview mode with zoom support lets wide agreement pages fit the screen while pinch
        // zoom stays available, without on-screen zoom buttons.
        acceptDetailWebview.getSettings().setLoadWithOverviewMode(true);
        acceptDetailWebview.getSettings().setBuiltInZoomControls(true);
        acceptDetailWebview.getSettings().setSupportZoom(true);
        acceptDetailWebview.getSettings().setDisplayZoomControls(false);
        acceptDetailWebview.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Delegating to the base class lets the WebView follow links itself rather than
                // handing them to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(final WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // RESTART begins the animation afresh for every page load.
                bar.startAnimation(FZProgressBar.EndAction.RESTART);
                bar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                bar.stopAnimation();
                bar.setVisibility(View.INVISIBLE);
            }
        });
        url = (url.endsWith(".pdf")) ?
                "https://drive.google.com/viewerng/viewer?embedded=true&url=" + url
                : url;
        acceptDetailWebview.loadUrl(url);
        // setAcceptThirdPartyCookies exists only from API 21, so older versions skip this call.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(acceptDetailWebview, true);
        }
        CheckBox checkBox = (CheckBox) view.findViewById(AppResources.Id.login_acceptdetail_checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only ticking the box counts. The caller that started this activity for a result
                // receives RESULT_OK with an empty intent, and unticking does nothing.
                if (b) {
                    Intent returnIntent = new Intent();
                    getActivity();
                    getActivity().setResult(Activity.RESULT_OK, returnIntent);
                    getActivity().finish();
                }
            }
        });
        return view;
    }
}
