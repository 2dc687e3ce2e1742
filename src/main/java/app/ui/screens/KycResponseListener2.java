/*
 * Handles the server reply of a KYC step for RegistrationFragment2. The progress bar is hidden
 * first. A successful reply whose process step id is 7 opens VideoKycDetailsFragment 100 ms later,
 * carrying the user info and the KYC-rejected flag. An empty reply shows the completion dialog,
 * while a null reply, a failed reply or any other step id ends without further action. Errors only
 * hide the progress bar and log.
 */
package app.ui.screens;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.agent.avnspay.app.R;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class KycResponseListener2 implements ResponseCallback{

    public KycResponseListener2(RegistrationFragment2 f){ fragment = f; }

    public final RegistrationFragment2 fragment;
    @Override
    public void onSuccess(String response) {
        try{
            fragment.progressBar.setVisibility(View.GONE);
            Log.e("onSuccessResponse: ", response);

            Integer processId;
            if (response != null) {
                // The else below belongs to this check, so it is the empty string, not a success,
                // that shows the congratulations dialog.
                if (!response.isEmpty()) {
                    if (JsonResponseParser.isSuccess(response)) {
                        String pid = JsonResponseParser.parseProcessStepId(response);
                        String dt = JsonResponseParser.parseLastCompletedOn(response);
                        // A step id that isn't a whole number makes parseInt throw; the outer
                        // catch prints it and nothing else happens.
                        processId = Integer.parseInt(pid);
                        // processId is unboxed for the comparison; only 7 leads to the video KYC
                        // screen, posted after 100 ms on a Handler bound to the current thread's
                        // looper.
                        if (processId == 7) {
                            (new Handler()).postDelayed(new Runnable() {
                                public void run() {
                                    Fragment newFragment = new VideoKycDetailsFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("B2BUser", fragment.userInfo);
                                    bundle.putBoolean("isKycRejected", fragment.kycRejected);
                                    newFragment.setArguments(bundle);

                                    FragmentManager appCompatFManager = fragment.getActivity().getSupportFragmentManager();
                                    FragmentTransaction fTransaction = appCompatFManager.beginTransaction();
                                    fTransaction.replace(R.id.container_body, newFragment, VideoKycDetailsFragment.class.getSimpleName());
                                    // Adding to the back stack lets Back return to the
                                    // registration screen.
                                    fTransaction.addToBackStack(null);
                                    fTransaction.commit();
                                    // Runs the committed replace at once instead of on a later
                                    // main-loop pass.
                                    appCompatFManager.executePendingTransactions();
                                }
                            }, 100L);
                        }
                    }
                } else {
                    RegistrationFragment2.showStatusDialog(fragment,"Congratulations!",
                            "You have successfully completed the KYC process from your end.\n" +
                                    "We will verify the details submitted and activate your account in 2-3 working days.");
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        fragment.progressBar.setVisibility(View.GONE);
        Log.e("REGISTRATION", "onErrorResponse: " + error);
    }
}
