/*
 * Holds one Foursquare venue as Gson builds it from the JSON of the explore response, and presents
 * it as an IPoi. The interface getters flatten nested location, contact, category, hours and photo
 * data into plain values, and most fall back to null, empty text or an out-of-range coordinate
 * when a part is missing. Photo URLs are built from each item's prefix, a requested size and its
 * suffix. The first photo comes from data already embedded in the venue, while the full list needs
 * a separate asynchronous request through EasyFoursquareAsync.
 */
package com.ixsatix.travel.easyFoursquareExtras.models;

import android.app.Activity;

import br.com.condesales.listeners.VenuePhotosListener;
import br.com.condesales.models.Category;
import br.com.condesales.models.HereNow;
import br.com.condesales.models.Mayor;
import br.com.condesales.models.PhotoItem;
import br.com.condesales.models.PhotosGroup;
import br.com.condesales.models.Statistics;

import com.ixsatix.travel.easyFoursquareExtras.EasyFoursquareAsync;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.IPoi;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PhotoUrlDelegate;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PhotoUrlsDelegate;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PoiSource;

import java.util.ArrayList;

/**
 * Model representation for Foursquare venue.
 */
public class Venue implements IPoi {
  /**
   * The field names must match the JSON keys, because Gson fills these private fields by name
   * without setters.
   */
  private String id;
  private String name;
  private Contact contact;
  private Location location;
  private ArrayList<Category> categories;
  private boolean verified;
  private Statistics stats;
  private HereNow beenHere;
  private HereNow hereNow;
  private long createdAt;
  private Mayor mayor;
  private String timeZone;
  private String canonicalUrl;
  private String shortUrl;
  private boolean dislike;
  private String url;
  private boolean like;
  private double rating;
  private Photos photos;
  private Hours hours;

  public String getTimeZone() {
    return timeZone;
  }

  public String getCanonicalUrl() {
    return canonicalUrl;
  }

  public String getShortUrl() {
    return shortUrl;
  }

  public boolean isDislike() {
    return dislike;
  }

  public HereNow getHereNow() {
    return hereNow;
  }

  public long getCreatedAt() {
    return createdAt;
  }

  public Mayor getMayor() {
    return mayor;
  }

  @Override
  public String getPoiId() {
    return id;
  }

  @Override
  public String getName() {
    return name;
  }

  public Location getLocation() {
    return location;
  }

  public Contact getContact() {
    return contact;
  }

  public ArrayList<Category> getCategories() {
    return categories;
  }

  public boolean isVerified() {
    return verified;
  }

  public Statistics getStats() {
    return stats;
  }

  public HereNow getBeenHere() {
    return beenHere;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public boolean isLike() {
    return like;
  }

  public void setLike(boolean like) {
    this.like = like;
  }

  @Override
  public double getRating() {
    return rating;
  }

  public Photos getPhotos() {
    return photos;
  }

  public Hours getHours() {
    return hours;
  }

  @Override
  public PoiSource getSource() {
    // Every Venue reports FOURSQUARE, whatever its content.
    return PoiSource.FOURSQUARE;
  }

  @Override
  public String getCategory() {
    // Only the first category counts, so a venue tagged with several categories reports just
    // categories[0]'s name. A missing or empty list gives null.
    return (getCategories() != null) && (getCategories().size() > 0)
           ? getCategories().get(0).getName()
           : null;
  }

  @Override
  public String getSummary() {
    return "";
  }

  @Override
  public double getLatitude() {
    // -91 lies outside the valid latitude range of -90 to 90, so callers can tell that no location
    // was given.
    return (getLocation() != null) ? getLocation().getLat() : -91;
  }

  @Override
  public double getLongitude() {
    // -181 lies outside the valid longitude range of -180 to 180, just as latitude uses -91.
    return (getLocation() != null) ? getLocation().getLng() : -181;
  }

  @Override
  public String getAddressLine1() {
    return location.getAddress();
  }

  @Override
  public String getAddressLine2() {
    return "";
  }

  @Override
  public String getPostalCode() {
    return location.getPostalCode();
  }

  @Override
  public String getCity() {
    return location.getCity();
  }

  @Override
  public String getCountry() {
    return location.getCountry();
  }

  /**
   * Uses only photos embedded in the venue, which needs the explore request's venuePhotos=1, so
   * nothing goes over the network. A non-null delegate is called exactly once, synchronously, on
   * the caller's thread.
   */
  @Override
  public void getFirstPhotoUrl(Activity activity, int width, int height, PhotoUrlDelegate delegate) {
    // When any of these checks fails, the delegate gets an error.
    if ((delegate != null) && (getPhotos() != null) && (getPhotos().getGroups() != null) &&
        (getPhotos().getGroups().size() > 0) &&
        (getPhotos().getGroups().get(0).getItems().size() > 0)) {
      String url = getPhotoItemUrl(getPhotos().getGroups().get(0).getItems().get(0), width, height);
      // A null item gives a null URL, and that path reports an error instead of passing on an
      // empty address.
      if ((url != null) && (url.length() > 0)) {
        delegate.processPhotoUrl(url);
      } else {
        delegate.processPhotoUrlError();
      }
    } else if (delegate != null) {
      delegate.processPhotoUrlError();
    }
  }

  @Override
  public void getAllPhotoUrls(Activity activity, int width, int height, final PhotoUrlsDelegate delegate) {
    // If activity or delegate is null, no request is made and no callback ever fires.
    if ((activity != null) && (delegate != null)) {
      // A new wrapper is created for each call, bound to the given activity. The result arrives
      // later through the anonymous listener below.
      EasyFoursquareAsync api = new EasyFoursquareAsync(activity);
      api.getVenuePhotos(getPoiId(), new VenuePhotosListener() {
        @Override
        public void onError(String errorMsg) {
          delegate.processPhotoUrlsError();
        }

        @Override
        public void onGotVenuePhotos(PhotosGroup photos) {
          // A null group or a count of zero is reported as an error, not as an empty list.
          if ((photos != null) && (photos.getCount() > 0)) {
            // The list holds one URL per item at the same requested size, and a null item adds a
            // null entry.
            ArrayList<String> urls = new ArrayList<>(photos.getCount());
            for (PhotoItem photoItem : photos.getItems()) {
              String url = getPhotoItemUrl(photoItem, width, height);
              urls.add(url);
            }
            delegate.processPhotoUrls(urls);
          } else {
            delegate.processPhotoUrlsError();
          }
        }
      });
    }
  }

  /**
   * Creates photo url based on the photo item info.
   *
   * @param item      - photo item.
   * @param maxWidth  - max photo width.
   * @param maxHeight - max photo height.
   * @return photo url as a string.
   */
  private String getPhotoItemUrl(PhotoItem item, int maxWidth, int maxHeight) {
    return (item == null) ? null : (item.getPrefix() + maxWidth + "x" + maxHeight + item.getSuffix());
  }

  @Override
  public String getOpenStatus() {
    // Returns the hours status text, or null when the venue has no hours object.
    return (getHours() != null) ? getHours().getStatus() : null;
  }

  @Override
  public String getFormattedAddress() {
    // Example: the lines ["1 Main St", "Springfield"] give "1 Main St\nSpringfield\n", with a
    // trailing newline. A missing location, a missing list or an empty list gives "".
    String formatted = "";
    if ((getLocation() != null) && (getLocation().getFormattedAddress() != null) &&
      (getLocation().getFormattedAddress().size() > 0)) {
      for (String line : getLocation().getFormattedAddress()) {
        formatted += line + "\n";
      }
    }
    return formatted;
  }

  @Override
  public String getPhone() {
    // This and the Facebook and Twitter getters return null when there is no contact object.
    return (getContact() != null) ? getContact().getFormattedPhone() : null;
  }

  @Override
  public String getWebsite() {
    // The website is the venue's own url field, not canonicalUrl or shortUrl.
    return getUrl();
  }

  @Override
  public String getFacebook() {
    return (getContact() != null) ? getContact().getFacebook() : null;
  }

  @Override
  public String getTwitter() {
    return (getContact() != null) ? getContact().getTwitter() : null;
  }

  @Override
  public String toString() {
    // Nested objects appear through their own toString, and null fields print as "null".
    return "Venue{" +
           "id='" + id + '\'' +
           ", name='" + name + '\'' +
           ", contact=" + contact +
           ", location=" + location +
           ", categories=" + categories +
           ", verified=" + verified +
           ", stats=" + stats +
           ", beenHere=" + beenHere +
           ", hereNow=" + hereNow +
           ", createdAt=" + createdAt +
           ", mayor=" + mayor +
           ", timeZone='" + timeZone + '\'' +
           ", canonicalUrl='" + canonicalUrl + '\'' +
           ", shortUrl='" + shortUrl + '\'' +
           ", dislike=" + dislike +
           ", url='" + url + '\'' +
           ", like=" + like +
           ", rating=" + rating +
           ", photos=" + photos +
           ", hours=" + hours +
           '}';
  }
}
