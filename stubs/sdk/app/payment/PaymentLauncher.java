// Stand-in for the card-reader payment SDK facade (a Bluetooth card reader; no registry serves the SDK).
// It records what the app asks for and hands the reader's answer to the listener; the answer comes
// from the device (in a test: the test's own call on the listener), never from here.
package app.payment;

import android.content.Context;
import android.widget.FrameLayout;

public class PaymentLauncher {
    /** The launcher of the transaction now waiting at the reader. */
    public static PaymentLauncher current;

    public final Context context;
    public final CardEventListener listener;
    public String userId, password, transactionType, invoiceNo;
    public double amount;
    public FrameLayout signaturePad;

    public PaymentLauncher(Context context, CardEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void initialize(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public void initializeSignaturePad(FrameLayout frameLayout, String penColor, String backgroundColor) {
        this.signaturePad = frameLayout;
    }

    public void setPayloadData(String transactionType, String mobile, String reference, String description, String extra) {
        this.transactionType = transactionType;
    }

    /** Waits for the card at the reader; the listener hears the outcome. */
    public void processTransaction(String invoiceNo, double amount, double cashBack, String mobile, String currencyCode) {
        this.invoiceNo = invoiceNo;
        this.amount = amount;
        current = this;
    }
}
