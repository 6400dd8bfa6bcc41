/*
 * Builds one full-width pager page per Actionable in a list that it holds by reference, choosing
 * the image, texts, colour and tap action from the actionable's runtime type and logging every
 * show and tap to analytics. setListener subscribes an ActionableCallback that edits the same list
 * and calls notifyDataSetChanged, so getCount follows removals and restores. Each tap handler
 * checks RippleCallbacks.isRippleEnabled when the tap happens. openCheckInInWeb is also called
 * back by CheckInResultListener.
 */
package com.ixsatix.travel.timeline.actionables;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.ixsatix.travel.R;
import com.ixsatix.travel.customUI.ActivityResultListener;
import com.ixsatix.travel.explore.ExploreActivity;
import com.ixsatix.travel.explore.ExploreDetailActivity;
import com.ixsatix.travel.explore.PoiFilter;
import com.ixsatix.travel.explore.PoiFilterWrapper;
import com.ixsatix.travel.detailviews.HotelDetailActivity;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.ixsatix.travel.timeline.actionable.Actionable;
import com.ixsatix.travel.timeline.actionable.FlightActionable;
import com.ixsatix.travel.timeline.actionable.HotelActionable;
import com.ixsatix.travel.timeline.actionable.HotelReceiptActionable;
import com.ixsatix.travel.timeline.actionable.OnlineCheckInActionable;
import com.ixsatix.travel.timeline.actionable.ExploreHotelActionable;
import com.ixsatix.travel.timeline.actionable.ExploreMeetingActionable;
import com.ixsatix.travel.timeline.actionable.HotelReviewActionable;
import com.ixsatix.travel.timeline.actionable.PoiReviewActionable;
import com.ixsatix.travel.timeline.actionable.TransportToFlightActionable;
import com.ixsatix.travel.timeline.actionable.TransportToHotelActionable;
import com.ixsatix.travel.timeline.actionable.TransportToMeetingActionable;
import com.ixsatix.travel.timeline.actionable.TravelDocumentsActionable;
import com.ixsatix.travel.timeline.actionable.TravelPolicyActionable;
import com.ixsatix.travel.timeline.actionable.FlightCancelledActionable;
import com.ixsatix.travel.timeline.actionable.CarInsuranceActionable;
import com.ixsatix.travel.timeline.pois.PoiFilters;
import com.ixsatix.travel.transportation.RoutesOverviewActivity;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.CharSequenceUtils;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.web.CheckInOnlineData;
import com.ixsatix.travel.web.WebActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.mytrips.CalendarItem;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.mytrips.FlightItem;
import com.dalretec.roadmap.data.mytrips.GenericTimelineItem;
import com.dalretec.roadmap.data.mytrips.HotelItem;
import com.dalretec.roadmap.data.mytrips.PoiItem;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.dalretec.roadmap.data.rome2Rio.Position;
import com.dalretec.roadmap.data.util.AnalyticsTracker;

import java.util.List;

public final class ActionablePagerAdapter extends PagerAdapter {
    /**
     * Used to inflate pages, resolve strings and colours, send analytics and start other
     * activities.
     */
    Activity activity;
    int selectedIndex;
    /**
     * Stays null until setListener runs; ActionableCallback calls it after each change to the
     * list.
     */
    ActionableEventListener listener;
    /**
     * The caller's own list, not a copy; ActionableCallback adds to it and removes from it
     * directly.
     */
    List<Actionable> actionables;
    RippleCallbacks timelineInteraction;

    /**
     * The returned listener keeps this adapter, the flight and the package name; on a result it
     * launches that package or calls openCheckInInWeb.
     */
    final ActivityResultListener createCheckInResultListener(String packageName, FlightItem item) {
        return new CheckInResultListener(this, item, packageName);
    }

    /**
     * Logs an "Open in Web" event labelled with the airline name, then opens the flight's online
     * check-in URL in WebActivity with the flight icon and colours.
     */
    final void openCheckInInWeb(FlightItem item) {
        String key = item.airlineName;
        AnalyticsTracker.getTracker(this.activity)
                .send(new HitBuilders.EventBuilder()
                        .setCategory("Open in Web")
                        .setAction("Tapped")
                        .setLabel("Tapped from Check-in " + key)
                        .build());
        String url = item.onlineCheckInUrl;
        int flightIcon = R.drawable.rm_icon_flight;
        // The action bar colour pairs the normal and the dark flight background colours.
        ActionBarColor flightColor = new ActionBarColor(ColorUtils2.getColor(this.activity,
                R.color.action_bar_background_flight),
                ColorUtils2.getColor(this.activity,
                        R.color.action_bar_background_flight_dark));
        // The flight travels to WebActivity inside CheckInOnlineData along with the URL.
        CheckInOnlineData checkInData = new CheckInOnlineData();
        checkInData.setFlight(item);
        WebActivity.startWithOptions(this.activity, url, flightIcon, flightColor, checkInData);
    }

    /**
     * The list is kept as given, and listener stays null until setListener is called.
     */
    public ActionablePagerAdapter(Activity activity, List<Actionable> actionables, RippleCallbacks ripples) {
        this.actionables = actionables;
        this.activity = activity;
        this.timelineInteraction = ripples;
    }

    /**
     * Sets the row stream the cards report to, and subscribes the callback that applies removals
     * and restores to this adapter.
     */
    final void setListener(ActionableSubject subject) {
        this.listener = subject;
        subject.subscribe(new ActionableCallback(this));
    }

    /**
     * The page view itself is the page key: it is inflated unattached, added to the container at
     * the end and compared by identity in isViewFromObject. The type checks run in order and the
     * first match wins. An actionable that matches none of them still gets a page, but with no
     * binding and no click handler.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // These locals are final so the anonymous listeners can capture them; meetingId and
        // indications are assigned only in the branches that use them.
        final MaterialRippleLayout rippleLayout;
        final String meetingId;
        final Position indications;
        final ImageView buttonImage;

        final Actionable actionable = this.actionables.get(position);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View layout = inflater.inflate(R.layout.list_item_actionable, container, false);
        rippleLayout = (MaterialRippleLayout) layout.findViewById(R.id.ripple);
        buttonImage = (ImageView) layout.findViewById(R.id.actionable_image_button);

        if (actionable instanceof OnlineCheckInActionable) {
            this.bindActionable(layout, actionable, R.drawable.actionable_checkin_image, R.string.online_check_in_available, R.string.get_that_seat_youve_always_wanted, R.color.action_bar_background_flight);
            rippleLayout.setOnClickListener(new CheckInClickListener(this, actionable));
        } else if (actionable instanceof ExploreHotelActionable) {
            this.bindActionable(layout, actionable, R.drawable.actionable_explore_poi, R.string.FindThePerfectPlaces, R.string.GrabACoffee, R.color.action_bar_background_hotel);
            rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Whether ripples are enabled is read at tap time, so a page bound while they
                    // were disabled still responds once they are enabled again.
                    if (timelineInteraction.isRippleEnabled()) {
                        trackTap("Tapped", actionable.getDescription());
                        HotelItem hotelItem = ((ExploreHotelActionable) actionable).getHotel();
                        ExploreActivity.launchAtLocation(activity, hotelItem.latitude, hotelItem.longitude, EventType.HotelCheckIn);
                    }
                }
            });
        } else if (actionable instanceof ExploreMeetingActionable) {
            this.bindActionable(layout, actionable, R.drawable.actionable_explore_poi, R.string.FindThePerfectPlaces, R.string.GrabACoffee, R.color.action_bar_background_meeting);
            // The meeting coordinates are copied into final doubles when the page is bound, so the
            // click uses the location as it was at that moment.
            TripItem meetingItem = ((ExploreMeetingActionable) actionable).getMeeting();
            final double latitude = meetingItem.location.latitude;
            final double longitude = meetingItem.location.longitude;
            rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (timelineInteraction.isRippleEnabled()) {
                        trackTap("Tapped", "Explore meeting actionable");
                        ExploreActivity.launchAtLocation(activity, latitude,
                                longitude, EventType.Event);
                    }
                }
            });
        } else if (actionable instanceof PoiReviewActionable) {
            // The filter built from the POI gives the card its colour through filter.colorRes and
            // is wrapped for the detail screen below.
            PoiFilter filter = PoiFilters.buildFilter(((PoiReviewActionable) actionable).getPoi(), this.activity);
            GenericTimelineItem poi = ((PoiReviewActionable) actionable).getPoi();
            int actionableFutureTitle, actionableFutureSubtitle;
            // A future POI gets the Future title and subtitle; a past POI or a null one gets the
            // Past pair.
            if (poi != null && poi.isFutureItem) {
                actionableFutureTitle = R.string.POIReviewActionableFutureTitle;
                actionableFutureSubtitle = R.string.POIReviewActionableFutureSubtitle;
            } else {
                actionableFutureTitle = R.string.POIReviewActionablePastTitle;
                actionableFutureSubtitle = R.string.POIReviewActionablePastSubtitle;
            }
            this.bindActionable(layout, actionable, R.drawable.actionable_review_poi, actionableFutureTitle, actionableFutureSubtitle, filter.colorRes);
            final PoiItem item = ((PoiReviewActionable) actionable).getPoi();
            final PoiFilterWrapper applicablePois = new PoiFilterWrapper(this.activity, filter);
            rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (timelineInteraction.isRippleEnabled()) {
                        // The tapped card's ripple layout is handed to the timeline before the
                        // detail screen starts with the same interaction object.
                        timelineInteraction.setRippleLayout(rippleLayout);
                        trackTap("Tapped", "POI review actionable");
                        ExploreDetailActivity.launchWithOptions(activity, item, "-", applicablePois, true, false, timelineInteraction, true);
                    }
                }
            });
        } else if (actionable instanceof HotelReviewActionable) {
            // HotelReviewActionable is read through HotelActionable, so it must be a
            // HotelActionable or this cast throws ClassCastException.
            HotelItem reviewedHotel = ((HotelActionable) actionable).getHotel();
            int actionableFutureTitle, actionableFutureSubtitle;
            // An upcoming hotel gets the Future strings; a null or past hotel gets the Past
            // strings.
            if (reviewedHotel != null && reviewedHotel.isUpcoming()) {
                actionableFutureTitle = R.string.HotelReviewActionableFutureTitle;
                actionableFutureSubtitle = R.string.HotelReviewActionableFutureSubtitle;
            } else {
                actionableFutureTitle = R.string.HotelReviewActionablePastTitle;
                actionableFutureSubtitle = R.string.HotelReviewActionablePastSubtitle;
            }
            this.bindActionable(layout, actionable, R.drawable.actionable_review_hotel, actionableFutureTitle, actionableFutureSubtitle, R.color.action_bar_background_hotel);
            rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (timelineInteraction.isRippleEnabled()) {
                        timelineInteraction.setRippleLayout(rippleLayout);
                        trackTap("Tapped", actionable.getDescription());
                        HotelDetailActivity.start(activity, ((HotelActionable) actionable).getHotel(),
                                timelineInteraction, true);
                    }
                }
            });
        } else if (actionable instanceof TransportToFlightActionable) {
            // The destination label joins a non-empty airport name and a non-empty city with ", ":
            // "Heathrow" and "London" give "Heathrow, London", a city alone gives "London", and
            // neither gives "".
            FlightItem flight = ((FlightActionable) actionable).getFlight();
            String location = flight.departureAirportName != null && flight.departureAirportName.length() > 0 ? flight.departureAirportName : "";
            String cityName = flight.departureCity;
            if (cityName != null && cityName.length() > 0) {
                if (location.length() > 0) {
                    location += ", ";
                }
                location += cityName;
            }
            String title = location;
            // Passing a bottom image selects the bold bottom text and the icon bar, with the
            // current-location string on top and the built destination below it.
            this.bindActionableText(layout, actionable, R.drawable.actionable_transport, R.drawable.rm_icon_timeline,
                    R.string.current_location, title, R.color.action_bar_background_flight);
            // Only the departure airport code is handed to the routes screen.
            final String taxIdentifier = ((FlightActionable) actionable).getFlight().departureAirportCode;
            final String analyticsDescription = ((FlightActionable) actionable).getDescription();
            rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (timelineInteraction.isRippleEnabled()) {
                        trackTap("Tapped", analyticsDescription);
                        RoutesOverviewActivity.start(activity, taxIdentifier);
                    }
                }
            });
        } else if (actionable instanceof TransportToHotelActionable) {
            HotelItem hotel = ((HotelActionable) actionable).getHotel();
            // The name and city are joined by the same rule as for flights, so a name alone gives
            // just the name.
            String location = hotel.name != null && hotel.name.length() > 0 ? hotel.name : "";
            String cityName = hotel.city;
            if (cityName != null && cityName.length() > 0) {
                if (location.length() > 0) {
                    location += ", ";
                }
                location += cityName;
            }
            String title = location;
            this.bindActionableText(layout, actionable, R.drawable.actionable_transport, R.drawable.rm_icon_timeline,
                    R.string.current_location, title, R.color.action_bar_background_hotel);
            HotelItem transportHotel = ((HotelActionable) actionable).getHotel();
            final String hotelName = transportHotel.name;
            // Routing targets the hotel's coordinates, labelled with the hotel name.
            indications = new Position(transportHotel.latitude, transportHotel.longitude);
            final String analyticsDescription = ((HotelActionable) actionable).getDescription();
            rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (timelineInteraction.isRippleEnabled()) {
                        trackTap("Tapped", analyticsDescription);
                        RoutesOverviewActivity.start(activity, indications, hotelName);
                    }
                }
            });
        } else if (actionable instanceof TransportToMeetingActionable) {
            CalendarItem meetingItem = ((TransportToMeetingActionable) actionable).getMeeting();
            // The title and the address label are joined with ", ", and an empty address label
            // leaves only the title.
            String meetingCode = meetingItem.title != null && meetingItem.title.length() > 0 ? meetingItem.title : "";
            String yelpLocation = meetingItem.getAddressLabel(activity);
            if (yelpLocation != null && yelpLocation.length() > 0) {
                if (meetingCode.length() > 0) {
                    meetingCode += ", ";
                }
                meetingCode += yelpLocation;
            }
            String title = meetingCode;
            this.bindActionableText(layout, actionable, R.drawable.actionable_transport, R.drawable.rm_icon_timeline,
                    R.string.current_location, title, R.color.action_bar_background_meeting);
            CalendarItem transportMeeting = ((TransportToMeetingActionable) actionable).getMeeting();
            // meetingId holds the meeting's title, and it is passed to the click listener with the
            // meeting's coordinates.
            meetingId = transportMeeting.title;
            indications = new Position(transportMeeting.location.latitude, transportMeeting.location.longitude);
            rippleLayout.setOnClickListener(new MeetingTransportClickListener(this, "Transport to meeting actionable", indications, meetingId));
        } else if (actionable instanceof TravelPolicyActionable) {
            this.bindActionable(layout, actionable, R.drawable.travel_program, R.string.TravelPolicyTitle,
                    R.string.TravelPolicyMessage, R.color.action_bar_background_travel_policy);
            rippleLayout.setOnClickListener(new TravelPolicyClickListener(this, "Travel policy actionable"));
        } else if (actionable instanceof TravelDocumentsActionable) {
            this.bindActionable(layout, actionable, R.drawable.actionable_travel_documents, R.string.TravelDocumentsActionableTitle,
                    R.string.TravelDocumentsActionableSubtitle, R.color.action_bar_background_flight);
            rippleLayout.setOnClickListener(new TravelDocumentsClickListener(this, "Travel documents actionable"));
        } else if (actionable instanceof FlightCancelledActionable) {
            this.bindActionable(layout, actionable, R.drawable.actionable_cancelled_flight, R.string.FlightCancelledActionableTitle,
                    R.string.FlightCancelledActionableSubtitle, R.color.action_bar_background_flight);
            // A cancelled-flight card has no tap action: the ripple overlay is turned off and the
            // action button hidden, while its close button is still bound.
            rippleLayout.setRippleOverlay(false);
            buttonImage.setVisibility(View.GONE);
        } else if (actionable instanceof HotelReceiptActionable) {
            this.bindActionable(layout, actionable, R.drawable.actionable_hotel_receipt, R.string.HotelReceiptActionableTitle,
                    R.string.HotelReceiptActionableSubtitle, R.color.action_bar_background_hotel);
            rippleLayout.setOnClickListener(new HotelReceiptClickListener(this, "Hotel receipt actionable"));
        } else if (actionable instanceof CarInsuranceActionable) {
            this.bindActionable(layout, actionable, R.drawable.actionable_car_insurance, R.string.CarInsuranceActionableTitle,
                    R.string.CarInsuranceActionableSubtitle, R.color.action_bar_background_car);
            rippleLayout.setOnClickListener(new CarInsuranceClickListener(this, "Car insurance actionable"));
        }
        // The layout is added here because it was inflated with attachToRoot false.
        container.addView(layout);
        return layout;
    }

    /**
     * Resolves the subtitle to a String and passes 0 as the bottom image, which selects the
     * regular bottom text without the icon bar.
     */
    private void bindActionable(View actionable, Actionable item, int imageRes, int titleRes, int descrRes, int colorRes) {
        this.bindActionableText(actionable, item, imageRes, 0, titleRes, this.activity.getString(descrRes), colorRes);
    }

    /**
     * Runs on every instantiateItem, so a page the pager re-creates logs "Shown" again. It sets
     * the top image, both texts, the action and close icons, the background colour and the close
     * handler.
     */
    private void bindActionableText(View layout, Actionable item, int image, int bottomImage,
                                    int topText, String bottomText, final int borderColor) {
        this.trackTap("Shown", item.getDescription());
        ImageView topImage = (ImageView) layout.findViewById(R.id.actionable_image_top);
        ImageView bottomImageView = (ImageView) layout.findViewById(R.id.actionable_image_bottom);
        ImageView bottomImageButton = (ImageView) layout.findViewById(R.id.actionable_image_bar);
        TextView topTextView = (TextView) layout.findViewById(R.id.actionable_text_top);
        ImageView buttonImage = (ImageView) layout.findViewById(R.id.actionable_image_button);
        RelativeLayout actionableContent = (RelativeLayout) layout.findViewById(R.id.actionable_content);
        topImage.setImageDrawable(DrawableHelper.getDrawable2(this.activity, image));

        TextView bottomTextView;
        // A positive bottom image shows the tinted icon bar, clears the content's left padding,
        // shows the bold bottom text and hides the regular one.
        if (bottomImage > 0) {
            bottomImageButton.setImageDrawable(DrawableHelper.getTintedDrawableByTheme(activity, bottomImage, R.color.white, IconDrawables.IconSize.large));
            bottomImageButton.setVisibility(View.VISIBLE);
            actionableContent.setPadding(0, actionableContent.getPaddingTop(), actionableContent.getPaddingRight(), actionableContent.getPaddingBottom());
            bottomTextView = (TextView) layout.findViewById(R.id.actionable_text_bottom_bold);
            bottomTextView.setVisibility(View.VISIBLE);
            layout.findViewById(R.id.actionable_text_bottom_regular).setVisibility(View.GONE);
        } else {
            bottomTextView = (TextView) layout.findViewById(R.id.actionable_text_bottom_regular);
        }

        // An empty top string hides the top line and lets the bottom text use up to three lines
        // instead.
        if (CharSequenceUtils.isNullOrEmpty(activity.getString(topText))) {
            topTextView.setVisibility(View.GONE);
            bottomTextView.setMaxLines(3);
        }
        // The top text is set even when it was hidden above.
        topTextView.setText(topText);
        bottomTextView.setText(bottomText);

        int white = ColorUtils2.getColor(this.activity, R.color.white);
        Drawable closeIcon = IconDrawables.createIconFromResourceWithBorder(this.activity,
                R.drawable.rm_icon_action, white, R.color.black, IconDrawables.IconSize.smallMedium);
        buttonImage.setImageDrawable(closeIcon);
        // borderColor is a colour resource: it is resolved here for the content background and
        // also tints the text-field pointer image.
        int colorResource = ColorUtils2.getColor(this.activity, borderColor);
        actionableContent.setBackgroundColor(colorResource);
        bottomImageView.setImageDrawable(DrawableHelper.getTintedDrawableByAttr(activity,
                R.drawable.actionable_textfield_point, borderColor));

        int transparentWhite = ColorUtils2.getColor(this.activity, R.color.white_transparent);
        Drawable drawable = IconDrawables.createIconFromResourceWithBorder(this.activity,
                R.drawable.rm_icon_close, transparentWhite, R.color.black, IconDrawables.IconSize.xsmall);
        ImageButton close = (ImageButton) layout.findViewById(R.id.closeButton);
        close.setImageDrawable(drawable);
        // bringToFront moves the close button to the top of its parent's drawing order so it is
        // drawn above its siblings.
        close.bringToFront();
        // The close handler gets this adapter, the actionable and its page view.
        close.setOnClickListener(new CloseButtonClickListener(this, item, layout));
    }

    @Override
    public final int getCount() {
        // This count changes only when notifyDataSetChanged follows an edit to the list, as
        // ActionableCallback does.
        return this.actionables.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    /**
     * Both destroyItem overloads detach the page view from its container, whichever one the pager
     * calls.
     */
    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final float getPageWidth(int position) {
        // 1f makes each page fill the pager's full width.
        return 1f;
    }

    /**
     * The label argument becomes the event category and the fixed label is "Tapped from Timeline",
     * even for "Shown" events; trackTap("Shown", desc) sends category desc with action "Shown".
     */
    final void trackTap(String action, String label) {
        AnalyticsTracker.getTracker(this.activity)
                .send(new HitBuilders.EventBuilder()
                        .setCategory(label)
                        .setAction(action)
                        .setLabel("Tapped from Timeline")
                        .build());
    }
}
