/*
 * Validates the bill form when its button is clicked and, if every check passes, posts a request
 * to the billing service. The checks run in a fixed order and stop at the first failure, which
 * shows a snackbar. The state check applies only while host.isBusy is true, and the district and
 * distributor checks only while host.isLoaded is true. On success, each dynamic field's trimmed
 * text is copied into its matching BillerInfo and the button is swapped for a progress bar.
 * isFetchMode then picks either a bill-fetch request answered by BillDetailsCallback or a payment
 * request answered by FetchResponseCallback.
 */
package app.bbps.ui;

import android.util.Log;
import android.view.View;

import app.bbps.model.BillerInfo;
import app.bbps.endpoints.BbpsUrls;
import app.bbps.util.BbpsUtils;
import app.service.response.ApiClient;
import app.service.response.BbpsPreferences;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;

import app.util2.AppUtils;

import java.util.HashMap;

public class BillFetchClickListener implements View.OnClickListener {
    public final BillerPaymentFragment host;

    public BillFetchClickListener(BillerPaymentFragment billerPaymentFragment) {
        this.host = billerPaymentFragment;
    }

    @Override
    public void onClick(View v) {
        boolean isValid;
        boolean inputsValid = true;
        // StateListCallback sets isBusy to true once a state list has been parsed, so a state is
        // demanded only when states were loaded.
        if (host.isBusy && host.selectedState == null) {
            host.showSnackbar("Please select state");
            isValid = false;
        } else if (host.selectedBiller == null) {
            host.showSnackbar("Please select biller");
            isValid = false;
        } else if (AppUtils.getTextLength(BillerPaymentFragment.edtCustomerNumber) != 10) {
            host.showSnackbar("Please enter valid customer number");
            isValid = false;
        } else if (host.isLoaded && host.selectedDistrict == null) {
            host.showSnackbar("Please select district");
            isValid = false;
        } else if (host.isLoaded && host.selectedDistributor == null) {
            host.showSnackbar("Please select distributor");
            isValid = false;
        } else {
            for (int i = 0; i < host.inputLayouts.size(); i++) {
                TextInputLayout textInputLayout = host.inputLayouts.get(i);
                // Each layout's tag holds the id of the BillerInfo it was built for. The inner
                // loop takes the first billerInputs entry with that id, and a layout with no match
                // is skipped without failing validation.
                int inputId = ((Integer) textInputLayout.getTag()).intValue();
                BillerInfo billerInfo = null;
                int j = 0;
                while (true) {
                    if (j >= host.billerInputs.size()) {
                        break;
                    } else if (host.billerInputs.get(j).id == inputId) {
                        billerInfo = host.billerInputs.get(j);
                        break;
                    } else {
                        j++;
                    }
                }
                if (billerInfo != null) {
                    String value = textInputLayout.getEditText().getText().toString().trim();
                    // Each matched field that is mandatory (active holds is_optional), or optional
                    // and non-empty, is validated; the loop stops at the first field that fails.
                    // If no field qualifies, inputsValid stays true.
                    if (!billerInfo.active) {
                        inputsValid = host.validateInput(value, billerInfo);
                        if (!inputsValid) break;
                    } else if (value.length() > 0) {
                        inputsValid = host.validateInput(value, billerInfo);
                        if (!inputsValid) break;
                    }
                }
            }
            isValid = inputsValid;
        }
        if (isValid) {
            // Copies each field's trimmed text into every BillerInfo whose id matches its tag, so
            // the request body built below carries what the user entered. Unlike the validation
            // loop, this does not stop at the first match.
            for (int i = 0; i < host.inputLayouts.size(); i++) {
                for (int j = 0; j < host.billerInputs.size(); j++) {
                    if (host.billerInputs.get(j).id == ((Integer) host.inputLayouts.get(i).getTag()).intValue()) {
                        host.billerInputs.get(j).description = host.inputLayouts.get(i).getEditText().getText().toString().trim();
                    }
                }
            }
            // Clearing the label and disabling the button leaves room for the progress bar and
            // blocks further clicks while the request is in flight.
            host.fetchButton.setText("");
            host.fetchButton.setEnabled(false);
            host.progressBar.setVisibility(View.VISIBLE);
            if (host.isFetchMode) {
                try {
                    new BbpsPreferences(host.context);
                    HashMap headers = new HashMap();
                    headers.put("Authorization", "Bearer " + BbpsPreferences.getToken());
                    HashMap<String, String> params = new HashMap<>();
                    String customerNumber = BillerPaymentFragment.edtCustomerNumber.getText().toString().trim();
                    // The fetch body passes 0 as the amount, while the payment branch below passes
                    // the trimmed edtAmount text. Both send the biller id as a decimal string, the
                    // customer number and the filled-in billerInputs.
                    String body = BbpsUtils.buildBillPaymentJson(Integer.toString(host.selectedBiller.bbpsBillerId), 0, customerNumber, host.billerInputs);
                    String url = BbpsUrls.BILL_FETCH_URL;
                    Log.e(host.tag, "mURL: " + url);
                    Log.e(host.tag, "fetchBillDetails: " + body);
                    // BillDetailsCallback is also handed the customer number sent in this request,
                    // alongside the fragment.
                    ApiClient.sendRequest(host.context, url, Request.Method.POST, body, params, headers, new BillDetailsCallback(host, customerNumber));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    new BbpsPreferences(host.context);
                    HashMap headers = new HashMap();
                    headers.put("Authorization", "Bearer " + BbpsPreferences.getToken());
                    HashMap<String, String> params = new HashMap<>();
                    String amount = BillerPaymentFragment.edtAmount.getText().toString().trim();
                    String customerNumber = BillerPaymentFragment.edtCustomerNumber.getText().toString().trim();
                    String body = BbpsUtils.buildBillPaymentJsonForAmount(Integer.toString(host.selectedBiller.bbpsBillerId), amount, customerNumber, host.billerInputs);
                    String url = BbpsUrls.BILL_PAYMENT_URL;
                    Log.e(host.tag, "mURL: " + url);
                    Log.e(host.tag, "fetchBillDetails: " + body);
                    ApiClient.sendRequest(host.context, url, Request.Method.POST, body, params, headers, new FetchResponseCallback(host));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
