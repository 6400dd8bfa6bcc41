/*
 * Represents a point of interest on the timeline: venue details, filter display settings and an
 * Address, exposed through the IPoi, Mappable, Labeled, Identifiable and Typed interfaces. Photo
 * URLs come from the stored photoUrls list, or for Foursquare venues from an asynchronous
 * EasyFoursquareAsync request that builds sized URLs. Its fields are written to a Parcel after
 * GenericTimelineItem's, and toJson nests the venue and address data under a Data key of the
 * superclass JSON.
 */
package com.dalretec.roadmap.data.mytrips;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.condesales.listeners.VenuePhotosListener;
import br.com.condesales.models.PhotoItem;
import br.com.condesales.models.PhotosGroup;

import com.ixsatix.travel.easyFoursquareExtras.EasyFoursquareAsync;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.IPoi;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PhotoUrlDelegate;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PhotoUrlsDelegate;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PoiSource;
import com.dalretec.roadmap.data.util.AddressFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiItem extends GenericTimelineItem implements Parcelable, IPoi, Mappable, Labeled, Identifiable, Typed {

    /**
     * Decides whether getAllPhotoUrls contacts Foursquare; only PoiSource.FOURSQUARE enables it.
     */
    PoiSource source2;
    // Poi info
    public String name2;
    public String externalId;
    public String category;
    public double rating;
    public String summary;
    public String phone;
    public String website;
    public String openStatus;
    public List<String> photoUrls;


    // filter info
    public String filterName;
    public String filterFontName;
    public String filterIconUrl;
    public String filterIconCode;
    public String filterColorString;

    // address info
    public Address address;


    public @Override
    PoiSource getSource() {
        return source2;
    }

    public @Override
    String getCategory() {
        return category;
    }

    public @Override
    double getRating() {
        return rating;
    }

    public @Override
    String getPoiId() {
        return externalId;
    }

    public @Override
    String getName() {
        return name2;
    }


    /**
     * Latitude and longitude come from the inherited location, whereas getLocation builds its
     * Location from the inherited startLatitude and startLongitude.
     */
    public @Override
    double getLatitude() {
        return location.latitude;
    }

    public @Override
    double getLongitude() {
        return location.longitude;
    }

    /**
     * The address getters, getFormattedAddress, toString and toJson all dereference address
     * without a check, so they need it non-null.
     */
    public @Override
    String getAddressLine1() {
        return address.addressLine1;
    }

    public @Override
    String getAddressLine2() {
        return address.addressLine2;
    }

    public @Override
    String getPostalCode() {
        return address.postalCode;
    }

    public @Override
    String getCity() {
        return address.city;
    }

    public @Override
    String getCountry() {
        return address.country;
    }

    public @Override
    void getFirstPhotoUrl(final Activity activity, final int width, final int height, final PhotoUrlDelegate delegate) {
        // A null photoUrls, which a parcel can restore, is reported as an error. With no URLs
        // the delegate is never called.
        if (delegate != null && this.photoUrls == null) {
            delegate.processPhotoUrlError();
        } else if (delegate != null && this.photoUrls.size() != 0) {
            // Only the first URL is offered; an empty or null first entry is reported as an error.
            String photoUrl = this.photoUrls.get(0);
            if (photoUrl != null && photoUrl.length() > 0) {
                delegate.processPhotoUrl(photoUrl);
            } else {
                delegate.processPhotoUrlError();
            }
        }
    }

    public @Override
    void getAllPhotoUrls(final Activity activity, final int width, final int height, final PhotoUrlsDelegate delegate) {

        // Only Foursquare venues fetch photos; for any other source, or with no activity or
        // delegate, the method returns without calling the delegate.
        if (activity == null || delegate == null || this.source2 != PoiSource.FOURSQUARE) {
            return;
        }

        EasyFoursquareAsync vfp = new EasyFoursquareAsync(activity);
        // externalId is used as the Foursquare venue id, and the reply arrives later through the
        // listener below.
        vfp.getVenuePhotos(this.externalId, new VenuePhotosListener() {

            @Override
            public void onError(String errorMsg) {
                delegate.processPhotoUrlsError();
            }

            @Override
            public void onGotVenuePhotos(PhotosGroup photosGroup) {

                if (photosGroup != null && photosGroup.getCount() > 0) {

                    ArrayList<String> fouPhotoUrls = new ArrayList<>(photosGroup.getCount());
                    for (PhotoItem photoItem : photosGroup.getItems()) {
                        String photoUrl = null;
                        if (photoItem != null) {
                            // Each URL joins the photo's prefix, the requested size and its
                            // suffix; width 300 and height 200 give prefix + "300x200" + suffix.
                            photoUrl = photoItem.getPrefix() + width + "x" + height + photoItem.getSuffix();
                        }
                        // A null photo item adds a null entry, so the list keeps one slot per
                        // photo.
                        fouPhotoUrls.add(photoUrl);
                    }

                    delegate.processPhotoUrls(fouPhotoUrls);

                } else {
                    // A null group or a count of zero is reported as an error rather than an empty
                    // list.
                    delegate.processPhotoUrlsError();
                }
            }
        });
    }

    public @Override
    String getOpenStatus() {
        return openStatus;
    }

    public @Override
    String getFormattedAddress() {
        // Lines are built only from present parts; e.g. addressLine1 "1 Main St", no addressLine2,
        // postalCode "12345", city "Town" and country "Land" give "1 Main St\n12345 Town\nLand".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(address.addressLine1)) {
            sb.append(address.addressLine1);
            sb.append("\n");
        }
        if (address.addressLine2!=null && !address.addressLine2.equals("")) {
            sb.append(address.addressLine2);
            sb.append("\n");
        }
        if (address.postalCode != null) {
            sb.append(address.postalCode);
            sb.append(" ");
        }
        sb.append(address.city);
        if (address.city != null) {
            sb.append("\n");
        }
        sb.append(address.country);
        return sb.toString();
    }

    public @Override
    String getSummary() {
        return summary;
    }

    public @Override
    String getPhone() {
        return phone;
    }

    public @Override
    String getWebsite() {
        return website;
    }

    public @Override
    String getFacebook() {
        // No Facebook or Twitter handle is stored, so both getters return null.
        return null;
    }

    public @Override
    String getTwitter() {
        return null;
    }

    public PoiItem() {
    }

    @Override
    public String toString() {

        // The visitingHours label shows openStatus, the same name toJson uses for that key.
        return super.toString() + "\n" + "PoiItem{" +
                "name='" + name2 + '\'' +
                ", externalId='" + externalId + '\'' +
                ", category='" + category + '\'' +
                ", rating=" + rating +
                ", summary='" + summary + '\'' +
                ", phone='" + phone + '\'' +
                ", website='" + website + '\'' +
                ", visitingHours='" + openStatus + '\'' +
                ", photoUrls=" + photoUrls +
                ", filterName='" + filterName + '\'' +
                ", filterFontName='" + filterFontName + '\'' +
                ", filterIconUrl='" + filterIconUrl + '\'' +
                ", filterIconCode='" + filterIconCode + '\'' +
                ", filterColorString='" + filterColorString + '\'' +
                ", address=" + address.toString() +
                '}';
    }

    // Parcelable


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor; photoUrls is preceded by a flag byte,
        // 0 for null and 1 for a list, so a null list and an empty one stay distinct.
        super.writeToParcel(dest, flags);

        dest.writeString(this.name2);
        dest.writeString(this.externalId);
        dest.writeString(this.category);
        dest.writeDouble(this.rating);
        dest.writeString(this.summary);
        dest.writeString(this.phone);
        dest.writeString(this.website);
        dest.writeString(this.openStatus);
        if (this.photoUrls == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.photoUrls);
        }

        dest.writeString(this.filterName);
        dest.writeString(this.filterFontName);
        dest.writeString(this.filterIconUrl);
        dest.writeString(this.filterIconCode);
        dest.writeString(this.filterColorString);

        // writeValue tags the value with its kind, so the constructor's readValue, given Address's
        // class loader, can rebuild it; a null address comes back null.
        dest.writeValue(address);

    }

    protected PoiItem(Parcel in) {
        // super(in) reads GenericTimelineItem's part first, so the reads below start where its
        // writeToParcel stopped.
        super(in);

        this.name2 = in.readString();
        this.externalId = in.readString();
        this.category = in.readString();
        this.rating = in.readDouble();
        this.summary = in.readString();
        this.phone = in.readString();
        this.website = in.readString();
        this.openStatus = in.readString();
        if (in.readByte() == 1) {
            this.photoUrls = new ArrayList<String>();
            in.readList(this.photoUrls, String.class.getClassLoader());
        } else {
            this.photoUrls = null;
        }

        this.filterName = in.readString();
        this.filterFontName = in.readString();
        this.filterIconUrl = in.readString();
        this.filterIconCode = in.readString();
        this.filterColorString = in.readString();

        address = (Address)in.readValue(Address.class.getClassLoader());

    }

    /**
     * Android looks this field up by name when rebuilding a PoiItem from a Parcel.
     */
    public static final Parcelable.Creator<PoiItem> CREATOR = new Parcelable.Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel source) {
            return new PoiItem(source);
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };



    @Override
    public final JSONObject toJson() {

        JSONObject json = new JSONObject();

        try {

            // The empty object made above is replaced by the superclass JSON, which this method
            // then extends.
            json = super.toJson();

            // Type holds the text POI, separate from the Poi returned by getTypeName.
            json.put("Type", "POI");
            json.put("Name", getName());


            JSONObject data = new JSONObject();

            data.put("name", name2);
            data.put("externalId", externalId);
            data.put("category", category);
            data.put("rating", rating);
            data.put("summary", summary);
            data.put("phone", phone);
            data.put("website", website);
            data.put("visitingHours", openStatus);

            // A null photoUrls list is written like an empty one. URLs are joined with commas, so a
            // URL holding a comma splits into two on reading.
            data.put("photoURLsString", photoUrls == null ? "" : TextUtils.join(",", photoUrls));

            data.put("filterName", filterName);
            data.put("filterFontName", filterFontName);
            data.put("filterIconCode", filterIconCode);
            data.put("filterIconUrl", filterIconUrl);
            data.put("filterColorString", filterColorString);

            JSONObject addr = new JSONObject();

            addr.put("addressLine1", address.addressLine1);
            addr.put("addressLine2", address.addressLine2);
            addr.put("postalCode", address.postalCode);
            addr.put("city", address.city);
            addr.put("country", address.country);

            // Coordinates are written only when the address reports having them, so readers must
            // treat latitude and longitude as optional.
            if (address.hasCoordinates()) {
                addr.put("latitude", address.latitude);
                addr.put("longitude", address.longitude);
            }

            data.put("address", addr);
            // If any put throws, the exception is only printed and json is returned with the keys
            // put so far, possibly without Data.
            json.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public final String getTypeName() {
        return "Poi";
    }

    @Override
    public final String getTimelineKey() {
        // Uses the inherited endDate as the timeline key.
        return endDate;
    }

    @Override
    public final String getDisplayName() {
        return getName();
    }

    @Override
    public final String getExternalId() {
        return this.externalId;
    }

    @Override
    public final Location getLocation() {
        // A new Location is built on each call, passing longitude before latitude, from the
        // inherited start coordinates and this item's address.
        return new Location(startLongitude, startLatitude, address);
    }

    @Override
    public final String getAddressLabel(Context context) {
        // Formats through AddressFormatter rather than getFormattedAddress; the Context is not
        // used.
        return AddressFormatter.formatAddress(address);
    }

    @Override
    public final String getLabel(Context context) {
        return getName();
    }

    @Override
    public final ItemType getType() {
        return ItemType.POI;
    }
}
