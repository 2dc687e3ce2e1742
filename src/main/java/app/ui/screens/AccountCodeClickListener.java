/*
 * Checks a typed account code and, when it passes, sends it as a path segment of an authorised GET
 * after putting the form into a loading state; otherwise it shows a snackbar. All views and the
 * context come from the owning AccountCodeFragment, and the reply goes to CreateResponseHandler
 * with that same fragment.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;

import app.util2.AppUtils;

public class AccountCodeClickListener implements View.OnClickListener {
    public final AccountCodeFragment accountCodeFragment;

    public AccountCodeClickListener(AccountCodeFragment fragment) {
        this.accountCodeFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only a code of exactly 10 characters after trimming is sent; 9 or 11 characters fall to
        // the snackbar branch.
        if (AppUtils.trimmedLength(this.accountCodeFragment.accountCodeInput) == 10) {
            this.accountCodeFragment.createButton.setText("");
            this.accountCodeFragment.progressBar.setVisibility(View.VISIBLE);
            // A disabled button takes no taps, so no second request can be sent while this one is
            // pending.
            this.accountCodeFragment.createButton.setEnabled(false);
            AccountCodeFragment fragment = this.accountCodeFragment;
            try {
                new PreferenceManager2(fragment.context);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
                HashMap<String, String> params = new HashMap<>();
                String accountCode = fragment.accountCodeInput.getText().toString().trim();
                // Example: the input " 1234567890 " is trimmed, giving the base URL followed by
                // "/1234567890".
                String mURL = ApiUrls.cdmSaveAccodeUrl + "/" + accountCode;
                Log.e(AccountCodeFragment.TAG, "mURL: " + mURL);
                // GET is passed with an empty body; the reply goes to
                // CreateResponseHandler.
                ApiRequester.sendRequest(fragment.context, mURL, Request.Method.GET, "", params, headers, new CreateResponseHandler(fragment));
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        } else {
            Snackbar snackbar = Snackbar.make(this.accountCodeFragment.rootLayout, "Please enter 10 digit Account Code", Snackbar.LENGTH_LONG).setAction("OK", SingletonClickListener.INSTANCE);
            snackbar.show();
        }
    }
}
