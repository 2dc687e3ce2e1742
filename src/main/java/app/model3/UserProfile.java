/*
 * Holds a user's profile, business, KYC, bank account and login-related details and makes them
 * Parcelable so the whole profile can be handed between Android components. writeToParcel emits
 * forty-six values in declaration order, and the Parcel constructor reads them back in the same
 * order. CREATOR connects that constructor to the platform. Each field type uses its matching
 * call: strings, one double, ints, byte booleans, and one boxed Integer through writeValue.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class UserProfile implements Parcelable {
    public String userId;
    public String firstName;
    public String lastName;
    public String email;
    public String mobile;
    public String compCode;
    /**
     * balance is the only double. coins, userTypeId, ratingId, kycStatus and accountStatus are
     * primitive ints that default to 0, so an unfilled value crosses the parcel as 0, not null.
     */
    public double balance;
    public int coins;
    public int userTypeId;
    public boolean isKycComplete;
    public int ratingId;
    public String userType;
    public String stateId;
    public String longitude;
    public String latitude;
    public String logo;
    public boolean verified;
    public Integer status;
    public String businessName;
    public String businessAddress;
    public String gstNumber;
    public String pancardNumber;
    public String bankId;
    public String bankName;
    public String accountName;
    public String accountNumber;
    public String ifscCode;
    public String password;
    public String inviteCode;
    public String partnerUserId;
    public String addedPartnerId;
    public String loginPin;
    public String address;
    public String panNumber;
    public String dob;
    public boolean success;
    public boolean active;
    /**
     * pinCode, pincode and selectedPincode are three distinct strings, each parceled separately,
     * so setting one never changes the others.
     */
    public String pinCode;
    public String companyName;
    public String pincode;
    public String selectedPincode;
    public int kycStatus;
    public int accountStatus;
    public String name;
    public String shopName;
    public String displayName;

    public UserProfile() {
    }

    /**
     * Reads strictly by position in writeToParcel's order; adding a field to only one of the two
     * methods shifts every later read onto a neighbour's value.
     */
    public UserProfile(Parcel in) {
        userId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        mobile = in.readString();
        compCode = in.readString();
        balance = in.readDouble();
        coins = in.readInt();
        userTypeId = in.readInt();
        // Booleans are one byte each: 1 or 0 on write, and any nonzero byte is true on read.
        isKycComplete = in.readByte() != 0;
        ratingId = in.readInt();
        userType = in.readString();
        stateId = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        logo = in.readString();
        verified = in.readByte() != 0;
        // writeValue stores a type tag before the value and can record null, so readValue returns
        // null for an unset status and an Integer otherwise; writeInt could not carry null.
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        businessName = in.readString();
        businessAddress = in.readString();
        gstNumber = in.readString();
        pancardNumber = in.readString();
        bankId = in.readString();
        bankName = in.readString();
        accountName = in.readString();
        accountNumber = in.readString();
        ifscCode = in.readString();
        password = in.readString();
        inviteCode = in.readString();
        partnerUserId = in.readString();
        addedPartnerId = in.readString();
        loginPin = in.readString();
        address = in.readString();
        panNumber = in.readString();
        dob = in.readString();
        success = in.readByte() != 0;
        active = in.readByte() != 0;
        pinCode = in.readString();
        companyName = in.readString();
        pincode = in.readString();
        selectedPincode = in.readString();
        kycStatus = in.readInt();
        accountStatus = in.readInt();
        name = in.readString();
        shopName = in.readString();
        displayName = in.readString();
    }

    /**
     * Found by name by the platform; createFromParcel delegates to the Parcel constructor, and
     * newArray returns an all-null array of the given size.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused since no field is itself Parcelable; the write order below is the exact
     * sequence the constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(compCode);
        dest.writeDouble(balance);
        dest.writeInt(coins);
        dest.writeInt(userTypeId);
        dest.writeByte((byte) (isKycComplete ? 1 : 0));
        dest.writeInt(ratingId);
        dest.writeString(userType);
        dest.writeString(stateId);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(logo);
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeValue(status);
        dest.writeString(businessName);
        dest.writeString(businessAddress);
        dest.writeString(gstNumber);
        dest.writeString(pancardNumber);
        dest.writeString(bankId);
        dest.writeString(bankName);
        dest.writeString(accountName);
        dest.writeString(accountNumber);
        dest.writeString(ifscCode);
        dest.writeString(password);
        dest.writeString(inviteCode);
        dest.writeString(partnerUserId);
        dest.writeString(addedPartnerId);
        dest.writeString(loginPin);
        dest.writeString(address);
        dest.writeString(panNumber);
        dest.writeString(dob);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(pinCode);
        dest.writeString(companyName);
        dest.writeString(pincode);
        dest.writeString(selectedPincode);
        dest.writeInt(kycStatus);
        dest.writeInt(accountStatus);
        dest.writeString(name);
        dest.writeString(shopName);
        dest.writeString(displayName);
    }
}
