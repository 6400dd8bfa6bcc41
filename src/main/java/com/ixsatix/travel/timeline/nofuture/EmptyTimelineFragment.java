/*
 * Builds the screen shown when the timeline has no items: a welcome line with the stored profile
 * name, a body text whose link phrase runs a contact action for a configured URL, and an add
 * button. All the work happens in onCreateView, using resources and preferences. The only state
 * the fragment keeps is the host activity.
 */
package com.ixsatix.travel.timeline.nofuture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.ContactActionFactory;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.LinkSpanBuilder;
import com.dalretec.roadmap.data.PreferencesManager;

/**
 * Fragment that shows an information screen when the Timeline is empty.
 * It shows the welcome header, the link text and the add button.
 */
public final class EmptyTimelineFragment extends Fragment
{
    private Activity activity;

    /**
     * The arguments are an empty Bundle, and the screen reads nothing from them.
     */
    public static EmptyTimelineFragment newInstance()
    {
        EmptyTimelineFragment fragment = new EmptyTimelineFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(AppResources.Layout.fragment_empty_timeline, container, false);
        // Kept for the helper calls below, which need a Context; getActivity returns the host
        // while the fragment is attached.
        this.activity = getActivity();

        TextView headerView = (TextView) view.findViewById(AppResources.Id.headerTextView);
        PreferencesManager prefManager = new PreferencesManager(getActivity());

        StringBuilder sb = new StringBuilder();
        sb.append(activity.getString(AppResources.StringRes.Welcome));
        // The name is appended only when it is non-empty, so with no stored name the header is
        // just the welcome text followed by a comma.
        if (!TextUtils.isEmpty(prefManager.getString("userProfileName", "")))
        {
            sb.append(" ").append(prefManager.getString("userProfileName", ""));
        }
        sb.append(",");
        headerView.setText(sb.toString());

        TextView contentView = (TextView) view.findViewById(AppResources.Id.contentTextView);
        String linkText = getString(AppResources.StringRes.LinkText);
        // LinkText is inserted into the StartBuildingTogether format first, and the same phrase is
        // then located in the result to receive the click action and the link color.
        String noItemsText = getString(AppResources.StringRes.StartBuildingTogether, linkText);
        String url = getString(AppResources.StringRes.EmptyTimelineLink);
        new LinkSpanBuilder(activity, noItemsText)
                .addClickableSpan(linkText, ContactActionFactory.createContactAction(url, activity))
                .applyColorResource(linkText, AppResources.Color2.linkColor)
                .applyTo(contentView);

        FloatingActionButton floatingActionButton = (FloatingActionButton) view.findViewById(AppResources.Id.floatingActionButton);
        // The add icon is tinted with the primary color, and the button background takes its tint
        // list from fab_color.
        Drawable addIconDrawable = DrawableHelper.getTintedDrawableByAttr(activity, AppResources.Drawable2.rm_icon_add, AppResources.Color2.primary);
        floatingActionButton.setImageDrawable(addIconDrawable);
        ColorStateList colorStateList = ColorUtils2.getColorStateList(activity, AppResources.Color2.fab_color);
        floatingActionButton.setBackgroundTintList(colorStateList);

        boolean manualFlightsEnabled = getResources().getBoolean(AppResources.Bool.enableManualAddingFlights);
        boolean manualHotelsEnabled = getResources().getBoolean(AppResources.Bool.enableManualAddingHotels);
        // The button is made visible only when manual adding of flights or of hotels is enabled;
        // otherwise it keeps the visibility set in the layout.
        if (manualFlightsEnabled || manualHotelsEnabled)
        {
            floatingActionButton.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
