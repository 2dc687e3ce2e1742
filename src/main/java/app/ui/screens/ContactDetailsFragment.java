/*
 * Holds the contact step of sign-up: mobile, e-mail, password with confirmation, invite code,
 * pincode, location and user PIN. onViewCreated binds every view into public fields and attaches
 * watcher and listener objects that receive this fragment and act on those fields, so onAttach and
 * onViewCreated must both have run before any of them fire. The static helpers take the fragment
 * as an argument, send availability checks through ApiRequester and hand replies to callback
 * classes. A pincode popup is rebuilt from pincodeList on each call, and a picked location arrives
 * back through onActivityResult.
 */
package app.ui.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.agent.avnspay.app.R;

import app.api.parse.ApiRequester;
import app.api.urls.ApiUrls;
import app.model3.SortableItem;
import app.model3.WalletInfo;
import app.ui.adapter.PincodeAdapter;
import app.widget.PasswordStrengthDrawable;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ContactDetailsFragment extends Fragment {

    /**
     * Hold 0.0 as text until onActivityResult accepts a location, then hold that location's
     * coordinates as decimal strings.
     */
    public String latitude = "0.0";
    public String longitude = "0.0";
    public Button nextButton;
    public Button applyInviteButton;
    public Activity activity;
    public Context context;
    public FrameLayout inviteButtonContainer;
    public ProgressBar inviteCodeProgress, progress, passwordProgress;
    public androidx.appcompat.widget.ListPopupWindow pincodePopup;
    public boolean isMobileChecked = false, isEmailChecked = false, isPasswordChecked = false, isPincodeChecked = false;
    public String selectedPincode = null;
    public TextInputLayout mobileLayout, emailLayout, passwordLayout,
            confirmPasswordLayout, inviteCodeLayout, pincodeLayout, locationLayout, userPinLayout;
    public TextInputEditText mobileEdit, emailEdit, passwordEdit, confirmPasswordEdit,
            inviteCodeEdit, pincodeEdit, locationEdit, userPinEdit;
    public ProgressBar pincodeProgress;
    public TextView passwordStrengthText;
    public WalletInfo location;
    public CoordinatorLayout rootLayout;
    /**
     * onActivityResult accepts a location only for this request code, together with RESULT_OK.
     */
    public int locationRequestCode = 578;
    public VerifyOtpSheet verifyOtpSheet;
    /**
     * Starting progress for the password strength bar, set once in onViewCreated.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Source for showPincodePopup; each item's timestamp field is read as the pincode digits.
     */
    public ArrayList<SortableItem> pincodeList = new ArrayList<>();
    public Set<SortableItem> pincodeSet = new HashSet<>();

    public ContactDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * The number is appended to the URL as it stands, with no encoding, and sent as a bodiless
     * request with GET.
     */
    public static void checkMobileAvailability(ContactDetailsFragment target) {
        // Any exception while reading the fields or starting the request is printed and swallowed;
        // the caller gets no signal and no callback fires.
        try {
            String mNumber = target.mobileEdit.getText().toString().trim();
            // Reads the same text a second time through the layout's EditText, only for the log.
            Log.e("REGISTRATION", "checkMobileNoAvailability til: " + target.mobileLayout.getEditText().getText().toString().trim());

            HashMap<String, String> uriParams = new HashMap<>();
            HashMap<String, String> headerParams = new HashMap<>();

            String mURL = ApiUrls.checkMobileNoUrl + mNumber;
            Log.e("REGISTRATION", "mURL: " + mURL);

            // Header and URI parameter maps are sent empty; the reply goes to
            // MobileNumberCallback, which receives this fragment.
            ApiRequester.sendRequest(target.context, mURL, Request.Method.GET, "", headerParams, uriParams, new MobileNumberCallback(target));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like checkMobileAvailability for the e-mail field: the trimmed address is appended to
     * checkEmailUrl unencoded, sent by GET with an empty body and answered through
     * EmailCheckCallback; exceptions are printed and swallowed.
     */
    public static void checkEmailAvailability(ContactDetailsFragment target) {
        try {
            String mEmail = target.emailEdit.getText().toString().trim();

            HashMap<String, String> uriParams = new HashMap<>();
            HashMap<String, String> headerParams = new HashMap<>();

            String mURL = ApiUrls.checkEmailUrl + mEmail;
            Log.e("REGISTRATION", "mURL: " + mURL);

            ApiRequester.sendRequest(target.context, mURL, Request.Method.GET, "", headerParams, uriParams, new EmailCheckCallback(target));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any open popup with a new one listing the pincodes that contain the typed text
     * anywhere, not just as a prefix. Example: query 560 keeps 560001 and also 456078; an empty
     * query keeps every entry, since every string contains the empty string.
     */
    public static void showPincodePopup(ContactDetailsFragment target) {
        Log.e("REGISTRATION", "setPincodePopupList: ");
        if (target.pincodePopup != null) {
            target.pincodePopup.dismiss();
        }

        ArrayList<SortableItem> statuses = new ArrayList<>();

        for (int i = 0; i < target.pincodeList.size(); i++) {
            String pincode = Long.toString(target.pincodeList.get(i).timestamp);
            String query = target.pincodeEdit.getText().toString().trim();

            if (pincode.contains(query))
                statuses.add(target.pincodeList.get(i));
        }

        target.pincodePopup = new androidx.appcompat.widget.ListPopupWindow(target.context);
        // The select listener gets the same filtered list the adapter shows, not the full
        // pincodeList.
        PincodeAdapter pincodeAdapter = new PincodeAdapter(target.getActivity(), statuses, new PincodeSelectListener2(target, statuses));

        target.pincodePopup.setAnchorView(target.pincodeEdit);
        target.pincodePopup.setAdapter(pincodeAdapter);

        target.pincodePopup.show();
    }

    /**
     * True only when both fields are non-empty by AppUtils.trimmedLength and their texts match, so
     * two empty fields do not count as matching. The confirm side is trimmed with String.trim
     * while the password side goes through AppUtils.trimmedText.
     */
    public final boolean passwordsMatch() {
        return AppUtils.trimmedLength(passwordEdit) > 0 && AppUtils.trimmedLength(confirmPasswordEdit) > 0 && AppUtils.trimmedText(passwordEdit).equals(confirmPasswordEdit.getText().toString().trim());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled results leave the current location untouched; data is
        // read without a null check, so a RESULT_OK reply must carry the Location extra.
        if (requestCode == locationRequestCode && resultCode == Activity.RESULT_OK) {
            location = data.getParcelableExtra("Location");
            // The WalletInfo width becomes the latitude and height the longitude; the body text is
            // shown in the location field.
            this.latitude = Double.toString(location.width);
            this.longitude = Double.toString(location.height);
            locationEdit.setText(location.body);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The static helpers send through target.context, so they only work after this has run.
        this.context = context;
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_contact_details, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fresh OTP sheet is created every time the view is built.
        verifyOtpSheet = new VerifyOtpSheet();

        rootLayout = view.findViewById(R.id.rootCoordinatorLayout);
        emailLayout = view.findViewById(R.id.txt_lyt_sign_up_edt_email);
        mobileLayout = view.findViewById(R.id.txt_lyt_sign_up_edt_mobile);
        passwordLayout = view.findViewById(R.id.txt_lyt_sign_up_edt_pass);
        confirmPasswordLayout = view.findViewById(R.id.txt_lyt_sign_up_edt_confirm_pass);
        inviteCodeLayout = view.findViewById(R.id.txt_lyt_sign_up_edt_invite_code);
        pincodeLayout = view.findViewById(R.id.txt_lyt_sign_up_edt_pin_code);
        locationLayout = view.findViewById(R.id.txt_lyt_sign_up_edt_location);
        userPinLayout = view.findViewById(R.id.txt_lyt_sign_up_edt_user_pin);

        mobileEdit = view.findViewById(R.id.sign_up_edt_mobile);
        emailEdit = view.findViewById(R.id.sign_up_edt_email);
        passwordEdit = view.findViewById(R.id.sign_up_edt_pass);
        confirmPasswordEdit = view.findViewById(R.id.sign_up_edt_confirm_pass);
        inviteCodeEdit = view.findViewById(R.id.sign_up_edt_invite_code);
        pincodeEdit = view.findViewById(R.id.sign_up_details_edt_pin_code);
        locationEdit = view.findViewById(R.id.sign_up_details_edt_location);
        userPinEdit = view.findViewById(R.id.sign_up_details_edt_user_pin);

        inviteButtonContainer = view.findViewById(R.id.flInviteButtonContainer);
        inviteCodeProgress = view.findViewById(R.id.pbInviteCodeProgress);
        applyInviteButton = view.findViewById(R.id.btnApplyInviteCode);
        progress = view.findViewById(R.id.pbProgress);
        passwordProgress = view.findViewById(R.id.pbPasswordProgress);
        pincodeProgress = view.findViewById(R.id.pbPincodeProgress);
        passwordStrengthText = view.findViewById(R.id.tv_password_strength);

        // The strength bar starts with a red drawable at progress DEFAULT_VALUE.
        PasswordStrengthDrawable progressDrawable = new PasswordStrengthDrawable(Color.parseColor("#EA4335"));
        passwordProgress.setProgressDrawable(progressDrawable);
        passwordProgress.setProgress(DEFAULT_VALUE);

        // The mobile field gets a second watcher, MobileTextWatcher, further down; both run on
        // every edit, in the order they were added.
        mobileEdit.addTextChangedListener(new DebounceTextWatcher(this));
        mobileEdit.setOnFocusChangeListener(new MobileNumberFocusListener(this));

        emailEdit.addTextChangedListener(new DelayedLookupWatcher(this));
        emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));

        // Each watcher and focus listener is given this fragment and works on its public fields.
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        confirmPasswordEdit.addTextChangedListener(new AmountTextWatcher(this));

        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        confirmPasswordEdit.setOnFocusChangeListener(new PasswordFocusListener2(this));

        inviteCodeEdit.setOnFocusChangeListener(new InviteCodeFocusListener(this));
        inviteCodeEdit.addTextChangedListener(new PincodeTextWatcher(this));

        locationEdit.addTextChangedListener(new ErrorClearWatcher2(this));
        locationEdit.setOnClickListener(new LocationClickListener(this));

        applyInviteButton.setOnClickListener(new SearchClickListener(this));

        mobileEdit.addTextChangedListener(new MobileTextWatcher(this));
        pincodeEdit.setOnFocusChangeListener(new PincodeFocusListener(this));
        pincodeEdit.addTextChangedListener(new PincodeTextWatcher2(this));

        // The next button is bound last, after every field it may read is in place.
        nextButton = view.findViewById(R.id.btnNextContactDetails);
        nextButton.setOnClickListener(new SignUpClickListener(this));
    }

}
