/*
 * Holds a record of 28 public fields, covering ids, names, prices, discounts, validity and channel
 * counts, and passes it between Android components as a Parcel. The Parcel constructor and
 * writeToParcel move every field in one fixed order. The platform rebuilds instances through
 * CREATOR, which only delegates to that constructor.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class BookingDetails implements Parcelable {

    public long id;
    public int type;
    public String name;
    public int count;
    public String code;
    public int level;
    public String description;
    public double price;
    public int quantity;
    public double discount;
    public String unit;
    public int rank;
    public String tag;
    public int start;
    public int end;
    public long planId;
    public int operatorId;
    public String operatorName;
    public int categoryId;
    public String category;
    public int circleId;
    public String circleName;
    public double talkTime;
    public int validity;
    public int serviceId;
    public String serviceName;
    public int sdChannel;
    public int hdChannel;

    /**
     * Empty constructor for building an instance field by field; numeric fields start at zero and
     * strings at null.
     */
    public BookingDetails() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel stores no field
     * names, so reading a long where an int was written, or skipping one field, shifts every later
     * value.
     */
    public BookingDetails(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        name = in.readString();
        count = in.readInt();
        code = in.readString();
        level = in.readInt();
        description = in.readString();
        price = in.readDouble();
        quantity = in.readInt();
        discount = in.readDouble();
        unit = in.readString();
        rank = in.readInt();
        tag = in.readString();
        start = in.readInt();
        end = in.readInt();
        planId = in.readLong();
        operatorId = in.readInt();
        operatorName = in.readString();
        categoryId = in.readInt();
        category = in.readString();
        circleId = in.readInt();
        circleName = in.readString();
        talkTime = in.readDouble();
        validity = in.readInt();
        serviceId = in.readInt();
        serviceName = in.readString();
        sdChannel = in.readInt();
        hdChannel = in.readInt();
    }

    /**
     * Required by Parcelable. The platform calls createFromParcel to rebuild one instance and
     * newArray to size typed arrays when unparcelling lists.
     */
    public static final Creator<BookingDetails> CREATOR = new Creator<BookingDetails>() {
        @Override
        public BookingDetails createFromParcel(Parcel in) {
            return new BookingDetails(in);
        }

        @Override
        public BookingDetails[] newArray(int size) {
            return new BookingDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id and planId are written as 64-bit longs, and price, discount and talkTime as doubles.
        // The reading constructor must use the same type at each position.
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeString(code);
        dest.writeInt(level);
        dest.writeString(description);
        dest.writeDouble(price);
        dest.writeInt(quantity);
        dest.writeDouble(discount);
        dest.writeString(unit);
        dest.writeInt(rank);
        dest.writeString(tag);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeLong(planId);
        dest.writeInt(operatorId);
        dest.writeString(operatorName);
        dest.writeInt(categoryId);
        dest.writeString(category);
        dest.writeInt(circleId);
        dest.writeString(circleName);
        dest.writeDouble(talkTime);
        dest.writeInt(validity);
        dest.writeInt(serviceId);
        dest.writeString(serviceName);
        dest.writeInt(sdChannel);
        dest.writeInt(hdChannel);
    }
}
