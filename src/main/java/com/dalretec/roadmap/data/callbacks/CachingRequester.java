package com.dalretec.roadmap.data.callbacks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;
import android.os.Build;

import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.ResourceIds;
import com.dalretec.roadmap.data.offline.QueueFactory;
import com.dalretec.roadmap.data.offline.QueuedRequest;
import com.dalretec.roadmap.data.offline.QueuedRequestManager;
import com.dalretec.roadmap.data.errors.ErrorParser;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.http.HttpRequester;
import com.dalretec.roadmap.data.http.HttpResult;
import com.dalretec.roadmap.data.util.NetworkUtils;
import com.squareup.tape.ObjectQueue;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class for fetching JSON from the server
 *
 * This class is set up to interact with a callback. Once the results are returned, the callback
 * is invoked with the results.
 * @param <T> The type of object we're expecting to return
 */
public final class CachingRequester<T> {
    public Activity activity;
    public Application application;

    public Callback<T> callback;

    public boolean useCache;

    /**
     * Internal outcome codes: FRESH means the callback gets onSuccess, STALE means onError.
     */
    private final class ResultCode {
        public static final int FRESH = 1;
        public static final int STALE = 2;
    }

    /**
     * Fetches data from the server, sending the stored etag, and falls back
     * to the cached response if the server returns no body
     *
     * @param url      The url of the resource
     * @param parser   A program for parsing the response into whatever object we need it to be
     * @param loaderId The loader id, if we need the cached result
     */
    public void request(String url, ResponseParser<T> parser, int loaderId) {
        requestWithBody(url, parser, loaderId, null);
    }


    /**
     * Fetches data from the server, posting the params if there are any
     *
     * @param url      The url of the resource
     * @param parser   A program for parsing the response into whatever object we need it to be
     * @param loaderId The loader id, if we need the cached result
     * @param params   JSON parameters we'd like to send to the server
     */
    public void requestWithBody(String url, ResponseParser<T> parser, int loaderId, JSONObject params) {
        requestFull(url, parser, loaderId, params, false);
    }

    /**
     * @param url          The url of the resource
     * @param parser       A program for parsing the response into whatever object we need it to be
     * @param loaderId     The loader id, if we need the cached result
     * @param params       JSON parameters we'd like to send to the server
     * @param ignoreCache  Whether to skip the queued requests and send this one right away
     */
    public void requestFull(final String url, final ResponseParser<T> parser, int loaderId, final JSONObject params, boolean ignoreCache) {
        // A missing parser makes the request a silent no-op; no callback is invoked.
        if (parser == null) return;

        // The queue is only drained while online, so an offline request goes straight to the
        // network path below.
        if (!ignoreCache && (NetworkUtils.isConnected(activity))) {
            QueuedRequestManager<T, ResponseParser<T>> qrm = new QueuedRequestManager<T, ResponseParser<T>>(activity);

            // If there are requests that need to go through, put this request in queue and process the rest first

            if (qrm.getQueueLength() > 0) {
                // The new request joins the queue behind the pending ones so their order is kept;
                // the queue manager sends it later.
                qrm.initialize(this, url, parser, loaderId, params);
                qrm.process();

                return;
            }
        }

        // Otherwise, send out a regular request

        HttpResult cached = null;

        // Only CACHE_FIRST reads the cache before the network, and only an entry under one day
        // old.
        if (loaderId == LoaderIds.CACHE_FIRST) {
            cached = loadResponse(url, false);
        }

        // Do the actual request in a separate thread

        AsyncTask<HttpResult, HttpResult, RequestResult> task = new AsyncTask<HttpResult, HttpResult, RequestResult>() {
            protected RequestResult doInBackground(HttpResult... cached) {
                RequestResult requestResult = new RequestResult();

                requestResult.success = false;

                HttpResult r = new HttpResult();

                // cached may hold a single null element when no fresh cache entry exists, so an
                // empty HttpResult is used instead.
                if (cached != null && cached.length > 0 && cached[0] != null) {
                    r = cached[0];
                }

                // If we have cached data, publish it as the result

                if (r.hasBody()) {
                    try {
                        // A parsable unexpired cache entry is returned as FRESH without any
                        // network call.
                        requestResult.result = parser.parseJSONResponse(r.body);
                        requestResult.status = ResultCode.FRESH;
                        requestResult.responseDate = r.fetchedAt;

                        return requestResult;
                    } catch (JSONException e) {
                        e.printStackTrace();

                        // Invalidate cached response

                        this.publishProgress(new HttpResult(""));
                    }
                }

                boolean isFresh = true;

                // If there are params, this is a POST request

                if (params != null && params.length() > 0) {
                    r = postRequest(url, params);
                } else {
                    // Otherwise, do a GET request

                    r = getWithEtag(url, loaderId);
                }

                // An empty body, such as a 304 reply to If-None-Match, falls back to the cached
                // body regardless of age.
                if (!r.hasBody() && loaderId != LoaderIds.NO_CACHE) {
                    // Without a body, fall back to the cached response

                    r = loadResponse(url, true);
                    requestResult.responseDate = r.fetchedAt;

                    // Marks the result as not fresh so the cache is not rewritten with the same
                    // data and so success is reported false.
                    isFresh = false;
                } else {
                    // Network responses are stamped with the current time rather than any server
                    // date.
                    requestResult.responseDate = new Date();
                }

                int status = r.statusCode;

                // Check for valid response

                boolean success = false;

                // Only 2xx codes count as success; a cached fallback keeps whatever status the
                // stored HttpResult holds.
                if (status >= 200 && status <= 299) {
                    success = true;
                    requestResult.success = true;
                }

                requestResult.code = status;

                // Try to parse the JSON

                try {
                    T result = parser.parseJSONResponse(r.body);

                    // If we're not just updating, commit the result to the cache

                    if (loaderId != LoaderIds.NO_CACHE) {
                        // Only a fresh 2xx body that parsed is written to the cache, so error
                        // bodies never replace good data.
                        if (isFresh && success) {
                            this.publishProgress(r);
                        }
                    }

                    requestResult.result = result;
                    requestResult.status = ResultCode.FRESH;
                } catch (JSONException e) {
                    e.printStackTrace();

                    // An unparsable body is read as a server error message instead.
                    requestResult.error = ErrorParser.parse(r.body, activity);
                    requestResult.status = ResultCode.STALE;
                }

                // Report client errors as errors

                if (status >= 400 && status <= 499) {
                    // A 4xx reply is reported as an error even when its body parsed into a T.
                    requestResult.status = ResultCode.STALE;
                }

                return requestResult;
            }

            /**
             * Stores the http result in a cache
             *
             * @param values A single-element array with an http result
             */
            protected void onProgressUpdate(HttpResult... values) {
                super.onProgressUpdate(values);

                HttpResult r = values[0];

                // Runs on the main thread, so cache writes happen there rather than in the
                // background.
                cacheResult(url, r);
            }

            /**
             * Do the callback
             * @param result The result of the request
             */
            protected void onPostExecute(RequestResult result) {
                super.onPostExecute(result);

                boolean isDestroyed = false;

                // Activity.isDestroyed exists only from API 17, so older devices rely on
                // isFinishing alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                    if ((callback != null) && (callback instanceof Activity)) {
                        if (((Activity)callback).isDestroyed()) {
                            isDestroyed = true;
                        }

                    }
                }

                // Callbacks implemented by an activity that is finishing or destroyed are dropped
                // so no UI work targets a dead screen.
                if (callback != null && (!(callback instanceof Activity) || (!((Activity)callback).isFinishing() && !isDestroyed))) {
                    if (result == null || result.status != ResultCode.FRESH) {
                        // result is never null from doInBackground, so its error is read directly.
                        ErrorResult error = result.error;

                        if (error == null) {
                            // Falls back to a generic server error text when the body gave no
                            // parsable error.
                            error = ErrorParser.parse(activity.getString(ResourceIds.StringIds.SERVER_ERROR), activity);
                        }

                        callback.onError(error, result.code);
                    } else {
                        // The success flag becomes CachedResponse.fresh, so cached fallbacks
                        // arrive marked not fresh.
                        CachedResponse<T> response = new CachedResponse<T>(result.result, result.success, result.responseDate);
                        callback.onSuccess(response);
                    }
                }
            }
        };

        task.execute(cached);
    }

    /**
     * addToQueue set true means a failed delete is reported to the callback; false means it is
     * queued for retry with no callback.
     */
    public void deleteResource(final String url, final boolean addToQueue) {
        AsyncTask<Void, Void, RequestResult> task = new AsyncTask<Void, Void, RequestResult>() {
            protected RequestResult doInBackground(Void... params) {
                HttpResult r = executeDelete(url);
                RequestResult result = new RequestResult();

                int httpRequestStatus = r.statusCode;
                result.code = httpRequestStatus;
                result.responseDate = new Date();

                if (httpRequestStatus >= 200 && httpRequestStatus <= 299) {
                    result.status = ResultCode.FRESH;
                } else {
                    result.error = ErrorParser.parse(r.body, activity);
                    result.status = ResultCode.STALE;
                }

                return result;
            }

            protected void onPostExecute(RequestResult result) {
                super.onPostExecute(result);

                if (result.status == ResultCode.FRESH) {
                    if (callback != null) {
                        CachedResponse<T> response = new CachedResponse<T>(result.result, false, result.responseDate);
                        callback.onSuccess(response);
                    }
                } else if (!addToQueue) {
                    // Failed deletes go into the offline queue; if the queue cannot be opened the
                    // failure is dropped silently.
                    ObjectQueue<QueuedRequest> queue = null;

                    try {
                        queue = QueueFactory.createQueue(activity);
                    } catch (IOException e) {
                        e.printStackTrace();

                        return;
                    }

                    queue.add(new QueuedRequest(url, 0));
                } else if (callback != null) {
                    callback.onError(result.error, result.code);
                }
            }
        };

        task.execute();
    }

    /**
     * Loads the cache for a specific url
     */
    public void loadCached(String url, ResponseParser<T> parser) {
        // Without a callback the cache is not read at all.
        if (callback != null) {
            // Reads the stored entry regardless of age; a missing entry gives an empty result that
            // fails parsing.
            HttpResult r = loadResponse(url, true);
            CachedResponse<T> response = null;

            Date responseDate = r.fetchedAt;

            try {
                T result = parser.parseJSONResponse(r.body);

                response = new CachedResponse<T>(result, false, responseDate);
            } catch (JSONException e) {
                e.printStackTrace();

                // A cache miss or unparsable entry is reported with code -1 and a default error.
                ErrorResult error = ErrorParser.parse("", activity);
                callback.onError(error, -1);

                return;
            }

            callback.onSuccess(response);
        }
    }

    /**
     * Cache the http result
     *
     * @param url The url of the resource
     * @param r   The result of the response
     */
    private void cacheResult(String url, HttpResult r) {
        PreferencesManager pm = new PreferencesManager(activity, application);
        // Body, etag and date are stored under separate keys derived from the url; loadResponse
        // needs body and etag together.
        pm.putString(cacheKey(url), r.body);
        pm.putString(etagKey(url), r.etag);

        // Store date

        Date fetchedDate = new Date();
        // The stored date has minute precision, as in 202401311530 for 15:30.
        String dateString = dateFormat().format(fetchedDate);

        pm = new PreferencesManager(activity, application);
        pm.putString(dateKey(url), dateString);
    }

    final HttpResult loadResponse(String url, boolean ignoreExpiration) {
        HttpResult r = new HttpResult();

        // If we're not supposed to ignore expiration, check expiration date
        // Otherwise, load it

        if (!ignoreExpiration) {
            PreferencesManager prefs = new PreferencesManager(activity, application);
            String dateString = prefs.getString(CachingRequester.dateKey(url), "");

            // A missing or unparsable date, or one older than one day, counts as expired.
            if (dateString.equals("") || !CachingRequester.isFresh(dateString, Calendar.DATE)) {
                // If it's past the expiration date, return empty result

                return r;
            }
        }

        PreferencesManager prefs = new PreferencesManager(activity, application);
        String cachedResponse = prefs.getString(CachingRequester.cacheKey(url), null);
        String cachedEtag = prefs.getString(CachingRequester.etagKey(url), null);

        // A half-written entry is removed entirely so later reads see a clean miss.
        if (cachedResponse == null || cachedEtag == null) {
            clearCache(url);
        } else {
            r = new HttpResult(cachedResponse, cachedEtag);
            r.fetchedAt = parseDate(prefs.getString(CachingRequester.dateKey(url), ""));
        }

        return r;
    }

    public void clearCache(String url) {
        // An empty url would map to the bare prefix keys, so nothing is removed.
        if (url == null || url.length() == 0) return;

        // Remove all references to the cache

        PreferencesManager prefs = new PreferencesManager(activity, application);

        String cacheKey = CachingRequester.cacheKey(url);
        String etagKey = CachingRequester.etagKey(url);
        String dateKey = CachingRequester.dateKey(url);

        prefs.removePreference(cacheKey);
        prefs.removePreference(etagKey);
        prefs.removePreference(dateKey);
        // Commit writes the three removals in one step.
        prefs.editor.commit();
    }

    /**
     * True only when the date parses and lies after now minus one unit of the given Calendar
     * field; for Calendar.DATE, under 24 hours.
     */
    public static boolean isFresh(String dateString, int window) {
        Date fetchDate = parseDate(dateString);

        if (fetchDate != null) {
            Calendar date = Calendar.getInstance();
            date.add(window, -1);

            if (fetchDate.after(date.getTime())) {
                return true;
            }
        }

        return false;
    }

    final HttpResult getWithEtag(String url, int loaderId) {
        HttpResult r = new HttpResult();
        String etag = null;

        // Send the stored etag unless the cache is bypassed

        if (loaderId != LoaderIds.NO_CACHE) {
            PreferencesManager prefs = new PreferencesManager(activity, application);

            // An empty etag means no If-None-Match header is sent.
            etag = prefs.getString(CachingRequester.etagKey(url), "");
        }

        try {
            HttpGet get = new HttpGet(url);

            if (etag != null && etag.length() > 0) {
                get.addHeader("If-None-Match", etag);
            }

            HttpRequester.addHeaders(activity, application, get, useCache);
            DefaultHttpClient client = HttpRequester.createClient();
            // Without an HTTP client the result is an empty body, which leads to the cached
            // fallback.
            r = client == null ? new HttpResult("") : HttpRequester.execute(activity, get, client);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return r;
    }

    final HttpResult postRequest(String url, JSONObject params) {
        HttpResult r = new HttpResult();

        try {
            r = HttpRequester.post(activity, application, new HttpPost(url), params, useCache);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return r;
    }

    final HttpResult executeDelete(String url) {
        HttpResult r = new HttpResult();

        try {
            HttpDelete delete = new HttpDelete(url);

            HttpRequester.addHeaders(activity, application, delete, useCache);
            DefaultHttpClient client = HttpRequester.createClient();
            r = client == null ? new HttpResult("") : HttpRequester.execute(activity, delete, client);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return r;
    }

    /**
     * Keys are the url with a prefix, so each distinct url string has its own cache entry, query
     * string included.
     */
    static String cacheKey(String url) {
        return "Cache-" + url;
    }

    static String etagKey(String url) {
        return "Etag-" + url;
    }

    public static String dateKey(String url) {
        return "Date-" + url;
    }

    private static Date parseDate(String dateString) {
        DateFormat dateFormat = dateFormat();

        Date fetchedDate = null;

        try {
            fetchedDate = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return fetchedDate;
    }

    @SuppressLint("SimpleDateFormat")
    static DateFormat dateFormat() {
        // A new formatter per call, since SimpleDateFormat is not thread-safe and this runs on
        // both threads.
        return new SimpleDateFormat("yyyyMMddHHmm");
    }

    public CachingRequester(Activity activity) {
        this.activity = activity;
        this.application = activity.getApplication();
        // Requests default to using the HTTP cache setting passed to HttpRequester.
        this.useCache = true;
    }

    private final class RequestResult {
        public boolean success;
        public ErrorResult error;
        public int status;
        public T result;
        public int code;
        public Date responseDate;
    }
}
