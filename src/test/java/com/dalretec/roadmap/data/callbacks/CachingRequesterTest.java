/*
 * Tests CachingRequester against an HttpServer on a free loopback port. The handler records each
 * request as a line in received and answers by path: trips with an ETag that honours
 * If-None-Match, two failing paths, and a status set by the test for any DELETE. request() runs a
 * new requester per call with a Result callback and waits by pumping the main looper. Assertions
 * then compare the decoded response, or the error, with the recorded lines, which show conditional
 * headers, cache hits that never reach the server, and queued deletes being replayed.
 */
package com.dalretec.roadmap.data.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.mytrips.MyTripsParser;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.dalretec.roadmap.data.offline.QueuedRequestManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Requests go to a small server this test runs on the loopback address.
 */
@RunWith(RobolectricTestRunner.class)
public class CachingRequesterTest {

    /**
     * This is a single flight item with id F1, so a parsed response holds exactly one item.
     */
    private static final String TRIPS = "[{\"type\":\"Flight\",\"id\":\"F1\"}]";

    private HttpServer server;
    private String base;
    /**
     * The list is synchronized because the handler adds to it on server threads while the test
     * thread reads it.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The field is volatile because the test thread sets it and the handler threads read it.
     */
    private volatile int deleteStatus;
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Trips answer with an etag and honour If-None-Match; "/missing" and "/down" fail; deletes get deleteStatus. */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String etag = exchange.getRequestHeaders().getFirst("If-None-Match");
        // Each request is recorded as the method and path, with " If-None-Match:" and the value
        // added when that header came. For example, "GET /trips If-None-Match:\"v1\"" is the form
        // the tests compare.
        received.add(exchange.getRequestMethod() + " " + path + (etag != null ? " If-None-Match:" + etag : ""));
        if (exchange.getRequestMethod().equals("DELETE")) {
            reply(exchange, deleteStatus, "");
        } else if (path.equals("/trips")) {
            // Only the exact quoted value "v1" gets a 304. Any other value, or no header, gets the
            // full body together with the ETag.
            if ("\"v1\"".equals(etag)) {
                reply(exchange, 304, "");
            } else {
                exchange.getResponseHeaders().add("ETag", "\"v1\"");
                reply(exchange, 200, TRIPS);
            }
        } else if (path.equals("/missing")) {
            reply(exchange, 404, "{\"errors\":[{\"code\":\"TRIP_NOT_FOUND\",\"description\":\"This trip no longer exists.\"}]}");
        } else {
            reply(exchange, 502, "<html>Bad gateway</html>");
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        // In sendResponseHeaders, -1 means no body and 0 would mean a chunked body of unknown
        // length, so an empty body passes -1.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    @Test
    public void answersFromTheCacheWhenTheServerHasNothingNew() throws Exception {
        Result<List<TripItem>> first = request("/trips", LoaderIds.DEFAULT);
        assertEquals(1, first.response.data.size());
        // The first answer comes from the network and is marked fresh.
        assertTrue(first.response.fresh);

        // the stored etag is sent; the 304 without a body is answered from the cache
        Result<List<TripItem>> second = request("/trips", LoaderIds.DEFAULT);
        // The second entry in received shows that the etag stored from the first answer was sent
        // back.
        assertEquals("GET /trips If-None-Match:\"v1\"", received.get(1));
        assertEquals("F1", second.response.data.get(0).tripId);
        assertFalse(second.response.fresh);

        // a cache-first request with a fresh cache does not go to the server at all
        Result<List<TripItem>> third = request("/trips", LoaderIds.CACHE_FIRST);
        // received still holds only the first two requests, so the third request was answered
        // without reaching the server.
        assertEquals(2, received.size());
        assertEquals("F1", third.response.data.get(0).tripId);
    }

    @Test
    public void anErrorResponseBecomesAnErrorResult() throws Exception {
        Result<List<TripItem>> missing = request("/missing", LoaderIds.DEFAULT);
        assertEquals(404, missing.status);
        // The error's descriptions are taken from each entry in the body's errors array.
        assertEquals(Arrays.asList("This trip no longer exists."), missing.error.descriptions);

        // a body that names no error gives the generic server error
        Result<List<TripItem>> down = request("/down", LoaderIds.DEFAULT);
        assertEquals(502, down.status);
        assertEquals(Arrays.asList(activity.getString(com.dalretec.roadmap.data.R.string.SERVER_ERROR)),
                down.error.descriptions);
    }

    @Test
    public void aFailedDeleteIsQueuedAndReplayedBeforeTheNextRequest() throws Exception {
        // A 503 makes the delete fail so that it is queued. deleteResource returns before the
        // attempt ends, so the test polls until the queue holds one entry.
        deleteStatus = 503;
        new CachingRequester<List<TripItem>>(activity).deleteResource(base + "/trips/T1", false);
        waitFor(() -> queueLength() == 1);

        deleteStatus = 204;
        Result<List<TripItem>> trips = request("/trips", LoaderIds.DEFAULT);

        // The delete appears twice: first the failed attempt, then its replay with a 204, which
        // comes before the GET.
        assertEquals(Arrays.asList("DELETE /trips/T1", "DELETE /trips/T1", "GET /trips"), received);
        assertEquals("F1", trips.response.data.get(0).tripId);
        // A successful replay leaves the queue empty.
        assertEquals(0, queueLength());
    }

    /** Read through a new manager each time: an open queue does not see what others add. */
    private int queueLength() {
        return new QueuedRequestManager<List<TripItem>, ResponseParser<List<TripItem>>>(activity).getQueueLength();
    }

    private Result<List<TripItem>> request(String path, int loaderId) throws Exception {
        CachingRequester<List<TripItem>> requester = new CachingRequester<>(activity);
        final Result<List<TripItem>> result = new Result<>();
        requester.callback = result;
        // Both flags are true, so the parser keeps every item kind it knows.
        requester.request(base + path, new MyTripsParser(true, true), loaderId);
        waitFor(() -> result.done);
        return result;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each pass, so a condition already true returns at once.
        // Otherwise the main looper runs every 5 ms, and the wait fails after 10 s.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static final class Result<T> implements Callback<T> {
        /**
         * The field is volatile so that a write from any thread is seen by the waitFor loop.
         */
        volatile boolean done;
        CachedResponse<T> response;
        ErrorResult error;
        /**
         * status stays 0 on success, and response stays null on error.
         */
        int status;

        @Override
        public void onSuccess(CachedResponse<T> response) {
            this.response = response;
            done = true;
        }

        @Override
        public void onError(ErrorResult error, int status) {
            this.error = error;
            this.status = status;
            done = true;
        }
    }
}
