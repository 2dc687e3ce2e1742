/*
 * Holds a rating with review text, author, string timestamps, and charge and operator details, and
 * moves them between Android components as a Parcel. The ten fields are written and read back in
 * one fixed order. CREATOR rebuilds instances through the Parcel constructor.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewInfo implements Parcelable {
    public double rating;
    public String review;
    public String author;
    public String created;
    public String updated;
    public String chargeType;
    public String operatorName;
    public double discount;
    public String settopboxName;
    public String duration;

    public ReviewInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // rating and discount are the only doubles; every other field is written as a string, in
        // the order the constructor reads them.
        dest.writeDouble(rating);
        dest.writeString(review);
        dest.writeString(author);
        dest.writeString(created);
        dest.writeString(updated);
        dest.writeString(chargeType);
        dest.writeString(operatorName);
        dest.writeDouble(discount);
        dest.writeString(settopboxName);
        dest.writeString(duration);
    }

    public ReviewInfo(Parcel in) {
        // Mirrors writeToParcel exactly; reordering either side misaligns the fields.
        rating = in.readDouble();
        review = in.readString();
        author = in.readString();
        created = in.readString();
        updated = in.readString();
        chargeType = in.readString();
        operatorName = in.readString();
        discount = in.readDouble();
        settopboxName = in.readString();
        duration = in.readString();
    }

    public static final Creator<ReviewInfo> CREATOR = new Creator<ReviewInfo>() {
        @Override
        public ReviewInfo createFromParcel(Parcel in) {
            return new ReviewInfo(in);
        }

        @Override
        public ReviewInfo[] newArray(int size) {
            return new ReviewInfo[size];
        }
    };
}
