/*
 * Models one menu link as public fields, orders links through comparator(), and parcels them.
 * writeToParcel and the private Parcel constructor handle the eight fields in the same order,
 * which must stay in step.
 */
package com.dalretec.roadmap.data.menuLink;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

/**
 * A configurable menu entry: a web link, or an app to launch (packageName), shown in the main
 * menu or in its sub-menu.
 */
public final class MenuLink implements Parcelable {
    public String language;
    public String label;
    public String url;
    public int order;
    public String packageName;
    public String linkColor;
    public String iconUrl;
    public boolean subMenu;

    public MenuLink() {
    }

    /**
     * Sorts links by their "order" value, lowest first.
     */
    public static Comparator<MenuLink> comparator() {
        // Each call builds a new comparator with no state, so the one returned can be shared or
        // dropped freely.
        return new Comparator<MenuLink>() {
            @Override
            public int compare(MenuLink a, MenuLink b) {
                // Compares explicitly instead of subtracting, so extreme values such as
                // Integer.MIN_VALUE against 1 cannot overflow into the wrong sign; links with
                // equal order return 0 and keep whatever relative position the sort gives them.
                return a.order < b.order ? -1 : (a.order == b.order ? 0 : 1);
            }
        };
    }

    private MenuLink(Parcel in) {
        language = in.readString();
        label = in.readString();
        url = in.readString();
        order = in.readInt();
        packageName = in.readString();
        linkColor = in.readString();
        iconUrl = in.readString();
        // subMenu is carried as a byte, 1 or 0; any non-zero byte restores true.
        subMenu = in.readByte() != 0;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(language);
        dest.writeString(label);
        dest.writeString(url);
        dest.writeInt(order);
        dest.writeString(packageName);
        dest.writeString(linkColor);
        dest.writeString(iconUrl);
        dest.writeByte(subMenu ? (byte) 1 : (byte) 0);
    }

    public static final Creator<MenuLink> CREATOR = new Creator<MenuLink>() {
        @Override public MenuLink createFromParcel(Parcel in) {return new MenuLink(in);}

        @Override public MenuLink[] newArray(int size) {return new MenuLink[size];}
    };
}
