/*
 * Wraps the actionables of one timeline row so the list reports itself as an ACTIONABLE item. The
 * list is stored by reference and is public, so changes made elsewhere show through.
 */
package com.ixsatix.travel.timeline.actionables;

import com.ixsatix.travel.timeline.actionable.Actionable;
import com.dalretec.roadmap.data.mytrips.ItemType;
import com.dalretec.roadmap.data.mytrips.Typed;

import java.util.List;

public final class ActionableList implements Typed {
    public List<Actionable> actionables;

    @Override
    public ItemType getType() {
        return ItemType.ACTIONABLE;
    }

    public ActionableList(List<Actionable> actionables) {
        this.actionables = actionables;
    }

    @Override
    public String toString() {
        return "ActionableList{" +
                "actionables=" + actionables +
                '}';
    }
}
