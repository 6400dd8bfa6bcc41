/*
 * Click listener for a card's close button. It builds a DISMISS event, fades the card layout out
 * and passes the event to the adapter's listener.
 */
package com.ixsatix.travel.timeline.actionables;

import android.view.View;

import com.ixsatix.travel.timeline.actionable.Actionable;

/**
 * Dismisses the card: fades it out and reports a DISMISS event for it to the adapter's listener.
 */
final class CloseButtonClickListener implements View.OnClickListener {
    final ActionablePagerAdapter adapter;
    final Actionable item;
    final View layout;

    CloseButtonClickListener(ActionablePagerAdapter adapter, Actionable item, View layout) {
        this.adapter = adapter;
        this.item = item;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        ActionableEvent event = new ActionableEvent();
        event.kind = ActionableEvent.Kind.DISMISS;
        event.actionable = item;
        // indexOf gives -1 if the card is no longer in the adapter's list.
        event.index = adapter.actionables.indexOf(item);
        // The row position comes from the adapter's selectedIndex at the moment of the tap.
        event.data = adapter.selectedIndex;
        // The fade is started but not awaited; the event is sent right away.
        layout.animate().alpha(0f);
        adapter.listener.onEvent(event);
    }
}
