// Stand-in for com.google.android.gms.location.places.AutocompletePrediction (play-services-location 8.x): one geocoder match.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String primaryText;
    private final String secondaryText;

    AutocompletePrediction(String primaryText, String secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /** The full text: Places.GeoDataApi.getPlaceById geocodes it again. */
    public String getPlaceId() {
        return getFullText(null).toString();
    }

    /** The matched parts are not styled: the geocoder does not say which they are. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return secondaryText.isEmpty() ? primaryText : primaryText + ", " + secondaryText;
    }

    /**
     * The style is ignored here too; the real class styles the matched parts.
     */
    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return primaryText;
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return secondaryText;
    }
}
