/*
 * Parcelable pair of a timeline position and its Typed item. It lets a deletion be passed through
 * Parcels, writing and reading the int first and then the item.
 */
package com.ixsatix.travel.timeline;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalretec.roadmap.data.mytrips.Typed;

public class DeleteItem implements Parcelable {
	public int position;

	public Typed timelineItem;

	public DeleteItem(int pPosition, Typed pTimelineItem) {
		position = pPosition;
		timelineItem = pTimelineItem;
	}

	@Override
	public String toString() {
		// This calls getType on the item, so it throws if timelineItem is null.
		return "DeleteItem{" +
				"position=" + position +
				", timelineItem=" + timelineItem.getType() +
				'}';
	}

	protected DeleteItem(Parcel in) {
		position = in.readInt();
		// The item must be a type that Parcel.writeValue supports, and it is read back with
		// Typed's class loader.
		timelineItem = (Typed) in.readValue(Typed.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(position);
		dest.writeValue(timelineItem);
	}

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<DeleteItem> CREATOR = new Parcelable.Creator<DeleteItem>() {
		@Override
		public DeleteItem createFromParcel(Parcel in) {
			return new DeleteItem(in);
		}

		@Override
		public DeleteItem[] newArray(int size) {
			return new DeleteItem[size];
		}
	};
}
