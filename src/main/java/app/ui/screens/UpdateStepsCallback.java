/*
 * Response handler for an onboarding step update of the host registration fragment. It carries the
 * process and step ids of the update, which are used for logging and to pick the next screen. A
 * success status for step 9 opens the video KYC details fragment with the user and the
 * KYC-rejected flag; any other step reloads document types through the host. A failure status or a
 * network error hides the progress bar.
 */
package app.ui.screens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import in.agent.avnspay.app.R;

/**
 * Handles the response after moving to the next onboarding step.
 */
public class UpdateStepsCallback implements ResponseCallback {
    public final RegistrationFragment2 host;
    public final int processId;
    public final int stepId;

    public UpdateStepsCallback(RegistrationFragment2 host, int processId, int stepId) {
        this.host = host;
        this.processId = processId;
        this.stepId = stepId;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("UpdateSteps Suces: ", response);
            boolean status = JsonResponseParser.isSuccess(response);
            // The progress bar stays visible while the next load runs (its callback hides it); a
            // failure status hides it below, as onError does.
            host.progressBar.setVisibility(View.VISIBLE);

            if (status) {
                Log.e("REGISTRATION", "onSuccess ProcessID/StepID: " + processId + "/" + stepId);
                // Step 9 is the only id compared here; every other successful step goes to
                // loadDocumentTypes.
                if (stepId == 9) {
                    // Step 9 opens the registration screen with the user data.
                    Fragment fragment = new VideoKycDetailsFragment();
                    Bundle args = new Bundle();
                    args.putParcelable("B2BUser", host.userInfo);
                    args.putBoolean("isKycRejected", host.kycRejected);
                    fragment.setArguments(args);

                    // getActivity returns null if the host is detached; the exception that follows
                    // is caught below and nothing opens.
                    androidx.fragment.app.FragmentManager fm = host.getActivity()
                            .getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.replace(R.id.container_body, fragment,
                            fragment.getClass().getSimpleName());
                    // Adding to the back stack lets the back action return to the host fragment.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    // This runs the commit at once rather than on a later main-thread pass.
                    fm.executePendingTransactions();
                } else {
                    RegistrationFragment2.loadDocumentTypes(host);
                }
            } else {
                host.progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        host.progressBar.setVisibility(View.GONE);
        Log.e("REGISTRATION", "onErrorResponse: " + response);
    }
}
