/*
 * Handles the reset-password reply for ResetPasswordScreen. Both callbacks first restore the form
 * by hiding the progress bar and re-enabling the button labelled "Reset". They then show either a
 * success dialog with the parsed action data or an error dialog.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.activity.ResetPasswordScreen;

public class ResetPasswordResponseHandler implements ResponseCallback {
    public final ResetPasswordScreen screen;

    public ResetPasswordResponseHandler(ResetPasswordScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // The form is restored before parsing, so it is usable again even if parsing throws
            // below.
            screen.progressBar.setVisibility(View.GONE);
            screen.resetButton.setText("Reset");
            screen.resetButton.setEnabled(true);

            if (app.api.parse.JsonResponseParser.isSuccess(response)) {
                String message = app.api.parse.JsonResponseParser.parseActionData(response);
                // Success uses the screen's own showStatusDialog with type 1, while the error
                // paths use AppUtils with type 0.
                ResetPasswordScreen.showStatusDialog(screen.context, "Success", message, 1);
            } else {
                String error = app.api.parse.JsonResponseParser.parseErrorMessage(response);
                if (error != null) {
                    app.util2.AppUtils.showStatusDialog(screen.context, "Error", error, 0);
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed: the user gets the restored button but no dialog.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        app.util2.AppUtils.logError("onErrorResponse: ", error, screen.tag);
        screen.progressBar.setVisibility(View.GONE);
        screen.resetButton.setText("Reset");
        screen.resetButton.setEnabled(true);
        // With a null error, the only visible effect is the restored button.
        if (error != null) {
            app.util2.AppUtils.showStatusDialog(screen.context, "Error", error, 0);
        }
    }
}
