/*
 * Names the five explore categories, and fromKey maps the lowercase keys also used by the filters
 * in PoiFilters back to a category.
 */
package com.ixsatix.travel.explore;

public enum PoiCategory {
    Food,
    Sights,
    Coffee,
    Arts,
    Shops;

    public static PoiCategory fromKey(String key) {
        switch (key) {
            case "food":
                return Food;
            case "sights":
                return Sights;
            case "coffee":
                return Coffee;
            case "arts":
                return Arts;
            case "shops":
                return Shops;
            // Any other key falls back to Shops, and matching is case-sensitive, so "Food" yields
            // Shops; a null key throws, as switch on a String does.
            default:
                return Shops;
        }
    }
}
