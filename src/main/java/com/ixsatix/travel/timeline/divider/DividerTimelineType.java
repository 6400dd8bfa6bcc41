/*
 * Marks a timeline entry as a divider; it holds no data and always reports ItemType.DIVIDER.
 */
package com.ixsatix.travel.timeline.divider;

import com.dalretec.roadmap.data.mytrips.ItemType;
import com.dalretec.roadmap.data.mytrips.Typed;

/**
 * Encapsulates a Timeline Divider type.
 */
public final class DividerTimelineType implements Typed
{
    @Override
    public ItemType getType()
    {
        return ItemType.DIVIDER;
    }
}
