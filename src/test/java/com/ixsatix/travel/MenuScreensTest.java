/*
 * Exercises the screens reached from the main screen's menu, and the device calendar reader, by
 * tapping through real activities. Sessions are built in layers: session() starts the service and
 * logs in, and loggedInStart() also runs the launch screen. menu() and fromMenu() then open the
 * menu over the main screen and keep both screens in the main and menu fields that later
 * assertions read. Activities started for a result are launched by hand, and their result is
 * handed back with receiveResult. The nested DeviceCalendar provider answers calendar queries with
 * fixed rows timed from the next day boundary.
 */
package com.ixsatix.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalretec.roadmap.data.country.Country;
import com.dalretec.roadmap.data.mytrips.CalendarItem;
import com.dalretec.roadmap.data.mytrips.FlightItem;
import com.dalretec.travel.whitelabel.LaunchActivity;
import com.ixsatix.travel.calendar.EventListAdapter;
import com.ixsatix.travel.calendar.core.CalendarProvider;
import com.ixsatix.travel.calendar.core.Event;
import com.ixsatix.travel.contact.multi.ContactOverviewActivity;
import com.ixsatix.travel.contact.single.ContactActivity;
import com.ixsatix.travel.help.HelpActivity;
import com.ixsatix.travel.more.MoreActivity;
import com.ixsatix.travel.timeline.CalendarItemHolder;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.web.CheckInOnlineData;
import com.ixsatix.travel.web.ExternalLinkActivity;
import com.ixsatix.travel.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** The screens the timeline's menu opens, reached by the app's taps over the stand-in's sample data; the device calendar. */
public class MenuScreensTest extends AppRun {

    /**
     * Page URL that the sample links and contacts point to; tests compare loaded URLs and intent
     * extras with it.
     */
    private static final String PORTAL = "http://127.0.0.1:8089/static/deals.html";
    /**
     * Both are set by menu(): the main screen and the menu over it. fromMenu and the assertions
     * read them after navigating, and tests reassign menu when they open it from another screen.
     */
    private Activity main, menu;

    /** The sample user (shortcuts tutorial seen) with the service. */
    private void session() throws Exception {
        startService(false);
        logIn();
        prefs().putBoolean("tutorialShotcuts", true);
    }

    /** The session past the splash, which caches the menu links. */
    private void loggedInStart() throws Exception {
        session();
        // The launch screen's next activity is only awaited here, not launched.
        nextStarted(launch(LaunchActivity.class, null), 5000);
    }

    private Activity menu() throws Exception {
        main = launch(MainActivity.class, null);
        // The right header control opens the menu.
        click(main.findViewById(R.id.rightViewContainer));
        // Keeps both screens so fromMenu and the tests can check which one finished.
        return menu = open(main);
    }

    /** The screen the menu button opens. */
    private Activity fromMenu(int button) throws Exception {
        click(menu().findViewById(button));
        // open reads the menu field that menu() set on the line above, so the two calls must stay
        // in this order.
        return open(menu);
    }

    private static Activity open(Activity from) throws Exception {
        Activity next = launch(nextStarted(from, 2000));
        // The condition never holds, so runUntil spends its whole timeout and lets the new
        // screen's pending work run before it is used.
        runUntil(() -> false, 500);
        return next;
    }

    private static Activity tap(Activity on, String text) {
        click(find(on, text));
        // Returns the same activity so a tap can feed open, call or nextStarted in one expression.
        return on;
    }

    /** Confirms the call dialog; the number the dialer got. */
    private static String call(Activity on) {
        // The right button confirms; the started intent's data is the tel: URI, which the tests
        // compare whole.
        click(dialog(on).findViewById(R.id.message_dialog_right_button));
        return nextStarted(on, 1000).getData().toString();
    }

    /** The action sheet the activity started: the item tapped, the choice handed back. */
    private static void sheet(Activity from, String item) throws Exception {
        Intent intent = nextStarted(from, 1000);
        Activity sheet = tap(launch(intent), item);
        // The sheet's result is handed back by hand; without receiveResult the caller never sees
        // the choice.
        shadowOf(from).receiveResult(intent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        runUntil(() -> false, 500);
    }

    @Test
    public void theMenuOffersTheServiceLinksAndOpensTheFaq() throws Exception {
        loggedInStart();
        Activity help = fromMenu(R.id.menu_faq);
        // The links come from what the launch screen cached, so they are present without waiting.
        assertNotNull(find(menu, "Expenses"));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_usefullLinks).getVisibility());
        // Opening the FAQ finishes the menu but leaves the main screen beneath it.
        assertTrue(menu.isFinishing());
        assertFalse(main.isFinishing());
        View answer = find(help, "How do I log in?").findViewById(R.id.answer);
        // Each answer starts collapsed, and a tap on its question expands it.
        assertEquals(View.GONE, answer.getVisibility());
        tap(help, "How do I log in?");
        assertEquals(View.VISIBLE, answer.getVisibility());
    }

    @Test
    public void theMenuFetchesItsLinksWhenNoneAreCachedYet() throws Exception {
        session();
        Activity menu = menu();
        // Without the launch screen nothing is cached, so the menu fetches the links itself; up to
        // 10000 is allowed.
        assertTrue(runUntil(() -> find(menu, "Expenses") != null, 10000));
    }

    @Test
    public void aMenuLinkOpensItsPageOrTheInstalledApp() throws Exception {
        loggedInStart();
        // Registers an installed app with a launcher entry, so the Expenses link starts that app
        // and not a page.
        ComponentName app = new ComponentName("com.example.expenses", "com.example.expenses.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, launcher);
        assertEquals(app, nextStarted(tap(menu(), "Expenses"), 1000).getComponent());

        // No app is registered for Booking portal, so it opens in the in-app web view.
        Activity page = open(tap(menu(), "Booking portal"));
        assertEquals(PORTAL, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        click(page.findViewById(R.id.rightViewContainer));
        tap(menu = open(page), "Booking portal");  // the page already open: the menu just closes
        assertTrue(menu.isFinishing());
        // Nothing was started: the menu only finished over the page that link would have opened.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void theUsefulLinksOpenTheSubmenuAndItsPages() throws Exception {
        loggedInStart();
        Activity submenu = tap(fromMenu(R.id.menu_usefullLinks), "Hotel deals");  // a link without an app to punch out to
        Activity page = open(submenu);
        assertTrue(page instanceof ExternalLinkActivity);
        // The external-link screen keeps the link's URL, and the submenu finishes behind it.
        assertEquals(PORTAL, ((ExternalLinkActivity) page).linkUrl);
        assertTrue(submenu.isFinishing());
    }

    @Test
    public void aMenuChoiceClosesThePreviousScreenUnlessItIsTheChosenOne() throws Exception {
        // Help is launched directly, so it is the screen under the menu.
        Activity help = launch(HelpActivity.class, null);
        click(help.findViewById(R.id.rightViewContainer));
        // Choosing the screen that is already showing closes the menu and starts nothing.
        click((menu = open(help)).findViewById(R.id.menu_faq));
        assertTrue(menu.isFinishing());
        assertFalse(help.isFinishing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        click(help.findViewById(R.id.rightViewContainer));
        // Choosing a different screen finishes help and starts More.
        click(open(help).findViewById(R.id.menu_more));
        assertTrue(help.isFinishing());
        assertEquals(MoreActivity.class.getName(), nextStarted(help, 1000).getComponent().getClassName());
    }

    @Test
    public void theTravelPolicyShowsTheBundledPages() throws Exception {
        session();
        // The policy page is a bundled asset, loaded from the app's own files.
        WebView page = (WebView) fromMenu(R.id.menu_travel_policy).findViewById(R.id.fragment);
        assertEquals("file:///android_asset/travelpolicy_html/index.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void moreShowsAboutSavesTheProfileAndLogsOut() throws Exception {
        loggedInStart();
        Activity more = fromMenu(R.id.menu_more);
        // About fills its text asynchronously, and only its opening words are checked.
        TextView about = (TextView) open(tap(more, "About")).findViewById(R.id.about_text);
        runUntil(() -> about.length() > 0, 5000);
        assertTrue(about.getText().toString().startsWith("Your travel companion"));

        Activity profile = open(tap(more, "Profile"));
        // Saving has to be confirmed in a dialog; after that the profile closes and the typed name
        // is in the preferences.
        type(profile, R.id.NameEditText, "Dana");
        click(profile.findViewById(R.id.ProfileSave));
        click(dialog(profile).findViewById(R.id.message_dialog_left_button));
        assertTrue(profile.isFinishing());
        assertEquals("Dana", prefs().getString("userProfileName", ""));

        // Log out is confirmed on an action sheet. The test waits for the session to end, then
        // checks that the service saw a deregister call and that the launch screen comes next.
        sheet(tap(more, "Log out"), "Log out");
        runUntil(() -> !prefs().isLoggedIn(), 5000);
        assertTrue(serviceLog.toString().contains("/auth/deregister"));
        assertTrue(open(more) instanceof LaunchActivity);
        assertTrue(more.isFinishing());
    }

    @Test
    public void contactsAskTheOfficeFirstThenDialAChosenSupplierNumber() throws Exception {
        loggedInStart();
        Activity overview = fromMenu(R.id.menu_contact_multi);
        // The overview starts the office picker by itself, before any tap.
        Intent officeIntent = nextStarted(overview, 1000);
        Activity office = launch(officeIntent);
        click(office.findViewById(R.id.country).findViewById(R.id.text));
        Intent pick = nextStarted(office, 1000);
        // The country picker is another screen whose result is handed to the office screen by
        // hand.
        Activity countries = tap(launch(pick), "Netherlands");
        shadowOf(office).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        click(office.findViewById(R.id.saveToProfile));
        click(dialog(office).findViewById(R.id.message_dialog_left_button));
        // The office screen's result then goes to the overview, and the chosen office ends up in
        // the preferences.
        shadowOf(overview).receiveResult(officeIntent, shadowOf(office).getResultCode(), shadowOf(office).getResultIntent());
        runUntil(() -> false, 500);
        assertEquals("nl", prefs().getOfficeLocation().countryCode.toLowerCase());

        Activity contact = open(tap(overview, "Travel desk"));
        // Call opens a sheet of numbers; picking the out-of-hours one and confirming dials it.
        sheet(tap(contact, "Call"), contact.getString(R.string.out_of_hours_number));
        assertEquals("tel:+31 20 555 0199", call(contact));
        // Website passes the page as the url extra of the started intent.
        assertEquals(PORTAL, nextStarted(tap(contact, "Website"), 1000).getStringExtra("url"));
    }

    @Test
    public void anOfficeWithOneSupplierOpensItDirectlyAndEmergencyListsItsNumbers() throws Exception {
        session();
        Country belgium = new Country();
        belgium.countryCode = "BE";
        // With Belgium saved as the office, the overview opens its contact directly, flagged
        // direct, and finishes itself.
        prefs().saveOfficeLocation(belgium);
        Activity overview = launch(ContactOverviewActivity.class, null);
        assertTrue(nextStarted(overview, 1000).getBooleanExtra("direct", false));
        assertTrue(overview.isFinishing());

        Activity emergency = fromMenu(R.id.menu_emergency);
        // The emergency screen lists its numbers as text.
        assertNotNull(find(emergency, "+31 20 555 0112"));
        assertEquals("tel:+32 2 555 0100", call(tap(emergency, "Travel desk Brussels")));
    }

    @Test
    public void theSingleContactDialsTheOfficeAndOpensItsLinks() throws Exception {
        session();
        Activity contact = fromMenu(R.id.menu_contact_single);
        // The call row becomes visible only after the contact data has loaded.
        runUntil(() -> contact.findViewById(R.id.contact_single_call).getVisibility() == View.VISIBLE, 5000);
        assertEquals("tel:+31 20 555 0100", call(tap(contact, "Office number")));
        assertEquals("https://twitter.com/exampletravel", nextStarted(tap(contact, "Twitter"), 1000).getStringExtra("url"));
    }

    @Test
    public void contactAndFaqSaySoWhenTheServiceHasNone() throws Exception {
        startService(false);
        // The delete is asserted, so a missing file fails here; without these files both screens
        // must show their error views.
        for (String data : new String[] {"contact.json", "faq.json"}) assertTrue(new File(temp.getRoot(), data).delete());
        Activity contact = launch(ContactActivity.class, null);
        Activity help = launch(HelpActivity.class, null);
        // Both screens are checked in one wait, since each loads on its own.
        assertTrue(runUntil(() -> contact.findViewById(R.id.contact_single_error).getVisibility() == View.VISIBLE
                && help.findViewById(R.id.faqError).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void webCheckInCopiesTheFlightsValues() throws Exception {
        // Flight values that the check-in page offers to copy.
        FlightItem flight = new FlightItem();
        flight.airlineCode = "KL";
        flight.flightNumber = "1001";
        flight.bookingRef = "ABC123";
        CheckInOnlineData data = new CheckInOnlineData();
        data.setFlight(flight);
        Activity from = launch(HelpActivity.class, null);
        WebActivity.startWithOptions(from, PORTAL, R.drawable.rm_icon_flight, new ActionBarColor(0, 0), data);
        Activity web = open(from);
        // The values appear once the header expands, with airline code and flight number joined as
        // KL1001.
        click(web.findViewById(R.id.view_expandable_headerlayout));
        assertNotNull(find(web, "KL1001"));
        // Tapping the booking reference puts it on the clipboard as the first clip item.
        ClipboardManager clipboard = (ClipboardManager) tap(web, "ABC123").getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void theTestScreenDismissesAndRestoresItsEntry() throws Exception {
        session();
        Activity test = fromMenu(R.id.menu_test);
        TextView info = (TextView) test.findViewById(R.id.textView);
        // tap always returns its activity, so the && only orders the tap before the info text is
        // read. Dismissing sets the entry to true; undismissing removes it.
        assertTrue(tap(test, "Dismiss foobar") != null && info.getText().toString().contains("\"foobar\" = true"));
        assertTrue(tap(test, "Undismiss foobar") != null && info.getText().toString().contains("doesn't exist"));
    }

    @Test
    public void meetingsComeFromTheDeviceCalendarInStartOrder() {
        // Registers DeviceCalendar under the calendar authority, so the app's calendar queries
        // reach it.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        CalendarItem added = new CalendarItem();
        added.externalId = "2";
        // Marks event 2, the client lunch, as already on the timeline through its external id.
        CalendarItemHolder.getInstance().calendarItems.add(added);
        Context context = RuntimeEnvironment.getApplication();
        CalendarProvider provider = new CalendarProvider(context);

        List<Event> events = provider.getAllInstanceEvents();
        // Three instances in start order: the lunch at +3 days, then the board meeting at +7 and
        // +14 days.
        assertEquals(3, events.size());
        assertEquals("Client lunch", events.get(0).title);
        assertEquals(DeviceCalendar.NOW + 7 * DeviceCalendar.DAY, events.get(1).dTStart);
        assertEquals(DeviceCalendar.NOW + 14 * DeviceCalendar.DAY, events.get(2).dTStart);
        assertEquals(1, provider.getAllEvents().size());  // the weekly meeting's first date has passed

        EventListAdapter adapter = new EventListAdapter(context, events);
        FrameLayout parent = new FrameLayout(context);
        // Rows already on the timeline are drawn at half opacity; a delta of 0 makes the float
        // comparison exact.
        assertEquals(0.5f, adapter.getView(0, null, parent).findViewById(R.id.event_container).getAlpha(), 0);  // added already
        assertEquals(1f, adapter.getView(1, null, parent).findViewById(R.id.event_container).getAlpha(), 0);
    }

    /** The device's calendar: a weekly board meeting (its first date passed) and a client lunch. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * NOW is the next whole multiple of DAY after the current time. For example, 2.5 days in
         * epoch milliseconds gives NOW = (2 + 1) * DAY, which is 3 days. Every offset below is a
         * whole number of days from it.
         */
        static final long DAY = 86400000L, NOW = (System.currentTimeMillis() / DAY + 1) * DAY;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Dispatches on the first path segment (calendars, instances or events); the
            // projection and sort order are ignored.
            String table = uri.getPathSegments().get(0);
            // The columns use CalendarContract names for the table that was asked for.
            MatrixCursor rows = new MatrixCursor(table.equals("calendars") ? new String[] {"_id"} : table.equals("instances")
                    ? new String[] {"event_id", "begin", "end"} : new String[] {"_id", "title", "eventLocation", "dtstart", "dtend", "allDay"});
            // A single calendar with id 1.
            if (table.equals("calendars")) rows.addRow(new Object[] {1L});
            // Each pair is an event id and a day offset: the board meeting at +7 and +14, the
            // lunch at +3. Each instance ends 1 ms after it begins.
            if (table.equals("instances")) for (long[] i : new long[][] {{1, 7}, {1, 14}, {2, 3}}) rows.addRow(new Object[] {i[0], NOW + i[1] * DAY, NOW + i[1] * DAY + 1});
            // Calendars and instances are complete here; only events queries go on to get event
            // rows.
            if (!table.equals("events")) return rows;
            // A selection that names the calendar lists every event; otherwise args[0] picks one
            // event by id. Events queries must therefore pass a selection, plus an id when no
            // calendar filter is given.
            if (selection.contains("calendar") || args[0].equals("1")) rows.addRow(new Object[] {1L, "Board meeting", "Room 4", NOW - 7 * DAY, NOW - 7 * DAY + 1, 0});
            // The lunch, id 2, is the only event whose own start still lies ahead.
            if (selection.contains("calendar") || args[0].equals("2")) rows.addRow(new Object[] {2L, "Client lunch", null, NOW + 3 * DAY, NOW + 3 * DAY + 1, 0});
            return rows;
        }

        /**
         * Returning true reports the provider as created; the write methods below do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
