/*
 * Marks a timeline entry as an image row; it holds no data and always reports ItemType.IMAGE.
 */
package com.ixsatix.travel.timeline.divider;

import com.dalretec.roadmap.data.mytrips.ItemType;
import com.dalretec.roadmap.data.mytrips.Typed;

/**
 * Encapsulates a Timeline Image type.
 */
public final class ImageTimelineType implements Typed
{
    @Override
    public ItemType getType()
    {
        return ItemType.IMAGE;
    }
}
