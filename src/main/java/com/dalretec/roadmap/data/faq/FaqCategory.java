/*
 * Parcelable FAQ category that carries its title, sort order and list of FaqItem entries across
 * Android parcels by packing all three into one Bundle; the Parcel constructor and writeToParcel
 * must use the same keys, and CREATOR is what the framework calls to rebuild instances.
 */
package com.dalretec.roadmap.data.faq;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FaqCategory implements Parcelable {

    public String title;
    public ArrayList<FaqItem> faqItems;
    int order;

    public FaqCategory() { }

    public FaqCategory(Parcel category)
    {
        Bundle b = category.readBundle();
        // The bundle needs this class loader to rebuild the FaqItem objects stored in the
        // parcelable list.
        b.setClassLoader(getClass().getClassLoader());
        this.title = b.getString("title");
        this.order = b.getInt("order");
        this.faqItems = b.getParcelableArrayList("faqItems");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Bundle b = new Bundle();
        b.putString("title", this.title);
        b.putInt("order", this.order);
        b.putParcelableArrayList("faqItems", this.faqItems);
        out.writeBundle(b);
    }

    public static final Creator<FaqCategory> CREATOR = new Creator<FaqCategory>() {
        @Override
        public final FaqCategory createFromParcel(Parcel category) { return new FaqCategory(category); }

        @Override
        public final FaqCategory[] newArray(int size) { return new FaqCategory[size]; }
    };
}
