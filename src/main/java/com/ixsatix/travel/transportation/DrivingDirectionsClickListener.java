/*
 * Opens driving directions between two positions when a view is clicked. The click builds a maps
 * web URL carrying both coordinate pairs and driving mode, and starts a VIEW intent for it from
 * the activity held by RouteDetailsViews.
 */
package com.ixsatix.travel.transportation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalretec.roadmap.data.rome2Rio.Position;

final class DrivingDirectionsClickListener implements View.OnClickListener {

    final RouteDetailsViews outer;
    final Position from;
    final Position to;

    DrivingDirectionsClickListener(RouteDetailsViews routeDetailsViews, Position from, final Position to) {
      outer = routeDetailsViews;
      this.from = from;
      this.to = to;
    }

    @Override
    public final void onClick(View v) {
      // Each endpoint becomes latitude,longitude from the Position getters, so positions (1.5,
      // 2.25) and (3.0, 4.0) give saddr=1.5,2.25&daddr=3.0,4.0.
      String url = "http://maps.google.com/maps?" +
                "saddr=" + from.getLatitude() + "," + from.getLongitude() + "&daddr=" + to.getLatitude() + "," + to.getLongitude() + "&mode=driving";

      final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
      outer.activity.startActivity(intent);
    }

  }
