package com.ixsatix.travel.easyFoursquareExtras.listeners;

import br.com.condesales.listeners.ErrorListener;

import com.ixsatix.travel.easyFoursquareExtras.models.Venue;

import java.util.ArrayList;

/**
 * Interface for the return data of venues methods.
 *
 */
public interface FoursquareVenuesRequestListener extends ErrorListener{
  /**
   * Called on the UI thread with the parsed venues, which may be an empty list after an error.
   */
  public void onVenuesFetched(ArrayList<Venue> venues);
}
