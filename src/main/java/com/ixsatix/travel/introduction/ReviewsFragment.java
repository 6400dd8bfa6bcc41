/*
 * Builds the reviews page of the introduction pager on the shared default layout. It sets its own
 * title and subtitle and a large positive icon tinted with the success colour. The adapter adds
 * this page only when hotel or POI reviews are enabled.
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

public final class ReviewsFragment extends BaseSupportFragment {

    /**
     * Creates the page with an empty arguments bundle, matching the other pages.
     */
    public static ReviewsFragment newInstance() {
        ReviewsFragment fragment = new ReviewsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        // Fixed label returned to the base fragment as this page's screen name.
        return "Introduction - Reviews";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction_default, container, false);

        // Set the text
        TextView title = (TextView) view.findViewById(R.id.introduction_default_title);
        title.setText(getActivity().getResources().getString(R.string.colleague_reviews_of_nice_places));
        TextView subtitle = (TextView) view.findViewById(R.id.introduction_default_subtitle);
        subtitle.setText(getActivity().getResources().getString(R.string.get_to_know_the_best_places_near_you));

        // Get the image
        ImageView image = (ImageView) view.findViewById(R.id.introduction_default_image);

        // fill the icon with a color
        int starsColor = getResources().getColor(R.color.roadmapSucceed);
        // The tint is the resolved succeed colour value, so changing that colour resource
        // recolours this icon.
        image.setImageDrawable(IconDrawables.createIconFromResource(getActivity(), R.drawable.rm_icon_positive, starsColor, IconSize.xxlarge));

        return view;
    }

}
