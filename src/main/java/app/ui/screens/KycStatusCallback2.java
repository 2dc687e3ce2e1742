/*
 * Handles the reply to a KYC status request for one entry of RegistrationFragment2's documents
 * list, picked by its index. On success it stores the parsed action count as that document's
 * status. It then posts the status, the document id and the fragment's kycRejected flag to the KYC
 * update URL, and RegistrationResponseHandler receives that second reply.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;

import java.util.HashMap;

public class KycStatusCallback2 implements ResponseCallback {
    public final int position;
    public final RegistrationFragment2 fragment;

    public KycStatusCallback2(RegistrationFragment2 kycDocumentFragment, int position) {
        this.fragment = kycDocumentFragment;
        this.position = position;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("onSuccessResponse: ", response);
        boolean isAccepted = JsonResponseParser.isSuccess(response);
        this.fragment.progressBar.setVisibility(View.GONE);
        if (isAccepted) {
            this.fragment.documents.get(this.position).status = JsonResponseParser.parseActionCount(response);
            RegistrationFragment2 owner = this.fragment;
            int status = owner.documents.get(this.position).status;
            int id = owner.documents.get(this.position).id;
            boolean checked = owner.kycRejected;
            try {
                HashMap<String, String> headers = new HashMap<>();
                // The PreferenceManager2 instance is not kept; the bearer token comes from the
                // static getUserToken call.
                new PreferenceManager2(owner.context);
                headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
                HashMap<String, String> params = new HashMap<>();
                String requestBody = RequestPayloads.buildDocumentRejectJson(status, id, checked);
                Log.e("REGISTRATION", "updateKycStatus RequestBody: " + requestBody);
                String mURL = ApiUrls.kycUpdateUrl;
                Log.e("REGISTRATION", "mURL: " + mURL);
                ApiRequester.sendRequest(owner.context, mURL, Request.Method.POST, requestBody, params, headers, new RegistrationResponseHandler(owner));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Errors, and replies that are not a success, only hide the progress bar: no update request
     * follows and nothing is shown to the user.
     */
    @Override
    public void onError(String error) {
        this.fragment.progressBar.setVisibility(View.GONE);
        Log.e("REGISTRATION", "onErrorResponse: " + error);
    }
}
