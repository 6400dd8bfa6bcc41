/*
 * Records which actionables were dismissed by storing a flag entry under each actionable's key in
 * a CacheHolder inside the app's "actionables" files directory. An actionable counts as stored
 * when its key exists, and travel-policy actionables are shown only if a boolean resource enables
 * them and no flag exists.
 */
package com.ixsatix.travel.timeline.actionables;

import android.content.Context;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.cache.CacheHolder;
import com.ixsatix.travel.timeline.actionable.Actionable;
import com.ixsatix.travel.timeline.actionable.TravelPolicyActionable;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public final class ActionablesStore {
    public CacheHolder cache;
    public Context context;

    public ActionablesStore(Context c) throws IOException {
        this.context = c;
        // Opening the cache can fail, and the constructor passes the IOException on.
        cache = CacheHolder.open(new File(c.getFilesDir() + "/actionables"));
    }

    public boolean shouldShow(TravelPolicyActionable action) {
        return this.context.getResources().getBoolean(AppResources.Bool.enableTravelPolicyActionable) && !isStored(action);
    }

    /**
     * Returns false when the cache is null or the key lookup throws; in the throw case the error
     * is printed.
     */
    public boolean isStored(Actionable action) {
        boolean stored = false;
        if (this.cache != null) {
            try {
                stored = cache.hasKey(action.getKey());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stored;
    }

    public void markDismissed(Actionable action) throws IOException {
        saveFlag(action.getKey());
    }

    public void saveFlag(String key) throws IOException {
        if (cache != null) {
            // A null or empty key is skipped without error. The written text "true" is never read
            // back, because isStored only tests whether the key exists.
            if (key != null && key.length() > 0) {
                OutputStream stream = null;
                try {
                    stream = cache.openStream(key, new HashMap<String, String>());
                    stream.write("true".getBytes());
                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }
            }
        }
    }

    public boolean contains(Actionable action) throws IOException {
        // Despite the name, this removes the hashed key's entry from the underlying disk cache and
        // returns what that removal reports.
        return this.cache.diskCache.remove(CacheHolder.hashKey(action.getKey()));
    }
}
