/*
 * Builds the PoiFilter that styles a timeline POI, choosing by the item's source. An AZURE item
 * gets a new filter with the offices icon, custom colors and offices string. Its image URL, name,
 * color and icon code are then replaced with the item's own filter fields. A FOURSQUARE item
 * reuses the explore filter for the category keyed by its filter name, and any other source yields
 * null.
 */
package com.ixsatix.travel.timeline.pois;

import android.content.Context;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PoiSource;
import com.ixsatix.travel.explore.PoiCategory;
import com.ixsatix.travel.explore.PoiFilter;
import com.ixsatix.travel.utils.ColorUtils2;
import com.dalretec.roadmap.data.mytrips.PoiItem;

import java.util.Map;

public final class PoiFilters {
  public static PoiFilter buildFilter(PoiItem poiItem, Context context) {
    PoiFilter filter = null;
    PoiSource source = poiItem.getSource();
    if (source == PoiSource.AZURE) {
      String offices = context.getString(AppResources.StringRes.Offices);
      filter = new PoiFilter(
          poiItem.externalId,
          AppResources.Drawable2.rm_icon_offices,
          AppResources.Color2.exploreCustom,
          AppResources.Color2.exploreCustomDark,
          offices,
          PoiSource.AZURE
      );
      filter.imageUrl = poiItem.filterIconUrl;
      filter.name = poiItem.filterName;
      filter.color = ColorUtils2.parseColor(poiItem.filterColorString);
      filter.charCode = poiItem.filterIconCode;
    } else if (source == PoiSource.FOURSQUARE) {
      PoiCategory category = PoiCategory.fromKey(poiItem.filterName);
      Map<PoiCategory, PoiFilter> poiItemPoiFilterMap = com.ixsatix.travel.explore.PoiFilters.createFilters(context);
      filter = poiItemPoiFilterMap.get(category);
    }
    return filter;
  }
}
