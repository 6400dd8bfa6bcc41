/*
 * Holds one timeline row view and the PagerContainer found by its id, which the adapter uses to
 * reach the row's view pager.
 */
package com.ixsatix.travel.timeline.actionables;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.customUI.PagerContainer;

public final class ActionableViewHolder extends RecyclerView.ViewHolder {
    PagerContainer pagerContainer;
    public ActionableViewHolder(View itemView) {
        super(itemView);
        pagerContainer = (PagerContainer) itemView.findViewById(AppResources.Id.actionables_container);
    }
}
