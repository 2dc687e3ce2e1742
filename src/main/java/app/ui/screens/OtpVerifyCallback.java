/*
 * Handles replies for OtpVerifyFragment's OTP check. Both callbacks first hide the progress bar
 * and restore the Verify label. A verified code opens ResetPasswordScreen with the token from the
 * reply and closes the sheet. A rejected code or a network error shakes the PIN view, turns its
 * lines red and schedules a runnable 400 ms later. A network error that has text also shows a
 * non-cancelable status dialog whose Okay button passes both the fragment and the dialog to
 * ActivityDismissClickListener.
 */
package app.ui.screens;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.ResetPasswordScreen;

public class OtpVerifyCallback implements ResponseCallback {

    public final OtpVerifyFragment fragment;

    public OtpVerifyCallback(OtpVerifyFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String successResponse) {
        try{
            Log.e("onSuccessResponse: ",successResponse);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.verifyButton.setText("Verify");
            // A reply that is not a success changes nothing beyond the reset above and shows no
            // message.
            if(JsonResponseParser.isSuccess(successResponse)){
                boolean verified = JsonResponseParser.parseItemVerification(successResponse,true);
                // The token is read before the verified check, but it is only used when the code
                // is verified.
                String token = JsonResponseParser.parseItem2(successResponse);
                if(verified){
                    Intent intent = new Intent(fragment.context, ResetPasswordScreen.class);
                    Bundle bundle = new Bundle();
                    // ResetPasswordScreen receives the token under the "token" key of the extras
                    // bundle.
                    bundle.putString("token",token);
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                    // The sheet is closed only after the activity start has been requested.
                    fragment.dismiss();
                }else {
                    Animation shake = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.shake);
                    fragment.pinView.startAnimation(shake);
                    fragment.pinView.setLineColor(Color.RED);
                    // LineColorRunnable5 is given this callback and runs 400 ms later, after the
                    // shake has started.
                    new Handler().postDelayed(new LineColorRunnable5(this),400);

                }
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    @Override
    public void onError(String errorResponse) {
        Log.e(OtpVerifyFragment.TAG, "onErrorResponse: "+errorResponse );
        fragment.progressBar.setVisibility(View.GONE);
        fragment.verifyButton.setText("Verify");
        Animation shake = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.shake);
        fragment.pinView.startAnimation(shake);
        fragment.pinView.setLineColor(Color.RED);
        new Handler().postDelayed(new LineColorRunnable4(this),400);
        if(errorResponse != null){
            final OtpVerifyFragment otpFragment = fragment;
            final AlertDialog alert;
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(otpFragment.context);
            final View dialogView = LayoutInflater.from(otpFragment.context).inflate(R.layout.transaction_status_dialog,null);
            final TextView tvDialogTitle = dialogView.findViewById(R.id.tvDialogTitle);
            final TextView tvDialogDesc = dialogView.findViewById(R.id.tvDialogDesc);
            final Button btnHome = dialogView.findViewById(R.id.btnHome);
            btnHome.setText("Okay");
            alertDialogBuilder.setView(dialogView);
            // Because the dialog is not cancelable, back presses and outside taps can't close it,
            // which leaves the Okay button as the way out.
            alertDialogBuilder.setCancelable(false);
            alert = alertDialogBuilder.create();
            // The window background is made transparent so that only the inflated layout is
            // visible.
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alert.show();
            tvDialogTitle.setText("Error");
            tvDialogDesc.setText(errorResponse);
            btnHome.setOnClickListener(new ActivityDismissClickListener(otpFragment, alert));
        }

    }
}
