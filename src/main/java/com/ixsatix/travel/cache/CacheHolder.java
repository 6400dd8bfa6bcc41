/*
 * Stores string values on disk in a DiskLruCache of at most 1,048,576 bytes, each entry filed
 * under the hex MD5 digest of the caller's key. Writes go through openStream, which stores the
 * metadata map first and then returns a stream for the value that commits the edit when it is
 * closed. Reads go through hasKey and getEntry, which both close their snapshots. getEntry returns
 * only the value.
 */
package com.ixsatix.travel.cache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Key to string cache on disk. Each entry holds its value (index 0) and its metadata map
 * (index 1), stored under the MD5 hash of its key.
 */
public final class CacheHolder {
    private static final int VALUE_INDEX = 0;
    private static final int METADATA_INDEX = 1;
    /**
     * Two slots per entry: the value at VALUE_INDEX and the serialized metadata map at
     * METADATA_INDEX.
     */
    public static final int VALUE_COUNT = 2;
    /**
     * 1024 * 1024 = 1,048,576 bytes, the size limit handed to DiskLruCache.open.
     */
    private static final long MAX_SIZE = 1024 * 1024;

    public DiskLruCache diskCache;
    public int version;

    private CacheHolder(DiskLruCache diskCache, int version) {
        this.diskCache = diskCache;
        this.version = version;
    }

    public static CacheHolder open(File dir) throws IOException {
        // The same number is passed to DiskLruCache.open and kept in the version field.
        int version = 1;
        return new CacheHolder(DiskLruCache.open(dir, version, VALUE_COUNT, MAX_SIZE), version);
    }

    public static String hashKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            // Signum 1 makes the digest read as a positive number, and %032x pads it with zeros to
            // 32 lowercase hex digits, so a digest whose first byte is 0x0f still gives a
            // 32-character key.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | IOException e) {
            // Both checked exceptions come only from asking for MD5 or UTF-8, so they are rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    public boolean hasKey(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = diskCache.get(hashKey(key));
        if (snapshot == null) {
            return false;
        }
        // Only presence matters here, but the snapshot still has to be closed to release its open
        // streams.
        snapshot.close();
        return true;
    }

    /**
     * The entry is committed when the returned stream is closed.
     */
    public OutputStream openStream(String key, HashMap<String, String> metadata) throws IOException {
        final DiskLruCache.Editor editor = diskCache.edit(hashKey(key));
        // Metadata is fully written and its stream closed before the value stream is handed out,
        // so slot 1 is complete by the time the caller writes slot 0.
        ObjectOutputStream metadataStream = new ObjectOutputStream(editor.newOutputStream(METADATA_INDEX));
        metadataStream.writeObject(metadata);
        metadataStream.close();
        return new FilterOutputStream(editor.newOutputStream(VALUE_INDEX)) {
            @Override
            public void close() throws IOException {
                // The value stream is flushed and closed first, and then commit publishes both
                // slots together.
                super.close();
                editor.commit();
            }
        };
    }

    /**
     * Returns null when the key is not in the cache.
     */
    public Entry getEntry(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = diskCache.get(hashKey(key));
        if (snapshot == null) {
            return null;
        }
        try {
            // Only the value slot is read back, as one string; the stored metadata is not loaded.
            return new Entry(snapshot.getString(VALUE_INDEX));
        } finally {
            // The finally block closes the snapshot even when getString throws.
            snapshot.close();
        }
    }

    public static final class Entry {
        public final String value;

        Entry(String value) {
            this.value = value;
        }
    }
}
