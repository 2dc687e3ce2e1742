/*
 * Routes the top-up category screen to the next fragment based on the reply, through the
 * fragment's listener.onFragmentAttached. A success reply with its action flag set goes to
 * VirtualAccountDetailsFragment; an unset flag or an empty reply goes to AccountCodeFragment. A
 * failed reply shows its error message in a dialog.
 */
package app.ui.screens;

import android.util.Log;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;


import in.agent.avnspay.app.fragment.TopUpCategoriesFragment;

public class TopUpCategoryCallback implements ResponseCallback {
    public final TopUpCategoriesFragment fragment;

    public TopUpCategoryCallback(TopUpCategoriesFragment topUpCategoriesFragment) {
        this.fragment = topUpCategoriesFragment;
    }

    @Override
    public void onSuccess(String response) {
        // A null reply is ignored entirely: no navigation and no dialog.
        if (response != null) {
            try {
                // An empty reply is checked before isSuccess and leads to AccountCodeFragment, the
                // same as an unset flag.
                if (response.isEmpty()) {
                    this.fragment.listener.onFragmentAttached(new AccountCodeFragment());
                } else if (!JsonResponseParser.isSuccess(response)) {
                    String errorMessage = JsonResponseParser.parseErrorMessage(response);
                    if (errorMessage != null) {
                        AppUtils.showStatusDialog(this.fragment.context, "Error", errorMessage, 0);
                    }
                } else if (JsonResponseParser.parseActionFlag(response)) {
                    Log.e(TopUpCategoriesFragment.TAG, "VA Exist: ");
                    this.fragment.listener.onFragmentAttached(new VirtualAccountDetailsFragment());
                } else {
                    Log.e(TopUpCategoriesFragment.TAG, "VA Not Exist: ");
                    this.fragment.listener.onFragmentAttached(new AccountCodeFragment());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, TopUpCategoriesFragment.TAG);
        if (error != null) {
            AppUtils.showStatusDialog(this.fragment.context, "Error", error, 0);
        }
    }
}
