/*
 * Holds the views of one POI row in a RecyclerView and forwards taps on it. The constructor looks
 * up the child views once and registers the holder as the click listener for the whole row.
 * onClick passes the holder and its layout position to the listener when one has been assigned.
 */
package com.ixsatix.travel.explore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.explore.list.PoiClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PoiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    /**
     * Stays null until assigned from outside, and taps are ignored while it is null.
     */
    PoiClickListener listener;

    String label;

    ViewGroup contentContainer;
    TextView nameView;
    TextView categoryView;
    TextView distanceRatingView;
    CircleImageView iconView;
    TextView footerView;
    View horizontalLine;

    public PoiViewHolder(View itemView) {
        super(itemView);

        // The listener is set on the whole item view, so a tap anywhere in the row counts as a
        // click.
        itemView.setOnClickListener(this);

        contentContainer = (ViewGroup) itemView.findViewById(AppResources.Id.contentContainer);
        nameView = (TextView) itemView.findViewById(AppResources.Id.nameView);
        categoryView = (TextView) itemView.findViewById(AppResources.Id.categoryView);
        distanceRatingView = (TextView) itemView.findViewById(AppResources.Id.distanceRatingView);
        iconView = (CircleImageView) itemView.findViewById(AppResources.Id.iconView);
        footerView = (TextView) itemView.findViewById(AppResources.Id.footerView);
        horizontalLine = itemView.findViewById(AppResources.Id.horizontalLine);
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            // getLayoutPosition gives the position as of the latest layout pass, which can differ
            // from the adapter position while updates are pending.
            listener.onPoiClicked(this, getLayoutPosition());
        }
    }

}
