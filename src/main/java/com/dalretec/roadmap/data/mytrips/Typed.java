/*
 * Lets an item report which ItemType it is.
 */
package com.dalretec.roadmap.data.mytrips;

public interface Typed {
    public ItemType getType();
}
