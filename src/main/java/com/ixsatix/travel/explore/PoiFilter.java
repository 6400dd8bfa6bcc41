package com.ixsatix.travel.explore;

import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PoiSource;

/**
 * One POI category: a built-in Foursquare section with a local icon and theme colours, or a custom
 * Azure filter whose server icon, colour and character code are set on the fields after creation.
 */
public final class PoiFilter {
    /** Foursquare section key, or the Azure filter id. */
    public String id;
    public int iconId;
    public int colorRes;
    public int colorResDark;
    public String name;
    public PoiSource source;
    /**
     * When set, this replaces the local icon, which still serves as placeholder and fallback.
     */
    public String imageUrl;
    public String charCode;
    /** Parsed custom colour; 0 means the colours come from colorRes and colorResDark. */
    public int color;

    /**
     * imageUrl, charCode and color are left unset here; with color at 0 the wrapper reads the
     * colour from colorRes and colorResDark.
     */
    public PoiFilter(String id, int iconRes, int colorAttr, int colorAttrDark, String name, PoiSource source) {
        this.id = id;
        this.iconId = iconRes;
        this.colorRes = colorAttr;
        this.colorResDark = colorAttrDark;
        this.name = name;
        this.source = source;
    }
}
