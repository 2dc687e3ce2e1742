/*
 * Parcelable record of two strings and four ints, so it can be passed inside Intents and Bundles.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableItem implements Parcelable {

    public String label;
    public int code;
    public int status;
    public String itemName;
    public int priority;
    public int id;

    public ParcelableItem() { }

    // Parcelable implementation
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(label);
        out.writeInt(code);
        out.writeInt(status);
        out.writeString(itemName);
        out.writeInt(priority);
        out.writeInt(id);
    }

    public static final Creator<ParcelableItem> CREATOR = new Creator<ParcelableItem>() {
        @Override
        public ParcelableItem createFromParcel(Parcel in) {
            return new ParcelableItem(in);
        }

        @Override
        public ParcelableItem[] newArray(int size) {
            return new ParcelableItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public ParcelableItem(Parcel in) {
        label = in.readString();
        code = in.readInt();
        status = in.readInt();
        itemName = in.readString();
        priority = in.readInt();
        id = in.readInt();
    }
}
