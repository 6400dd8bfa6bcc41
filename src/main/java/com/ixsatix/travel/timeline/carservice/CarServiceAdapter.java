/*
 * Supplies the car-service rows of a delegating timeline list: it holds the services, builds and
 * fills their holders, and handles the taps, long presses and touches forwarded from them. Whether
 * a service is upcoming decides which city, address label and address a row shows, the pick-up
 * side before the service and the drop-off side after it. Each row's address part is folded or
 * unfolded by a TimelineState computed on first bind and cached per position for upcoming services
 * only. Taps open the detail screen and log an analytics event, and long presses open the shortcut
 * screen.
 */
package com.ixsatix.travel.timeline.carservice;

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
import com.ixsatix.travel.detailviews.CarServiceDetailActivity;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.ixsatix.travel.timeline.ShortcutActivity;
import com.ixsatix.travel.timeline.TimelineDrawables;
import com.ixsatix.travel.timeline.TimelineState;
import com.ixsatix.travel.utils.AddressUtils;
import com.ixsatix.travel.utils.DateFormatter;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.mytrips.CarService;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class CarServiceAdapter extends com.f.adapter.ItemDelegate
        implements CarServiceItemListener {

    /**
     * Maps list-wide row positions to indexes into services through getTypePosition.
     */
    private com.f.adapter.DelegateAdapter expandableWrapper;
    public List<CarService> services;
    private RippleCallbacks listener;
    /**
     * Only upcoming positions get an entry, so historic ones are set folded again on every bind.
     */
    private SparseArray<TimelineState> foldStates;
    private Activity activity;
    /**
     * Fixed at construction, so the 24-hour test compares against the adapter's creation time.
     */
    private LocalDateTime now;
    private DateTimeFormatter dateFormat;
    private int selectedPosition;

    public CarServiceAdapter(
            com.f.adapter.DelegateAdapter expandableWrapper,
            Activity activity,
            RippleCallbacks listener) {
        super(expandableWrapper);
        this.expandableWrapper = expandableWrapper;
        this.activity = activity;
        this.services = new ArrayList<>();
        this.foldStates = new SparseArray<>();
        this.listener = listener;

        this.now = new LocalDateTime();
        this.dateFormat = DateTimeFormat.forPattern(
                DateFormatter.getDatePattern(this.activity)).withZoneUTC();
    }

    /**
     * Shows the address rows only in the two unfolded states, sets them GONE otherwise, and stores
     * the state on the holder. The row icon is not set here; bindViewHolder sets it on every bind.
     */
    private static void updateFoldState(CarServiceViewHolder holder,
                                 TimelineState foldState) {
        int visibility = View.GONE;
        // There is no default branch, so every other state keeps GONE.
        switch (foldState) {
            case HISTORIC_UNFOLDED:
            case UPCOMING_UNFOLDED:
                visibility = View.VISIBLE;
        }
        TimelineDrawables.setVisibilityAndInvalidate(holder.addressLine, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.addressCircle, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.addressLabel, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.addressValue, visibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.addressStub, visibility);
        holder.foldState = foldState;
    }

    @Override
    public int getCount() {
        return this.services.size();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(
                AppResources.Layout.list_item_carservice, parent, false);
        CarServiceViewHolder holder = new CarServiceViewHolder(view);
        holder.listener = this;

        updateFoldState(holder, TimelineState.HISTORIC_FOLDED);
        Drawable drawable = TimelineDrawables.getPrimaryDrawable(this.activity);
        holder.dateCircle.setImageDrawable(drawable);
        holder.addressCircle.setImageDrawable(drawable);

        TimelineDrawables.setCircleMargin(this.activity, holder.dateCircle);
        TimelineDrawables.setCenteredLineMargin(this.activity, holder.dateLine, 0);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarServiceViewHolder viewHolder =
                (CarServiceViewHolder) holder;
        CarService service = this.services.get(position);
        TimelineState foldState = this.foldStates.get(position);
        if (foldState == null) {
            // Upcoming services starting within a day are shown unfolded
            if (service.isUpcoming()) {
                LocalDateTime dateTime =  service.pickUpTime;
                // Only the pick-up time is tested, against a 24-hour window; the state is cached,
                // so it holds on later binds.
                if (DateFormatter.isWithinHours(this.now, dateTime, 24)) {
                    foldState = TimelineState.UPCOMING_UNFOLDED;
                } else {
                    foldState = TimelineState.UPCOMING_FOLDED;
                }
                this.foldStates.put(position, foldState);
            } else {
                foldState = TimelineState.HISTORIC_FOLDED;
            }
        }
        if (foldState != viewHolder.foldState) {
            updateFoldState(viewHolder, foldState);
        }

        // Fetched again on each bind because the drawable depends on the fold state just settled.
        Drawable drawable = TimelineDrawables.getPoiDrawable(
                this.activity, EventType.CarService, foldState);
        viewHolder.icon.setImageDrawable(drawable);
        if (service.isManualAdded()) {
            Drawable mdrawable = TimelineDrawables.getSecondaryDrawable(activity);
            viewHolder.manualCircle.setImageDrawable(mdrawable);
            viewHolder.manualCircle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.manualCircle.setVisibility(View.GONE);
        }
        viewHolder.name.setText(service.supplierName);
        // Uses the same upcoming test as the fold state: the pick-up city before the service, the
        // drop-off city after it.
        if (service.isUpcoming()) {
            viewHolder.city.setText(service.pickUpCity);
        } else {
            viewHolder.city.setText(service.dropOffCity);
        }
        String startTime = DateFormatter.formatTime(this.activity, service.pickUpTime);
        String endTime = DateFormatter.formatTime(this.activity, service.dropOffTime);
        String relativeDay = DateFormatter.formatRelativeDay(this.activity, service.pickUpTime);
        // Produces "<relative day of pick-up>, <pick-up time> - <drop-off time>"; the relative day
        // comes from the pick-up time only.
        String text = relativeDay + ", " + startTime + " - " + endTime;
        viewHolder.dateValue.setText(text);
        if (service.isUpcoming()) {
            viewHolder.addressLabel.setText(AppResources.StringRes.PickUpLocation);
            // service.location must be non-null for upcoming services, and secondaryLocation for
            // past ones, because each is read directly.
            text = AddressUtils.formatAddress(service.location.address);
            viewHolder.addressValue.setText(text);
        } else {
            viewHolder.addressLabel.setText(AppResources.StringRes.DropOffLocation);
            text = AddressUtils.formatAddress(service.secondaryLocation.address);
            viewHolder.addressValue.setText(text);
        }
    }

    @Override
    public void onItemClick(CarServiceViewHolder holder, int position) {
        // With ripples off, the tap only shrinks the ripple radius to zero.
        if (this.listener.isRippleEnabled()) {
            this.listener.setRippleLayout(holder.ripple);
            // Converts the holder's list-wide position to the index within services.
            int index = this.expandableWrapper.getTypePosition(position);
            CarService carService = this.services.get(index);
            CarServiceDetailActivity.start(this.activity, carService, this.listener);
            AnalyticsTracker.getTracker(this.activity)
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("Car Service details")
                            .setAction("Tapped from Timeline")
                            .build());
        } else {
            holder.ripple.setRadius(0);
        }
    }

    @Override
    public boolean onItemLongClick(
            CarServiceViewHolder holder, int position) {
        // Drops the ripple that onItemTouch keeps after release.
        holder.ripple.setRipplePersistent(false);
        this.selectedPosition = this.expandableWrapper.getTypePosition(position);
        CarService service = this.services.get(this.selectedPosition);
        Intent intent = new Intent(this.activity, ShortcutActivity.class);
        String itemText = service.getName();
        intent.putExtra("timelineItem", service);
        intent.putExtra("timelineItemText", itemText);
        // The list-wide position is passed on, not the services index.
        intent.putExtra("timelineItemPosition", position);
        // Lollipop and later share holder.content under the name "shortcut", and older versions
        // use quick fades; both paths use request code 1.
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
            CarServiceViewHolder holder, MotionEvent event) {
        // Masking strips the pointer-index bits so multi-touch variants match the plain constants.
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
        // Always false, so the ripple view still handles the event and fires its click listeners.
        return retVal;
    }
}
