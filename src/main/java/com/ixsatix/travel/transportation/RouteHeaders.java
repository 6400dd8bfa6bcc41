/*
 * Builds the from/to header shown above a route. The origin label comes from the first segment,
 * and the destination comes from the last segment, or from the first when there is only one.
 * Flight segments are named by looking up their airport code in the airport list, other segments
 * by their own stop names. inflateHeader then colours the two captions and fills in whichever
 * labels are non-empty.
 */
package com.ixsatix.travel.transportation;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixsatix.travel.R;
import com.dalretec.roadmap.data.rome2Rio.Airport;
import com.dalretec.roadmap.data.rome2Rio.Segment;

import java.util.List;

public final class RouteHeaders {

  public static View buildHeader(LayoutInflater inflater, List<Segment> segment, List<Airport> airport, int accentColor) {
    String fromLabel = null;
    String toLabel = null;
    // A null or empty segment list leaves both labels null, so the header keeps the default text
    // of its layout.
    if (segment != null && segment.size() > 0) {
    Segment firstSegment = segment.get(0);

      if ("flight".equals(firstSegment.getKind())) {
        // An airport code not found in the list yields null, and the from label stays unset.
        Airport airport2 = AirportLookup.findByCode(firstSegment.getsCode(), airport);

        if (airport2 != null)
          fromLabel = airport2.getName();
      } else {
        fromLabel = firstSegment.getsName();
      }

      if (segment.size() > 1) {
        Segment lastSegment = segment.get(segment.size() - 1);
        toLabel = RouteHeaders.segmentLabel(lastSegment, airport);
      } else {
        toLabel = RouteHeaders.segmentLabel(firstSegment, airport);
      }
    }

    return RouteHeaders.inflateHeader(inflater, fromLabel, toLabel, accentColor);
  }

  // label of the segment's destination
  private static String segmentLabel(Segment segment, List<Airport> airport) {
    String toLabel = null;

    if ("flight".equals(segment.getKind())) {
      Airport airport2 = AirportLookup.findByCode(segment.gettCode(), airport);

      if (airport2 != null)
        toLabel = airport2.getName();
    } else {
      toLabel = segment.gettName();
    }
    return toLabel;
  }

  static View inflateHeader(LayoutInflater layoutInflater, String fromLabel, String toLabel, int accentColor) {
    // Inflated without a parent, so the caller has to attach the returned view.
    View headerView = layoutInflater.inflate(R.layout.header_from_to_r2r, null, false);

    ((TextView) headerView.findViewById(R.id.fromLabel)).setTextColor(accentColor);
    ((TextView) headerView.findViewById(R.id.toLabel)).setTextColor(accentColor);

    if (fromLabel != null && fromLabel.length() > 0)
      ((TextView) headerView.findViewById(R.id.fromLocation)).setText(fromLabel);

    if (toLabel != null && toLabel.length() > 0)
      ((TextView) headerView.findViewById(R.id.toLocation)).setText(toLabel);
    return headerView;
  }
}
