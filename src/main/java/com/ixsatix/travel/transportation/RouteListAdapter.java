/*
 * Renders each route in a list as a row of up to four segment icons, a price or distance, and a
 * duration. getView either inflates a new row or clears a recycled one. It then adds icon views to
 * segmentIconsContainer, shows a text label instead of the connecting line when there is only one
 * segment, and fills the price/distance and duration texts from the route.
 */
package com.ixsatix.travel.transportation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.R;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DimensionUtils;
import com.ixsatix.travel.utils.DurationFormatter;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.TextAppearanceHelper;
import com.ixsatix.travel.utils.TransportLabels;
import com.dalretec.roadmap.data.rome2Rio.IndicativePrice;
import com.dalretec.roadmap.data.rome2Rio.Route;
import com.dalretec.roadmap.data.rome2Rio.Segment;
import com.dalretec.roadmap.data.util.CurrencyUtils;

import java.text.DecimalFormat;
import java.util.List;

public final class RouteListAdapter extends ArrayAdapter<Route> {

  public RouteListAdapter(Context context, int resource, List<Route> objects) {
    super(context, resource, objects);
  }

  @Override
  public final View getView(int position, View view, ViewGroup viewgroup) {

    final Context ctx = getContext();
    final LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // A new row gets 16 dp of top padding when it is first and 16 dp of bottom padding when it is
    // last, converted to pixels.
    if (view == null) {
      view = inflater.inflate(R.layout.list_item_route, null);
      if (position == 0) {
        view.setPadding(0, DimensionUtils.dpToPx(ctx, 16), 0, 0);
      } else if (position == getCount() - 1) {
        view.setPadding(0, 0, 0, DimensionUtils.dpToPx(ctx, 16));
      }
    } else {
      // A recycled row still holds the icons and padding of the route it showed before. The icons
      // are removed and the padding reset before this position's values are applied.
      final ViewGroup iconsContainer = (ViewGroup) view.findViewById(R.id.segmentIconsContainer);
      iconsContainer.removeAllViews();
      view.setPadding(0, 0, 0, 0);
      if (position == 0) {
        view.setPadding(0, DimensionUtils.dpToPx(ctx, 16), 0, 0);
      } else if (position == getCount() - 1) {
        view.setPadding(0, 0, 0, DimensionUtils.dpToPx(ctx, 16));
      }
    }

    View view2 = view;

    Route route = getItem(position);
    if (route != null) {

      List<Segment> segmentList = route.getSegments();
      if (segmentList != null) {
        int segmentsCount;
        // At most four icon slots are used: 2 segments give 2 slots, and 7 segments give 4.
        if (segmentList.size() < 4) {
          segmentsCount = segmentList.size();
        } else {
          segmentsCount = 4;
        }

        final ViewGroup iconsContainer = (ViewGroup) view.findViewById(R.id.segmentIconsContainer);
        for (int i = 0; i < segmentsCount; i++) {

          // With more than four segments, the fourth slot becomes a circle counting the hidden
          // ones. Six segments show three icons and "+3", since size - 3 counts the segments from
          // the fourth on.
          if (i == 3 && segmentList.size() > 4) {
            View circle = inflater.inflate(R.layout.plus_circle, null);
            Drawable dr = IconDrawables.createTransparentIcon(ctx,
                ColorUtils2.getColor(ctx, R.color.roadmapPlusCircle), IconDrawables.IconSize.xsmall);
            ImageView imageView = (ImageView) circle.findViewById(R.id.imageView);
            imageView.setImageDrawable(dr);
            int fromCount = segmentList.size() - 3;
            StringBuilder builder = new StringBuilder();
            builder.append("+").append(fromCount);
            TextView textView = (TextView) circle.findViewById(R.id.textView);
            textView.setText(builder);
            iconsContainer.addView(circle);
          } else {
            Drawable plusIcon = IconDrawables.createSegmentIcon(ctx, segmentList.get(i), IconDrawables.IconSize.xsmall);
            ImageView imageView = new ImageView(ctx);
            imageView.setImageDrawable(plusIcon);
            // Every icon except the last gets 10 dp of right padding. A lone icon keeps its
            // padding too, which spaces it from the label added below.
            if (i == 0 || i < segmentsCount - 1) {
              imageView.setPadding(0, 0, DimensionUtils.dpToPx(ctx, 10), 0);
            }
            iconsContainer.addView(imageView);
          }
        }

        final View horizontalLine = view.findViewById(R.id.horizontalLine);

        // A single segment has no line to draw between icons, so the line is hidden and the
        // segment's transport label is placed after its icon.
        if (segmentsCount == 1) {
          horizontalLine.setVisibility(View.GONE);
          final TextView textView = new TextView(ctx);
          TextAppearanceHelper.setTextAppearanceCompat(ctx, R.style.FontTypeT1, textView);
          textView.setTextColor(ColorUtils2.getColor(ctx, R.color.secondary));

          String labelString = TransportLabels.getSegmentLabel(ctx, segmentList.get(0));
          textView.setText(labelString);
          iconsContainer.addView(textView);
        } else {
          horizontalLine.setVisibility(View.VISIBLE);
        }

      }

      final IndicativePrice indicativePrice = route.getIndicativePrice();
      final double distance = route.getDistance();

      StringBuilder priceDistanceValue = new StringBuilder();
      // A positive price with a currency takes precedence and is shown as the symbol plus a whole
      // number, so 12.6 becomes 13. Distance is used only when no price applies.
      if (indicativePrice != null && indicativePrice.getCurrency() != null && indicativePrice.getPrice() > 0) {
        String currencySymbol = CurrencyUtils.getCurrencySymbol(indicativePrice.getCurrency());
        DecimalFormat priceFormat = new DecimalFormat();
        priceFormat.setMaximumFractionDigits(0);
        String formattedPrice = priceFormat.format(indicativePrice.getPrice());
        priceDistanceValue.append(currencySymbol).append(formattedPrice);
      } else if (distance > 0) {
        List<Segment> segmentList2 = route.getSegments();
        // Distance is shown only for single-segment routes, with one decimal and the km string, so
        // 12.34 gives 12.3 followed by that string. Multi-segment routes show "-". With neither a
        // price nor a positive distance, the text is set empty, which also clears a recycled row.
        if (segmentList2 != null && segmentList2.size() == 1) {
          DecimalFormat decFormat = new DecimalFormat();
          decFormat.setMaximumFractionDigits(1);
          final String formattedDistance = decFormat.format(distance);
          String kmAbbr = ctx.getString(R.string.km);
          priceDistanceValue.append(formattedDistance).append(kmAbbr);
        } else {
          priceDistanceValue.append("-");
        }
      }
      final TextView priceDistance = (TextView) view.findViewById(R.id.priceDistanceTextView);
      final TextView duration = (TextView) view.findViewById(R.id.durationTextView);
      priceDistance.setText(priceDistanceValue);

      duration.setText(DurationFormatter.formatDuration(ctx, route.getDuration()));
    }

    return view2;
  }
}
