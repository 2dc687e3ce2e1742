/*
 * Validates the chip screen's inputs when proceed is tapped, checks runtime permissions, and then
 * starts one of two flows after a 200 ms delay. Category position 1 is treated as cash withdrawal,
 * which POSTs to the mini ATM initiate endpoint. Any other category calls
 * ChipFragment.startMicroAtm with a fresh random id. The chosen mode is kept in
 * form.isCashWithdrawal, which both validation and the delayed task read.
 */
package app.ui.screens;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.PermissionUtils;
import app.api.parse.PreferenceManager2;
import app.api.parse.ValidationUtils;
import app.api.urls.ApiUrls;
import app.model3.OfferInfo;
import app.payload.request.RequestPayloads;

import in.agent.avnspay.app.R;

import java.util.HashMap;
import java.util.UUID;

public class RechargeClickListener4 implements View.OnClickListener {
    public final ChipFragment form;

    public RechargeClickListener4(ChipFragment f) {
        this.form = f;
    }

    @Override
    public void onClick(final View v) {

        // A selectedPosition of -1 means no category is chosen, which shows an error and stops.
        OfferInfo selectedItem = form.categoryAdapter.selectedPosition != -1 ? form.categoryAdapter.items
                .get(form.categoryAdapter.selectedPosition) : null;
        if (selectedItem == null) {
            AppUtils.showStatusDialog(form.context, "Error", "Please select category", 0);
            return;
        }

        // The flag is set on every tap, so validation and the delayed task read the latest
        // selection.
        if (selectedItem.position == 1) {

            form.isCashWithdrawal = true;

        } else {

            form.isCashWithdrawal = false;

        }

        // Only the first failing check shows a dialog; each failing branch clears this flag so the
        // flow stops.
        boolean inputVerified = true;

        if (!ValidationUtils.isValidMobile(form.mobileField.getText().toString().trim())) {
            AppUtils.showStatusDialog(form.context, "Error", "Please enter valid mobile", 0);
            inputVerified = false;
        } else if (form.isCashWithdrawal) {
            // The amount rules apply only to cash withdrawal; other categories need only a valid
            // mobile number.
            if (AppUtils.isInvalidAmount(form.amountField)) {
                AppUtils.showStatusDialog(form.context, "Error", "Please enter valid amount", 0);
                inputVerified = false;
            } else {
                double amount = AppUtils.getAmount(form.amountField);
                // The accepted range is 100 to 10000 inclusive, in steps of 100. For example, 250
                // fails the multiple check, 10000 passes, and 10100 is rejected as too large.
                if (amount < 100) {
                    inputVerified = false;
                    AppUtils.showStatusDialog(form.context, "Error", "Amount should be greater than or equal to 100", 0);
                } else if (amount > 10_000) {
                    inputVerified = false;
                    AppUtils.showStatusDialog(form.context, "Error", "Amount should be less than 10000", 0);
                } else if (amount % 100 != 0) {
                    inputVerified = false;
                    AppUtils.showStatusDialog(form.context, "Error", "Amount should be in multiple of 100", 0);
                }
            }
        }


        if (inputVerified) {
            // Ask for any missing runtime permission before starting the device flow
            boolean permissionsGranted = true;
            // Before API 23, permissions are granted at install time, so the check is skipped.
            if (Build.VERSION.SDK_INT >= 23 && (ContextCompat.checkSelfPermission(form.context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(form.context, "android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(form.context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(form.context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(form.context, "android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(form.context, "android.permission.BLUETOOTH") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(form.context, "android.permission.BLUETOOTH_ADMIN") != PackageManager.PERMISSION_GRANTED)) {
                // If any one of the seven permissions is missing, the list from PermissionUtils is
                // requested with code 911 and this tap ends. The user has to tap again once the
                // permissions are granted.
                ActivityCompat.requestPermissions(form.getActivity(), PermissionUtils.requiredPermissions, 911);
                Toast.makeText(form.context, form.context.getString(R.string.pos_warning), Toast.LENGTH_LONG).show();
                permissionsGranted = false;
            }
            if (permissionsGranted) {
                // The button is blanked and disabled while the progress bar shows, so further taps
                // cannot start a second flow during the delay.
                form.proceedButton.setText("");
                form.proceedButton.setEnabled(false);

                // The chosen flow runs 200 ms later through postDelayed on the value that
                // AppUtils.setVisibility returns.
                AppUtils.setVisibility(form.progressBar, View.VISIBLE).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (form.isCashWithdrawal) {
                            try {
                                // The manager is built with the context before the static
                                // getUserToken call; the instance itself is not kept.
                                new PreferenceManager2(form.context);
                                HashMap<String, String> headers = new HashMap<>();
                                // The token is sent as an Authorization bearer header, and params
                                // is sent empty.
                                headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
                                HashMap<String, String> params = new HashMap<>();
                                // Validation already accepted the amount as a whole multiple of
                                // 100, so a decimal entry such as 100.0 converts to int exactly.
                                String body = RequestPayloads.buildTransferRequestJson((int) AppUtils.getAmount(form.amountField),
                                        form.mobileField.getText().toString().trim(), form.remarkField.getText().toString().trim(), false,
                                        "fingpay");
                                Log.e(ChipFragment.TAG, "makeRecharge Body: " + body);
                                String mURL = ApiUrls.miniAtmInitiateUrl;
                                Log.e(ChipFragment.TAG, "mURL: " + mURL);
                                // The server reply is handled by a PaymentResponseCallback for the
                                // same form.
                                ApiRequester.sendRequest(form.context, mURL, Request.Method.POST, body, params, headers, new PaymentResponseCallback(form));
                            } catch (Exception e) {
                                // A failure while building or sending the request is only printed.
                                e.printStackTrace();
                            }
                        } else {
                            // A new random UUID is generated on each tap that reaches this point
                            // and is passed to startMicroAtm.
                            ChipFragment.startMicroAtm(form, UUID.randomUUID().toString());
                        }
                    }
                }, 200);
            }
        }
    }

}
