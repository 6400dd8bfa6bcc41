/*
 * Holds one supplier's branding and contact details as public fields and lets Android pass it
 * between components as a Parcelable. writeToParcel writes the fourteen fields in a fixed order,
 * and the private Parcel constructor, reached through CREATOR, reads them back in that same order.
 * A Parcel carries no field names, so the two lists must change together: a field that is added,
 * dropped or swapped on one side shifts every later read.
 */
package com.dalretec.roadmap.data.contact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A supplier the traveller can contact: its branding (logo, background, colours) and its phone
 * numbers, e-mail and website.
 */
public final class Supplier implements Parcelable {
    public int id;
    public String name;
    public int textColor;
    public String logo;
    public String backgroundImage;
    public int backgroundColor;
    public int iconBackgroundColor;
    public int labelColor;
    public boolean emergency;
    public String dayOfficeNumber;
    public String outOfHoursNumber;
    public String email;
    public String phoneTitle;
    public String website;

    /**
     * Leaves ints at 0, emergency false and every string null; callers fill the public fields
     * themselves.
     */
    public Supplier() {
    }

    private Supplier(Parcel in) {
        id = in.readInt();
        name = in.readString();
        textColor = in.readInt();
        logo = in.readString();
        backgroundImage = in.readString();
        backgroundColor = in.readInt();
        iconBackgroundColor = in.readInt();
        labelColor = in.readInt();
        // Parcel is written here without a boolean call, so emergency travels as a byte:
        // writeToParcel puts 1 for true and 0 for false, and any non-zero byte reads back as true.
        emergency = in.readByte() != 0;
        dayOfficeNumber = in.readString();
        outOfHoursNumber = in.readString();
        email = in.readString();
        phoneTitle = in.readString();
        website = in.readString();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(textColor);
        dest.writeString(logo);
        dest.writeString(backgroundImage);
        dest.writeInt(backgroundColor);
        dest.writeInt(iconBackgroundColor);
        dest.writeInt(labelColor);
        dest.writeByte(emergency ? (byte) 1 : (byte) 0);
        dest.writeString(dayOfficeNumber);
        dest.writeString(outOfHoursNumber);
        dest.writeString(email);
        dest.writeString(phoneTitle);
        dest.writeString(website);
    }

    public static final Creator<Supplier> CREATOR = new Creator<Supplier>() {
        @Override public Supplier createFromParcel(Parcel in) {return new Supplier(in);}

        @Override public Supplier[] newArray(int size) {return new Supplier[size];}
    };
}
