/*
 * Handles the server reply to a registration process request started from VideoKycDetailsFragment;
 * processId is used only in a log line. A successful reply ends in one of two outcomes: the 'under
 * process' dialog, or a further registration status fetch. The choice depends on the fragment's
 * kycRejected and kycCompleted flags and, when not rejected, on whether the reply has a
 * completedOn value. A reply that is not a success, or a network error, only hides
 * documentProgress.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import app.util2.AppUtils;

public class RegistrationResponseListener implements ResponseCallback {
   public final int processId;
   public final VideoKycDetailsFragment owner;

   public RegistrationResponseListener(VideoKycDetailsFragment owner, int processId) {
      this.owner = owner;
      this.processId = processId;
   }

   @Override
   public void onSuccess(String response) {
      try {
         Log.e("onSuccessResponse: ", response);
         // The progress bar is hidden first so every branch starts from a hidden state.
         this.owner.documentProgress.setVisibility(View.GONE);
         if (JsonResponseParser.isSuccess(response)) {
            Log.e("REGISTRATION", "onSuccess ProcessID: " + this.processId);
            String completedOn = JsonResponseParser.parseFirstCompletedOn(response);
            // When kycRejected is set, completedOn is not consulted. kycCompleted true shows the
            // dialog, and false fetches the status again.
            if (this.owner.kycRejected) {
               if (this.owner.kycCompleted) {
                  VideoKycDetailsFragment.showStatusDialog(this.owner, "Thank You", "Your account activation is under process.We appreciate your patience and will update you as soon as your account gets activated");
               } else {
                  // The progress bar stays shown while the follow-up status request runs.
                  this.owner.documentProgress.setVisibility(View.VISIBLE);
                  VideoKycDetailsFragment.fetchRegistrationStatus(this.owner);
               }
            } else if (completedOn == null) {
               Log.e("REGISTRATION", "completedOn NULL:");
               this.owner.documentProgress.setVisibility(View.VISIBLE);
               VideoKycDetailsFragment.fetchRegistrationStatus(this.owner);
            } else {
               Log.e("REGISTRATION", "completedOn NOT NULL:");
               VideoKycDetailsFragment.showStatusDialog(this.owner, "Thank You", "Your account activation is under process.We appreciate your patience and will update you as soon as your account gets activated");
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onError(String response) {
      AppUtils.logMessage("onErrorResponse: ", response, "REGISTRATION");
      this.owner.documentProgress.setVisibility(View.GONE);
   }
}
