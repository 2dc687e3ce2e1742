/*
 * Bottom-sheet dialog for entering a mobile OTP. onCreate applies DialogStyle and reads the mobile
 * number, channel and beneficiary flag from the arguments; the beneficiary id is read only when
 * that flag is set. onCreateView inflates the sheet, attaches click listeners to the verify button
 * and the resend and cancel texts, and hides the resend row. It then starts an OtpCountDownTimer
 * holding this dialog and shows the mobile number in the prompt. The callback passed to the
 * constructor is kept in the callback field; the views and argument fields are public for the
 * listener and timer classes that receive this dialog.
 */
package app.dmt.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import in.agent.avnspay.app.R;

import app.dmt.callback.FragmentCallback;
import app.model2.ParcelableItem;

public class VerifyMobileOtpDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    public static final String TAG = VerifyMobileOtpDialog.class.getSimpleName();
    /**
     * Set in onAttach, so it is null until the dialog is attached to its host.
     */
    public Context context;
    public TextView resendText, timerText, cancelText, otpPrompt, errorText;
    public EditText otpInput;
    public MaterialButton verifyButton;
    public ProgressBar progressBar;
    public LinearLayout resendLayout;
    /**
     * beneficiaryId defaults to "" and is overwritten only for a beneficiary OTP with the key
     * present.
     */
    public String mobileNumber, beneficiaryId = "";
    public ParcelableItem channel;
    /**
     * Becomes true only when the "ForBeneficiary" argument is present and true; missing means
     * false.
     */
    public boolean forBeneficiary = false;
    public FragmentCallback callback;

    /**
     * The framework recreates fragments through this no-argument constructor, and callback is then
     * left null because only the other constructor sets it.
     */
    public VerifyMobileOtpDialog() {
    }

    public VerifyMobileOtpDialog(FragmentCallback cb) {
        callback = cb;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate because it must run before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("MobileNumber"))
                mobileNumber = bundle.getString("MobileNumber");

            if (bundle.containsKey("Channel"))
                channel = bundle.getParcelable("Channel");

            if (bundle.containsKey("ForBeneficiary"))
                forBeneficiary = bundle.getBoolean("ForBeneficiary", false);

            // forBeneficiary must be read before this line, because it gates whether
            // "BeneficiaryID" is read at all.
            if (forBeneficiary && bundle.containsKey("BeneficiaryID"))
                beneficiaryId = bundle.getString("BeneficiaryID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.verify_mobile_top_screen, container, false);

        NestedScrollView bottomSheetTop = (NestedScrollView) view.findViewById(R.id.bottom_sheet_verify_otp);
        verifyButton = (MaterialButton) view.findViewById(R.id.btn_verify_mobile_otp);
        otpInput = (EditText) view.findViewById(R.id.etMobileOTP);
        otpPrompt = (TextView) view.findViewById(R.id.txt_otp_mobile);
        resendText = (TextView) view.findViewById(R.id.txt_resend_mobile_otp);
        timerText = (TextView) view.findViewById(R.id.tvMobileTimer);
        cancelText = (TextView) view.findViewById(R.id.txt_cancel);
        errorText = (TextView) view.findViewById(R.id.tvOtpError);
        progressBar = (ProgressBar) view.findViewById(R.id.pbMobileProgress);

        LinearLayout resendButton = (LinearLayout) view.findViewById(R.id.ll_resend_mobile_otp);
        resendLayout = (LinearLayout) view.findViewById(R.id.llMobileResendOTP);
        // Each listener receives this dialog so it can reach the public views and argument fields.
        verifyButton.setOnClickListener(new SubmitPinClickListener(this));

        resendText.setOnClickListener(new ClearInputClickListener(this));

        cancelText.setOnClickListener(new RetryClickListener(this));

        // The resend row starts INVISIBLE rather than GONE, so it keeps its space in the layout
        // while hidden.
        resendLayout.setVisibility(View.INVISIBLE);

        // The timer is given 30000 and 1000; read as milliseconds, that is a 30-second span in
        // one-second steps. It receives this dialog, so it can reach the timer and resend views.
        OtpCountDownTimer countDownTimer = new OtpCountDownTimer(this, 30000L, 1000L);
        countDownTimer.start();

        // The prompt shows the raw mobileNumber argument, which is null if the "MobileNumber" key
        // was not passed.
        otpPrompt.setText(mobileNumber);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Adds nothing to the superclass's dismiss handling.
        super.onDismiss(dialog);
    }
}
