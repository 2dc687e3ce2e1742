/*
 * Makes deal sheet rows Parcelable so a list of them can be passed between Android components.
 * Each row is written as two strings then one double, and CREATOR rebuilds each row through the
 * Parcel constructor.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One mATM charge row of the deal sheet; writeToParcel and the Parcel constructor use the same field order.
 */
public class DealSheetItem implements Parcelable {
    public String chargeType;
    public String amountRange;
    public double discount;

    public DealSheetItem() {
    }

    public DealSheetItem(Parcel in) {
        chargeType = in.readString();
        amountRange = in.readString();
        // readDouble matches writeDouble exactly, so a discount of 1.5 comes back as 1.5; a row
        // never filled reads back as null, null and 0.0.
        discount = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargeType);
        dest.writeString(amountRange);
        dest.writeDouble(discount);
    }

    public static final Creator<DealSheetItem> CREATOR = new Creator<DealSheetItem>() {
        @Override
        public DealSheetItem createFromParcel(Parcel in) {
            return new DealSheetItem(in);
        }

        @Override
        public DealSheetItem[] newArray(int size) {
            return new DealSheetItem[size];
        }
    };
}
