/*
 * Holds one piece of text and carries it through an Android Parcel: writeToParcel writes the
 * single string and the protected constructor used by CREATOR reads it back, so a null text comes
 * back null.
 */
package com.dalretec.roadmap.data.about;

import android.os.Parcel;
import android.os.Parcelable;

public class About implements Parcelable {
	public String text;
	
	public static final Creator<About> CREATOR = new Creator<About>() {
		@Override
		public About createFromParcel(final Parcel in) {
			return new About(in);
		}
		
		@Override
		public About[] newArray(final int size) {
			return new About[size];
		}
	};
	
	public About() {
		
	}
	
	protected About(final Parcel in) {
		this.text = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(text);
	}
}
