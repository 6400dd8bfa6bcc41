/*
 * Robolectric tests of the trip timeline screen, run against the local test service on port 8089.
 * setUp starts the service, logs in and parses the user's trips.json into sample. A test may edit
 * entries through item, write a new list with trips, launch MainActivity through main, and then
 * wait until a row's text appears. Taps and long presses are then checked through the intents the
 * main activity started, or through what the service recorded in state.json. deleteMuseum runs the
 * long press, shortcut screen, result and confirmation in that order, because each step needs the
 * one before it.
 */
package com.ixsatix.travel.timeline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalretec.roadmap.data.mytrips.PoiItem;
import com.dalretec.roadmap.data.mytrips.Typed;
import com.dalretec.roadmap.data.offline.QueueFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsatix.travel.AppRun;
import com.ixsatix.travel.MainActivity;
import com.ixsatix.travel.R;
import com.ixsatix.travel.shadows.ShadowGeocoderTable;
import com.ixsatix.travel.timeline.nofuture.EmptyTimelineFragment;
import com.ixsatix.travel.timeline.pois.PoiTimelineAdapter;
import com.ixsatix.travel.tutorial.TutorialActivity;
import com.ixsatix.travel.tutorial.TutorialPagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;

/** The main screen over the stand-in's trips: rows, shortcuts and delete, cards, empty page, tutorial, add, deep link, login. */
@Config(qualifiers = "w360dp-h4800dp-xhdpi", shadows = ShadowGeocoderTable.class)
public class TimelineTest extends AppRun {

    /**
     * The user's trip list as read from trips.json. It is parsed again before every test, so edits
     * made by item last only for that test.
     */
    private JsonArray sample;

    @Before
    public void setUp() throws Exception {
        // The service must be running before the login and before any launch, because the screen
        // loads its rows from it.
        startService(false);
        logIn();
        // A true flag keeps the shortcuts tutorial from starting over the screens under test; the
        // tutorial test sets it back to false.
        prefs().putBoolean("tutorialShotcuts", true);
        // trips.json sits under the temporary users folder of the logged-in user, and trips
        // overwrites the same file later.
        sample = new JsonParser().parse(new String(Files.readAllBytes(user("trips.json")), "UTF-8")).getAsJsonArray();
    }

    @Test
    public void everyKindOfItemHasItsRowThatOpensItsScreen() throws Exception {
        sample.add(json("{type:'AddHotel',id:'a1',itemSource:'Booked',bookingId:'a1'}"));
        trips(sample);
        Activity main = main("Thames View Hotel");
        // Pairs of row text and the screen class that a tap on that row starts, each written
        // relative to the app's package.
        String[] opens = {"Amsterdam/London", "detailviews.FlightDetailActivity", "Thames View Hotel", "detailviews.HotelDetailActivity",
                "British Museum", "explore.ExploreDetailActivity", "Quarterly review", "detailviews.MeetingDetailActivity",
                "Car pick-up", "detailviews.CarRentalDetailActivity", "Paris Gare du Nord to Lille Europe", "detailviews.RailDetailActivity",
                "Paris Chauffeurs", "detailviews.CarServiceDetailActivity", "Where are you staying?", "myTrips.ManualHotelActivity",
                "Tap to book a hotel", "web.WebActivity"};
        // The step of two walks the pairs, so opens[i] is the row text and opens[i + 1] is the
        // expected class.
        for (int i = 0; i < opens.length; i += 2) {
            assertEquals(opens[i], "com.ixsatix.travel." + opens[i + 1], tap(main, opens[i]).getComponent().getClassName());
            ((TimelineFragment) main.getFragmentManager().findFragmentById(R.id.container)).adapter.resetRipple();  // as on return
        }
        // count searches the whole view tree for exact text matches, so a second hotel row would
        // make this 2.
        assertEquals("a stay shows once", 1, count(main.getWindow().getDecorView(), "Thames View Hotel"));
        // Tapping the meeting row fills the calendar holder, and its first entry carries the
        // meeting's title.
        assertEquals("Quarterly review", CalendarItemHolder.getInstance().calendarItems.get(0).title);
    }

    @Test
    public void aLongPressOffersShortcutsAndAManualItemIsDeletedOnceConfirmed() throws Exception {
        Activity main = main("British Museum");
        find(main, "Thames View Hotel").performLongClick();
        // The long press only records an intent, so the shortcut screen must be launched from it
        // by hand.
        Activity booked = launch(shadowOf(main).getNextStartedActivity());
        // A booked hotel's shortcuts offer the call action but hide delete.
        assertEquals(View.VISIBLE, booked.findViewById(R.id.call).getVisibility());
        assertEquals("booked items are not deleted here", View.GONE, booked.findViewById(R.id.delete).getVisibility());
        find(main, "Quarterly review").performLongClick();
        Activity meeting = launch(shadowOf(main).getNextStartedActivity());
        assertFalse("no route to a place not found", meeting.findViewById(R.id.takemehere).isEnabled());

        // The museum is a manual item, so its shortcuts offer delete.
        deleteMuseum(main);
        // state.json holds nothing, or an older copy, until the service records the delete, so the
        // wait ends once the museum's id shows up there.
        assertTrue(runUntil(() -> state().contains("poi-museum"), 20000));
        Activity again = launch(MainActivity.class, null);  // (rows opened with a shared element stay hidden here)
        assertTrue(runUntil(() -> find(again, "British Museum") == null && find(again, "Quarterly review") != null, 20000));
    }

    @Test
    public void aPlaceRowBoundAgainBeforeItsIconLoadsKeepsItsNewIcon() throws Exception {
        // The museum entry is copied by reparsing its text, so the office edits below leave the
        // museum unchanged.
        JsonObject office = json(item("POI", "poi-museum").toString()).getAsJsonObject();
        office.addProperty("id", "poi-office");
        office.getAsJsonObject("data").addProperty("name", "Head Office");
        // This icon URL points at the test service, which logs the request; the test uses that log
        // to see when the office icon load has been made.
        office.getAsJsonObject("data").addProperty("filterIconUrl", "http://127.0.0.1:8089/static/no-icon.png");
        sample.add(office);
        trips(sample);
        Activity main = main("Head Office");
        TimelineFragment fragment = (TimelineFragment) main.getFragmentManager().findFragmentById(R.id.container);
        // A separate adapter is built here so that one view holder can be bound twice, which lets
        // the test control the order of the binds.
        PoiTimelineAdapter pois = new PoiTimelineAdapter(fragment.adapter, main, null);
        // Each place item is inserted at index 0, which reverses the order of trips.
        for (Typed t : fragment.trips) if (t instanceof PoiItem) pois.items.add(0, (PoiItem) t);  // the office, then the museum
        RecyclerView.ViewHolder row = pois.createViewHolder(fragment.recyclerView);
        // The office is bound first and starts its icon load; the same row is then bound to the
        // museum before that load completes.
        pois.bindViewHolder(row, 0);
        pois.bindViewHolder(row, 1);
        ImageView icon = (ImageView) row.itemView.findViewById(R.id.poiIcon);
        // This is the drawable the museum bind left in the row.
        Drawable museum = icon.getDrawable();
        // Waits until the office icon request has reached the service, so a late result for the
        // office could now arrive.
        assertTrue(runUntil(() -> serviceLog.toString().contains("/static/no-icon.png"), 5000));
        // The condition never holds, so this call waits out the whole second and gives a late
        // office result time to land.
        runUntil(() -> false, 1000);
        assertSame(museum, icon.getDrawable());
    }

    @Test
    public void aDeleteWhileTheServiceIsDownIsQueuedAndSentWhenItIsBack() throws Exception {
        Activity main = main("British Museum");
        stopService();
        // The service port stays bound on loopback, so calls to the service cannot reach a working
        // service while it is stopped.
        try (ServerSocket down = new ServerSocket(8089, 50, InetAddress.getLoopbackAddress())) {  // the port held, nothing answers
            // Each connection is accepted and closed at once. Closing the socket when the try
            // block ends makes accept throw, and that ends the loop.
            new Thread(() -> { try { while (true) down.accept().close(); } catch (IOException back) { } }).start();
            deleteMuseum(main);
            runUntil(() -> false, 2000);
            // The failed delete is kept as one entry in the offline queue.
            assertEquals(1, QueueFactory.createQueue(main).size());
        }
        // The restarted service listens on the port again, which was freed when the try block
        // closed the socket.
        startService(false);
        Activity again = launch(MainActivity.class, null);
        // Launching the main screen again is what lets the queued delete reach the service.
        assertTrue(runUntil(() -> state().contains("poi-museum"), 20000));
        assertTrue(runUntil(() -> find(again, "British Museum") == null && find(again, "Quarterly review") != null, 20000));
        // An empty queue shows the delete was sent once and then removed from the queue.
        assertEquals(0, QueueFactory.createQueue(main).size());
    }

    @Test
    public void aClosedCardGoesWithUndoAtHandAndStaysAwayWithout() throws Exception {
        Activity main = main("Thames View Hotel");
        for (String card : new String[] {"Car insurance", "Travel policy"}) {
            // The close button sits two levels above the card's title text.
            click(((View) find(main, card).getParent().getParent()).findViewById(R.id.closeButton));
            assertTrue(card, runUntil(() -> find(main, card) == null, 2000));
            // Each close shows the "Item deleted" notice with its Undo action.
            assertTrue(runUntil(() -> find(main, "Item deleted") != null, 5000));
        }
        assertNotNull("the row's other card stays", find(main, "Travel documents"));
        // Undo brings back only the card closed last, so the car insurance card stays dismissed.
        click(find(main, "Undo"));
        assertTrue(runUntil(() -> find(main, "Travel policy") != null, 2000));
        // A new launch reads the dismissed cards again, so the first close must outlast the
        // activity.
        Activity again = main("Thames View Hotel");
        assertNull("a dismissed card is remembered", find(again, "Car insurance"));
        assertNotNull(find(again, "Travel policy"));
    }

    @Test
    public void eachCardOpensItsPage() throws Exception {
        // Times are hours from now: the check-in window opened 20 hours ago and closes in 2, and
        // the hotel stay runs from 40 hours ago until 2 hours ahead.
        trips(item("Flight", "flight-kl1001", "flightDate", 3, "scheduledDepartureDateTime", 3, "departureDateTime", 3, "checkInWindowOpened", -20,
                        "checkInWindowClosed", 2, "onlineCheckInUrl", "/static/checkin.html"),
                item("HotelCheckIn", "hotel-lon", "checkInDateTime", -40, "checkOutDateTime", 2),
                item("HotelCheckOut", "hotel-lon", "checkInDateTime", -40, "checkOutDateTime", 2),
                item("Event", "event-review", "appointmentStart", 2, "appointmentEnd", 3),
                item("CarRentalPickUp", "car-par", "pickUpDateTime", 30, "dropOffDateTime", 50));
        Activity main = main("Quarterly review");
        String[] opens = {"Online check-in is available", "/static/checkin.html", "Quarterly review, 1 Fleet Street",
                "transportation.RoutesOverviewActivity", "Travel policy", "web.TravelPolicyActivity", "Travel documents",
                "/static/travel-documents.html", "Hotel receipt", "/static/hotel-receipt.html", "Car insurance", "/static/car-insurance.html"};
        for (int i = 0; i < opens.length; i += 2) {
            // A height of zero would mean the card was never laid out, so the tap result would
            // prove nothing.
            assertTrue(opens[i], find(main, opens[i]).getHeight() > 0);
            Intent page = tap(main, opens[i]);
            String url = page.getStringExtra("url");
            // Web cards carry a url extra, which is compared without the service's address. Other
            // cards are compared by class name without the package prefix.
            assertEquals(opens[i], opens[i + 1], url != null ? url.replace("http://127.0.0.1:8089", "")
                    : page.getComponent().getClassName().replace("com.ixsatix.travel.", ""));
        }
    }

    @Test
    public void aCancelledFlightShowsItsNoticeInsteadOfTheCheckIn() throws Exception {
        // The same check-in window as in eachCardOpensItsPage, plus a departureStatus number set
        // by item, under which the app shows the cancelled notice as asserted below.
        trips(item("Flight", "flight-kl1001", "flightDate", 3, "departureDateTime", 3, "checkInWindowOpened", -20, "checkInWindowClosed", 2,
                "onlineCheckInUrl", "/static/checkin.html", "departureStatus", 4));
        Activity main = main("Amsterdam/London");
        assertNotNull(find(main, "Your flight is cancelled"));
        assertNull(find(main, "Online check-in is available"));
    }

    @Test
    public void aFlightWithoutItsActualDepartureShowsWithItsShortcuts() throws Exception {
        JsonObject flight = item("Flight", "flight-kl1001", "flightDate", 3, "scheduledDepartureDateTime", 3);
        // item copies the sample's fields, so the actual departure must be removed after the call.
        flight.remove("departureDateTime");
        trips(flight);
        Activity main = main("Amsterdam/London");
        find(main, "Amsterdam/London").performLongClick();
        // A shortcut screen that is not finishing means the flight's shortcuts were built without
        // the missing field.
        Activity shortcut = launch(ShortcutActivity.class, shadowOf(main).getNextStartedActivity());
        assertFalse(shortcut.isFinishing());
    }

    @Test
    public void pastTripsEndWithTheInvitationAndNoTripsShowTheEmptyPageUntilTripsCome() throws Exception {
        // Every time is 29 or 30 hours in the past, so the trip lies entirely behind.
        trips(item("Flight", "flight-kl1001", "flightDate", -30, "scheduledDepartureDateTime", -30, "departureDateTime", -30,
                "scheduledArrivalDateTime", -29, "arrivalDateTime", -29));
        Activity past = main("Amsterdam/London");
        assertNotNull(find(past, "Welcome,"));
        assertTrue(past.getFragmentManager().findFragmentById(R.id.container) instanceof TimelineFragment);

        // An empty array replaces the whole list, leaving the user with no trips.
        trips(new JsonArray());
        ActivityController<MainActivity> empty = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(runUntil(() -> find(empty.get(), "Welcome,") != null, 20000));
        assertTrue(empty.get().getFragmentManager().findFragmentById(R.id.container) instanceof EmptyTimelineFragment);
        trips(sample);
        // Going through restart makes the activity load the trips again, and it then switches from
        // the empty page to the timeline.
        empty.pause().stop().restart().start().resume();
        assertTrue(runUntil(() -> find(empty.get(), "Thames View Hotel") != null, 20000));
        assertNull(find(empty.get(), "Welcome,"));
    }

    @Test
    public void theShortcutsTutorialShowsOnceThereAreTrips() {
        // With the flag false, the first launch that shows trips starts the tutorial.
        prefs().putBoolean("tutorialShotcuts", false);
        Intent shown = nextStarted(main("Thames View Hotel"), 2000);
        ActivityController<TutorialActivity> tutorial = Robolectric.buildActivity(TutorialActivity.class, shown).setup();
        assertNotNull(find(tutorial.get(), "Press and hold an item for shortcuts"));
        click(tutorial.get().findViewById(R.id.button));
        tutorial.pause().stop().destroy();
        // After the tutorial button is pressed, a new launch starts nothing within two seconds.
        assertNull(nextStarted(main("Thames View Hotel"), 2000));

        Activity pager = launch(TutorialPagerActivity.class, null);  // as the More menu opens it
        assertNotNull(find(pager, "Press and hold an item for shortcuts"));
        click(pager.findViewById(R.id.closeButtonContainer));
        assertTrue(pager.isFinishing());
    }

    @Test
    public void thePlusButtonOpensTheAddMenu() {
        Activity main = main("Thames View Hotel");
        click(main.findViewById(R.id.floatingActionButton));
        assertEquals("com.ixsatix.travel.myTrips.AddTripItemMenuActivity", nextStarted(main, 1000).getComponent().getClassName());
    }

    @Test
    public void theDeepLinkOpensTheTimeline() {
        // The link must resolve through the manifest's intent filters, and MainActivity must be
        // the first match.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tripapp.example/openApp/demo/"));
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0).get(0).activityInfo.name);
        Activity main = launch(MainActivity.class, link);
        assertTrue(runUntil(() -> find(main, "Thames View Hotel") != null, 20000));
    }

    @Test
    public void aLapsedLoginIsToldAndLogsOut() {
        // The service does not accept a token of "lapsed", so loading trips ends in the logout
        // dialog.
        prefs().putString("loginToken", "lapsed");
        Activity main = launch(MainActivity.class, null);
        runUntil(() -> main.getFragmentManager().findFragmentByTag("logout") != null, 20000);
        View dialog = ((DialogFragment) main.getFragmentManager().findFragmentByTag("logout")).getView();
        assertEquals(main.getString(R.string.SorryYoureLoggedOutPleaseLogin), ((TextView) dialog.findViewById(R.id.message_dialog_text)).getText().toString());
        // The left button confirms. It clears the login and starts the launch screen.
        click(dialog.findViewById(R.id.message_dialog_left_button));
        assertFalse(prefs().isLoggedIn());
        assertEquals("com.dalretec.travel.whitelabel.LaunchActivity", nextStarted(main, 1000).getComponent().getClassName());
    }

    /** Long press on the museum, Delete in its shortcuts, and Yes in the confirmation. */
    private static void deleteMuseum(Activity main) {
        find(main, "British Museum").performLongClick();
        // The long press starts the shortcut screen only as a recorded intent, which the next line
        // launches.
        Intent shortcuts = shadowOf(main).getNextStartedActivity();
        Activity shortcut = launch(ShortcutActivity.class, shortcuts);
        click(shortcut.findViewById(R.id.delete));
        // The shortcut screen's result has to be passed back to the main activity by hand. Only
        // when main receives it does it show the confirmation dialog.
        shadowOf(main).receiveResult(shortcuts, shadowOf(shortcut).getResultCode(), shadowOf(shortcut).getResultIntent());
        // Waits up to one second for the dialog that the result brings up.
        runUntil(() -> dialog(main) != null, 1000);
        assertEquals("Are you sure you want to delete British Museum?", ((TextView) dialog(main).findViewById(R.id.message_dialog_text)).getText().toString());
        // The right button confirms, and that sends the delete.
        click(dialog(main).findViewById(R.id.message_dialog_right_button));
    }

    private static Activity main(String shown) {
        Activity main = launch(MainActivity.class, null);
        // Rows come from the service, so the wait gives up after 20 seconds with the expected text
        // as the failure message.
        assertTrue(shown, runUntil(() -> find(main, shown) != null, 20000));
        return main;
    }

    private static Intent tap(Activity activity, String text) {  // the screen a tap on the row or card starts
        assertNotNull(text, find(activity, text));
        click(find(activity, text));
        // Returns the intent the click started, or null if nothing starts within half a second.
        return nextStarted(activity, 500);
    }

    /** Hides AppRun's: a row is found by its text's first line. */
    protected static View find(Activity activity, String text) {
        // Matching only the first line finds rows whose text carries a second line of detail.
        return find(activity.getWindow().getDecorView(), shown -> text.equals(shown.split("\n")[0]));
    }

    private static int count(View v, String text) {
        // contentEquals also compares styled text, so a TextView counts only when its whole text
        // matches.
        int n = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        // The recursion adds the matches of each child, and any view that is not a ViewGroup stops
        // it.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), text);
        return n;
    }

    private Path user(String file) {
        // Resolves a file under users/USER inside the test's temporary folder, the same folder
        // setUp reads from.
        return temp.getRoot().toPath().resolve("users/" + USER + "/" + file);
    }

    private String state() {  // what the stand-in keeps of the user's changes
        try {
            return new String(Files.readAllBytes(user("state.json")), "UTF-8");
        } catch (IOException none) {
            // A missing file gives an empty string, so a contains check stays false until the
            // service has written state.json.
            return "";
        }
    }

    private void trips(JsonElement... items) throws IOException {
        JsonArray all = new JsonArray();
        // An array's elements are added one by one, and a single object is wrapped in brackets
        // first. For example, passing one flight and one array of three items writes four entries.
        for (JsonElement item : items) all.addAll(item.isJsonArray() ? item.getAsJsonArray() : json("[" + item + "]").getAsJsonArray());
        // This overwrites trips.json, so later launches see only these items.
        Files.write(user("trips.json"), all.toString().getBytes("UTF-8"));
    }

    /** A sample item with the given values; whole numbers are times that many hours from now. */
    private JsonObject item(String type, String id, Object... changes) {
        // The entry is edited in place, so it also changes in sample.
        for (JsonElement e : sample) {
            JsonObject item = e.getAsJsonObject();
            // Matching needs both type and id, because a hotel's check-in and check-out entries
            // share one id.
            if (!item.get("type").getAsString().equals(type) || !item.get("id").getAsString().equals(id)) continue;
            for (int i = 0; i < changes.length; i += 2) {
                // An Integer value becomes a time that many hours from now; any other value is
                // used as it is.
                String key = (String) changes[i], time = changes[i + 1] instanceof Integer ? at((Integer) changes[i + 1]) : null;
                // departureStatus stays a JSON number rather than a string.
                if (key.equals("departureStatus")) item.addProperty(key, (Number) changes[i + 1]);
                else item.addProperty(key, time == null ? (String) changes[i + 1] : key.equals("flightDate") ? time.substring(0, 19) : time);
            }
            return item;
        }
        // An unknown type or id pair fails at once, naming the id.
        throw new IllegalArgumentException(id);
    }

    /** The time so many hours from now as the service writes it (the app shows it as it stands). */
    private static String at(long hours) {
        // Dropping the nanoseconds keeps the text to whole seconds. If it is now 10:15:30.5, at(3)
        // gives text ending in T13:15:30+00:00, and for flightDate item keeps only the first 19
        // characters, which drops the offset.
        return LocalDateTime.now().plusHours(hours).withNano(0) + "+00:00";
    }

    private static JsonElement json(String text) {
        // Gson's parser reads loose JSON, so the single-quoted, unquoted-key text in the tests
        // parses.
        return new JsonParser().parse(text);
    }}
