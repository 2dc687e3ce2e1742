/*
 * Receives the bank-list response requested in AepsMainFragment.onViewCreated. On success it
 * caches the raw response in slot 41 and rebuilds the fragment's bankList from the "action_data"
 * array. Error messages in a non-successful response are only logged, while transport errors are
 * shown in a status dialog.
 */
package app.aeps.ui;

import android.util.Log;

import app.util2.AppUtils;
import app.aeps.api.ResponseCallback;
import app.aeps.api.ResponseUtils;
import app.model.MenuItem2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankListCallback implements ResponseCallback {
    public final AepsMainFragment fragment;

    public BankListCallback(AepsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // The list is cleared before any check, so a null, empty or failed response leaves
        // bankList empty.
        fragment.bankList.clear();
        try {
            if (response != null && !response.equalsIgnoreCase("")) {
                if (ResponseUtils.isSuccess(response)) {


                    String data = ResponseUtils.getResponseData(response);

                    JSONObject obj = new JSONObject(data);

                    JSONArray arry = obj.getJSONArray("action_data");

                    if (arry.length() != 0) {


                        //Setting response in cache
                        fragment.cacheStore.saveRawData(41, response);

                        // Each entry is parsed on its own, so a JSONException skips only that
                        // bank.
                        for (int i = 0; i < arry.length(); i++) {
                            try {
                                JSONObject innerObj = arry.getJSONObject(i);

                                String bankId = innerObj.getString("bank_id");
                                String bankName = innerObj.getString("bank_name");
                                String bankLogo = innerObj.getString("bank_logo");
                                fragment.bankList.add(new MenuItem2(bankId, bankName, bankLogo, null));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        Log.e(AepsMainFragment.TAG, "onSuccess: null Array");
                    }

                } else {
                    // A reply that ResponseUtils does not treat as successful is only logged, so
                    // nothing is shown to the user.
                    String msg = ResponseUtils.getErrorMessage(response);

                    if (msg != null) {
                        Log.e(AepsMainFragment.TAG, "onSuccess: " + msg);
                    }
                }
            } else {
                Log.e(AepsMainFragment.TAG, "onSuccess: null response");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onError(String errResponse) {
        // A null error response is ignored. Otherwise the text is shown in an "Error" status
        // dialog.
        if (errResponse != null)
            AppUtils.showStatusDialog(fragment.context, "Error", errResponse, "error");

    }
}
