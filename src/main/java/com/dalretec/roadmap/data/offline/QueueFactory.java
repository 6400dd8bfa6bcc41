/*
 * Opens the persistent queue of pending trip deletions, a tape file in the app's internal files
 * directory whose entries RequestSerializer converts to and from bytes; file errors propagate as
 * IOException.
 */
package com.dalretec.roadmap.data.offline;

import android.content.Context;

import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.ObjectQueue;

import java.io.File;
import java.io.IOException;

public final class QueueFactory {

    public static ObjectQueue<QueuedRequest> createQueue(Context context) throws IOException {
        File queueFile = new File(context.getFilesDir(), "delete_request_queue");
        RequestSerializer converter = new RequestSerializer();
        return new FileObjectQueue<QueuedRequest>(queueFile, converter);
    }
}
