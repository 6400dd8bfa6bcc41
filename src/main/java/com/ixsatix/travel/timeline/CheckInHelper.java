/*
 * Decides which actions a timeline trip item offers, then runs those actions. Each constructor
 * stores one kind of trip item and sets the public flags from that item's data: an address, a
 * phone number, a description, or a flight's check-in URL and departure time. The rest of the
 * class starts screens for the item. For flights, startCheckIn offers the airline's installed app
 * or the web check-in page. Other methods open maps, routes, addresses and explore, or dial a
 * number after the user confirms.
 */
package com.ixsatix.travel.timeline;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MapActivity;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.customUI.ActionSheet;
import com.ixsatix.travel.customUI.ActionSheetItem;
import com.ixsatix.travel.customUI.ActivityResultListener;
import com.ixsatix.travel.detailviews.FullscreenAddressActivity;
import com.ixsatix.travel.explore.ExploreActivity;
import com.ixsatix.travel.transportation.RoutesOverviewActivity;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.CharSequenceUtils;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.PackageHelper;
import com.ixsatix.travel.web.CheckInOnlineData;
import com.ixsatix.travel.web.WebActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.model.LatLng;
import com.dalretec.roadmap.data.mytrips.CalendarItem;
import com.dalretec.roadmap.data.mytrips.CarRental;
import com.dalretec.roadmap.data.mytrips.CarService;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.mytrips.FlightItem;
import com.dalretec.roadmap.data.mytrips.HotelItem;
import com.dalretec.roadmap.data.mytrips.Mappable;
import com.dalretec.roadmap.data.mytrips.PoiItem;
import com.dalretec.roadmap.data.mytrips.RailItem;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.dalretec.roadmap.data.punchouts.PunchOut;
import com.dalretec.roadmap.data.punchouts.PunchOutFinder;
import com.dalretec.roadmap.data.rome2Rio.Position;
import com.dalretec.roadmap.data.util.AnalyticsTracker;

import java.util.ArrayList;

import org.joda.time.LocalDateTime;

public final class CheckInHelper {

    /**
     * Only the flight constructor sets this, to true when the flight has an online check-in URL
     * and its expected departure is later than the current local time.
     */
    public boolean checkInAvailable = false;
    private boolean visible = false;
    /**
     * These flags all start false, and each constructor turns on only the ones that fit its item
     * type.
     */
    public boolean hasActionButton = false;
    public boolean hasPrimaryAction = false;
    public boolean showDetails = false;
    public boolean showNotes = false;
    /**
     * startCheckIn tests this item's runtime type, and openRoutes casts it to Mappable, so
     * openRoutes throws ClassCastException for an item that does not implement Mappable.
     */
    private TripItem tripItem;

    public CheckInHelper(RailItem railItem) {
        this.tripItem = railItem;
        // Both flags use the same test: the location's address must be non-null and non-empty. An
        // empty string leaves both false.
        hasActionButton = (railItem.getLocation().address != null &&
                !railItem.getLocation().address.isEmpty());
        hasPrimaryAction = (railItem.getLocation().address != null &&
                !railItem.getLocation().address.isEmpty());
    }



    public CheckInHelper(FlightItem flightItem) {

        LocalDateTime departure = flightItem.getExpectedDeparture();
        // A missing departure counts as not in the future, so check-in stays unavailable.
        boolean isInTheFuture = departure != null && departure.isAfter( LocalDateTime.now() );

        this.tripItem = flightItem;
        // For example, a URL with departure tomorrow gives true, while a URL with departure an
        // hour ago or an empty URL gives false.
        this.checkInAvailable = (!TextUtils.isEmpty(flightItem.onlineCheckInUrl) && isInTheFuture );
        // Flights always get the action button, whether or not check-in is available.
        hasActionButton = true;
        showDetails = true;
    }

    public CheckInHelper(PoiItem poiItem) {
        this.tripItem = poiItem;
        // Here, unlike the rail item, only null is tested, so an empty address string still turns
        // on the button and details.
        hasActionButton = poiItem.address != null;
        showDetails = poiItem.address != null;
    }

    public CheckInHelper(CalendarItem calendarItem) {
        this.tripItem = calendarItem;
        hasActionButton = calendarItem.address != null;
        showDetails = calendarItem.address != null;
    }

    public CheckInHelper(CarRental carRental) {
        this.tripItem = carRental;
        // Car rentals get only the action button, and every other flag stays false.
        hasActionButton = true;
    }


    public CheckInHelper(HotelItem hotelItem)

    {
        this.tripItem = hotelItem;
        hasActionButton = true;
        hasPrimaryAction = true;
        showDetails = true;
        // Notes are shown only when the hotel has a non-empty phone number.
        showNotes =!TextUtils.isEmpty(hotelItem.phoneNumber);

    }


    public CheckInHelper(CarService carService) {
        this.tripItem = carService;
        hasActionButton = (carService.getLocation().address != null && !carService.getLocation().address.isEmpty());
        // Notes depend on the description being non-empty, while the button depends on the
        // location's address.
        showNotes = !CharSequenceUtils.isNullOrEmpty(carService.description);

    }

    /**
     * Does nothing for items that are not flights. For a flight, if a punch-out is found for the
     * airline name and its app is installed, it shows a two-option action sheet; otherwise it
     * opens web check-in directly.
     */
    public void startCheckIn(final Activity activity) {
        if (tripItem instanceof FlightItem) {
            final FlightItem flightItem = (FlightItem) tripItem;

            PunchOut punchOut = PunchOutFinder.getPunchOut(activity, flightItem.airlineName);
            if (punchOut != null && PackageHelper.isPackageInstalled(activity, punchOut.getPackageName())) {



                ArrayList<ActionSheetItem> items = new ArrayList<ActionSheetItem>(3);

                String checkInWithApp = activity.getString(AppResources.StringRes.CheckInWithApp, punchOut.getName());
                String checkInWithWeb = activity.getString(AppResources.StringRes.CheckInWithWeb, punchOut.getName());


                // The ids 0 and 1 come back as the "pressedButton" extra, which the listener below
                // switches on.
                ActionSheetItem checkInWithAppItem = new ActionSheetItem(checkInWithApp, 0);
                ActionSheetItem checkInWithWebItem = new ActionSheetItem(checkInWithWeb, 1);


                items.add(checkInWithAppItem);
                items.add(checkInWithWebItem);


                int color = ColorUtils2.getColor(activity, AppResources.Color2.action_bar_background_flight);
                final String message = activity.getString(AppResources.StringRes.PleaseSelectCheckIn);
                int imageResourceId = AppResources.Drawable2.rm_icon_flight;
                // This is copied into a final local so the anonymous listener can capture it.
                final String appPackage = punchOut.getPackageName();

                ActivityResultListener resultListener = new ActivityResultListener() {
                    @Override
                    public void deliverResult(int resultCode, Intent data) {
                        // Only RESULT_OK is handled, so any other result code does nothing. The
                        // data intent is read without a null check in that case.
                        switch (resultCode) {
                            case Activity.RESULT_OK:
                                int pressedButton;
                                // If the extra is missing, -1 falls through to the default branch,
                                // and nothing happens.
                                pressedButton = data.getIntExtra("pressedButton", -1);
                                switch (pressedButton) {
                                    case 0:
                                        // The analytics label uses the operating airline code,
                                        // although the punch-out was looked up by airline name.
                                        String carrier = flightItem.operatingAirlineCode;
                                        AnalyticsTracker.getTracker(activity).send(new HitBuilders.EventBuilder()
                                                .setCategory("Open in App")
                                                .setAction("Tapped")
                                                .setLabel("Tapped from Check-in " + carrier)
                                                .build());
                                        PackageHelper.launchApp(activity, appPackage);
                                        break;
                                    case 1:
                                        openWebCheckIn(activity, flightItem);
                                        break;
                                    default:
                                        // hey we should not really get here
                                        break;

                                }
                        }
                    }
                };

                ActionSheet.showWithOptions(activity, imageResourceId, color, message, "", items, resultListener);

            } else {
                openWebCheckIn(activity, flightItem);
            }

        }
    }

    /**
     * Passes the map type, coordinates and title to MapActivity as extras.
     * overridePendingTransition is called right after startActivity so the slide-in animation
     * applies to this launch.
     */
    public static void openMap(Activity activity, LatLng location, String title, int mapType) {
        Intent i = new Intent(activity, MapActivity.class);
        i.putExtra("type", mapType);
        i.putExtra("location", location);
        i.putExtra("name", title);
        activity.startActivity(i);
        activity.overridePendingTransition(AppResources.Anim.slide_in_bottom, AppResources.Anim.fade_out_medium);
    }

    public void openRoutes(Activity activity, Position destination) {
        // The label shown with the routes comes from the trip item through the Mappable cast.
        RoutesOverviewActivity.start(activity, destination, ((Mappable)tripItem).getAddressLabel(activity));
    }

    /**
     * Passes the address text and display name to the fullscreen address screen as extras.
     */
    public static void openAddress(Activity activity, String destination, String name) {
        Intent addressIntent = new Intent(activity, FullscreenAddressActivity.class);
        addressIntent.putExtra("name", name);
        addressIntent.putExtra("address", destination);
        activity.startActivity(addressIntent);
    }

    public static void openExplore(Activity activity, double lat, double lng, EventType type) {
        ExploreActivity.launchAtLocation(activity, lat, lng, type);
    }

    /**
     * Logs a web check-in event, then opens the flight's check-in URL in WebActivity. It does not
     * check the URL again here, so callers rely on checkInAvailable or their own test.
     */
    static void openWebCheckIn(Activity activity, FlightItem flightItem) {

        String op = flightItem.operatingAirlineCode;
        AnalyticsTracker.getTracker(activity).send(new HitBuilders.EventBuilder()
                .setCategory("Open in Web")
                .setAction("Tapped")
                .setLabel("Tapped from Check-in " + op)
                .build());


        String url = flightItem.onlineCheckInUrl;
        int icon = AppResources.Drawable2.rm_icon_flight;
        int color = ColorUtils2.getColor(activity, AppResources.Color2.action_bar_background_flight);
        int dark = ColorUtils2.getColor(activity, AppResources.Color2.action_bar_background_flight_dark);
        // The normal and dark flight colours are paired for the web screen's action bar.
        ActionBarColor colors = new ActionBarColor(color, dark);

        // Carries the flight to WebActivity alongside the URL.
        CheckInOnlineData injected = new CheckInOnlineData();
        injected.setFlight(flightItem);
        WebActivity.startWithOptions(activity, url, icon, colors, injected);
    }

    public void callPhone(final Activity activity, String title, final String phoneNumber) {
        // Asks for confirmation before dialing. The first button is Cancel and the second is Call,
        // and only the second button has an effect.
        MessageDialogFragment cancelDialog = MessageDialogFragment.newInstanceFull(1,
                3,
                title,
                phoneNumber,
                activity.getResources().getString(AppResources.StringRes.Cancel),
                activity.getResources().getString(AppResources.StringRes.Call),
                1
        );
        cancelDialog.showWithListener(activity.getFragmentManager(), "message", new MessageDialogFragment.MessageDialogListener() {
            @Override
            public void onFirstButtonClick(int actionId, Object data) {
            }

            @Override
            public void onSecondButtonClick(int actionId, Object data) {
                // ACTION_DIAL opens the dialer with the number filled in. It does not place the
                // call.
                String phoneUri = "tel:" + phoneNumber;
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneUri));
                activity.startActivity(intent);
            }
        });

    }
}
