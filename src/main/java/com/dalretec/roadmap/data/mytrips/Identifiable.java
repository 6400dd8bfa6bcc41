/*
 * Exposes an item's display name, external id, timeline key and type name.
 */
package com.dalretec.roadmap.data.mytrips;

public interface Identifiable {
    public String getDisplayName();
    public String getExternalId();
    public String getTimelineKey();
    public String getTypeName();
}
