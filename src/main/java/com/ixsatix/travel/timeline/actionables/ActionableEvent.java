package com.ixsatix.travel.timeline.actionables;

import com.ixsatix.travel.timeline.actionable.Actionable;

/**
 * One step of an actionable card on its row's stream: DISMISS (close tapped), REMOVE (the pager has
 * moved away), REMOVED (taken out of the list); RESTORE (undo) and RESTORED.
 */
public final class ActionableEvent implements Cloneable {
    public Kind kind;
    public Actionable actionable;
    /** Page of the card in its pager. */
    public int index;
    /** Position of the card's row among the actionable rows. */
    public int data;

    /**
     * Shallow copy: the clone shares the same actionable object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public enum Kind {
        DISMISS, REMOVE, REMOVED, RESTORE, RESTORED
    }
}
