package com.ixsatix.travel.timeline.actionable;

/**
 * Base for timeline actionables; each one exposes a key string and a description.
 */
public abstract class Actionable {

    public abstract String getKey();

    public abstract String getDescription();

}
