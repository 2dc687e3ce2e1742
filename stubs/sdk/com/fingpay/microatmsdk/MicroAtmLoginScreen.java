package com.fingpay.microatmsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the micro-ATM SDK's login/transaction screen (not served by any registry). It is
 * started with the merchant, amount and TYPE extras (2 withdrawal, 4 balance enquiry), waits for the
 * card reader, and answers its caller with the reader's result extras (TRANS_STATUS, MESSAGE,
 * TRANS_AMOUNT, BALANCE_AMOUNT, RRN, TXN_ID, ...). Back answers RESULT_CANCELED. The result comes
 * from the reader (in a test: the test's call of deliverResult), never from here.
 */
public class MicroAtmLoginScreen extends Activity {
    /** The transaction id the caller started this screen with (TXN_ID). */
    public String txnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        txnId = in.getStringExtra("TXN_ID");
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText((in.getIntExtra("TYPE", 2) == 4 ? "Balance enquiry" : "Withdrawal " + in.getStringExtra("AMOUNT"))
                + "\nTxn " + in.getStringExtra("TXN_ID") + "\nPlease insert or swipe the card");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }

    /** The reader's answer for this transaction; it goes back to the caller as the activity result. */
    public void deliverResult(Intent result) {
        setResult(RESULT_OK, result);
        finish();
    }
}
