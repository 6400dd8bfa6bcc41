/*
 * Pairs an action bar color and a status bar color as plain ints and makes them Parcelable so they
 * can travel in an Intent or Bundle. writeToParcel and the Parcel constructor must keep the same
 * field order: action bar first, then status bar.
 */
package com.ixsatix.travel.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionBarColor implements Parcelable {

    public int actionBarColor;
    public int statusBarColor;

    public ActionBarColor(int actionBarColor, int statusBarColor) {
        this.actionBarColor = actionBarColor;
        this.statusBarColor = statusBarColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.actionBarColor);
        dest.writeInt(this.statusBarColor);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; reordering either side swaps the two colors.
     */
    protected ActionBarColor(Parcel in) {
        this.actionBarColor = in.readInt();
        this.statusBarColor = in.readInt();
    }

    /**
     * Parcelable needs a public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ActionBarColor> CREATOR = new Parcelable.Creator<ActionBarColor>() {
        @Override
        public ActionBarColor createFromParcel(Parcel source) {
            return new ActionBarColor(source);
        }

        @Override
        public ActionBarColor[] newArray(int size) {
            return new ActionBarColor[size];
        }
    };

    @Override
    public String toString() {
        // The labels carry an m prefix that the fields themselves lack.
        return "ActionBarColor{" +
                "mActionBarColor=" + actionBarColor +
                ", mStatusBarColor=" + statusBarColor +
                '}';
    }
}
