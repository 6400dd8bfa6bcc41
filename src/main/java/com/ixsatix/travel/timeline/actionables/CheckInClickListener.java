/*
 * Handles a tap on a flight card's check-in action. It casts the actionable to FlightActionable,
 * looks up the airline's punch-out by airline name and checks whether that package is installed.
 * If the app is present, an action sheet offers both choices and hands the pick to the adapter's
 * check-in result listener. In every other case the adapter opens web check-in directly.
 */
package com.ixsatix.travel.timeline.actionables;

import android.app.Activity;
import android.view.View;

import com.ixsatix.travel.R;
import com.ixsatix.travel.customUI.ActionSheet;
import com.ixsatix.travel.customUI.ActionSheetItem;
import com.ixsatix.travel.timeline.actionable.Actionable;
import com.ixsatix.travel.timeline.actionable.FlightActionable;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.PackageHelper;
import com.dalretec.roadmap.data.mytrips.FlightItem;
import com.dalretec.roadmap.data.punchouts.PunchOut;
import com.dalretec.roadmap.data.punchouts.PunchOutFinder;

import java.util.ArrayList;

/**
 * Starts online check-in for the card's flight: when the airline's app is installed the user picks
 * app or web (ids 0 and 1, as CheckInResultListener expects), otherwise web check-in opens.
 */
final class CheckInClickListener implements View.OnClickListener {
    final ActionablePagerAdapter adapter;
    final Actionable actionable;

    CheckInClickListener(ActionablePagerAdapter adapter, Actionable actionable) {
        this.adapter = adapter;
        this.actionable = actionable;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.timelineInteraction.isRippleEnabled()) {
            adapter.trackTap("Tapped", actionable.getDescription());
            Activity activity = adapter.activity;
            // The cast throws ClassCastException if this listener is set on a card that is not a
            // FlightActionable.
            FlightItem flight = ((FlightActionable) actionable).getFlight();
            PunchOut punchOut = PunchOutFinder.getPunchOut(activity, flight.airlineName);
            // A missing punch-out and an uninstalled package both fall through to web check-in.
            if (punchOut != null && PackageHelper.isPackageInstalled(activity, punchOut.getPackageName())) {
                ArrayList<ActionSheetItem> items = new ArrayList<ActionSheetItem>(2);
                items.add(new ActionSheetItem(activity.getString(R.string.CheckInWithApp, punchOut.getName()), 0));
                items.add(new ActionSheetItem(activity.getString(R.string.CheckInWithWeb, punchOut.getName()), 1));
                int color = ColorUtils2.getColor(activity, R.color.action_bar_background_flight);
                // The sheet uses the flight icon and colour, with an empty message below the
                // title.
                ActionSheet.showWithOptions(activity, R.drawable.rm_icon_flight, color,
                        activity.getString(R.string.PleaseSelectCheckIn), "", items,
                        adapter.createCheckInResultListener(punchOut.getPackageName(), flight));
            } else {
                adapter.openCheckInInWeb(flight);
            }
        }
    }
}
