/*
 * Shows the bundled travel policy HTML pages in the WebView of a TravelPolicyFragment in the
 * layout, with action bar buttons that change per page. The start methods pass an animate flag and
 * an anchor, and either one makes the screen modal, with a close button in place of the menu
 * button. A WebViewClient keeps asset links inside the WebView, sends other links to outside apps,
 * and after each load swaps the back and right buttons and the icon. The back key and the left
 * button both step back through WebView history.
 */
package com.ixsatix.travel.web;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsatix.travel.R;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.menu.MenuActivity;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.CharSequenceUtils;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;

public class TravelPolicyActivity extends CustomActionBarActivity {

    /**
     * Set from the "animate" extra; finish reads it to play the matching slide-out.
     */
    private boolean animateEntry;
    String anchor;
    private WebView webView;

    /**
     * Passes an empty anchor, so the plain index page is loaded.
     */
    public static void start(Activity from){
        startWithAnchor(from, "");
    }

    public static void startWithAnchor(Activity from, String anchor){
        Intent intent = new Intent().setClass(from, TravelPolicyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("animate", true);
        // The anchor is appended straight onto the index URL in onCreate, so an anchor of "#tips"
        // gives index.html#tips.
        bundle.putString("anchor", anchor);
        intent.putExtras(bundle);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.slide_in_bottom_quick, R.anim.stay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_policy);

        int actionBarBackgroundColor = ColorUtils2.getColor(this, R.color.action_bar_background_travel_policy);
        int darkActionBarBackgroundColor = ColorUtils2.getColor(this, R.color.action_bar_background_travel_policy_dark);
        setActionBarColor(new ActionBarColor(actionBarBackgroundColor, darkActionBarBackgroundColor));
        setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_travel_program, getContrastColor()));

        // Without extras animateEntry stays false and anchor stays null, which also skips the
        // loadUrl call below.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            animateEntry = bundle.getBoolean("animate", false);
            anchor = bundle.getString("anchor", "");
        }

        int iconColor = getContrastColor();
        setLeftButton(DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_arrowback, iconColor), new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebView webView = getWebView();

                if (null != webView && webView.canGoBack()) {
                        webView.goBack();
                }
            }
        });

        // Hidden at first; onPageFinished shows it only on a non-index page reached with an empty
        // anchor.
        setLeftButtonVisible(false);

        // Both start methods set animate to true, so screens they open are modal; only an intent
        // without that flag and with an empty or missing anchor gets the menu button.
        final boolean isModalActivity = (animateEntry || !CharSequenceUtils.isNullOrEmpty(anchor));
        Drawable rightHandIcon;
        OnClickListener rightHandListener;
        iconColor = getContrastColor();

        if (isModalActivity) {
            rightHandIcon = DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_close, iconColor);
            rightHandListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };
        } else {
            rightHandIcon = DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_menu, iconColor);
            rightHandListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuActivity.launch(TravelPolicyActivity.this);
                }
            };
        }

        setRightButton(rightHandIcon, rightHandListener);

        WebView webView = getWebView();

        if (null != webView) {

            // A null anchor leaves whatever page the fragment loaded; an empty anchor loads the
            // plain index URL.
            if (null != anchor) {
                webView.loadUrl("file:///android_asset/travelpolicy_html/index.html" + anchor);
            }

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url){
                    // Links to bundled asset pages load in the WebView; every other link opens
                    // outside it.
                    if (url.startsWith("file:///android_asset/")) {
                        return false;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // FLAG_ACTIVITY_NEW_TASK lets the viewer start as its own task; returning true
                    // stops the WebView from loading the URL itself.
                    startActivity(intent);
                    return true;
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);

                    // Exact match, so the index with any anchor, such as index.html#tips, falls to
                    // the else branch.
                    if (url.equals("file:///android_asset/travelpolicy_html/index.html")) {
                        setLeftButtonVisible(false);
                        setRightButtonVisible(true);
                        Drawable icon = DrawableHelper.getTintedDrawableByAttr(TravelPolicyActivity.this, R.drawable.rm_icon_travel_program, getContrastColor());
                        setActionBarIcon(icon);
                    } else {

                        // With an anchor the screen was opened at one section, so it keeps the
                        // right button and no back arrow; otherwise the back arrow replaces the
                        // right button.
                        if (!CharSequenceUtils.isNullOrEmpty(anchor)) {
                            setRightButtonVisible(true);
                            setLeftButtonVisible(false);
                        } else {
                            setRightButtonVisible(false);
                            setLeftButtonVisible(true);
                        }

                        // Only the tips section changes the icon; other sub-pages keep whichever
                        // icon was last set.
                        if (url.equals("file:///android_asset/travelpolicy_html/index.html#tips")) {
                            Drawable icon = DrawableHelper.getTintedDrawableByAttr(TravelPolicyActivity.this, R.drawable.rm_icon_tips, getContrastColor());
                            setActionBarIcon(icon);
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks the WebView up through the fragment with id fragment and caches it; while the fragment
     * or its WebView is absent it returns null and tries again on the next call.
     */
    final WebView getWebView() {

        if (null == webView) {
            // Get the fragment instance
            Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment);

            if (null != fragment && fragment instanceof TravelPolicyFragment) {
                TravelPolicyFragment augmentedRealityFragment = (TravelPolicyFragment) fragment;
                webView = augmentedRealityFragment.webView;
            }
        }

        return webView;
    }

    /**
     * Returns a colour resource id: black when the external link action bar colour equals white,
     * white otherwise; callers pass it as a tint resource.
     */
    final int getContrastColor() {
        int backgroundColor = ColorUtils2.getColor(this, R.color.white);
        int actionBarBackgroundColor = ColorUtils2.getColor(this, R.color.action_bar_background_external_link);
        int inverseColor = (backgroundColor == actionBarBackgroundColor) ? R.color.black : R.color.white;
        return inverseColor;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebView webView = getWebView();

            if (null != webView && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();

        // Reverses the slide-in from startWithAnchor, only for screens started with the animate
        // flag.
        if (animateEntry) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom_quick);
        }
    }
}
