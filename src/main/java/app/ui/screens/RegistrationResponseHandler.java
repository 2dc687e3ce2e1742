/*
 * Handles the reply to each document upload in RegistrationFragment2. Uploads are chained one at a
 * time by requestIndex. After the last one succeeds, it loads the document file, using the reload
 * variant when kycRejected is set. Any failure hides the progress bar and stops the chain.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class RegistrationResponseHandler implements ResponseCallback {

    public final RegistrationFragment2 parent;

    public RegistrationResponseHandler(RegistrationFragment2 parent){
        this.parent=parent;
    }
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            boolean uploadStatus = JsonResponseParser.isSuccess(response);
            // Kept visible while the chain continues; only onError hides it.
            parent.progressBar.setVisibility(View.VISIBLE);
            // count is the last valid index. Example: with 3 documents count is 2; success at
            // index 0 moves to 1 and uploads it, and success at index 2 triggers the final load.
            // An empty list gives -1.
            int count = parent.documents.size()-1;
            if(uploadStatus){
                if(parent.requestIndex == count) {
                    if(parent.kycRejected)
                        RegistrationFragment2.reloadDocumentFile(parent, 2, 12);
                    else
                        RegistrationFragment2.loadDocumentFile(parent, 1, 9);
                } else {
                    // upload the next document
                    parent.requestIndex++;
                    // This guard prevents an upload with an index past the end of the list.
                    if(parent.requestIndex <= count)
                        RegistrationFragment2.uploadDocument(parent, parent.requestIndex);
                }
            } else {
                // A reported failure goes through onError, so the chain stops at this document.
                onError(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        parent.progressBar.setVisibility(View.GONE);
        Log.e("REGISTRATION", "onErrorResponse: " + response);
    }
}
