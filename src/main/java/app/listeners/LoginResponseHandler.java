/*
 * Handles the login reply. The login button and progress bar are always restored first. On success
 * it stores the token, the random value and the entered password through PreferenceManager2, then
 * calls fetchAccountDetails, fetchMatmConfig and fetchMatmAccess. A failed result or network error
 * shows the server's message in a snackbar.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

import in.agent.avnspay.app.activity.LoginScreen;

public class LoginResponseHandler implements ResponseCallback {
    public final LoginScreen screen;

    public LoginResponseHandler(LoginScreen screen) {
        this.screen = screen;
    }
    @Override
    public void onSuccess(String response) {
        try {
            // The button is re-enabled before any parsing so the user can retry even if a later
            // step throws.
            screen.loginButton.setEnabled(true);
            screen.progressBar.setVisibility(View.GONE);
            screen.loginButton.setText("Login");

            if (JsonResponseParser.isSuccess(response)) {
                String token = JsonResponseParser.parseToken(response);
                String random = JsonResponseParser.parseRandom(response);
                // PreferenceManager2 is constructed with the screen context before its static
                // setters and editor are used; the instance itself is not kept.
                new PreferenceManager2(screen.context);
                PreferenceManager2.setUserToken(token);
                PreferenceManager2.setUserRandom(random);
                String password = screen.passwordInput.getText().toString().trim();
                PreferenceManager2.editor.putString("user_secret", password);
                PreferenceManager2.editor.commit();
                LoginScreen.fetchAccountDetails(screen);
                LoginScreen.fetchMatmConfig(screen);
                LoginScreen.fetchMatmAccess(screen);
            } else {
                // A failed result also runs LoginScreen.resetLoginButton; a null message shows no
                // snackbar.
                LoginScreen.resetLoginButton(screen);
                String errorMessage = JsonResponseParser.parseErrorMessage(response);
                if (errorMessage != null) {
                    Snackbar snackbar = Snackbar.make(screen.rootLayout, errorMessage, Snackbar.LENGTH_LONG);
                    // The OK action's listener has an empty onClick; tapping a snackbar action
                    // dismisses the snackbar.
                    snackbar.setAction("OK", SnackbarOkClickListener.INSTANCE);
                    snackbar.show();
                }
            }
        }catch (Exception e){
            // An exception only restores the button and progress bar; no message is shown.
            screen.progressBar.setVisibility(View.GONE);
            screen.loginButton.setText("Login");
            screen.loginButton.setEnabled(true);
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String error) {
        // A network error gets the same reset as a reply, plus resetLoginButton, and the error
        // text itself becomes the snackbar message.
        screen.loginButton.setEnabled(true);
        screen.progressBar.setVisibility(View.GONE);
        screen.loginButton.setText("Login");
        AppUtils.logError("onErrorResponse: ", error, screen.tag);
        LoginScreen.resetLoginButton(screen);
        if (error != null) {
            Snackbar snackbar = Snackbar.make(screen.rootLayout, error, Snackbar.LENGTH_LONG);
            snackbar.setAction("OK", NoOpClickListener.INSTANCE);
            snackbar.show();
        }
    }
}
