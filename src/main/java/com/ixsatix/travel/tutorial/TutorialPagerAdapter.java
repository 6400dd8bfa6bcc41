/*
 * Feeds a ViewPager with one TutorialFragment per TutorialType, in list order, each built without
 * the OK button.
 */
package com.ixsatix.travel.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class TutorialPagerAdapter extends FragmentPagerAdapter {

    /**
     * Stored as given, so getCount and getItem see the caller's list as it is when they are
     * called.
     */
    private List<TutorialType> tutorialTypes;

    public TutorialPagerAdapter(FragmentManager fm, List<TutorialType> tutorialTypes) {
        super(fm);
        this.tutorialTypes = tutorialTypes;
    }

    @Override
    public final Fragment getItem(int i) {
        // The pager passes indexes from 0 to getCount() - 1.
        TutorialType tutorialType = tutorialTypes.get(i);
        return TutorialFragment.newInstance(tutorialType, false);
    }

    @Override
    public final int getCount() {
        return tutorialTypes.size();
    }
}
