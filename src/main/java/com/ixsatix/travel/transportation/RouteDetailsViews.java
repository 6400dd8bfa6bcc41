/*
 * Holds the activity, segments and airports of one route's details screen and supplies static
 * helpers for filling its rows. The click listeners in this package read activity and listener
 * from an instance when a click happens, not when they are built. bindTransitLines fills the
 * agency and line-name rows of a transit segment's view, the two margin helpers change layout
 * params in place, and formatPrice renders a currency symbol followed by a whole-number price.
 */
package com.ixsatix.travel.transportation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.R;
import com.dalretec.roadmap.data.rome2Rio.Airport;
import com.dalretec.roadmap.data.rome2Rio.Segment;
import com.dalretec.roadmap.data.rome2Rio.TransitHop;
import com.dalretec.roadmap.data.rome2Rio.TransitLine;
import com.dalretec.roadmap.data.util.CurrencyUtils;

import java.text.DecimalFormat;
import java.util.List;

public final class RouteDetailsViews {

  /**
   * Receives the index of a clicked segment row from SegmentRowClickListener; the constructor does
   * not set it, so it has to be assigned before rows are clicked.
   */
  IntListener listener;
  List<Airport> airports;
  /**
   * Context the click listeners use to start map, web and ride activities.
   */
  Activity activity;
  List<Segment> segments;

  public RouteDetailsViews(Activity activity, List<Segment> segment, List<Airport> airport) {
    this.activity = activity;

    this.segments = segment;
    this.airports = airport;
  }

  /**
   * Joins the non-empty agency names and line names of all lines with ", " and shows each joined
   * label with its icon. Lines (agency A, name 1) and (no agency, name 2) show agency "A" and
   * lines "1, 2". Returns true when at least one label was shown, and false for a null or empty
   * line list. Rows are only made visible here, never hidden.
   */
  static boolean bindTransitLines(TransitHop transitHop, View detailsView, Drawable agencyDashIcon) {
    List<TransitLine> lineList = transitHop.getLines();
    if (lineList != null && lineList.size() > 0) {
      StringBuilder agencyLabel = new StringBuilder();
      StringBuilder lineNameLabel = new StringBuilder();

      for (int i = 0; i < lineList.size(); i++) {
        TransitLine transitLine = lineList.get(i);

        final String agency = transitLine.getAgency();
        if (agency != null && agency.length() > 0) {
          if (agencyLabel.length() > 0)
            agencyLabel.append(", ");

          agencyLabel.append(agency);
        }

        final String lineName = transitLine.getName();
        if (lineName != null && lineName.length() > 0) {
          if (lineNameLabel.length() > 0)
            lineNameLabel.append(", ");

          lineNameLabel.append(lineName);
        }
      }

      boolean any = false;
      if (agencyLabel.length() > 0) {
        any = true;

        // The same drawable is set on both the agency icon and the line-name icon.
        ImageView agencyIcon = (ImageView) detailsView.findViewById(R.id.agencyCircle);
        agencyIcon.setImageDrawable(agencyDashIcon);
        agencyIcon.setVisibility(View.VISIBLE);

        View agencyLabelView = detailsView.findViewById(R.id.agencyLabel);
        agencyLabelView.setVisibility(View.VISIBLE);

        TextView agencyView = (TextView) detailsView.findViewById(R.id.agency);
        agencyView.setText(agencyLabel);
        agencyView.setVisibility(View.VISIBLE);
      }

      if (lineNameLabel.length() > 0) {
        ImageView lineNameInconView = (ImageView) detailsView.findViewById(R.id.lineNameCircle);
        lineNameInconView.setImageDrawable(agencyDashIcon);
        lineNameInconView.setVisibility(View.VISIBLE);

        View lineNameLabelView = detailsView.findViewById(R.id.lineNameLabel);
        lineNameLabelView.setVisibility(View.VISIBLE);

        TextView lineNameView = (TextView) detailsView.findViewById(R.id.lineName);
        lineNameView.setText(lineNameLabel);
        lineNameView.setVisibility(View.VISIBLE);
        any = true;
      }

      return any;

    } else {
      return false;
    }
  }

  /**
   * Replaces only the left margin and keeps the other three. Views whose params are not
   * MarginLayoutParams are left unchanged. The value goes straight to setMargins, which takes
   * pixels.
   */
  static void setLeftMargin(View itemView, int leftMarginDp) {
    if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
      params.setMargins(leftMarginDp, params.topMargin, params.rightMargin, params.bottomMargin);
      itemView.requestLayout();
    }
  }

  /**
   * Sets the left, top and bottom margins and forces the right margin to 0. The requestLayout call
   * makes the new margins take effect.
   */
  static void setMargins2(View itemView, int left, int top, int bottom) {
    if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
      params.setMargins(left, top, 0, bottom);
      itemView.requestLayout();
    }
  }

  /**
   * Rounds to whole units with DecimalFormat's default rounding and grouping, so a price of 1234.6
   * gives the symbol followed by 1,235 in a locale that groups with commas.
   */
  static String formatPrice(String currency, double price) {
    String currencySymbol = CurrencyUtils.getCurrencySymbol(currency);

    DecimalFormat priceFormat = new DecimalFormat();
    priceFormat.setMaximumFractionDigits(0);
    String formattedPrice = priceFormat.format(price);
    return currencySymbol + formattedPrice;
  }
}
