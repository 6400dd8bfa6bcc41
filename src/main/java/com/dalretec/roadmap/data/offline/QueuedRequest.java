/*
 * One pending trip deletion, the trip id and its retry count, persisted through Java
 * serialization.
 */
package com.dalretec.roadmap.data.offline;

import java.io.Serializable;

public final class QueuedRequest implements Serializable {
    Integer retryCount;
    public String tripId;

    public QueuedRequest(String tripId, Integer retryCount) {
        this.tripId = tripId;
        this.retryCount = retryCount;
    }
}
