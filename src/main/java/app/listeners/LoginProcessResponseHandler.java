/*
 * Routes the login screen after a process-status reply, based on the processId given at
 * construction. For process 2, an empty body shows a KYC-submitted dialog. Otherwise a successful
 * reply is parsed for a step id and a last-completed value. The step then decides between
 * re-fetching through LoginScreen.fetchDataForIndex and opening RegisterScreen with extras that
 * describe the step.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.activity.LoginScreen;
import in.agent.avnspay.app.activity.RegisterScreen;

public class LoginProcessResponseHandler implements ResponseCallback {
    public final LoginScreen screen;
    /**
     * Identifies which request this handler answers; only the value 2 changes behaviour, by
     * allowing the empty-body shortcut.
     */
    public final int processId;

    public LoginProcessResponseHandler(LoginScreen screen, int processId) {
        this.screen = screen;
        this.processId = processId;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // The processId check comes first, so for any other id an empty body goes on to
            // isSuccess.
            if (this.processId == 2 && response.isEmpty()){
                AppUtils.showStatusDialog(screen.context, "Congratulations", "You have successfully completed the KYC process from your end.\nWe will verify the details submitted and activate your account in 2-3 working days.", 1);
                Log.e(screen.tag, "onSuccess: 1");
                return;
            }
            if (JsonResponseParser.isSuccess(response)) {
                Log.e(screen.tag, "onSuccess ProcessID: "+ processId);
                String step = JsonResponseParser.parseProcessStepId(response);
                String on = JsonResponseParser.parseLastCompletedOn(response);
                // A null or non-numeric step throws NumberFormatException here, and the catch
                // below swallows it without navigating.
                int stepInt = Integer.parseInt(step);
                Log.e(screen.tag, "onSuccess: "+stepInt);
                // Step 6 re-fetches with index 2 only when a completed-on value exists; step 6
                // without one falls to the last branch and opens RegisterScreen with processId 6.
                if (stepInt == 6 && on != null){
                    Log.e(screen.tag, "onSuccess: KYC Rejected");
                    LoginScreen.fetchDataForIndex(screen, 2);
                } else if (stepInt == 12){
                    Bundle bundle = new Bundle();
                    bundle.putInt("processId", stepInt);
                    bundle.putBoolean("isKycRejected", true);
                    Intent intent = new Intent(screen.context, RegisterScreen.class);
                    intent.putExtras(bundle);
                    screen.startActivity(intent);
                } else if (stepInt == 7){
                    Bundle bundle = new Bundle();
                    bundle.putInt("processId", stepInt);
                    bundle.putBoolean("isKycRejected", true);
                    if (on == null){
                        bundle.putBoolean("isCompletedOn", false);
                    } else {
                        bundle.putBoolean("isCompletedOn", true);
                    }
                    Intent intent = new Intent(screen.context, RegisterScreen.class);
                    intent.putExtras(bundle);
                    screen.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("processId", stepInt);
                    Intent intent = new Intent(screen.context, RegisterScreen.class);
                    intent.putExtras(bundle);
                    screen.startActivity(intent);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, screen.tag);
    }
}
