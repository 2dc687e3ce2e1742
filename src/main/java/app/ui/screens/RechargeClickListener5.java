/*
 * Handles a click on MPosSaleFragment's form by checking the mobile number and amount, then making
 * sure the needed runtime permissions are granted. When all checks pass, it locks the proceed
 * button, shows progress and, 200 ms later, sends a request to the initiate URL whose response
 * goes to PaymentResponseCallback2. Every failed check shows an error dialog or a toast and sends
 * nothing, so the user must tap again. All state it reads and changes lives on the fragment it was
 * built with.
 */
package app.ui.screens;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.PermissionUtils;
import app.api.parse.PreferenceManager2;
import app.api.parse.ValidationUtils;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;


import in.agent.avnspay.app.R;

import java.util.HashMap;

public class RechargeClickListener5 implements View.OnClickListener{
    public final MPosSaleFragment fragment;

    public RechargeClickListener5(MPosSaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The checks stop at the first failure, so only one dialog appears per tap.
        boolean valid_1 = true;
        if(!ValidationUtils.isValidMobile(fragment.mobileInput.getText().toString().trim())){
            AppUtils.showStatusDialog(fragment.context, "Error", "Please enter valid mobile", 0);
            valid_1 = false;
        }
        else if(AppUtils.isInputEmpty(fragment.amountInput)){
            AppUtils.showStatusDialog(fragment.context, "Error", "Please enter valid amount", 0);
            valid_1 = false;
        }
        else {
            // The amount must lie in 100 to 10000 inclusive and be a whole multiple of 100: 150
            // fails the remainder test (150 % 100 = 50), while 100 and 10000 both pass.
            double amountVal = AppUtils.parseAmount(fragment.amountInput);

            if (amountVal < 100) {
                AppUtils.showStatusDialog(fragment.context, "Error", "Amount should be greater than or equal to 100", 0);
                valid_1 = false;
            }
            else if (amountVal > 10000) {
                AppUtils.showStatusDialog(fragment.context, "Error", "Amount should be less than 10000", 0);
                valid_1 = false;
            }
            else if(amountVal%100!=0.0){
                AppUtils.showStatusDialog(fragment.context, "Error", "Amount should be in multiple of 100", 0);
                valid_1 = false;
            }
        }
        if(valid_1){
            boolean allperm = true;
            // Below API 23, permissions are granted at install time, so the check is skipped and
            // allperm stays true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                        || androidx.core.content.ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
                        || androidx.core.content.ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || androidx.core.content.ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED
                        || androidx.core.content.ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.ACCESS_NETWORK_STATE)!= PackageManager.PERMISSION_GRANTED
                        || androidx.core.content.ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.BLUETOOTH)!= PackageManager.PERMISSION_GRANTED
                        || androidx.core.content.ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.BLUETOOTH_ADMIN)!= PackageManager.PERMISSION_GRANTED) {
                    // If any of the seven permissions is missing, the whole PermissionUtils list
                    // is requested with code 911 and nothing is sent on this tap; the result
                    // arrives at the activity's permission callback.
                    androidx.core.app.ActivityCompat.requestPermissions(fragment.getActivity(), PermissionUtils.requiredPermissions, 911);
                    allperm = false;
                    Toast.makeText(fragment.context,fragment.context.getString(R.string.pos_warning),Toast.LENGTH_LONG).show();
                }
            }

            if(allperm) {
                // The button is emptied and disabled so a second tap cannot start another request
                // while this one is pending.
                fragment.proceedButton.setText("");
                fragment.proceedButton.setEnabled(false);
                fragment.progressBar.setVisibility(View.VISIBLE);

                fragment.posManager.showProgress(fragment.getActivity());

                // The status text is looked up in posManager's rootView, not in the fragment's own
                // layout.
                TextView textView = fragment.posManager.rootView.findViewById(R.id.tvPosProgress);
                textView.setText("Processing...");

                // The request runs 200 ms later on the handler of the current thread. Any
                // exception is only printed, and the progress stays visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            PreferenceManager2 mPref = new PreferenceManager2(fragment.context);

                            HashMap<String, String> connHeaders = new HashMap<>();
                            String mToken = PreferenceManager2.getUserToken();
                            connHeaders.put("Authorization", "Bearer " + mToken);
                            HashMap<String, String> mConnParams = new HashMap<String,String>();
                            // 1 is the value of Volley's Request.Method.POST, used to send the
                            // JSON body built below.
                            int requestMethod=1;
                            // The amount is taken from the same parsed value that passed
                            // validation, which is a whole multiple of 100, and sent as an int.
                            String reqBody = RequestPayloads.buildTransferRequestJson((int) AppUtils.parseAmount(fragment.amountInput), fragment.mobileInput.getText().toString().trim(), fragment.remarkInput.getText().toString().trim(), true, "mosambee");
                            String strReq= reqBody;
                            Log.e(MPosSaleFragment.TAG, "makeRecharge Body: "+reqBody);
                            String mURL=ApiUrls.miniAtmInitiateUrl;
                            Log.e(MPosSaleFragment.TAG, "mURL: "+mURL);

                            // The response is handled by PaymentResponseCallback2 on the same
                            // fragment.
                            ApiRequester.sendRequest(fragment.context, mURL, requestMethod, strReq, mConnParams, connHeaders, new PaymentResponseCallback2(fragment));
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 200);
            }
        }
    }
}
