/*
 * Carries a review's current and previous score, its description and the current and previous end
 * date-times. GetReviewResponseParser fills it reflectively through Gson using the public
 * no-argument constructor, and callers read it only through getters. It is Parcelable so it can
 * pass between Android components. writeToParcel and the Parcel constructor handle the fields in
 * the same order, and that order must stay matched.
 */
package com.dalretec.roadmap.data.review;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.LocalDateTime;

/**
 * The class for reviews information, retrieved from the server.
 *
 */
public class GetReviewResponse implements Parcelable {
    private int score;
    private int previousScore;
    private String description;
    private LocalDateTime endDateTime;
    private LocalDateTime previousEndDateTime;

    public int getScore() {
        return score;
    }

    public int getPreviousScore() {
        return previousScore;
    }

    public String getDescription() {
        return description;
    }

    public LocalDateTime getEndDateTime() {
        return endDateTime;
    }

    public LocalDateTime getPreviousEndDateTime() {
        return previousEndDateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.score);
        dest.writeInt(this.previousScore);
        dest.writeString(this.description);
        // Joda LocalDateTime is Serializable, so it travels with writeSerializable, and a null
        // value survives the round trip.
        dest.writeSerializable(this.endDateTime);
        dest.writeSerializable(this.previousEndDateTime);
    }

    public GetReviewResponse() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two ints, a string, then two serializables.
     * Any reordering on either side would misread the parcel.
     */
    protected GetReviewResponse(Parcel in) {
        this.score = in.readInt();
        this.previousScore = in.readInt();
        this.description = in.readString();
        this.endDateTime = (LocalDateTime)in.readSerializable();
        this.previousEndDateTime = (LocalDateTime)in.readSerializable();
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<GetReviewResponse> CREATOR = new Parcelable.Creator<GetReviewResponse>() {
        @Override
        public GetReviewResponse createFromParcel(Parcel source) {
            return new GetReviewResponse(source);
        }

        @Override
        public GetReviewResponse[] newArray(int size) {
            return new GetReviewResponse[size];
        }
    };

    @Override
    public String toString() {
        return "GetReviewResponse{" +
                "score=" + score +
                ", previousScore=" + previousScore +
                ", description='" + description + '\'' +
                ", endDateTime='" + endDateTime + '\'' +
                ", previousEndDateTime='" + previousEndDateTime + '\'' +
                '}';
    }
}
