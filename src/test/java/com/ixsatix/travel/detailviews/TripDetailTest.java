package com.ixsatix.travel.detailviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.ixsatix.travel.AppRun;
import com.ixsatix.travel.MainActivity;
import com.ixsatix.travel.R;
import com.ixsatix.travel.detailviews.review.ReviewFeedbackActivity;
import com.ixsatix.travel.detailviews.review.ReviewFullscreenActivity;
import com.ixsatix.travel.explore.ExploreActivity;
import com.ixsatix.travel.MapActivity;
import com.ixsatix.travel.timeline.actionables.ActionablesStore;
import com.ixsatix.travel.transportation.RoutesOverviewActivity;
import com.ixsatix.travel.web.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The trip detail screens as the user reaches them from the timeline rows of the sample user, with the
 * travel service stand-in answering: flight with its weather forecast, hotel with contacts and reviews,
 * car rental, car service, meeting and rail, the full description and full-screen address, and the review
 * reminder that the timeline schedules and the notification that opens the full-screen review.
 */
public class TripDetailTest extends AppRun {

    private static final String HOTEL = "Thames View Hotel";

    @Test
    public void theFlightRowOpensTheFlightAndItsMapButtons() throws Exception {
        Activity flight = open("Amsterdam/London");
        assertTrue(flight instanceof FlightDetailActivity);
        assertShown(flight, "KL1001", "14A", "Amsterdam Airport Schiphol", "London Heathrow Airport");
        assertStarts(flight, R.id.flight_detail_departure_showonmap, MapActivity.class);
        assertStarts(flight, R.id.flight_detail_departure_takemehere, RoutesOverviewActivity.class);
        click(flight.findViewById(R.id.flight_detail_header_close));
        assertTrue(flight.isFinishing());
    }

    @Test
    public void theFlightShowsTheForecastAndTheChosenUnitIsKept() throws Exception {
        Activity flight = open("Amsterdam/London");
        View forecast = flight.findViewById(R.id.weatherContainer);
        assertTrue(runUntil(() -> forecast.getVisibility() == View.VISIBLE, 20000));
        ViewGroup days = (ViewGroup) flight.findViewById(R.id.forecastContainer);
        assertEquals(3, days.getChildCount());
        View firstDay = days.getChildAt(0);
        assertEquals(flight.getString(R.string.Today), text(firstDay, R.id.forecastDay));
        assertTrue(text(firstDay, R.id.forecastTemperatureFahrenheit).contains("°F"));
        click(flight.findViewById(R.id.temperatureToggle));
        assertTrue(prefs().getBoolean("temperatureUnit", false));
        assertTrue(runUntil(() -> firstDay.findViewById(R.id.forecastTemperatureCelsius).getVisibility() == View.VISIBLE, 2000));
    }

    @Test
    public void theHotelRowOpensTheStayWithItsContacts() throws Exception {
        Activity hotel = open(HOTEL);
        assertTrue(hotel instanceof HotelDetailActivity);
        assertEquals(5, ((ViewGroup) hotel.findViewById(R.id.gridview)).getChildCount());
        assertShown(hotel, "HT55021", "Business hotel on the South Bank, breakfast included.");
        click(find(hotel, "Email"));
        Intent mail = shadowOf(hotel).getNextStartedActivity();
        assertEquals("frontdesk@example.com", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());
        click(find(hotel, "Twitter"));
        Intent web = shadowOf(hotel).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        click(find(hotel, "Call"));
        assertEquals("+44 20 5550 0200", text(dialog(hotel), R.id.message_dialog_text));
        click(dialog(hotel).findViewById(R.id.message_dialog_right_button));
        assertEquals("tel:+44 20 5550 0200", shadowOf(hotel).getNextStartedActivity().getData().toString());
    }

    @Test
    public void theCarRentalShowsItsCarAndWaysToThePickUp() throws Exception {
        Activity rental = open("City Cars");
        assertTrue(rental instanceof CarRentalDetailActivity);
        assertEquals("City Cars", text(rental, R.id.carrental_detail_title));
        assertShown(rental, "Compact", "Automatic", "CR88412");
        assertStarts(rental, R.id.carrental_detail_pickup_takemehere, RoutesOverviewActivity.class);
    }

    @Test
    public void theCarServiceShowsPickUpAndCallsTheSupplier() throws Exception {
        Activity service = open("Heathrow Chauffeurs");
        assertTrue(service instanceof CarServiceDetailActivity);
        assertShown(service, "Mercedes E-Class, black", "London Heathrow Airport", "CS-3307");
        click(service.findViewById(R.id.carserviceDetailCallSupplier));
        assertEquals("+44 20 5550 0300", text(dialog(service), R.id.message_dialog_text));
    }

    @Test
    public void theRailNotesOpenInFull() throws Exception {
        Activity rail = open("London St Pancras to Cambridge");
        assertTrue(rail instanceof RailDetailActivity);
        assertShown(rail, "Thameslink", "9R4412", "50m");
        assertStarts(rail, R.id.railExploreArrival, ExploreActivity.class);
        click(rail.findViewById(R.id.railDetailNotesDescriptionContainer));
        Activity notes = launch(shadowOf(rail).getNextStartedActivity());
        assertEquals("Off-peak return, any train back.", text(notes, R.id.description_text));
        click(notes.findViewById(R.id.leftViewContainer));
        assertTrue(notes.isFinishing());
    }

    @Test
    public void theMeetingShowsItsPlaceFullScreen() throws Exception {
        Activity meeting = open("Quarterly review");
        assertTrue(meeting instanceof MeetingDetailActivity);
        assertShown(meeting, "manager@example.com", "Review with the London team.");
        assertStarts(meeting, R.id.meetingDetailShowOnMap, MapActivity.class);
        click(meeting.findViewById(R.id.meetingDetailGoFullscreen));
        Activity address = launch(shadowOf(meeting).getNextStartedActivity());
        assertEquals("Quarterly review", text(address, R.id.detail_fullscreen_name));
        assertTrue(text(address, R.id.detail_fullscreen_address).startsWith("1 Fleet Street"));
        click(address.findViewById(R.id.detail_fullscreen_close));
        assertTrue(address.isFinishing());
    }

    @Test
    public void aHighScoreIsPostedAtOnceAndThePromptLeaves() throws Exception {
        Activity hotel = open(HOTEL);
        send(hotel, R.id.hotel_detail_hotelreview_container, 9);
        assertEquals(hotel.getString(R.string.ReviewsSaveSuccessAlertMessage), text(dialog(hotel), R.id.message_dialog_title));
        assertTrue(state().contains("\"score\":9"));
        click(dialog(hotel).findViewById(R.id.message_dialog_left_button));
        assertTrue(reviewHandled(hotel));
    }

    @Test
    public void aLowScoreAsksForFeedbackFirst() throws Exception {
        Activity hotel = open(HOTEL);
        send(hotel, R.id.hotel_detail_hotelreview_container, 6);
        Intent ask = shadowOf(hotel).getNextStartedActivity();
        assertEquals(ReviewFeedbackActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(6, ask.getIntExtra("score", 0));
        Activity feedback = launch(ask);
        type(feedback, R.id.hotelreview_feedback_text, "Noisy");
        assertEquals("5/500", text(feedback, R.id.hotelreview_feedback_limit));
        click(feedback.findViewById(R.id.hotelreview_feedback_send));
        assertTrue(feedback.isFinishing());
        shadowOf(hotel).receiveResult(ask, shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
        assertTrue(runUntil(() -> dialog(hotel) != null, 20000));
        assertEquals(hotel.getString(R.string.ReviewsSaveSuccessAlertMessage), text(dialog(hotel), R.id.message_dialog_title));
        assertTrue(state().contains("\"description\":\"Noisy\""));
    }

    @Test
    public void aReviewTheServiceRefusesIsReported() throws Exception {
        Activity hotel = open(HOTEL);
        prefs().putString("loginToken", "expired");
        send(hotel, R.id.hotel_detail_hotelreview_container, 10);
        assertEquals(hotel.getString(R.string.ReviewsSaveFailureAlertMessage), text(dialog(hotel), R.id.message_dialog_title));
    }

    @Test
    public void aStayAlreadyReviewedAsksNoMore() throws Exception {
        given = "{\"reviews\": {\"hotel-lon\": [{\"score\": 8, \"endDateTime\": \"{today+5}T11:00:00+00:00\"}]}}";
        Activity hotel = open(HOTEL);
        assertTrue(runUntil(() -> reviewHandled(hotel), 20000));
        assertEquals(View.GONE, hotel.findViewById(R.id.hotel_detail_hotelreview).getVisibility());
    }

    @Test
    public void theReminderAtCheckOutOpensTheReviewAndIsCancelledOnceReviewed() throws Exception {
        moved = new String[] {"{today+2}T14:00", "{today-2}T14:00", "{today+5}T11:00", "{today}T23:59"};  // checking out tonight
        Activity main = timeline();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        assertTrue(runUntil(() -> alarms.peekNextScheduledAlarm() != null, 20000));
        alarms.peekNextScheduledAlarm().operation.send();  // the alarm goes off and stays set
        runUntil(() -> false, 500);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(ReviewFullscreenActivity.class.getName(), open.getComponent().getClassName());
        Activity review = launch(open);
        assertEquals(HOTEL, text(review, R.id.review_title));
        send(review, R.id.review_view, 10);
        assertEquals(review.getString(R.string.ReviewsSaveSuccessAlertMessage), text(dialog(review), R.id.message_dialog_title));
        assertTrue(state().contains("\"score\":10"));
        assertEquals(null, alarms.peekNextScheduledAlarm());
        click(dialog(review).findViewById(R.id.message_dialog_left_button));
        assertEquals(MainActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the user's way there and the checks ----

    /** What the stand-in has kept for the user before the test (its state.json), if anything. */
    private String given;
    /** Pairs of text replaced in the user's trips before the test. */
    private String[] moved = {};

    /** The timeline of the logged-in sample user, served by the stand-in. */
    private Activity timeline() throws Exception {
        startService(false);
        Path user = temp.getRoot().toPath().resolve("users/" + USER);
        if (given != null) Files.write(user.resolve("state.json"), given.getBytes("UTF-8"));
        String trips = new String(Files.readAllBytes(user.resolve("trips.json")), "UTF-8");
        for (int i = 0; i < moved.length; i += 2) trips = trips.replace(moved[i], moved[i + 1]);
        Files.write(user.resolve("trips.json"), trips.getBytes("UTF-8"));
        logIn();
        prefs().putBoolean("tutorialShotcuts", true);
        Activity main = launch(MainActivity.class, null);
        assertTrue(runUntil(() -> find(main, HOTEL) != null, 30000));
        return main;
    }

    /** Taps the timeline row showing the text and starts the screen the app asks for. */
    private Activity open(String row) throws Exception {
        Activity main = timeline();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.timeline_recyclerview);
        for (int i = 0; find(main, row) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            runUntil(() -> false, 200);
        }
        click(find(main, row));
        Activity detail = launch(nextStarted(main, 2000));
        runUntil(() -> false, 1000);
        return detail;
    }

    /** Puts the review slider at the score and taps Send, waiting for the app's answer. */
    private static void send(Activity activity, int review, int score) {
        View reviewView = activity.findViewById(review);
        assertTrue(runUntil(() -> reviewView.isShown(), 20000));
        ((RangeBar) reviewView.findViewById(R.id.reviews_rangebar)).setRangePinsByValue(1, score);
        click(reviewView.findViewById(R.id.review_send));
        runUntil(() -> dialog(activity) != null || shadowOf(activity).peekNextStartedActivity() != null, 20000);
    }

    private static void assertStarts(Activity activity, int button, Class<? extends Activity> screen) {
        assertTrue(activity.findViewById(button).isEnabled());
        click(activity.findViewById(button));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static void assertShown(Activity activity, String... texts) {
        for (String t : texts) assertNotNull(t, find(activity, t));
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The flag that hides the timeline's review prompt for the sample stay. */
    private static boolean reviewHandled(Context context) {
        try {
            return new ActionablesStore(context).cache.hasKey("ReviewHotelItem_hotel-lon");
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** What the stand-in keeps for the user (added items, reviews). */
    private String state() throws Exception {
        return new String(Files.readAllBytes(temp.getRoot().toPath().resolve("users/" + USER + "/state.json")), "UTF-8").replaceAll("\\s", "");
    }

    private static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The shown view, or the row holding it, that reacts to a tap on the text. */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
