/*
 * Parcelable operator entry with an ID and a name. writeToParcel writes the int and then the
 * string, and the Parcel constructor reads them back in that same order.
 */
package app.bbps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OperatorItem implements Parcelable {

    public int id;
    public String name;

    public static final Creator<OperatorItem> CREATOR = new Creator<OperatorItem>() {
        @Override
        public OperatorItem createFromParcel(Parcel in) {
            return new OperatorItem(in);
        }

        @Override
        public OperatorItem[] newArray(int size) {
            return new OperatorItem[size];
        }
    };

    public OperatorItem() {
    }

    public OperatorItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor's reads.
        dest.writeInt(id);
        dest.writeString(name);
    }
}
