/*
 * Holds a recharge total, reference, date, charge type, category and discount, and moves them
 * between Android components as a Parcel. The Parcel constructor reads the six fields in the order
 * and types that writeToParcel writes them, and CREATOR rebuilds instances through it.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class RechargeInfo implements Parcelable {
    public double total;
    public String reference;
    public String date;
    public String chargeType;
    public String categoryName;
    public double discount;

    public RechargeInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // total and discount are doubles in the first and last positions; keep both ends in step
        // with the reading constructor.
        dest.writeDouble(total);
        dest.writeString(reference);
        dest.writeString(date);
        dest.writeString(chargeType);
        dest.writeString(categoryName);
        dest.writeDouble(discount);
    }

    public RechargeInfo(Parcel in) {
        total = in.readDouble();
        reference = in.readString();
        date = in.readString();
        chargeType = in.readString();
        categoryName = in.readString();
        discount = in.readDouble();
    }

    public static final Creator<RechargeInfo> CREATOR = new Creator<RechargeInfo>() {
        @Override
        public RechargeInfo createFromParcel(Parcel in) {
            return new RechargeInfo(in);
        }

        @Override
        public RechargeInfo[] newArray(int size) {
            return new RechargeInfo[size];
        }
    };
}
