/*
 * Builds one pager page per POI. Each page shows a header tinted with the filter's color, holding
 * the name and an arrow icon, then the category, the distance from the given location and, only
 * when positive, the rating. Tapping a page opens ExploreDetailActivity with the POI, the distance
 * string already formatted, the filter wrapper and the entry-point flag. instantiateItem adds each
 * page view to the container and returns that same view, destroyItem removes it, and
 * isViewFromObject matches them by identity.
 */
package com.ixsatix.travel.explore;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.IPoi;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PoiSource;
import com.ixsatix.travel.utils.DrawableHelper;

import java.util.List;

public final class VenuePagerAdapter extends PagerAdapter {

    private Activity activity;
    private List<IPoi> pois;
    /**
     * Passed to DistanceFormatter, which calls distanceTo on it, so it must be non-null whenever a
     * page is built.
     */
    private Location location;
    private PoiFilterWrapper filterWrapper;
    /**
     * Not read here, only forwarded to the detail screen when a page is tapped.
     */
    private boolean openedFromMap;

    public VenuePagerAdapter(Activity activity, List<IPoi> pois, Location location,
                             PoiFilterWrapper filterWrapper, boolean openedFromMap) {
        this.activity = activity;
        this.pois = pois;
        this.location = location;
        this.filterWrapper = filterWrapper;
        this.openedFromMap = openedFromMap;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        View view = null;
        // An out-of-range position, or a null list, returns null without adding anything to the
        // container.
        if (pois != null && position < pois.size()) {

            final LayoutInflater layoutInflater = LayoutInflater.from(activity);

            view = layoutInflater.inflate(AppResources.Layout.pager_item_venue, collection, false);

            View headerContainer = view.findViewById(AppResources.Id.headerContainer);
            // Every page uses the same filter color, so all headers in one pager match.
            headerContainer.setBackgroundColor(filterWrapper.getColor());

            final IPoi poi = pois.get(position);

            TextView headerTextView = (TextView) headerContainer.findViewById(AppResources.Id.headerTextView);
            headerTextView.setText(poi.getName());

            Drawable tintedDrawableByAttr =
                    DrawableHelper.getTintedDrawableByAttr(activity,
                            AppResources.Drawable2.rm_icon_arrowforward, AppResources.Attr.white);

            ImageView actionImageView = (ImageView) headerContainer.findViewById(AppResources.Id.actionImageView);
            actionImageView.setImageDrawable(tintedDrawableByAttr);

            TextView categoryTextView = (TextView) view.findViewById(AppResources.Id.categoryTextView);
            categoryTextView.setText(poi.getCategory());

            // Computed once per page and captured by the click listener, so the detail screen
            // receives the same string the page shows.
            final String distance = DistanceFormatter.formatDistance(poi, location, activity);

            View distanceContainer = view.findViewById(AppResources.Id.exploreDetailDistance);
            TextView titleTextView = (TextView) distanceContainer.findViewById(AppResources.Id.textView_title);
            // setText with a resource id makes the TextView resolve the localized string itself.
            titleTextView.setText(AppResources.StringRes.Distance);

            TextView textView_text = (TextView) distanceContainer.findViewById(AppResources.Id.textView_text);
            textView_text.setText(distance);

            double rating = poi.getRating();
            // A rating of 0 or less leaves the rating container in its layout's default state; a
            // value of 8.7 prints as "8.7" and 9 prints as "9.0" through Double.toString.
            if (rating > 0) {
                View ratingContainer = view.findViewById(AppResources.Id.exploreDetailRating);
                ratingContainer.setVisibility(View.VISIBLE);
                titleTextView = (TextView) ratingContainer.findViewById(AppResources.Id.textView_title);
                titleTextView.setText(AppResources.StringRes.Rating);
                // The logo is looked up in the whole page rather than the rating container, and it
                // is always tinted but made visible only for Foursquare POIs.
                ImageView foursquareImageView = (ImageView) view.findViewById(AppResources.Id.imageViewInFrontOfText);
                foursquareImageView.setImageDrawable(DrawableHelper.getTintedDrawableByAttr(activity,
                        AppResources.Drawable2.rm_icon_foursquare, AppResources.Attr.secondary_transparent));

                if (poi.getSource() == PoiSource.FOURSQUARE) {
                    foursquareImageView.setVisibility(View.VISIBLE);
                }

                textView_text = (TextView) ratingContainer.findViewById(AppResources.Id.textView_text);
                textView_text.setText(Double.toString(rating));
            }


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExploreDetailActivity.launchDefault(activity, poi, distance,
                            filterWrapper, openedFromMap);
                }
            });

            // Adding the view here pairs with removeView in destroyItem; the pager cannot display
            // a view left out of the container.
            collection.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // Reads pois directly, so unlike instantiateItem and getPageTitle it requires a non-null
        // list.
        return pois.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions, or a null list, get an empty title instead of an exception.
        if (pois != null && position < pois.size()) {
            return pois.get(position).getName();
        }
        return "";
    }
}
