/*
 * Drives a card payment through PaymentLauncher and relays its three outcome events unchanged to
 * the PosCallback given at initialize. initialize must run before startTransaction, because it
 * creates the launcher and stores the callback, and both are null until then.
 */
package app.api.parse;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import app.payment.CardEventListener;
import app.payment.PaymentLauncher;
import app.payment.ResponseData;

public class PosTransactionHandler implements CardEventListener {
    public Context context;
    public PosCallback callback;
    public String tag = PosTransactionHandler.class.getSimpleName();
    public PaymentLauncher transactionSdk;
    public String username, password;

    public PosTransactionHandler(Context context) {
        this.context = context;
    }

    public void initialize(String username, String password, PosCallback callback) {
        Log.e(tag, "initialize: " + username);
        this.username = username;
        this.password = password;
        this.callback = callback;

        // Each call creates a fresh launcher bound to this handler and replaces the stored
        // callback.
        transactionSdk = new PaymentLauncher(context, this);

        transactionSdk.initialize(PosTransactionHandler.this.username, PosTransactionHandler.this.password);
    }

    /**
     * amount must parse as a double, or a NumberFormatException is thrown before anything is
     * processed; the second amount passed is always 0.
     */
    public void startTransaction(String typeTransaction, FrameLayout frameLayout, String invoiceNo, String amount) {
        // initializing the signature view
        transactionSdk.initializeSignaturePad(frameLayout, "#153CD6", "#EDEDED");

        // initializing the payload with the transaction type and the current time as reference
        transactionSdk.setPayloadData(typeTransaction, "", Long.toString(System.currentTimeMillis()), "", "");

        // initiating the transaction
        transactionSdk.processTransaction(invoiceNo, Double.parseDouble(amount), Double.parseDouble("0"), "", "0356");

    }

    @Override
    public void onSuccess(ResponseData data) {
        callback.onSuccess(data);
    }

    @Override
    public void onError(String msg) {
        callback.onError(msg);
    }

    @Override
    public void onFailure(ResponseData data) {
        callback.onFailure(data);
    }
}
