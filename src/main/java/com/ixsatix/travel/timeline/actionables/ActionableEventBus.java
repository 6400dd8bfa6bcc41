package com.ixsatix.travel.timeline.actionables;

/**
 * A stream of actionable events that callbacks subscribe to.
 */
public interface ActionableEventBus {
    /**
     * Events arrive as Object, so subscribers must check their type.
     */
    void subscribe(Callback callback);

    interface Callback {
        void onSuccess(Object event);

        void onComplete();

        void onError(Throwable e);
    }
}
