/*
 * Read-only holder for a venue's contact details: the three fields have getters but no setters, so
 * this class never assigns them itself.
 */
package com.ixsatix.travel.easyFoursquareExtras.models;

/**
 * Foursquare's contact details of a venue.
 */
public class Contact {
  private String formattedPhone;
  private String twitter;
  private String facebook;

  public String getFormattedPhone() {
    return formattedPhone;
  }

  public String getTwitter() {
    return twitter;
  }

  public String getFacebook() {
    return facebook;
  }
}
