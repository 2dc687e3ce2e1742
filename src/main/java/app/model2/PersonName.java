/*
 * Holds a person's name parts and mobile number and flattens them into a Parcel as five strings in
 * a fixed order, which the Parcel constructor reads back in the same sequence; CREATOR is how the
 * platform rebuilds it.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonName implements Parcelable {
    public String firstName;
    public String lastName;
    public String mobileNumber;
    public String middleName;
    public String suffix;

    public PersonName() {
    }

    /**
     * readString returns null where null was written, so a missing middleName or suffix survives
     * the round trip as null.
     */
    public PersonName(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        mobileNumber = in.readString();
        middleName = in.readString();
        suffix = in.readString();
    }

    public static final Creator<PersonName> CREATOR = new Creator<PersonName>() {
        @Override
        public PersonName createFromParcel(Parcel in) {
            return new PersonName(in);
        }

        @Override
        public PersonName[] newArray(int size) {
            return new PersonName[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(mobileNumber);
        dest.writeString(middleName);
        dest.writeString(suffix);
    }
}
