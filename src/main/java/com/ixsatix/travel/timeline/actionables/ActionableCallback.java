/*
 * Casts each delivered object to ActionableEvent and, for REMOVE or RESTORE, updates the persisted
 * store, edits the adapter's shared list, refreshes the pager and then notifies the adapter's
 * listener.
 */
package com.ixsatix.travel.timeline.actionables;

import java.io.IOException;

/**
 * Applies remove/restore events to the adapter's list and store, then forwards a REMOVED or
 * RESTORED copy to the adapter's listener. Any other event kind is ignored.
 */
final class ActionableCallback implements ActionableEventBus.Callback {
    final ActionablePagerAdapter adapter;

    ActionableCallback(ActionablePagerAdapter concreteAdapter) {
        this.adapter = concreteAdapter;
    }

    @Override
    public final void onSuccess(Object actionableEventObj) {
        // Any object that is not an ActionableEvent throws ClassCastException here.
        ActionableEvent event = (ActionableEvent) actionableEventObj;
        if (event.kind == ActionableEvent.Kind.REMOVE) {
            try {
                new ActionablesStore(this.adapter.activity).markDismissed(event.actionable);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The list is edited and the pager refreshed even when the store call failed, because
            // the IOException is only printed.
            this.adapter.actionables.remove(event.actionable);
            this.adapter.notifyDataSetChanged();
            try {
                // Cloning leaves the received event's kind as it was; only the copy is switched to
                // REMOVED and handed to the listener.
                event = (ActionableEvent) event.clone();
                event.kind = ActionableEvent.Kind.REMOVED;
                this.adapter.listener.onEvent(event);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        } else if (event.kind == ActionableEvent.Kind.RESTORE) {
            try {
                new ActionablesStore(this.adapter.activity).contains(event.actionable);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // event.index must lie between 0 and the current list size, or add throws
            // IndexOutOfBoundsException.
            this.adapter.actionables.add(event.index, event.actionable);
            this.adapter.notifyDataSetChanged();
            try {
                event = (ActionableEvent) event.clone();
                event.kind = ActionableEvent.Kind.RESTORED;
                this.adapter.listener.onEvent(event);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
