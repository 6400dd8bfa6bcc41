package com.ixsatix.travel.base;

/**
 * Two actions a host activity can be asked to run. What each one does is up to the implementer.
 */
public interface ActivityCallbacks {
    void onPrimaryAction();
    void onSecondaryAction();
}
