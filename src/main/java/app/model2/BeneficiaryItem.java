/*
 * Holds one beneficiary's identifiers, bank, account and contact details plus transfer flags, and
 * makes them Parcelable so an instance can travel between Android components. The Parcel
 * constructor and writeToParcel define a positional format of eleven strings and three single-byte
 * booleans, and the two must match exactly. CREATOR ties that constructor to the platform.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class BeneficiaryItem implements Parcelable {
    public String beneficiaryId;
    public String beneficiaryBankId;
    public String beneficiaryName;
    public String beneficiaryUniqueID;
    public String bankName;
    public String registrationStatus;
    public boolean neftAvailable;
    public boolean impsAvailable;
    public String accountNumber;
    public String mobileNumber;
    public boolean verified;
    public String name;
    public String ifscCode;
    public String ifsc;

    public BeneficiaryItem() {
    }

    /**
     * Values are read strictly by position, so adding or moving a field on only one side shifts
     * every later read onto the wrong value; for example, dropping the verified byte here would
     * leave name reading from where that byte sits.
     */
    public BeneficiaryItem(Parcel in) {
        beneficiaryId = in.readString();
        beneficiaryBankId = in.readString();
        beneficiaryName = in.readString();
        beneficiaryUniqueID = in.readString();
        bankName = in.readString();
        registrationStatus = in.readString();
        neftAvailable = in.readByte() != 0;
        impsAvailable = in.readByte() != 0;
        accountNumber = in.readString();
        mobileNumber = in.readString();
        verified = in.readByte() != 0;
        name = in.readString();
        ifscCode = in.readString();
        ifsc = in.readString();
    }

    public static final Creator<BeneficiaryItem> CREATOR = new Creator<BeneficiaryItem>() {
        @Override
        public BeneficiaryItem createFromParcel(Parcel in) {
            return new BeneficiaryItem(in);
        }

        @Override
        public BeneficiaryItem[] newArray(int size) {
            return new BeneficiaryItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString records null as well as text, so an unset field comes back null rather than
        // empty.
        dest.writeString(beneficiaryId);
        dest.writeString(beneficiaryBankId);
        dest.writeString(beneficiaryName);
        dest.writeString(beneficiaryUniqueID);
        dest.writeString(bankName);
        dest.writeString(registrationStatus);
        dest.writeByte((byte) (neftAvailable ? 1 : 0));
        dest.writeByte((byte) (impsAvailable ? 1 : 0));
        dest.writeString(accountNumber);
        dest.writeString(mobileNumber);
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeString(name);
        dest.writeString(ifscCode);
        dest.writeString(ifsc);
    }
}
