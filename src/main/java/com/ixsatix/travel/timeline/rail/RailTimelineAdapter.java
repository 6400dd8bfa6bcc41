/*
 * Binds train rides from a mixed timeline list into expandable rail rows and reacts to taps on
 * them. The shared DelegateAdapter maps list positions to indexes within items. The tap and
 * long-press handlers map through it, while bindViewHolder indexes items with the position it is
 * given. Each row is folded or unfolded: applyFoldState shows or hides five detail rows and
 * records the state on the holder, and bindViewHolder picks that state from foldStates or from the
 * departure time. createViewHolder installs this adapter as each holder's listener, so
 * RailViewHolder forwards its events here.
 */
package com.ixsatix.travel.timeline.rail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.detailviews.RailDetailActivity;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.ixsatix.travel.timeline.ShortcutActivity;
import com.ixsatix.travel.timeline.TimelineDrawables;
import com.ixsatix.travel.timeline.TimelineState;
import com.ixsatix.travel.utils.DateFormatter;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.mytrips.Address;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.mytrips.RailItem;
import com.dalretec.roadmap.data.util.AnalyticsTracker;
import com.dalretec.roadmap.data.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class RailTimelineAdapter extends com.f.adapter.ItemDelegate
        implements RailItemListener {
    /**
     * Rides indexed by rail position; every position bound or mapped through getTypePosition must
     * be a valid index here, or items.get throws.
     */
    public List<RailItem> items;
    /**
     * Index into items of the ride last long-pressed; it is written only by onItemLongClick.
     */
    private int selectedPosition;
    private DateTimeFormatter dateFormatter;
    private DateTimeFormatter timeFormatter;
    /**
     * Fold state per bound position, stored only for upcoming rides on their first bind; historic
     * rides have no entry and fall back to HISTORIC_FOLDED each time.
     */
    private SparseArray<TimelineState> foldStates;
    private Activity activity;
    private RippleCallbacks listener;
    private com.f.adapter.DelegateAdapter positionMapper;
    /**
     * Set once when the adapter is built; the 24-hour unfold window is measured from it, so the
     * window does not move while the adapter lives.
     */
    private LocalDateTime referenceTime;

    public RailTimelineAdapter(com.f.adapter.DelegateAdapter positionMapper, Activity activity, RippleCallbacks listener) {
        super(positionMapper);
        this.positionMapper = positionMapper;
        this.activity = activity;
        this.items = new ArrayList<>();
        this.foldStates = new SparseArray<>();
        this.listener = listener;
        this.referenceTime = new LocalDateTime();

        // Date and time patterns come from DateFormatter for this activity, and both formatters
        // are pinned to UTC with withZoneUTC.
        String datePattern = DateFormatter.buildDatePattern(this.activity, false, false, true, false);
        dateFormatter = DateTimeFormat.forPattern(datePattern).withZoneUTC();
        timeFormatter = DateTimeFormat.forPattern(DateFormatter.getTimePattern(this.activity)).withZoneUTC();
    }

    /**
     * Shows the departure, number, coach, seat and arrival rows (line, circle, label, value and
     * stub of each) for the two unfolded states and hides them for every other state. The date
     * row, name and duration are untouched, so a folded row still shows its date. Storing the
     * state on the holder lets bindViewHolder skip this work when a recycled holder already
     * matches.
     */
    private static void applyFoldState(RailViewHolder holder, TimelineState foldState) {
        EventType trainType = EventType.Train;

        int visibility;
        switch (foldState) {
            case HISTORIC_UNFOLDED:
            case UPCOMING_UNFOLDED:
                visibility = View.VISIBLE;
                break;

            default:
                visibility = View.GONE;
        }

        TimelineDrawables.setVisibilityAndInvalidate(holder.departureLine, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.departureCircle, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.departureLabel, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.departureValue, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.departureStub, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.numberLine, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.numberCircle, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.numberLabel, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.numberValue, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.numberStub, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.coachLine, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.coachCircle, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.coachLabel, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.coachValue, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.coachStub, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.seatLine, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.seatCircle, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.seatLabel, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.seatValue, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.seatStub, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.arrivalLine, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.arrivalCircle, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.arrivalLabel, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.arrivalValue, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.arrivalStub, visibility);

        holder.foldState = foldState;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        int layout = AppResources.Layout.list_item_rail;
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        RailViewHolder vh = new RailViewHolder(v);
        vh.listener = this;
        // Applying HISTORIC_FOLDED at once gives every new holder a non-null foldState and starts
        // it with all detail rows hidden.
        applyFoldState(vh, TimelineState.HISTORIC_FOLDED);

        // Prepare resources
        Drawable mainCircle = TimelineDrawables.getPrimaryDrawable(activity);
        // The same Drawable instance goes on all six circles; only the date row gets circle and
        // centred-line margins here.
        vh.arrivalCircle.setImageDrawable(mainCircle);
        vh.dateCircle.setImageDrawable(mainCircle);
        vh.numberCircle.setImageDrawable(mainCircle);
        vh.coachCircle.setImageDrawable(mainCircle);
        vh.seatCircle.setImageDrawable(mainCircle);
        vh.departureCircle.setImageDrawable(mainCircle);
        TimelineDrawables.setCircleMargin(activity, vh.dateCircle);
        TimelineDrawables.setCenteredLineMargin(activity, vh.dateLine, 0);

        return vh;
    }

    /**
     * Holders are reused, so each view whose content varies by ride is set or hidden on every
     * bind.
     */
    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final RailViewHolder vh = (RailViewHolder)holder;
        final RailItem item = items.get(position);
        // A stored state wins. Otherwise an upcoming ride unfolds when it departs within 24 hours
        // of referenceTime, and that choice is remembered, while a historic ride folds without
        // being stored. For example, with the adapter built at 08:00, a ride at 20:00 the same day
        // unfolds, and one at noon the next day stays folded.
        TimelineState foldState = foldStates.get(position);
        if (foldState == null) {
            // Only upcoming rides remember their fold state
            if (item.isUpcoming()) {
                foldState = DateFormatter.isWithinHours(referenceTime, item.departureTime, 24)
                        ? TimelineState.UPCOMING_UNFOLDED
                        : TimelineState.UPCOMING_FOLDED;
                foldStates.put(position, foldState);
            }
            else
                foldState = TimelineState.HISTORIC_FOLDED;
        }
        // An unfolded state is always reapplied, so number, coach or seat rows hidden for an
        // earlier item are shown again when the new item has a value.
        if (foldState != vh.foldState || foldState == TimelineState.UPCOMING_UNFOLDED
                || foldState == TimelineState.HISTORIC_UNFOLDED)
            applyFoldState(vh, foldState);

        // The train icon depends on the fold state, so it is refreshed on every bind.
        Drawable iconDrawable = TimelineDrawables.getPoiDrawable(activity, EventType.Train, foldState);
        vh.icon.setImageDrawable(iconDrawable);

        // Manual entries get the secondary marker; the else branch hides it again on a recycled
        // holder.
        if (item.isManualAdded()) {
            Drawable manualDrawable = TimelineDrawables.getSecondaryDrawable(activity);
            vh.manualIcon.setImageDrawable(manualDrawable);
            vh.manualIcon.setVisibility(View.VISIBLE);
        } else
            vh.manualIcon.setVisibility(View.GONE);

        Address departureAddress = item.location.address;
        Address arrivalAddress = item.secondaryLocation.address;

        // The title reads departure station, the localized "to" string, then arrival station only
        // when both stations are non-empty; otherwise it falls back to the ride's name.
        if (!StringUtils.isNullOrEmpty(item.departureStation)
            && !StringUtils.isNullOrEmpty(item.arrivalStation)) {
            String name = item.departureStation + " " + activity.getString(AppResources.Strings.to) + " " + item.arrivalStation;
            vh.name.setText(name);
        }
        else
            vh.name.setText(item.name);

        int durationMinutes = item.durationMinutes;
        // Minutes become milliseconds in int arithmetic: 90 minutes gives 90 * 60 * 1000 =
        // 5,400,000 ms, and the product stays within int range only up to 35,791 minutes.
        Period durationPeriod = new Period(durationMinutes * 60 * 1000);
        String duration = DateFormatter.formatPeriod(durationPeriod);
        vh.duration.setText(duration);

        // Only UPCOMING_UNFOLDED shows the bare date, since its departure row carries the time.
        // Every other state, HISTORIC_UNFOLDED included, appends ", " and the departure time.
        StringBuilder sb = new StringBuilder().append(dateFormatter.print(item.departureTime));
        if (foldState != TimelineState.UPCOMING_UNFOLDED)
            sb.append(", ").append(timeFormatter.print(item.departureTime));
        vh.dateValue.setText(sb);
        vh.departureValue.setText(timeFormatter.print(item.departureTime));

        String number = item.trainNumber;
        // TextUtils.isEmpty counts null as empty, and an empty number hides all five parts of its
        // row in any fold state. A present number only sets the text and leaves visibility to
        // applyFoldState, so the row stays hidden while folded. Coach and seat below follow the
        // same rule.
        if (TextUtils.isEmpty(number)) {
            vh.numberLine.setVisibility(View.GONE);
            vh.numberStub.setVisibility(View.GONE);
            vh.numberCircle.setVisibility(View.GONE);
            vh.numberLabel.setVisibility(View.GONE);
            vh.numberValue.setVisibility(View.GONE);
        } else
            vh.numberValue.setText(number);

        if (TextUtils.isEmpty(item.coach)) {
            vh.coachLine.setVisibility(View.GONE);
            vh.coachStub.setVisibility(View.GONE);
            vh.coachCircle.setVisibility(View.GONE);
            vh.coachLabel.setVisibility(View.GONE);
            vh.coachValue.setVisibility(View.GONE);
        } else
            vh.coachValue.setText(item.coach);

        if (TextUtils.isEmpty(item.seat)) {
            vh.seatLine.setVisibility(View.GONE);
            vh.seatStub.setVisibility(View.GONE);
            vh.seatCircle.setVisibility(View.GONE);
            vh.seatLabel.setVisibility(View.GONE);
            vh.seatValue.setVisibility(View.GONE);
        } else
            vh.seatValue.setText(item.seat);

        // Mark an arrival on a later day than the departure
        String arrivalTime = timeFormatter.print(item.arrivalTime);
        // The superscript markup is rendered by Html.fromHtml below; for example, a 23:10
        // departure arriving at 01:05 the next day shows 01:05 with a small raised +1. The text
        // goes through Html.fromHtml even when no marker is added.
        if (DateFormatter.isDifferentDayOfWeek(item.departureTime, item.arrivalTime))
            arrivalTime += "<sup><small>+1</small></sup>";

        @SuppressWarnings("deprecation") Spanned time = Html.fromHtml(arrivalTime);
        vh.arrivalValue.setText(time);
    }

    /**
     * Opens the ride's detail screen only while the listener allows ripples. The ripple layout is
     * handed to the listener first, then the layout position is mapped to an index in items and an
     * analytics event is sent. Otherwise the ripple radius is reset to 0 and nothing opens.
     */
    @Override
    public void onItemClick(RailViewHolder holder, int position) {
        if (listener.isRippleEnabled()) {
            listener.setRippleLayout(holder.ripple);

            int railIndex = positionMapper.getTypePosition(position);
            RailItem item = items.get(railIndex);
            RailDetailActivity.start(activity, item, listener);

            AnalyticsTracker.getTracker(activity)
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("Rail details")
                            .setAction("Tapped from Timeline")
                            .build());
        }
        else {
            holder.ripple.setRadius(0);
        }
    }

    /**
     * Opens ShortcutActivity for a result with request code 1, passing the ride, its name and the
     * list position rather than the rail index. The ripple is made non-persistent first. Returning
     * true consumes the long press, so no click follows it.
     */
    @Override
    public boolean onItemLongClick(RailViewHolder holder, int position) {
        holder.ripple.setRipplePersistent(false);

        int railIndex = positionMapper.getTypePosition(position);
        selectedPosition = railIndex;
        RailItem item = items.get(selectedPosition);
        Intent shortcut = new Intent(activity, ShortcutActivity.class);
        String itemText = item.name;
        shortcut.putExtra("timelineItem", item);
        shortcut.putExtra("timelineItemText", itemText);
        shortcut.putExtra("timelineItemPosition", position);

        // From Lollipop on, the content view is shared with the shortcut screen under the
        // transition name "shortcut"; older releases use quick fade animations instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, holder.content, "shortcut");
            activity.startActivityForResult(shortcut, 1, options.toBundle());
        }
        else {
            activity.startActivityForResult(shortcut, 1);
            activity.overridePendingTransition(AppResources.Anim.fade_in_quick, AppResources.Anim.fade_out_quick);
        }

        return true;
    }

    @Override
    public boolean onItemTouch(RailViewHolder holder, MotionEvent event) {
        // Masking drops the pointer-index bits before comparing. Lifting the finger keeps the
        // ripple drawn and a cancelled gesture clears it. Returning false lets the view still run
        // its own click and long-press handling.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
                holder.ripple.setRipplePersistent(false);
                break;
            case MotionEvent.ACTION_UP:
                holder.ripple.setRipplePersistent(true);
                break;
        }

        return false;
    }
}
