/*
 * Supplies the car-rental rows of a delegating timeline list: it holds the rentals, builds and
 * fills their view holders, and reacts to the taps, long presses and touches each holder forwards.
 * Each row shows either the pick-up or the return side of a rental, chosen by the rental's source.
 * The location and confirmation parts of a row expand or collapse according to a TimelineState
 * that is worked out on first bind and cached per position for upcoming rentals. A tap opens the
 * rental's detail screen and logs an analytics event, while a long press opens the shortcut screen
 * with a shared-element or fade transition.
 */
package com.ixsatix.travel.timeline.carrental;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.detailviews.CarRentalDetailActivity;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.ixsatix.travel.timeline.ShortcutActivity;
import com.ixsatix.travel.timeline.TimelineDrawables;
import com.ixsatix.travel.timeline.TimelineState;
import com.ixsatix.travel.utils.DateFormatter;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.mytrips.Address;
import com.dalretec.roadmap.data.mytrips.CarRental;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.util.AddressFormatter;
import com.dalretec.roadmap.data.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class CarRentalAdapter extends com.f.adapter.ItemDelegate
        implements CarRentalItemListener {

    /**
     * Wrapper that owns the combined list; its getTypePosition maps a list-wide row position to an
     * index into rentals.
     */
    private com.f.adapter.DelegateAdapter expandableWrapper;
    /**
     * Backing list read by getCount and indexed by bind position; it starts empty and is filled
     * from outside this class.
     */
    public List<CarRental> rentals;
    private RippleCallbacks listener;
    /**
     * Fold state per position, with entries only for upcoming rentals, so a historic position is
     * worked out again as folded on every bind.
     */
    private SparseArray<TimelineState> foldStates;
    private Activity activity;
    /**
     * Captured once at construction, so the hours test in bindViewHolder measures against when the
     * adapter was created, not the time of binding.
     */
    private LocalDateTime now;
    /**
     * Date and time formatters are built once from the activity's patterns and joined in each
     * row's date text.
     */
    private DateTimeFormatter dateFormat;
    private DateTimeFormatter timeFormat;
    private int selectedPosition;

    public CarRentalAdapter(
            com.f.adapter.DelegateAdapter expandableWrapper,
            Activity activity,
            RippleCallbacks listener) {
        super(expandableWrapper);
        this.expandableWrapper = expandableWrapper;
        this.activity = activity;
        this.rentals = new ArrayList<>();
        this.foldStates = new SparseArray<>();
        this.listener = listener;

        this.now = new LocalDateTime();
        String datePattern = DateFormatter.buildDatePattern(this.activity,
                false, false, true, false);
        this.dateFormat = DateTimeFormat.forPattern(datePattern).withZoneUTC();
        this.timeFormat = DateTimeFormat.forPattern(
                DateFormatter.getTimePattern(this.activity)).withZoneUTC();
    }

    /**
     * Shows the location and confirmation rows only in the two unfolded states and hides them
     * (GONE, taking no space) otherwise. It records the state on the holder and swaps the icon to
     * the drawable for that state; the icon always uses the pick-up event type, whatever the
     * rental's source.
     */
    private void updateFoldState(CarRentalViewHolder holder,
                                 TimelineState foldState) {
        EventType eventType = EventType.CarRentalPickUp;
        int visibility = View.GONE;
        // There is no default branch, so every state other than the two unfolded ones keeps GONE.
        switch (foldState) {
            case HISTORIC_UNFOLDED:
            case UPCOMING_UNFOLDED:
                visibility = View.VISIBLE;
        }
        TimelineDrawables.setVisibilityAndInvalidate(holder.locationLine, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.locationCircle, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.locationLabel, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.locationValue, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.locationStub, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.confirmationLine, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.confirmationCircle, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.confirmationLabel, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.confirmationValue, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.confirmationStub, visibility);
        // bindViewHolder compares against this value to skip redrawing a holder that already shows
        // the wanted state.
        holder.foldState = foldState;
        Drawable drawable = TimelineDrawables.getPoiDrawable(
                this.activity, eventType, foldState);
        holder.icon.setImageDrawable(drawable);
    }

    @Override
    public int getCount() {
        return this.rentals.size();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(
                AppResources.Layout.list_item_car_rental, parent, false);
        CarRentalViewHolder holder = new CarRentalViewHolder(view);
        holder.listener = this;

        updateFoldState(holder, TimelineState.HISTORIC_FOLDED);
        Drawable drawable = TimelineDrawables.getPrimaryDrawable(this.activity);
        holder.dateCircle.setImageDrawable(drawable);
        holder.locationCircle.setImageDrawable(drawable);
        holder.confirmationCircle.setImageDrawable(drawable);

        TimelineDrawables.setCircleMargin(this.activity, holder.dateCircle);
        TimelineDrawables.setCenteredLineMargin(this.activity, holder.dateLine, 0);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarRentalViewHolder viewHolder =
                (CarRentalViewHolder) holder;
        CarRental rental = this.rentals.get(position);
        TimelineState foldState = this.foldStates.get(position);
        if (foldState == null) {
            // Upcoming rentals starting within a few hours are shown unfolded
            if (rental.isUpcoming()) {
                LocalDateTime dateTime;
                // A pick-up entry is timed by the pick-up; any other source is timed by the
                // return.
                if (rental.source == EventType.CarRentalPickUp) {
                    dateTime = rental.pickUpDateTime;
                } else {
                    dateTime = rental.returnDateTime;
                }
                // The threshold passed is 4 hours; the result is cached, so the row keeps this
                // state on later binds, for example after scrolling away and back.
                if (DateFormatter.isWithinHours(this.now, dateTime, 4)) {
                    foldState = TimelineState.UPCOMING_UNFOLDED;
                } else {
                    foldState = TimelineState.UPCOMING_FOLDED;
                }
                this.foldStates.put(position, foldState);
            } else {
                foldState = TimelineState.HISTORIC_FOLDED;
            }
        }
        // Skipped when the recycled holder already shows this state, which avoids needless
        // invalidation.
        if (foldState != viewHolder.foldState) {
            updateFoldState(viewHolder, foldState);
        }
        if (rental.isManualAdded()) {
            Drawable drawable = TimelineDrawables.getSecondaryDrawable(activity);
            viewHolder.manualCircle.setImageDrawable(drawable);
            viewHolder.manualCircle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.manualCircle.setVisibility(View.GONE);
        }
        viewHolder.name.setText(rental.name);
        String text = null;
        LocalDateTime dateTime = null;
        if (rental.source == EventType.CarRentalPickUp) {
            text = this.activity.getString(AppResources.StringRes.car_pick_up);
            dateTime = rental.pickUpDateTime;
        } else {
            text = this.activity.getString(AppResources.StringRes.car_return);
            dateTime = rental.returnDateTime;
        }
        viewHolder.subtitle.setText(text);
        // The date row is the chosen side's date and time joined by a comma.
        text = this.dateFormat.print(dateTime) + ", " + this.timeFormat.print(dateTime);
        viewHolder.dateValue.setText(text);

        boolean pickUp = rental.source == EventType.CarRentalPickUp;
        text = pickUp ? rental.pickupName : rental.returnName;
        Address address = pickUp ? rental.pickupAddress : rental.returnAddress;
        // Falls back from the location name to the formatted address, then to "-" when both are
        // missing; an empty name counts as missing.
        if (text == null || text.length() <= 0) {
            if (address == null) {
                text = "-";
            } else {
                text = AddressFormatter.formatAddress(address);
            }
        }

        viewHolder.locationValue.setText(text);
        text = rental.confirmationNumber;
        if (text == null || text.length() <= 0) {
            text = "-";
        }
        viewHolder.confirmationValue.setText(text);
    }

    @Override
    public void onItemClick(CarRentalViewHolder holder, int position) {
        // When ripples are disabled, the tap does nothing but collapse the ripple to radius zero.
        if (this.listener.isRippleEnabled()) {
            this.listener.setRippleLayout(holder.ripple);
            // The holder reports a list-wide layout position; getTypePosition turns it into the
            // index within rentals.
            int index = this.expandableWrapper.getTypePosition(position);
            CarRental rental = this.rentals.get(index);
            CarRentalDetailActivity.start(this.activity, rental, this.listener);
            AnalyticsTracker.getTracker(this.activity)
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("Car rental details")
                            .setAction("Tapped from Timeline")
                            .build());
        } else {
            holder.ripple.setRadius(0);
        }
    }

    @Override
    public boolean onItemLongClick(
            CarRentalViewHolder holder, int position) {
        // Clears persistence so the ripple that onItemTouch keeps after release does not stay on a
        // long press.
        holder.ripple.setRipplePersistent(false);
        this.selectedPosition = this.expandableWrapper.getTypePosition(position);
        CarRental rental = this.rentals.get(this.selectedPosition);
        Intent intent = new Intent(this.activity, ShortcutActivity.class);
        String itemText = rental.name;
        intent.putExtra("timelineItem", rental);
        intent.putExtra("timelineItemText", itemText);
        // The untranslated list-wide position is passed on, not the index used to look up the
        // rental.
        intent.putExtra("timelineItemPosition", position);
        // Scene transitions exist from Lollipop on, so the holder's content view is shared under
        // the name "shortcut"; older versions fall back to quick fades. Both paths use request
        // code 1, so the result returns to the activity under that code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this.activity, holder.content, "shortcut");
            this.activity.startActivityForResult(
                    intent, 1, options.toBundle());
        } else {
            this.activity.startActivityForResult(intent, 1);
            this.activity.overridePendingTransition(
                    AppResources.Anim.fade_in_quick,
                    AppResources.Anim.fade_out_quick);
        }
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public boolean onItemTouch(
            CarRentalViewHolder holder, MotionEvent event) {
        // Masking drops the pointer-index bits, so multi-touch variants match the plain action
        // constants.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        boolean retVal = false;
        // Keep the ripple after release, drop it when the gesture is cancelled
        switch (action) {
            case MotionEvent.ACTION_UP:
                holder.ripple.setRipplePersistent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                holder.ripple.setRipplePersistent(false);
        }
        // Always false, so the event goes on to the ripple view's own handling and its click and
        // long-click listeners still fire.
        return retVal;
    }
}
