/*
 * Holds one photo record, its id, timestamps, deleted flag, owning poiId and url, as Gson parses
 * it and as it travels through an Android Parcel.
 */
package com.dalretec.roadmap.data.azure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AzurePhoto implements Parcelable {
	@Expose
	@SerializedName("id")
	private String id;
	
	@Expose
	@SerializedName("createdAt")
	private String createdAt;
	
	@Expose
	@SerializedName("updatedAt")
	private String updatedAt;

	@Expose
	@SerializedName("version")
	private String version;

	/**
	 * A Boolean object rather than a primitive, so a missing key stays null; writeValue and
	 * readValue carry that null through the parcel, which a one-byte flag could not.
	 */
	@Expose
	@SerializedName("deleted")
	private Boolean deleted;

	@Expose
	@SerializedName("poiId")
	private String poiId;

	/**
	 * Package-private so AzurePoi can read it directly when it collects photo URLs.
	 */
	@Expose
	@SerializedName("url")
	String url;
	
	public static final Creator<AzurePhoto> CREATOR = new Creator<AzurePhoto>() {
		@Override
		public AzurePhoto createFromParcel(final Parcel in) {
			return new AzurePhoto(in);
		}
		
		@Override
		public AzurePhoto[] newArray(final int size) {
			return new AzurePhoto[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Field order here must match the protected constructor exactly.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.id);
		dest.writeString(this.createdAt);
		dest.writeString(this.updatedAt);
		dest.writeString(this.version);
		dest.writeValue(this.deleted);
		dest.writeString(this.poiId);
		dest.writeString(this.url);
	}
	
	public AzurePhoto() {
	
	}
	
	protected AzurePhoto(final Parcel in) {
		this.id = in.readString();
		this.createdAt = in.readString();
		this.updatedAt = in.readString();
		this.version = in.readString();
		this.deleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.poiId = in.readString();
		this.url = in.readString();
	}
}
