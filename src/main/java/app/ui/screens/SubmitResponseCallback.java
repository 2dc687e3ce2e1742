/*
 * Handles the bank-list reply for BankSelectFragment. On success the fragment's banks field is
 * replaced by the parsed list, and when that list is non-empty the raw response is stored through
 * cacheHelper under key 26. On error the progress bar is hidden, the submit button is reset and a
 * status dialog shows the message.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class SubmitResponseCallback implements ResponseCallback {

    public final BankSelectFragment fragment;

    public SubmitResponseCallback(BankSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // The success path re-enables submitButton but leaves progressBar and the button text
            // as they are.
            this.fragment.submitButton.setEnabled(true);
            Log.e("onSuccessResponse: ", result);
            if (JsonResponseParser.isSuccess(result)) {
                // clear() empties the old list object before the field is pointed at the newly
                // parsed one, so any other holder of the old list sees it empty.
                this.fragment.banks.clear();
                this.fragment.banks = JsonResponseParser.parseBanks(result);
                if (this.fragment.banks.size() > 0) {
                    this.fragment.cacheHelper.storeCacheData(26, result);
                    return;
                }
                return;
            }
            JsonResponseParser.parseErrorMessage(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        Log.e(BankSelectFragment.TAG, "onErrorResponse: " + error);
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.submitButton.setText("Submit");
        this.fragment.submitButton.setEnabled(true);
        if (error != null) {
            // The dialog is shown only for a non-null error string, with 0 as its last argument.
            AppUtils.showStatusDialog(this.fragment.context, "Error", error, 0);
        }
    }
}
