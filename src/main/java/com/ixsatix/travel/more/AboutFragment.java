/*
 * Fetches the about text through a cached request and shows it either as a web page or as plain
 * text. onCreateView builds the service URL from the merchant id and the supported language, shows
 * a loading dialog, and hands a parser and a callback to a CachingRequester. The callback fills
 * one of the views and dismisses the dialog. onDestroyView dismisses the dialog if it is still
 * showing when the view goes away before an answer comes.
 */
package com.ixsatix.travel.more;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixsatix.travel.LoadingDialog;
import com.ixsatix.travel.R;
import com.ixsatix.travel.base.BaseSupportFragment;
import com.dalretec.roadmap.data.ResourceIds;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.about.About;
import com.dalretec.roadmap.data.about.AboutParser;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.util.LocaleUtils;

/**
 * Fragment which calls the about web service and shows the about text.
 */
public final class AboutFragment extends BaseSupportFragment {

    /**
     * The views and the dialog are fields because the asynchronous callback reaches them after
     * onCreateView has returned.
     */
    TextView aboutText;
    WebView aboutWebView;
    ProgressDialog progressDialog;

    public static AboutFragment newInstance() {
        AboutFragment fragment = new AboutFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected final String getScreenName() {
        return "About";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create rootview
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);

        // Init views
        TextView aboutTitle = (TextView) rootView.findViewById(R.id.about_title);
        String appName = getString(R.string.appName);
        aboutTitle.setText(getString(R.string.about, appName));
        aboutText = (TextView) rootView.findViewById(R.id.about_text);
        aboutWebView = (WebView) rootView.findViewById(R.id.aboutWebView);
        aboutWebView.setBackgroundColor(0); //make transparent
        progressDialog = LoadingDialog.create(getActivity());
        progressDialog.show();

        // Fetch data from server (cached)
        ServiceUrls serviceUrls = new ServiceUrls(getActivity());
        String language = LocaleUtils.getSupportedLanguage(serviceUrls.context);
        String merchantId = serviceUrls.getMerchantId();
        // The URL joins a prefix string with a suffix string that is formatted with the merchant
        // id and the language, in that order.
        String url = serviceUrls.buildServiceUrl(
                serviceUrls.context.getString(ResourceIds.StringIds.ABOUT_PREFIX),
                serviceUrls.context.getString(ResourceIds.StringIds.ABOUT_SUFFIX,merchantId,language));
        Callback<About> cb = new Callback<About>() {
            @Override
            public void onSuccess(CachedResponse<About> result) {
                About about = result.data;
                // Text that starts exactly with "<html>" is loaded as a full page into the web
                // view, and any other text goes to the text view, so only one of the two is made
                // visible.
                if (about.text.startsWith("<html>")) {
                    aboutWebView.loadData(about.text,"text/html","UTF-8");
                    aboutWebView.setVisibility(View.VISIBLE);
                }
                else {
                    // For example "<b>Hi</b> there" becomes "Hi there", and entities such as &amp;
                    // are turned into their characters.
                    String textAsHtmlText = Html.fromHtml(about.text).toString(); //strip out tags
                    aboutText.setText(textAsHtmlText);
                    aboutText.setVisibility(View.VISIBLE);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onError(ErrorResult result, int reason) {
                // On error nothing is shown; only the dialog is dismissed, so the screen is not
                // left blocked.
                progressDialog.dismiss();
            }
        };
        AboutParser parser = new AboutParser(getActivity());
        CachingRequester<About> requester = new CachingRequester<>(getActivity());
        requester.callback = cb;
        requester.request(url, parser, LoaderIds.ABOUT);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
