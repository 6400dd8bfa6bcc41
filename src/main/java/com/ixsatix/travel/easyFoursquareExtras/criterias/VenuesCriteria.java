/*
 * Adds a section to the library's venue criteria, which the explore request sends as its section
 * parameter.
 */
package com.ixsatix.travel.easyFoursquareExtras.criterias;

public class VenuesCriteria extends br.com.condesales.criterias.VenuesCriteria{
  private String mSection;

  public String getSection() {
    return mSection;
  }

  public void setSection(String section) {
    mSection = section;
  }
}
