/*
 * Tops up the wallet by UPI. A click validates the amount, the UPI ID and that a PG charge is
 * loaded, then the razorpay client checks the VPA asynchronously. On a valid VPA the button is
 * disabled and a progress bar is shown, and 400 ms later a deposit request with the amount and
 * computed PG charge is posted.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.razorpay.ValidateVpaCallback;

import java.util.HashMap;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.AmountDetail;
import app.payload.request.RequestPayloads;
import app.util2.AppUtils;

public class UpiTopupClickListener implements View.OnClickListener {

    public final WalletUpiFragment fragment;

    public UpiTopupClickListener(WalletUpiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Checks run in order and only the first failing one shows its message; for example, an
        // amount of 300 passes the first two and stops at the 500 minimum.
        boolean proceed = true;

        if (AppUtils.isBlank(WalletUpiFragment.amountInput)) {
            proceed = false;
            fragment.showSnackbar("Please enter amount");

        } else if (AppUtils.intValueOf(WalletUpiFragment.amountInput) <= 0) {

            proceed = false;
            fragment.showSnackbar("Please enter valid amount");

        } else if (AppUtils.intValueOf(WalletUpiFragment.amountInput) < 500) {

            proceed = false;
            fragment.showSnackbar("Minimum amount for topup is 500");

        } else if (AppUtils.intValueOf(WalletUpiFragment.amountInput) > 200000) {

            // The upper bound is inclusive: 200000 passes, 200001 is rejected.
            proceed = false;
            fragment.showSnackbar("Maximum limit 2 Lakh per transaction");

        } else if (AppUtils.isBlank(WalletUpiFragment.upiIdInput)) {
            proceed = false;
            fragment.showSnackbar("Please enter UPI ID");

        } else if (fragment.paymentRequest == null) {
            // The deposit body needs the charge code and charge from paymentRequest, so no request
            // is started without it.
            proceed = false;
            fragment.showSnackbar("Unable to proceed as PG charge not available");

        }

        if (proceed) {

            final String upiID = AppUtils.inputTextOf(WalletUpiFragment.upiIdInput);
            // Check the validity of the VPA before depositing
            fragment.razorpay.isValidVpa(upiID, new ValidateVpaCallback() {
                @Override
                public void onFailure() {
                    fragment.showSnackbar("Something went wrong!! Please try again later.");
                }

                @Override
                public void onResponse(boolean isValid) {
                    // An invalid VPA only shows a message; the button stays enabled.
                    if (isValid) {

                        // Clear the button text and disable it
                        fragment.proceedButton.setText("");
                        // Disabling the button keeps it from sending a second deposit while this
                        // one is pending; this listener never re-enables it.
                        fragment.proceedButton.setEnabled(false);

                        // Show progress bar on the proceed button
                        AppUtils.withVisibility(fragment.progressBar, View.VISIBLE).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AmountDetail charge = fragment.paymentRequest;
                                try {
                                    new PreferenceManager2(fragment.context);
                                    HashMap<String, String> headers = new HashMap<>();
                                    headers.put("Authorization", "Bearer " + PreferenceManager2.getToken());
                                    HashMap<String, String> params = new HashMap<>();
                                    // The amount is parsed again from the field when the delayed
                                    // task runs; a parse failure is caught below and no request is
                                    // sent.
                                    int amount = Integer.parseInt(WalletUpiFragment.amountInput.getText().toString().trim());
                                    // The PG charge is either a percentage of the amount or a flat value
                                    double pgCharge = charge.chargeType.compareToIgnoreCase("PERCENT") == 0
                                            ? charge.charge / 100.0 * amount : charge.charge;
                                    // For a PERCENT charge of 1.5 on 1000, the PG charge is 1.5 /
                                    // 100 * 1000 = 15.0; any other charge type sends the charge
                                    // value unchanged.
                                    String body = RequestPayloads.buildDepositJson(amount, charge.chargeCode, pgCharge);
                                    Log.e(WalletUpiFragment.TAG, "makeDeposit Body: " + body);
                                    String url = ApiUrls.walletDepositUrl;
                                    Log.e(WalletUpiFragment.TAG, "mURL: " + url);
                                    // The reply goes to a ProceedResponseListener bound to the
                                    // fragment.
                                    ApiRequester.request(fragment.context, url, Request.Method.POST, body, params, headers, new ProceedResponseListener(fragment));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 400L);

                    } else {
                        // Show message if vpa is not valid
                        fragment.showSnackbar("UPI ID not valid");
                    }
                }
            });
        }
    }

}
