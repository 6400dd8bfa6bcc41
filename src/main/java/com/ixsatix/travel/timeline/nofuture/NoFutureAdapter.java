/*
 * Supplies the "no future items" rows to the shared DelegateAdapter, where count is the number of
 * rows. Each row shows a welcome header with the stored profile name and a text whose link phrase
 * runs a contact action. The text matches the empty-timeline screen's and is built again on every
 * bind.
 */
package com.ixsatix.travel.timeline.nofuture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.utils.LinkSpanBuilder;
import com.ixsatix.travel.utils.ContactActionFactory;
import com.f.adapter.ItemDelegate;
import com.f.adapter.DelegateAdapter;
import com.dalretec.roadmap.data.PreferencesManager;

/**
 * RecyclerView adapter for the "No future items" list item.
 */
public final class NoFutureAdapter extends ItemDelegate
{
    private Activity activity;
    /**
     * The row count for this section; it starts at 0, which leaves the section empty.
     */
    public int count;

    public NoFutureAdapter(Activity activity, DelegateAdapter wrapper)
    {
        super(wrapper);
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return this.count;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.list_item_nofuture, parent, false);
        return new NoFutureViewHolder(view);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // position is not used, so every row looks the same.
        NoFutureViewHolder futureHolder = (NoFutureViewHolder) holder;
        // Preferences are read on every bind, so a changed profile name shows the next time the
        // row is bound.
        PreferencesManager prefManager = new PreferencesManager(this.activity);

        StringBuilder sb = new StringBuilder();
        sb.append(this.activity.getString(AppResources.StringRes.Welcome));
        // With an empty stored name, the header is only the welcome text and a comma.
        if (!TextUtils.isEmpty(prefManager.getString("userProfileName", "")))
        {
            sb.append(" ").append(prefManager.getString("userProfileName", ""));
        }
        sb.append(",");
        futureHolder.headerText.setText(sb.toString());

        String linkText = this.activity.getString(AppResources.StringRes.LinkText);
        String noItemsText = this.activity.getString(AppResources.StringRes.StartBuildingTogether, linkText);
        String url = this.activity.getString(AppResources.StringRes.EmptyTimelineLink);
        // The link phrase is first inserted into the format string, then located in the result to
        // receive the click action and the link color.
        new LinkSpanBuilder(this.activity, noItemsText).addClickableSpan(linkText, ContactActionFactory.createContactAction(url, this.activity)).applyColorResource(linkText,
                AppResources.Color2.linkColor).applyTo(futureHolder.contentText);
    }
}
