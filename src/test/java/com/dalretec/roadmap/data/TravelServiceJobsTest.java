/*
 * Runs the data layer's request paths end to end against a TravelService server on port 8089,
 * which works on a per-test copy of stubs/travelservice-data. The paths cover code login and
 * device registration, the trip timeline, hotel reviews, weather, route search, and venue explore
 * with photos. Every request built by send goes through a new CachingRequester whose callback is a
 * Result, and the test thread then pumps the main looper until an answer arrives. Login codes
 * reach the test only through the server's printed output. verify scrapes that output from
 * serverLog, and trips() chains sendCode, verify and the stored loginToken before fetching.
 */
package com.dalretec.roadmap.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;

import com.dalretec.roadmap.data.ResourceIds.StringIds;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.callbacks.ResponseParser;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.mytrips.HotelItem;
import com.dalretec.roadmap.data.mytrips.MyTripsParser;
import com.dalretec.roadmap.data.mytrips.PoiItem;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.dalretec.roadmap.data.parsers.DeviceIdParser;
import com.dalretec.roadmap.data.review.GetReviewResponse;
import com.dalretec.roadmap.data.review.PostReviewResponse;
import com.dalretec.roadmap.data.review.ReviewFetcher;
import com.dalretec.roadmap.data.review.ReviewPoster;
import com.dalretec.roadmap.data.rome2Rio.Position;
import com.dalretec.roadmap.data.rome2Rio.Rome2RioSearchParser;
import com.dalretec.roadmap.data.rome2Rio.Rome2RioSearchResponse;
import com.dalretec.roadmap.data.rome2Rio.Route;
import com.dalretec.roadmap.data.rome2Rio.Segment;
import com.dalretec.roadmap.data.util.DeviceIdProvider;
import com.dalretec.roadmap.data.verification.SendCodeParser;
import com.dalretec.roadmap.data.verification.VerifyCodeParser;
import com.dalretec.roadmap.data.weather.Forecast;
import com.dalretec.roadmap.data.weather.ForecastDay;
import com.dalretec.roadmap.data.weather.ForecastJsonParser;
import com.ixsatix.travel.easyFoursquareExtras.EasyFoursquareAsync;
import com.ixsatix.travel.easyFoursquareExtras.criterias.VenuesCriteria;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PhotoUrlsDelegate;
import com.ixsatix.travel.easyFoursquareExtras.listeners.FoursquareVenuesRequestListener;
import com.ixsatix.travel.easyFoursquareExtras.models.Venue;
import com.sun.net.httpserver.HttpServer;

import local.travelservice.TravelService;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The data layer's requests, built from the URL settings as the screens build them, answered by the
 * travel service stand-in on the address those settings name, serving a copy of the sample data.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelServiceJobsTest {

    /**
     * This is the login id for which codes are requested and verified. verify searches the server
     * log for codes printed for this id.
     */
    private static final String USER = "demo@example.com";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * This collects everything the server prints during a test. verify scans all of it for login
     * codes, so it is never cleared between calls.
     */
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private HttpServer server;
    private Activity activity;
    private ServiceUrls urls;

    @Before
    public void setUp() throws Exception {
        // The server is pointed at a copy inside the rule's temporary folder. Writes made during a
        // test, such as a posted review, therefore go to a per-test copy, and each test starts
        // from the same sample files.
        Path sample = Paths.get("stubs/travelservice-data"), data = temp.getRoot().toPath();
        try (Stream<Path> files = Files.walk(sample)) {
            // Files.walk yields each directory before its contents, so every directory is created
            // in the copy before the files inside it are copied.
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, data.resolve(sample.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The port is fixed at 8089 because the URL settings name it. When the port is taken, the
        // start is retried every 200 ms, and after 30 s the last BindException is rethrown.
        for (long end = System.currentTimeMillis() + 30000; server == null; ) {
            try {
                server = TravelService.start(data.toFile(), 8089, new PrintStream(serverLog, true, "UTF-8"));
            } catch (BindException busy) { // another build on this machine is running these tests
                if (System.currentTimeMillis() > end) throw busy;
                Thread.sleep(200);
            }
        }
        // The activity supplies the resources, URL settings and preferences that ServiceUrls and
        // the requesters read.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        urls = new ServiceUrls(activity);
    }

    @After
    public void tearDown() {
        // Stopping with a delay of 0 releases port 8089 at once, so the next test's setUp can bind
        // it.
        server.stop(0);
    }

    @Test
    public void aMailedCodeIsExchangedForATokenThatRegistersTheDevice() throws Exception {
        // The device id is read before logging in so it can be compared with the id the register
        // request returns.
        String deviceId = DeviceIdProvider.getDeviceId(activity);
        // Data of TRUE means the code request was accepted, and the server has then printed a code
        // that verify can find.
        assertEquals(Boolean.TRUE, sendCode().data);
        // a wrong code is refused with 401, which the login screen reads as "invalid code"
        assertEquals(401, verify("0000").status);
        // With no code given, verify sends the code scraped from the log. On success the parsed
        // data is the token string.
        String token = (String) verify(null).data;
        new PreferencesManager(activity).putString("loginToken", token);
        // registering with the token names the device that the login URLs carried
        String registerUrl = urls.buildServiceUrl(activity.getString(StringIds.REGISTER_URL_PREFIX),
                activity.getString(StringIds.REGISTER_URL_SUFFIX));
        // The register URL is built from the two REGISTER_URL settings, and the request carries no
        // body. DeviceIdParser yields the registered device id, which must equal the id
        // DeviceIdProvider gave earlier.
        assertEquals(deviceId, send(registerUrl, new DeviceIdParser(), LoaderIds.LOGIN, null).data);
    }

    @Test
    public void theTimelineGetsTheUsersTrips() throws Exception {
        List<String> ids = new ArrayList<>();
        // Each entry reads as "<simple class name> <tripId>", so one check covers both the item
        // kind the parser chose and the id. containsAll ignores order and extra items, and the
        // list's text serves as the failure message.
        for (TripItem item : trips()) ids.add(item.getClass().getSimpleName() + " " + item.tripId);
        assertTrue(ids.toString(), ids.containsAll(Arrays.asList("FlightItem flight-kl1001", "HotelItem hotel-lon",
                "PoiItem poi-museum", "CalendarItem event-review", "CarRental car-par")));
    }

    @Test
    public void aHotelReviewIsPostedAndFetchedBack() throws Exception {
        HotelItem hotel = null;
        // If several items are hotel check-outs, the last one wins. If none is, hotel stays null
        // and the next line throws NullPointerException.
        for (TripItem item : trips()) if (item.source == EventType.HotelCheckOut) hotel = (HotelItem) item;
        Result<GetReviewResponse> review = new Result<>();
        // The same hotel.status is passed to both the fetch and the post, so the second fetch
        // reads back the review posted here. Before any post, the score is 0.
        ReviewFetcher.fetchReview(activity, hotel.status, review);
        assertEquals(0, review.await().data.getScore());

        Result<PostReviewResponse> posted = new Result<>();
        // The review is posted with description "Quiet room", the hotel's area, type "Hotel" and
        // score 4, which are the values checked after the fetch.
        ReviewPoster.postReview(activity, "Quiet room", hotel.area, hotel.status, "Hotel", 4, posted);
        assertTrue(posted.await().data.getData());

        // A new Result is needed here because await returns as soon as answers is non-empty, and
        // the earlier Result already holds an answer.
        ReviewFetcher.fetchReview(activity, hotel.status, review = new Result<>());
        assertEquals(4, review.await().data.getScore());
        assertEquals("Quiet room", review.data.getDescription());
        assertEquals(hotel.checkOutDateTime, review.data.getEndDateTime());
    }

    @Test
    public void theForecastIsAskedForAPositionOrAnAirport() throws Exception {
        // The position query fills the WEATHER_QUERY_LAT_LON format with the two coordinates
        // formatted by ServiceUrls.formatCoordinate. The airport query fills its format with an
        // airport code, and each query is appended to the weather URL.
        String position = activity.getString(StringIds.WEATHER_QUERY_LAT_LON, ServiceUrls.formatCoordinate(48.8566), ServiceUrls.formatCoordinate(2.3522));
        for (String query : new String[]{position, activity.getString(StringIds.WEATHER_QUERY_AIRPORT, "LHR")}) {
            Forecast forecast = (Forecast) send(urls.getWeatherUrl() + query, new ForecastJsonParser(), LoaderIds.DEFAULT, null).data;
            assertEquals(4, forecast.days.size());
            ForecastDay today = forecast.days.get(0);
            // The first of the four days must fall on today's local midnight, so this check
            // follows the clock at the time the test runs. The condition text is the failure
            // message for the temperature check.
            assertEquals(LocalDate.now().toLocalDateTime(LocalTime.MIDNIGHT), today.date);
            assertTrue(today.condition, today.maximumTemperatureCelcius > today.minimumTemperatureCelcius);
        }
    }

    @Test
    public void routesAreSearchedFromHereToAPositionOrAPlaceName() throws Exception {
        Location amsterdam = location(52.3731, 4.8922);
        // On the second pass the position is null, so only the name "Paris" identifies the
        // destination, and both passes must yield the same routes.
        for (Position paris : new Position[]{new Position(48.8566, 2.3522), null}) {
            String url = urls.getRome2RioUrl(amsterdam, "Current location", paris, "Paris", "GBP");
            List<String> ways = new ArrayList<>();
            for (Route route : ((Rome2RioSearchResponse) send(url, new Rome2RioSearchParser(), LoaderIds.ROME2RIO_SEARCH, null).data).getRoutes()) {
                StringBuilder way = new StringBuilder(route.getIndicativePrice().getCurrency());
                // Each route is written as its price currency, followed by each segment's subkind,
                // with ":" and the tCode appended when that code is present. For example, "GBP
                // taxi flight:CDG taxi" is checked on the next line, order included.
                for (Segment s : route.getSegments()) way.append(' ').append(s.getSubkind()).append(s.gettCode() != null ? ":" + s.gettCode() : "");
                ways.add(way.toString());
            }
            assertEquals(Arrays.asList("GBP car", "GBP train", "GBP taxi flight:CDG taxi"), ways);
        }
    }

    @Test
    public void venuesAreExploredNearAPositionAndAFoursquarePoiGetsItsPhotos() throws Exception {
        // A Vector is used because the list is filled by listener callbacks and polled by await.
        final List<Object> got = new Vector<>();
        VenuesCriteria criteria = new VenuesCriteria();
        criteria.setLocation(location(51.5138, -0.1088));
        criteria.setSection("coffee");
        new EasyFoursquareAsync(activity).getVenuesExplore(new FoursquareVenuesRequestListener() {
            @Override
            public void onVenuesFetched(ArrayList<Venue> venues) {
                for (Venue v : venues) got.add(v.getName());
                // "fetched" is appended after the names, so the list is non-empty even when no
                // venue comes back, and await can return.
                got.add("fetched");
            }

            @Override
            public void onError(String errorMsg) {
                got.add(errorMsg);
            }
        }, criteria);
        // await returns once either callback has added something.
        await(got);
        assertEquals(Arrays.asList("Fleet Street Coffee", "fetched"), got);

        // The list is cleared so that the second await waits for the photo callbacks alone.
        got.clear();
        // Every PoiItem in the trips asks for its photo URLs at 300 by 200, and the expected URL
        // carries those sizes in its path.
        for (TripItem item : trips()) if (item instanceof PoiItem) ((PoiItem) item).getAllPhotoUrls(activity, 300, 200, new PhotoUrlsDelegate() {
            @Override
            public void processPhotoUrls(ArrayList<String> photoUrls) {
                got.addAll(photoUrls);
            }

            @Override
            public void processPhotoUrlsError() {
                got.add("error");
            }
        });
        await(got);
        assertEquals(Arrays.asList("http://127.0.0.1:8089/static/photo/300x200/venue.png"), got);
    }

    private Result<Object> sendCode() throws Exception {
        // The code request URL comes from the AUTHENTICATION_URL_CODE_REQUEST_EMAIL setting, and
        // its JSON body is built for USER.
        String url = urls.getAuthenticationUrl(activity.getString(StringIds.AUTHENTICATION_URL_CODE_REQUEST_EMAIL));
        return send(url, new SendCodeParser(), LoaderIds.LOGIN, SendCodeParser.buildEmailRequest(USER));
    }

    /** Sends the code, or without one the last code the service wrote out for the user. */
    private Result<Object> verify(String code) throws Exception {
        // The whole log is scanned and the last match is kept, so after repeated sendCode calls
        // the newest code is sent. If nothing matches, mailed stays null.
        Matcher m = Pattern.compile("Login code for " + USER + ": (\\d+)").matcher(serverLog.toString("UTF-8"));
        String mailed = null;
        while (m.find()) mailed = m.group(1);
        String url = urls.getAuthenticationUrl(activity.getString(StringIds.AUTHENTICATION_URL_VERIFICATION_EMAIL));
        return send(url, new VerifyCodeParser(), LoaderIds.LOGIN, VerifyCodeParser.buildEmailVerificationRequest(USER, code != null ? code : mailed));
    }

    /** Logs in as the sample user and fetches the trips as the timeline does. */
    @SuppressWarnings("unchecked")
    private List<TripItem> trips() throws Exception {
        // Each call logs in anew, so each call issues a new code and stores a new token before the
        // trips are fetched.
        sendCode();
        new PreferencesManager(activity).putString("loginToken", (String) verify(null).data);
        // The hotel and car flags come from the app's boolean resources, so the parser keeps the
        // same item kinds the timeline would.
        MyTripsParser parser = new MyTripsParser(activity.getResources().getBoolean(R.bool.parseHotels),
                activity.getResources().getBoolean(R.bool.parseCars));
        return (List<TripItem>) send(urls.getMyTripsUrl(), parser, LoaderIds.TRIPS, null).data;
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Result<Object> send(String url, ResponseParser parser, int loaderId, JSONObject body) throws Exception {
        CachingRequester<Object> requester = new CachingRequester<>(activity);
        Result<Object> result = new Result<>();
        requester.callback = result;
        requester.requestWithBody(url, parser, loaderId, body);
        return result.await();
    }

    private static void await(List<?> results) throws Exception {
        // Each round first checks the list and then runs the pending main-looper tasks, so
        // callbacks posted there get delivered. Rounds are spaced 5 ms apart, and the wait fails
        // after 10 s of wall time.
        for (long end = System.currentTimeMillis() + 10000; results.isEmpty(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Result is a callback that keeps either the success data or the error status. Every response
     * or error goes into answers, so await can tell that some answer came. On error, data stays
     * null; on success, status stays 0.
     */
    private static final class Result<T> implements Callback<T> {
        final List<Object> answers = new Vector<>();
        T data;
        int status;

        @Override
        public void onSuccess(CachedResponse<T> response) {
            data = response.data;
            answers.add(response);
        }

        @Override
        public void onError(ErrorResult error, int status) {
            this.status = status;
            answers.add(error);
        }

        /**
         * Returning this lets callers read data or status straight from the awaited Result.
         */
        Result<T> await() throws Exception {
            TravelServiceJobsTest.await(answers);
            return this;
        }
    }
}
