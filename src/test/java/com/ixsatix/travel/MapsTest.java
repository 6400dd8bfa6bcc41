/*
 * Drives the app's map, routing and explore screens in Robolectric, with a logged-in session,
 * granted location permissions and a simulated GPS fix. Each test starts a screen from a plain
 * host activity, takes the intent that was started, launches it, and waits with runUntil for
 * asynchronous content before asserting. The helpers at the end turn a route list into per-route
 * lists of segment kinds, pick filters in the explore drawer, and lay out the POI list so its rows
 * exist. setUp runs in a fixed order: the service and login first, then the permissions and the
 * fix that routing and exploring read.
 */
package com.ixsatix.travel;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.rome2Rio.Position;
import com.dalretec.roadmap.data.rome2Rio.Route;
import com.dalretec.roadmap.data.rome2Rio.Segment;
import com.dalretec.roadmap.data.rome2Rio.Subkind;
import com.google.android.gms.maps.model.LatLng;
import com.ixsatix.travel.base.BaseListActivity;
import com.ixsatix.travel.explore.ExploreActivity;
import com.ixsatix.travel.menu.MenuActivity;
import com.ixsatix.travel.shadows.ShadowPlayServices;
import com.ixsatix.travel.timeline.CheckInHelper;
import com.ixsatix.travel.transportation.FullscreenMapActivity;
import com.ixsatix.travel.transportation.RoutesOverviewActivity;
import com.ixsatix.travel.transportation.search.TransportationSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.util.ArrayList;

/** Maps, routes from the device's location, the transportation search, and exploring places near a stay or the device. */
@Config(shadows = ShadowPlayServices.class)
public class MapsTest extends AppRun {

    /**
     * Bare activity, built fresh for each test, that the screens under test are started from;
     * nextStarted(host, …) reads what it started.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        startService(false);
        logIn();
        // Granting both location permissions up front lets routing and exploring read the device
        // fix; routesThatCannotBeSearchedAreExplained revokes them to reach the refusal path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test gets this default device fix; a test that needs another point calls at again
        // after setUp.
        at(51.5074, -0.1278);
    }

    /**
     * The map screen gets its name and coordinates directly; the last check waits until something
     * has been added to the map container.
     */
    @Test
    public void showOnMapShowsTheItemsPlace() throws Exception {
        CheckInHelper.openMap(host, new LatLng(51.5138, -0.1088), "Quarterly review", 4);
        Activity map = launch(nextStarted(host, 1000));
        assertEquals("Quarterly review", text(map, R.id.map_name));
        assertTrue(runUntil(() -> ((ViewGroup) map.findViewById(R.id.map_mapview)).getChildCount() > 0, 1000));
    }

    @Test
    public void routesToTheHotelAreListedWithDetailsAndAFullScreenMap() throws Exception {
        // Routes are searched from the device's location, hence the label asserted next, to the
        // given position and name.
        Activity routes = routes(new Position(51.5033, -0.116), "Thames View Hotel");
        assertEquals("Current location", text(routes, R.id.fromLocation));
        // kinds yields one bracketed list per route, so this is three routes of one segment each:
        // walk, taxi and car.
        assertEquals("[[walk], [taxi], [car]]", kinds(routes).toString());
        Activity details = launch(tapRoute(routes, 0));
        // The first route has a single segment, so its detail screen shows one segment row.
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.segmentRowsContainer)).getChildCount());
        ViewGroup map = (ViewGroup) details.findViewById(R.id.mapViewContainer);
        // The map is added to its container asynchronously, so the click on its first child has to
        // wait for it.
        runUntil(() -> map.getChildCount() > 0, 1000);
        // Tapping the embedded map opens the full-screen map, which carries the overlay as a
        // parcelable extra.
        click(map.getChildAt(0));
        Intent full = nextStarted(details, 1000);
        assertEquals(FullscreenMapActivity.class.getName(), full.getComponent().getClassName());
        assertNotNull(full.getParcelableExtra("mapOverlayInformation"));
    }

    @Test
    public void routesAreSortedAndFilteredByTheUsersChoice() throws Exception {
        // With no position, the destination is given by the name alone; the search still returns
        // three routes.
        Activity routes = routes(null, "AMS");
        assertEquals("[[car], [train], [taxi, flight, taxi]]", kinds(routes).toString());
        // Opens the sort sheet; the chosen option reaches the routes list only after receiveResult
        // hands the sheet's result back.
        click(routes.findViewById(R.id.secondLeftViewContainer));
        Intent sheetIntent = nextStarted(routes, 1000);
        Activity sheet = launch(sheetIntent);
        click(find(sheet.getWindow().getDecorView(), routes.getString(R.string.Duration)));
        shadowOf(routes).receiveResult(sheetIntent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        // Sorting by duration reverses the order, so the taxi–flight–taxi route now comes first.
        assertEquals("[[taxi, flight, taxi], [train], [car]]", kinds(routes).toString());
        ListView filter = ((BaseListActivity) routes).filterListView;
        // Clicks each filter row whose item is Subkind.taxi, compared by identity.
        for (int i = 0; i < filter.getCount(); i++) {
            if (filter.getItemAtPosition(i) == Subkind.taxi) filter.performItemClick(filter.getChildAt(i), i, i);
        }
        // Excluding taxis drops the one route that contains a taxi segment and leaves train and
        // car in their sorted order.
        assertEquals("[[train], [car]]", kinds(routes).toString());
    }

    @Test
    public void routesThatCannotBeSearchedAreExplained() throws Exception {
        // The route search cannot handle this destination name, so the screen shows an explaining
        // dialog; the wait allows up to 5000 for it.
        RoutesOverviewActivity.start(host, null, "Atlantis");
        Activity routes = launch(nextStarted(host, 1000));
        runUntil(() -> dialog(routes) != null, 5000);
        assertEquals(routes.getString(R.string.route_not_possible), text(dialog(routes), R.id.message_dialog_title));

        // With the location permissions revoked, the screen asks for them under request code 1
        // before it searches.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        RoutesOverviewActivity.start(host, null, "AMS");
        Activity refused = launch(nextStarted(host, 1000));
        assertEquals(1, shadowOf(refused).getLastRequestedPermission().requestCode);
        // Answering -1, the platform's PERMISSION_DENIED, for both permissions makes the screen
        // finish.
        refused.onRequestPermissionsResult(1, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, new int[]{-1, -1});
        assertTrue(refused.isFinishing());
    }

    @Test
    public void theTestScreenOpensTheTransportationSearch() throws Exception {
        // fromMenu only returns the started intent, so it is launched here to get the test screen.
        Activity test = launch(fromMenu(R.id.menu_test));
        click(find(test.getWindow().getDecorView(), test.getString(R.string.transportation_search)));
        Intent search = nextStarted(test, 1000);
        assertEquals(TransportationSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen must build its autocomplete field as soon as it is launched.
        assertNotNull(launch(search).findViewById(R.id.autoCompleteTextView));
    }

    @Test
    public void exploringAroundAStayListsThePlacesOfEachFilter() throws Exception {
        Activity explore = exploreAt(51.5033, -0.116);
        assertEquals("Museum Kitchen", poiName(explore, 0));  // food, the first filter
        pickFilter(explore, 5, 2);  // the customer's company offices, from the Azure table
        assertEquals("London office", poiName(explore, 1));
        // The second left header control switches to the map, whose pager holds one page per POI
        // of the current filter: two here.
        click(explore.findViewById(R.id.secondLeftViewContainer));
        assertEquals(View.VISIBLE, explore.findViewById(R.id.mapContainer).getVisibility());
        assertEquals(2, ((ViewPager) explore.findViewById(R.id.venuePager)).getAdapter().getCount());
    }

    @Test
    public void exploringFromTheMenuLooksAroundTheDevice() throws Exception {
        // The device fix moves before the menu opens explore, so the list is searched around this
        // point and not the setUp one.
        at(52.377, 4.885);
        Activity explore = launch(fromMenu(R.id.menu_explore));
        runUntil(() -> pois(explore).getAdapter().getItemCount() > 0, 5000);
        assertEquals("Dam Square Bistro", poiName(explore, 0));
    }

    @Test
    public void failedAndEmptySearchesAreToldApart() throws Exception {
        // Without this data file the search for the chosen filter fails, so the empty view must
        // show the server error text.
        Files.delete(temp.getRoot().toPath().resolve("azure/poi.json"));
        Activity failed = exploreAt(51.5033, -0.116);
        // pickFilter with a count of 0 does not wait, so the next line waits for the empty view
        // itself.
        pickFilter(failed, 5, 0);
        runUntil(() -> failed.findViewById(R.id.emptyView).isShown(), 3000);
        assertEquals(failed.getString(R.string.server_error), text(failed, R.id.emptyView));
        Activity empty = exploreAt(52.52, 13.405);  // Berlin: nothing near in the sample
        // A failure and an empty result share the empty view and differ only in its text.
        assertEquals(empty.getString(R.string.no_places_found), text(empty, R.id.emptyView));
    }

    @Test
    public void aPlaceShowsItsDetailsAndPhotos() throws Exception {
        Activity detail = detailOfTheGallery();
        assertEquals("National Gallery", text(detail, R.id.headerTextView));
        assertEquals("+44 20 7747 2885", text(detail.findViewById(R.id.exploreDetailPhone), R.id.textView_text));
        ViewPager photos = (ViewPager) detail.findViewById(R.id.photoPager);
        // The photo pager gets its adapter only once the photos have loaded.
        runUntil(() -> photos.getAdapter() != null, 3000);
        assertEquals(1, photos.getAdapter().getCount());
    }

    /**
     * Runs on a 360dp by 4800dp xhdpi screen, so the main screen lays out many rows at once for
     * the search at the end.
     */
    @Test
    @Config(qualifiers = "w360dp-h4800dp-xhdpi")
    public void anAddedPlaceGoesOnTheTimeline() throws Exception {
        Activity detail = addTheGallery();
        // The success dialog confirms the add, and the saved state file of the logged-in user must
        // now contain the place's name.
        assertEquals(detail.getString(R.string.great_job), text(dialog(detail), R.id.message_dialog_title));
        assertTrue(new String(Files.readAllBytes(temp.getRoot().toPath().resolve("users/" + USER + "/state.json")), "UTF-8").contains("National Gallery"));
        // The dialog's left button closes the detail screen; the main screen, launched fresh, must
        // then show the place within 20000.
        click(dialog(detail).findViewById(R.id.message_dialog_left_button));
        assertTrue(detail.isFinishing());
        Activity main = launch(MainActivity.class, null);
        assertTrue(runUntil(() -> find(main, "National Gallery") != null, 20000));
    }

    @Test
    public void aPlaceTheServiceRefusesIsReported() throws Exception {
        prefs().putString("loginToken", "expired");  // a login the service no longer knows
        Activity detail = addTheGallery();
        // Only the start of the dialog title is checked against the oops text; the rest may vary.
        assertTrue(text(dialog(detail), R.id.message_dialog_title).startsWith(detail.getString(R.string.oops)));
    }

    /**
     * Sets the device location for anything that reads the GPS provider: the provider is enabled
     * first, then a fix is simulated on it.
     */
    private static void at(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix is stamped with the current elapsed-realtime clock, so code that judges a fix's
        // age by that clock sees it as new.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * Opens the menu over the host, taps the given item, and returns the intent that item started
     * without launching it.
     */
    private Intent fromMenu(int button) {
        MenuActivity.launch(host);
        Activity menu = launch(MenuActivity.class, nextStarted(host, 1000));
        click(menu.findViewById(button));
        return nextStarted(menu, 1000);
    }

    private Activity routes(Position position, String name) throws Exception {
        RoutesOverviewActivity.start(host, position, name);
        Activity routes = launch(nextStarted(host, 1000));
        // The list gets its adapter once the route search has answered; up to 5000 is allowed.
        runUntil(() -> list(routes).getAdapter() != null, 5000);
        return routes;
    }

    private static ListView list(Activity routes) {
        return (ListView) routes.findViewById(android.R.id.list);
    }

    /**
     * Taps the route row at position and returns the intent for its detail screen.
     */
    private static Intent tapRoute(Activity routes, int position) {
        list(routes).performItemClick(list(routes).getChildAt(position), position, position);
        return nextStarted(routes, 1000);
    }

    /**
     * Reads the routes in list order as the subkinds of their segments; for example, a taxi,
     * flight, taxi route gives [taxi, flight, taxi]. The tests compare the toString of the whole
     * list.
     */
    private static ArrayList<ArrayList<Subkind>> kinds(Activity routes) {
        ArrayList<ArrayList<Subkind>> all = new ArrayList<>();
        for (int i = 0; i < list(routes).getCount(); i++) {
            all.add(new ArrayList<>());
            for (Segment s : ((Route) list(routes).getItemAtPosition(i)).getSegments()) all.get(i).add(s.getSubkind());
        }
        return all;
    }

    /** Explore opened at a place as the timeline opens it, once the first filter's POIs are in. */
    private Activity exploreAt(double lat, double lng) throws Exception {
        ExploreActivity.launchAtLocation(host, lat, lng, EventType.HotelCheckIn);
        Activity explore = launch(nextStarted(host, 1000));
        // Stops on either arriving POIs or a shown empty view, so searches that fail or find
        // nothing also return.
        runUntil(() -> pois(explore).getAdapter().getItemCount() > 0 || explore.findViewById(R.id.emptyView).isShown(), 5000);
        return explore;
    }

    /** Picks the filter at the position in the drawer and waits for that many POIs. */
    private static void pickFilter(Activity explore, int position, int count) {
        ListView filters = ((BaseListActivity) explore).filterListView;
        // The drawer rows appear after the filters load, and the row at position has to exist
        // before it can be clicked.
        runUntil(() -> filters.getChildCount() > position, 3000);
        filters.performItemClick(filters.getChildAt(position), position, position);
        // With count 0 the timeout is 0 and the condition is false, so the call returns at once;
        // pickFilter(explore, 3, 1) instead waits up to 5000 for exactly one POI.
        runUntil(() -> count > 0 && pois(explore).getAdapter().getItemCount() == count, count > 0 ? 5000 : 0);
    }

    private Activity detailOfTheGallery() throws Exception {
        Activity explore = exploreAt(51.5033, -0.116);
        pickFilter(explore, 3, 1);  // arts
        // Taps the first POI and launches the detail screen it started.
        click(pois(explore).getChildAt(0));
        return launch(nextStarted(explore, 1000));
    }

    /** The gallery added to the timeline for the times offered, once the answer is shown. */
    private Activity addTheGallery() throws Exception {
        Activity detail = detailOfTheGallery();
        // Adds to the timeline, then accepts the offered time; the service's answer comes back as
        // a dialog.
        click(detail.findViewById(R.id.addToTimelineButton));
        click(detail.findViewById(R.id.time_add));
        runUntil(() -> dialog(detail) != null, 5000);
        return detail;
    }

    private static RecyclerView pois(Activity explore) {
        return (RecyclerView) explore.findViewById(R.id.poiList);
    }

    private static String poiName(Activity explore, int position) {
        // Measured unbounded and laid out at 720 by 1168, the list creates its row views; rows
        // exist only after a layout pass.
        pois(explore).measure(0, 0);
        pois(explore).layout(0, 0, 720, 1168);
        return text(pois(explore).getChildAt(position), R.id.nameView);
    }

    /**
     * Looks up the view with this id anywhere in the activity's window.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
