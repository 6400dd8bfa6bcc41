package com.dalretec.roadmap.data.callbacks;

import com.dalretec.roadmap.data.errors.ErrorResult;

/**
 * Receives the outcome of a request; exactly one of the two methods is called per completed
 * request.
 */
public interface Callback<T> {

    /**
     * Invoked when it's done loading
     * @param result The loaded result
     */
    public void onSuccess(CachedResponse<T> result);

    /**
     * Invoked when an error occurs
     * @param error An ErrorResult if possible
     * @param statusCode The HTTP status code if any
     */
    public void onError(ErrorResult error, int statusCode);
}
