/*
 * Holds one entry with display data (title, image, icon, header, footer, visibility), product and
 * service ids, pricing, document links and purchase state, and moves it between Android components
 * as a Parcel. writeToParcel and the Parcel constructor cover all 35 fields in the same order and
 * with the same types. CREATOR rebuilds instances through that constructor.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable {
    public int id;
    public int type;
    public String title;
    public int weight;
    public double score;
    public String image;
    public int position;
    public String summary;
    public int parentId;
    public String url;
    public String icon;
    public boolean visible;
    public boolean enabled;
    public String header;
    public String footer;
    public String extra;
    public int productId;
    public String name;
    public int productServiceMappingId;
    public int coins;
    public double amount;
    public String description;
    public int serviceId;
    public String serviceName;
    public int documentId;
    public String documentPath;
    public String documentUrl;
    public boolean isAddressRequire;
    public boolean isPhysicalProduct;
    public String purchasedBy;
    public String transactionStatus;
    public String serviceCode;
    public String productName;
    public String imageUrl;
    public String purchaseFlag;

    /**
     * Empty constructor for direct field assignment; numbers start at zero, booleans false and
     * strings null.
     */
    public OrderInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the parcel format. The Parcel constructor must read each field at
        // the same position with the matching type; for example, id and type come first as two
        // ints, then title as a string.
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeInt(weight);
        dest.writeDouble(score);
        dest.writeString(image);
        dest.writeInt(position);
        dest.writeString(summary);
        dest.writeInt(parentId);
        dest.writeString(url);
        dest.writeString(icon);
        // visible and enabled are written as one byte each, 1 for true and 0 for false.
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(header);
        dest.writeString(footer);
        dest.writeString(extra);
        dest.writeInt(productId);
        dest.writeString(name);
        dest.writeInt(productServiceMappingId);
        dest.writeInt(coins);
        // amount is the only double after score. Reading it with readInt instead would misalign
        // every later field.
        dest.writeDouble(amount);
        dest.writeString(description);
        dest.writeInt(serviceId);
        dest.writeString(serviceName);
        dest.writeInt(documentId);
        dest.writeString(documentPath);
        dest.writeString(documentUrl);
        dest.writeByte((byte) (isAddressRequire ? 1 : 0));
        dest.writeByte((byte) (isPhysicalProduct ? 1 : 0));
        dest.writeString(purchasedBy);
        dest.writeString(transactionStatus);
        dest.writeString(serviceCode);
        dest.writeString(productName);
        dest.writeString(imageUrl);
        dest.writeString(purchaseFlag);
    }

    /**
     * Reads fields back in writeToParcel's order. A Parcel keeps no names, so a field inserted in
     * one method but not the other shifts every later value.
     */
    public OrderInfo(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        title = in.readString();
        weight = in.readInt();
        score = in.readDouble();
        image = in.readString();
        position = in.readInt();
        summary = in.readString();
        parentId = in.readInt();
        url = in.readString();
        icon = in.readString();
        // Any non-zero byte is true, so the 1 or 0 written earlier restores each flag.
        visible = in.readByte() != 0;
        enabled = in.readByte() != 0;
        header = in.readString();
        footer = in.readString();
        extra = in.readString();
        productId = in.readInt();
        name = in.readString();
        productServiceMappingId = in.readInt();
        coins = in.readInt();
        amount = in.readDouble();
        description = in.readString();
        serviceId = in.readInt();
        serviceName = in.readString();
        documentId = in.readInt();
        documentPath = in.readString();
        documentUrl = in.readString();
        // The two product flags use the same byte encoding; purchasedBy and transactionStatus
        // after them are plain strings.
        isAddressRequire = in.readByte() != 0;
        isPhysicalProduct = in.readByte() != 0;
        purchasedBy = in.readString();
        transactionStatus = in.readString();
        serviceCode = in.readString();
        productName = in.readString();
        imageUrl = in.readString();
        purchaseFlag = in.readString();
    }

    /**
     * Parcelable entry point. createFromParcel rebuilds one instance through the Parcel
     * constructor, and newArray allocates a typed array of the requested size.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
