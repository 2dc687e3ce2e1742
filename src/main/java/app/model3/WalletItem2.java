/*
 * Carries one notification or recharge record of fourteen fields across Android components as a
 * Parcel. writeToParcel flattens the fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so both lists must change together.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletItem2 implements Parcelable {
    public String message;
    public int notificationMessageId;
    public boolean notificationReadStatus;
    public String title;
    public String expireOn;
    public String encryptedId;
    public boolean isPromotional;
    public String serviceName;
    public String insertedOn;
    public String pincode;
    public String mobile;
    public String operatorName;
    public String circleName;
    public String id;

    public WalletItem2() {
    }

    /**
     * Each read mirrors the write at the same position. An int or byte read where a string was
     * written shifts every later field. Booleans come back true for any non-zero byte, so true
     * written as 1 reads as true.
     */
    public WalletItem2(Parcel in) {
        message = in.readString();
        notificationMessageId = in.readInt();
        notificationReadStatus = in.readByte() != 0;
        title = in.readString();
        expireOn = in.readString();
        encryptedId = in.readString();
        isPromotional = in.readByte() != 0;
        serviceName = in.readString();
        insertedOn = in.readString();
        pincode = in.readString();
        mobile = in.readString();
        operatorName = in.readString();
        circleName = in.readString();
        id = in.readString();
    }

    public static final Creator<WalletItem2> CREATOR = new Creator<WalletItem2>() {
        @Override
        public WalletItem2 createFromParcel(Parcel in) {
            return new WalletItem2(in);
        }

        @Override
        public WalletItem2[] newArray(int size) {
            return new WalletItem2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(notificationMessageId);
        // The flag is stored as one byte, 1 for true and 0 for false, which the constructor turns
        // back into a boolean with != 0.
        dest.writeByte((byte) (notificationReadStatus ? 1 : 0));
        dest.writeString(title);
        dest.writeString(expireOn);
        dest.writeString(encryptedId);
        dest.writeByte((byte) (isPromotional ? 1 : 0));
        dest.writeString(serviceName);
        dest.writeString(insertedOn);
        dest.writeString(pincode);
        dest.writeString(mobile);
        dest.writeString(operatorName);
        dest.writeString(circleName);
        dest.writeString(id);
    }
}
