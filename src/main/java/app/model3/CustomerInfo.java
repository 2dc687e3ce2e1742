package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder; loggedIn, remember and locked default to false.
 */
public class CustomerInfo implements Parcelable {
    public String firstName;
    public String lastName;
    public String mobile;
    public String email;
    public String address;
    public String pincode;
    public boolean verified;
    public String token;
    public int retries;
    public String session;
    public boolean loggedIn = false;
    public boolean remember = false;
    public boolean locked = false;

    public CustomerInfo() {

    }

    /**
     * Read order must mirror writeToParcel: six strings, verified, token, retries, session, then
     * three flags.
     */
    public CustomerInfo(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        mobile = in.readString();
        email = in.readString();
        address = in.readString();
        pincode = in.readString();
        // Each boolean comes from one byte; non-zero means true.
        verified = in.readByte() != 0;
        token = in.readString();
        retries = in.readInt();
        session = in.readString();
        loggedIn = in.readByte() != 0;
        remember = in.readByte() != 0;
        locked = in.readByte() != 0;
    }

    public static final Creator<CustomerInfo> CREATOR = new Creator<CustomerInfo>() {
        @Override
        public CustomerInfo createFromParcel(Parcel in) {
            return new CustomerInfo(in);
        }

        @Override
        public CustomerInfo[] newArray(int size) {
            return new CustomerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order defines the parcel layout shared with the Parcel constructor.
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(address);
        dest.writeString(pincode);
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeString(token);
        dest.writeInt(retries);
        dest.writeString(session);
        dest.writeByte((byte) (loggedIn ? 1 : 0));
        dest.writeByte((byte) (remember ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
    }
}
