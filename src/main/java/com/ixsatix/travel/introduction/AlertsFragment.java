/*
 * Builds the alerts page of the introduction pager. It inflates its own layout and tints two image
 * views through IconDrawables: a large meetings icon and a small transparent icon coloured as a
 * red circle.
 */
package com.ixsatix.travel.introduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixsatix.travel.R;
import com.ixsatix.travel.base.BaseSupportFragment;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.IconDrawables.IconSize;

public final class AlertsFragment extends BaseSupportFragment {

    /**
     * Creates the page with an empty arguments bundle. The pager adapter calls this for every new
     * instance.
     */
    public static AlertsFragment newInstance() {
        AlertsFragment fragment = new AlertsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        // Fixed label returned to the base fragment as this page's screen name.
        return "Introduction - Alerts";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_introduction_alerts, container, false);

        // Get the image
        ImageView image = (ImageView) view.findViewById(R.id.introduction_alerts_image);
        // fill the icon with a color
        int color = getResources().getColor(R.color.action_bar_background_meeting);
        // The colour is resolved to a colour value before the call, so the icon is tinted with
        // that value rather than the resource id.
        image.setImageDrawable(IconDrawables.createIconFromResource(getActivity(), R.drawable.rm_icon_meetings, color, IconSize.xxlarge));

        // Get the red circle
        ImageView imageCircle = (ImageView) view.findViewById(R.id.introduction_alerts_redcircle);
        // fill the icon with a color
        int colorCircle = getResources().getColor(R.color.roadmapFailed);
        imageCircle.setImageDrawable(IconDrawables.createIconFromResource(getActivity(), R.drawable.rm_icon_transparant, colorCircle, IconSize.small));

        return view;
    }

}
