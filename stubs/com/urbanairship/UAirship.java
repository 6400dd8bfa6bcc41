// Stand-in for Urban Airship's UAirship (push SDK, not served by Maven Central): keeps the push settings, sends nothing.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.push.NamedUser;
import com.urbanairship.push.PushManager;

public class UAirship {
    private static UAirship shared;
    private static Application application;

    private final PushManager pushManager = new PushManager();
    private final NamedUser namedUser = new NamedUser();

    public static void takeOff(Application app) {
        application = app;
        shared = new UAirship();
    }

    /**
     * Gives null before takeOff here; the SDK throws IllegalStateException instead.
     */
    public static UAirship shared() {
        return shared;
    }

    public static String getPackageName() {
        return application.getPackageName();
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public NamedUser getNamedUser() {
        return namedUser;
    }
}
