/*
 * Carries one bill or charge record between Android components through a Parcel. writeToParcel and
 * the Parcel constructor must handle the eleven fields in the same order and with the same types,
 * because a Parcel stores no field names. CREATOR is the entry point the platform uses to rebuild
 * the object.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class BillInfo implements Parcelable {
    public double amount;
    public String purpose;
    public String date;
    public String remarks;
    public String chargeType;
    public String amountRange;
    public String channel;
    public double discount;
    public String channelName;
    public String valueIn;
    public double value;

    public BillInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format, and the Parcel constructor reads the fields back
        // in exactly this sequence. A new field must go in at the same position in both methods.
        dest.writeDouble(amount);
        dest.writeString(purpose);
        dest.writeString(date);
        dest.writeString(remarks);
        dest.writeString(chargeType);
        dest.writeString(amountRange);
        dest.writeString(channel);
        dest.writeDouble(discount);
        dest.writeString(channelName);
        dest.writeString(valueIn);
        dest.writeDouble(value);
    }

    public BillInfo(Parcel in) {
        amount = in.readDouble();
        purpose = in.readString();
        date = in.readString();
        remarks = in.readString();
        chargeType = in.readString();
        amountRange = in.readString();
        channel = in.readString();
        discount = in.readDouble();
        channelName = in.readString();
        valueIn = in.readString();
        value = in.readDouble();
    }

    public static final Creator<BillInfo> CREATOR = new Creator<BillInfo>() {
        @Override
        public BillInfo createFromParcel(Parcel in) {
            return new BillInfo(in);
        }

        @Override
        public BillInfo[] newArray(int size) {
            return new BillInfo[size];
        }
    };
}
