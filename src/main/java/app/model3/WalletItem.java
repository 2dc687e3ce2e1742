/*
 * Holds four text fields of a wallet entry and lets Android pass it between components as a
 * Parcel. The Parcel constructor and writeToParcel handle the fields in the same fixed order.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletItem implements Parcelable {
    public String bankName;
    public String logoUrl;
    public String name;
    public String code;

    public WalletItem() {
    }

    /**
     * Reads must follow writeToParcel's order exactly (bankName, logoUrl, name, code). Reordering
     * either side silently puts values into the wrong fields. Null strings come back as null.
     */
    public WalletItem(Parcel in) {
        bankName = in.readString();
        logoUrl = in.readString();
        name = in.readString();
        code = in.readString();
    }

    public static final Creator<WalletItem> CREATOR = new Creator<WalletItem>() {
        @Override
        public WalletItem createFromParcel(Parcel in) {
            return new WalletItem(in);
        }

        @Override
        public WalletItem[] newArray(int size) {
            return new WalletItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(logoUrl);
        dest.writeString(name);
        dest.writeString(code);
    }
}
