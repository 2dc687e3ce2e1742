/*
 * Handles the reply to a request started from PersonalDetailsFragment for a UserProfile. Both
 * callbacks first hide the owner's progress bar and restore its Next button, so the form can be
 * used again whatever the outcome. A success reply moves on to BusinessDetailsFragment with the
 * profile as its argument. Otherwise the parsed or delivered error message appears in a status
 * dialog.
 */
package app.ui.screens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.model3.UserProfile;


import in.agent.avnspay.app.R;

public class B2BUserCallback implements ResponseCallback {
    public final PersonalDetailsFragment owner;
    public final UserProfile user;

    public B2BUserCallback(PersonalDetailsFragment personalDetailsFragment, UserProfile userProfile) {
        this.owner = personalDetailsFragment;
        this.user = userProfile;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            this.owner.progressBar.setVisibility(View.GONE);
            this.owner.nextButton.setText("Next");
            this.owner.nextButton.setEnabled(true);
            if (JsonResponseParser.isSuccess(response)) {
                Fragment fragment = new BusinessDetailsFragment();
                Bundle bundle = new Bundle();
                // BusinessDetailsFragment reads the profile under the "B2BUser" key.
                bundle.putParcelable("B2BUser", this.user);
                fragment.setArguments(bundle);
                // The new screen replaces whatever is in container_body and goes on the back
                // stack, so Back returns to the personal details; executePendingTransactions runs
                // the replacement at once instead of later.
                FragmentManager fragmentManager = this.owner.getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container_body, fragment, fragment.getClass().getSimpleName());
                transaction.addToBackStack(null);
                transaction.commit();
                fragmentManager.executePendingTransactions();
                return;
            }
            // If no error message can be parsed, no dialog appears, and any exception in this
            // method is printed and swallowed.
            String errorMessage = JsonResponseParser.parseErrorMessage(response);
            if (errorMessage != null) {
                AppUtils.showStatusDialog(this.owner.getActivity(), "Error", errorMessage, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, this.owner.logTag);
        this.owner.progressBar.setVisibility(View.GONE);
        this.owner.nextButton.setText("Next");
        this.owner.nextButton.setEnabled(true);
        if (error != null) {
            AppUtils.showStatusDialog(this.owner.getActivity(), "Error", error, 0);
        }
    }
}
