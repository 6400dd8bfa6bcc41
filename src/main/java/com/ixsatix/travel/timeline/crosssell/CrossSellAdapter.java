/*
 * Feeds the cross-sell rows of the timeline list to the shared DelegateAdapter, binding each
 * CrossSellItem as a hotel-booking prompt with its location, night count and an action icon.
 * Holders send click, long-click and touch events back here through CrossSellListener. On a tap,
 * the adapter maps the list-wide position to an index in items through the wrapper and opens that
 * item's url in WebActivity, but only when the timeline has ripples enabled. The items list is
 * public, mutable state that callers fill.
 */
package com.ixsatix.travel.timeline.crosssell;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.web.WebActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.f.adapter.ItemDelegate;
import com.f.adapter.DelegateAdapter;
import com.dalretec.roadmap.data.mytrips.CrossSellItem;
import com.dalretec.roadmap.data.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter to manage the content for the CrossSell list item.
 */
public final class CrossSellAdapter extends ItemDelegate implements CrossSellListener {
    private Activity activity;
    /**
     * Items are bound by index in section order; getCount reports exactly this list's size, so
     * it must be changed before the wrapper is told to refresh.
     */
    public List<CrossSellItem> items;
    private RippleCallbacks timeline;
    private DelegateAdapter wrapper;

    /**
     * The wrapper goes to the superclass and is also kept here, because click handling needs it to
     * map positions; items starts empty, so getCount is 0 until a caller fills it.
     */
    public CrossSellAdapter(DelegateAdapter wrapper, Activity activity, RippleCallbacks timeline) {
        super(wrapper);
        this.wrapper = wrapper;
        this.activity = activity;
        this.timeline = timeline;
        this.items = new ArrayList<>();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.list_item_crosssell, parent, false);
        CrossSellViewHolder crossSellViewHolder = new CrossSellViewHolder(view);
        // Without this link the holder's click, long-click and touch callbacks do nothing, since
        // the holder skips them while its listener is null.
        crossSellViewHolder.listener = this;
        return crossSellViewHolder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder requiredHolder, int position) {
        CrossSellViewHolder holder = ( CrossSellViewHolder) requiredHolder;
        // Here position indexes items directly, while the click handler first passes its position
        // through the wrapper.
        CrossSellItem item = (CrossSellItem) this.items.get(position);
        holder.title.setText(AppResources.StringRes.TapToBookAHotel);
        // The format arguments are the location name and the night count; a 3-night stay fills the
        // number slot with 3.
        String subtitle = this.activity.getString(AppResources.StringRes.book_a_hotel_near_for_ld_nights, new Object[]{item.locationName, Integer.valueOf(item.nights)});
        holder.subtitle.setText(subtitle);
        // The icon is built again on every bind, with white as its color, black as the border and
        // the small-medium size.
        Drawable icon = IconDrawables.createIconFromResourceWithBorder(this.activity, AppResources.Drawable2.rm_icon_action, ColorUtils2.getColor(this.activity, AppResources.Color2.white), AppResources.Color2.black, IconDrawables.IconSize.smallMedium);
        holder.arrow.setImageDrawable(icon);
    }

    @Override
    public final void onItemClick(CrossSellViewHolder view, int position) {
        // When ripples are off, a tap only clears the ripple radius: no analytics event is sent
        // and no page opens.
        if (this.timeline.isRippleEnabled()) {
            AnalyticsTracker.getTracker(this.activity).send(new HitBuilders.EventBuilder().setCategory("Cross Sell").setAction("Tapped from Timeline").build());
            // getTypePosition turns the holder's list-wide layout position into an index for items
            // before the lookup.
            CrossSellItem item = this.items.get(this.wrapper.getTypePosition(position));
            this.wrapper.getTypePosition(position);
            WebActivity.start(this.activity, item.url);
            return;
        }
        view.ripple.setRadius(0.0f);
    }

    @Override
    public final boolean onItemLongClick(CrossSellViewHolder view, int position) {
        // The ripple is made non-persistent, and returning false leaves the long press unconsumed.
        view.ripple.setRipplePersistent(false);
        this.wrapper.getTypePosition(position);
        return false;
    }

    @Override
    public final boolean onItemTouch(int position) {
        // Always returns false, so the touch is never consumed here and the ripple layout's own
        // handling still runs.
        this.wrapper.getTypePosition(position);
        return false;
    }
}
