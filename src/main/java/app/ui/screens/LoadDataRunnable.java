/*
 * Runs one load of the parent bank details for BankAccountSheet. A bearer header is built from the
 * token read through PreferenceManager2. Connectivity is checked next: when online, the request is
 * handed to ApiRequester together with a ReportResponseListener for this sheet. When offline, the
 * sheet's no-internet state is shown instead. No view is changed on the online path, so the
 * shimmer keeps running until the listener reacts.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;

import in.agent.avnspay.app.R;

import java.util.HashMap;

/**
 * Fetches parent bank details with an authorized request that has an empty body. The result goes
 * to ReportResponseListener, and offline or failing paths show BankAccountSheet's error layout.
 */
public class LoadDataRunnable implements Runnable {
    public final BankAccountSheet owner;

    public LoadDataRunnable(BankAccountSheet owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Created with the sheet's context and not stored. The token is then read through the
            // static getUserToken.
            new PreferenceManager2(owner.context);

            HashMap<String, String> headers = new HashMap<>();
            // String concatenation means a null token is sent as the literal text "Bearer null".
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            // Passed empty to ApiRequester, together with the empty body string below.
            HashMap<String, String> params = new HashMap<>();

            String mURL = ApiUrls.parentBankDetailsUrl;
            Log.e(BankAccountSheet.TAG, "mURL: " + mURL);

            if (RequestPayloads.isInternetAvailable(owner.context)) {
                // GET with an empty body, where MicroAtmTransactionFragment sends POST with
                // a JSON body.
                ApiRequester.sendRequest(owner.context, mURL, Request.Method.GET, "", params, headers, new ReportResponseListener(owner));
            } else {
                // The error panel is swapped in only while the shimmer runs. If the shimmer has
                // already stopped, an offline attempt changes nothing on screen.
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.historyList.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);

                    owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_no_internet), owner.context.getResources().getString(R.string.no_internet), "Please check your internet settings.");
                }

            }
        } catch (Exception e) {
            // Exceptions from building the request or reading resources end here and show the
            // generic warning, under the same shimmer check.
            e.printStackTrace();

            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.historyList.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);

                owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", owner.getResources().getString(R.string.something_wrong));
            }

        }

    }
}
