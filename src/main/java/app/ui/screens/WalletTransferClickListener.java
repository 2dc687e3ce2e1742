/*
 * Sends a wallet-to-bank transfer for the fragment's selected bank account. A click hides the
 * keyboard and checks the typed amount against a fixed range and the available balance. It then
 * disables the button, shows a progress bar and, 400 ms later, posts a JSON body with the amount,
 * the bank account id and a source tag.
 */
package app.ui.screens;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import org.json.JSONObject;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.util2.AppUtils;

public class WalletTransferClickListener implements View.OnClickListener {

    public final WalletAccountDetailsFragment fragment;

    public WalletTransferClickListener(WalletAccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        ((InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(fragment.amountInput.getWindowToken(), 0);

        boolean proceed = true;
        // An empty field keeps the amount at 0, which the range check rejects.
        int amount = 0;

        if (!AppUtils.isEmpty(fragment.amountInput)) {
            // Non-numeric or very long input leaves the amount at 0, so it fails the range check
            // below.
            try {
                // Leading and trailing spaces are trimmed before parsing, so " 750 " reads as 750.
                amount = Integer.parseInt(fragment.amountInput.getText().toString().trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
        }

        // Both bounds are inclusive: 500 and 200000 pass, 499 and 200001 fail.
        if (amount < 500 || amount > 200000) {
            proceed = false;

            Snackbar snackbar = Snackbar.make(fragment.rootLayout, "Amount must be 500 to 200000", Snackbar.LENGTH_LONG);
            // The OK action does nothing itself; pressing it only dismisses the snackbar.
            snackbar.setAction("OK", NoOpClickListener2.INSTANCE);
            snackbar.show();

        } else if (amount > (fragment.amount - 10)) {
            // A balance of 1000 allows at most 990; 991 fails this check and shows the balance
            // message.
            proceed = false;

            Snackbar snackbar = Snackbar.make(fragment.rootLayout, "The amount field should be at least Rs.10 less than the Available Balance", Snackbar.LENGTH_LONG);
            snackbar.setAction("OK", NoOpClickListener2.INSTANCE);
            snackbar.show();
        }

        if (proceed) {

            // Clear the button text and disable it
            fragment.proceedButton.setText("");
            // Disabling the button keeps a second click from starting another transfer; this
            // listener never re-enables it.
            fragment.proceedButton.setEnabled(false);

            // Show progress bar on the proceed button
            AppUtils.withVisibility(fragment.progressBar, View.VISIBLE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        new PreferenceManager2(fragment.context);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + PreferenceManager2.getToken());
                        HashMap<String, String> params = new HashMap<>();
                        // The amount is read again when the task runs, 400 ms after validation,
                        // and is not checked again here.
                        int transferAmount = Integer.parseInt(fragment.amountInput.getText().toString().trim());
                        int userBankId = fragment.bankAccount.userBankId;
                        String body;
                        try {
                            JSONObject object = new JSONObject();
                            object.put("amount", transferAmount);
                            object.put("user_bank_id", userBankId);
                            object.put("source", "app");
                            body = object.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            body = "";
                        }
                        Log.e(WalletAccountDetailsFragment.TAG, "WalletToBank Body: " + body);
                        String url = ApiUrls.walletToBankUrl;
                        Log.e(WalletAccountDetailsFragment.TAG, "mURL: " + url);
                        // The reply goes to a BalanceUpdateCallback4 bound to the fragment.
                        ApiRequester.request(fragment.context, url, Request.Method.POST, body, params, headers, new BalanceUpdateCallback4(fragment));
                    } catch (Exception e) {
                        // Any exception is only printed; the button and progress bar are left as
                        // set above.
                        e.printStackTrace();
                    }
                }
            }, 400L);
        }
    }

}
