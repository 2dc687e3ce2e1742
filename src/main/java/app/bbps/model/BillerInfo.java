/*
 * Carries one biller's ID, type, name, code, active flag, position, count and description between
 * Android components as a Parcelable. A Parcel is read back by position, so writeToParcel and the
 * Parcel constructor must handle the same fields in the same order and types. CREATOR is what the
 * platform calls to rebuild instances.
 */
package app.bbps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BillerInfo implements Parcelable {

    public int id;
    public int type;
    public String name;
    public String code;
    public boolean active;
    public int position;
    public int count;
    public String description;

    public BillerInfo() {
    }

    public BillerInfo(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        name = in.readString();
        code = in.readString();
        // The flag travels as a byte: true is written as 1 and false as 0, and any non-zero byte
        // reads back as true.
        active = in.readByte() != 0;
        position = in.readInt();
        count = in.readInt();
        description = in.readString();
    }

    public static final Creator<BillerInfo> CREATOR = new Creator<BillerInfo>() {
        @Override
        public BillerInfo createFromParcel(Parcel in) {
            return new BillerInfo(in);
        }

        @Override
        public BillerInfo[] newArray(int size) {
            return new BillerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order mirrors the constructor; a new field must go in at the same place in both.
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeInt(position);
        dest.writeInt(count);
        dest.writeString(description);
    }
}
