/*
 * Relays actionable events through an RxJava PublishSubject. Events that arrive via onEvent,
 * publish or onActionableChanged go to every observer subscribed at that moment. Observers added
 * later do not receive earlier events.
 */
package com.ixsatix.travel.timeline.actionables;

import com.ixsatix.travel.timeline.actionable.Actionable;

import rx.Observer;
import rx.subjects.PublishSubject;

public final class ActionableSubject implements ActionableEventListener, ActionableEventBus {
    /**
     * Package-visible so ActionablesAdapter can subscribe to the subject directly.
     */
    PublishSubject<ActionableEvent> subject = PublishSubject.create();

    public void publish(ActionableEvent event)
    {
        subject.onNext(event);
    }

    @Override
    public void onEvent(ActionableEvent event) {
        publish(event);
    }

    /**
     * Asks for a dismissed actionable to be put back into its row.
     */
    public void onActionableChanged(Actionable actionable) {
        // The event carries the RESTORE kind together with the actionable.
        ActionableEvent event = new ActionableEvent();
        event.kind = ActionableEvent.Kind.RESTORE;
        event.actionable = actionable;
        publish(event);
    }

    @Override
    public void subscribe(final Callback callback) {
        // Each call adds another observer, and the callback's success, complete and error methods
        // mirror onNext, onCompleted and onError.
        subject.subscribe(new Observer<ActionableEvent>() {
            @Override
            public void onNext(ActionableEvent event) {
                callback.onSuccess(event);
            }

            @Override
            public void onCompleted() {
                callback.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }
}
