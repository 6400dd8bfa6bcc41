/*
 * Tests the manual add flow from the add menu through each form to the service, then reads the
 * trips back with CachingRequester and checks the stored fields of the item added. Before each
 * test the geocoder table gets two places, and both the suggestion lists and the added addresses
 * come from them. Each test starts the service and logs in before launching any screen; message
 * dialogs are checked and dismissed through confirm, and the form screens are expected to finish
 * in a chain after a success. The error test cuts the network through the ConnectivityManager
 * shadow and reads the service log to see what was or was not sent.
 */
package com.ixsatix.travel.myTrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.mytrips.CarRental;
import com.dalretec.roadmap.data.mytrips.FlightItem;
import com.dalretec.roadmap.data.mytrips.HotelItem;
import com.dalretec.roadmap.data.mytrips.MyTripsParser;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.ixsatix.travel.AppRun;
import com.ixsatix.travel.MainActivity;
import com.ixsatix.travel.R;
import com.ixsatix.travel.shadows.ShadowGeocoderTable;
import com.ixsatix.travel.shadows.ShadowPlayServices;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding trip items by hand from the timeline's plus button (flight, boarding pass, hotel, rental car, forwarding
 * address), the added items in the trips the stand-in answers afterwards; refusals, offline and error paths.
 */
@Config(shadows = {ShadowPlayServices.class, ShadowGeocoderTable.class, ManualAddTest.WorkerFilter.class})
public class ManualAddTest extends AppRun {

    /** The real Filter, which asks for suggestions off the main thread (the host's own runs them on it). */
    @Implements(Filter.class)
    public static class WorkerFilter {
    }

    @Before
    public void places() {
        // place appends " 1" to the street, so later assertions expect "Keizersgracht 1" and "Dam
        // 1".
        ShadowGeocoderTable.set(place("Canal House", 52.3759, 4.8839, "Keizersgracht", "1015 CX", "Amsterdam", "Netherlands"),
                place("Dam", 52.3731, 4.8922, "Dam", "1012 JS", "Amsterdam", "Netherlands"));
    }

    @Test
    public void thePlusButtonOpensTheMenuWhoseEntriesOpenTheAddScreens() throws Exception {
        startService(false);
        logIn();
        Activity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.floatingActionButton));
        Activity menu = launch(nextStarted(main, 1000));
        // Entries and screens are matched by index, and each click's started intent is taken off
        // the queue before the next click.
        int[] entries = {R.id.add_trip_item_flight, R.id.add_trip_item_hotel, R.id.add_trip_item_rental_car, R.id.add_trip_item_forward_emails};
        Class<?>[] screens = {ManualFligthActivity.class, ManualHotelActivity.class, ManualRentalCarActivity.class, ForwardEmailsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(menu.findViewById(entries[i]));
            assertEquals(screens[i].getName(), nextStarted(menu, 1000).getComponent().getClassName());
        }
    }

    @Test
    public void aFlightFoundByNumberAndPickedDateIsAddedAndComesBackWithTheTrips() throws Exception {
        Activity menu = menu(R.id.add_trip_item_flight);
        ManualFligthActivity flight = (ManualFligthActivity) launch(nextStarted(menu, 1000));
        // Forty days ahead keeps the flight in the future, so the lookup targets an upcoming
        // departure on that date.
        LocalDate day = LocalDate.now().plusDays(40);
        click(flight.findViewById(R.id.manual_trip_flight_date));
        pickDay(flight, "calendarDatePickerDialog", day);
        type(flight, R.id.manual_trip_flight_number, "KL1001");
        click(flight.findViewById(R.id.manual_trip_flight_addflight));
        confirm(flight, R.string.great_job, 10000);
        assertTrue(flight.isFinishing() && menu.isFinishing());
        FlightItem added = null;
        // The typed "KL1001" comes back split into airline code "KL" and number "1001"; the last
        // matching item is kept.
        for (TripItem item : trips(menu)) if (item instanceof FlightItem && "1001".equals(((FlightItem) item).flightNumber)) added = (FlightItem) item;
        assertEquals("KL", added.airlineCode);
        assertEquals(day, added.scheduledDeparture.toLocalDate());
    }

    @Test
    public void theFlightFormRefusesMissingOddAndUnknownNumbers() throws Exception {
        ManualFligthActivity flight = loggedIn(ManualFligthActivity.class, null);
        // Each pair is the typed number and the name of the string resource for the expected
        // dialog title, resolved at run time through getIdentifier.
        String[][] cases = {{"", "empty_fields"}, {"KL1", "incorrect_fields"}, {"KL12345678", "incorrect_fields"}, {"XX9999", "could_not_verify_flight"}};
        for (String[] c : cases) {
            type(flight, R.id.manual_trip_flight_number, c[0]);
            click(flight.findViewById(R.id.manual_trip_flight_addflight));
            confirm(flight, flight.getResources().getIdentifier(c[1], "string", flight.getPackageName()), 10000);
            // The add button must be enabled again after each refusal, otherwise the next case
            // could not be submitted.
            assertTrue(c[0], flight.findViewById(R.id.manual_trip_flight_addflight).isEnabled());
        }
    }

    @Test
    public void aScannedBoardingPassFillsInTheFlightAndLooksItUp() throws Exception {
        ManualFligthActivity flight = loggedIn(ManualFligthActivity.class, null);
        click(flight.findViewById(R.id.manual_trip_flight_boardingpass));
        // Tapping the boarding pass button first asks for the camera permission.
        String[] camera = shadowOf(flight).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.CAMERA", camera[0]);
        shadowOf(flight).getNextStartedActivityForResult();  // the system's question, allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        // Delivers the grant back to the activity as the system would after the user allows.
        flight.onRequestPermissionsResult(2, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        IntentForResult scan = shadowOf(flight).getNextStartedActivityForResult();
        assertEquals(BoardingpassScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner is asked for PDF_417 codes only.
        assertEquals("PDF_417", scan.intent.getStringExtra("SCAN_FORMATS"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());  // the scanner's beep
        // The scanner screen must stay open once launched, without finishing on start.
        assertFalse(launch(scan.intent).isFinishing());

        // This scan result is refused with please_try_again.
        shadowOf(flight).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "M1DOE/JOHN  EABC123 AMSLHRKL 1001 999Y"));
        confirm(flight, R.string.please_try_again, 1000);
        LocalDate day = LocalDate.now().plusDays(3);
        // The day of year is padded to three digits, e.g. 5 February becomes "036".
        String pass = String.format("M1DOE/JOHN            EABC123 AMSLHRKL 1001 %03dY001A0001 100", day.getDayOfYear());
        shadowOf(flight).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", pass));
        confirm(flight, R.string.great_job, 10000);
        // The accepted pass triggers a lookup that the service log shows with the flight number
        // and the ISO date.
        assertTrue(serviceLog.toString().contains("number=KL1001&date=" + day));
    }

    @Test
    public void aHotelPickedFromTheSuggestionsIsAddedForTheChosenNightAndComesBackWithTheTrips() throws Exception {
        Activity menu = menu(R.id.add_trip_item_hotel);
        // Suggestions only appear in a focused window, so the search screen is built through
        // focused.
        Activity search = focused(nextStarted(menu, 1000));
        AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.manual_hotel_autocomplete);
        assertTrue(runUntil(field::isEnabled, 2000));
        // "canal" yields Canal House as the first suggestion, and tapping it starts the time
        // screen.
        suggest(field, "canal");
        ManualHotelTimeActivity time = (ManualHotelTimeActivity) launch(nextStarted(search, 1000));
        assertEquals("Canal House", ((TextView) time.findViewById(R.id.manual_trip_hotel_time_title)).getText().toString());
        View add = time.findViewById(R.id.manual_trip_hotel_time_addhotel);
        // The add button starts disabled and is polled for up to 3 s until it becomes enabled.
        assertTrue(runUntil(add::isEnabled, 3000));
        LocalDate day = LocalDate.now().plusDays(5);  // past the first check-out, which follows a night later
        // A raw down/up touch pair is dispatched to the arrival field instead of a click.
        touch(time.findViewById(R.id.manual_trip_hotel_time_arrival));
        pickDay(time, "arrivalDatePickerDialog", day);
        click(add);
        confirm(time, R.string.great_job, 10000);
        assertTrue(time.isFinishing() && search.isFinishing() && menu.isFinishing());
        HotelItem added = null;
        for (TripItem item : trips(menu)) if (item instanceof HotelItem && "Canal House".equals(((HotelItem) item).name)) added = (HotelItem) item;
        // With only the arrival day picked, check-in is that day at 14:00 and check-out is the
        // next day at 10:00, e.g. day+5 gives check-out on day+6.
        assertEquals(day.toLocalDateTime(new LocalTime(14, 0)), added.checkInDateTime);
        assertEquals(day.plusDays(1).toLocalDateTime(new LocalTime(10, 0)), added.checkOutDateTime);
        assertEquals("Keizersgracht 1", added.addressLine1);
    }

    @Test
    public void aRentalCarPickedUpAtASuggestedPlaceIsAddedWithItsCodeAndComesBackWithTheTrips() throws Exception {
        Activity menu = menu(R.id.add_trip_item_rental_car);
        ManualRentalCarActivity car = (ManualRentalCarActivity) focused(nextStarted(menu, 1000));
        LocalDate day = LocalDate.now().plusDays(7);  // past the return, which follows
        click(car.findViewById(R.id.pickUpDateContainer));
        pickDay(car, "datePickerDialog", day);
        // After the date, a time picker follows and is accepted as shown.
        click(car.getSupportFragmentManager().findFragmentByTag("timePickerDialog").getView().findViewById(R.id.done_button));
        AutoCompleteTextView pickUp = (AutoCompleteTextView) car.findViewById(R.id.pickUpLocation);
        touch(pickUp);
        suggest(pickUp, "dam 1");
        // The return location is copied from the pick-up choice, and with both set the Add button
        // is enabled.
        assertEquals(pickUp.getText().toString(), ((TextView) car.findViewById(R.id.returnLocation)).getText().toString());
        assertTrue(car.findViewById(R.id.addButton).isEnabled());
        click(car.findViewById(R.id.addButton));
        Activity references = launch(nextStarted(car, 1000));
        type(references, R.id.confirmationCode, "ABC123");
        // The button is found by its resolved text, not its id.
        click(find(references, R.string.manual_add_to_timeline));
        confirm(references, R.string.AddedToTimeline, 10000);
        assertTrue(references.isFinishing() && car.isFinishing() && menu.isFinishing());
        CarRental added = null;
        for (TripItem item : trips(menu)) if (item instanceof CarRental) added = (CarRental) item;
        assertEquals("ABC123", added.confirmationNumber);
        assertEquals("Dam 1", added.pickupAddress.addressLine1);
        assertEquals("1012 JS", added.returnAddress.postalCode);
        // The stored return is 12:00 on the picked day.
        assertEquals(day.toLocalDateTime(new LocalTime(12, 0)), added.returnDateTime);
    }

    @Test
    public void offlineTheScreensSaySoAndSendNothingAndRefusedAddsAreReported() throws Exception {
        // The current network info is kept so it can be restored; null then means no active
        // network.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // The hotel search and the rental car form report being offline with different messages as
        // soon as they open.
        confirm(loggedIn(ManualHotelActivity.class, null), R.string.internet_appears_to_be_offline, 2000);
        confirm(launch(ManualRentalCarActivity.class, null), R.string.no_internet_connection, 2000);
        Activity references = references();
        click(find(references, R.string.manual_add_to_timeline));
        confirm(references, R.string.no_internet_connection, 1000);
        // No POST may appear in the service log while offline.
        assertFalse(serviceLog.toString().contains("POST"));

        shadowOf(network).setActiveNetworkInfo(online);
        prefs().putString("loginToken", "expired");  // lookups are open to all, adds are the user's
        click(find(references, R.string.manual_add_to_timeline));
        // The refused add reports oops and keeps the references screen open so the user can retry.
        confirm(references, R.string.oops, 10000);
        assertFalse(references.isFinishing());
        ManualHotelTimeActivity time = launch(ManualHotelTimeActivity.class, new Intent().putExtra("googleplaceid", "Canal House"));
        View add = time.findViewById(R.id.manual_trip_hotel_time_addhotel);
        assertTrue(runUntil(add::isEnabled, 3000));
        click(add);
        runUntil(() -> dialog(time) != null, 10000);
        // The hotel failure title joins two strings with a blank line between them.
        assertEquals(time.getString(R.string.oops) + "\n\n" + time.getString(R.string.we_were_unable_to_add_your_hotel), title(time));
        assertTrue(add.isEnabled());
        ManualFligthActivity flight = launch(ManualFligthActivity.class, null);
        type(flight, R.id.manual_trip_flight_number, "KL1001");
        click(flight.findViewById(R.id.manual_trip_flight_addflight));
        confirm(flight, R.string.could_not_verify_flight, 10000);
        // The flight add was posted and answered 401, which the screen reports as
        // could_not_verify_flight.
        assertTrue(serviceLog.toString().contains("POST /mytrips/flights -> 401"));
        assertTrue(flight.findViewById(R.id.manual_trip_flight_number).isEnabled());
    }

    @Test
    public void aRentalCarAddedAfterItsScreenIsRecreatedClosesIt() throws Exception {
        Intent opened = referencesStarted(loggedIn(ManualRentalCarActivity.class, null));
        // The references screen is recreated before adding, to check that a success still finishes
        // it after recreation.
        Activity references = Robolectric.buildActivity(ManualRentalCarReferencesActivity.class, opened).setup().recreate().get();
        type(references, R.id.confirmationCode, "ABC123");
        click(find(references, R.string.manual_add_to_timeline));
        confirm(references, R.string.AddedToTimeline, 10000);
        assertTrue(references.isFinishing());
    }

    @Test
    public void theForwardingAddressIsCopied() throws Exception {
        Activity forward = launch(nextStarted(menu(R.id.add_trip_item_forward_emails), 1000));
        // The first button in the container is the one that copies.
        click(((ViewGroup) forward.findViewById(R.id.buttonContainer)).getChildAt(0));
        ClipboardManager clipboard = (ClipboardManager) forward.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(forward.getString(R.string.bookingConfirmationMailAddress), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        confirm(forward, R.string.EmailAddressCopiedAlertTitle, 1000);
    }

    private <T extends Activity> T loggedIn(Class<T> screen, Intent intent) throws Exception {
        // The order matters: the service must be running before logIn, and the login must happen
        // before the screen launches.
        startService(false);
        logIn();
        return launch(screen, intent);
    }

    /** The add menu (as the timeline's plus button opens it), the entry tapped. */
    private Activity menu(int entry) throws Exception {
        Activity menu = loggedIn(AddTripItemMenuActivity.class, null);
        click(menu.findViewById(entry));
        return menu;
    }

    /** The references screen as the rental car form's Next opens it, for a car picked up and returned at the Dam. */
    private static Activity references() throws Exception {
        // Starts neither the service nor a login; it relies on the test having done both
        // beforehand.
        return launch(referencesStarted(launch(ManualRentalCarActivity.class, null)));
    }

    private static Intent referencesStarted(Activity car) {
        // Pick-up now and return three days later, both at the Dam; the null arguments are left
        // empty.
        ManualRentalCarReferencesActivity.start(car, false, "Dam", "Dam 1", null, "1012 JS", "Amsterdam", "Netherlands", null, org.joda.time.DateTime.now(),
                "Dam", "Dam 1", null, "1012 JS", "Amsterdam", "Netherlands", null, org.joda.time.DateTime.now().plusDays(3));
        return nextStarted(car, 1000);
    }

    /** A screen in front, its window focused as on a device (suggestions only show then). */
    private static Activity focused(Intent intent) throws Exception {
        // The activity class is taken from the intent's component, and the window is marked
        // focused after setup.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().windowFocusChanged(true).get();
    }

    /** Typed into a places field, the first suggestion tapped. */
    private static void suggest(AutoCompleteTextView field, String text) {
        field.requestFocus();
        field.setText(text);
        assertTrue(runUntil(field::isPopupShowing, 3000));
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Taps row 0 of the popup's list, the first suggestion.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Gives the selection time to fill in the field and start any follow-up screen.
        runUntil(() -> false, 1000);
    }

    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        // Both events share one timestamp and the point (1,1) inside the view.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        runUntil(() -> false, 1000);
    }

    /** In the calendar picker shown under the tag: the day, then Done. */
    private static void pickDay(FragmentActivity activity, String tag, LocalDate day) {
        CalendarDatePickerDialog picker = (CalendarDatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Joda-Time counts months from 1 and the picker from 0, so February is passed as 1.
        picker.onDayOfMonthSelected(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        click(picker.getView().findViewById(R.id.done));
    }

    /** The message dialog, waited for, has the title; its button tapped. */
    private static void confirm(Activity activity, int title, long millis) {
        // Waits at most millis for the dialog, then checks its title and taps the left button to
        // close it.
        runUntil(() -> dialog(activity) != null, millis);
        assertEquals(activity.getString(title), title(activity));
        click(dialog(activity).findViewById(R.id.message_dialog_left_button));
    }

    private static String title(Activity activity) {
        return ((TextView) dialog(activity).findViewById(R.id.message_dialog_title)).getText().toString();
    }

    private static View find(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view whose text matches the resolved string; no match throws
        // IndexOutOfBoundsException.
        return found.get(0);
    }

    private static Address place(String name, double lat, double lng, String street, String postalCode, String city, String country) {
        // The second address line joins postal code and city, e.g. "1015 CX Amsterdam".
        Address a = ShadowGeocoderTable.address(name, lat, lng, street + " 1", postalCode + " " + city, country);
        a.setThoroughfare(street);
        a.setSubThoroughfare("1");
        a.setPostalCode(postalCode);
        a.setLocality(city);
        a.setCountryName(country);
        return a;
    }

    /** The user's trips as the timeline asks for them. */
    private static List<TripItem> trips(Activity activity) {
        // A one-element list captures the asynchronous answer so the lambda below can poll it.
        List<List<TripItem>> answer = new ArrayList<>();
        CachingRequester<List<TripItem>> requester = new CachingRequester<>(activity);
        requester.callback = new Callback<List<TripItem>>() {
            @Override
            public void onSuccess(CachedResponse<List<TripItem>> response) {
                answer.add(response.data);
            }

            @Override
            public void onError(ErrorResult error, int code) {
            }
        };
        // NO_CACHE makes the request go to the service, so items just added are included.
        requester.request(new ServiceUrls(activity).getMyTripsUrl(), new MyTripsParser(true, true), LoaderIds.NO_CACHE);
        assertTrue(runUntil(() -> !answer.isEmpty(), 10000));
        return answer.get(0);
    }
}
