/*
 * Gives an item a Location and an address label built with a Context.
 */
package com.dalretec.roadmap.data.mytrips;

import android.content.Context;

public interface Mappable {
    public Location getLocation();
    public String getAddressLabel(Context context);
}
