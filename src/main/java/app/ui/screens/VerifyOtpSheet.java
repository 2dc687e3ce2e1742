/*
 * Bottom sheet for the sign-up OTP step, showing a mobile and an e-mail pin entry inside a
 * ViewFlipper. onCreateView binds the views, wires listener objects that receive this sheet, hides
 * the mobile resend buttons while a countdown runs, and fills the target texts from the B2BUser
 * argument. The static helpers build JSON bodies from b2bUser and pin text, POST them through
 * ApiRequester, and pass the reply to a callback class along with this sheet; they need onAttach
 * for context and the argument for b2bUser. Dismissal empties the flipper.
 */
package app.ui.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;

import com.android.volley.Request;
import com.google.android.material.button.MaterialButton;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.ui.PinView;

import app.api.parse.ApiRequester;
import app.api.urls.ApiUrls;
import app.model3.UserProfile;
import app.payload.request.RequestPayloads;

import java.util.HashMap;

import org.json.JSONObject;

public class VerifyOtpSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    /**
     * Set in onAttach; every static request helper sends through it.
     */
    public Context context;
    public TextView mobileOtpText, emailOtpText, resendMobileOtpText, resendEmailOtpText, mobileTimerText, emailTimerText;
    public PinView mobilePinView, emailPinView;
    public ViewFlipper viewFlipper;
    public MaterialButton mobileVerifyButton, emailVerifyButton;
    public ProgressBar mobileProgress, emailProgress;
    public LinearLayout mobileResendButtonLayout, emailResendButtonLayout;
    public LinearLayout mobileResendLayout, emailResendLayout;
    /**
     * Read from the B2BUser argument; null when the argument is missing.
     */
    public UserProfile b2bUser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Applies the DialogStyle theme, which has to be set here, before the dialog is created.
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_otpbottom_sheet, container, false);
        NestedScrollView sheetView = view.findViewById(R.id.bottom_sheet_verify_otp);
        viewFlipper = view.findViewById(R.id.view_flipper_verify_otp);

        mobileVerifyButton = view.findViewById(R.id.btn_verify_mobile_otp);
        mobilePinView = view.findViewById(R.id.pin_view_mobile_pin);

        emailVerifyButton = view.findViewById(R.id.btn_verify_email_otp);
        emailPinView = view.findViewById(R.id.pin_view_email_pin);

        emailOtpText = view.findViewById(R.id.txt_otp_mail);
        mobileOtpText = view.findViewById(R.id.txt_otp_mobile);

        resendMobileOtpText = view.findViewById(R.id.txt_resend_mobile_otp);
        resendEmailOtpText = view.findViewById(R.id.txt_resend_email_otp);

        mobileTimerText = view.findViewById(R.id.tvMobileTimer);
        emailTimerText = view.findViewById(R.id.tvEmailTimer);

        mobileProgress = view.findViewById(R.id.pbMobileProgress);
        emailProgress = view.findViewById(R.id.pbEmailProgress);

        mobileResendLayout = view.findViewById(R.id.ll_resend_mobile_otp);
        emailResendLayout = view.findViewById(R.id.ll_resend_email_otp);
        LinearLayout emailVerifyLayout = view.findViewById(R.id.ll_verify_email_otp);
        mobileResendButtonLayout = view.findViewById(R.id.llMobileResendOTP);
        emailResendButtonLayout = view.findViewById(R.id.llEmailResendOTP);

        // Mobile and e-mail verify and resend views each get their own listener, all given this
        // sheet.
        mobileVerifyButton.setOnClickListener(new VerifyOtpClickListener(this));
        emailVerifyButton.setOnClickListener(new PinSubmitListener(this));

        resendMobileOtpText.setOnClickListener(new ClearTextClickListener(this));
        resendEmailOtpText.setOnClickListener(new ClearSearchClickListener2(this));

        // INVISIBLE keeps the resend layout's space reserved while hidden; the countdown is built
        // with 30000 ms and a 1000 ms interval.
        mobileResendButtonLayout.setVisibility(View.INVISIBLE);
        new CountdownTimer(this,30000, 1000).start();

        Bundle args = getArguments();
        // Without the key, b2bUser stays null and the target texts stay as inflated; the static
        // helpers then fail inside their catch blocks.
        if (args != null && args.containsKey("B2BUser")) {
            b2bUser = args.getParcelable("B2BUser");
            emailOtpText.setText(b2bUser.email);
            mobileOtpText.setText(b2bUser.mobile);
        }

        return view;
    }

    /**
     * Sends the entered OTP for one channel: the mobile pair or the e-mail pair is filled and the
     * other pair is passed as empty strings. The reply goes to OtpResponseHandler with the same
     * flag.
     */
    public static void verifyOtp(VerifyOtpSheet target, boolean isMobileVerify) {
        try {
            HashMap<String, String> uriParams = new HashMap<>();
            HashMap<String, String> headerParams = new HashMap<>();

            String mRequestBody;

            if (isMobileVerify)
                mRequestBody = RequestPayloads.buildSignUpOtpVerifyRequest(target.b2bUser.mobile, target.mobilePinView.getText().toString().trim(), "", "");
            else
                mRequestBody = RequestPayloads.buildSignUpOtpVerifyRequest("", "", target.b2bUser.email, target.emailPinView.getText().toString().trim());

            Log.e("REGISTRATION", "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.verifyOtpUrl;
            Log.e("REGISTRATION", "mURL: " + mURL);

            // POST is used for every body-carrying call here; the availability checks in
            // ContactDetailsFragment use GET with an empty body.
            ApiRequester.sendRequest(target.context, mURL, Request.Method.POST, mRequestBody, headerParams, uriParams, new OtpResponseHandler(target, isMobileVerify));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to generateOtpUrl a pending-OTP body for one channel, with an empty string for the
     * other; the reply goes to RegistrationResponseCallback with the flag.
     */
    public static void requestOtp(VerifyOtpSheet target, boolean isMobileVerify) {
        try {
            HashMap<String, String> uriParams = new HashMap<>();
            HashMap<String, String> headerParams = new HashMap<>();

            String mRequestBody;

            if (isMobileVerify)
                mRequestBody = RequestPayloads.buildSignUpOtpPendingJson(target.b2bUser.mobile, "");
            else
                mRequestBody = RequestPayloads.buildSignUpOtpPendingJson("", target.b2bUser.email);

            Log.e("REGISTRATION", "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.generateOtpUrl;
            Log.e("REGISTRATION", "mURL: " + mURL);

            ApiRequester.sendRequest(target.context, mURL, Request.Method.POST, mRequestBody, headerParams, uriParams, new RegistrationResponseCallback(target, isMobileVerify));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the registration built from the given profile, not the b2bUser field, to
     * signupSaveUrl; only the body's length is logged. VerifyCallback receives the sheet and the
     * profile.
     */
    public static void requestRegistration(VerifyOtpSheet target, UserProfile b2bUser) {
        try {
            HashMap<String, String> uriParams = new HashMap<>();
            HashMap<String, String> headerParams = new HashMap<>();

            String mRequestBody;

            mRequestBody = RequestPayloads.buildB2bRegistrationJson(b2bUser);

            Log.e("REGISTRATION", "mRequestBody length: " + mRequestBody.length());
            String mURL = ApiUrls.signupSaveUrl;
            Log.e("REGISTRATION", "mURL: " + mURL);

            ApiRequester.sendRequest(target.context, mURL, Request.Method.POST, mRequestBody, headerParams, uriParams, new VerifyCallback(target, b2bUser));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void authenticateUser(VerifyOtpSheet target, UserProfile b2bUser) {
        try {
            HashMap<String, String> uriParams = new HashMap<>();
            HashMap<String, String> headerParams = new HashMap<>();

            // Stays empty if building the JSON fails, and the request is then still sent with an
            // empty body.
            String mRequestBody = "";

            try {
                JSONObject jsonObject = new JSONObject();
                // The e-mail serves as login name, with login type 1 and a fixed device_info
                // string.
                jsonObject.put("b2b_user_login_name", b2bUser.email);
                jsonObject.put("b2b_user_login_password", b2bUser.password);
                jsonObject.put("b2b_user_login_type", 1);
                jsonObject.put("device_info", "Desktop(Chrome)");

                mRequestBody = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String mURL = ApiUrls.validateLoginUrl;
            Log.e("REGISTRATION", "mURL: " + mURL);

            // RegistrationCallback4 gets the sheet and the profile for the login reply.
            ApiRequester.sendRequest(target.context, mURL, Request.Method.POST, mRequestBody, headerParams, uriParams, new RegistrationCallback4(target, b2bUser));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        try {
            // Clears the flipper's child views; if onCreateView never ran, the exception from the
            // null field is printed and dismissal goes on.
            viewFlipper.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
