/*
 * Holds a titled text with width, height, address and a latitude/longitude pair, and moves it
 * between Android components as a Parcel. The seven fields are written and read back in one order,
 * and CREATOR rebuilds instances through the Parcel constructor.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletInfo implements Parcelable {
    public String title;
    public String body;
    public double width;
    public double height;
    public String address;
    public String latitude;
    public String longitude;

    public WalletInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Coordinates are stored and parcelled as strings, while width and height are written as
        // doubles. The constructor must read each one with the same type.
        dest.writeString(title);
        dest.writeString(body);
        dest.writeDouble(width);
        dest.writeDouble(height);
        dest.writeString(address);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    public WalletInfo(Parcel in) {
        title = in.readString();
        body = in.readString();
        width = in.readDouble();
        height = in.readDouble();
        address = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    public static final Creator<WalletInfo> CREATOR = new Creator<WalletInfo>() {
        @Override
        public WalletInfo createFromParcel(Parcel in) {
            return new WalletInfo(in);
        }

        @Override
        public WalletInfo[] newArray(int size) {
            return new WalletInfo[size];
        }
    };
}
