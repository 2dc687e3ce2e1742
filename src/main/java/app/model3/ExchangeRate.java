/*
 * Holds a currency pair with its rate and charge details, and moves them between Android
 * components as a Parcel. The Parcel constructor reads the nine fields in the same order and with
 * the same types that writeToParcel writes them. CREATOR rebuilds instances through that
 * constructor.
 */
package app.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeRate implements Parcelable {
    public String from;
    public String to;
    public double rate;
    public String chargeType;
    public String operatorName;
    public double discount;
    public String operator;
    public String valueIn;
    public double value;

    public ExchangeRate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // rate, discount and value are doubles and the rest are strings. Keep this sequence
        // identical to the reading constructor, or later fields come back wrong.
        dest.writeString(from);
        dest.writeString(to);
        dest.writeDouble(rate);
        dest.writeString(chargeType);
        dest.writeString(operatorName);
        dest.writeDouble(discount);
        dest.writeString(operator);
        dest.writeString(valueIn);
        dest.writeDouble(value);
    }

    public ExchangeRate(Parcel in) {
        from = in.readString();
        to = in.readString();
        rate = in.readDouble();
        chargeType = in.readString();
        operatorName = in.readString();
        discount = in.readDouble();
        operator = in.readString();
        valueIn = in.readString();
        value = in.readDouble();
    }

    public static final Creator<ExchangeRate> CREATOR = new Creator<ExchangeRate>() {
        @Override
        public ExchangeRate createFromParcel(Parcel in) {
            return new ExchangeRate(in);
        }

        @Override
        public ExchangeRate[] newArray(int size) {
            return new ExchangeRate[size];
        }
    };
}
