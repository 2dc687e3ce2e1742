/*
 * Step one of password recovery. On a tap the number is checked locally, the button is locked
 * while a progress bar shows, and the server is asked whether the number exists.
 * ForgotPasswordResponseListener receives the screen, and showOtpFragment opens the OTP sheet with
 * the number the user typed.
 */
package in.agent.avnspay.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.parse.ApiRequester;
import app.api.parse.ValidationUtils;
import app.api.urls.ApiUrls;
import app.listeners.ForgotPasswordCloseListener;
import app.listeners.ForgotPasswordResponseListener;
import app.ui.screens.OtpVerifyFragment;

import in.agent.avnspay.app.R;

import java.util.HashMap;

/**
 * Forgot password, step 1: checks that the mobile number is registered, then opens the OTP sheet, which
 * leads to ResetPasswordScreen.
 */
public class ForgotPasswordScreen extends AppCompatActivity {
    public String tag = ForgotPasswordScreen.class.getSimpleName();
    public TextInputLayout mobileLayout;
    public TextInputEditText mobileEdit;
    public Button sendOtpButton;
    public ProgressBar progressBar;

    /**
     * Reads the field again and trims it the same way the click check does, so the sheet gets the
     * number that was checked.
     */
    public static void showOtpFragment(ForgotPasswordScreen screen) {
        OtpVerifyFragment fragment = new OtpVerifyFragment();
        Bundle args = new Bundle();
        args.putString("MobileNumber", screen.mobileEdit.getText().toString().trim());
        fragment.setArguments(args);
        fragment.show(screen.getSupportFragmentManager(), OtpVerifyFragment.TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_screen);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ForgotPasswordCloseListener(this));
        mobileLayout = findViewById(R.id.txt_lyt_forgot_password_mobile);
        mobileEdit = findViewById(R.id.forgot_password_edt_mobile);
        sendOtpButton = findViewById(R.id.btnSendOtp);
        progressBar = findViewById(R.id.pbProgress);

        sendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileEdit.getText().toString().trim();
                // Clears any earlier error so a corrected entry shows none.
                mobileLayout.setError(null);
                // Both checks must pass; a trimmed entry of any length other than 10, such as
                // "12345", is rejected here.
                if (!ValidationUtils.isValidMobile(mobile) || mobile.length() != 10) {
                    mobileLayout.setError("Please enter valid mobile number");
                    return;
                }
                // Locks the button while the check is running, so a second tap cannot send another
                // request.
                sendOtpButton.setText("");
                sendOtpButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                // The sign-up availability check answers true for a registered number.
                ApiRequester.sendRequest(ForgotPasswordScreen.this, ApiUrls.checkMobileNoUrl + mobile, Request.Method.GET, "",
                        new HashMap<String, String>(), new HashMap<String, String>(), new ForgotPasswordResponseListener(ForgotPasswordScreen.this));
            }
        });
    }
}
