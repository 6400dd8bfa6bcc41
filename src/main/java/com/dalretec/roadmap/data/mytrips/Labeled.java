/*
 * Gives an item a text label built with an Android Context.
 */
package com.dalretec.roadmap.data.mytrips;

import android.content.Context;

public interface Labeled {
    public String getLabel(Context context);
}
