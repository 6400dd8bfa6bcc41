/*
 * Base type for timeline actionables: each subclass supplies a key and description, and clone
 * gives a shallow copy that keeps status.
 */
package com.ixsatix.travel.timeline.actionable;

public abstract class Actionable implements Cloneable {

    public Status status;

    public abstract String getKey();

    public abstract String getDescription();

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public enum Status {
        DISMISSED
    }

}
