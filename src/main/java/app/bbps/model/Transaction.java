/*
 * Holds one transaction's fields and moves them through a Parcel, so a Transaction can be passed
 * between screens. The Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them, with the same type at each step (writeDouble with readDouble, writeInt with
 * readInt); a mismatch shifts every later field. Both methods change together when a field is
 * added.
 */
package app.bbps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Transaction implements Parcelable {
    public String transactionId;
    public double amount;
    public String txnDate;
    public String categoryName;
    public String billerId;
    public String billerName;
    public String txnRefId;
    public String statusName;
    public String customerMobile;
    public int userId;
    public int categoryId;
    /**
     * Kept as a string, unlike amount, so it is parcelled with writeString.
     */
    public String serviceCharge;
    public String inputParam;
    public String inputValue;

    public Transaction() {
    }

    /**
     * The read order mirrors writeToParcel field for field.
     */
    public Transaction(Parcel in) {
        transactionId = in.readString();
        amount = in.readDouble();
        txnDate = in.readString();
        categoryName = in.readString();
        billerId = in.readString();
        billerName = in.readString();
        txnRefId = in.readString();
        statusName = in.readString();
        customerMobile = in.readString();
        userId = in.readInt();
        categoryId = in.readInt();
        serviceCharge = in.readString();
        inputParam = in.readString();
        inputValue = in.readString();
    }

    /**
     * Android finds this factory through the field named CREATOR.
     */
    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeDouble(amount);
        dest.writeString(txnDate);
        dest.writeString(categoryName);
        dest.writeString(billerId);
        dest.writeString(billerName);
        dest.writeString(txnRefId);
        dest.writeString(statusName);
        dest.writeString(customerMobile);
        dest.writeInt(userId);
        dest.writeInt(categoryId);
        dest.writeString(serviceCharge);
        dest.writeString(inputParam);
        dest.writeString(inputValue);
    }
}
