/*
 * Fills the registration screen's document upload list from the server reply. On a successful
 * status it parses the documents, keeps only the active ones when KYC was rejected, and installs a
 * new DocumentUploadAdapter on the RecyclerView. Errors only hide the progress bar and log.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import app.model3.SettingsInfo;

import app.ui.adapter.DocumentUploadAdapter;

import java.util.ArrayList;

public class RegistrationResponseListener2 implements ResponseCallback {

    public final RegistrationFragment2 screen;

    public RegistrationResponseListener2(RegistrationFragment2 screen) {
        this.screen = screen;
    }


    @Override
    public void onSuccess(String response) {

        try {

            boolean status;
            Log.e("onSuccessResponse: ", response);
            status = JsonResponseParser.isSuccess(response);

            screen.progressBar.setVisibility(View.GONE);
            if (status) {

                ArrayList<SettingsInfo> list = JsonResponseParser.parseDocuments(response);
                screen.documents.clear();

                // For example, five parsed documents of which two are active show two rows after a
                // KYC rejection, and all five otherwise.
                if (screen.kycRejected) {

                    for (int i = 0; i < list.size(); i++) {

                        if (list.get(i).active) {

                            screen.documents.add(list.get(i));
                        }
                    }
                } else {

                    screen.documents.addAll(list);
                }

                Log.e("REGISTRATION", "onSuccess List Size :" + screen.documents.size());

                // A new adapter is created on each success rather than the old one being notified.
                screen.adapter = new DocumentUploadAdapter(screen.context, screen.documents);
                screen.recyclerView.setAdapter(screen.adapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {

        screen.progressBar.setVisibility(View.GONE);
        Log.e("REGISTRATION", "onErrorResponse: " + error);
    }
}
