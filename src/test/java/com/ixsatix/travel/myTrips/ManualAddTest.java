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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.mytrips.CarRental;
import com.dalretec.roadmap.data.mytrips.FlightItem;
import com.dalretec.roadmap.data.mytrips.MyTripsParser;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.google.android.gms.maps.model.LatLng;
import com.ixsatix.travel.AppRun;
import com.ixsatix.travel.MainActivity;
import com.ixsatix.travel.R;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding trip items by hand, from the timeline's plus button: the add menu, a flight looked up by number and
 * date or from a scanned boarding pass, a rental car, the forwarding address; each added item afterwards in
 * the trips the travel service stand-in answers; the refusals and the offline and error paths.
 */
public class ManualAddTest extends AppRun {

    @Test
    public void thePlusButtonOpensTheMenuWhoseEntriesOpenTheAddScreens() throws Exception {
        startService(false);
        logIn();
        Activity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.floatingActionButton));
        Activity menu = launch(nextStarted(main, 1000));
        int[] entries = {R.id.add_trip_item_flight, R.id.add_trip_item_hotel, R.id.add_trip_item_rental_car, R.id.add_trip_item_forward_emails};
        Class<?>[] screens = {ManualFligthActivity.class, ManualHotelActivity.class, ManualRentalCarActivity.class, ForwardEmailsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(menu.findViewById(entries[i]));
            assertEquals(screens[i].getName(), nextStarted(menu, 1000).getComponent().getClassName());
        }
    }

    @Test
    public void aFlightFoundByNumberAndPickedDateIsAddedAndComesBackWithTheTrips() throws Exception {
        Activity menu = menu();
        click(menu.findViewById(R.id.add_trip_item_flight));
        ManualFligthActivity flight = (ManualFligthActivity) launch(nextStarted(menu, 1000));
        LocalDate day = LocalDate.now().plusDays(40);
        click(flight.findViewById(R.id.manual_trip_flight_date));
        CalendarDatePickerDialog picker = (CalendarDatePickerDialog) flight.getSupportFragmentManager().findFragmentByTag("calendarDatePickerDialog");
        picker.onDayOfMonthSelected(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        click(picker.getView().findViewById(R.id.done));
        type(flight, R.id.manual_trip_flight_number, "KL1001");
        click(flight.findViewById(R.id.manual_trip_flight_addflight));
        assertEquals(flight.getString(R.string.great_job), dialogTitle(flight, 10000));
        click(dialog(flight).findViewById(R.id.message_dialog_left_button));
        assertTrue(flight.isFinishing());
        assertTrue(menu.isFinishing());
        FlightItem added = null;
        for (TripItem item : trips(menu)) if (item instanceof FlightItem && "1001".equals(((FlightItem) item).flightNumber)) added = (FlightItem) item;
        assertEquals("KL", added.airlineCode);
        assertEquals(day, added.scheduledDeparture.toLocalDate());
        assertEquals("LHR", added.arrivalAirportCode);
    }

    @Test
    public void theFlightFormRefusesMissingOddAndUnknownNumbersAndReportsAFailedAdd() throws Exception {
        startService(false);
        logIn();
        ManualFligthActivity flight = launch(ManualFligthActivity.class, null);
        String[][] cases = {{"", "empty_fields"}, {"KL1", "incorrect_fields"}, {"KL12345678", "incorrect_fields"}, {"XX9999", "could_not_verify_flight"}};
        for (String[] c : cases) {
            type(flight, R.id.manual_trip_flight_number, c[0]);
            click(flight.findViewById(R.id.manual_trip_flight_addflight));
            int title = flight.getResources().getIdentifier(c[1], "string", flight.getPackageName());
            assertEquals(c[0], flight.getString(title), dialogTitle(flight, 10000));
            click(dialog(flight).findViewById(R.id.message_dialog_left_button));
            assertTrue(flight.findViewById(R.id.manual_trip_flight_addflight).isEnabled());
        }
        prefs().putString("loginToken", "expired");  // the lookup is open, the add is the user's
        type(flight, R.id.manual_trip_flight_number, "KL1001");
        click(flight.findViewById(R.id.manual_trip_flight_addflight));
        assertEquals(flight.getString(R.string.could_not_verify_flight), dialogTitle(flight, 10000));
        assertTrue(serviceLog.toString().contains("POST /mytrips/flights -> 401"));
        assertTrue(flight.findViewById(R.id.manual_trip_flight_number).isEnabled());
        assertFalse(flight.isFinishing());
    }

    @Test
    public void aScannedBoardingPassFillsInTheFlightAndLooksItUp() throws Exception {
        startService(false);
        logIn();
        ManualFligthActivity flight = launch(ManualFligthActivity.class, null);
        click(flight.findViewById(R.id.manual_trip_flight_boardingpass));
        String[] camera = shadowOf(flight).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.CAMERA", camera[0]);
        shadowOf(flight).getNextStartedActivityForResult();  // the system's permission question, allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        flight.onRequestPermissionsResult(2, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        IntentForResult scan = shadowOf(flight).getNextStartedActivityForResult();
        assertEquals(BoardingpassScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals("PDF_417", scan.intent.getStringExtra("SCAN_FORMATS"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());  // the scanner's beep
        assertFalse(launch(scan.intent).isFinishing());

        shadowOf(flight).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "M1DOE/JOHN  EABC123 AMSLHRKL 1001 999Y"));
        assertEquals(flight.getString(R.string.please_try_again), dialogTitle(flight, 1000));
        click(dialog(flight).findViewById(R.id.message_dialog_left_button));
        LocalDate day = LocalDate.now().plusDays(3);
        String pass = String.format("M1DOE/JOHN            EABC123 AMSLHRKL 1001 %03dY001A0001 100", day.getDayOfYear());
        shadowOf(flight).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", pass));
        assertEquals("KL 1001", ((TextView) flight.findViewById(R.id.manual_trip_flight_number)).getText().toString());
        assertEquals(flight.getString(R.string.great_job), dialogTitle(flight, 10000));
        assertTrue(serviceLog.toString().contains("number=KL1001&date=" + day));
    }

    @Test
    public void aRentalCarIsAddedWithItsConfirmationCodeAndComesBackWithTheTrips() throws Exception {
        Activity menu = menu();
        click(menu.findViewById(R.id.add_trip_item_rental_car));
        Activity car = launch(nextStarted(menu, 1000));
        Activity references = references(car);
        type(references, R.id.confirmationCode, "ABC123");
        click(find(references, R.string.manual_add_to_timeline));
        assertEquals(references.getString(R.string.AddedToTimeline), dialogTitle(references, 10000));
        click(dialog(references).findViewById(R.id.message_dialog_left_button));
        assertTrue(references.isFinishing() && car.isFinishing() && menu.isFinishing());
        CarRental added = null;
        for (TripItem item : trips(menu)) if (item instanceof CarRental) added = (CarRental) item;
        assertEquals("ABC123", added.confirmationNumber);
        assertEquals("Amsterdam", added.pickupAddress.city);
    }

    @Test
    public void aRentalCarThatCannotBeSentOrIsRefusedIsReported() throws Exception {
        startService(false);
        logIn();
        Activity references = references(launch(ManualRentalCarActivity.class, null));
        ConnectivityManager network = (ConnectivityManager) references.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        click(find(references, R.string.manual_add_to_timeline));
        assertEquals(references.getString(R.string.no_internet_connection), dialogTitle(references, 1000));
        click(dialog(references).findViewById(R.id.message_dialog_left_button));
        assertFalse(serviceLog.toString().contains("POST"));
        shadowOf(network).setActiveNetworkInfo(online);
        prefs().putString("loginToken", "expired");
        click(find(references, R.string.manual_add_to_timeline));
        assertEquals(references.getString(R.string.oops), dialogTitle(references, 10000));
        click(dialog(references).findViewById(R.id.message_dialog_left_button));
        assertFalse(references.isFinishing());
    }

    @Test
    public void theForwardingAddressIsCopied() throws Exception {
        Activity menu = menu();
        click(menu.findViewById(R.id.add_trip_item_forward_emails));
        Activity forward = launch(nextStarted(menu, 1000));
        click(((ViewGroup) forward.findViewById(R.id.buttonContainer)).getChildAt(0));
        ClipboardManager clipboard = (ClipboardManager) forward.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(forward.getString(R.string.bookingConfirmationMailAddress), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(forward.getString(R.string.EmailAddressCopiedAlertTitle), dialogTitle(forward, 1000));
    }

    /** Logged in, the add menu open (as the timeline's plus button opens it). */
    private Activity menu() throws Exception {
        startService(false);
        logIn();
        return launch(AddTripItemMenuActivity.class, null);
    }

    /** The references screen as the rental car form's Next opens it, with a pick-up and return in Amsterdam. */
    private static Activity references(Activity car) throws Exception {
        DateTime pickUp = DateTime.now().plusDays(2).withTime(12, 0, 0, 0);
        LatLng dam = new LatLng(52.3731, 4.8922);
        ManualRentalCarReferencesActivity.start(car, false, "Dam, Amsterdam", "Dam 1", null, "1012 JS", "Amsterdam", "Netherlands", dam, pickUp,
                "Dam, Amsterdam", "Dam 1", null, "1012 JS", "Amsterdam", "Netherlands", dam, pickUp.plusDays(3));
        return launch(nextStarted(car, 1000));
    }

    /** The title of the message dialog, waiting for it while the app works. */
    private static String dialogTitle(Activity activity, long millis) {
        runUntil(() -> dialog(activity) != null, millis);
        return ((TextView) dialog(activity).findViewById(R.id.message_dialog_title)).getText().toString();
    }

    private static View find(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The user's trips as the timeline asks for them. */
    private static List<TripItem> trips(Activity activity) {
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
        requester.request(new ServiceUrls(activity).getMyTripsUrl(), new MyTripsParser(true, true), LoaderIds.NO_CACHE);
        assertTrue(runUntil(() -> !answer.isEmpty(), 10000));
        return answer.get(0);
    }
}
