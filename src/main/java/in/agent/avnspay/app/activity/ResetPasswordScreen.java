/*
 * Sets a new password for a user identified by a token passed in the launching intent. Typing in
 * the first field rates the password and moves a strength bar. Both fields need at least 8
 * characters after trimming and must match, which is checked when a field loses focus and again on
 * the reset button. A valid submit swaps the button for a spinner, disables it, and 200 ms later
 * posts the trimmed password as JSON with the token as a bearer header, passing this activity to
 * ResetPasswordResponseHandler.
 */
package in.agent.avnspay.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.listeners.ResetPasswordResponseHandler;
import app.listeners.LoginRedirectClickListener;
import app.listeners.ResetPasswordBackClickListener;
import app.widget.PasswordStrengthDrawable;
import app.api.parse.ApiRequester;
import app.api.parse.PasswordStrength;
import app.api.urls.ApiUrls;

import in.agent.avnspay.app.R;

import java.util.HashMap;

import org.json.JSONObject;

public class ResetPasswordScreen extends AppCompatActivity {

    public MaterialToolbar toolbar;
    public TextInputEditText passwordEdit, confirmPasswordEdit;
    public TextInputLayout passwordLayout, confirmPasswordLayout;
    public Context context;

    /**
     * Starting value of the strength bar before anything is typed.
     */
    public static final int DEFAULT_VALUE = 0;
    public ProgressBar progressBar, strengthProgressBar;
    public Button resetButton;
    public TextView strengthText;
    /**
     * Read from the "token" extra; if that extra is missing it stays null and the header below is
     * built as the text "Bearer null".
     */
    public String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_password_screen);
        context = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ResetPasswordBackClickListener(this));

        passwordLayout = findViewById(R.id.txt_lyt_sign_up_edt_pass);
        confirmPasswordLayout = findViewById(R.id.txt_lyt_sign_up_edt_confirm_pass);

        passwordEdit = findViewById(R.id.sign_up_edt_pass);
        confirmPasswordEdit = findViewById(R.id.sign_up_edt_confirm_pass);

        resetButton = findViewById(R.id.btnResetPassword);
        progressBar = findViewById(R.id.pbCircularProgress);
        strengthProgressBar = findViewById(R.id.pbPasswordProgress);

        strengthText = findViewById(R.id.tv_password_strength);

        PasswordStrengthDrawable passwordStrengthDrawable = new PasswordStrengthDrawable(Color.parseColor("#EA4335"));
        strengthProgressBar.setProgressDrawable(passwordStrengthDrawable);
        strengthProgressBar.setProgress(DEFAULT_VALUE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("token")) {
                token = bundle.getString("token");
            }
        }

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke clears the errors on both fields, so a message only comes back on
                // the next focus loss or submit.
                passwordLayout.setError(null);
                confirmPasswordLayout.setError(null);
                // evaluate rates the untrimmed text, and its label resource sets the bar: weak 25,
                // fair 50, good 75, strong 100. A label outside those four changes the text but
                // leaves the bar as it was.
                PasswordStrength ps = PasswordStrength.evaluate(s.toString());
                strengthText.setText(ps.labelRes);
                switch (ps.labelRes) {
                    case R.string.weak:
                        strengthProgressBar.setProgress(25);
                        break;
                    case R.string.fair:
                        strengthProgressBar.setProgress(50);
                        break;
                    case R.string.good:
                        strengthProgressBar.setProgress(75);
                        break;
                    case R.string.strong:
                        strengthProgressBar.setProgress(100);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same clearing as the password watcher; only the first field drives the strength
                // bar.
                passwordLayout.setError(null);
                confirmPasswordLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only when focus leaves the field. Example: password "abcdefgh" with confirm
                // "abc" clears the password error and shows no mismatch yet, while a 5-character
                // password shows the length error.
                if (!hasFocus) {
                    if (passwordEdit.getText().toString().trim().length() >= 8) {
                        if (passwordEdit.getText().toString().trim().length() >= 8 && confirmPasswordEdit.getText().toString().trim().length() >= 8) {
                            if (passwordsMatch()) {
                                passwordLayout.setError(null);
                                confirmPasswordLayout.setError(null);
                            } else {
                                confirmPasswordLayout.setError("The password and confirm password do not match");
                            }
                        } else {
                            passwordLayout.setError(null);
                        }
                    } else {
                        passwordLayout.setError("This field must be at least 8 characters");
                    }
                }
            }
        });

        confirmPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The length rule here checks the confirm field only. With confirm "abcdefgh" and
                // an empty password, no mismatch is shown, because both fields must be non-empty
                // first.
                if (!hasFocus) {
                    if (confirmPasswordEdit.getText().toString().trim().length() >= 8) {
                        if (passwordEdit.getText().toString().trim().length() > 0 && confirmPasswordEdit.getText().toString().trim().length() > 0) {
                            if (passwordsMatch()) {
                                confirmPasswordLayout.setError(null);
                            } else {
                                confirmPasswordLayout.setError("The password and confirm password do not match");
                            }
                        }
                    } else {
                        confirmPasswordLayout.setError("This field must be at least 8 characters");
                    }
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure, so only one error shows. For
                // example, a 6-character password with a different confirm value reports only the
                // length error.
                boolean shouldResetPassword = true;

                if (passwordEdit.getText().toString().trim().length() < 8) {
                    passwordLayout.setError("Password field must be at least 8 characters");
                    shouldResetPassword = false;
                } else if (confirmPasswordEdit.getText().toString().trim().length() < 8) {
                    confirmPasswordLayout.setError("Confirm password field must be at least 8 characters");
                    shouldResetPassword = false;
                } else if (!passwordsMatch()) {
                    confirmPasswordLayout.setError("The password and confirm password do not match");
                    shouldResetPassword = false;
                }

                if (shouldResetPassword) {

                    // Blanking the text, showing the spinner and disabling the button mark the
                    // request as in flight, so a second tap cannot send another one.
                    resetButton.setText("");
                    progressBar.setVisibility(View.VISIBLE);
                    resetButton.setEnabled(false);

                    // The request is built 200 ms later on the main thread, reading the fields as
                    // they are at that moment.
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        HashMap<String, String> headers = new HashMap<String, String>();
                                        headers.put("Authorization", "Bearer " + token);


                                        HashMap<String, String> mRequestBody = new HashMap<String, String>();
                                        // Trimmed, the same as the value passwordsMatch compared,
                                        // so leading or trailing spaces are never sent.
                                        String password = passwordEdit.getText().toString().trim();
                                        String requestBody = "";
                                        // If building the JSON fails, requestBody stays the empty
                                        // string and the request is still sent.
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("b2b_user_new_password", password);

                                            requestBody = jsonObject.toString();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // the body holds the new password, so it is not written to the log
                                        Log.e(tag, "mRequestBody: [redacted]");
                                        String mURL = ApiUrls.changePasswordUrl;
                                        Log.e(tag, "mURL: " + mURL);
                                        // POST with a raw JSON string body, unlike the
                                        // form-map calls elsewhere.
                                        ApiRequester.sendRequest(context, mURL, Request.Method.POST, requestBody, mRequestBody, headers, new ResetPasswordResponseHandler(ResetPasswordScreen.this));

                                    } catch (Exception e) {
                                        // A failure here is only printed; the button stays
                                        // disabled and the spinner stays visible.
                                        e.printStackTrace();
                                    }
                                }
                            }, 200);
                }
            }
        });
    }

    /**
     * True only when both trimmed values are non-empty and equal. For example, "secret12 " and
     * "secret12" match, while two blank fields do not.
     */
    public final boolean passwordsMatch() {
        return passwordEdit.getText().toString().trim().length() > 0 && confirmPasswordEdit.getText().toString().trim().length() > 0
                && passwordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim());
    }

    /**
     * Instance field declared after onCreate; the delayed runnable reads it through the outer
     * instance at run time, when it is already set.
     */
    public String tag = ResetPasswordScreen.class.getSimpleName();

    /**
     * Same popup as in RaiseComplaintScreen, but the Okay button's listener gets only the context.
     * Icon ids 0, 1 and 2 pick the sad, happy and warning faces, and other ids keep the layout's
     * image.
     */
    public static void showStatusDialog(Context context, String title, String desc, int iconId) {

        View view = LayoutInflater.from(context).inflate(R.layout.transaction_status_dialog, null);
        TextView tvTitle = view.findViewById(R.id.tvDialogTitle);
        TextView tvDesc = view.findViewById(R.id.tvDialogDesc);
        ImageView imgStatusIcon = view.findViewById(R.id.imgStatusIcon);
        Button btnHome = view.findViewById(R.id.btnHome);

        btnHome.setText("Okay");

        switch (iconId) {
            case 0:
                imgStatusIcon.setImageResource(R.drawable.ic_sad_face);
                break;
            case 1:
                imgStatusIcon.setImageResource(R.drawable.ic_happy_face);
                break;
            case 2:
                imgStatusIcon.setImageResource(R.drawable.ic_warning_face);
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // Not cancellable, so the popup stays until its button listener acts.
        builder.setCancelable(false);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        tvTitle.setText(title);
        tvDesc.setText(desc);

        btnHome.setOnClickListener(new LoginRedirectClickListener(context));
    }
}
