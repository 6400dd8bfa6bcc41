// Stand-in for Urban Airship's PushManager (push SDK, not served by Maven Central): holds the settings it is given.
package com.urbanairship.push;

import com.urbanairship.push.notifications.NotificationFactory;

public class PushManager {
    private boolean userNotificationsEnabled;
    private NotificationFactory notificationFactory;
    private String alias;

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public void setNotificationFactory(NotificationFactory factory) {
        notificationFactory = factory;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
