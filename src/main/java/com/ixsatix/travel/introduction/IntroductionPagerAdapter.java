/*
 * Supplies the introduction pages to the ViewPager in a fixed order: start, timeline, alerts and
 * POI, plus a reviews page only when hotel or POI reviews are enabled in resources. getItem and
 * getCount both rebuild the list from scratch, so they agree on its size.
 */
package com.ixsatix.travel.introduction;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixsatix.travel.R;

import java.util.ArrayList;

/**
 * The adapter shown the introduction slides.
 */
public final class IntroductionPagerAdapter extends FragmentPagerAdapter {
    private Context context;

    public IntroductionPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds new fragment instances and returns one of them. FragmentPagerAdapter
        // asks for an item only when it holds no fragment for that position yet.
        return getFragments().get(position);
    }

    @Override
    public int getCount() {
        return getFragments().size();
    }

    /**
     * Builds a collection of introduction pages/fragments.
     *
     * @return collection of introduction slides
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        fragments.add(StartFragment.newInstance());
        fragments.add(TimelineFragment.newInstance());
        fragments.add(AlertsFragment.newInstance());
        fragments.add(PoiFragment.newInstance());
        if (context.getResources().getBoolean(R.bool.enableHotelReviews) || context.getResources().getBoolean(R.bool.enablePoiReviews)){
            fragments.add(ReviewsFragment.newInstance());
        }

        return fragments;
    }
}
