/*
 * Binds calendar items as meeting rows in a timeline list, as one delegate section among others
 * routed by a DelegateAdapter. createViewHolder inflates a row and registers this adapter as the
 * row's MeetingItemListener. bindViewHolder fills the row from items and decides whether its
 * address part is shown, and applyFoldState toggles that part and records the state on the holder.
 * The holder forwards events back here: a click opens the meeting detail screen, a long click
 * starts ShortcutActivity for a result, and touches only adjust the ripple. Fold states are cached
 * per position and judged against the instant captured when the adapter was built.
 */
package com.ixsatix.travel.timeline.meetings;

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
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.detailviews.MeetingDetailActivity;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.ixsatix.travel.timeline.ShortcutActivity;
import com.ixsatix.travel.timeline.TimelineDrawables;
import com.ixsatix.travel.timeline.TimelineState;
import com.ixsatix.travel.utils.DateFormatter;
import com.google.android.gms.analytics.HitBuilders;
import com.f.adapter.DelegateAdapter;
import com.f.adapter.ItemDelegate;
import com.dalretec.roadmap.data.mytrips.CalendarItem;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.util.AnalyticsTracker;
import com.dalretec.roadmap.data.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Adapter for one section of meeting rows; positions passed in are relative to this section and
 * are mapped to item indexes through the DelegateAdapter.
 */
public final class MeetingTimelineAdapter extends ItemDelegate implements MeetingItemListener {
  /**
   * Starts empty and nothing in this class adds to it, so callers fill it. getCount and
   * bindViewHolder index it directly, while the click handlers reach it through positionMapper.
   */
  public List<CalendarItem> items;

  private Activity activity;
  /**
   * Fold state per item position. It is stored once for upcoming items at their first bind, so
   * later rebinds keep it. Historic items are never stored and fall back to HISTORIC_FOLDED on
   * every bind.
   */
  private SparseArray<TimelineState> foldStates;
  private RippleCallbacks listener;

  /**
   * Taken once at construction, so every fold decision compares against that instant even if the
   * list stays on screen for hours.
   */
  private LocalDateTime now;
  private DateTimeFormatter dateFormatter;

  private int selectedPosition;

  /**
   * The same DelegateAdapter passed to super, used to turn a holder's layout position into an
   * index into items.
   */
  private DelegateAdapter positionMapper;

  public MeetingTimelineAdapter(DelegateAdapter mapper, Activity activity, RippleCallbacks listener) {
    super(mapper);
    this.positionMapper = mapper;
    this.activity = activity;
    this.items = new ArrayList<>();
    this.foldStates = new SparseArray<>();
    this.listener = listener;
    this.now = new LocalDateTime();
    this.dateFormatter = DateTimeFormat.forPattern(DateFormatter.getDatePattern(this.activity)).withZoneUTC();
  }

  /**
   * A fresh holder is set to HISTORIC_FOLDED so that foldState is never null and the address views
   * begin hidden. bindViewHolder then reapplies a state only when its target differs.
   */
  @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.Layout.list_item_meeting, viewGroup, false);
    MeetingViewHolder holder = new MeetingViewHolder(itemView);
    // Routes the holder's click, long-click and touch events back to this adapter.
    holder.listener = this;

    applyFoldState(holder, TimelineState.HISTORIC_FOLDED);

    Drawable primaryDrawable = TimelineDrawables.getPrimaryDrawable(activity);
    holder.dateCircle.setImageDrawable(primaryDrawable);
    holder.addressCircle.setImageDrawable(primaryDrawable);

    TimelineDrawables.setCircleMargin(activity, holder.dateCircle);
    TimelineDrawables.setCenteredLineMargin(activity, holder.dateVerticalLine, 0);

    return holder;
  }

  @Override public int getCount() {
    return items.size();
  }

  /**
   * Here position indexes items directly and also serves as the foldStates key.
   */
  @Override public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    MeetingViewHolder holder = (MeetingViewHolder) viewHolder;
    CalendarItem item = items.get(position);

    TimelineState targetState = foldStates.get(position);
    if (targetState == null) {
      LocalDateTime endDate = item.endDateTime;
      if (DateUtils.isNotPast(endDate)) {
        // Both durations are signed: secondsFromStart is positive after the start, and
        // secondsToEnd is positive before the end.
        Duration durationFromStart = new Duration(item.startDateTime.toDateTime(), now.toDateTime());
        long secondsFromStart = durationFromStart.getStandardSeconds();
        Duration durationToEnd = new Duration(now.toDateTime(), item.endDateTime.toDateTime());
        // && binds tighter than ||, so "running" needs both values non-negative. With start 10:00,
        // end 12:00 and now 11:00, the values are 3600 and 3600, so the row unfolds. With now
        // 09:00, secondsFromStart is -3600, so only the four-hour check can unfold it.
        long secondsToEnd = durationToEnd.getStandardSeconds();
        // Unfolded when starting within 4 hours or currently running
        boolean isUnfolded = DateFormatter.isWithinHours(now, item.startDateTime, 4) || secondsFromStart >= 0 && secondsToEnd >= 0;
        targetState = isUnfolded ? TimelineState.UPCOMING_UNFOLDED : TimelineState.UPCOMING_FOLDED;
        // Cached so that a later rebind of this position reuses the state instead of recomputing
        // it.
        foldStates.put(position, targetState);
      } else {
        targetState = TimelineState.HISTORIC_FOLDED;
      }
    }
    // Skips the view updates when a recycled holder already shows the target state.
    if (targetState != holder.foldState) {
      applyFoldState(holder, targetState);
    }

    // Manually added items show the secondary drawable in an extra circle. Other items hide that
    // circle with GONE so it takes no space.
    if (item.isManualAdded()) {
      Drawable manualDrawable = TimelineDrawables.getSecondaryDrawable(activity);
      holder.manualCircle.setImageDrawable(manualDrawable);
      holder.manualCircle.setVisibility(View.VISIBLE);
    } else {
      holder.manualCircle.setVisibility(View.GONE);
    }
    holder.meetingName.setText(item.title);

    // Assumes item.address is non-null; a null address throws here.
    holder.citiesValue.setText(item.address.city);

    TextView dateValueView = holder.dateValue;
    boolean sameDay = DateFormatter.isSameYearDay(item.startDateTime, item.endDateTime);
    String startTimeString = DateFormatter.formatTime(activity, item.startDateTime);
    String endTimeString = DateFormatter.formatTime(activity, item.endDateTime);
    String startDayString = DateFormatter.formatRelativeDay(activity, item.startDateTime);
    String endDayString = DateFormatter.formatRelativeDay(activity, item.endDateTime);
    // The text always starts with the start day. Then it adds the all-day string when the item is
    // allDay and on one day, "start time - end time" when it is on one day, or the end day when it
    // spans days. In that last case allDay is ignored.
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(startDayString);
    stringBuilder.append(", ");
    if (item.allDay && sameDay) {
      stringBuilder.append(activity.getString(AppResources.StringRes.all_day));
    } else {
      if (sameDay) {
        stringBuilder.append(startTimeString);
        stringBuilder.append(" - ");
        stringBuilder.append(endTimeString);
      } else {
        stringBuilder.append(endDayString);
      }
    }
    dateValueView.setText(stringBuilder.toString());

    // Falls back to a dash when the label is null or empty, so the address line is never blank.
    String address = item.getAddressLabel(activity);
    if (address == null || address.length() <= 0) {
      address = "-";
    }
    holder.addressValue.setText(address);
  }

  /**
   * Both FOLDED states hide the five address views with GONE, and both UNFOLDED states show them.
   * The icon is always requested for EventType.Event and varies only with the state.
   */
  private void applyFoldState(MeetingViewHolder holder, TimelineState state) {
    EventType eventType = EventType.Event;
    int addressVisibility = View.GONE;
    switch (state) {
      case HISTORIC_FOLDED: case UPCOMING_FOLDED:
        break;
      case HISTORIC_UNFOLDED: case UPCOMING_UNFOLDED:
        addressVisibility = View.VISIBLE;
        break;
    }
    TimelineDrawables.setVisibilityAndInvalidate(holder.addressVerticalLine, addressVisibility);
    TimelineDrawables.setVisibilityAndInvalidate(holder.addressCircle, addressVisibility);
    TimelineDrawables.setVisibilityAndInvalidate(holder.addressLabel, addressVisibility);
    TimelineDrawables.setVisibilityAndInvalidate(holder.addressValue, addressVisibility);
    TimelineDrawables.setVisibilityAndInvalidate(holder.addressStub, addressVisibility);

    // Recorded so bindViewHolder can tell which state the holder already shows.
    holder.foldState = state;

    Drawable iconDrawable = TimelineDrawables.getPoiDrawable(activity, eventType, state);
    holder.meetingIcon.setImageDrawable(iconDrawable);
  }

  /**
   * When the RippleCallbacks allow it, this hands over the tapped ripple, maps the layout position
   * to an item index, opens the detail screen and logs an analytics event. Otherwise it only
   * resets the ripple radius to 0, and nothing opens.
   */
  @Override public void onItemClick(MeetingViewHolder holder, int relativePosition) {
    if (listener.isRippleEnabled()) {
      listener.setRippleLayout(holder.ripple);
      int position = positionMapper.getTypePosition(relativePosition);
      CalendarItem item = items.get(position);
      MeetingDetailActivity.start(activity, item, listener);
      AnalyticsTracker.getTracker(activity).send(new HitBuilders.EventBuilder().setCategory("Meeting details").setAction("Tapped from Timeline").build());
    } else {
      holder.ripple.setRadius(0);
    }
  }

  /**
   * Clears ripple persistence, then starts ShortcutActivity with request code 1. The extras are
   * the item, its title and the unmapped relative position. Returning true consumes the long
   * press, so no click follows it.
   */
  @Override public boolean onItemLongClick(MeetingViewHolder holder, int relativePosition) {
    holder.ripple.setRipplePersistent(false);

    selectedPosition = positionMapper.getTypePosition(relativePosition);
    CalendarItem item = items.get(selectedPosition);
    Intent intent = new Intent(activity, ShortcutActivity.class);
    String itemText = item.title;
    intent.putExtra("timelineItem", item);
    intent.putExtra("timelineItemText", itemText);
    intent.putExtra("timelineItemPosition", relativePosition);

    // Lollipop and later animate a shared element from the row content under the name "shortcut".
    // Older versions use a quick fade instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, holder.content, "shortcut");
      activity.startActivityForResult(intent, 1, options.toBundle());
    } else {
      activity.startActivityForResult(intent, 1);
      activity.overridePendingTransition(AppResources.Anim.fade_in_quick, AppResources.Anim.fade_out_quick);
    }
    return true;
  }

  /**
   * ACTION_MASK strips the pointer-index bits. UP leaves the ripple persistent, CANCEL clears
   * persistence, and other actions are ignored. Returning false lets the view's own touch handling
   * and its click detection still run.
   */
  @Override public boolean onItemTouch(MeetingViewHolder holder, MotionEvent event) {
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      default:
      case MotionEvent.ACTION_DOWN:
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        holder.ripple.setRipplePersistent((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP);
        break;
    }
    return false;
  }
}
