/*
 * Shows one photo full screen, loaded with Picasso from a URL passed in the arguments. newInstance
 * stores the URL under "url". Both onAttach overloads record the context, so it is set whichever
 * one the platform calls. onCreateView inflates the layout and starts the load with a placeholder,
 * skipping an empty URL.
 */
package com.ixsatix.travel.explore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.BaseSupportFragment;
import com.squareup.picasso.Picasso;

public final class FullScreenPhotoFragment extends BaseSupportFragment {

    /**
     * Set in onAttach, which runs before onCreateView, where Picasso needs it.
     */
    private Context context;

    public FullScreenPhotoFragment() {
    }

    public static Fragment newInstance(String url) {
        FullScreenPhotoFragment fragment = new FullScreenPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.fragment_full_screen_venue_photo, container, false);

        Bundle bundle = getArguments();
        // Without arguments the layout is returned with no image request; a missing key defaults
        // to "", which the length check also skips.
        if (bundle != null) {
            String url = bundle.getString("url", "");
            ImageView photoView = (ImageView) view.findViewById(AppResources.Id.photoImageView);
            if (url.length() > 0) {
                // The placeholder shows until the download finishes; passing null as the callback
                // means no notice of success or failure comes back.
                Picasso.with(context).load(url).placeholder(AppResources.Drawable2.detail_poi).into(photoView, null);
            }
        }

        return view;
    }

    @Override
    protected String getScreenName() {
        return "Full screen photo";
    }
}
