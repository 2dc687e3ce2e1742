/*
 * Handles the reply to the email verification request made from VerifyOtpSheet, and every outcome
 * stops the email progress and resets the verify button. On success it stores the returned token
 * and random value, closes the sheet and toggles the keyboard. It then replaces container_body
 * with PersonalDetailsFragment, which carries the user as "B2BUser", and adds it to the back
 * stack. Failures show the server or transport message in a dialog.
 */
package app.ui.screens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import in.agent.avnspay.app.R;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;
import app.model3.UserProfile;

public class RegistrationCallback4 implements ResponseCallback {

    public final VerifyOtpSheet fragment;
    /**
     * Passed unchanged to the next screen as its arguments.
     */
    public final UserProfile user;

    public RegistrationCallback4(VerifyOtpSheet fragment, UserProfile user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            fragment.emailProgress.setVisibility(View.GONE);
            fragment.emailVerifyButton.setText("Verify");
            boolean isSuccess = JsonResponseParser.isSuccess(response);
            if (isSuccess) {

                String userToken = JsonResponseParser.parseToken(response);
                String random = JsonResponseParser.parseRandom(response);

                // The instance is created before the static setters run, following the same
                // pattern used before reading the token elsewhere.
                PreferenceManager2 preferenceManager = new PreferenceManager2(fragment.context);
                PreferenceManager2.setUserToken(userToken);
                PreferenceManager2.setUserRandom(random);
                fragment.dismiss();
                AppUtils.toggleKeyboard(fragment.getActivity());
                Fragment registrationFragment = new PersonalDetailsFragment();
                Bundle args = new Bundle();
                args.putParcelable("B2BUser", user);
                registrationFragment.setArguments(args);

                androidx.fragment.app.FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container_body, registrationFragment,
                        "REGISTRATION");
                // With a back-stack entry, pressing back undoes the replace and returns to the
                // previous content of container_body.
                fragmentTransaction.addToBackStack("REGISTRATION");
                fragmentTransaction.commit();
                // Runs the committed replace at once instead of on a later main-thread pass.
                fragmentManager.executePendingTransactions();

            } else {
                String message = JsonResponseParser.parseErrorMessage(response);
                // A failed reply without a parsable message shows nothing beyond the reset button.
                if (message != null) {
                    AppUtils.showStatusDialog(fragment.getActivity(), "Error", message, 0);
                }
            }
        } catch (Exception e) {
            // The exception path repeats the UI reset, because the throw may come before it, and
            // shows no dialog.
            fragment.emailProgress.setVisibility(View.GONE);
            fragment.emailVerifyButton.setText("Verify");
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        fragment.emailProgress.setVisibility(View.GONE);
        fragment.emailVerifyButton.setText("Verify");
        Log.e("REGISTRATION", "onErrorResponse: " + message);
        if (message != null) {
            AppUtils.showStatusDialog(fragment.getActivity(), "Error", message, 0);
        }

    }
}
