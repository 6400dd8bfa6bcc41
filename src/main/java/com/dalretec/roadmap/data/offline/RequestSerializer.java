/*
 * Converts QueuedRequest entries for the tape file queue using standard Java object serialization:
 * toStream writes one object per entry and from reads it back from that entry's bytes.
 */
package com.dalretec.roadmap.data.offline;

import com.squareup.tape.FileObjectQueue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public final class RequestSerializer implements FileObjectQueue.Converter<QueuedRequest> {
    @Override
    public final QueuedRequest from(byte[] read) throws IOException {
        return deserialize(read);
    }

    @Override
    public final void toStream(QueuedRequest requests, OutputStream where) throws IOException {
        QueuedRequest toSerialize = (QueuedRequest) requests;
        ObjectOutputStream oos = new ObjectOutputStream(where);
        oos.writeObject(toSerialize);
        // Closing flushes the object stream's buffered bytes into the target stream.
        oos.close();
    }

    private static QueuedRequest deserialize(byte[] read) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(read);
        ObjectInputStream ois = new ObjectInputStream(bais);
        QueuedRequest result;
        try {
            result = (QueuedRequest) ois.readObject();
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
            // Bytes naming a class that cannot be loaded yield null rather than an exception;
            // other read failures still throw IOException.
            result = null;
        }

        ois.close();
        return result;
    }

}
