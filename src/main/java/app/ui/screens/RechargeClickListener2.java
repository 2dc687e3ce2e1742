/*
 * Click handler for the DTH recharge button on ComboPaymentFragment. It checks the static
 * subscriber, operator and amount fields in order and shows a message for the first one that
 * fails. On success it disables the button, shows the progress bar and, 400 ms later, posts the
 * recharge body with the bearer token. The reply goes to BalanceUpdateCallback3.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import java.util.HashMap;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;
import app.util2.AppUtils;

public class RechargeClickListener2 implements View.OnClickListener {

    public final ComboPaymentFragment screen;

    public RechargeClickListener2(ComboPaymentFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        boolean valid;
        // The subscriber id needs at least 8 characters after trimming; for example "1234567" gets
        // the subscriber message and stops the checks.
        if (AppUtils.trimmedLength(ComboPaymentFragment.subscriberInput) < 8) {
            screen.showMessage("Please enter valid subscriber id");
            valid = false;
        } else if (ComboPaymentFragment.selectedOperator == null) {
            screen.showMessage("Select operator");
            valid = false;
        } else if (AppUtils.isFieldEmpty(ComboPaymentFragment.amountInput)) {
            screen.showMessage("Please enter amount");
            valid = false;
        } else if (AppUtils.parseIntInput(ComboPaymentFragment.amountInput) > 0) {
            valid = true;
        } else {
            screen.showMessage("Please enter valid amount");
            valid = false;
        }
        if (!valid) return;
        // The button is emptied and disabled so repeat taps cannot send a second recharge while
        // the progress bar shows.
        screen.detailsButton.setText("");
        screen.detailsButton.setEnabled(false);
        // withVisibility returns the progress bar, so the request runs on that view's queue after
        // 400 ms.
        AppUtils.withVisibility(screen.progressBar, View.VISIBLE).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    new PreferenceManager2(screen.context);
                    HashMap<String, String> header = new HashMap<>();
                    header.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
                    HashMap<String, String> params = new HashMap<>();
                    // The amount and subscriber id are read again from the fields when the request
                    // runs, not when they were checked. Operator id comes from selectedOperator,
                    // and 0, "app" and "DTH" are fixed values.
                    String body = RequestPayloads.buildRechargeJson(Integer.parseInt(ComboPaymentFragment.amountInput.getText().toString().trim()),
                            ComboPaymentFragment.subscriberInput.getText().toString().trim(), ComboPaymentFragment.selectedOperator.operatorId, 0, "app", "DTH");
                    Log.e(ComboPaymentFragment.TAG, "makeRecharge Body: " + body);
                    String mURL = ApiUrls.rechargeDetailsSaveUrl;
                    Log.e(ComboPaymentFragment.TAG, "mURL: " + mURL);
                    ApiRequester.sendRequest(screen.context, mURL, Request.Method.POST, body, params, header, new BalanceUpdateCallback3(screen));
                } catch (Exception e) {
                    // An exception here is only printed; nothing in this listener re-enables the
                    // button or hides the progress bar.
                    e.printStackTrace();
                }
            }
        }, 400);
    }
}
