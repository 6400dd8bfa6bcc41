package com.ixsatix.travel.base;

/**
 * Two messages a host activity can be asked to show. How each one is shown is up to the
 * implementer.
 */
public interface ActivityCallbacks {
    void showOfflineMessage();
    void showConnectionError();
}
