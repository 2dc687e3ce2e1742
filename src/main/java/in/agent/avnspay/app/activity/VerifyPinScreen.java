/*
 * Unlock screen for a user with a saved PIN. The unlock button hashes the typed PIN with
 * SetPinScreen.hashPin and compares the result with the hash saved under user_pin. On a match it
 * calls signIn, and onBiometricAuthenticated calls signIn the same way. signIn hides the form,
 * shows progress and posts a B2B login built from the stored user's mobile and the password saved
 * under user_secret. The reply goes to VerifyPinResponseHandler.
 */
package in.agent.avnspay.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.database.AppDataStore;
import app.listeners.VerifyPinBiometricCallback;
import app.listeners.VerifyPinResponseHandler;
import app.model3.UserProfile;
import app.payload.request.RequestPayloads;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.ui.PinView;

import java.util.HashMap;

/**
 * Unlock screen once a PIN is saved (the splash routes here): the PIN, or a fingerprint, signs the stored
 * user in again with the stored password; VerifyPinResponseHandler then opens the dashboard.
 */
public class VerifyPinScreen extends AppCompatActivity {
    public Context context;
    public View contentLayout;
    public View progressBar;
    public PinView pinView;
    public TextView errorText;
    public BiometricPrompt biometricPrompt;

    /** The fingerprint was accepted: sign in as a right PIN does. */
    public static void onBiometricAuthenticated(VerifyPinScreen screen) {
        signIn(screen);
    }

    /** Posts the stored user's login (the login reply renews the token). */
    public static void signIn(VerifyPinScreen screen) {
        // The form stays hidden for the whole request, so the unlock and fingerprint buttons
        // cannot start a second login while one is running.
        screen.contentLayout.setVisibility(View.GONE);
        screen.progressBar.setVisibility(View.VISIBLE);
        UserProfile user = new AppDataStore(screen.context).getUser();
        new PreferenceManager2(screen.context);
        // If no password was saved, this is an empty string and the login is still sent with it.
        String password = PreferenceManager2.prefs.getString("user_secret", "");
        String body = RequestPayloads.buildB2bLoginJson(user.mobile, password);
        // Neither query parameters nor headers are sent; this login carries no bearer token.
        ApiRequester.sendRequest(screen.context, ApiUrls.validateLoginUrl, Request.Method.POST, body, new HashMap<String, String>(),
                new HashMap<String, String>(), new VerifyPinResponseHandler(screen));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_pin_screen);
        context = this;
        contentLayout = findViewById(R.id.llContent);
        progressBar = findViewById(R.id.pbProgress);
        pinView = findViewById(R.id.pin_view_verify_pin);
        errorText = findViewById(R.id.tvPinError);
        Button unlockButton = findViewById(R.id.btnUnlock);
        Button fingerprintButton = findViewById(R.id.btnFingerprint);

        // The prompt is created in onCreate, tied to this activity. Its callback runs on the main
        // executor, so VerifyPinBiometricCallback can touch views directly.
        biometricPrompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this), new VerifyPinBiometricCallback(this));
        // PromptInfo.build requires a negative button text when device credentials are not
        // allowed. Pressing Use PIN closes the prompt, and it is reported to the callback as an
        // error.
        final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Unlock")
                .setSubtitle("Touch the fingerprint sensor")
                .setNegativeButtonText("Use PIN")
                .build();

        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PreferenceManager2(context);
                // The null default means a device with no saved PIN never matches, even when the
                // entry is empty, and always shows Wrong PIN.
                String saved = PreferenceManager2.prefs.getString("user_pin", null);
                String pin = pinView.getText().toString().trim();
                // Only hashes are compared; trimming removes spaces around the typed digits before
                // hashing.
                if (saved != null && saved.equals(SetPinScreen.hashPin(pin))) {
                    errorText.setText("");
                    signIn(VerifyPinScreen.this);
                } else {
                    errorText.setText("Wrong PIN");
                    // On a mismatch the entry is cleared and the box shakes, leaving the screen
                    // ready for another attempt.
                    pinView.setText("");
                    pinView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
                }
            }
        });
        fingerprintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biometricPrompt.authenticate(promptInfo);
            }
        });
    }
}
