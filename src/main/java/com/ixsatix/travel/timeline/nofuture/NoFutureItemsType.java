package com.ixsatix.travel.timeline.nofuture;

import com.dalretec.roadmap.data.mytrips.ItemType;
import com.dalretec.roadmap.data.mytrips.Typed;

/**
 * Timeline divider to show the "No future items" message in the Timeline list when necessary.
 */
public final class NoFutureItemsType implements Typed
{
    /**
     * Marks the timeline entry that shows the "No future items" message.
     */
    @Override
    public ItemType getType()
    {
        return ItemType.NO_FUTURE_ITEMS;
    }
}
