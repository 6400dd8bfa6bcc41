/*
 * Renders each flight in a timeline list as a row that folds or unfolds by how near its departure
 * is, and handles taps, long presses and touches on that row. Creating a holder wires fixed
 * drawables and starts the row folded. Binding picks a fold state for each position and caches it
 * for upcoming flights. applyFoldState then shows or hides the departure group, the middle group
 * (flight number, terminal, gate) and the arrival group, while bindTimes fills in scheduled and
 * actual times with status colours. The holder's statuses and time must be set before
 * applyFoldState reads them.
 */
package com.ixsatix.travel.timeline.flight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.detailviews.FlightDetailActivity;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.ixsatix.travel.timeline.ShortcutActivity;
import com.ixsatix.travel.timeline.TimelineState;
import com.ixsatix.travel.timeline.TimelineDrawables;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DateFormatter;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.DimensionUtils;
import com.ixsatix.travel.utils.IconDrawables;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.mytrips.FlightItem;
import com.dalretec.roadmap.data.mytrips.FlightStatus;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Serves one item type inside the delegate adapter. The click handlers convert the RecyclerView
 * position with getTypePosition before they index flights.
 */
public final class FlightTimelineAdapter extends com.f.adapter.ItemDelegate
    implements TimelineItemListener
{
    /* Properties */
    private static final StrikethroughSpan strikethrough = new StrikethroughSpan();
    /**
     * Index into flights of the last long-pressed row.
     */
    private int selectedPosition;
    /**
     * Built from the date pattern alone, so it prints only the date; open rows use it for their
     * date line.
     */
    private DateTimeFormatter timeFormat;
    /**
     * Date pattern, a comma, then the time pattern; folded rows use it for their date line.
     */
    private DateTimeFormatter dateTimeFormat;
    /**
     * Built from the time pattern alone; formatTime uses it for the departure and arrival clock
     * times.
     */
    private DateTimeFormatter dateFormat;
    /**
     * Captured once, at construction; the 24- and 48-hour fold windows are measured from this
     * instant, not from when a row is bound.
     */
    private LocalDateTime now;
    /**
     * Converts RecyclerView positions into indexes in flights.
     */
    private com.f.adapter.DelegateAdapter expandableAdapter;
    private Activity activity;
    /**
     * Decides whether taps are handled and receives the ripple layout before the detail screen
     * opens.
     */
    private RippleCallbacks listener;

    /**
     * Indexes match the keys of foldStates; nothing here clears the cached states when this list
     * changes.
     */
    public List<FlightItem> flights;
    /**
     * Fold state computed per position.
     */
    private SparseArray<TimelineState> foldStates;
    /**
     * Fold state recorded per position for upcoming flights without a live status.
     */
    private SparseArray<TimelineState> userFoldStates;

    /* Constructor */
    @SuppressWarnings("ConstantConditions")
    public FlightTimelineAdapter(com.f.adapter.DelegateAdapter rvExpandableableAdapter, Activity activity,
                                 RippleCallbacks listener)
    {
        super(rvExpandableableAdapter);
        this.expandableAdapter = rvExpandableableAdapter;
        this.activity = activity;
        this.foldStates = new SparseArray<>();
        this.userFoldStates = new SparseArray<>();
        this.flights = new ArrayList<>();
        this.listener = listener;
        this.now = new LocalDateTime();

        String datePattern = DateFormatter.buildDatePattern(activity, false, false, true, false);
        String timePattern = DateFormatter.getTimePattern(activity);
        // The field named timeFormat gets the date pattern and dateFormat gets the time pattern,
        // and the rest of the class uses them that way.
        this.timeFormat = DateTimeFormat.forPattern(datePattern).withZoneUTC();
        this.dateTimeFormat = DateTimeFormat.forPattern(datePattern + ", " + timePattern).withZoneUTC();
        this.dateFormat = DateTimeFormat.forPattern(timePattern).withZoneUTC();
    }

    /* Adapter implementation */
    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent)
    {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(AppResources.Layout.list_item_flight, parent, false);
        FlightViewHolder viewHolder = new FlightViewHolder(view);
        // The holder reports clicks, long presses and touches back to this adapter.
        viewHolder.listener = this;

        Drawable tintedDrawable =
            DrawableHelper.getTintedDrawableByAttr(activity, AppResources.Drawable2.rm_icon_arrowflight, AppResources.Color2.secondary);
        viewHolder.arrowFlight = (ImageView) view.findViewById(AppResources.Id.arrowFlight);
        viewHolder.arrowFlight.setImageDrawable(tintedDrawable);

        // No time or statuses are set yet, so every group is hidden and bindDate does nothing.
        // holder.state becomes HISTORIC_FOLDED, so a first bind in that same state only refreshes
        // the date instead of redoing the layout.
        applyFoldState(viewHolder, TimelineState.HISTORIC_FOLDED);

        // One drawable instance is shared by all six timeline circles.
        Drawable primary = TimelineDrawables.getPrimaryDrawable(activity);
        viewHolder.dateCircle.setImageDrawable(primary);
        viewHolder.departureCircle.setImageDrawable(primary);
        viewHolder.flightNumberCircle.setImageDrawable(primary);
        viewHolder.terminalCircle.setImageDrawable(primary);
        viewHolder.gateCircle.setImageDrawable(primary);
        viewHolder.arrivalCircle.setImageDrawable(primary);

        TimelineDrawables.setCircleMargin(activity, viewHolder.dateCircle);
        TimelineDrawables.setCenteredLineMargin(activity, viewHolder.dateVerticalLine, 0);

        // Centre the status circle and its vertical line on the timeline
        ImageView statusCircle = viewHolder.statusCircle;
        View statusVerticalLine = viewHolder.statusVerticalLine;
        int lineWidth = TimelineDrawables.getLineWidth(activity, 0);
        // Shifts the circle so its centre sits over the line: with a 12 px wide drawable and a 2
        // px line, 12/2 - 2/2 = 5 px. The shift is applied on both axes.
        float offset = statusCircle.getDrawable().getIntrinsicWidth() / 2.0F - lineWidth / 2.0F;
        statusCircle.setTranslationX(offset);
        statusCircle.setTranslationY(offset);
        int oneDp = DimensionUtils.dpToPx(activity, 1);
        // Centres a 1 dp line within 3 dp: at 2 px per dp, 6/2 - 2/2 = 2 px.
        statusVerticalLine.setTranslationX(DimensionUtils.dpToPx(activity, 3) / 2.0F - oneDp / 2.0F);

        return viewHolder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder vh, int position)
    {
        FlightViewHolder holder = (FlightViewHolder) vh;
        FlightItem flight = flights.get(position);
        FlightStatus departureStatus = flight.departureStatus;
        // The statuses are stored on the holder before applyFoldState, which reads them to decide
        // which status views and icons to show.
        holder.departureFlightStatus = departureStatus;
        FlightStatus arrivalStatus = flight.arrivalStatus;
        holder.arrivalFlightStatus = arrivalStatus;

        // Only upcoming flights get a cached state. Historic rows are set to HISTORIC_FOLDED again
        // on every bind.
        TimelineState state = foldStates.get(position);
        if (state == null) {
            if (flight.isUpcoming()) {
                // Measured against actualDeparture, or scheduledDeparture when there is no actual
                // time yet: within 24 hours the row is fully open, within 48 hours partly open,
                // otherwise folded.
                LocalDateTime departureTime = flight.getExpectedDeparture();
                // The 24-hour check comes first, so a departure that passes both checks is fully
                // open; one that passes only the 48-hour check is partly open.
                if (DateFormatter.isWithinHours(now, departureTime, 24))
                    state = TimelineState.UPCOMING_UNFOLDED;
                else if (DateFormatter.isWithinHours(now, departureTime, 48))
                    state = TimelineState.UPCOMING_PARTIALLY_FOLDED;
                else
                    state = TimelineState.UPCOMING_FOLDED;
                // Cached so that later binds of this position keep the same state without
                // comparing times again.
                foldStates.put(position, state);
            }
            else
                state = TimelineState.HISTORIC_FOLDED;
        }

        // Upcoming flights without a live status are recorded as folded
        if (userFoldStates.get(position) == null)
            if (state == TimelineState.UPCOMING_FOLDED
                    || state == TimelineState.UPCOMING_PARTIALLY_FOLDED
                    || state == TimelineState.UPCOMING_UNFOLDED)
                if ((departureStatus == FlightStatus.UNKNOWN
                        || departureStatus == FlightStatus.SCHEDULED)
                    &&
                    (arrivalStatus == FlightStatus.UNKNOWN
                            || arrivalStatus == FlightStatus.SCHEDULED))
                    userFoldStates.put(position, TimelineState.UPCOMING_FOLDED);

        // Must be set before applyFoldState or bindDate, both of which print it. The date line
        // always shows the scheduled departure, even when an actual time exists.
        holder.time = flight.scheduledDeparture;
        // The layout is redone only when the state differs from the one the recycled holder last
        // showed. Otherwise only the date text is refreshed, using the same formatter choice that
        // applyFoldState makes.
        if (state != holder.state)
            applyFoldState(holder, state);
        else {
            if (state == TimelineState.HISTORIC_FOLDED || state == TimelineState.UPCOMING_FOLDED)
                bindDate(holder, this.dateTimeFormat);
            else
                bindDate(holder, this.timeFormat);
        }

        // Manually added marker
        if (flight.isManualAdded()) {
            // Rows without the manual marker set it to GONE, so a recycled holder does not keep
            // another row's marker.
            Drawable secondary = TimelineDrawables.getSecondaryDrawable(activity);
            holder.manualCircle.setImageDrawable(secondary);
            holder.manualCircle.setVisibility(View.VISIBLE);
        }
        else
            holder.manualCircle.setVisibility(View.GONE);

        // Airport codes
        holder.fromAirportCode.setText(flight.departureAirportCode);
        holder.toAirportCode.setText(flight.arrivalAirportCode);

        // Cities
        StringBuilder cities = new StringBuilder();
        // For example "Paris/Rome"; StringBuilder appends a null city as the text null.
        cities.append(flight.departureCity).append("/").append(flight.arrivalCity);
        holder.citiesValue.setText(cities);

        // Departure times
        bindTimes(flight, holder, false);

        // Flight number
        String flightNumber = "-";
        String airlineCode = flight.airlineCode;
        String innerFlightNumber = flight.flightNumber;
        // Both parts must be non-empty: "LH" and "400" give "LH400", and if either is missing the
        // row shows "-".
        if (airlineCode != null && airlineCode.length() > 0 && innerFlightNumber != null && innerFlightNumber.length() > 0)
            flightNumber = airlineCode + innerFlightNumber;
        holder.flightNumberValue.setText(flightNumber);

        // Terminal
        String terminal = flight.departureTerminal;
        // Only the departure terminal and gate are shown; a null or empty value becomes "-".
        if (terminal == null || terminal.length() <= 0)
            terminal = "-";
        holder.terminalValue.setText(terminal);

        // Gate
        String gate = flight.departureGate;
        if (gate == null || gate.length() <= 0)
            gate = "-";
        holder.gateValue.setText(gate);

        // Arrival times
        bindTimes(flight, holder, true);
    }

    /* Method */
    private void bindTimes(FlightItem flight, FlightViewHolder holder, boolean bindArrival)
    {
        // Fills in one side's time and status views. bindArrival selects the arrival fields,
        // otherwise the departure ones, so the code below serves both sides.
        LocalDateTime scheduled;
        LocalDateTime actual;
        TextView time;
        TextView status;
        FlightStatus flightStatus;

        if (bindArrival) {
            scheduled = flight.scheduledArrival;
            actual = flight.actualArrival;
            time = holder.arrivalValue;
            status = holder.arrivalStatus;
            flightStatus = flight.arrivalStatus;
        }
        else {
            scheduled = flight.scheduledDeparture;
            actual = flight.actualDeparture;
            time = holder.departureValue;
            status = holder.departureStatus;
            flightStatus = flight.departureStatus;
        }

        // Scheduled time
        String scheduledText = formatTime(scheduled);
        // These three statuses show the scheduled time without strikethrough. Only ON_TIME writes
        // status text; the other two only set a colour, and applyFoldState hides their status
        // view.
        if (flightStatus == FlightStatus.UNKNOWN
                || flightStatus == FlightStatus.SCHEDULED
                || flightStatus == FlightStatus.ON_TIME) {
            boolean differentDay = false;
            if (bindArrival)
                differentDay = DateFormatter.isDifferentDayOfWeek(flight.scheduledDeparture, flight.scheduledArrival);
            if (differentDay)
                time.setText(Html.fromHtml(scheduledText + "<sup><small>+1</small></sup>"));
            else
                time.setText(scheduledText);
            if (flightStatus == FlightStatus.ON_TIME) {
                status.setText(activity.getString(AppResources.StringRes.On_time));
                status.setTextColor(ColorUtils2.getColor(activity, AppResources.Color2.roadmapStatusOnTime));
            }
            else
                status.setTextColor(ColorUtils2.getColor(activity, AppResources.Color2.secondary));
        }
        else {
            // Any other status, such as EARLY, DELAYED or CANCELLED, crosses out the scheduled
            // time and shows the cancellation or the actual time in the status view.
            boolean differentDay = false;
            boolean actualDifferentDay = false;
            if (bindArrival) {
                differentDay = DateFormatter.isDifferentDayOfWeek(flight.scheduledDeparture, flight.scheduledArrival);
                // The actual day mark is computed from the actual times, separately from the
                // scheduled mark.
                actualDifferentDay = DateFormatter.isDifferentDayOfWeek(flight.actualDeparture, flight.actualArrival);
            }
            if (differentDay)
                setStrikethroughText(time, Html.fromHtml(scheduledText + "<sup><small>+1</small></sup>"), scheduledText.length());
            else
                setStrikethroughText(time, scheduledText, scheduledText.length());

            CharSequence statusText = null;
            // A cancelled flight shows only its label, with no actual time or duration.
            if (flightStatus == FlightStatus.CANCELLED) {
                statusText = activity.getString(AppResources.StringRes.Cancelled);
                status.setTextColor(ColorUtils2.getColor(activity, AppResources.Color2.roadmapStatusCancelled));
            }
            else {
                // The status reads: actual time, an optional +1 mark, then the text from
                // formatDuration for scheduled versus actual, in parentheses.
                String extra = DateFormatter.formatDuration(scheduled, actual);
                String actualText = formatTime(actual);
                StringBuilder statusStringBuilder = new StringBuilder(actualText);
                if (actualDifferentDay)
                    statusStringBuilder.append("<sup><small>+1</small></sup>");
                statusStringBuilder.append(" (").append(extra).append(")");
                // The text is parsed as HTML only when it holds the superscript markup; otherwise
                // the plain string is used.
                if (actualDifferentDay)
                    statusText = Html.fromHtml(statusStringBuilder.toString());
                else
                    statusText = statusStringBuilder.toString();

                // Only DELAYED gets the delayed colour; every other status that reaches here,
                // EARLY included, gets the early colour.
                if (flightStatus == FlightStatus.DELAYED)
                    status.setTextColor(ColorUtils2.getColor(activity, AppResources.Color2.roadmapStatusDelayed));
                else
                    status.setTextColor(ColorUtils2.getColor(activity, AppResources.Color2.roadmapStatusEarly));
            }
            status.setText(statusText);
        }
    }

    private String formatTime(LocalDateTime time)
    {
        // A null time becomes the --:-- placeholder.
        return (time != null ? dateFormat.print(time) : "--:--");
    }

    private static void setStrikethroughText(TextView tv, CharSequence text, int length)
    {
        // The SPANNABLE buffer type makes getText return a Spannable, which the cast on the next
        // line needs. A single static span instance is reused for every row.
        tv.setText(text, TextView.BufferType.SPANNABLE);
        ((Spannable) tv.getText())
            .setSpan(strikethrough, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void applyFoldState(FlightViewHolder holder, TimelineState state)
    {
        // Every group starts hidden, and each case opens only the groups it needs.
        int departureVisibility = View.GONE;
        int middleVisibility = View.GONE;
        int arrivalVisibility = View.GONE;
        int departureStatusVisibility = View.GONE;
        int arrivalStatusVisibility = View.GONE;

        // The status circle is hidden first; only setStatusIcon shows it again, and it is called
        // only in the two open upcoming states.
        holder.statusCircle.setVisibility(View.GONE);

        // A status is only shown once it is more than unknown or scheduled
        FlightStatus departure = holder.departureFlightStatus;
        // A status is shown only when it is something other than UNKNOWN or SCHEDULED.
        boolean showDepartureStatus = departure != FlightStatus.UNKNOWN && departure != FlightStatus.SCHEDULED;
        FlightStatus arrival = holder.arrivalFlightStatus;
        boolean showArrivalStatus = arrival != FlightStatus.UNKNOWN && arrival != FlightStatus.SCHEDULED;

        switch (state) {
        // A folded upcoming row shows only its date line, with both date and time.
        case UPCOMING_FOLDED:
            bindDate(holder, this.dateTimeFormat);
            break;
        case UPCOMING_UNFOLDED:
            bindDate(holder, this.timeFormat);
            departureVisibility = View.VISIBLE;
            middleVisibility = View.VISIBLE;
            arrivalVisibility = View.VISIBLE;
            if (showDepartureStatus) {
                setStatusIcon(departure, holder);
                departureStatusVisibility = View.VISIBLE;
            }
            // A cancelled departure hides the arrival group and its status; otherwise the arrival
            // status shows when it is showable.
            if (departure == null || departure != FlightStatus.CANCELLED) {
                if (showArrivalStatus)
                    arrivalStatusVisibility = View.VISIBLE;
            }
            else {
                arrivalVisibility = View.GONE;
            }
            break;
        // A partly open row shows the departure and arrival groups; the middle group stays hidden.
        case UPCOMING_PARTIALLY_FOLDED:
            bindDate(holder, this.timeFormat);
            departureVisibility = View.VISIBLE;
            if (showDepartureStatus) {
                setStatusIcon(departure, holder);
                departureStatusVisibility = View.VISIBLE;
            }
            // As in the fully open case, a cancelled departure hides the arrival group.
            if (departure != null && departure == FlightStatus.CANCELLED)
                arrivalVisibility = View.GONE;
            else {
                if (showArrivalStatus) {
                    arrivalStatusVisibility = View.VISIBLE;
                    middleVisibility = View.GONE;
                }
                arrivalVisibility = View.VISIBLE;
            }
            break;
        // Any state without its own case, such as HISTORIC_FOLDED, is laid out like a folded
        // upcoming row.
        default:
            bindDate(holder, this.dateTimeFormat);
            break;
        // A historic open row shows every group and both status texts but never calls
        // setStatusIcon, so it has no status circle.
        case HISTORIC_UNFOLDED:
            bindDate(holder, this.timeFormat);
            departureVisibility = View.VISIBLE;
            middleVisibility = View.VISIBLE;
            arrivalVisibility = View.VISIBLE;
            if (showDepartureStatus)
                departureStatusVisibility = View.VISIBLE;
            if (showArrivalStatus)
                arrivalStatusVisibility = View.VISIBLE;
            break;
        }

        // Departure
        TimelineDrawables.setVisibilityAndInvalidate(holder.departureVerticalLine, departureVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.departureCircle, departureVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.departureLabel, departureVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.departureValue, departureVisibility);
        // The status views follow their own flags, so a row can show the departure group without
        // its status text.
        TimelineDrawables.setVisibilityAndInvalidate(holder.departureStatus, departureStatusVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.departureStub, departureVisibility);

        // Flight number
        holder.flightNumberVerticalLine.setTag(AppResources.Id.ROW_TYPE, state);
        TimelineDrawables.setVisibilityAndInvalidate(holder.flightNumberVerticalLine, middleVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.flightNumberCircle, middleVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.flightNumberLabel, middleVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.flightNumberValue, middleVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.flightNumberStub, middleVisibility);

        // Terminal
        holder.terminalVerticalLine.setTag(AppResources.Id.ROW_TYPE, state);
        TimelineDrawables.setVisibilityAndInvalidate(holder.terminalVerticalLine, middleVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.terminalCircle, middleVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.terminalLabel, middleVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.terminalValue, middleVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.terminalStub, middleVisibility);

        // Gate
        holder.gateVerticalLine.setTag(AppResources.Id.ROW_TYPE, state);
        TimelineDrawables.setVisibilityAndInvalidate(holder.gateVerticalLine, middleVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.gateCircle, middleVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.gateLabel, middleVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.gateValue, middleVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.gateStub, middleVisibility);

        // Arrival
        TimelineDrawables.setVisibilityAndInvalidate(holder.arrivalVerticalLine, arrivalVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.arrivalCircle, arrivalVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.arrivalLabel, arrivalVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.arrivalValue, arrivalVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.arrivalStatus, arrivalStatusVisibility);
        TimelineDrawables.setVisibilityAndInvalidate(holder.arrivalStub, arrivalVisibility);

        // Recorded so that bindViewHolder can skip this method when the state has not changed.
        holder.state = state;

        // The transport icon also depends on the fold state.
        Drawable planeDrawable = TimelineDrawables.getPoiDrawable(activity, EventType.Flight, state);
        holder.transportIcon.setImageDrawable(planeDrawable);
    }

    @SuppressWarnings("ConstantConditions")
    private void setStatusIcon(FlightStatus status, FlightViewHolder holder)
    {
        // This value is always replaced; statuses without their own case get the secondary colour.
        int colorAttr = 0;

        switch (status) {
        case ON_TIME:
            colorAttr = AppResources.Color2.roadmapStatusOnTime;
            break;
        case EARLY:
            colorAttr = AppResources.Color2.roadmapStatusEarly;
            break;
        case DELAYED:
            colorAttr = AppResources.Color2.roadmapStatusDelayed;
            break;
        case CANCELLED:
            colorAttr = AppResources.Color2.roadmapStatusCancelled;
            break;
        default:
            colorAttr = AppResources.Color2.secondary;
            break;
        }

        Drawable circle = DrawableHelper.getTintedDrawableByTheme(activity, AppResources.Drawable2.rm_status_circle, colorAttr, IconDrawables.IconSize.actual);
        holder.statusCircle.setVisibility(View.VISIBLE);
        holder.statusCircle.setImageDrawable(circle);
    }

    private static void bindDate(FlightViewHolder holder, DateTimeFormatter format)
    {
        // Does nothing until a time is set, as on a freshly created holder.
        if (holder.time != null && format != null)
            holder.dateValue.setText(format.print(holder.time));
    }

    // region TimelineItemListener Implementation
    // --------------------------------------------------------------------------------------------

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onItemClick(FlightViewHolder holder, int rvPosition)
    {
        // While ripples are disabled, a tap opens nothing; a radius of zero suppresses the ripple.
        if (listener.isRippleEnabled()) {
            listener.setRippleLayout(holder.ripple);
            // Converts the RecyclerView position into this delegate's index in flights.
            int position = expandableAdapter.getTypePosition(rvPosition);
            FlightItem flight = flights.get(position);
            // The ripple layout is handed to the listener before the detail screen starts.
            FlightDetailActivity.start(activity, flight, listener);
            AnalyticsTracker.getTracker(activity)
                .send(new HitBuilders.EventBuilder().setCategory("Flight details").setAction("Tapped from Timeline").build());
        }
        else {
            // Disable the ripple for this item
            holder.ripple.setRadius(0.0F);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final boolean onItemLongClick(FlightViewHolder holder, int rvPosition)
    {
        holder.ripple.setRipplePersistent(false);

        // Kept as an index into flights, while the intent below carries the raw RecyclerView
        // position.
        selectedPosition = expandableAdapter.getTypePosition(rvPosition);
        FlightItem flight = flights.get(selectedPosition);

        Intent intent = new Intent(activity, ShortcutActivity.class);
        // For example "JFK - LHR".
        String text = flight.departureAirportCode + " - " + flight.arrivalAirportCode;
        intent.putExtra("timelineItem", flight);
        intent.putExtra("timelineItemText", text);
        intent.putExtra("timelineItemPosition", rvPosition);

        // Scene transitions exist from Lollipop on; holder.content is the shared element under the
        // name shortcut.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, holder.content, "shortcut");
            // Request code 1 identifies this result when it comes back to the activity.
            activity.startActivityForResult(intent, 1, options.toBundle());

        }
        else {
            // Older versions fall back to a quick fade instead of a shared-element transition.
            activity.startActivityForResult(intent, 1);
            activity.overridePendingTransition(AppResources.Anim.fade_in_quick, AppResources.Anim.fade_out_quick);
        }

        // Always returns true, reporting the long press as handled.
        return true;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final boolean onItemTouch(FlightViewHolder holder, MotionEvent event)
    {
        // ACTION_MASK strips the pointer-index bits, so multi-touch variants compare as their base
        // action.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger keeps the ripple; a cancelled gesture, such as when a parent
                // takes over for scrolling, drops it.
                holder.ripple.setRipplePersistent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                holder.ripple.setRipplePersistent(false);
                break;
        }
        // Always returns false, never reporting the touch as consumed.
        return false;
    }

    // endregion

    /* Adapter item count */
    @SuppressWarnings("ConstantConditions")
    @Override
    public final int getCount()
    {
        // Cached fold states for positions beyond this count are not removed.
        return flights.size();
    }
}
