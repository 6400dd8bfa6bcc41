/*
 * Builds a single ordered list of timeline entries from the user's items and acts as a sectioned
 * adapter that hands each entry to a per-type delegate adapter. buildTimeline walks the items
 * once, sorting them into per-type lists, deciding which actionable cards apply to each item, and
 * inserting a divider and image header where the first upcoming item starts. Hotel stays are
 * handled by addHotelEntries, which shares the same entries list, header index and future-section
 * flag with the main loop. At the end the per-type lists and counts are pushed into the delegates,
 * and getTypeOf maps each position of the built list back to a delegate type. A ripple flag shared
 * with the delegates is turned off by setRippleLayout and back on by resetRipple.
 */
package com.ixsatix.travel.timeline;

import android.app.Activity;

import com.balysv.materialripple.MaterialRippleLayout;
import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.detailviews.review.ReviewCallback;
import com.ixsatix.travel.timeline.actionables.ActionableList;
import com.ixsatix.travel.timeline.actionables.ActionablesAdapter;
import com.ixsatix.travel.timeline.actionables.ActionablesStore;
import com.ixsatix.travel.timeline.actionable.Actionable;
import com.ixsatix.travel.timeline.actionable.CarInsuranceActionable;
import com.ixsatix.travel.timeline.actionable.ExploreHotelActionable;
import com.ixsatix.travel.timeline.actionable.ExploreMeetingActionable;
import com.ixsatix.travel.timeline.actionable.FlightActionable;
import com.ixsatix.travel.timeline.actionable.FlightCancelledActionable;
import com.ixsatix.travel.timeline.actionable.HotelActionable;
import com.ixsatix.travel.timeline.actionable.HotelReceiptActionable;
import com.ixsatix.travel.timeline.actionable.HotelReviewActionable;
import com.ixsatix.travel.timeline.actionable.OnlineCheckInActionable;
import com.ixsatix.travel.timeline.actionable.PoiActionable;
import com.ixsatix.travel.timeline.actionable.PoiReviewActionable;
import com.ixsatix.travel.timeline.actionable.TransportToFlightActionable;
import com.ixsatix.travel.timeline.actionable.TransportToHotelActionable;
import com.ixsatix.travel.timeline.actionable.TransportToMeetingActionable;
import com.ixsatix.travel.timeline.actionable.TravelDocumentsActionable;
import com.ixsatix.travel.timeline.actionable.TravelPolicyActionable;
import com.ixsatix.travel.timeline.addhotel.AddHotelAdapter;
import com.ixsatix.travel.timeline.carrental.CarRentalAdapter;
import com.ixsatix.travel.timeline.carservice.CarServiceAdapter;
import com.ixsatix.travel.timeline.crosssell.CrossSellAdapter;
import com.ixsatix.travel.timeline.divider.DividerAdapter;
import com.ixsatix.travel.timeline.divider.DividerImageAdapter;
import com.ixsatix.travel.timeline.divider.DividerTimelineType;
import com.ixsatix.travel.timeline.divider.ImageTimelineType;
import com.ixsatix.travel.timeline.flight.FlightTimelineAdapter;
import com.ixsatix.travel.timeline.hotel.HotelAdapter;
import com.ixsatix.travel.timeline.meetings.MeetingTimelineAdapter;
import com.ixsatix.travel.timeline.nofuture.NoFutureAdapter;
import com.ixsatix.travel.timeline.nofuture.NoFutureItemsType;
import com.ixsatix.travel.timeline.pois.PoiTimelineAdapter;
import com.ixsatix.travel.timeline.rail.RailTimelineAdapter;
import com.ixsatix.travel.utils.CharSequenceUtils;
import com.ixsatix.travel.utils.DateFormatter;
import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.mytrips.AddHotelItem;
import com.dalretec.roadmap.data.mytrips.CalendarItem;
import com.dalretec.roadmap.data.mytrips.CarRental;
import com.dalretec.roadmap.data.mytrips.CarService;
import com.dalretec.roadmap.data.mytrips.CrossSellItem;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.mytrips.FlightItem;
import com.dalretec.roadmap.data.mytrips.FlightStatus;
import com.dalretec.roadmap.data.mytrips.HotelItem;
import com.dalretec.roadmap.data.mytrips.ItemType;
import com.dalretec.roadmap.data.mytrips.PoiItem;
import com.dalretec.roadmap.data.mytrips.RailItem;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.dalretec.roadmap.data.mytrips.Typed;
import com.dalretec.roadmap.data.review.ReviewFetcher;
import com.dalretec.roadmap.data.util.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDateTime;

/**
 * Delegates are registered per TimelineItemType in the constructor, and buildTimeline must run
 * before positions resolve, because getTypeOf reads the entries it produces.
 */
public final class TimelineAdapter extends com.f.adapter.SectionAdapter<TimelineAdapter.TimelineItemType> implements RippleCallbacks{
  /**
   * Position in entries where the upcoming section starts, or where the no-future marker sits when
   * nothing is upcoming; set only by buildTimeline and addHotelEntries.
   */
  int headerIndex;
  /**
   * Flat list of every timeline row in display order, rebuilt from scratch on each buildTimeline
   * call; null until the first build, in which case getTypeOf returns null.
   */
  List<Typed> entries;
  /**
   * Holds true only when entries is non-empty and an upcoming section was started, as computed at
   * the end of buildTimeline.
   */
  boolean hasManualItems;
  /**
   * Index over the current items, rebuilt on each build; the travel-documents check reads its
   * flight-change data and keyFlags map.
   */
  TripItemIndex timelineData = null;
  private Activity activity;
  private MaterialRippleLayout rippleLayout;
  /**
   * True until setRippleLayout is called, false again only until resetRipple runs.
   */
  private boolean rippleEnabled;

  /**
   * Each timeline type gets exactly one delegate; the divider, image and no-future delegates only
   * need counts, which buildTimeline sets later.
   */
  public TimelineAdapter(Activity activity2) {
    activity = activity2;
    rippleEnabled = true;
    putDelegate(TimelineItemType.FLIGHT, new FlightTimelineAdapter(this, activity, this));
    putDelegate(TimelineItemType.HOTEL, new HotelAdapter(this, activity, this));
    putDelegate(TimelineItemType.CAR_RENTAL, new CarRentalAdapter(this, activity, this));
    putDelegate(TimelineItemType.ADD_HOTEL, new AddHotelAdapter(this, activity, this));
    putDelegate(TimelineItemType.POI, new PoiTimelineAdapter(this, activity, this));
    putDelegate(TimelineItemType.CAR_SERVICE, new CarServiceAdapter(this, activity, this));
    putDelegate(TimelineItemType.RAIL, new RailTimelineAdapter(this, activity, this));
    putDelegate(TimelineItemType.MEETING, new MeetingTimelineAdapter(this, activity, this));
    putDelegate(TimelineItemType.DIVIDER, new DividerAdapter(this, activity));
    putDelegate(TimelineItemType.IMAGE, new DividerImageAdapter(this, activity));
    putDelegate(TimelineItemType.ACTIONABLE, new ActionablesAdapter(this, activity, this));
    putDelegate(TimelineItemType.NO_FUTURE_ITEMS, new NoFutureAdapter(activity, this));
    putDelegate(TimelineItemType.CROSS_SELL, new CrossSellAdapter(this, activity, this));
  }

  @Override
  public final TimelineItemType getTypeAt(int ordinal) {
    // Decodes a stored ordinal straight into the enum, so an ordinal outside 0 to 12 throws rather
    // than returning null.
    return TimelineItemType.values()[ordinal];
  }

  @Override
  public final TimelineItemType getTypeOf(int position) {
    // Positions outside entries, or a null entries list, fall through to return null.
    if ((entries != null) && (position >= 0) && (position < entries.size())) {
      Typed item = entries.get(position);
      ItemType type = item.getType();
      switch (type) {
        // A trip item maps by its event source: flight, hotel check-in or check-out, or car rental
        // pick-up or drop-off; any other source breaks out and yields null.
        case TRIP:
          EventType eventType = ((TripItem) item).source;
          if (eventType == EventType.Flight) {
            return TimelineItemType.FLIGHT;
          } else if ((eventType == EventType.HotelCheckIn) ||
              (eventType == EventType.HotelCheckOut)) {
            return TimelineItemType.HOTEL;
          } else if ((eventType == EventType.CarRentalPickUp) ||
              (eventType == EventType.CarRentalDropOff)) {
            return TimelineItemType.CAR_RENTAL;
          }
          break;
        case POI:
          return TimelineItemType.POI;
        case MEETING:
          return TimelineItemType.MEETING;
        case CAR_SERVICE:
          return TimelineItemType.CAR_SERVICE;
        case RAIL:
          return TimelineItemType.RAIL;
        case CROSS_SELL:
          return TimelineItemType.CROSS_SELL;
        case DIVIDER:
          return TimelineItemType.DIVIDER;
        case IMAGE:
          return TimelineItemType.IMAGE;
        case ADD_HOTEL:
          return TimelineItemType.ADD_HOTEL;
        case ACTIONABLE:
          return TimelineItemType.ACTIONABLE;
        case NO_FUTURE_ITEMS:
          return TimelineItemType.NO_FUTURE_ITEMS;
      }
    }
    return null;
  }

  /**
   * Single pass over items that fills entries and the per-type lists; items are expected in
   * timeline order, since a hotel check-out finds its status only if the matching check-in came
   * earlier. Returns the same list it stores in entries.
   */
  public final List<Typed> buildTimeline(List<Typed> items) {
    // Built before the loop so the travel-documents check below can consult it while this build is
    // still running.
    timelineData = new TripItemIndex(items);
    entries = new ArrayList<Typed>(items.size());
    boolean hasFutureItems = false;
    boolean containsManualItems = false;
    // Deleted trip ids are read once; any trip item whose tripId is in this set is skipped
    // entirely and never reaches any list.
    PreferencesManager appState = new PreferencesManager(activity);
    Set<String> deletedTripIds = appState.getDeletedTripIds();

    // When the store cannot be opened, store stays null and every actionable card, including the
    // travel policy card, is left out for this build while the items themselves still appear.
    ActionablesStore store;
    try {
      store = new ActionablesStore(activity);
    } catch (IOException ioe) {
      ioe.printStackTrace();
      store = null;
    }

    // this will help to acquire status from the checkin
    // HACK to make it possible to get status from check-in (only TripItem)
    Map<String, String> statuses = new HashMap<>();
    // Past hotel check-ins waiting for either their past check-out or the first upcoming trip
    // item, keyed by tripId.
    Map<String, HotelItem> pastCheckins = new HashMap<String, HotelItem>();
    List<FlightItem> flights = new ArrayList<FlightItem>();
    List<HotelItem> hotels = new ArrayList<HotelItem>();
    List<CarRental> carRentals = new ArrayList<CarRental>();
    List<PoiItem> pois = new ArrayList<PoiItem>();
    List<CarService> carServices = new ArrayList<CarService>();
    List<RailItem> rails = new ArrayList<RailItem>();
    List<CalendarItem> meetings = new ArrayList<CalendarItem>();
    List<AddHotelItem> markers = new ArrayList<AddHotelItem>();
    List<DividerTimelineType> dividers = new ArrayList<DividerTimelineType>();
    List<ImageTimelineType> images = new ArrayList<ImageTimelineType>();
    List<ActionableList> actionablesLists = new ArrayList<ActionableList>();
    List<NoFutureItemsType> noFutureItems = new ArrayList<NoFutureItemsType>();
    List<CrossSellItem> crossSells = new ArrayList<CrossSellItem>();

    // Becomes false after the first upcoming check-out has triggered a review fetch, so at most
    // one fetch is started per build.
    boolean shouldFetchReview = true;
    // Cycling through the user items to compile a list.
    for (int i = 0; i < items.size(); i++) {
      Typed item = items.get(i);

      ItemType type = item.getType();
      boolean isFuture = false;
      boolean hasActionable = false;
      ActionableList actionables = null;
      CrossSellItem crossSellItem = null;
      if (type == ItemType.TRIP) {
        TripItem tripItem = (TripItem) item;

        EventType eventType = tripItem.source;
        // Refreshes the upcoming state against the current time before it is read, so the same
        // item can move from the upcoming to the past section between builds.
        tripItem.updateUpcoming();
        isFuture = tripItem.isUpcoming();
        // The deletion check runs after updateUpcoming, so a deleted item still has its state
        // refreshed but adds nothing to the timeline.
        if (deletedTripIds != null && deletedTripIds.contains(tripItem.tripId)) {
          continue;
        }

        if (tripItem.isManualAdded()) {
          containsManualItems = true;
        }

        // Past hotel rows are deferred: a check-in is parked until its stay resolves, while a past
        // check-out is added straight away through addHotelEntries.
        if (!isFuture) {
          if (eventType == EventType.HotelCheckIn) {
            pastCheckins.put(tripItem.tripId, (HotelItem) tripItem);
            // HACK to make it possible to get status from check-in (only TripItem)
            String status = ((HotelItem) tripItem).status;
            statuses.put(tripItem.tripId, status);
            // A past check-in is never added at this point; it appears later either through the
            // loop that drains pastCheckins or not at all when its check-out comes first.
            continue;
          } else if (eventType == EventType.HotelCheckOut) {
            // Removing the parked check-in means a stay that has fully ended shows only its
            // check-out row.
            pastCheckins.remove(tripItem.tripId);
            BuildResult result = addHotelEntries(statuses, hotels,
                actionablesLists,
                (HotelItem) tripItem,
                shouldFetchReview, hasFutureItems, dividers,
                images, store);

            // The result fields carry back the updated review flag and future-section flag, which
            // addHotelEntries cannot change in the caller's locals directly.
            shouldFetchReview = result.hasSections;
            hasFutureItems = result.containsManualItems;
            continue;
          }
        } else {
          // Past check-ins without a check-out are added once upcoming items start,
          // unless they check out today.
          Iterator<Map.Entry<String, HotelItem>> iterator =
              pastCheckins.entrySet().iterator();

          // A still-open stay that does not end today is added as its check-in row here, before
          // the upcoming item, which may also start the upcoming section in addHotelEntries.
          while (iterator.hasNext()) {
            Map.Entry<String, HotelItem> entry = iterator.next();
            if (!DateFormatter.isSameDayOfMonth(new LocalDateTime(), entry.getValue()
                .checkOutDateTime)) {
              BuildResult result = addHotelEntries(statuses, hotels,
                  actionablesLists,
                  entry.getValue(),
                  shouldFetchReview,
                  hasFutureItems, dividers,
                  images, store);
              shouldFetchReview = result.hasSections;
              hasFutureItems = result.containsManualItems;
            }
          }
          // Cleared after the first upcoming trip item, so later upcoming items find nothing left
          // to drain.
          pastCheckins.clear();
        }

        if (eventType == EventType.Flight) {
          FlightItem flight = (FlightItem) tripItem;
          // Flight cards are built only with a store; a cancelled-flight card replaces all other
          // flight cards for that flight.
          if (store != null) {
            // Check if the actionable is enabled ?
            // Check if we have data for the actionable ?
            // Check if the actionable does not exists in store ?
            // If all 3 conditions are true:
            // add the actionable to the stream
            List<Actionable> list = new ArrayList<Actionable>();
            FlightCancelledActionable cancelledActionable =
                new FlightCancelledActionable(flight);
            FlightItem cancelledFlight = cancelledActionable.getFlight();
            LocalDateTime departure = cancelledFlight.getExpectedDeparture();
            // The cancelled card stays for four hours after expected departure: for a departure at
            // 10:00 it shows until 14:00, and never when departure is unknown.
            boolean beforeDepartureGrace =
                departure != null && LocalDateTime.now().isBefore(departure.plusHours(4));
            boolean cancelledEnabled = store.context.getResources()
                .getBoolean(AppResources.Bool.enableFlightCancelled);
            if (cancelledFlight.departureStatus == FlightStatus.CANCELLED && beforeDepartureGrace
                && !store.isStored(cancelledActionable) && cancelledEnabled) {
              hasActionable = true;
              list.add(cancelledActionable);
            } else {
              // Online check-in needs both window ends and a URL, and shows only while now lies
              // strictly between the opening and closing times.
              OnlineCheckInActionable onlineCheckinActionable =
                  new OnlineCheckInActionable(flight);
              FlightItem checkInFlight = onlineCheckinActionable.getFlight();
              LocalDateTime opensAt = checkInFlight.checkInOpensAt;
              LocalDateTime closesAt = checkInFlight.checkInClosesAt;
              boolean showCheckIn = false;
              if (checkInFlight != null && opensAt != null && closesAt != null) {
                String url = checkInFlight.onlineCheckInUrl;
                // A URL equal to the literal text null is treated the same as a missing or empty
                // one.
                boolean hasUrl = url != null && !"null".equals(url) && !url.isEmpty();
                if (hasUrl && opensAt.isBefore(LocalDateTime.now())
                    && closesAt.isAfter(LocalDateTime.now())) {
                  showCheckIn = !store.isStored(onlineCheckinActionable);
                }
              }
              if (showCheckIn) {
                hasActionable = true;
                list.add(onlineCheckinActionable);
              }

              FlightActionable transportToFlightActionable =
                  new TransportToFlightActionable(flight);
              LocalDateTime departureTime = transportToFlightActionable.getFlight().getExpectedDeparture();
              boolean beforeDeparture = departureTime != null && departureTime.isAfter(LocalDateTime.now());
              // Together these limit transport to the four hours before departure: for a departure
              // at 10:00 the card shows from just after 06:00 until 10:00.
              boolean departsSoon = departureTime != null && departureTime.minusHours(4).isBefore(LocalDateTime.now());
              if (beforeDeparture && departsSoon && !store.isStored(transportToFlightActionable)) {
                hasActionable = true;
                list.add(transportToFlightActionable);
              }

              TravelDocumentsActionable travelDocumentsActionable =
                  new TravelDocumentsActionable(flight);
              // Travel documents need a flight change recorded in the index, an upcoming travel
              // date, the feature flag, no stored dismissal and a flight that was not added
              // manually.
              TripItemIndex index = timelineData;
              boolean showTravelDocuments = false;
              if (index != null) {
                FlightItem documentsFlight = travelDocumentsActionable.getFlight();
                boolean upcoming = documentsFlight.travelDate.isAfter(LocalDateTime.now());
                if (store.context.getResources().getBoolean(AppResources.Bool.enableTravelDocuments)
                    && upcoming && !store.isStored(travelDocumentsActionable)
                    && !documentsFlight.isManualAdded() && index.hasFlightChange(documentsFlight.id)) {
                  String id = documentsFlight.id;
                  // The flight id must have no entry in keyFlags or one set to false; an entry of
                  // true suppresses the card.
                  showTravelDocuments = !index.keyFlags.containsKey(id)
                      || !index.keyFlags.get(id).booleanValue();
                }
              }
              if (showTravelDocuments) {
                hasActionable = true;
                list.add(travelDocumentsActionable);
                // Remember that travel documents were shown for this item.
                String key = tripItem.getBookingCode();
                if (!CharSequenceUtils.isNullOrEmpty(key)) {
                  timelineData.keyFlags.put(key, true);
                }
              }
            }
            // The list entry is registered with the actionables delegate here and added to entries
            // later, just before the flight row.
            if (hasActionable) {
              actionables = new ActionableList(list);
              actionablesLists.add(actionables);
            }
          }

          flights.add(flight);
          crossSellItem = flight.crossSellItem;
        } else if (eventType == EventType.HotelCheckIn) {
          HotelItem hotel = (HotelItem) tripItem;

          // Hotel rows always continue, so they never reach the shared future-section block below;
          // addHotelEntries starts that section on its own.
          if (tripItem.isUpcoming()) {
            BuildResult result = addHotelEntries(statuses, hotels,
                actionablesLists,
                hotel,
                shouldFetchReview,
                hasFutureItems, dividers,
                images, store);
            shouldFetchReview = result.hasSections;
            hasFutureItems = result.containsManualItems;
          }
          continue;
        } else if (eventType == EventType.HotelCheckOut) {
          HotelItem hotel = (HotelItem) tripItem;

          // Hotels checking out today are added at their check-out.
          if (DateFormatter.isSameDayOfMonth(new LocalDateTime(), hotel.checkOutDateTime)) {
            BuildResult result = addHotelEntries(statuses, hotels,
                actionablesLists,
                hotel,
                shouldFetchReview,
                hasFutureItems, dividers,
                images, store);
            shouldFetchReview = result.hasSections;
            hasFutureItems = result.containsManualItems;
          }
          continue;
        } else if (eventType == EventType.CarRentalPickUp ||
            eventType == EventType.CarRentalDropOff) {
          // Pick-up and drop-off rows share one insurance card, each deciding by its own source
          // whether it is the one to show it.
          CarRental carRental = (CarRental) tripItem;

          // Check if the actionable is enabled ?
          // Check if we have data for the actionable ?
          // Check if the actionable does not exists in store ?
          // If all 3 conditions are true:
          // add the actionable to the stream
          if (store != null) {
            List<Actionable> list = new ArrayList<Actionable>();
            CarInsuranceActionable carInsuranceActionable =
                new CarInsuranceActionable(carRental);
            CarRental rental = carInsuranceActionable.getRental();
            LocalDateTime dropOff = rental.returnDateTime;
            // A missing pick-up time counts as not upcoming, which lets the drop-off row carry the
            // card.
            boolean beforePickUp = rental.pickUpDateTime != null && rental.pickUpDateTime.isAfter(LocalDateTime.now());
            boolean beforeDropOff = rental.returnDateTime.isAfter(LocalDateTime.now());
            boolean notReturned = LocalDateTime.now().isBefore(dropOff);
            boolean insuranceEnabled = store.context.getResources()
                .getBoolean(AppResources.Bool.enableCarInsurance);
            // With pick-up at 09:00 Monday and return at 18:00 Friday, the pick-up row shows the
            // card until 09:00 Monday and the drop-off row from then until 18:00 Friday, provided
            // insurance is enabled, not stored and the rental was not added manually.
            if (notReturned && insuranceEnabled && !store.isStored(carInsuranceActionable)
                && !rental.isManualAdded()
                && (rental.source == EventType.CarRentalPickUp && beforePickUp
                    || rental.source == EventType.CarRentalDropOff && beforeDropOff && !beforePickUp)) {
              hasActionable = true;
              list.add(carInsuranceActionable);
            }
            if (hasActionable) {
              actionables = new ActionableList(list);
              actionablesLists.add(actionables);
            }
          }

          carRentals.add(carRental);
        } else {
          continue;
        }
      } else if (type == ItemType.POI) {
        PoiItem poiItem = (PoiItem) item;
        pois.add(poiItem);
        poiItem.updateUpcoming();
        isFuture = poiItem.isFutureItem;
        if (store != null) {
          List<Actionable> list = new ArrayList<Actionable>();
          PoiActionable poiReview = new PoiReviewActionable(poiItem);
          // The review card appears from four hours before the start time onward, with no end
          // limit in this code.
          boolean startsSoon =
              poiReview.getPoi().startDateTime.minusHours(4).isBefore(LocalDateTime.now());
          boolean reviewsEnabled = store.context.getResources()
              .getBoolean(AppResources.Bool.enablePoiReviews);
          if (startsSoon && reviewsEnabled && !store.isStored(poiReview)) {
            hasActionable = true;
            list.add(poiReview);
          }
          if (hasActionable) {
            actionables = new ActionableList(list);
            actionablesLists.add(actionables);
          }
        }
        // Any POI, past or upcoming, marks the timeline as containing manual items.
        containsManualItems = true;
      } else if (type == ItemType.MEETING) {
        CalendarItem calendarItem = (CalendarItem) item;
        meetings.add(calendarItem);
        calendarItem.updateUpcoming();
        isFuture = calendarItem.isFutureItem;
        if (store != null) {
          List<Actionable> list = new ArrayList<Actionable>();
          TransportToMeetingActionable transportToMeetingActionable =
              new TransportToMeetingActionable(calendarItem);
          CalendarItem transportMeeting = transportToMeetingActionable.getMeeting();
          LocalDateTime start = transportMeeting.startDateTime;
          boolean beforeStart = start.isAfter(LocalDateTime.now());
          // Transport to a meeting shows only in the four hours before its start: a 15:00 meeting
          // shows it from just after 11:00 until 15:00.
          boolean startsSoon = start.minusHours(4).isBefore(LocalDateTime.now());
          double longitude = transportMeeting.location.longitude;
          double latitude = transportMeeting.location.latitude;
          // A longitude or latitude of exactly zero counts as no location and suppresses the card.
          if (beforeStart && startsSoon && longitude != 0.0 && latitude != 0.0
              && !store.isStored(transportToMeetingActionable)) {
            hasActionable = true;
            list.add(transportToMeetingActionable);
          }
          ExploreMeetingActionable exploreMeetingActionable =
              new ExploreMeetingActionable(calendarItem);
          CalendarItem exploreMeeting = exploreMeetingActionable.getMeeting();
          LocalDateTime exploreStart = exploreMeeting.startDateTime;
          boolean beforeEnd = exploreMeeting.endDateTime.isAfter(LocalDateTime.now());
          // Explore shows from 24 hours before the start until the meeting ends, for a meeting
          // with a non-zero location that has not been dismissed.
          boolean startsWithinDay = exploreStart.minusHours(24).isBefore(LocalDateTime.now());
          double exploreLongitude = exploreMeeting.location.longitude;
          double exploreLatitude = exploreMeeting.location.latitude;
          if (beforeEnd && startsWithinDay && exploreLongitude != 0.0 && exploreLatitude != 0.0
              && !store.isStored(exploreMeetingActionable)) {
            hasActionable = true;
            list.add(exploreMeetingActionable);
          }

          if (hasActionable) {
            actionables = new ActionableList(list);
            actionablesLists.add(actionables);
          }
        }

        containsManualItems = true;
      } else if (type == ItemType.ADD_HOTEL) {
        AddHotelItem addhotel = (AddHotelItem) item;
        markers.add(addhotel);
        // Add-hotel markers are always treated as upcoming, so one can start the upcoming section.
        isFuture = true;
      } else if (type == ItemType.CAR_SERVICE) {
        CarService service = (CarService) item;
        carServices.add(service);
        service.updateUpcoming();
        isFuture = service.isFutureItem;
      } else if (type == ItemType.RAIL) {
        RailItem service = (RailItem) item;
        rails.add(service);
        service.updateUpcoming();
        isFuture = service.isFutureItem;
      }
      // Only these item types become timeline rows; items of other types are dropped.
      if (type == ItemType.ADD_HOTEL ||
          type == ItemType.TRIP ||
          type == ItemType.POI ||
          type == ItemType.MEETING ||
          type == ItemType.CAR_SERVICE ||
          type == ItemType.RAIL) {
        // The first upcoming row opens the upcoming section with an optional divider and an image
        // header.
        if (isFuture && !hasFutureItems) {
          hasFutureItems = true;
          // The header index is taken before the divider is added, so it points at the divider, or
          // at the image when nothing came before.
          headerIndex = entries.size();
          // No divider is added when the upcoming section is the first thing in the timeline.
          if (entries.size() > 0) {
            DividerTimelineType divider = new DividerTimelineType();
            entries.add(divider);
            dividers.add(divider);
          }
          ImageTimelineType image = new ImageTimelineType();
          entries.add(image);
          images.add(image);

          {
            TravelPolicyActionable actionable =
                new TravelPolicyActionable();
            // The travel policy card joins the first upcoming row's cards, or forms a new list
            // when that row had none.
            if (store != null && store.shouldShow(actionable)) {
              hasActionable = true;
              if (actionables == null) {
                List<Actionable> list = new ArrayList<Actionable>();
                list.add(actionable);
                actionables = new ActionableList(list);
                actionablesLists.add(actionables);
              } else {
                // Inserted at index 0 so the policy card comes before that row's own cards.
                actionables.actionables.add(0, actionable);
              }
            }
          }
        }

        // The card row always comes directly before the item it belongs to.
        if (hasActionable) {
          entries.add(actionables);
        }

        // Every row type in the condition above is added through this cast.
        TripItem tripItem = (TripItem) item;
        entries.add(tripItem);

        // A flight's cross-sell item, when present, is added directly after the flight row.
        if (crossSellItem != null) {
          crossSells.add(crossSellItem);
          entries.add(crossSellItem);
        }
      }
    }

    // With no upcoming rows, a divider and a no-future marker close the list; an empty timeline
    // gets neither.
    if (!hasFutureItems && entries.size() > 0) {
      DividerTimelineType divider = new DividerTimelineType();
      entries.add(divider);
      dividers.add(divider);
      // Here the header index is taken after the divider, so it points at the no-future marker
      // itself.
      headerIndex = entries.size();
      NoFutureItemsType future = new NoFutureItemsType();
      entries.add(future);
      noFutureItems.add(future);
    }
    hasManualItems = entries.size() > 0 && hasFutureItems;

    // Stores whether any manual item was seen, counting all POIs and meetings and trip items added
    // manually.
    appState.putBoolean("timelineContainsManualItems", containsManualItems);

    // Meetings are published to a shared holder; the per-type lists and counts below replace
    // whatever the delegates held before, so each delegate indexes into the lists built by this
    // call.
    CalendarItemHolder.getInstance().calendarItems = meetings;

    ((DividerAdapter) getDelegateForType(TimelineItemType.DIVIDER)).count =
        dividers.size();
    ((DividerImageAdapter) getDelegateForType(TimelineItemType.IMAGE))
        .count = images.size();
    ((NoFutureAdapter) getDelegateForType(
        TimelineItemType.NO_FUTURE_ITEMS)).count = noFutureItems.size();
    ((FlightTimelineAdapter) getDelegateForType(TimelineItemType.FLIGHT))
        .flights = flights;
    ((HotelAdapter) getDelegateForType(TimelineItemType.HOTEL)).hotels = hotels;
    ((CarRentalAdapter) getDelegateForType(TimelineItemType.CAR_RENTAL))
        .rentals = carRentals;
    ((PoiTimelineAdapter) getDelegateForType(TimelineItemType.POI)).items = pois;
    ((CarServiceAdapter) getDelegateForType(TimelineItemType.CAR_SERVICE))
        .services = carServices;
    ((RailTimelineAdapter) getDelegateForType(TimelineItemType.RAIL))
        .items = rails;
    ((MeetingTimelineAdapter) getDelegateForType(TimelineItemType.MEETING))
        .items = meetings;
    ((AddHotelAdapter) getDelegateForType(TimelineItemType.ADD_HOTEL))
        .items = markers;
    ((ActionablesAdapter) getDelegateForType(
        TimelineItemType.ACTIONABLE)).actionables = actionablesLists;
    ((CrossSellAdapter) getDelegateForType(
        TimelineItemType.CROSS_SELL)).items = crossSells;
    return entries;
  }

  /**
   * Carries two flags back from addHotelEntries: hasSections holds the updated review-fetch flag
   * and containsManualItems holds the updated future-section flag.
   */
  private final class BuildResult {
    boolean hasSections;
    boolean containsManualItems;

    public BuildResult(boolean hasSections,
                       boolean containsManualItems) {
      this.hasSections = hasSections;
      this.containsManualItems = containsManualItems;
    }
  }

  /**
   * Adds one hotel row, preceded when needed by the upcoming-section header and a card row, and
   * returns the updated flags for the caller to store.
   */
  private BuildResult addHotelEntries(Map<String, String> statuses,
                                      List<HotelItem> hotels,
                                      List<ActionableList> actionablesLists, HotelItem
                                          hotel, boolean shouldFetchReview,
                                      boolean hasFutureItems, List<DividerTimelineType>
                                          dividers,
                                      List<ImageTimelineType> images, ActionablesStore store) {
    // A check-in records its status under the tripId; a check-out with no status of its own takes
    // the one recorded by its check-in, if any.
    if (hotel.source == EventType.HotelCheckIn) {
      // HACK to make it possible to get status from check-in (only TripItem)
      statuses.put(hotel.tripId, hotel.status);
    } else if (hotel.status == null || hotel.status.length() <= 0) {
      hotel.status = statuses.get(hotel.tripId);
    }

    // Hotel rows count as upcoming by check-out time, unlike other trip items, which use their own
    // upcoming state.
    boolean isFutureHotel = DateUtils.isNotPast(hotel.checkOutDateTime);

    if (isFutureHotel && shouldFetchReview &&
        hotel.source == EventType.HotelCheckOut) {
      // The review is fetched only for the first upcoming check-out.
      ReviewCallback callback = new ReviewCallback(hotel, activity);
      if (activity.getResources().getBoolean(AppResources.Bool.enableHotelReviews)) {
        ReviewFetcher.fetchReview(activity, hotel.getExternalId(), callback);
      }
      // Cleared even when hotel reviews are disabled, so only the first upcoming check-out is
      // considered in each build.
      shouldFetchReview = false;
    }

    boolean hasActionable = false;
    List<Actionable> actionables = new ArrayList<Actionable>();
    if (store != null) {
      HotelActionable transportToHotelActionable =
          new TransportToHotelActionable(hotel);
      LocalDateTime checkIn = transportToHotelActionable.getHotel().checkInDateTime;
      boolean beforeCheckIn = checkIn.isAfter(LocalDateTime.now());
      // Transport to the hotel shows only in the four hours before check-in: a 14:00 check-in
      // shows it from just after 10:00 until 14:00.
      boolean checkInSoon = checkIn.minusHours(4).isBefore(LocalDateTime.now());
      if (beforeCheckIn && checkInSoon && !store.isStored(transportToHotelActionable)) {
        hasActionable = true;
        actionables.add(transportToHotelActionable);
      }

      HotelActionable exploreHotelActionable =
          new ExploreHotelActionable(hotel);
      HotelItem exploreHotel = exploreHotelActionable.getHotel();
      boolean beforeCheckOut = exploreHotel.checkOutDateTime.isAfter(LocalDateTime.now());
      // Explore shows from 24 hours before check-in until check-out.
      boolean checkInWithinDay =
          exploreHotel.checkInDateTime.minusHours(24).isBefore(LocalDateTime.now());
      if (beforeCheckOut && checkInWithinDay && !store.isStored(exploreHotelActionable)) {
        hasActionable = true;
        actionables.add(exploreHotelActionable);
      }

      HotelActionable hotelReviewActionable =
          new HotelReviewActionable(hotel);
      // The review card appears from four hours before check-in onward, when enabled and not
      // dismissed.
      boolean reviewDue = hotelReviewActionable.getHotel().checkInDateTime.minusHours(4)
          .isBefore(LocalDateTime.now());
      boolean reviewsEnabled = store.context.getResources()
          .getBoolean(AppResources.Bool.enableHotelReviews);
      if (reviewDue && reviewsEnabled && !store.isStored(hotelReviewActionable)) {
        hasActionable = true;
        actionables.add(hotelReviewActionable);
      }

      HotelReceiptActionable hotelReceiptActionable =
          new HotelReceiptActionable(hotel);
      HotelItem receiptHotel = hotelReceiptActionable.getHotel();
      int hoursBeforeCheckout = store.context.getResources()
          .getInteger(AppResources.Int.hotelReceiptHoursBeforeCheckout);
      // The receipt window runs from the configured number of hours before check-out to 48 hours
      // after it: with a setting of 6 and check-out at noon, from 06:00 that day until noon two
      // days later.
      LocalDateTime receiptFrom = receiptHotel.checkOutDateTime.minusHours(hoursBeforeCheckout);
      LocalDateTime receiptUntil = receiptHotel.checkOutDateTime.plusHours(48);
      boolean afterReceiptFrom = LocalDateTime.now().isAfter(receiptFrom);
      boolean beforeReceiptUntil = LocalDateTime.now().isBefore(receiptUntil);
      boolean receiptEnabled = store.context.getResources()
          .getBoolean(AppResources.Bool.enableHotelReceipt);
      if (afterReceiptFrom && beforeReceiptUntil && !receiptHotel.isManualAdded()
          && receiptEnabled && !store.isStored(hotelReceiptActionable)) {
        hasActionable = true;
        actionables.add(hotelReceiptActionable);
      }
    }

    // Every hotel passed in is added to the delegate's list, whatever its cards.
    hotels.add(hotel);

    // The first upcoming item starts the future section.
    if (isFutureHotel && !hasFutureItems) {
      hasFutureItems = true;
      // As in the main loop, the header index points at the divider, or at the image when the
      // timeline was empty.
      headerIndex = entries.size();
      if (entries.size() > 0) {
        DividerTimelineType divider = new DividerTimelineType();
        entries.add(divider);
        dividers.add(divider);
      }
      ImageTimelineType image = new ImageTimelineType();
      entries.add(image);
      images.add(image);

      {
        TravelPolicyActionable actionable =
            new TravelPolicyActionable();
        // Shown while enabled and not dismissed; it goes to the front of the list.
        if (store != null && store.shouldShow(actionable)) {
          hasActionable = true;
          // Placed at index 0 so the policy card leads this hotel's cards.
          actionables.add(0, actionable);
        }
      }
    }

    // The card row is added only when at least one card applied, and always directly before the
    // hotel row.
    if (hasActionable) {
      ActionableList actionable =
          new ActionableList(actionables);
      actionablesLists.add(actionable);
      entries.add(actionable);
    }
    entries.add(hotel);
    return new BuildResult(shouldFetchReview, hasFutureItems);
  }

  @Override
  public final boolean isRippleEnabled() {
    return rippleEnabled;
  }

  /**
   * Stores the layout whose ripple is active and blocks further ripples until resetRipple is
   * called.
   */
  @Override
  public final void setRippleLayout(MaterialRippleLayout r) {
    rippleEnabled = false;
    rippleLayout = r;
  }

  @Override
  public final void resetRipple() {
    // Collapses the stored layout's ripple when one exists, then re-enables ripples in either
    // case.
    if (rippleLayout != null) {
      rippleLayout.setRadius(0);
    }
    rippleEnabled = true;
  }

  /**
   * The declaration order fixes the ordinals that getTypeAt(int) decodes.
   */
  enum TimelineItemType {
    FLIGHT,
    HOTEL,
    CAR_RENTAL,
    POI,
    MEETING,
    CAR_SERVICE,
    RAIL,
    ADD_HOTEL,
    DIVIDER,
    IMAGE,
    CROSS_SELL,
    ACTIONABLE,
    NO_FUTURE_ITEMS
  }
}
