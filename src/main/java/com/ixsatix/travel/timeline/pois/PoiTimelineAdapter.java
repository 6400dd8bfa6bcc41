/*
 * Binds POI items as timeline rows, as one section of a DelegateAdapter. createViewHolder inflates
 * a row and registers this adapter as its PoiItemListener, bindViewHolder fills the row and picks
 * a fold state, and applyFoldState shows or hides the address part. Each bind also builds a
 * PoiFilter for the row icon. AZURE items load that icon asynchronously through
 * PoiFilterCallbackAdapter, which checks a tag on the icon view before setting it. A tap opens the
 * explore detail screen, a long press starts ShortcutActivity for a result, and touches only
 * adjust the ripple.
 */
package com.ixsatix.travel.timeline.pois;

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
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PoiSource;
import com.ixsatix.travel.explore.ExploreDetailActivity;
import com.ixsatix.travel.explore.PoiFilter;
import com.ixsatix.travel.explore.PoiFilterWrapper;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.ixsatix.travel.timeline.ShortcutActivity;
import com.ixsatix.travel.timeline.TimelineDrawables;
import com.ixsatix.travel.timeline.TimelineState;
import com.ixsatix.travel.utils.AddressUtils;
import com.ixsatix.travel.utils.DateFormatter;
import com.google.android.gms.analytics.HitBuilders;
import com.f.adapter.DelegateAdapter;
import com.f.adapter.ItemDelegate;
import com.dalretec.roadmap.data.mytrips.PoiItem;
import com.dalretec.roadmap.data.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class PoiTimelineAdapter extends ItemDelegate implements PoiItemListener {
  public List<PoiItem> items;

  /**
   * Package-private so that PoiFilterCallbackAdapter can build drawables with it.
   */
  Activity activity;
  /**
   * Fold state per item position, stored only for future items. Historic items are given
   * HISTORIC_FOLDED again on each bind.
   */
  private SparseArray<TimelineState> foldStates;
  private RippleCallbacks listener;

  /**
   * Captured at construction, so every four-hour check compares against this instant.
   */
  private LocalDateTime now;
  private DateTimeFormatter dateFormatter;

  private int selectedPosition;

  /**
   * Maps a holder's layout position to an index into items.
   */
  private DelegateAdapter positionMapper;

  public PoiTimelineAdapter(DelegateAdapter mapper, Activity activity, RippleCallbacks listener) {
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
   * Starts the holder as HISTORIC_FOLDED so foldState is set and the address part is hidden before
   * the first bind.
   */
  @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.Layout.list_item_poi, viewGroup, false);
    PoiViewHolder holder = new PoiViewHolder(itemView);
    holder.listener = this;

    applyFoldState(holder, TimelineState.HISTORIC_FOLDED);

    Drawable primaryDrawable = TimelineDrawables.getPrimaryDrawable(activity);
    holder.dateCircle.setImageDrawable(primaryDrawable);
    holder.addresseCircle.setImageDrawable(primaryDrawable);

    TimelineDrawables.setCircleMargin(activity, holder.dateCircle);
    TimelineDrawables.setCenteredLineMargin(activity, holder.dateVerticalLine, 0);

    return holder;
  }

  @Override public int getCount() {
    return items.size();
  }

  @Override public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    PoiViewHolder holder = (PoiViewHolder) viewHolder;
    PoiItem item = items.get(position);

    TimelineState targetState = foldStates.get(position);
    if (targetState == null) {
      // Only isFutureItem decides upcoming versus historic here, and unfolding then depends only
      // on the start time.
      if (item.isFutureItem) {
        LocalDateTime startDate = item.startDateTime;
        // Unfolded when starting within 4 hours
        targetState = DateFormatter.isWithinHours(now, startDate, 4) ? TimelineState.UPCOMING_UNFOLDED : TimelineState.UPCOMING_FOLDED;
        foldStates.put(position, targetState);
      } else {
        targetState = TimelineState.HISTORIC_FOLDED;
      }
    }
    // Skips the view updates when the recycled holder already shows the target state.
    if (targetState != holder.foldState) {
      applyFoldState(holder, targetState);
    }

    // A new filter and wrapper are built on every bind, so each bind tags the icon with a distinct
    // wrapper.
    PoiFilter poiFilter = PoiFilters.buildFilter(item, activity);
    boolean isHistoric = targetState == TimelineState.HISTORIC_FOLDED || targetState == TimelineState.HISTORIC_FOLDED;
    PoiFilterWrapper wrapper = new PoiFilterWrapper(activity, poiFilter);
    // The icon is tagged with the wrapper it is bound to, so a late load for an earlier item is
    // dropped.
    holder.poiIcon.setTag(wrapper);
    // AZURE icons come from wrapper.loadIcon and arrive through the callback, which sets them only
    // if the tag still holds this wrapper. Items from other sources get their drawable
    // immediately.
    if (item.getSource() == PoiSource.AZURE) {
      String filterName = wrapper.filter.name;
      PoiFilterWrapper.IconCallback iconCallback = new PoiFilterCallbackAdapter(this, isHistoric, wrapper, filterName, holder);
      wrapper.loadIcon(iconCallback);
    } else {
      Drawable poiDrawable = TimelineDrawables.getPoiItemDrawable(activity, isHistoric, item);
      holder.poiIcon.setImageDrawable(poiDrawable);
    }

    // Manually added items show the secondary drawable in an extra circle. Other items hide that
    // circle with GONE.
    if (item.isManualAdded()) {
      Drawable manualDrawable = TimelineDrawables.getSecondaryDrawable(activity);
      holder.manualCircle.setImageDrawable(manualDrawable);
      holder.manualCircle.setVisibility(View.VISIBLE);
    } else {
      holder.manualCircle.setVisibility(View.GONE);
    }
    holder.poiName.setText(item.name2);
    holder.categoryValue.setText(item.getCategory());

    // Always formatted as "start day, start time - end time", with no all-day handling, even when
    // the end falls on another day.
    String startTime = DateFormatter.formatTime(activity, item.startDateTime);
    String endTime = DateFormatter.formatTime(activity, item.endDateTime);
    String dateText = DateFormatter.formatRelativeDay(activity, item.startDateTime);
    holder.dateValue.setText(dateText + ", " + startTime + " - " + endTime);
    String addressText = AddressUtils.formatAddress(item.address);
    holder.addressValue.setText(addressText);
  }

  /**
   * Static and leaves the icon alone, since bindViewHolder sets the icon on every bind. Both
   * FOLDED states hide the five address views, and both UNFOLDED states show them.
   */
  private static void applyFoldState(PoiViewHolder holder, TimelineState state) {
    int addressVisibility = View.GONE;
    switch (state) {
      case HISTORIC_FOLDED: case UPCOMING_FOLDED:
        break;
      case HISTORIC_UNFOLDED: case UPCOMING_UNFOLDED:
        addressVisibility = View.VISIBLE;
        break;
    }
    TimelineDrawables.setVisibilityAndInvalidate(holder.addressVerticalLine, addressVisibility);
    TimelineDrawables.setVisibilityAndInvalidate(holder.addresseCircle, addressVisibility);
    TimelineDrawables.setVisibilityAndInvalidate(holder.addressLabel, addressVisibility);
    TimelineDrawables.setVisibilityAndInvalidate(holder.addressValue, addressVisibility);
    TimelineDrawables.setVisibilityAndInvalidate(holder.addressStub, addressVisibility);

    // Recorded so bindViewHolder can skip reapplying an unchanged state.
    holder.foldState = state;
  }

  /**
   * When ripples are enabled, this maps the layout position to an item, rebuilds its filter
   * wrapper for the detail screen, launches ExploreDetailActivity and logs an analytics event.
   * Otherwise it only resets the ripple radius to 0.
   */
  @Override public void onItemClick(PoiViewHolder holder, int relativePosition) {
    if (listener.isRippleEnabled()) {
      listener.setRippleLayout(holder.ripple);
      int position = positionMapper.getTypePosition(relativePosition);
      PoiItem item = items.get(position);
      PoiFilter poiFilter = PoiFilters.buildFilter(item, activity);
      PoiFilterWrapper wrapper = new PoiFilterWrapper(activity, poiFilter);
      ExploreDetailActivity.launch(
          activity,
          item,
          "-",
          wrapper,
          true,
          false,
          listener
      );
      AnalyticsTracker.getTracker(activity).send(new HitBuilders.EventBuilder().setCategory("Poi details").setAction("Tapped from Timeline").build());
    } else {
      holder.ripple.setRadius(0);
    }
  }

  /**
   * Clears ripple persistence, then starts ShortcutActivity with request code 1. The extras are
   * the item, its getName text and the unmapped relative position. Returning true consumes the
   * long press.
   */
  @Override public boolean onItemLongClick(PoiViewHolder holder, int relativePosition) {
    holder.ripple.setRipplePersistent(false);
    selectedPosition = positionMapper.getTypePosition(relativePosition);
    PoiItem item = items.get(selectedPosition);
    Intent intent = new Intent(activity, ShortcutActivity.class);
    String itemText = item.getName();
    intent.putExtra("timelineItem", item);
    intent.putExtra("timelineItemText", itemText);
    intent.putExtra("timelineItemPosition", relativePosition);

    // Lollipop and later animate a shared element from the row content under the name "shortcut".
    // Older versions use a quick fade.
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
   * UP leaves the ripple persistent, CANCEL clears persistence, and other actions are ignored.
   * Returning false lets the view's own touch and click handling continue.
   */
  @Override public boolean onItemTouch(PoiViewHolder holder, MotionEvent event) {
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
