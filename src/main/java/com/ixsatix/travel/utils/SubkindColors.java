/*
 * Maps a transport subkind to a pair of colour resources, resolves both, and returns them as an
 * ActionBarColor. getSubkindColor returns only that object's actionBarColor field.
 */
package com.ixsatix.travel.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;

import com.ixsatix.travel.AppResources.Color2;
import com.dalretec.roadmap.data.rome2Rio.Subkind;

public final class SubkindColors {

    public static int getSubkindColor(Context c, Subkind subkind) {
        ActionBarColor colors = getSubkindColors(c, subkind);
        return colors.actionBarColor;
    }

    public static ActionBarColor getSubkindColors(Context c, @Nullable Subkind subkind) {
        // The array holds resource ids, not colours, until the final getColor calls. Both entries
        // start as the default pair, which a null subkind, or any subkind without a case, keeps.
        @ColorRes int[] colors = {Color2.roadmapR2RDefault, Color2.roadmapR2RDefaultDark};
        if (subkind != null) {
            switch (subkind) {
                // Night trains share the train pair. Every case replaces both entries together, so
                // the two resolved colours always belong to the same subkind.
                case train:
                case nighttrain:
                    colors[0] = Color2.roadmapTrain;
                    colors[1] = Color2.roadmapTrainDark;
                    break;
                case tram:
                    colors[0] = Color2.roadmapTram;
                    colors[1] = Color2.roadmapTramDark;
                    break;
                case subway:
                    colors[0] = Color2.roadmapSubway;
                    colors[1] = Color2.roadmapSubwayDark;
                    break;
                case walk:
                    colors[0] = Color2.roadmapWalk;
                    colors[1] = Color2.roadmapWalkDark;
                    break;
                case bus:
                    colors[0] = Color2.roadmapBus;
                    colors[1] = Color2.roadmapBusDark;
                    break;
                case flight:
                    colors[0] = Color2.roadmapFlight;
                    colors[1] = Color2.roadmapFlightDark;
                    break;
                case taxi:
                    colors[0] = Color2.roadmapTaxi;
                    colors[1] = Color2.roadmapTaxiDark;
                    break;
                case towncar:
                    colors[0] = Color2.roadmapTowncar;
                    colors[1] = Color2.roadmapTowncarDark;
                    break;
                case cablecar:
                    colors[0] = Color2.roadmapCablecar;
                    colors[1] = Color2.roadmapCablecarDark;
                    break;
                case carferry:
                    colors[0] = Color2.roadmapCarferry;
                    colors[1] = Color2.roadmapCarferryDark;
                    break;
                case helicopter:
                    colors[0] = Color2.roadmapHelicopter;
                    colors[1] = Color2.roadmapHelicopterDark;
                    break;
                case rideshare:
                    colors[0] = Color2.roadmapRideshare;
                    colors[1] = Color2.roadmapRideshareDark;
                    break;
                case car:
                    colors[0] = Color2.roadmapCar;
                    colors[1] = Color2.roadmapCarDark;
                    break;
                case ferry:
                    colors[0] = Color2.roadmapFerry;
                    colors[1] = Color2.roadmapFerryDark;
                    break;
                // unknown has its own pair, separate from the default used for null.
                case unknown:
                    colors[0] = Color2.roadmapUnknown;
                    colors[1] = Color2.roadmapUnknownDark;
                    break;
            }
        }
        // An id that names no colour resource makes getColor throw Resources.NotFoundException.
        return new ActionBarColor(
                c.getResources().getColor(colors[0]),
                c.getResources().getColor(colors[1])
        );
    }

}
