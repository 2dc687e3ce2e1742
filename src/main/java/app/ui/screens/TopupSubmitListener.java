/*
 * Validates the card payment form on CardPaymentFragment and, if it passes, starts a wallet
 * deposit. The card details are stored on the fragment's paymentInfo and the button is disabled
 * behind a progress bar. After a short delay, a POST carries the amount, the plan's charge code
 * and the computed charge, and ProceedResponseCallback handles the reply. The form fields are
 * static on CardPaymentFragment, while plan, paymentInfo, the button and the progress bar belong
 * to the instance.
 */
package app.ui.screens;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.AddressInfo;
import app.model3.AmountDetail;
import app.payload.request.RequestPayloads;
import app.util2.AppUtils;

import java.util.HashMap;

public class TopupSubmitListener implements View.OnClickListener {
    private final CardPaymentFragment cardFragment;

    public TopupSubmitListener(CardPaymentFragment fragment) {
        this.cardFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CardPaymentFragment fragment = cardFragment;
        boolean isValid = false;
        // Checks run in order and stop at the first failure, whose message is shown. Spaces are
        // stripped from the card number before both the emptiness check and the payment library's
        // card number check.
        if (TextUtils.isEmpty(CardPaymentFragment.cardNumberField.getText().toString().trim().replace(" ", ""))) {
            fragment.showMessage("Please enter Card Number");
        } else if (!fragment.razorpay.isValidCardNumber(
                CardPaymentFragment.cardNumberField.getText().toString().trim().replace(" ", ""))) {
            fragment.showMessage("Please enter valid Card Number");
        } else if (CardPaymentFragment.expiryField.getText().toString().trim().replace("/", "").length() != 4) {
            // Expiry must be exactly four characters once the slash is removed, so "12/27" and
            // "1227" both pass while "1/27" fails.
            fragment.showMessage("Please enter valid Expiry");
        } else if (AppUtils.getTextLength(CardPaymentFragment.cvvField) < 3) {
            fragment.showMessage("Please enter valid CVV/CVC");
        } else if (AppUtils.getTextLength(CardPaymentFragment.nameField) < 4) {
            fragment.showMessage("Please enter Name");
        } else if (AppUtils.isEmpty(CardPaymentFragment.nameField)) {
            fragment.showMessage("Please enter valid Name");
        } else if (AppUtils.isEmpty(CardPaymentFragment.amountField)) {
            fragment.showMessage("Please enter Amount");
        } else if (AppUtils.getIntValue(CardPaymentFragment.amountField) <= 0) {
            fragment.showMessage("Please enter valid amount");
        } else if (AppUtils.getIntValue(CardPaymentFragment.amountField) < 500) {
            // Amounts from 500 to 200000 inclusive pass; 499 and 200001 are each rejected with
            // their own message.
            fragment.showMessage("Minimum amount for topup is 500");
        } else if (AppUtils.getIntValue(CardPaymentFragment.amountField) > 200000) {
            fragment.showMessage("Maximum limit 2 Lakh per transaction");
        } else if (fragment.plan != null) {
            // The deposit can go ahead only with a charge plan loaded, because its charge type,
            // value and code are read in the request below.
            isValid = true;
        } else {
            fragment.showMessage("Unable to proceed as PG charge not available");
        }
        if (isValid) {
            cardFragment.paymentInfo = new AddressInfo();

            // paymentInfo reuses AddressInfo's fields for the card: number in city, name in
            // street, CVV in country, and expiry month and year in state and zip.
            cardFragment.paymentInfo.city = CardPaymentFragment.cardNumberField.getText().toString().trim().replace(" ", "");
            cardFragment.paymentInfo.street = AppUtils.getText(CardPaymentFragment.nameField);
            cardFragment.paymentInfo.country = AppUtils.getText(CardPaymentFragment.cvvField);

            // With "12/27" this gives state="12" and zip="27"; expiry was only length-checked, so
            // without a slash the four digits are split into two halves.
            String[] expiryText = CardPaymentFragment.expiryField.getText().toString().trim().split("/");
            if (expiryText.length < 2) {
                String digits = expiryText[0];
                expiryText = new String[]{digits.substring(0, 2), digits.substring(2)};
            }
            cardFragment.paymentInfo.state = expiryText[0];
            cardFragment.paymentInfo.zip = expiryText[1];

            // The button is emptied and disabled before the request, so it cannot be tapped again
            // while the progress bar shows.
            cardFragment.proceedButton.setText("");
            cardFragment.proceedButton.setEnabled(false);
            // The request runs 400 ms later, posted to the view that AppUtils.setVisibility
            // returns, so it executes on that view's UI thread.
            AppUtils.setVisibility(cardFragment.progressBar, View.VISIBLE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    CardPaymentFragment fragment = cardFragment;
                    AmountDetail plan = fragment.plan;
                    try {
                        new PreferenceManager2(fragment.context);
                        HashMap headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + PreferenceManager2.getToken());
                        HashMap<String, String> params = new HashMap<>();
                        int amount = Integer.parseInt(CardPaymentFragment.amountField.getText().toString().trim());
                        // Charge is either a percentage of the amount or a flat value
                        double charge = plan.chargeType.compareToIgnoreCase("PERCENT") == 0
                                ? plan.charge / 100.0 * amount : plan.charge;
                        // For an amount of 1000, a PERCENT plan with charge 1.5 gives 15.0, while
                        // a flat plan with charge 10 gives 10 whatever the amount; the type match
                        // ignores case.
                        String body = RequestPayloads.buildDepositJson(amount, plan.chargeCode, charge);
                        Log.e(fragment.tag, "makeDeposit Body: " + body);
                        String url = ApiUrls.walletDepositUrl;
                        Log.e(fragment.tag, "mURL: " + url);
                        ApiRequester.sendRequest(fragment.context, url, Request.Method.POST, body, params, headers,
                                new ProceedResponseCallback(fragment));
                    } catch (Exception e) {
                        // Errors while building or sending the request are only printed.
                        e.printStackTrace();
                    }
                }
            }, 400);
        }
    }
}
