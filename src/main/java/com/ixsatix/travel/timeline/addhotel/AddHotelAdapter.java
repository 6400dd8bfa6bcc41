/*
 * Renders the timeline's add-hotel rows as one delegate of a shared DelegateAdapter.
 * createViewHolder inflates the row and registers this adapter as the holder's listener, so the
 * holder's click, long-click and touch come back here. bindViewHolder draws the same three-layer
 * icon for every row, built from the fixed AddHotel event type. A tap logs an analytics event and
 * opens manual hotel entry only while the RippleCallbacks listener reports ripples enabled;
 * otherwise it zeroes the ripple radius. Long-click and touch pass the position to the
 * DelegateAdapter and return false, so the ripple layout still handles the event.
 */
package com.ixsatix.travel.timeline.addhotel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.myTrips.ManualHotelActivity;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.IconHelper;
import com.ixsatix.travel.utils.TripColorHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.f.adapter.ItemDelegate;
import com.f.adapter.DelegateAdapter;
import com.dalretec.roadmap.data.mytrips.AddHotelItem;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the add-hotel rows; it shares the timeline's DelegateAdapter, which maps row positions.
 */
public final class AddHotelAdapter extends ItemDelegate implements AddHotelListener {

    /**
     * Public and filled by callers; getCount reports its size, so the row count follows this list
     * directly.
     */
    public List<AddHotelItem> items;
    private DelegateAdapter selectionHelper;
    private Context context;
    /**
     * Asked on each tap whether ripples are enabled; that answer decides whether the tap acts.
     */
    private RippleCallbacks listener;

    /**
     * The DelegateAdapter goes to the superclass and is also kept here for position lookups on
     * long-click and touch.
     */
    public AddHotelAdapter(DelegateAdapter selectionHelper, Context context, RippleCallbacks listener) {
        super(selectionHelper);
        this.selectionHelper = selectionHelper;
        this.context = context;
        this.listener = listener;
        items = new ArrayList<AddHotelItem>();
    }

    /** This method is called to bind view holder contents */
    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddHotelViewHolder addViewHolder = (AddHotelViewHolder) holder;
        // The item is looked up, but nothing drawn below depends on it; every row shows the same
        // icon.
        AddHotelItem item = items.get(position);
        Context ctx = context;
        EventType eventType = EventType.AddHotel;
        // Medium size fixes the scale factor and layer inset read below.
        int iconSize = IconDrawables.IconSize.medium;

        Drawable iconDrawable = IconHelper.getTripIcon(ctx, eventType);

        // The foreground uses the app's primary colour, and the background uses the colour mapped
        // to the AddHotel event type.
        int foregroundColor = ColorUtils2.getColor(ctx, AppResources.Color2.primary);
        int tripColorRes = TripColorHelper.getTripColorRes(eventType);
        IconDrawables.IconScale iconScale = IconDrawables.getIconScale(ctx, iconSize);
        float scaleValue = iconScale.scaleFactor;
        int insetValue = iconScale.layerInset;

        int backgroundColor = ColorUtils2.getColor(ctx, tripColorRes);
        // Combines the trip icon with the dotted circle drawable, the two colours and the scale
        // and inset into a single layered drawable for the Circle view.
        Drawable drawable = IconDrawables.buildThreeLayerIcon(ctx, iconDrawable, AppResources.Drawable2.roadmap_circle_dotted, foregroundColor, backgroundColor, scaleValue, insetValue);
        addViewHolder.icon.setImageDrawable(drawable);

    }

    /** Return technical ViewHolder */
    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.Layout.list_item_addhotel, parent, false);
        AddHotelViewHolder addViewHolder = new AddHotelViewHolder(view);
        // Without this assignment the holder's handlers see a null listener and ignore every
        // event.
        addViewHolder.listener = this;
        return addViewHolder;
    }

    @Override
    public void onItemClick(AddHotelViewHolder addViewHolder) {
        // The ripple check gates the whole action: with ripples off, a tap neither logs nor
        // navigates.
        if (listener.isRippleEnabled()) {
            AnalyticsTracker.getTracker(context)
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("Add hotel")
                            .setAction("Tapped")
                    .setLabel("Tapped from Timeline")
                    .build());
            // The cast needs the adapter's context to be an Activity; any other Context throws
            // ClassCastException on tap.
            ManualHotelActivity.launch((Activity) context, true);
        } else {
            // Resets the ripple radius instead of acting when ripples are disabled.
            addViewHolder.ripple.setRadius(0);
        }
    }

    @Override
    public boolean onItemLongClick(AddHotelViewHolder addViewHolder, int position) {
        // Turns off the persistent ripple before returning false, so the long press is not
        // consumed.
        addViewHolder.ripple.setRipplePersistent(false);
        // The position lookup's result is discarded; the call is made only for its effect on the
        // DelegateAdapter.
        selectionHelper.getTypePosition(position);
        return false;
    }

    @Override
    public boolean onItemTouch(int position) {
        // Returning false leaves the touch unconsumed, so the ripple layout and its click handling
        // still receive it.
        selectionHelper.getTypePosition(position);
        return false;
    }

    /** Return number of list items */
    @Override
    public final int getCount() {
        return items.size();
    }

}
