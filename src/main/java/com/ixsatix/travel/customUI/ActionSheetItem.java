/*
 * Holds one ActionSheet button (its title and the id it reports) and makes it Parcelable, so items
 * can be passed in Bundles and rebuilt through CREATOR.
 */
package com.ixsatix.travel.customUI;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One button of the ActionSheet: its title, and the id the sheet returns when it is pressed.
 */
public final class ActionSheetItem implements Parcelable {

    public String title;
    public int id;

    public ActionSheetItem(String title, int id) {
        this.title = title;
        this.id = id;
    }

    /**
     * Fields are read in the same order writeToParcel writes them, title then id; changing one
     * order without the other would mix them up.
     */
    private ActionSheetItem(Parcel in) {
        title = in.readString();
        id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(id);
    }

    /**
     * Android looks up this static CREATOR to rebuild single items and to allocate arrays of them.
     */
    public static final Creator<ActionSheetItem> CREATOR = new Creator<ActionSheetItem>() {
        @Override
        public ActionSheetItem createFromParcel(Parcel source) {
            return new ActionSheetItem(source);
        }

        @Override
        public ActionSheetItem[] newArray(int size) {
            return new ActionSheetItem[size];
        }
    };
}
