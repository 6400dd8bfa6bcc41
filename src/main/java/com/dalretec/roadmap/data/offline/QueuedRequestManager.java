package com.dalretec.roadmap.data.offline;

import android.app.Activity;

import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.ResponseParser;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.squareup.tape.ObjectQueue;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Works through the queue of pending trip deletions one at a time, then runs the regular fetch
 * once the queue yields nothing.
 */
public final class QueuedRequestManager<T, U extends ResponseParser<T>> implements Callback<T> {

    public Activity activity;
    public ObjectQueue<QueuedRequest> queue;
    public String currentTripId;
    private QueuedRequest pendingRequest;
    public CachingRequester<T> loader;
    public CachingRequester fetcher;

    public String cacheKey;
    public U parser;
    public JSONObject params;
    public int page;

    public QueuedRequestManager(Activity activity) {
        this.activity = activity;
    }


    /**
     * Number of deletions still waiting in the queue.
     */
    public final int getQueueLength() {
        return getQueue().size();
    }

    /**
     * Keeps the request to run once the queue is drained; the queued deletions go out through a
     * requester of their own that reports back here.
     */
    public final void initialize(CachingRequester<T> requester, String url, U parser, int loaderId, JSONObject params) {
        fetcher = requester;
        cacheKey = url;
        this.parser = parser;
        page = loaderId;
        this.params = params;
        loader = new CachingRequester<T>(activity);
        loader.callback = this;
    }

    /**
     * Sends the first queued deletion.
     */
    public final void process() {
        reload();
    }

    /**
     * Called after each result, so the queue is drained one request per response.
     */
    private void reload() {
        processRequest(queue.peek(), false);
    }

    // Sends the queued delete request, or runs the regular fetch when nothing is left to delete
    public final void processRequest(QueuedRequest deleteRequest, boolean fetchOnly) {
        pendingRequest = deleteRequest;
        // With fetchOnly false, a request for the trip currently shown skips the delete and only
        // fetches.
        if(pendingRequest == null || !fetchOnly && pendingRequest.tripId.equals(currentTripId)) {
            fetchData();
        } else {
            loader.deleteResource(pendingRequest.tripId, true);
        }
    }

    public final void fetchData() {
        if(fetcher != null) {
            fetcher.requestFull(cacheKey, parser, page, params, true);
        }
    }

    /**
     * Creates the file-backed queue on first use; if creating it fails, this returns null and
     * keeps no queue.
     */
    public final ObjectQueue<QueuedRequest> getQueue() {
        if(queue == null) {
            try {
                queue = QueueFactory.createQueue(activity);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return queue;
    }

    @Override
    public final void onSuccess(CachedResponse<T> result) {
        // Removes the request just handled before looking at the next one.
        queue.remove();
        reload();
    }

    @Override
    public final void onError(ErrorResult error, int callbackTag) {
        queue.remove();
        // A failed request is queued again, at most two times
        if (pendingRequest.retryCount < 2) {
            pendingRequest.retryCount += 1;
            queue.add(pendingRequest);
        }

        reload();
    }
}
