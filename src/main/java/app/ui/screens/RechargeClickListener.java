/*
 * Handles the recharge button of MobileRechargeFragment. It checks the mobile number, operator,
 * circle and amount in that order and shows a snackbar for the first check that fails. When all
 * checks pass, it disables the button, shows the progress bar and, 400 ms later, posts a recharge
 * JSON with the bearer token. BalanceUpdateCallback2 receives the response together with the host
 * fragment.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.parse.ValidationUtils;
import app.util2.AppUtils;

import java.util.HashMap;

public class RechargeClickListener implements View.OnClickListener {
    /**
     * The mobile field, button, progress bar and context are read from this instance, while the
     * operator, circle and amount field are static members of MobileRechargeFragment.
     */
    public final MobileRechargeFragment host;

    public RechargeClickListener(MobileRechargeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        boolean validCode = false;

        // Validate Mobile
        if(!ValidationUtils.isValidMobile(host.mobileEdit.getText().toString().trim())) {
            host.showSnackbar("Please enter valid mobile");
        } else {
            // Validate Operator
            if(MobileRechargeFragment.selectedOperator == null) {
                host.showSnackbar("Select operator");
            } else {
                // Validate Circle
                if(MobileRechargeFragment.selectedCircle == null) {
                    host.showSnackbar("Select circle");
                } else {
                    // Validate Amount
                    if(AppUtils.isInputEmpty(MobileRechargeFragment.amountEdit)) {
                        host.showSnackbar("Please enter amount");
                    } else {
                        // The amount must be above zero: "0" shows the invalid-amount message,
                        // while "150" passes.
                        if(AppUtils.getIntValue(MobileRechargeFragment.amountEdit) > 0) {
                            validCode = true;
                        } else {
                            host.showSnackbar("Please enter valid amount");
                        }
                    }
                }
            }
        }

        if(validCode) {
            // Clearing the text and disabling the button stop a second tap from sending another
            // request while the progress bar is visible.
            host.rechargeButton.setText("");
            host.rechargeButton.setEnabled(false);
            AppUtils.showView(host.progressBar, View.VISIBLE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        PreferenceManager2 preferenceManager2 = new PreferenceManager2(host.context);

                        // AUTH HEADER
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

                        // The amount is parsed again from the trimmed text. The channel "app" and
                        // type "Mobile" are fixed for every request from this screen.
                        String mRequestBody = RequestPayloads.buildRechargeJson(Integer.parseInt(MobileRechargeFragment.amountEdit.getText().toString().trim()),
                                                                host.mobileEdit.getText().toString().trim(),
                                                                MobileRechargeFragment.selectedOperator.operatorId,
                                                                MobileRechargeFragment.selectedCircle.circleId,
                                                                "app",
                                                                "Mobile");

                        Log.e(MobileRechargeFragment.TAG, "makeRecharge Body: " + mRequestBody);

                        String mURL = ApiUrls.rechargeDetailsSaveUrl;
                        Log.e(MobileRechargeFragment.TAG, "mURL: " + mURL);

                        ApiRequester.sendRequest(host.context, mURL, Request.Method.POST, mRequestBody, new HashMap<String, String>(), headers, new BalanceUpdateCallback2(host));
                    } catch (Exception e) {
                        // Any failure while building or sending the request is only printed.
                        e.printStackTrace();
                    }
                }
            }, 400);
        }
    }
}
