/*
 * Describes one filter record from the service, which Gson fills and which travels between Android
 * components as a Parcel. writeToParcel and the protected constructor handle the same ten values
 * in the same order, from id to color, so a new field must go at the same position in both or
 * every later value shifts.
 */
package com.dalretec.roadmap.data.azure;

import android.os.Parcel;
import android.os.Parcelable;

public class AzureFilter implements Parcelable {
	/**
	 * With the plain Gson built in AzureFilterParser, each JSON key must match a field name
	 * exactly, so renaming a field here changes which key fills it.
	 */
	private String id;
	private String createdAt;
	private String updatedAt;
	private String version;
	private String name;
	private int sortOrder;
	private boolean deleted;
	private String imageUrl;
	private String charCode;
	private String color;
	
	public static final Creator<AzureFilter> CREATOR = new Creator<AzureFilter>() {
		@Override
		public AzureFilter createFromParcel(final Parcel in) {
			return new AzureFilter(in);
		}
		
		@Override
		public AzureFilter[] newArray(final int size) {
			return new AzureFilter[size];
		}
	};
	
	public String getId() {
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

	public String getName() {
		return name;
	}
	
	public int getSortOrder() {
		return sortOrder;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getCharCode() {
		return charCode;
	}

	public String getColor() {
		return color;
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
		dest.writeString(name);
		dest.writeInt(sortOrder);
		// deleted travels as one byte, 1 for true and 0 for false; the reading constructor treats
		// any non-zero byte as true.
		dest.writeByte((byte) (deleted ? 1 : 0));
		dest.writeString(imageUrl);
		dest.writeString(charCode);
		dest.writeString(color);
	}
	
	public AzureFilter() {
		
	}
	
	protected AzureFilter(final Parcel in) {
		this.id = in.readString();
		this.createdAt = in.readString();
		this.updatedAt = in.readString();
		this.version = in.readString();
		this.name = in.readString();
		this.sortOrder = in.readInt();
		// Must stay between sortOrder and imageUrl to match the write order.
		this.deleted = (in.readByte() != 0);
		this.imageUrl = in.readString();
		this.charCode = in.readString();
		this.color = in.readString();
	}
	
	@Override
	public String toString() {
		return "AzureFilter{" +
				"id='" + id + '\'' +
				", createdAt='" + createdAt + '\'' +
				", updatedAt='" + updatedAt + '\'' +
				", version='" + version + '\'' +
				", name='" + name + '\'' +
				", sortOrder=" + sortOrder +
				", deleted=" + deleted +
				", imageURL='" + imageUrl + '\'' +
				", charCode='" + charCode + '\'' +
				", color='" + color + '\'' +
				'}';
	}
}
