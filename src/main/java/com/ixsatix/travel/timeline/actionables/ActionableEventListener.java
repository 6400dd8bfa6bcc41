package com.ixsatix.travel.timeline.actionables;

/**
 * Receives the events of the actionable cards.
 */
public interface ActionableEventListener {
    /**
     * Called once per event; kind tells which step of the card's life it reports.
     */
    void onEvent(ActionableEvent event);
}
