/*
 * Shows a dialog-style shortcut screen for one timeline entry that arrives as an intent extra.
 * onCreate picks a layout stub by the entry's type and fills in its icon, manual-entry marker and
 * text. It then builds a CheckInHelper whose flags decide which action buttons appear. A
 * coordinate comes from the entry's location, or else is geocoded from its address label on a
 * background LocationLoaderTask that sets latLng later; the route and explore handlers read that
 * field. Manually added entries also get a delete button that hands the entry and its position
 * back to the caller as the activity result.
 */
package com.ixsatix.travel.timeline;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.BaseActivity;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PoiSource;
import com.ixsatix.travel.explore.PoiFilter;
import com.ixsatix.travel.explore.PoiFilterWrapper;
import com.ixsatix.travel.timeline.pois.PoiFilters;
import com.ixsatix.travel.utils.AddressUtils;
import com.ixsatix.travel.utils.DateFormatter;
import com.ixsatix.travel.utils.DrawableHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.model.LatLng;
import com.dalretec.roadmap.data.mytrips.CalendarItem;
import com.dalretec.roadmap.data.mytrips.CarRental;
import com.dalretec.roadmap.data.mytrips.CarService;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.mytrips.FlightItem;
import com.dalretec.roadmap.data.mytrips.HotelItem;
import com.dalretec.roadmap.data.mytrips.Labeled;
import com.dalretec.roadmap.data.mytrips.Location;
import com.dalretec.roadmap.data.mytrips.Mappable;
import com.dalretec.roadmap.data.mytrips.PoiItem;
import com.dalretec.roadmap.data.mytrips.RailItem;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.dalretec.roadmap.data.rome2Rio.Position;

import java.util.Locale;

import org.joda.time.Period;

public class ShortcutActivity extends BaseActivity {

    /**
     * Built inside the type switch for the current entry; its flags decide which action buttons
     * are shown, and its methods carry out the actions.
     */
    CheckInHelper shortcutActions;
    /**
     * Entry shown on this screen, read from the timelineItem extra and sent back unchanged in the
     * delete result.
     */
    TripItem tripItem = null;
    /**
     * Coordinate for the route and explore actions, set either from the entry's location in
     * onCreate or later by LocationLoaderTask; it stays null until one of them succeeds.
     */
    LatLng latLng = null;
    /**
     * Created in onCreate and used by LocationLoaderTask to turn the address label into a
     * coordinate.
     */
    private Geocoder geocoder;
    /**
     * Looked up from the activity's view tree after the stub is inflated; each use below first
     * checks for null, so a missing id simply leaves that action unwired.
     */
    private RoadmapImageButton checkinButton, takeMeHereButton, exploreButton, fullscreenButton, callButton;

    /**
     * Copied from the launching intent only so the delete result can hand it back to the caller.
     */
    private String timelineItemText;
    /**
     * Defaults to -1 when the launching intent carries no position.
     */
    private int timelineItemPosition;

    /**
     * The type switch has to run before the button setup, because it inflates the content stub and
     * creates shortcutActions, and every button condition reads that helper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.fragment_shortcut_dialog);
        Intent i= getIntent();
        // Every step from here through the delete button runs only when getIntent returns a
        // non-null intent.
        if(i != null) {
            tripItem = i.getParcelableExtra("timelineItem");
            timelineItemText= i.getStringExtra("timelineItemText");
            timelineItemPosition= i.getIntExtra("timelineItemPosition", -1);

        // Each case inflates its own layout into the same content_stub. A ViewStub can be inflated
        // only once, so one case per entry fills it.
        switch (tripItem.getType()) {
            // TRIP covers three subtypes told apart with instanceof: flights, hotels and car
            // rentals.
            case TRIP:
                if (tripItem instanceof FlightItem) {
                    ViewStub contentStub = (ViewStub) findViewById(AppResources.Id.content_stub);
                    contentStub.setLayoutResource(AppResources.Layout.shortcut_flight_stub);
                    View flight = contentStub.inflate();
                    FlightItem f = (FlightItem) tripItem;
                    ImageView transport_img = (ImageView) flight.findViewById(AppResources.Id.transportIcon);
                    // Starts from the historic folded icon and switches to the upcoming folded
                    // icon only while the flight is still upcoming.
                    Drawable imgResource = TimelineDrawables.getPoiDrawable(this, EventType.Flight, TimelineState.HISTORIC_FOLDED);
                    if (f.isUpcoming())
                        imgResource = TimelineDrawables.getPoiDrawable(this, EventType.Flight, TimelineState.UPCOMING_FOLDED);
                    transport_img.setImageDrawable(imgResource);
                    ImageView manualCircle= ((ImageView)flight.findViewById(AppResources.Id.manualCircle));
                    // The secondary-colored circle marks entries the user added by hand; for every
                    // other entry it is set to GONE.
                    if (f.isManualAdded()) {
                        manualCircle.setImageDrawable(TimelineDrawables.getSecondaryDrawable(this));
                        manualCircle.setVisibility(View.VISIBLE);
                    }else
                        manualCircle.setVisibility(View.GONE);

                    TextView fromAirportCode = (TextView) flight.findViewById(AppResources.Id.fromAirportCode);
                    ImageView arrowFlight = (ImageView) flight.findViewById(AppResources.Id.arrowFlight);
                    TextView toAirportCode = (TextView) flight.findViewById(AppResources.Id.toAirportCode);
                    // Tints the arrow between the two airport codes with the secondary color
                    // attribute.
                    final int color = AppResources.Color2.secondary;
                    arrowFlight.setImageDrawable(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_arrowflight, color));
                    fromAirportCode.setText(f.departureAirportCode);
                    toAirportCode.setText(f.arrivalAirportCode);

                    TextView cities = (TextView) flight.findViewById(AppResources.Id.citiesValue);
                    // Joins the two cities with a slash; for example, departure Paris and arrival
                    // Rome give "Paris/Rome".
                    cities.setText(f.departureCity + "/" + f.arrivalCity);
                    // Each branch ends by building a CheckInHelper for its own typed entry. The
                    // button setup after the switch reads this helper without checking it first.
                    shortcutActions = new CheckInHelper(f);
                } else {
                    if (tripItem instanceof HotelItem) {
                        ViewStub contentStub = (ViewStub) findViewById(AppResources.Id.content_stub);
                        contentStub.setLayoutResource(AppResources.Layout.shortcut_hotel_stub);
                        View hotel = contentStub.inflate();
                        // Hotels follow the same pattern as flights, using the HotelCheckIn event
                        // type for both the historic and the upcoming icon.
                        HotelItem f = (HotelItem) tripItem;
                        ImageView transport_img = (ImageView) hotel.findViewById(AppResources.Id.hotelIcon);
                        Drawable imgResource = TimelineDrawables.getPoiDrawable(this, EventType.HotelCheckIn, TimelineState.HISTORIC_FOLDED);
                        if (f.isUpcoming())
                            imgResource = TimelineDrawables.getPoiDrawable(this, EventType.HotelCheckIn, TimelineState.UPCOMING_FOLDED);
                        transport_img.setImageDrawable(imgResource);
                        ImageView manualCircle = ((ImageView) hotel.findViewById(AppResources.Id.manualCircle));
                        if (f.isManualAdded()) {
                            manualCircle.setImageDrawable(TimelineDrawables.getSecondaryDrawable(this));
                            manualCircle.setVisibility(View.VISIBLE);
                        } else
                            manualCircle.setVisibility(View.GONE);

                        TextView hotelName = (TextView) hotel.findViewById(AppResources.Id.hotelName);
                        hotelName.setText(f.name);
                        TextView cityValue = (TextView) hotel.findViewById(AppResources.Id.citiesValue);
                        cityValue.setText(f.city);
                        shortcutActions = new CheckInHelper(f);
                    } else {
                        if (tripItem instanceof CarRental) {
                            ViewStub contentStub = (ViewStub) findViewById(AppResources.Id.content_stub);
                            contentStub.setLayoutResource(AppResources.Layout.shortcut_carrental_stub);
                            View hotel = contentStub.inflate();
                            CarRental f = (CarRental) tripItem;
                            ImageView transport_img = (ImageView) hotel.findViewById(AppResources.Id.carIcon);
                            // Car rentals always use the drop-off icon type; only the subtitle
                            // below distinguishes a pick-up from a return.
                            Drawable imgResource = TimelineDrawables.getPoiDrawable(this, EventType.CarRentalDropOff, TimelineState.HISTORIC_FOLDED);
                            if (f.isUpcoming())
                                imgResource = TimelineDrawables.getPoiDrawable(this, EventType.CarRentalDropOff, TimelineState.UPCOMING_FOLDED);
                            transport_img.setImageDrawable(imgResource);
                            ImageView manualCircle = ((ImageView) hotel.findViewById(AppResources.Id.manualCircle));
                            if (f.isManualAdded()) {
                                manualCircle.setImageDrawable(TimelineDrawables.getSecondaryDrawable(this));
                                manualCircle.setVisibility(View.VISIBLE);
                            } else
                                manualCircle.setVisibility(View.GONE);

                            TextView carRentalName = (TextView) hotel.findViewById(AppResources.Id.carRentalName);
                            carRentalName.setText(f.name);
                            TextView pickupDropOff = (TextView) hotel.findViewById(AppResources.Id.subTitle);
                            // Shows the pick-up label only when the entry's source is
                            // CarRentalPickUp; any other source gets the return label.
                            pickupDropOff.setText(f.source == EventType.CarRentalPickUp ? this.getString(AppResources.StringRes.car_pick_up) : this.getString(AppResources.StringRes.car_return));
                            shortcutActions = new CheckInHelper(f);
                        }
                    }
                }
                break;
            case POI:
                ViewStub contentStub = (ViewStub) findViewById(AppResources.Id.content_stub);
                contentStub.setLayoutResource(AppResources.Layout.shortcut_poi_stub);
                View poi = contentStub.inflate();
                PoiItem f = (PoiItem) tripItem;
                final ImageView icon = (ImageView) poi.findViewById(AppResources.Id.poiIcon);

                // z holds the inverse of isFutureItem. It is final so the icon callbacks below can
                // capture it.
                final boolean z = !f.isFutureItem;
                // The wrapper built from this POI's filter supplies the label color and, for AZURE
                // entries, loads the icon.
                PoiFilter filter = PoiFilters.buildFilter(f, this);
                final PoiFilterWrapper wrapper = new PoiFilterWrapper(this, filter);
                // AZURE entries get their icon through a callback, so the image is set whenever
                // loading finishes rather than here. Entries from other sources are drawn
                // immediately from the item itself.
                if (f.getSource() == PoiSource.AZURE) {
                    final String name = wrapper.filter.name;
                    wrapper.loadIcon(new PoiFilterWrapper.IconCallback() {
                        @Override
                        public void onIconLoaded(Drawable picture) {
                            Drawable resource = TimelineDrawables.getLabelDrawable(ShortcutActivity.this, z, picture, wrapper.getColor(), name );
                            icon.setImageDrawable(resource);
                        }
                        // On failure the returned picture is still turned into a label drawable,
                        // but with a null name in place of the filter's name.
                        @Override
                        public void onIconFailed(Drawable picture) {
                            Drawable resource = TimelineDrawables.getLabelDrawable(ShortcutActivity.this, z, picture, wrapper.getColor(), null );
                            icon.setImageDrawable(resource);
                        }
                    });
                } else {
                    Drawable resource = TimelineDrawables.getPoiItemDrawable(ShortcutActivity.this, z, f);
                    icon.setImageDrawable(resource);
                }
                ImageView manualCircle = ((ImageView) poi.findViewById(AppResources.Id.manualCircle));
                if (f.isManualAdded()) {
                    manualCircle.setImageDrawable(TimelineDrawables.getSecondaryDrawable(this));
                    manualCircle.setVisibility(View.VISIBLE);
                } else
                    manualCircle.setVisibility(View.GONE);

                TextView poiName = (TextView) poi.findViewById(AppResources.Id.poiName);
                poiName.setText(f.getName());
                TextView poiCategory = (TextView) poi.findViewById(AppResources.Id.categoryValue);
                poiCategory.setText(f.getCategory());
                shortcutActions = new CheckInHelper(f);
                break;
            case MEETING:
                ViewStub contentStubMeeting = (ViewStub) findViewById(AppResources.Id.content_stub);
                contentStubMeeting.setLayoutResource(AppResources.Layout.shortcut_meeting_stub);
                View meeting = contentStubMeeting.inflate();
                CalendarItem calendarItem = (CalendarItem) tripItem;
                ImageView transport_img = (ImageView) meeting.findViewById(AppResources.Id.meetingIcon);
                // Meeting entries read isFutureItem as stored, without calling updateUpcoming
                // first.
                Drawable imgResource = TimelineDrawables.getPoiDrawable(this, EventType.Event, TimelineState.HISTORIC_FOLDED);
                if (calendarItem.isFutureItem)
                    imgResource = TimelineDrawables.getPoiDrawable(this, EventType.Event, TimelineState.UPCOMING_FOLDED);
                transport_img.setImageDrawable(imgResource);
                ImageView manualCircle_meeting = ((ImageView) meeting.findViewById(AppResources.Id.manualCircle));
                if (calendarItem.isManualAdded()) {
                    manualCircle_meeting.setImageDrawable(TimelineDrawables.getSecondaryDrawable(this));
                    manualCircle_meeting.setVisibility(View.VISIBLE);
                } else
                    manualCircle_meeting.setVisibility(View.GONE);

                TextView meetingName = (TextView) meeting.findViewById(AppResources.Id.meetingName);
                meetingName.setText(calendarItem.title);
                TextView cityValue = (TextView) meeting.findViewById(AppResources.Id.citiesValue);
                // The city is read through the address object, so this line needs the meeting's
                // address to be set.
                cityValue.setText(calendarItem.address.city);
                shortcutActions = new CheckInHelper(calendarItem);
                break;
            case CAR_SERVICE:
                ViewStub contentStubCarService = (ViewStub) findViewById(AppResources.Id.content_stub);
                contentStubCarService.setLayoutResource(AppResources.Layout.shortcut_carservice_stub);
                View carService = contentStubCarService.inflate();
                CarService service = (CarService) tripItem;
                ImageView transport_img_carService = (ImageView) carService.findViewById(AppResources.Id.carServiceIcon);
                Drawable imgResource_carService = TimelineDrawables.getPoiDrawable(this, EventType.CarService, TimelineState.HISTORIC_FOLDED);
                // Called before isFutureItem is read below, both for the icon and for the choice
                // of city.
                service.updateUpcoming();
                if (service.isFutureItem)
                    imgResource_carService = TimelineDrawables.getPoiDrawable(this, EventType.CarService, TimelineState.UPCOMING_FOLDED);
                transport_img_carService.setImageDrawable(imgResource_carService);
                ImageView manualCircle_carService = ((ImageView) carService.findViewById(AppResources.Id.manualCircle));
                if (service.isManualAdded()) {
                    manualCircle_carService.setImageDrawable(TimelineDrawables.getSecondaryDrawable(this));
                    manualCircle_carService.setVisibility(View.VISIBLE);
                } else
                    manualCircle_carService.setVisibility(View.GONE);

                TextView carServiceName = (TextView) carService.findViewById(AppResources.Id.carServiceName);
                carServiceName.setText(service.supplierName);
                TextView pickupValue = (TextView) carService.findViewById(AppResources.Id.cityValue);

                // Shows the drop-off city by default and replaces it with the pick-up city when
                // the service is a future item.
                pickupValue.setText(service.dropOffCity);
                if (service.isFutureItem)
                    pickupValue.setText(service.pickUpCity);
                shortcutActions = new CheckInHelper(service);
                break;
                case RAIL:
                    ViewStub contentStubRailItem = (ViewStub) findViewById(AppResources.Id.content_stub);
                    contentStubRailItem.setLayoutResource(AppResources.Layout.shortcut_rail_stub);
                    View railitem = contentStubRailItem.inflate();
                    RailItem item = (RailItem) tripItem;
                    ImageView transport_img_railItem = (ImageView) railitem.findViewById(AppResources.Id.railItemIcon);
                    Drawable imgResource_railItem = TimelineDrawables.getPoiDrawable(this, EventType.Train, TimelineState.HISTORIC_FOLDED);

                    // Called before isFutureItem is read to choose between the historic and the
                    // upcoming train icon.
                    item.updateUpcoming();
                    if (item.isFutureItem)
                        imgResource_railItem = TimelineDrawables.getPoiDrawable(this, EventType.Train, TimelineState.UPCOMING_FOLDED);
                    transport_img_railItem.setImageDrawable(imgResource_railItem);
                    ImageView manualCircle_railItem = ((ImageView) railitem.findViewById(AppResources.Id.manualCircle));
                    if (item.isManualAdded()) {
                        manualCircle_railItem.setImageDrawable(TimelineDrawables.getSecondaryDrawable(this));
                        manualCircle_railItem.setVisibility(View.VISIBLE);
                    } else
                        manualCircle_railItem.setVisibility(View.GONE);

                    TextView railItemName = (TextView) railitem.findViewById(AppResources.Id.railItemName);
                    railItemName.setText("Train");
                    TextView duration = (TextView) railitem.findViewById(AppResources.Id.duration);
                    // Converts minutes to milliseconds for the Period. For example, 90 minutes
                    // gives 90 * 60 * 1000 = 5,400,000 ms, which formatPeriod turns into display
                    // text.
                    duration.setText(DateFormatter.formatPeriod(new Period( item.durationMinutes * 60 * 1000)));
                    shortcutActions = new CheckInHelper(item);

                    break;
            default:
                break;
        }

        // Looked up after the stub is inflated. Each button is made visible and given a handler
        // only when its own condition below holds.
        checkinButton= (RoadmapImageButton) findViewById(AppResources.Id.checkin);
        takeMeHereButton= (RoadmapImageButton) findViewById(AppResources.Id.takemehere);
        exploreButton= (RoadmapImageButton) findViewById(AppResources.Id.explore);
        fullscreenButton= (RoadmapImageButton) findViewById(AppResources.Id.fullscreen);
        callButton= (RoadmapImageButton) findViewById(AppResources.Id.call);
        // Address lookups use the device's default locale.
        geocoder = new Geocoder(this, Locale.getDefault());

        Mappable mappable= (Mappable) tripItem;
        Location location =mappable.getLocation();
        // -181 marks a missing coordinate; fall back to geocoding the address
        if(location!= null && location.latitude > -181 && location.longitude > -181){
            latLng= new LatLng(location.latitude, location.longitude);
            // Route and explore both read latLng, so they are enabled here only because a
            // coordinate was just set.
            takeMeHereButton.setEnabled(true);
            exploreButton.setEnabled(true);
        }else{
            // Without a usable coordinate, the address label is geocoded off the main thread. The
            // two buttons are not enabled here; the task enables them only if it finds a result.
            String loc= mappable.getAddressLabel(this);
            new LocationLoaderTask().execute(loc);
        }

        // Check-in is offered for flights only, even when the helper reports check-in as available
        // for another type.
        if (shortcutActions.checkInAvailable && checkinButton!=null && tripItem instanceof FlightItem) {
            checkinButton.setVisibility(View.VISIBLE);
            checkinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tracker.send(new HitBuilders.EventBuilder().setCategory("Check-in").setAction("Tapped from shortcuts").build());
                    shortcutActions.startCheckIn(ShortcutActivity.this);
                    // Each of these action handlers closes the shortcut screen once the action has
                    // been started.
                    onBackPressed();
                }
            });
        }

        if(shortcutActions.hasActionButton && takeMeHereButton!=null){
            takeMeHereButton.setVisibility(View.VISIBLE);
            takeMeHereButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tracker.send(new HitBuilders.EventBuilder().setCategory("Transport options").setLabel("Tapped from shortcuts").build());
                    // Builds the route destination from latLng as it stands at tap time.
                    Position end= new Position(latLng.latitude, latLng.longitude);
                    shortcutActions.openRoutes(ShortcutActivity.this, end);
                    onBackPressed();
                }
            });
        }

        // Fullscreen opens the address view, titled with the entry's label, so the handler also
        // casts the entry to Labeled.
        if(shortcutActions.showDetails && fullscreenButton!=null){
            fullscreenButton.setVisibility(View.VISIBLE);
            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tracker.send(new HitBuilders.EventBuilder().setCategory("Address fullscreen").setLabel("Tapped from shortcut").build());
                    Mappable mappable = (Mappable) tripItem;
                    String location = mappable.getAddressLabel(ShortcutActivity.this);
                    Labeled labeled = (Labeled) tripItem;
                    String title = labeled.getLabel(ShortcutActivity.this);
                    CheckInHelper.openAddress(ShortcutActivity.this, location, title);
                    onBackPressed();
                }
            });
        }
        if(shortcutActions.hasPrimaryAction&& exploreButton!=null){
            exploreButton.setVisibility(View.VISIBLE);
            exploreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tracker.send(new HitBuilders.EventBuilder().setCategory("Explore").setLabel("Tapped from shortcuts").build());
                    // Opens explore at the current latLng, together with the entry's source.
                    CheckInHelper.openExplore(ShortcutActivity.this, latLng.latitude, latLng.longitude, tripItem.source);
                    onBackPressed();
                }
            });
        }

        // The call action is wired only for hotels and car services; each passes its own name and
        // phone number to callPhone.
        if(shortcutActions.showNotes && callButton!=null) {
            if (tripItem instanceof HotelItem) {
                callButton.setVisibility(View.VISIBLE);
                callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other actions, placing a call leaves the shortcut screen
                        // open.
                        tracker.send(new HitBuilders.EventBuilder().setCategory("Contact").setAction("Call").setLabel("Tapped from shortcuts").build());
                        HotelItem hotelItem = (HotelItem) tripItem;
                        shortcutActions.callPhone(ShortcutActivity.this, hotelItem.name, hotelItem.phoneNumber);
                    }
                });
            }  else {
                if(tripItem instanceof CarService) {
                    callButton.setVisibility(View.VISIBLE);
                    callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tracker.send(new HitBuilders.EventBuilder().setCategory("Contact").setAction("Call").setLabel("Tapped from shortcuts").build());
                            CarService carService= (CarService) tripItem;
                            shortcutActions.callPhone(ShortcutActivity.this,carService.supplierName, carService.phoneNumber);
                        }
                    });
                }
            }
        }

        // Only manually added entries get the delete button.
        if(tripItem.isManualAdded()){
            RoadmapImageButton delete= (RoadmapImageButton) findViewById(AppResources.Id.delete);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity deletes nothing itself. It returns RESULT_OK with the entry,
                    // its timeline position and its text, so the caller can remove it.
                    Intent data = new Intent();
                    //deleting tripItem
                    data.putExtra("timelineItemPosition", timelineItemPosition);
                    data.putExtra("timelineItem", tripItem);
                    data.putExtra("timelineItemText", timelineItemText);
                    setResult(RESULT_OK, data);
                    ShortcutActivity.this.finish();
                }
            });
        }
        }
    }

    /**
     * Only delegates to the base implementation.
     */
    @Override
    public void finish() {
        super.finish();
    }



    /**
     * Runs the geocoding lookup in doInBackground and delivers the coordinate in onPostExecute on
     * the UI thread, where the buttons can be changed.
     */
    private final class LocationLoaderTask extends AsyncTask<String, Void, LatLng> {

        @Override
        protected LatLng doInBackground(String... params) {
            // Only the first parameter is read; onCreate calls execute with a single address
            // label.
            String location = params[0];
            return AddressUtils.geocodeToLatLng(location, geocoder);
        }


        @Override
        protected void onPostExecute(LatLng result) {
            // A null result leaves latLng null and the route and explore buttons as they were.
            if (result != null) {
                latLng = result;
                takeMeHereButton.setEnabled(true);
                exploreButton.setEnabled(true);
            }
        }
    }

}
