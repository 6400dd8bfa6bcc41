package com.ixsatix.travel.easyFoursquareExtras.models;

/**
 * Foursquare's opening hours of a venue; status is the text such as "Open until 22:00".
 */
public class Hours {
  /**
   * Kept as display text. Nothing here parses it.
   */
  private String status;

  public String getStatus() {
    return status;
  }
}
