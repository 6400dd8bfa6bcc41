package com.ixsatix.travel.easyFoursquareExtras.genericPoi;

import java.util.ArrayList;

/**
 * Delagate for photo urls retrieval
 */
public interface PhotoUrlsDelegate {
  /**
   * One URL per photo, in the order received.
   */
  public void processPhotoUrls(ArrayList<String> url);
  public void processPhotoUrlsError();
}
