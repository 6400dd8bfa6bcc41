/*
 * Feeds a pager with one FullScreenPhotoFragment per URL, in list order, and sizes the pager by
 * the URL list.
 */
package com.ixsatix.travel.explore;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class PhotoPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> urls;


    public PhotoPagerAdapter(FragmentManager fragmentManager, ArrayList<String> urls) {
        super(fragmentManager);
        this.urls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A null list or a position past the end yields a null fragment instead of throwing.
        if (urls != null && position < urls.size()) {
            String url = urls.get(position);
            fragment = FullScreenPhotoFragment.newInstance(url);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Reads urls directly, so a null list here raises a NullPointerException.
        return urls.size();
    }
}
