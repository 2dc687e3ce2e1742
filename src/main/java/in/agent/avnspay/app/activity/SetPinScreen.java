/*
 * Lets the agent set the PIN that unlocks the app. The two entries must be six characters long and
 * equal. A hex SHA-256 hash of the PIN is stored, the saved-PIN flag is set, and the dashboard
 * opens as the only activity in a new task.
 */
package in.agent.avnspay.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api.parse.PreferenceManager2;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.ui.PinView;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * After a verified login: the agent picks the PIN that unlocks the app from then on (VerifyPinScreen). Only a
 * hash of the PIN is kept, and user_pin_saved is set so that the splash goes to the PIN screen.
 */
public class SetPinScreen extends AppCompatActivity {
    public PinView pinView, confirmPinView;
    public TextView errorText;

    /** SHA-256 of the PIN, as hex; what SetPinScreen stores and VerifyPinScreen compares. */
    public static String hashPin(String pin) {
        try {
            // The PIN is hashed from its UTF-8 bytes, so the stored hash does not depend on the
            // device charset.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(pin.getBytes("UTF-8"));
            // Signum 1 makes the digest a positive number. %064x puts back the leading zeros that
            // BigInteger drops, so every hash is exactly 64 hex digits.
            return String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            // SHA-256 and UTF-8 are both required on every Java platform, so this is not expected
            // to happen.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pin_screen);
        pinView = findViewById(R.id.pin_view_set_pin);
        confirmPinView = findViewById(R.id.pin_view_confirm_pin);
        errorText = findViewById(R.id.tvPinError);
        Button saveButton = findViewById(R.id.btnSavePin);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = pinView.getText().toString().trim();
                // Only the length is checked here; the confirm field is compared after trimming.
                if (pin.length() != 6) {
                    errorText.setText("Please enter 6 digit PIN");
                } else if (!pin.equals(confirmPinView.getText().toString().trim())) {
                    errorText.setText("The PIN and confirm PIN do not match");
                } else {
                    PreferenceManager2 preferenceManager2 = new PreferenceManager2(SetPinScreen.this);
                    // Writes through the static editor once the constructor has run.
                    PreferenceManager2.editor.putString("user_pin", hashPin(pin));
                    preferenceManager2.setUserPinSaved(true);
                    Intent intent = new Intent(SetPinScreen.this, DashboardScreen.class);
                    // Clearing the task removes the screens behind it, so back from the dashboard
                    // does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
