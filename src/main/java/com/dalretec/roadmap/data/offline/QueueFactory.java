package com.dalretec.roadmap.data.offline;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The queue file lives in the app's private files directory, so it stays across restarts.
 */
public final class QueueFactory {

    public static com.d.c.c_2<QueuedRequest> createQueue(Context context) throws IOException {
        File queueFile = new File(context.getFilesDir(), "delete_request_queue");
        RequestSerializer converter = new RequestSerializer();
        return new com.d.c.b_2<QueuedRequest>(queueFile, converter);
    }
}
