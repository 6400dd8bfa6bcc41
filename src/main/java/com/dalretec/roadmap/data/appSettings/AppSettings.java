/*
 * Carries the parsed app settings, a tracker id string and a list of email templates, across an
 * Android Parcel; the protected constructor reads the two values in the same order writeToParcel
 * writes them.
 */
package com.dalretec.roadmap.data.appSettings;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AppSettings implements Parcelable {
	/**
	 * Package-private so the parser in this package can set it directly.
	 */
	String googleTrackerId;
	public ArrayList<String> emailTemplates;
	
	public static final Creator<AppSettings> CREATOR = new Creator<AppSettings>() {
		@Override
		public AppSettings createFromParcel(final Parcel in) {
			return new AppSettings(in);
		}
		
		@Override
		public AppSettings[] newArray(final int size) {
			return new AppSettings[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(googleTrackerId);
		dest.writeStringList(emailTemplates);
	}
	
	public AppSettings() {
		
	}
	
	protected AppSettings(final Parcel in) {
		this.googleTrackerId = in.readString();
		this.emailTemplates = in.createStringArrayList();
	}
}
