package com.ixsatix.travel.easyFoursquareExtras.genericPoi;

/**
 * Enum to store source from where we retreive the information about POIs.
 */
public enum PoiSource {
  /**
   * Values identify the backend a POI came from.
   */
  AZURE,
  FOURSQUARE
}
