/*
 * Bottom sheet that shows the mobile number to verify, requests an OTP for it as soon as its view
 * is built, and collects the code in a PinView. Its views are public fields because the listeners
 * and callbacks it creates read and change them directly. VerifyCallback2 handles the OTP request
 * reply, VerifyClickListener the Verify button, and RetryClickListener2 the resend text. The
 * context comes from onAttach, which runs before onCreateView, so the request below has it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.android.volley.Request;
import com.google.android.material.button.MaterialButton;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;
import app.api.parse.ApiRequester;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.ui.PinView;

import java.util.HashMap;

public class OtpVerifyFragment extends BottomSheetDialogFragment {

    /**
     * Log tag, also used by OtpVerifyCallback when it logs errors.
     */
    public static final String TAG = OtpVerifyFragment.class.getSimpleName();
    public Context context;
    public MaterialButton verifyButton;
    public PinView pinView;
    public ProgressBar progressBar;
    public TextView resendText;
    public TextView phoneText;
    public LinearLayout resendLayout;

    /**
     * Set from the "MobileNumber" argument; it stays null when the fragment is created without
     * that argument.
     */
    public String mobileNumber;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate, before the dialog is built, so that DialogStyle takes
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_mobile_otp, container, false);

        NestedScrollView nestedScrollView = view.findViewById(R.id.bottom_sheet_verify_otp);
        verifyButton = (MaterialButton) view.findViewById(R.id.btn_verify_mobile_otp);
        pinView = (PinView) view.findViewById(R.id.pin_view_mobile_pin);
        phoneText = (TextView) view.findViewById(R.id.txt_otp_mobile);
        resendText = (TextView) view.findViewById(R.id.txt_resend_mobile_otp);
        progressBar = (ProgressBar) view.findViewById(R.id.pbMobileProgress);
        resendLayout = (LinearLayout) view.findViewById(R.id.ll_resend_mobile_otp);


        // The listeners are wired before the request is sent, so the controls respond while the
        // OTP is still on its way.
        verifyButton.setOnClickListener(new VerifyClickListener(this));

        resendText.setOnClickListener(new RetryClickListener2(this));

        Bundle bundle = getArguments();
        // Without the argument no OTP is requested, and the phone text keeps its layout value.
        if (bundle != null && bundle.containsKey("MobileNumber")) {
            mobileNumber = bundle.getString("MobileNumber");
            phoneText.setText(mobileNumber);
            try {
                String mURLVerifyOTP = ApiUrls.generateOtpUrl;
                // The header and parameter maps are sent empty, so only the request body carries
                // the number.
                final HashMap<String, String> header = new HashMap<>();
                final HashMap<String, String> params = new HashMap<>();
                // The forgot-password payload is built with an empty second field to request the
                // OTP. POST is the request type passed to ApiRequester.
                String mRequestBody = RequestPayloads.buildForgotPasswordRequest(mobileNumber, "");
                Log.e(TAG, "mRequestBody: " + mRequestBody);
                Log.e(TAG, "mURL: " + mURLVerifyOTP);
                ApiRequester.sendRequest(context, mURLVerifyOTP, Request.Method.POST, mRequestBody, header, params, new VerifyCallback2(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Only delegates to the base class; no request is cancelled on dismiss.
        super.onDismiss(dialog);
    }
}
