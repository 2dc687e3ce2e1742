/*
 * Click handler for the wallet top-up button that checks the selected bank and amount, then posts
 * a deposit with the computed charge. Checks run in order and the first failure shows its snackbar
 * and stops, so an empty amount is reported before an out-of-range one. Once the input is valid it
 * builds the JSON body, attaches the bearer token and hands the response to WalletResponseCallback
 * with the same form.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.AmountDetail;
import app.payload.request.RequestPayloads;
import app.util2.AppUtils;

import java.util.HashMap;

/**
 * Validates bank and amount, then sends the wallet deposit request.
 */
public class DepositClickListener3 implements View.OnClickListener {
    public final BankListFragment form;

    public DepositClickListener3(BankListFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        boolean isValidData = false;

        if (form.selectedBank == null) {
            form.showSnackbar("Please select bank");
        } else if (AppUtils.isBlank(form.amountField)) {
            form.showSnackbar("Please enter amount");
        } else if (AppUtils.intValue(form.amountField) <= 0) {
            form.showSnackbar("Please enter valid amount");
        } else if (AppUtils.intValue(form.amountField) < 500) {
            form.showSnackbar("Minimum amount for topup is 500");
        } else if (AppUtils.intValue(form.amountField) > 200000) {
            form.showSnackbar("Maximum limit 2 Lakh per transaction");
        } else if (form.selectedAccount == null) {
            form.showSnackbar("Unable to proceed as PG charge not available");
        } else {
            isValidData = true;
        }

        if (isValidData) {
            AmountDetail account = form.selectedAccount;
            try {
                new PreferenceManager2(form.context);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
                HashMap<String, String> params = new HashMap<>();
                // The text is parsed again here; a non-integer value throws and is caught below,
                // so nothing is sent.
                int amount = Integer.parseInt(form.amountField.getText().toString().trim());
                // A percent charge scales with the amount; any other type is a flat value.
                double charge = account.chargeType.compareToIgnoreCase("PERCENT") == 0
                        ? account.charge / 100.0 * amount : account.charge;
                // For example a PERCENT charge of 1.5 on 1000 gives 15.0, while a flat charge of
                // 10 stays 10.0 whatever the amount.
                String body = RequestPayloads.buildDepositJson(amount, account.chargeCode, charge);
                Log.e(BankListFragment.TAG, "makeDeposit Body: " + body);
                String mURL = ApiUrls.walletDepositUrl;
                Log.e(BankListFragment.TAG, "mURL: " + mURL);
                // POST is passed for this deposit call, with an empty params map; the
                // response goes to WalletResponseCallback.
                ApiRequester.sendRequest(form.context, mURL, Request.Method.POST, body, params, headers,
                        new WalletResponseCallback(form));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
