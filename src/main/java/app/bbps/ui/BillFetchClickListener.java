package app.bbps.ui;

import android.util.Log;
import android.view.View;

import app.bbps.model.BillerInfo;
import app.bbps.endpoints.BbpsUrls;
import app.bbps.util.BbpsUtils;
import app.service.response.ApiClient;
import app.service.response.BbpsPreferences;

import com.google.android.material.textfield.TextInputLayout;

import app.util2.AppUtils;

import java.util.HashMap;

public class BillFetchClickListener implements View.OnClickListener {
    public final BillerPaymentFragment host;

    public BillFetchClickListener(BillerPaymentFragment billerPaymentFragment) {
        this.host = billerPaymentFragment;
    }

    @Override
    public void onClick(View obj) {
        boolean z;
        boolean z2 = true;
        // Checks run in a fixed order and stop at the first failure, so only one snackbar is shown
        // per tap; the state check applies only while isBusy is set.
        if (host.isBusy && host.selectedState == null) {
            host.showSnackbar("Please select state");
            z = false;
        } else if (host.selectedBiller == null) {
            host.showSnackbar("Please select biller");
            z = false;
        } else if (AppUtils.getTextLength(BillerPaymentFragment.edtCustomerNumber) != 10) {
            host.showSnackbar("Please enter valid customer number");
            z = false;
        } else if (host.isLoaded && host.selectedDistrict == null) {
            host.showSnackbar("Please select district");
            z = false;
        } else if (host.isLoaded && host.selectedDistributor == null) {
            host.showSnackbar("Please select distributor");
            z = false;
        } else {
            // Each input layout carries its biller input id as an Integer tag; a layout whose id
            // matches no entry in billerInputs is skipped.
            for (int i = 0; i < host.inputLayouts.size(); i++) {
                TextInputLayout textInputLayout = host.inputLayouts.get(i);
                int intValue = ((Integer) textInputLayout.getTag()).intValue();
                BillerInfo billerInfo = null;
                int i2 = 0;
                while (true) {
                    if (i2 >= host.billerInputs.size()) {
                        break;
                    } else if (host.billerInputs.get(i2).id == intValue) {
                        billerInfo = host.billerInputs.get(i2);
                        break;
                    } else {
                        i2++;
                    }
                }
                if (billerInfo != null) {
                    String trim2 = textInputLayout.getEditText().getText().toString().trim();
                    // Each matched field that is mandatory (active holds is_optional), or optional
                    // and non-empty, is validated; the loop stops at the first field that fails.
                    // If no field qualifies, z2 stays true.
                    if (!billerInfo.active) {
                        z2 = host.validateInput(trim2, billerInfo);
                        if (!z2) break;
                    } else if (trim2.length() > 0) {
                        z2 = host.validateInput(trim2, billerInfo);
                        if (!z2) break;
                    }
                }
            }
            z = z2;
        }
        if (z) {
            // Copies the trimmed text of every tagged layout into the matching
            // BillerInfo.description, so the JSON builders below read the current field values.
            for (int i3 = 0; i3 < host.inputLayouts.size(); i3++) {
                for (int i4 = 0; i4 < host.billerInputs.size(); i4++) {
                    if (host.billerInputs.get(i4).id == ((Integer) host.inputLayouts.get(i3).getTag()).intValue()) {
                        host.billerInputs.get(i4).description = host.inputLayouts.get(i3).getEditText().getText().toString().trim();
                    }
                }
            }
            // The button is cleared and disabled while the progress bar shows, which blocks a
            // second request on a double tap; the callbacks are left to restore it.
            host.fetchButton.setText("");
            host.fetchButton.setEnabled(false);
            host.progressBar.setVisibility(View.VISIBLE);
            // Fetch mode sends 0 as the amount to the fetch URL, while the other branch sends the
            // typed amount to the payment URL.
            if (host.isFetchMode) {
                BillerPaymentFragment billerPaymentFragment2 = host;
                try {
                    new BbpsPreferences(host.context);
                    HashMap hashMap = new HashMap();
                    hashMap.put("Authorization", "Bearer " + BbpsPreferences.getToken());
                    HashMap<String, String> hashMap2 = new HashMap<>();
                    String trim3 = BillerPaymentFragment.edtCustomerNumber.getText().toString().trim();
                    // The biller id goes out as a decimal string, for example id 42 becomes "42".
                    String buildBillPaymentJson = BbpsUtils.buildBillPaymentJson(Integer.toString(billerPaymentFragment2.selectedBiller.bbpsBillerId), 0, trim3, billerPaymentFragment2.billerInputs);
                    String str2 = BbpsUrls.BILL_FETCH_URL;
                    Log.e(billerPaymentFragment2.tag, "mURL: " + str2);
                    Log.e(billerPaymentFragment2.tag, "fetchBillDetails: " + buildBillPaymentJson);
                    ApiClient.sendRequest(billerPaymentFragment2.context, str2, 1, buildBillPaymentJson, hashMap2, hashMap, new BillDetailsCallback(billerPaymentFragment2, trim3));
                } catch (Exception e) {
                    // A failure here is only printed, and the button stays disabled with the
                    // progress bar showing.
                    e.printStackTrace();
                }
            } else {
                BillerPaymentFragment billerPaymentFragment3 = host;
                try {
                    new BbpsPreferences(host.context);
                    HashMap hashMap3 = new HashMap();
                    hashMap3.put("Authorization", "Bearer " + BbpsPreferences.getToken());
                    HashMap<String, String> hashMap4 = new HashMap<>();
                    String trim4 = BillerPaymentFragment.edtAmount.getText().toString().trim();
                    String trim5 = BillerPaymentFragment.edtCustomerNumber.getText().toString().trim();
                    String buildBillPaymentJsonForAmount = BbpsUtils.buildBillPaymentJsonForAmount(Integer.toString(billerPaymentFragment3.selectedBiller.bbpsBillerId), trim4, trim5, billerPaymentFragment3.billerInputs);
                    String str3 = BbpsUrls.BILL_PAYMENT_URL;
                    Log.e(billerPaymentFragment3.tag, "mURL: " + str3);
                    Log.e(billerPaymentFragment3.tag, "fetchBillDetails: " + buildBillPaymentJsonForAmount);
                    ApiClient.sendRequest(billerPaymentFragment3.context, str3, 1, buildBillPaymentJsonForAmount, hashMap4, hashMap3, new FetchResponseCallback(billerPaymentFragment3));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
