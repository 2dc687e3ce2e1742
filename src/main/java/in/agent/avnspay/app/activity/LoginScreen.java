/*
 * Validates the login form, then posts the credentials to validateLoginUrl with
 * LoginResponseHandler as the callback. Four static request helpers each send a GET with an empty
 * body and empty params, carrying "Bearer " plus the stored user token. Each hands its response to
 * its own callback class built around this activity, whose context and views they reach through
 * the parameter. resetLoginButton undoes the busy state that the login tap sets. Every helper
 * prints and swallows exceptions, so a failure before sending means no callback runs.
 */
package in.agent.avnspay.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;

import app.listeners.LoginResponseHandler;
import app.listeners.KycResponseHandler;
import app.listeners.LoginNoOpClickListener;
import app.listeners.LoginProcessResponseHandler;
import app.listeners.LoginPlaceholderClickListener;
import app.listeners.LoginCacheCallback;
import app.listeners.LoginScreenNoOpClickListener;
import app.listeners.MatmAccessCacheCallback;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.parse.ValidationUtils;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;

import in.agent.avnspay.app.R;

import java.util.HashMap;

@SuppressWarnings("All")
public class LoginScreen extends AppCompatActivity {
    public static final int defaultFlag = 0;
    public String tag = LoginScreen.class.getSimpleName();
    public Context context;
    public EditText usernameInput;
    public EditText passwordInput;
    public EditText pinInput;
    public Button loginButton;
    public Button signUpButton;
    public Button forgotPasswordButton;
    public ProgressBar progressBar;
    public ConstraintLayout rootLayout;

    /**
     * Sends a GET to purchasedProductDetailsUrl, and MatmAccessCacheCallback handles the response.
     */
    public static void fetchMatmAccess(LoginScreen loginScreen) {
        try {
            final HashMap<String, String> mHeaderPart = new HashMap<>();
            PreferenceManager2 preferenceManager2 = new PreferenceManager2(loginScreen.context);
            mHeaderPart.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            final HashMap<String, String> mParams = new HashMap<>();
            String mRequestBody = "";

            String mURL = ApiUrls.purchasedProductDetailsUrl;
            Log.e(loginScreen.tag, "GetUserMATMAccess: " + mURL);
            ApiRequester
                    .sendRequest(loginScreen.context, mURL, Request.Method.GET, mRequestBody, mParams, mHeaderPart, new MatmAccessCacheCallback(loginScreen));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fetchDataForIndex(LoginScreen loginScreen, int index) {
        try {
            final HashMap<String, String> mHeaderPart = new HashMap<>();
            PreferenceManager2 preferenceManager2 = new PreferenceManager2(loginScreen.context);
            mHeaderPart.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            final HashMap<String, String> mParams = new HashMap<>();
            String mRequestBody = "";

            // The index is appended to the URL as text, so 3 gives currentProcessUrl followed by
            // "3". LoginProcessResponseHandler receives the same index along with the activity.
            String mURL = ApiUrls.currentProcessUrl + index;
            Log.e(loginScreen.tag, "mURL: " + mURL);
            ApiRequester
                    .sendRequest(loginScreen.context, mURL, Request.Method.GET, mRequestBody, mParams, mHeaderPart, new LoginProcessResponseHandler(loginScreen, index));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores what the login tap changed: hides the progress bar, puts back the "Login" text and
     * re-enables the button. It then plays R.anim.shake on the button.
     */
    public static void resetLoginButton(LoginScreen loginScreen) {
        final Animation shake = AnimationUtils.loadAnimation(loginScreen.context, R.anim.shake);
        loginScreen.progressBar.setVisibility(View.GONE);
        loginScreen.loginButton.setText("Login");
        loginScreen.loginButton.setEnabled(true);
        loginScreen.loginButton.startAnimation(shake);
    }

    public static void fetchAccountDetails(LoginScreen loginScreen) {
        try {
            String mUserName = loginScreen.usernameInput.getText().toString().trim().replace(" ", "%20");
            final HashMap<String, String> mHeaderPart = new HashMap<>();
            PreferenceManager2 preferenceManager2 = new PreferenceManager2(loginScreen.context);
            mHeaderPart.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            final HashMap<String, String> mParams = new HashMap<>();

            String mRequestBody = "";

            String mURL = ApiUrls.userDetailsUrl + "null";
            Log.e(loginScreen.tag, "mURL: " + mURL);
            // KycResponseHandler handles the response to this GET on userDetailsUrl.
            ApiRequester
                    .sendRequest(loginScreen.context, mURL, Request.Method.GET, mRequestBody, mParams, mHeaderPart, new KycResponseHandler(loginScreen));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fetchMatmConfig(LoginScreen loginScreen) {
        try {
            final HashMap<String, String> mHeaderPart = new HashMap<>();
            PreferenceManager2 preferenceManager2 = new PreferenceManager2(loginScreen.context);
            mHeaderPart.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            final HashMap<String, String> mParams = new HashMap<>();
            String mRequestBody = "";

            // Sends a GET to purchasedServicesReportsUrl, answered by LoginCacheCallback.
            String mURL = ApiUrls.purchasedServicesReportsUrl;
            ApiRequester
                    .sendRequest(loginScreen.context, mURL, Request.Method.GET, mRequestBody, mParams, mHeaderPart, new LoginCacheCallback(loginScreen));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);

        context = LoginScreen.this;

        usernameInput = (EditText) findViewById(R.id.etUsername);
        passwordInput = (EditText) findViewById(R.id.etPassword);
        pinInput = (EditText) findViewById(R.id.etPin);
        loginButton = (Button) findViewById(R.id.btnLogin);
        signUpButton = (Button) findViewById(R.id.btnSignUp);
        forgotPasswordButton = (Button) findViewById(R.id.btnForgotPassword);
        progressBar = (ProgressBar) findViewById(R.id.pbProgress);
        rootLayout = (ConstraintLayout) findViewById(R.id.rootConstraintLayout);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, so each tap shows at most
                // one Snackbar.
                Boolean mValid = true;
                if (!ValidationUtils.hasText(usernameInput)) {
                    mValid = false;
                    Snackbar snackbar = Snackbar
                            .make(rootLayout, "Username cannot be blank", Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", LoginScreenNoOpClickListener.INSTANCE);
                    snackbar.show();
                } else if (!ValidationUtils.hasText(passwordInput)) {
                    mValid = false;
                    Snackbar snackbar = Snackbar
                            .make(rootLayout, "Password cannot be blank", Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", LoginPlaceholderClickListener.INSTANCE);
                    snackbar.show();
                } else {
                    // The username must be a valid email or, failing that, pass isValidMobile and
                    // be exactly 10 characters after trimming. For example, an 11-digit number
                    // fails the length test, so it passes only if it is a valid email.
                    Boolean isEmailNotValid = !ValidationUtils.isValidEmail(usernameInput.getText().toString().trim());
                    Boolean isMobileNumberNotValid = !(ValidationUtils.isValidMobile(usernameInput.getText().toString().trim()) && usernameInput.getText().toString().trim().length() == 10);
                    if (isEmailNotValid && isMobileNumberNotValid) {
                        mValid = false;
                        Snackbar snackbar = Snackbar
                                .make(rootLayout, "Please enter valid username", Snackbar.LENGTH_LONG);
                        snackbar.setAction("OK", LoginNoOpClickListener.INSTANCE);
                        snackbar.show();
                    }
                }

                if (mValid) {
                    // Clearing the text and disabling the button blocks repeat taps until
                    // resetLoginButton restores it.
                    loginButton.setText("");
                    loginButton.setEnabled(false);
                    // withVisibility shows the progress bar, and the value it returns posts the
                    // request to run 400 ms later.
                    app.util2.AppUtils.withVisibility(progressBar, View.VISIBLE).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Spaces in the username are replaced with %20, while the password
                                // is only trimmed.
                                String mUserName = usernameInput.getText().toString().trim().replace(" ", "%20");
                                String mPassword = passwordInput.getText().toString().trim();
                                String mPhInput = pinInput.getText().toString().trim();
                                final HashMap<String, String> mHeaderPart = new HashMap<>();
                                final HashMap<String, String> mParams = new HashMap<>();
                                // The login body is built from the username and password alone.
                                String mRequestBody = RequestPayloads.buildB2bLoginJson(mUserName, mPassword);
                                String mURL = ApiUrls.validateLoginUrl;
                                ApiRequester
                                        .sendRequest(context, mURL, Request.Method.POST, mRequestBody, mParams, mHeaderPart, new LoginResponseHandler(LoginScreen.this));

                            } catch (Exception e) {
                                // A failure while building or sending leaves the button disabled
                                // and the progress bar showing, because nothing here calls
                                // resetLoginButton.
                                e.printStackTrace();
                            }
                        }
                    }, 400L);

                }
            }
        });

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-up and forgot-password only open their screens on top of this one, which
                // stays in the back stack.
                Intent intent = new Intent(context, RegisterScreen.class);
                startActivity(intent);
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ForgotPasswordScreen.class);
                startActivity(intent);
            }
        });


    }
}
