package app.payment;

import android.content.Context;

/**
 * The card SDK's state for one payment: the transaction in progress, the terminal's data, and the
 * result that is finally handed back to the app (setResultData).
 */
public class PaymentApplication {
    public static PaymentApplication instance;
    public Context context;
    public EmvProcessor emvMode = EmvProcessor.SALE;
    public String timestamp;
    public boolean timestampSet;

    public static PaymentApplication getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentApplication();
        }
        instance.context = context;
        return instance;
    }

    public EmvProcessor getPaymentListener() {
        return emvMode;
    }
}
