/*
 * Drives each trip detail screen the way a user reaches it: every test prepares the sample user's
 * files, logs in, launches MainActivity, taps a timeline row and launches the intent the timeline
 * started. Checks then read shown texts, the activity each button starts (through Robolectric
 * shadows) and the message dialog's title. Review tests move the slider, send, and verify the
 * stored state.json and the ActionablesStore key that marks the stay's review as handled. The
 * fields given and moved must be assigned before open or timeline is called, because timeline
 * writes the user's files from them before logging in.
 */
package com.ixsatix.travel.detailviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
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
import com.ixsatix.travel.MapActivity;
import com.ixsatix.travel.R;
import com.ixsatix.travel.detailviews.review.ReviewFeedbackActivity;
import com.ixsatix.travel.detailviews.review.ReviewFullscreenActivity;
import com.ixsatix.travel.explore.ExploreActivity;
import com.ixsatix.travel.shadows.ShadowGeocoderTable;
import com.ixsatix.travel.timeline.actionables.ActionablesStore;
import com.ixsatix.travel.transportation.RoutesOverviewActivity;
import com.ixsatix.travel.web.WebActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The trip detail screens as the sample user opens them from the timeline, reviews of a stay, and the review reminder. */
@Config(shadows = ShadowGeocoderTable.class)
public class TripDetailTest extends AppRun {

    /**
     * Used both as the timeline row text that is tapped and as the name the fullscreen review must
     * show.
     */
    private static final String HOTEL = "Thames View Hotel";
    /**
     * Read as two replacement pairs for moved: "{today+2}T14:00" becomes "{today-2}T14:00" and
     * "{today+5}T11:00" becomes "{today}T23:59". The two tests using it expect a review prompt row
     * and a scheduled reminder to exist afterwards.
     */
    private static final String[] CHECKING_OUT_TONIGHT = {"{today+2}T14:00", "{today-2}T14:00", "{today+5}T11:00", "{today}T23:59"};

    /**
     * Null leaves the file as prepared; when set, timeline writes it verbatim before logging in.
     */
    private String given;                // the stand-in's state.json for the user before the test
    /**
     * Even indexes are searched for and the following odd index replaces them; empty rewrites
     * trips.json unchanged.
     */
    private String[] moved = {};         // pairs of text replaced in the user's trips

    @Test
    public void theFlightRowOpensTheFlightAndItsMapButtons() throws Exception {
        Activity flight = open("Amsterdam/London");
        assertShown(flight, "KL1001", "14A", "London Heathrow Airport");
        // Each assertStarts takes the next started intent off the shadow's queue, so the checks
        // must follow the order of the clicks.
        assertStarts(flight, R.id.flight_detail_departure_showonmap, MapActivity.class);
        assertStarts(flight, R.id.flight_detail_departure_takemehere, RoutesOverviewActivity.class);
        click(flight.findViewById(R.id.flight_detail_header_close));
        assertTrue(flight.isFinishing());
    }

    @Test
    public void theFlightShowsTheForecastAndTheChosenUnitIsKept() throws Exception {
        Activity flight = open("Amsterdam/London");
        // The forecast arrives asynchronously, so the weather container is polled for up to 20 s
        // before the days are counted.
        assertTrue(runUntil(() -> flight.findViewById(R.id.weatherContainer).isShown(), 20000));
        ViewGroup days = (ViewGroup) flight.findViewById(R.id.forecastContainer);
        assertEquals(3, days.getChildCount());
        View today = days.getChildAt(0);
        assertEquals(flight.getString(R.string.Today), text(today, R.id.forecastDay));
        // Fahrenheit is what shows before any toggle.
        assertTrue(text(today, R.id.forecastTemperatureFahrenheit).endsWith("°F"));
        click(flight.findViewById(R.id.temperatureToggle));
        // The toggle persists the choice in preferences, flipping temperatureUnit from its false
        // default to true.
        assertTrue(prefs().getBoolean("temperatureUnit", false));
        assertTrue(runUntil(() -> today.findViewById(R.id.forecastTemperatureCelsius).isShown(), 2000));
    }

    @Test
    public void theHotelRowOpensTheStayWithItsContacts() throws Exception {
        Activity hotel = open(HOTEL);
        assertEquals(5, ((ViewGroup) hotel.findViewById(R.id.gridview)).getChildCount());
        assertShown(hotel, "HT55021");
        click(find(hotel, "Email"));
        // The Email button starts a chooser, and the mail intent travels inside it as
        // EXTRA_INTENT; for a mailto URI the scheme-specific part is the bare address.
        Intent mail = shadowOf(hotel).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("frontdesk@example.com", mail.getData().getSchemeSpecificPart());
        click(find(hotel, "Twitter"));
        assertEquals(WebActivity.class.getName(), shadowOf(hotel).getNextStartedActivity().getComponent().getClassName());
        click(find(hotel, "Call"));
        // Call first asks in a message dialog, and only its right button starts the dial intent
        // checked below.
        click(dialog(hotel).findViewById(R.id.message_dialog_right_button));
        assertEquals("tel:+44 20 5550 0200", shadowOf(hotel).getNextStartedActivity().getData().toString());
    }

    @Test
    public void theCarRentalShowsItsCarAndWaysToThePickUp() throws Exception {
        Activity rental = open("City Cars");
        assertEquals("City Cars", text(rental.getWindow().getDecorView(), R.id.carrental_detail_title));
        assertShown(rental, "Compact", "Automatic", "CR88412");
        assertFalse(rental.findViewById(R.id.carrental_detail_pickup_showonmap).isEnabled());  // a place the geocoder does not know
        assertStarts(rental, R.id.carrental_detail_pickup_takemehere, RoutesOverviewActivity.class);
    }

    @Test
    public void theCarServiceShowsPickUpAndCallsTheSupplier() throws Exception {
        Activity service = open("Paris Chauffeurs");
        assertShown(service, "Peugeot 508, grey", "Paris Gare du Nord", "CS-3307");
        click(service.findViewById(R.id.carserviceDetailCallSupplier));
        // Calling the supplier shows the number in a dialog rather than starting a dial intent.
        assertEquals("+33 1 5550 0300", text(dialog(service), R.id.message_dialog_text));
    }

    @Test
    public void theRailNotesOpenInFull() throws Exception {
        Activity rail = open("Paris Gare du Nord to Lille Europe");
        assertShown(rail, "SNCF", "TGV 7021", "55m");
        assertStarts(rail, R.id.railExploreArrival, ExploreActivity.class);
        click(rail.findViewById(R.id.railDetailNotesDescriptionContainer));
        // The notes open in their own activity, built here from the intent the rail screen
        // started.
        Activity notes = launch(shadowOf(rail).getNextStartedActivity());
        assertShown(notes, "Open return, any train back.");
        click(notes.findViewById(R.id.leftViewContainer));
        assertTrue(notes.isFinishing());
    }

    @Test
    public void anOvernightTrainShowsTheDayItArrives() throws Exception {
        // Only the date part of this time moves, by one day, so departure and arrival keep the
        // same clock time while their displayed texts must differ.
        moved = new String[] {"{today+13}T10:11", "{today+14}T10:11"};
        Activity rail = open("Paris Gare du Nord to Lille Europe");
        assertNotEquals(text(rail.findViewById(R.id.railDetailDepartureTime), R.id.textView_text1), text(rail.findViewById(R.id.railDetailArrivalTime), R.id.textView_text1));
    }

    @Test
    public void theMeetingShowsItsPlaceFullScreen() throws Exception {
        Activity meeting = open("Quarterly review");
        assertShown(meeting, "manager@example.com", "Review with the London team.");
        assertStarts(meeting, R.id.meetingDetailShowOnMap, MapActivity.class);
        click(meeting.findViewById(R.id.meetingDetailGoFullscreen));
        Activity address = launch(shadowOf(meeting).getNextStartedActivity());
        assertShown(address, "Quarterly review", "1 Fleet Street\nEC4Y 1AA London\nUnited Kingdom");
        click(address.findViewById(R.id.detail_fullscreen_close));
        assertTrue(address.isFinishing());
    }

    @Test
    public void aHighScoreIsPostedAtOnceAndThePromptLeaves() throws Exception {
        Activity hotel = open(HOTEL);
        View review = hotel.findViewById(R.id.hotel_detail_hotelreview_container);
        // The review prompt appears only after the stay's data loads, hence the wait of up to 20
        // s.
        assertTrue(runUntil(review::isShown, 20000));
        assertEquals("the starting score", "6", text(review, R.id.review_slidervalue));
        // A score of 9 goes straight to the service and answers with a dialog, with no feedback
        // screen in between.
        send(hotel, R.id.hotel_detail_hotelreview_container, 9);
        assertAnswer(hotel, R.string.ReviewsSaveSuccessAlertMessage);
        // state() strips whitespace, so the JSON can be matched in its compact form.
        assertTrue(state().contains("\"score\":9"));
        click(dialog(hotel).findViewById(R.id.message_dialog_left_button));
        // Dismissing the success dialog is what leaves the handled flag behind.
        assertTrue(reviewHandled(hotel));
    }

    @Test
    public void aLowScoreAsksForFeedbackFirst() throws Exception {
        Activity hotel = open(HOTEL);
        // A 6 starts the feedback screen instead of posting.
        send(hotel, R.id.hotel_detail_hotelreview_container, 6);
        Intent ask = shadowOf(hotel).getNextStartedActivity();
        assertEquals(ReviewFeedbackActivity.class.getName(), ask.getComponent().getClassName());
        Activity feedback = launch(ask);
        type(feedback, R.id.hotelreview_feedback_text, "Noisy");
        // The counter reads characters typed against the limit: "Noisy" is 5 of 500.
        assertShown(feedback, "5/500");
        click(feedback.findViewById(R.id.hotelreview_feedback_send));
        // Robolectric does not return a result to the caller on its own, so the feedback screen's
        // result code and intent are handed back by hand.
        shadowOf(hotel).receiveResult(ask, shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
        assertTrue(runUntil(() -> dialog(hotel) != null, 20000));
        assertAnswer(hotel, R.string.ReviewsSaveSuccessAlertMessage);
        // The score and the typed description end up stored side by side in one review entry.
        assertTrue(state().contains("\"score\":6,\"description\":\"Noisy\""));
    }

    @Test
    public void feedbackLeftWithNothingFocusedPostsNothing() throws Exception {
        Activity hotel = open(HOTEL);
        send(hotel, R.id.hotel_detail_hotelreview_container, 6);
        Activity feedback = launch(shadowOf(hotel).getNextStartedActivity());
        // Back with no focused field must cancel the feedback screen rather than submit it.
        if (feedback.getCurrentFocus() != null) feedback.getCurrentFocus().clearFocus();
        feedback.onBackPressed();
        assertTrue(feedback.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(feedback).getResultCode());
    }

    @Test
    public void aReviewTheServiceRefusesIsReported() throws Exception {
        Activity hotel = open(HOTEL);
        // An expired token makes the service refuse the post, and the failure message should
        // appear.
        prefs().putString("loginToken", "expired");
        send(hotel, R.id.hotel_detail_hotelreview_container, 10);
        assertAnswer(hotel, R.string.ReviewsSaveFailureAlertMessage);
    }

    @Test
    public void aStayAlreadyReviewedAsksNoMore() throws Exception {
        // A review already stored for hotel-lon before login.
        given = "{\"reviews\": {\"hotel-lon\": [{\"score\": 8, \"endDateTime\": \"{today+5}T11:00:00+00:00\"}]}}";
        Activity hotel = open(HOTEL);
        // The app reads that stored review and sets the handled flag, which hides the prompt.
        assertTrue(runUntil(() -> reviewHandled(hotel), 20000));
        assertFalse(hotel.findViewById(R.id.hotel_detail_hotelreview).isShown());
    }

    @Test
    public void theReviewPromptOpensTheStayAtItsReview() throws Exception {
        moved = CHECKING_OUT_TONIGHT;
        Activity hotel = open("Reviews of your hotel");
        // A scroll offset above zero shows the stay opened at its review section rather than at
        // the top.
        assertTrue(runUntil(() -> hotel.findViewById(R.id.scrollView).getScrollY() > 0, 20000));
    }

    @Test
    public void theReminderAtCheckOutOpensTheReviewAndIsCancelledOnceReviewed() throws Exception {
        moved = CHECKING_OUT_TONIGHT;
        Activity main = timeline();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // The check-out reminder is scheduled only once the timeline has loaded the moved stay.
        assertTrue(runUntil(() -> alarms.peekNextScheduledAlarm() != null, 20000));
        alarms.peekNextScheduledAlarm().operation.send();  // goes off, and stays set
        // Gives the alarm's pending intent time to post the notification before it is read.
        runUntil(() -> false, 500);
        Notification reminder = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification's content intent is unwrapped to the activity it would open.
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(ReviewFullscreenActivity.class.getName(), open.getComponent().getClassName());
        Activity review = launch(open);
        assertShown(review, HOTEL);
        // In the fullscreen review the slider and Send button live under review_view rather than
        // the hotel container.
        send(review, R.id.review_view, 10);
        assertAnswer(review, R.string.ReviewsSaveSuccessAlertMessage);
        assertTrue(state().contains("\"score\":10"));
        // A successful review cancels the pending reminder alarm.
        assertNull(alarms.peekNextScheduledAlarm());
        click(dialog(review).findViewById(R.id.message_dialog_left_button));
        // Dismissing the success dialog from the fullscreen review returns to the timeline.
        assertEquals(MainActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
    }

    /** The logged-in sample user's timeline. */
    private Activity timeline() throws Exception {
        // Each test gets its own user directory under the temporary folder, and it is rewritten
        // before login so the app's first load reads the prepared files.
        startService(false);
        Path user = temp.getRoot().toPath().resolve("users/" + USER);
        if (given != null) Files.write(user.resolve("state.json"), given.getBytes("UTF-8"));
        String trips = new String(Files.readAllBytes(user.resolve("trips.json")), "UTF-8");
        // Replacements run in array order, so a later pair sees the output of an earlier one.
        for (int i = 0; i < moved.length; i += 2) trips = trips.replace(moved[i], moved[i + 1]);
        Files.write(user.resolve("trips.json"), trips.getBytes("UTF-8"));
        logIn();
        prefs().putBoolean("tutorialShotcuts", true);
        Activity main = launch(MainActivity.class, null);
        // The first flight's row text serves as the sign that trips have loaded; loading may take
        // up to 30 s.
        assertTrue(runUntil(() -> find(main, "Amsterdam/London") != null, 30000));
        return main;
    }

    /** Taps the timeline row showing the text and starts the screen the app asks for. */
    private Activity open(String row) throws Exception {
        Activity main = timeline();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.timeline_recyclerview);
        // RecyclerView creates views only for rows on screen, so rows further down are searched
        // for by scrolling one position at a time (200 ms each) until the text appears or the
        // adapter's items run out.
        for (int i = 0; find(main, row) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            runUntil(() -> false, 200);
        }
        click(find(main, row));
        // Waits up to 2 s for the intent the tap started, then builds that activity.
        Activity detail = launch(nextStarted(main, 2000));
        // Lets the detail screen finish its own loading before the test inspects it.
        runUntil(() -> false, 1000);
        return detail;
    }

    /** The review slider put at the score, Send tapped, and the app's answer awaited. */
    private static void send(Activity activity, int review, int score) {
        View reviewView = activity.findViewById(review);
        assertTrue(runUntil(reviewView::isShown, 20000));
        ((RangeBar) reviewView.findViewById(R.id.reviews_rangebar)).setRangePinsByValue(1, score);
        click(reviewView.findViewById(R.id.review_send));
        // Ends on whichever comes first: a result dialog (the score was posted) or a started
        // activity (feedback was asked for first).
        runUntil(() -> dialog(activity) != null || shadowOf(activity).peekNextStartedActivity() != null, 20000);
    }

    private static void assertAnswer(Activity activity, int message) {
        // Compares the dialog's title with the given string resource.
        assertEquals(activity.getString(message), text(dialog(activity), R.id.message_dialog_title));
    }

    private static void assertStarts(Activity activity, int button, Class<? extends Activity> screen) {
        click(activity.findViewById(button));
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertShown(Activity activity, String... texts) {
        // The missing text becomes the assertion message.
        for (String t : texts) assertTrue(t, find(activity, t) != null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The flag that hides the sample stay's review prompt. */
    private static boolean reviewHandled(Context context) {
        try {
            // The key names the sample stay, so it answers only for that hotel; the store's
            // IOException is rethrown unchecked so callers can use this inside runUntil lambdas.
            return new ActionablesStore(context).cache.hasKey("ReviewHotelItem_hotel-lon");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private String state() throws IOException {
        // All whitespace is removed, so "score": 9 reads as "score":9 whatever the file's layout.
        return new String(Files.readAllBytes(temp.getRoot().toPath().resolve("users/" + USER + "/state.json")), "UTF-8").replaceAll("\\s", "");
    }
}
