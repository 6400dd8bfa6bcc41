/*
 * Opens the link behind a route segment when it is clicked. A segment whose vehicle is "Uber" is
 * sent to that ride service with pickup and drop-off coordinates and names. The request goes
 * through the app's own URI scheme when its package is installed, and through the mobile web link
 * otherwise. Every other segment opens the stored url in WebActivity, using the activity taken
 * from RouteDetailsViews at click time.
 */
package com.ixsatix.travel.transportation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixsatix.travel.utils.PackageHelper;
import com.ixsatix.travel.web.WebActivity;
import com.dalretec.roadmap.data.rome2Rio.Segment;

final class SegmentLinkClickListener implements View.OnClickListener {

    final RouteDetailsViews outer;
    final Segment segment;
    final String url;

    SegmentLinkClickListener(RouteDetailsViews routeDetailsViews, Segment segment, final String s) {
      outer = routeDetailsViews;
      this.segment = segment;
      url = s;
    }

    @Override
    public final void onClick(View v) {
      if (segment.getVehicle().equals("Uber")) {
        // Line breaks in the destination name are replaced with ", " so the name stays on one line
        // inside the URI. The start name is used as it is.
        final String endName = segment.gettName().replace("\n", ", ").replace("\r", ", ");
        // open the Uber app when installed, otherwise the mobile web page
        if (PackageHelper.isPackageInstalled(outer.activity, "com.ubercab")) {
          Context context = outer.activity;
          String startName = segment.getsName();
          double startLatitude = segment.getsPos().getLatitude();
          double startLongitude = segment.getsPos().getLongitude();
          double endLatitude = segment.gettPos().getLatitude();
          double endLongitude = segment.gettPos().getLongitude();
          Intent intent = new Intent("android.intent.action.VIEW");
          // Both branches build the same query of pickup and drop-off latitude, longitude and
          // nickname; only the scheme and host differ.
          intent.setData(Uri.parse("uber://?action=setPickup&pickup[latitude]=" + startLatitude + "&pickup[longitude]="
              + startLongitude + "&pickup[nickname]=" + startName + "&dropoff[latitude]=" + endLatitude
              + "&dropoff[longitude]=" + endLongitude + "&dropoff[nickname]=" + endName));
          context.startActivity(intent);
        } else {
          Context context = outer.activity;
          String startName = segment.getsName();
          double startLatitude = segment.getsPos().getLatitude();
          double startLongitude = segment.getsPos().getLongitude();
          double endLatitude = segment.gettPos().getLatitude();
          double endLongitude = segment.gettPos().getLongitude();
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse("https://m.uber.com/ul?action=setPickup&pickup[latitude]=" + startLatitude
              + "&pickup[longitude]=" + startLongitude + "&pickup[nickname]=" + startName + "&dropoff[latitude]="
              + endLatitude + "&dropoff[longitude]=" + endLongitude + "&dropoff[nickname]=" + endName));
          context.startActivity(intent);
        }
      } else {
        WebActivity.start(outer.activity, url);
      }
    }

  }
