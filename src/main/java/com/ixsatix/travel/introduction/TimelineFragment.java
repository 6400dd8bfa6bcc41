/*
 * Builds the timeline page of the introduction pager on the shared default layout. It sets its
 * title and subtitle and a large timeline icon drawn with a border.
 */
package com.ixsatix.travel.introduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.R;
import com.ixsatix.travel.base.BaseSupportFragment;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.IconDrawables.IconSize;

public final class TimelineFragment extends BaseSupportFragment {

    /**
     * Creates the page with an empty arguments bundle, as the other pages do.
     */
    public static TimelineFragment newInstance() {
        TimelineFragment fragment = new TimelineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        // Fixed label returned to the base fragment as this page's screen name.
        return "Introduction - Timeline";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction_default, container, false);

        // Set the text
        TextView title = (TextView) view.findViewById(R.id.introduction_default_title);
        title.setText(getActivity().getResources().getString(R.string.your_personal_timeline));
        TextView subtitle = (TextView) view.findViewById(R.id.introduction_default_subtitle);
        subtitle.setText(getActivity().getResources().getString(R.string.the_ultimate_guide_to_support_and_inspire_you_during_your_trip));

        // Get the image
        ImageView image = (ImageView) view.findViewById(R.id.introduction_default_image);

        // fill the icon with a color
        int primaryColor = getResources().getColor(R.color.secondary);
        // This page uses the bordered icon variant. The fill is the colour value resolved above
        // from the secondary colour, while the border is passed as the primary colour's resource
        // id without resolving it.
        image.setImageDrawable(IconDrawables.createIconFromResourceWithBorder(getActivity(), R.drawable.rm_icon_timeline, primaryColor, R.color.primary, IconSize.xxlarge));

        return view;
    }

}
