// Stand-in for Urban Airship's NotificationFactory (push SDK, not served by Maven Central).
package com.urbanairship.push.notifications;

public abstract class NotificationFactory {
}
