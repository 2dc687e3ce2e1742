/*
 * Handles the reply to a request from VideoKycDetailsFragment. On success it asks the fragment to
 * fetch document status, with one of two argument pairs chosen by its kycRejected flag.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class RegistrationCallback2 implements ResponseCallback {
    public final VideoKycDetailsFragment fragment;

    public RegistrationCallback2(VideoKycDetailsFragment videoKycDetailsFragment) {
        this.fragment = videoKycDetailsFragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            if (!JsonResponseParser.isSuccess(response)) {
                // A non-success response hides the document progress and returns here.
                this.fragment.documentProgress.setVisibility(View.GONE);
                return;
            }
            // A rejected KYC passes 2 and 7, otherwise 1 and 6; on this success path the callback
            // does not hide documentProgress.
            if (this.fragment.kycRejected) {
                VideoKycDetailsFragment.fetchDocumentStatus(this.fragment, 2, 7);
            } else {
                VideoKycDetailsFragment.fetchDocumentStatus(this.fragment, 1, 6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        this.fragment.documentProgress.setVisibility(View.GONE);
        Log.e("REGISTRATION", "onErrorResponse: " + error);
    }
}
