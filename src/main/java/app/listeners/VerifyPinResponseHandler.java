/*
 * Handles the PIN verification reply. The content is shown and the progress bar hidden first. A
 * successful reply stores the token and random value, then opens DashboardScreen as a fresh task.
 * A failed reply shows the server message in a toast.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.activity.DashboardScreen;
import in.agent.avnspay.app.activity.VerifyPinScreen;

public class VerifyPinResponseHandler implements ResponseCallback {
    public final VerifyPinScreen screen;

    public VerifyPinResponseHandler(VerifyPinScreen screen) {
        this.screen = screen;
    }
    @Override
    public void onSuccess(String response) {
        try {
            screen.contentLayout.setVisibility(View.VISIBLE);
            screen.progressBar.setVisibility(View.GONE);

            Log.e("onSuccessResponse: ", response);

            if (JsonResponseParser.isSuccess(response)) {
                String token = JsonResponseParser.parseToken(response);
                String random = JsonResponseParser.parseRandom(response);
                new PreferenceManager2(screen.context);
                PreferenceManager2.setUserToken(token);
                PreferenceManager2.setUserRandom(random);

                Intent intent = new Intent(screen.context, DashboardScreen.class);
                // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so
                // pressing back from the dashboard cannot return to the PIN screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                screen.startActivity(intent);
            } else {
                // String.valueOf turns a null message into the text null instead of throwing.
                String message = String.valueOf(JsonResponseParser.parseErrorMessage(response));
                Toast.makeText(screen.context, message, Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A network error only restores the content view; no message is shown and the error text is
     * not used.
     */
    @Override
    public void onError(String error) {
        screen.contentLayout.setVisibility(View.VISIBLE);
        screen.progressBar.setVisibility(View.GONE);
    }
}
