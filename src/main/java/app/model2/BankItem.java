/*
 * Holds one bank's identifiers, display fields and transfer capability flags, and flattens them
 * into an Android Parcel so an instance can be handed between components. A Parcel stores bare
 * values with no names, so writeToParcel and the Parcel constructor must visit the fields in
 * exactly the same order. The static CREATOR is what the platform calls to rebuild an instance
 * from that stream.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class BankItem implements Parcelable {
    public String bankId;
    public String bankName;
    public boolean neftAvailable;
    public boolean impsAvailable;
    public boolean accountVerificationAvailable;
    public String name;
    public String image;
    public String ifsc;

    public BankItem() {
    }

    /**
     * Reads back in writeToParcel's order; each flag was written as one byte, and any nonzero byte
     * becomes true.
     */
    public BankItem(Parcel in) {
        bankId = in.readString();
        bankName = in.readString();
        neftAvailable = in.readByte() != 0;
        impsAvailable = in.readByte() != 0;
        accountVerificationAvailable = in.readByte() != 0;
        name = in.readString();
        image = in.readString();
        ifsc = in.readString();
    }

    public static final Creator<BankItem> CREATOR = new Creator<BankItem>() {
        @Override
        public BankItem createFromParcel(Parcel in) {
            return new BankItem(in);
        }

        @Override
        public BankItem[] newArray(int size) {
            return new BankItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankId);
        dest.writeString(bankName);
        dest.writeByte((byte) (neftAvailable ? 1 : 0));
        dest.writeByte((byte) (impsAvailable ? 1 : 0));
        dest.writeByte((byte) (accountVerificationAvailable ? 1 : 0));
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(ifsc);
    }
}
