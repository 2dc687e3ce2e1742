/*
 * Holds one biller's fields and moves them through a Parcel, so a Biller can go into an Intent or
 * a Bundle. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them; adding, removing or reordering a field means changing both together.
 */
package app.bbps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Biller implements Parcelable {
    public int bbpsBillerId;
    public String billerId;
    public int categoryId;
    public int stateId;
    public String name;
    public String coverage;
    public boolean adhoc;
    public String fetchRequirement;
    public String paymentExactness;
    public String supportBillValidation;
    public String logoPath;

    public Biller() {
    }

    public Biller(Parcel in) {
        bbpsBillerId = in.readInt();
        billerId = in.readString();
        categoryId = in.readInt();
        stateId = in.readInt();
        name = in.readString();
        coverage = in.readString();
        // The boolean travels as one byte, 1 or 0, and any non-zero byte reads back as true.
        adhoc = in.readByte() != 0;
        fetchRequirement = in.readString();
        paymentExactness = in.readString();
        supportBillValidation = in.readString();
        logoPath = in.readString();
    }

    /**
     * Android finds this factory through the field named CREATOR; newArray serves typed arrays.
     */
    public static final Creator<Biller> CREATOR = new Creator<Biller>() {
        @Override
        public Biller createFromParcel(Parcel in) {
            return new Biller(in);
        }

        @Override
        public Biller[] newArray(int size) {
            return new Biller[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bbpsBillerId);
        dest.writeString(billerId);
        dest.writeInt(categoryId);
        dest.writeInt(stateId);
        dest.writeString(name);
        dest.writeString(coverage);
        dest.writeByte((byte) (adhoc ? 1 : 0));
        dest.writeString(fetchRequirement);
        dest.writeString(paymentExactness);
        dest.writeString(supportBillValidation);
        dest.writeString(logoPath);
    }
}
