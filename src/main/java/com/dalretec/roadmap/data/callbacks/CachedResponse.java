/*
 * Bundles parsed data with a freshness flag and the date the response was fetched or received.
 */
package com.dalretec.roadmap.data.callbacks;

import java.util.Date;

public final class CachedResponse<T> {
    public T data;
    public boolean fresh;
    public Date date;

    public CachedResponse(T data, boolean fresh, Date date) {
        this.data = data;
        this.fresh = fresh;
        this.date = date;
    }
}
