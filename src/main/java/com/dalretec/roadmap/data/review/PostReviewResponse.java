/*
 * Holds the reply to posting a review: a boolean data flag, a content encoding, a content type and
 * three integer settings, all read through getters after Gson fills the fields. It is Parcelable.
 * writeToParcel and the Parcel constructor handle the six fields in one matching order, so
 * instances can cross Android components.
 */
package com.dalretec.roadmap.data.review;

import android.os.Parcel;
import android.os.Parcelable;

public class PostReviewResponse implements Parcelable{
    private String contentEncoding;
    private String contentType;
    private boolean data;
    private int jsonRequestBehavior;
    private int maxJsonLength;
    private int recursionLimit;

    public String getContentEncoding() {
        return contentEncoding;
    }

    public String getContentType() {
        return contentType;
    }

    public boolean getData() {
        return data;
    }

    public int getJsonRequestBehavior() {
        return jsonRequestBehavior;
    }

    public int getMaxJsonLength() {
        return maxJsonLength;
    }

    public int getRecursionLimit() {
        return recursionLimit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentEncoding);
        dest.writeString(this.contentType);
        // Parcel has no boolean write here, so the flag goes out as byte 1 or 0 and is read back
        // as true for any nonzero byte.
        dest.writeByte(this.data ? (byte) 1 : (byte) 0);
        dest.writeInt(this.jsonRequestBehavior);
        dest.writeInt(this.maxJsonLength);
        dest.writeInt(this.recursionLimit);
    }

    public PostReviewResponse() {
    }

    /**
     * Must mirror writeToParcel exactly: two strings, the flag byte, then three ints.
     */
    protected PostReviewResponse(Parcel in) {
        this.contentEncoding = in.readString();
        this.contentType = in.readString();
        this.data = in.readByte() != 0;
        this.jsonRequestBehavior = in.readInt();
        this.maxJsonLength = in.readInt();
        this.recursionLimit = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PostReviewResponse> CREATOR = new Parcelable.Creator<PostReviewResponse>() {
        @Override
        public PostReviewResponse createFromParcel(Parcel source) {
            return new PostReviewResponse(source);
        }

        @Override
        public PostReviewResponse[] newArray(int size) {
            return new PostReviewResponse[size];
        }
    };
}
