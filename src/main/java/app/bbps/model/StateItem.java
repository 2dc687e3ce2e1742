/*
 * Parcelable state entry with an ID, a name and a list position. writeToParcel writes int, string,
 * int, the Parcel constructor reads them in that order, and CREATOR relies on this to rebuild
 * instances.
 */
package app.bbps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StateItem implements Parcelable {

    public int id;
    public String name;
    public int position;

    public static final Creator<StateItem> CREATOR = new Creator<StateItem>() {
        @Override
        public StateItem createFromParcel(Parcel in) {
            return new StateItem(in);
        }

        @Override
        public StateItem[] newArray(int size) {
            return new StateItem[size];
        }
    };

    public StateItem() {
    }

    public StateItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        position = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this in step with the constructor; reordering here shifts every value read back.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(position);
    }
}
