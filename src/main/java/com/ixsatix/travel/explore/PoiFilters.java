/*
 * Builds a new map of the five category filters, all sourced from Foursquare, on each call. The
 * map is keyed by PoiCategory. Each PoiFilter gets a lowercase key matching PoiCategory.fromKey,
 * an icon drawable, a light and a dark color attribute, a localized display name and a source.
 * LinkedHashMap keeps insertion order, so callers iterating its values, such as PoiFilterAdapter,
 * see Food, Coffee, Shops, Arts, Sights. That is not the enum's declaration order.
 */
package com.ixsatix.travel.explore;

import android.content.Context;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PoiSource;

import java.util.LinkedHashMap;

public final class PoiFilters {

    public static LinkedHashMap<PoiCategory, PoiFilter> createFilters(Context context) {

        LinkedHashMap<PoiCategory, PoiFilter> filters = new LinkedHashMap<>();

        // Reused for each filter's localized display name, fetched from the context just before
        // that filter is built.
        String name;

        PoiCategory categoryFood = PoiCategory.Food;
        name = context.getString(AppResources.StringRes.Food);
        // The key "food" must stay identical to the string PoiCategory.fromKey matches, or the
        // lookup falls back to Shops.
        PoiFilter filterFood = new PoiFilter("food",
                AppResources.Drawable2.rm_icon_restaurants,
                AppResources.Attr.exploreFood, AppResources.Attr.exploreFoodDark,
                name,
                PoiSource.FOURSQUARE);
        filters.put(categoryFood, filterFood);


        // Inserting Coffee second places it second in every menu built from this map.
        PoiCategory categoryCoffee = PoiCategory.Coffee;
        name = context.getString(AppResources.StringRes.Coffee);
        PoiFilter filterCoffee = new PoiFilter("coffee",
                AppResources.Drawable2.rm_icon_bars,
                AppResources.Attr.exploreCoffee, AppResources.Attr.exploreCoffeeDark,
                name,
                PoiSource.FOURSQUARE);
        filters.put(categoryCoffee, filterCoffee);


        PoiCategory categoryShops = PoiCategory.Shops;
        name = context.getString(AppResources.StringRes.Shops);
        PoiFilter filterShops = new PoiFilter("shops",
                AppResources.Drawable2.rm_icon_shops,
                AppResources.Attr.exploreShops, AppResources.Attr.exploreShopsDark,
                name,
                PoiSource.FOURSQUARE);
        filters.put(categoryShops, filterShops);


        PoiCategory categoryArts = PoiCategory.Arts;
        name = context.getString(AppResources.StringRes.Arts);
        PoiFilter filterArts = new PoiFilter("arts",
                AppResources.Drawable2.rm_icon_culture,
                AppResources.Attr.exploreArts, AppResources.Attr.exploreArtsDark,
                name,
                PoiSource.FOURSQUARE);
        filters.put(categoryArts, filterArts);


        // Sights is inserted last, so it ends up at the bottom of the built-in filters in the
        // menu.
        PoiCategory categorySights = PoiCategory.Sights;
        name = context.getString(AppResources.StringRes.Sights);
        PoiFilter filterSights = new PoiFilter("sights",
                AppResources.Drawable2.rm_icon_entertainment,
                AppResources.Attr.exploreSights, AppResources.Attr.exploreSightsDark,
                name,
                PoiSource.FOURSQUARE);
        filters.put(categorySights, filterSights);

        return filters;
    }

}
