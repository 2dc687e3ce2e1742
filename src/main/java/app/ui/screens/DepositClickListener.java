/*
 * Validates and submits a bank deposit from an ActionOwner screen. The click checks the fields in
 * a fixed order and shows a snackbar only for the first one that fails. When every check passes,
 * the proceed button is blanked and disabled and the progress bar is shown. 400 ms later a JSON
 * body is built and POSTed to the wallet deposit URL with the user's bearer token. The reply goes
 * to DepositResponseListener, which is given the same screen.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;

import app.util2.AppUtils;

import java.util.HashMap;

public class DepositClickListener implements View.OnClickListener {

    public final ActionOwner screen;

    public DepositClickListener(ActionOwner screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The else-if chain stops at the first problem, so a missing bank hides any amount, date
        // or remark messages.
        boolean validated = true;

        if (screen.selectedBank == null) {
            screen.showSnackbar("Please select bank");
            validated = false;
        } else if (screen.selectedMode == null) {
            screen.showSnackbar("Please select deposit mode");
            validated = false;
        } else if (AppUtils.isEmpty(ActionOwner.amountField)) {
            screen.showSnackbar("Please enter amount");
            validated = false;
        } else if (AppUtils.getIntValue(ActionOwner.amountField) <= 0) {
            screen.showSnackbar("Please enter valid amount");
            validated = false;
        } else if (AppUtils.getIntValue(ActionOwner.amountField) < 500) {
            screen.showSnackbar("Minimum amount for topup is 500");
            validated = false;
        } else if (AppUtils.getIntValue(ActionOwner.amountField) > 200000) {
            screen.showSnackbar("Maximum limit 2 Lakh per transaction");
            validated = false;
        } else if (AppUtils.isEmpty(ActionOwner.dateTimeField)) {
            screen.showSnackbar("Please select date");
            validated = false;
        } else if (AppUtils.isEmpty(ActionOwner.remarkField)) {
            screen.showSnackbar("Please enter remark");
            validated = false;
        }

        if (validated) {
            screen.proceedButton.setText("");
            // Disabling here keeps a second tap from starting another deposit during the 400 ms
            // wait.
            screen.proceedButton.setEnabled(false);

            AppUtils.setVisibilityForDelay(this.screen.progressBar, View.VISIBLE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActionOwner fragment = DepositClickListener.this.screen;
                    try {
                        // The new instance is not stored; only the static getUserToken is used
                        // afterwards.
                        new PreferenceManager2(fragment.context);
                        HashMap headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
                        HashMap<String, String> params = new HashMap<>();
                        // The trimmed amount text is parsed again with Integer.parseInt. If this
                        // or any later step throws, the exception is printed and no request is
                        // sent.
                        String body = RequestPayloads.buildBankDepositJson(
                                Integer.parseInt(ActionOwner.amountField.getText().toString().trim()), 4,
                                fragment.selectedBank.bankId,
                                ActionOwner.dateTimeField.getText().toString().trim(),
                                fragment.selectedMode.second,
                                ActionOwner.remarkField.getText().toString().trim());
                        Log.e(ActionOwner.TAG, "makeDeposit Body: " + body);
                        String mURL = ApiUrls.walletDepositUrl;
                        Log.e(ActionOwner.TAG, "mURL: " + mURL);
                        ApiRequester.sendRequest(fragment.context, mURL, Request.Method.POST, body, params, headers,
                                new DepositResponseListener(fragment));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 400);
        }
    }
}
