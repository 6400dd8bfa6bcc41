/*
 * Holds a venue's photo groups as filled by Gson; groups stays null when absent.
 */
package com.ixsatix.travel.easyFoursquareExtras.models;

import br.com.condesales.models.PhotosGroup;

import java.util.ArrayList;

public class Photos {
  private ArrayList<PhotosGroup> groups;

  public ArrayList<PhotosGroup> getGroups() {
    return groups;
  }
}
