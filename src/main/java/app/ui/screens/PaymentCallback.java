/*
 * Handles the reply to a request on TopUpCategoriesFragment. When the server reports success and
 * returns a key, it caches the raw reply, saves the key under "gateway_key", builds a Razorpay
 * client for the activity with that key, and only then calls initViews. A server failure or a
 * transport error is shown in an error dialog.
 */
package app.ui.screens;

import android.view.View;

import com.razorpay.Razorpay;

import in.agent.avnspay.app.fragment.TopUpCategoriesFragment;

import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;

public class PaymentCallback implements ResponseCallback {
    public final TopUpCategoriesFragment fragment;
    public final PreferenceManager2 session;
    public final View view;
    public PaymentCallback(TopUpCategoriesFragment fragment, PreferenceManager2 session, View view) {
        this.fragment=fragment;
        this.session=session;
        this.view=view;
    }
    @Override
    public void onSuccess(String response) {
        try {
            if(JsonResponseParser.isSuccess(response)) {
                String key = JsonResponseParser.parseKeyId(response);
                // If success is reported but no key is parsed, nothing is cached, saved or
                // initialized, and no message is shown.
                if(key != null){
                    fragment.cacheManager.storeCacheData(25, response);
                    PreferenceManager2.editor.putString("gateway_key", key);
                    // commit writes the preference synchronously, so "gateway_key" is stored
                    // before the client is built.
                    PreferenceManager2.editor.commit();
                    fragment.razorpay = new Razorpay(fragment.getActivity(), key);
                    // initViews runs after razorpay is assigned, so view setup can use the new
                    // client.
                    fragment.initViews(view);
                }
            } else
                app.util2.AppUtils.showStatusDialog(fragment.context, "Error", JsonResponseParser.parseErrorMessage(response), 0);

        } catch (Exception e) {
            // An exception is only printed; the screen is left as it was before the reply.
            e.printStackTrace();
        }
    }
    @Override
    public void onError(String response) {
        app.util2.AppUtils.logError("onErrorResponse: ", response, TopUpCategoriesFragment.TAG);
        // A null error text is only logged, with no dialog.
        if(response != null)
            app.util2.AppUtils.showStatusDialog(fragment.context, "Error", response, 0);
    }
}
