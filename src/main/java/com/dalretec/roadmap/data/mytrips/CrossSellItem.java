package com.dalretec.roadmap.data.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The cross-sell item data class, holding info from a cross-selling link.
 */
public class CrossSellItem extends TripItem implements Typed {
    public String url;
    /**
     * Shown as "location" in toString.
     */
    public String locationName;
    public int nights;

    @Override
    public final ItemType getType() {
        return ItemType.CROSS_SELL;
    }

    @Override
    public String toString() {
        return "CrossSellItem{" +
                "url='" + url + '\'' +
                ", location='" + locationName + '\'' +
                ", nights='" + nights + '\'' +
                '}';
    }


    public CrossSellItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only url, locationName and nights are written, in this order; the Parcel constructor reads them
     * back the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.locationName);
        dest.writeInt(this.nights);
    }

    protected CrossSellItem(Parcel in) {
        this.url = in.readString();
        this.locationName = in.readString();
        this.nights = in.readInt();
    }
    public static final Parcelable.Creator<CrossSellItem> CREATOR = new Parcelable.Creator<CrossSellItem>() {
        @Override
        public CrossSellItem createFromParcel(Parcel source) {
            return new CrossSellItem(source);
        }

        @Override
        public CrossSellItem[] newArray(int size) {
            return new CrossSellItem[size];
        }
    };

}
