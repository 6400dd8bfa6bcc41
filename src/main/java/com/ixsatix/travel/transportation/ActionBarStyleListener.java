/*
 * Lets an implementer restyle its action bar from a color and a cached destination drawable.
 */
package com.ixsatix.travel.transportation;

import android.graphics.drawable.Drawable;

import com.ixsatix.travel.utils.ActionBarColor;

public interface ActionBarStyleListener {
    public void applyActionBarStyle(ActionBarColor color, Drawable destinationImageFromCache);

}
