/*
 * Validates a wallet top-up form on click and, when every check passes, posts a deposit request
 * with a computed payment-gateway charge. The checks run in order and stop at the first failure,
 * which appears as a snackbar on the WalletFragment. Only when no check fails is the request
 * built, from the fragment's selected charge option and the static amount field. The server reply
 * goes to a ProceedCallback bound to the same fragment.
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

public class DepositClickListener2 implements View.OnClickListener {
    public final WalletFragment screen;

    public DepositClickListener2(WalletFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Starts true so that any failed check leaves it set; only the final else clears it.
        boolean hasError = true;
        if (screen.selectedWallet == null) {
            screen.showSnackbar("Please select bank");
        } else if (AppUtils.isBlank(WalletFragment.amountField)) {
            screen.showSnackbar("Please enter amount");
        } else if (AppUtils.getInt(WalletFragment.amountField) <= 0) {
            screen.showSnackbar("Please enter valid amount");
        } else if (AppUtils.getInt(WalletFragment.amountField) < 500) {
            // Amounts from 500 to 200000 inclusive pass. For example, 499 is rejected here, and
            // 200000 passes the next check.
            screen.showSnackbar("Minimum amount for topup is 500");
        } else if (AppUtils.getInt(WalletFragment.amountField) > 200000) {
            screen.showSnackbar("Maximum limit 2 Lakh per transaction");
        } else if (screen.walletOption == null) {
            screen.showSnackbar("Unable to proceed as PG charge not available");
        } else
            hasError = false;

        if (!hasError) {
            AmountDetail option = screen.walletOption;
            try {
                // The manager is built with the context before the static token read.
                new PreferenceManager2(screen.context);
                HashMap<String, String> mRequestHeader = new HashMap<>();
                mRequestHeader.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
                HashMap<String, String> mRequestParams = new HashMap<>();
                int amount = Integer.parseInt(WalletFragment.amountField.getText().toString().trim());
                // The PG charge is either a percentage of the amount or a flat value.
                double pgCharge = option.chargeType.compareToIgnoreCase("PERCENT") == 0
                        ? option.charge / 100.0 * amount : option.charge;
                // Worked example: a PERCENT option with charge 1.5 on an amount of 1000 gives
                // 15.0. Any other chargeType, compared ignoring case, uses charge unchanged.
                String mRequestBody = RequestPayloads.buildDepositJson(amount, option.chargeCode, pgCharge);
                Log.e(WalletFragment.tag, "makeDeposit Body: " + mRequestBody);
                String mURL = ApiUrls.walletDepositUrl;
                Log.e(WalletFragment.tag, "mURL: " + mURL);
                ApiRequester.sendRequest(screen.context, mURL, Request.Method.POST, mRequestBody, mRequestParams, mRequestHeader,
                        new ProceedCallback(screen));
            } catch (Exception e) {
                // Any exception while building or sending is only printed, so the user sees no
                // message.
                e.printStackTrace();
            }
        }
    }
}
