/*
 * Holds one bank's identifiers and IFSC data and flattens them into an Android Parcel as seven
 * strings in a fixed order. The Parcel constructor reads them back in that order, and CREATOR lets
 * the platform call it.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class Bank implements Parcelable {
    public String bankId;
    public String bankName;
    public String ifscCode;
    public String name;
    public String code;
    public String id;
    public String ifsc;

    public Bank() {
    }

    /**
     * Strings are read purely by position, so reordering one of these lines without the matching
     * writeString line silently swaps values such as ifscCode and name.
     */
    public Bank(Parcel in) {
        bankId = in.readString();
        bankName = in.readString();
        ifscCode = in.readString();
        name = in.readString();
        code = in.readString();
        id = in.readString();
        ifsc = in.readString();
    }

    public static final Creator<Bank> CREATOR = new Creator<Bank>() {
        @Override
        public Bank createFromParcel(Parcel in) {
            return new Bank(in);
        }

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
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
        dest.writeString(ifscCode);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(id);
        dest.writeString(ifsc);
    }
}
