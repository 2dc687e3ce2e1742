/*
 * Proceed handler for MPosWithdrawFragment. It checks that a category is chosen and records
 * whether it is cash withdrawal. It then validates the mobile number and, for cash withdrawal, the
 * amount, stopping at the first failure with an error dialog. Next it checks runtime permissions;
 * if any is missing, it requests them and shows a warning instead of continuing. Otherwise it
 * shows the POS progress dialog, blanks and disables the proceed button, and shows the progress
 * bar. 200 ms later it either posts a cash-withdrawal initiate request or calls performTransaction
 * with a fresh UUID.
 */
package app.ui.screens;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.PermissionUtils;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;
import app.api.parse.ValidationUtils;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;
import app.ui.adapter.ChoiceAdapter;


import in.agent.avnspay.app.R;

import java.util.HashMap;
import java.util.UUID;

public class RechargeClickListener3 implements View.OnClickListener {

    public final MPosWithdrawFragment fragment;

    public RechargeClickListener3(MPosWithdrawFragment f) { fragment = f; }

    @Override
    public final void onClick(View v) {
        // Starts true and is cleared by whichever check fails; the branches are arranged so at
        // most one error dialog appears per tap.
        boolean allValid = true;
        ChoiceAdapter categoryAdapter = fragment.categoryAdapter;
        int selectedIndex = categoryAdapter.selectedPosition;
        // A category must be selected before the operator id can be read.
        if (selectedIndex == -1) {
            AppUtils.showStatusDialog(fragment.context,"Error", "Please select category",0);
            return;
        }
        // selectedIndex cannot be -1 here, so the selected item is always read; its position field
        // serves as the operator id.
        int opId = (selectedIndex != -1 ? categoryAdapter.items.get(selectedIndex) : null).position;
        // Only operator id 1 counts as cash withdrawal; the flag is stored on the fragment because
        // the delayed task reads it later.
        if (opId == 1) {
            fragment.isCashWithdrawal = true;
        }else{
            fragment.isCashWithdrawal = false;
        }
        MPosWithdrawFragment f = fragment;
        // An invalid mobile number skips the amount checks entirely, so only one dialog is shown.
        if (!ValidationUtils.isValidMobile(f.mobileInput.getText().toString().trim())){
            allValid = false;
            AppUtils.showStatusDialog(f.context,"Error", "Please enter valid mobile",0);
        } else if (f.isCashWithdrawal){
            if (AppUtils.isBlank(f.amountInput)) {
                AppUtils.showStatusDialog(f.context,"Error", "Please enter valid amount",0);
                allValid = false;
            } else {
                double amount = AppUtils.parseAmount(f.amountInput);
                // Only the first failing rule reports. For example, 50 stops at the minimum, and
                // 150 passes the range but fails 150 % 100 = 50. 10000 passes, because only values
                // above it are rejected.
                if (amount < 100.0) {
                    allValid = false;
                    AppUtils.showStatusDialog(f.context,"Error", "Amount should be greater than or equal to 100",0);
                } else if (amount > 10000.0) {
                    allValid = false;
                    AppUtils.showStatusDialog(f.context,"Error", "Amount should be less than 10000",0);
                } else if (amount % 100.0 != 0.0) {
                    allValid = false;
                    AppUtils.showStatusDialog(f.context,"Error", "Amount should be in multiple of 100",0);
                }
            }
        }
        if (allValid) {
            boolean isPermissionGranted = true;
            MPosWithdrawFragment current = fragment;
            // Runtime permission checks only exist from API 23; any permission not granted
            // triggers the request.
            if (Build.VERSION.SDK_INT >= 23
                    && (ContextCompat.checkSelfPermission(current.context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(current.context, "android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(current.context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(current.context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(current.context, "android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(current.context, "android.permission.BLUETOOTH") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(current.context, "android.permission.BLUETOOTH_ADMIN") != PackageManager.PERMISSION_GRANTED)) {
                // 911 is the request code the permission result comes back with; nothing further
                // happens on this tap.
                ActivityCompat.requestPermissions(current.getActivity(), PermissionUtils.requiredPermissions, 911);
                Context cont = current.context;
                Toast.makeText(cont, cont.getString(R.string.pos_warning), Toast.LENGTH_LONG).show();
                // Makes the block below skip, so no dialog or request starts without the
                // permissions.
                isPermissionGranted = false;
            }

            if (isPermissionGranted) {
                fragment.posHelper.show(fragment.getActivity());
                TextView tvPosProgress = (TextView) fragment.posHelper.dialog.findViewById(R.id.tvPosProgress);
                tvPosProgress.setText("Processing...");
                // The button is blanked and disabled so repeat taps cannot start a second
                // transaction while this one is pending; nothing in this handler enables it again.
                fragment.proceedButton.setText("");
                fragment.proceedButton.setEnabled(false);
                // The progress bar is shown; the request starts 200 ms later on the bar's handler.
                AppUtils.setVisibility(fragment.progressBar, View.VISIBLE).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is read when the task runs, 200 ms after this tap set it.
                        if((fragment.isCashWithdrawal)) {
                            try {
                                PreferenceManager2 preferenceManager = new PreferenceManager2(fragment.context);
                                HashMap<String, String> headers = new HashMap<>();
                                String tokenStr = "Bearer " + PreferenceManager2.getUserToken();
                                headers.put("Authorization", tokenStr);
                                HashMap<String, String> params = new HashMap<>();
                                // The amount is parsed the same way it was validated, so input
                                // with a decimal point such as "500.0" is accepted.
                                String requestBody = RequestPayloads.buildTransferRequestJson((int) AppUtils.parseAmount(fragment.amountInput),
                                        fragment.mobileInput.getText().toString().trim(),
                                        fragment.remarkInput.getText().toString().trim(),
                                        false,
                                        "mosambee");
                                // The amount given to the body was checked to be a whole multiple
                                // of 100, so the int cast drops nothing; for example, 2500.0
                                // becomes 2500.
                                Log.e(MPosWithdrawFragment.TAG, "makeRecharge Body: " + requestBody);

                                String mURL = ApiUrls.miniAtmInitiateUrl;
                                Log.e(MPosWithdrawFragment.TAG, "mURL: " + mURL);
                                ResponseCallback mCallback = new TransactionCallback(fragment);
                                // POST of the JSON body with the bearer token; TransactionCallback
                                // handles the reply for the fragment.
                                ApiRequester.sendRequest(fragment.context, mURL, Request.Method.POST, requestBody, params, headers, mCallback);
                            } catch (
                                    Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            // A new random UUID is made on every non-cash attempt and handed to
                            // performTransaction.
                            String uuid = UUID.randomUUID().toString();
                            MPosWithdrawFragment.performTransaction(fragment,uuid);
                        }
                    }
                }, 200L);
            }
        }
    }
}
