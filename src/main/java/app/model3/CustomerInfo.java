/*
 * Holds a customer's profile, session state and one linked bank account, and moves them between
 * Android components as a Parcel. writeToParcel and the Parcel constructor handle the same 29
 * fields in the same order. CREATOR rebuilds instances by calling that constructor. Booleans
 * travel as single bytes because this code writes them with writeByte.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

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
    /**
     * loggedIn, remember and locked start false for an object built with the empty constructor;
     * the Parcel constructor overwrites them with the parcelled values.
     */
    public boolean loggedIn = false;
    public boolean remember = false;
    public boolean locked = false;
    public String bankName;
    public String branch;
    public String accountName;
    public String accountNumber;
    public String ifscCode;
    public String bankId;
    public boolean isPreferredBank;
    public String preferredSequenceOrder;
    public int userBankId;
    public String status;
    public String emailId;
    public String customerName;
    public String ifsc;
    /**
     * These three availability values are strings, not booleans, so they are parcelled with
     * writeString and keep whatever text, or null, was set.
     */
    public String impsAvailable;
    public String neftAvailable;
    public String accountVerificationAvailable;

    public CustomerInfo() {

    }

    public CustomerInfo(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        mobile = in.readString();
        email = in.readString();
        address = in.readString();
        pincode = in.readString();
        // Booleans are read as one byte, and any non-zero value means true. writeToParcel writes 1
        // or 0, so verified=true is written as byte 1 and comes back as true.
        verified = in.readByte() != 0;
        token = in.readString();
        retries = in.readInt();
        session = in.readString();
        loggedIn = in.readByte() != 0;
        remember = in.readByte() != 0;
        locked = in.readByte() != 0;
        bankName = in.readString();
        branch = in.readString();
        accountName = in.readString();
        accountNumber = in.readString();
        ifscCode = in.readString();
        bankId = in.readString();
        isPreferredBank = in.readByte() != 0;
        preferredSequenceOrder = in.readString();
        // userBankId is an int and must be read with readInt to match the writeInt at the same
        // position in writeToParcel.
        userBankId = in.readInt();
        status = in.readString();
        emailId = in.readString();
        customerName = in.readString();
        ifsc = in.readString();
        impsAvailable = in.readString();
        neftAvailable = in.readString();
        accountVerificationAvailable = in.readString();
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
        // The write order defines the parcel layout and must match the constructor's read order
        // field for field. Inserting or removing a field here without the same change there
        // misaligns every later field.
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
        dest.writeString(bankName);
        dest.writeString(branch);
        dest.writeString(accountName);
        dest.writeString(accountNumber);
        dest.writeString(ifscCode);
        dest.writeString(bankId);
        dest.writeByte((byte) (isPreferredBank ? 1 : 0));
        dest.writeString(preferredSequenceOrder);
        dest.writeInt(userBankId);
        dest.writeString(status);
        dest.writeString(emailId);
        dest.writeString(customerName);
        dest.writeString(ifsc);
        dest.writeString(impsAvailable);
        dest.writeString(neftAvailable);
        dest.writeString(accountVerificationAvailable);
    }
}
