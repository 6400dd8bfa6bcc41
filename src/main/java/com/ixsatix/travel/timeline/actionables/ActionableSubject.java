package com.ixsatix.travel.timeline.actionables;

public final class ActionableSubject {
    /**
     * Each ActionableSubject owns its own stream; events published here reach only subscribers of
     * this instance.
     */
    d.h.a_2<ActionableEvent> subject = d.h.a_2.b();

    public void publish(ActionableEvent event)
    {
        subject.a(event);
    }
}
