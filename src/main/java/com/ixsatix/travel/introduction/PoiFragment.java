/*
 * Builds the points-of-interest page of the introduction pager on the shared default layout. It
 * sets the title and subtitle strings and a large map icon tinted with the map action-bar colour.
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

public final class PoiFragment extends BaseSupportFragment {

    /**
     * Creates the page with an empty arguments bundle, as the other introduction pages do.
     */
    public static PoiFragment newInstance() {
        PoiFragment fragment = new PoiFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        // Fixed label returned to the base fragment as this page's screen name.
        return "Introduction - POI";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default layout is shared with the timeline and reviews pages, so the view ids are
        // the same in all three and only the texts and icon differ.
        View view = inflater.inflate(R.layout.fragment_introduction_default, container, false);

        // Set the text
        TextView title = (TextView) view.findViewById(R.id.introduction_default_title);
        title.setText(getActivity().getResources().getString(R.string.points_of_interest));
        TextView subtitle = (TextView) view.findViewById(R.id.introduction_default_subtitle);
        subtitle.setText(getActivity().getResources().getString(R.string.discover_new_sights_around_your_trip));

        // Get the image
        ImageView image = (ImageView) view.findViewById(R.id.introduction_default_image);
        // fill the icon with a color
        int mapColor = getResources().getColor(R.color.action_bar_background_map);
        image.setImageDrawable(IconDrawables.createIconFromResource(getActivity(), R.drawable.rm_icon_map, mapColor, IconSize.xxlarge));

        return view;
    }

}
