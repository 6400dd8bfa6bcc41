/*
 * Represents one point of interest from the service as an IPoi, filled by Gson and passed as a
 * Parcel. Most getters return stored fields; getRating, getFormattedAddress and the photo methods
 * work out their results. Photo URLs are fetched on demand: getAllPhotoUrls builds a filtered
 * query URL, sends it through a CachingRequester and stores the non-empty URLs in azurePhotoUrls,
 * which later calls reuse and the parcel carries. getFirstPhotoUrl sits on top of that by wrapping
 * its delegate.
 */
package com.dalretec.roadmap.data.azure;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixsatix.travel.easyFoursquareExtras.genericPoi.IPoi;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PhotoUrlDelegate;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PhotoUrlsDelegate;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PoiSource;
import com.dalretec.roadmap.data.ResourceIds.StringIds;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.errors.ErrorResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class AzurePoi implements Parcelable, IPoi {
	private String id;
	private String createdAt;
	private String updatedAt;
	private String version;
	private String addressLine1;
	private String addressLine2;
	private String category;
	private String city;
	private double latitude;
	private double longitude;
	private String country;
	private String Description;
	private String filterId;
	private String name;
	private String phone;
	private String postalCode;
	/**
	 * Kept as the raw string from the response; getRating converts it on each call.
	 */
	private String rating;
	private String visitingHours;
	private String website;
	private String deleted;
	private String summary;
	/**
	 * Null until a photo load succeeds; only getAllPhotoUrls and the parcel constructor set it.
	 */
	private ArrayList<String> azurePhotoUrls;
	
	public static final Creator<AzurePoi> CREATOR = new Creator<AzurePoi>() {
		@Override
		public AzurePoi createFromParcel(final Parcel in) {
			return new AzurePoi(in);
		}
		
		@Override
		public AzurePoi[] newArray(final int size) {
			return new AzurePoi[size];
		}
	};
	
	@Override
	public String getPoiId() {
		return id;
	}
	
	public String getCreatedAt() {
		return createdAt;
	}
	
	public String getUpdatedAt() {
		return updatedAt;
	}
	
	public String getVersion() {
		return version;
	}
	
	@Override
	public String getAddressLine1() {
		return addressLine1;
	}
	
	@Override
	public String getAddressLine2() {
		return addressLine2;
	}
	
	@Override
	public String getCategory() {
		return category;
	}

	@Override
	public String getCity() {
		return city;
	}
	
	@Override
	public double getLatitude() {
		return latitude;
	}
	
	@Override
	public double getLongitude() {
		return longitude;
	}
	
	@Override
	public String getCountry() {
		return country;
	}
	
	public String getDescription() {
		return Description;
	}
	
	public String getFilterId() {
		return filterId;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public String getPhone() {
		return phone;
	}
	
	@Override
	public String getPostalCode() {
		return postalCode;
	}

	@Override
	public double getRating() {
		// -1 stands for no usable rating: a null rating makes parseDouble throw
		// NullPointerException and text such as "n/a" throws NumberFormatException, both caught
		// here, while "4.5" returns 4.5.
		double d = -1d;
		
		try {
			d = Double.parseDouble(rating);
		} catch (final NumberFormatException e) {
			e.printStackTrace();
		} catch (final NullPointerException e) {
			e.printStackTrace();
		}
		
		return d;
	}
	
	public String getVisitingHours() {
		return visitingHours;
	}
	
	@Override
	public String getWebsite() {
		return website;
	}
	
	public String getDeleted() {
		return deleted;
	}
	
	@Override
	public String getSummary() {
		return summary;
	}
	
	@Override
	public PoiSource getSource() {
		return PoiSource.AZURE;
	}
	
	@Override
	public void getFirstPhotoUrl(final Activity activity, final int width, final int photoHeight, final PhotoUrlDelegate urlDelegate) {
		// With no activity or no delegate this returns without calling anything, whereas
		// getAllPhotoUrls still reports an error to a delegate that is present.
		if (activity == null || urlDelegate == null) {
			return;
		}
		
		// Adapts the list result to one URL: the first entry of a non-empty list, or an error for
		// an empty list or a failed load.
		final PhotoUrlsDelegate urlsDelegate = new PhotoUrlsDelegate() {
			@Override
			public final void processPhotoUrls(final ArrayList<String> photoUrls) {
				if (photoUrls.size() > 0) {
					final String url = photoUrls.get(0);
					urlDelegate.processPhotoUrl(url);
				} else {
					urlDelegate.processPhotoUrlError();
				}
			}
			
			@Override
			public final void processPhotoUrlsError() {
				urlDelegate.processPhotoUrlError();
			}
		};
		
		getAllPhotoUrls(activity, urlsDelegate);
	}
	
	@Override
	public void getAllPhotoUrls(final Activity activity, final int width, final int height, final PhotoUrlsDelegate delegate) {
		getAllPhotoUrls(activity, delegate);
	}
	
	private void getAllPhotoUrls(final Activity activity, final PhotoUrlsDelegate delegate) {
		// Either missing argument ends the call, but a delegate that is present is still told of
		// the error, so it always gets an answer.
		if (activity == null || delegate == null) {
			if (delegate != null) {
				delegate.processPhotoUrlsError();
			}
			
			return;
		}
		
		// Photo URLs are kept after the first successful load
		if (azurePhotoUrls != null && azurePhotoUrls.size() > 0) {
			// The stored list itself is passed, not a copy, so a delegate that changes it changes
			// what later calls see.
			delegate.processPhotoUrls(azurePhotoUrls);
		} else {
			// An empty stored list counts as not loaded, so it is fetched again. The filter
			// selects photos whose poiId equals this poi's id, e.g. id "abc" gives poiId eq 'abc'.
			final String serviceName = String.format("poiId eq '%s'", getPoiId());
			final Callback<AzurePhoto[]> callback = new Callback<AzurePhoto[]>() {
				@Override
				public final void onSuccess(final CachedResponse<AzurePhoto[]> response) {
					// An empty or null result is reported as an error, so the caller always gets a
					// reply.
					if (response.data != null && response.data.length > 0) {
						final AzurePhoto[] photos = response.data;
						// Entries with a null or empty url are skipped, so the list can end up
						// shorter than the photo array or even empty; an empty list still goes to
						// processPhotoUrls, and getFirstPhotoUrl turns that into an error.
						azurePhotoUrls = new ArrayList<>(photos.length);
						for (final AzurePhoto photo : photos) {
							final String photoUrl = photo.url;
							
							if (photoUrl != null && photoUrl.length() > 0) {
								azurePhotoUrls.add(photoUrl);
							}
						}
						delegate.processPhotoUrls(azurePhotoUrls);
					} else {
						delegate.processPhotoUrlsError();
					}
				}
				
				@Override
				public final void onError(final ErrorResult error, final int loaderId) {
					// Any request failure, whatever its loader id, is passed on as the same bare
					// error.
					delegate.processPhotoUrlsError();
				}
			};
			final ServiceUrls serviceUrlsBuilder = new ServiceUrls(activity, activity.getApplication());
			String filter;
			// URLEncoder turns spaces into + and quotes into %27, so poiId eq 'abc' becomes
			// poiId+eq+%27abc%27; if the charset is reported unsupported, the raw filter is used.
			try {
				filter = URLEncoder.encode(serviceName, "UTF-8");
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
				filter = serviceName;
			}
			String merchantId = serviceUrlsBuilder.getMerchantId();
			// Hyphens are stripped from the merchant id, as in AzureFilterLoader, e.g. "12-ab"
			// becomes "12ab".
			merchantId = merchantId.replace("-", "");
			// The photo URL resource is a format string that takes the merchant id first and the
			// encoded filter second.
			final String url = serviceUrlsBuilder.context.getString(StringIds.AZURE_PHOTO_URL, merchantId, filter);
			final AzurePhotoParser parser = new AzurePhotoParser();
			final CachingRequester<AzurePhoto[]> requester = new CachingRequester<>(activity);
			requester.callback = callback;
			// Each call that finds no stored URLs builds its own requester and sends its own
			// request.
			requester.request(url, parser, LoaderIds.DEFAULT);
		}
	}
	
	@Override
	public String getOpenStatus() {
		// Returns the visiting-hours text unchanged; no open or closed state is worked out.
		return visitingHours;
	}
	
	@Override
	public String getFormattedAddress() {
		// Joins the non-empty parts in the order addressLine1, addressLine2, city, country, with a
		// newline only between parts; e.g. "1 Main St", null, "Springfield", "" gives "1 Main
		// St\nSpringfield", and with every part missing the result is an empty string, never null.
		String formattedAddress = "";
		
		if (addressLine1 != null && addressLine1.length() > 0) {
			formattedAddress += addressLine1;
		}
		
		if (addressLine2 != null && addressLine2.length() > 0) {
			if (formattedAddress.length() > 0) {
				formattedAddress += "\n";
			}
			
			formattedAddress += addressLine2;
		}

		if (city != null && city.length() > 0) {
			if (formattedAddress.length() > 0) {
				formattedAddress += "\n";
			}
			
			formattedAddress += city;
		}

		if (country != null && country.length() > 0) {
			if (formattedAddress.length() > 0) {
				formattedAddress += "\n";
			}

			formattedAddress += country;
		}
		
		return formattedAddress;
	}
	
	@Override
	public String getFacebook() {
		return null;
	}
	
	@Override
	public String getTwitter() {
		return null;
	}
	
	@Override
	public String toString() {
		return "AzurePoi{" +
				"id='" + id + '\'' +
				", createdAt='" + createdAt + '\'' +
				", updatedAt='" + updatedAt + '\'' +
				", version='" + version + '\'' +
				", addressLine1='" + addressLine1 + '\'' +
				", addressLine2='" + addressLine2 + '\'' +
				", category='" + category + '\'' +
				", city='" + city + '\'' +
				", latitude=" + latitude +
				", longitude=" + longitude +
				", country='" + country + '\'' +
				", Description='" + Description + '\'' +
				", filterId='" + filterId + '\'' +
				", name='" + name + '\'' +
				", phone='" + phone + '\'' +
				", postalCode='" + postalCode + '\'' +
				", rating='" + rating + '\'' +
				", visitingHours='" + visitingHours + '\'' +
				", website='" + website + '\'' +
				", deleted='" + deleted + '\'' +
				", summary='" + summary + '\'' +
				", azurePhotoUrls=" + azurePhotoUrls +
				'}';
	}
	
	public AzurePoi() {
	
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them; a mismatch shifts every
	 * later value.
	 */
	protected AzurePoi(final Parcel in) {
		this.id = in.readString();
		this.createdAt = in.readString();
		this.updatedAt = in.readString();
		this.version = in.readString();
		this.addressLine1 = in.readString();
		this.addressLine2 = in.readString();
		this.category = in.readString();
		this.city = in.readString();
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
		this.country = in.readString();
		this.Description = in.readString();
		this.filterId = in.readString();
		this.name = in.readString();
		this.phone = in.readString();
		this.postalCode = in.readString();
		this.rating = in.readString();
		this.visitingHours = in.readString();
		this.website = in.readString();
		this.deleted = in.readString();
		this.summary = in.readString();
		// A leading byte of 0x01 means a list follows and 0x00 means none, so a null list comes
		// back null and an empty list comes back empty.
		if (in.readByte() == 0x01) {
			azurePhotoUrls = new ArrayList<>();
			in.readList(azurePhotoUrls, String.class.getClassLoader());
		} else {
			azurePhotoUrls = null;
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(id);
		dest.writeString(createdAt);
		dest.writeString(updatedAt);
		dest.writeString(version);
		dest.writeString(addressLine1);
		dest.writeString(addressLine2);
		dest.writeString(category);
		dest.writeString(city);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(country);
		dest.writeString(Description);
		dest.writeString(filterId);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(postalCode);
		dest.writeString(rating);
		dest.writeString(visitingHours);
		dest.writeString(website);
		dest.writeString(deleted);
		dest.writeString(summary);
		// The presence byte must stay in step with the check in the reading constructor.
		if (azurePhotoUrls == null) {
			dest.writeByte((byte) 0x00);
		} else {
			dest.writeByte((byte) 0x01);
			dest.writeList(azurePhotoUrls);
		}
	}
}
