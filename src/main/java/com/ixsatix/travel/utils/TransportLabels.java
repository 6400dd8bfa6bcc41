/*
 * Turns a route segment or subkind into a localized transport label. getSegmentLabel resolves the
 * subkind with SubkindResolver and passes it to getSubkindLabel. That method compares the
 * subkind's toString text against fixed names and picks the matching string resource.
 */
package com.ixsatix.travel.utils;

import android.content.Context;

import com.ixsatix.travel.AppResources;
import com.dalretec.roadmap.data.rome2Rio.Segment;
import com.dalretec.roadmap.data.rome2Rio.Subkind;

public final class TransportLabels
{
    public static String getSegmentLabel(Context context, Segment segment) {
        Subkind subkind = SubkindResolver.resolveSubkind(segment);
        return getSubkindLabel(context, subkind);
    }


    /**
     * A null subkind gives the unknown label.
     */
    public static String getSubkindLabel(Context context, Subkind subkind) {
        String subkindString = null;
        if(subkind != null) {
            subkindString = subkind.toString();
        }

        // The default is set first so that any text matching none of the names keeps the unknown
        // label.
        String label = context.getString(AppResources.StringRes.unknown);
        if(subkindString != null) {
            // equals is case-sensitive, so toString must produce these lowercase names exactly,
            // e.g. "nighttrain" maps to NightTrain, while "Train" falls back to unknown.
            if (subkindString.equals("flight"))        label = context.getString(AppResources.StringRes.Flight);
            else if (subkindString.equals("plane"))    label = context.getString(AppResources.StringRes.plane);
            else if (subkindString.equals("helicopter"))   label = context.getString(AppResources.StringRes.helicopter);
            else if (subkindString.equals("train"))    label = context.getString(AppResources.StringRes.train);
            else if (subkindString.equals("subway"))   label = context.getString(AppResources.StringRes.subway);
            else if (subkindString.equals("tram"))     label = context.getString(AppResources.StringRes.tram);
            else if (subkindString.equals("cablecar")) label = context.getString(AppResources.StringRes.cablecar);
            else if (subkindString.equals("bus"))      label = context.getString(AppResources.StringRes.bus);
            else if (subkindString.equals("busferry")) label = context.getString(AppResources.StringRes.busferry);
            else if (subkindString.equals("shuttle"))  label = context.getString(AppResources.StringRes.shuttle);
            else if (subkindString.equals("ferry"))    label = context.getString(AppResources.StringRes.ferry);
            else if (subkindString.equals("carferry")) label = context.getString(AppResources.StringRes.carferry);
            else if (subkindString.equals("nighttrain"))   label = context.getString(AppResources.StringRes.NightTrain);
            else if (subkindString.equals("car"))       label = context.getString(AppResources.StringRes.car);
            else if (subkindString.equals("towncar"))   label = context.getString(AppResources.StringRes.towncar);
            else if (subkindString.equals("taxi"))      label = context.getString(AppResources.StringRes.taxi);
            else if (subkindString.equals("rideshare")) label = context.getString(AppResources.StringRes.rideshare);
            else if (subkindString.equals("walk"))      label = context.getString(AppResources.StringRes.walk);
            else if (subkindString.equals("animal"))    label = context.getString(AppResources.StringRes.animal);
        }

        return label;
    }
}
