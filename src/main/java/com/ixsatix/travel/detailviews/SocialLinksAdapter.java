/*
 * Turns a map of social platforms to URLs into labeled icon buttons, one per entry. The
 * constructor copies the map's keys into an array, in the map's own iteration order, and that
 * array fixes each platform's position. For the platform at a position, getView styles a new or
 * recycled button and attaches one of the five click listeners. Those listeners look the URL up
 * again at click time. For Facebook, Twitter and LinkedIn they pass it to the DetailCallbacks; for
 * Skype and Hangout they open WebActivity.
 */
package com.ixsatix.travel.detailviews;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixsatix.travel.AppResources.Color2;
import com.ixsatix.travel.AppResources.Drawable2;
import com.ixsatix.travel.AppResources.StringRes;
import com.ixsatix.travel.AppResources.Style;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.web.WebActivity;
import com.dalretec.roadmap.data.mytrips.SocialPlatform;

import java.util.HashMap;

public final class SocialLinksAdapter extends BaseAdapter {

    /**
     * Int constants for the labelMode argument; only LARGE changes the label style.
     */
    public static final class LabelMode {
        public static final int STANDARD = 1;
        public static final int LARGE    = 2;
        private static final int[] VALUES = {STANDARD, LARGE};

        protected LabelMode() {
        }
    }

    /**
     * Internal data.
     */
    private Context context;
    private DetailCallbacks listener;
    private int labelMode;

    /**
     * The constructor replaces this empty map with the caller's map, which it keeps by reference
     * rather than copying.
     */
    private HashMap<SocialPlatform, String> urls = new HashMap<SocialPlatform, String>();
    private SocialPlatform[] types;
    
    public SocialLinksAdapter(Context context, HashMap<SocialPlatform, String> urls, DetailCallbacks listener, int labelMode) {
        this.context = context;
        this.urls = urls;
        // getCount reads the live map while positions index this array. If the map gains or loses
        // entries after construction, the two disagree.
        this.types = urls.keySet().toArray(new SocialPlatform[urls.size()]);
        this.listener = listener;
        this.labelMode = labelMode;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        SocialPlatform key = types[position];
        return urls.get(key);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View container, ViewGroup parent) {
        RoadmapImageButton rootView;
        if (container == null) {
            rootView = new RoadmapImageButton(context, null);
        }
        else {
            // A recycled view must be a RoadmapImageButton produced by this adapter.
            rootView = (RoadmapImageButton)container;
        }

        // A key that matches none of the five branches gets no label, icon or click listener here.
        // The label color and icon position below are still applied to it.
        SocialPlatform key = types[position];
        if (key == SocialPlatform.Facebook) {
            rootView.setLabelTextView(context.getString(StringRes.Facebook));
            rootView.setIconResource(context,
                    Drawable2.rm_icon_facebook,
                    Color2.white,
                    Color2.roadmapFacebookIconBackground);
            rootView.setOnClickListener(facebookListener);
        }
        else if (key == SocialPlatform.Twitter) {
            rootView.setLabelTextView(context.getString(StringRes.Twitter));
            rootView.setIconResource(context,
                    Drawable2.rm_icon_twitter,
                    Color2.white,
                    Color2.roadmapTwitterIconBackground);
            rootView.setOnClickListener(twitterListener);
        }
        else if (key == SocialPlatform.Linkedin) {
            rootView.setLabelTextView(context.getString(StringRes.linkedIn));
            rootView.setIconResource(context,
                    Drawable2.rm_icon_linkedin,
                    Color2.white,
                    Color2.roadmapLinkedinIconBackground);
            rootView.setOnClickListener(linkedinListener);
        }
        else if(key == SocialPlatform.Skype) {
            rootView.setLabelTextView(context.getString(StringRes.skype));
            rootView.setIconResource(context,
                    Drawable2.rm_icon_skype,
                    Color2.white,
                    Color2.roadmapSkypeIconBackground);
            rootView.setOnClickListener(skypeListener);
        }
        else if(key == SocialPlatform.Hangout) {
            rootView.setLabelTextView(context.getString(StringRes.hangouts));
            rootView.setIconResource(context,
                    Drawable2.rm_icon_hangout,
                    Color2.white,
                    Color2.roadmapHangoutIconBackground);
            rootView.setOnClickListener(hangoutListener);
        }

        // STANDARD, or any other value, leaves the label style as the button already has it.
        if (labelMode == LabelMode.LARGE) {
            rootView.setLabelStyle(Style.FontTypeT2);
        }

        rootView.setLabelcolorRes(Color2.secondary);
        rootView.setIconPosition(0);

        return rootView;
    }

    /**
     * The listener fields are created before the constructor body runs. Each one reads urls when
     * clicked, so it sees the URL present in the map at that moment.
     */
    public View.OnClickListener facebookListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = urls.get(SocialPlatform.Facebook);
            listener.onTitleChanged(url);
        }
    };

    public View.OnClickListener twitterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = urls.get(SocialPlatform.Twitter);
            listener.onSubtitleChanged(url);
        }
    };

    public View.OnClickListener linkedinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = urls.get(SocialPlatform.Linkedin);
            listener.onDescriptionChanged(url);
        }
    };

    public View.OnClickListener skypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = urls.get(SocialPlatform.Skype);
            // The adapter's context is cast here, so it must be an Activity for Skype and Hangout
            // clicks to work.
            WebActivity.start((Activity)context, url);
        }
    };

    public View.OnClickListener hangoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = urls.get(SocialPlatform.Hangout);
            WebActivity.start((Activity)context, url);
        }
    };

}
