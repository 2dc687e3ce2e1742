/*
 * Parcelable district entry carrying an ID, a name, a list position, a code, a state name, an int
 * icon value and two colour strings. The Parcel constructor reads int, string, int, string,
 * string, int, string, string in exactly the order writeToParcel writes them. That matching order
 * is what lets CREATOR rebuild an equal object.
 */
package app.bbps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DistrictItem implements Parcelable {

    public int id;
    public String name;
    public int position;
    public String code;
    public String stateName;
    public int iconRes;
    public String color;
    public String lightColor;

    public static final Creator<DistrictItem> CREATOR = new Creator<DistrictItem>() {
        @Override
        public DistrictItem createFromParcel(Parcel in) {
            return new DistrictItem(in);
        }

        @Override
        public DistrictItem[] newArray(int size) {
            return new DistrictItem[size];
        }
    };

    public DistrictItem() {
    }

    public DistrictItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        position = in.readInt();
        code = in.readString();
        stateName = in.readString();
        iconRes = in.readInt();
        color = in.readString();
        lightColor = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the constructor at the same position, or
        // every later field is misread.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(position);
        dest.writeString(code);
        dest.writeString(stateName);
        dest.writeInt(iconRes);
        dest.writeString(color);
        dest.writeString(lightColor);
    }
}
