/*
 * Actionable with no backing item and a fixed key, so every instance shares one key.
 */
package com.ixsatix.travel.timeline.actionable;

public final class TravelPolicyActionable extends Actionable {

    @Override
    public final String getKey() {
        return "TravelPolicy_ShowOnce";
    }

    @Override
    public final String getDescription() {
        return "Travel policy actionable";
    }

}
