/*
 * Describes a point of interest in one shape that does not depend on its source, as PoiSource
 * reports. Implementations turn their own nested data into flat strings, doubles and coordinates,
 * and may return null or empty values when a detail is missing.
 */
package com.ixsatix.travel.easyFoursquareExtras.genericPoi;

import android.app.Activity;

/**
 * Interface for Point of Interest class.
 */

public interface IPoi {

  public String getPoiId();

  public String getName();

  public String getCategory();

  public String getSummary();

  public double getLatitude();

  public double getLongitude();

  public String getAddressLine1();

  public String getAddressLine2();

  public String getPostalCode();

  public String getCity();

  public String getCountry();

  public double getRating();

  public PoiSource getSource();

  /**
   * The two photo methods return nothing; results and failures arrive through the given delegate
   * callbacks.
   */
  public void getFirstPhotoUrl(Activity activity, int width, int height, PhotoUrlDelegate delegate);

  public void getAllPhotoUrls(Activity activity, int width, int height, PhotoUrlsDelegate delegate);

  public String getOpenStatus();

  public String getFormattedAddress();

  public String getPhone();

  public String getWebsite();

  public String getFacebook();

  public String getTwitter();

}
