/*
 * Holds the full result of one transaction, with service, provider, card, terminal, reference and
 * balance details, and makes it Parcelable so the result can be handed to another component.
 * writeToParcel emits forty values in declaration order, and the Parcel constructor reads them in
 * that same order. CREATOR wires that constructor to the platform. The fields mix strings, doubles
 * and single-byte booleans, and each kind must go through its matching typed Parcel call.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class Transaction implements Parcelable {
    public String transactionId;
    /**
     * successful and status are separate booleans, each parceled as its own byte; the reader turns
     * any nonzero byte into true.
     */
    public boolean successful;
    public String date;
    public String time;
    public String serviceName;
    public String providerName;
    public String referenceId;
    /**
     * amount and balance are doubles but balanceAmount is a string, so each goes through a
     * different Parcel call; writeDouble/readDouble keep a value such as 250.5 exact.
     */
    public double amount;
    public String balanceAmount;
    public String terminalId;
    public String merchantId;
    public String cardNumber;
    public String approvalCode;
    public String mobileNumber;
    public String userId;
    public double balance;
    public String bankName;
    public String cardName;
    public String cardType;
    public String message;
    public String rrn;
    public String transType;
    public boolean status;
    public String companyName;
    public String statusCode;
    public String merchantUserId;
    public String mobileNo;
    public String q;
    public String l;
    public String m;
    public String g;
    public double d;
    public String b;
    public String r;
    public String h;
    public String i;
    public String p;
    public String k;
    public String f;
    public boolean n;

    /**
     * Leaves strings null, doubles 0.0 and booleans false until filled.
     */
    public Transaction() {
    }

    /**
     * Reads strictly by position. A field added to writeToParcel but not here, or placed
     * differently, makes every later read take a neighbour's value, so both methods must be edited
     * together.
     */
    public Transaction(Parcel in) {
        transactionId = in.readString();
        successful = in.readByte() != 0;
        date = in.readString();
        time = in.readString();
        serviceName = in.readString();
        providerName = in.readString();
        referenceId = in.readString();
        amount = in.readDouble();
        balanceAmount = in.readString();
        terminalId = in.readString();
        merchantId = in.readString();
        cardNumber = in.readString();
        approvalCode = in.readString();
        mobileNumber = in.readString();
        userId = in.readString();
        balance = in.readDouble();
        bankName = in.readString();
        cardName = in.readString();
        cardType = in.readString();
        message = in.readString();
        rrn = in.readString();
        transType = in.readString();
        status = in.readByte() != 0;
        companyName = in.readString();
        statusCode = in.readString();
        merchantUserId = in.readString();
        mobileNo = in.readString();
        q = in.readString();
        l = in.readString();
        m = in.readString();
        g = in.readString();
        d = in.readDouble();
        b = in.readString();
        r = in.readString();
        h = in.readString();
        i = in.readString();
        p = in.readString();
        k = in.readString();
        f = in.readString();
        n = in.readByte() != 0;
    }

    /**
     * Looked up by name by the platform; newArray returns an array of the requested size with all
     * slots null.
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

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused since no field is itself Parcelable; this write order is the format the
     * constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeByte((byte) (successful ? 1 : 0));
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(serviceName);
        dest.writeString(providerName);
        dest.writeString(referenceId);
        dest.writeDouble(amount);
        dest.writeString(balanceAmount);
        dest.writeString(terminalId);
        dest.writeString(merchantId);
        dest.writeString(cardNumber);
        dest.writeString(approvalCode);
        dest.writeString(mobileNumber);
        dest.writeString(userId);
        dest.writeDouble(balance);
        dest.writeString(bankName);
        dest.writeString(cardName);
        dest.writeString(cardType);
        dest.writeString(message);
        dest.writeString(rrn);
        dest.writeString(transType);
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(companyName);
        dest.writeString(statusCode);
        dest.writeString(merchantUserId);
        dest.writeString(mobileNo);
        dest.writeString(q);
        dest.writeString(l);
        dest.writeString(m);
        dest.writeString(g);
        dest.writeDouble(d);
        dest.writeString(b);
        dest.writeString(r);
        dest.writeString(h);
        dest.writeString(i);
        dest.writeString(p);
        dest.writeString(k);
        dest.writeString(f);
        dest.writeByte((byte) (n ? 1 : 0));
    }
}
