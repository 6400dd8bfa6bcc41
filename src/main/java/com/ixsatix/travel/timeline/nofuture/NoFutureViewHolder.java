/*
 * Looks up the header and content text views of a no-future row once, by the same ids the
 * empty-timeline screen uses, so NoFutureAdapter can fill them on each bind.
 */
package com.ixsatix.travel.timeline.nofuture;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;

/**
 * Container for the Timeline elements of the No Future announcement view.
 */
public final class NoFutureViewHolder extends RecyclerView.ViewHolder
{
    TextView contentText;
    TextView headerText;

    NoFutureViewHolder(View view)
    {
        super(view);
        this.headerText = (TextView) view.findViewById(AppResources.Id.headerTextView);
        this.contentText = (TextView) view.findViewById(AppResources.Id.contentTextView);
    }
}
