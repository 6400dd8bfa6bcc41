/*
 * Parcelable question-and-answer pair with a sort order, written to and read from a parcel as one
 * Bundle whose keys are shared by the Parcel constructor and writeToParcel.
 */
package com.dalretec.roadmap.data.faq;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FaqItem implements Parcelable {

    public String question;
    public String answer;
    /**
     * Package-private; FaqParser fills it and stores -1 when the JSON has no order.
     */
    int order;

    public FaqItem() { }

    public FaqItem(Parcel item)
    {
        // Keys here must match those written in writeToParcel.
        Bundle b = item.readBundle();
        this.question = b.getString("question");
        this.answer = b.getString("answer");
        this.order = b.getInt("order");
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) {
        Bundle b = new Bundle();
        b.putString("question", this.question);
        b.putString("answer", this.answer);
        b.putInt("order", this.order);
        out.writeBundle(b);
    }

    public static final Creator<FaqItem> CREATOR = new Creator<FaqItem>() {
        @Override
        public final FaqItem createFromParcel(Parcel category) { return new FaqItem(category); }

        @Override
        public final FaqItem[] newArray(int size) { return new FaqItem[size]; }
    };
}
