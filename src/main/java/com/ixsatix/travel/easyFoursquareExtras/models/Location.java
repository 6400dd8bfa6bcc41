package com.ixsatix.travel.easyFoursquareExtras.models;

import java.util.ArrayList;

/**
 * Foursquare's Location representation.
 * Extended from easyFoursquare lib's Location
 */
public class Location extends br.com.condesales.models.Location{
  /**
   * Each entry is one display line of the address.
   */
  private ArrayList<String> formattedAddress;

  public ArrayList<String> getFormattedAddress() {
    return formattedAddress;
  }
}
