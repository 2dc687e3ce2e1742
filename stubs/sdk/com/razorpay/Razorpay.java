package com.razorpay;

import android.app.Activity;

/** Stand-in for the Razorpay custom-UI client (see BaseRazorpay): card helpers and the VPA check. */
public class Razorpay extends BaseRazorpay {
    public Razorpay(Activity activity, String key) {
        super(activity, key);
    }

    /** The card network from the number's leading digits, as the SDK names them. */
    public String getCardNetwork(String number) {
        String n = number == null ? "" : number.replaceAll("\\D", "");
        if (n.startsWith("4")) return "visa";
        if (n.matches("^(5[1-5]|2[2-7]).*")) return "mastercard";
        if (n.matches("^3[47].*")) return "amex";
        if (n.matches("^(60|65|81|82|508).*")) return "rupay";
        return "unknown";
    }

    /** Luhn check of the card number. */
    public boolean isValidCardNumber(String number) {
        String n = number == null ? "" : number.replaceAll("\\D", "");
        if (n.length() < 12) return false;
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    public int getCardNetworkLength(String network) {
        return "amex".equals(network) ? 15 : 16;
    }

    /** A VPA is valid when it has the handle@provider form. */
    public void isValidVpa(String vpa, ValidateVpaCallback callback) {
        if (vpa == null) {
            callback.onFailure();
        } else {
            callback.onResponse(vpa.matches("^[\\w.\\-]{2,256}@[a-zA-Z]{2,64}$"));
        }
    }
}
