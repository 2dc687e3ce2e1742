/*
 * Holds a transfer amount, reference, status, charge type, amount range and discount, and moves
 * them between Android components as a Parcel. The Parcel constructor reads the six fields in the
 * order and types that writeToParcel writes them, and CREATOR rebuilds instances through it.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class TransferInfo implements Parcelable {
    public double amount;
    public String reference;
    public String status;
    public String chargeType;
    public String amountRange;
    public double discount;

    public TransferInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // amount and discount are the two doubles, first and last; the reading constructor must
        // keep the same positions.
        dest.writeDouble(amount);
        dest.writeString(reference);
        dest.writeString(status);
        dest.writeString(chargeType);
        dest.writeString(amountRange);
        dest.writeDouble(discount);
    }

    public TransferInfo(Parcel in) {
        amount = in.readDouble();
        reference = in.readString();
        status = in.readString();
        chargeType = in.readString();
        amountRange = in.readString();
        discount = in.readDouble();
    }

    public static final Creator<TransferInfo> CREATOR = new Creator<TransferInfo>() {
        @Override
        public TransferInfo createFromParcel(Parcel in) {
            return new TransferInfo(in);
        }

        @Override
        public TransferInfo[] newArray(int size) {
            return new TransferInfo[size];
        }
    };
}
