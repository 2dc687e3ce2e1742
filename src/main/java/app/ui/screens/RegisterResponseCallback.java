/*
 * Handles the reply to the business-details registration request. Any reply first resets the
 * progress bar and the Next button. On success it moves to RegistrationFragment2, passing on the
 * same UserProfile. On failure it shows an error dialog with the parsed or raw message.
 */
package app.ui.screens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.model3.UserProfile;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.agent.avnspay.app.R;

public class RegisterResponseCallback implements ResponseCallback {

    public final BusinessDetailsFragment screen;
    /**
     * This is the profile that was sent; it is handed on to the next screen under the key
     * "B2BUser".
     */
    public final UserProfile b2bUser;

    public RegisterResponseCallback(BusinessDetailsFragment screen, UserProfile b2bUser) {
        this.screen = screen;
        this.b2bUser = b2bUser;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // The UI reset runs before the status check, so the button is usable again on success,
            // on failure and before any parse exception.
            screen.progressBar.setVisibility(View.GONE);
            screen.nextButton.setText("Next");
            screen.nextButton.setEnabled(true);
            boolean status = JsonResponseParser.isSuccess(response);
            if (status) {
                Fragment nextFragment = new RegistrationFragment2();
                Bundle bundle = new Bundle();
                bundle.putParcelable("B2BUser", b2bUser);
                nextFragment.setArguments(bundle);
                FragmentManager fragmentManager = screen.getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Replaces whatever is in container_body and tags it with the class's simple name.
                // addToBackStack means Back returns to the business-details screen.
                fragmentTransaction.replace(R.id.container_body, nextFragment, nextFragment.getClass().getSimpleName());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                // Forces the commit to run at once instead of on a later loop of the main thread.
                fragmentManager.executePendingTransactions();
            } else {
                String message = JsonResponseParser.parseErrorMessage(response);
                // No dialog is shown when no message can be parsed; the button has already been
                // restored.
                if (message != null) {
                    app.util2.AppUtils.showStatusDialog(screen.getActivity(), "Error", message, 0);
                }
            }
        } catch (Exception e) {
            // If the fragment is detached, getActivity() returns null; the exception that follows
            // is caught and only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        Log.e("REGISTRATION", "onErrorResponse: " + response);
        screen.progressBar.setVisibility(View.GONE);
        screen.nextButton.setText("Next");
        screen.nextButton.setEnabled(true);
        // A null error reply resets the button but shows no dialog.
        if (response != null) {
            app.util2.AppUtils.showStatusDialog(screen.getActivity(), "Error", response, 0);
        }
    }
}
