/*
 * Parcelable category entry with an ID, a name, a code and a list position. The Parcel constructor
 * reads int, string, string, int in the same order that writeToParcel writes them, and CREATOR
 * relies on that order.
 */
package app.bbps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryItem implements Parcelable {

    public int id;
    public String name;
    public String code;
    public int position;

    public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(Parcel in) {
            return new CategoryItem(in);
        }

        @Override
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };

    public CategoryItem() {
    }

    public CategoryItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        code = in.readString();
        position = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this in step with the Parcel constructor; any mismatch shifts every later field.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeInt(position);
    }
}
