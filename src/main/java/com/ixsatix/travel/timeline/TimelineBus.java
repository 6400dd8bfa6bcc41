/*
 * A lazily created shared instance holds one PublishSubject that pushes TimelineRow values to its
 * subscribers.
 */
package com.ixsatix.travel.timeline;

import rx.subjects.PublishSubject;

public final class TimelineBus {
    public PublishSubject<TimelineRow> listeners;
    private static TimelineBus instance;

    public static TimelineBus getInstance() {
        if (instance == null) instance= new TimelineBus();
        return instance;
    }
    public TimelineBus(){
        listeners = PublishSubject.create();
    }
}
