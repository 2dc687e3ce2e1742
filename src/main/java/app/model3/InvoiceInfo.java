/*
 * Holds one product or combo line, with pricing, stock flags, document links and purchase state,
 * and moves it between Android components as a Parcel. writeToParcel and the Parcel constructor
 * process all 32 fields in one shared order, and CREATOR rebuilds instances by calling that
 * constructor. Nothing checks the values, so strings may be null and numbers zero.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceInfo implements Parcelable {
    public int id;
    public String name;
    public int quantity;
    public double price;
    public String image;
    public int type;
    public String category;
    public String brand;
    public String color;
    public boolean inStock;
    public boolean featured;
    public String size;
    public String material;
    public String description;
    public int comboId;
    public String comboName;
    public int coins;
    public double amount;
    public String productIds;
    public int documentId;
    public String documentPath;
    public String documentUrl;
    public String productNames;
    public boolean isAddressRequire;
    public boolean isPhysicalProduct;
    /**
     * isPurchased and purchaseFlag are strings, not booleans, so they are parcelled with
     * writeString rather than as bytes.
     */
    public String isPurchased;
    public String productId;
    public String serviceCode;
    public String productName;
    public String serviceName;
    public String imageUrl;
    public String purchaseFlag;

    /**
     * Empty constructor for filling fields directly; numbers start at zero, booleans false and
     * strings null.
     */
    public InvoiceInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is positional. Each write here is matched by the read at the same
        // position, with the same type, in the Parcel constructor, so reorder or add fields in
        // both places together.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(quantity);
        dest.writeDouble(price);
        dest.writeString(image);
        dest.writeInt(type);
        dest.writeString(category);
        dest.writeString(brand);
        dest.writeString(color);
        // Booleans are written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (inStock ? 1 : 0));
        dest.writeByte((byte) (featured ? 1 : 0));
        dest.writeString(size);
        dest.writeString(material);
        dest.writeString(description);
        dest.writeInt(comboId);
        dest.writeString(comboName);
        dest.writeInt(coins);
        dest.writeDouble(amount);
        dest.writeString(productIds);
        dest.writeInt(documentId);
        dest.writeString(documentPath);
        dest.writeString(documentUrl);
        dest.writeString(productNames);
        dest.writeByte((byte) (isAddressRequire ? 1 : 0));
        dest.writeByte((byte) (isPhysicalProduct ? 1 : 0));
        dest.writeString(isPurchased);
        dest.writeString(productId);
        dest.writeString(serviceCode);
        dest.writeString(productName);
        dest.writeString(serviceName);
        dest.writeString(imageUrl);
        dest.writeString(purchaseFlag);
    }

    /**
     * Reads in writeToParcel's order. A mismatch, such as reading productId before isPurchased,
     * would swap two string values without any error.
     */
    public InvoiceInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        quantity = in.readInt();
        price = in.readDouble();
        image = in.readString();
        type = in.readInt();
        category = in.readString();
        brand = in.readString();
        color = in.readString();
        // Any non-zero byte reads back as true, so the 1 or 0 written by writeToParcel restores
        // the original flag.
        inStock = in.readByte() != 0;
        featured = in.readByte() != 0;
        size = in.readString();
        material = in.readString();
        description = in.readString();
        comboId = in.readInt();
        comboName = in.readString();
        coins = in.readInt();
        amount = in.readDouble();
        productIds = in.readString();
        documentId = in.readInt();
        documentPath = in.readString();
        documentUrl = in.readString();
        productNames = in.readString();
        isAddressRequire = in.readByte() != 0;
        isPhysicalProduct = in.readByte() != 0;
        isPurchased = in.readString();
        productId = in.readString();
        serviceCode = in.readString();
        productName = in.readString();
        serviceName = in.readString();
        imageUrl = in.readString();
        purchaseFlag = in.readString();
    }

    /**
     * Parcelable entry point. The platform calls createFromParcel to rebuild one instance and
     * newArray to allocate arrays of the given size.
     */
    public static final Creator<InvoiceInfo> CREATOR = new Creator<InvoiceInfo>() {
        @Override
        public InvoiceInfo createFromParcel(Parcel in) {
            return new InvoiceInfo(in);
        }

        @Override
        public InvoiceInfo[] newArray(int size) {
            return new InvoiceInfo[size];
        }
    };
}
