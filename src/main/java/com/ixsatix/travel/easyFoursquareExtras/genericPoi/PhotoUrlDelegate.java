package com.ixsatix.travel.easyFoursquareExtras.genericPoi;

/**
 * Delagate for photo url retrieval
 */
public interface PhotoUrlDelegate {
  /**
   * Called with a non-empty URL.
   */
  public void processPhotoUrl(String url);
  /**
   * Called when no usable URL could be built.
   */
  public void processPhotoUrlError();
}
