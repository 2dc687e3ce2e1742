/*
 * Shows account details in labelled text views. onViewCreated binds the views, shows the progress
 * bar and sends a GET with the stored bearer token, which VirtualAccountResponseHandler handles.
 * The static fetchAccountDetails sends a second GET to another URL, handled by
 * BankDetailsCallback. showAccountDetails then copies the accountDetails fields into the views.
 * showLoading and showContent switch between the spinner and the same five content views.
 */
package app.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.UserInfo;

import com.android.volley.Request;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.HashMap;
import java.util.Objects;

public class VirtualAccountDetailsFragment extends Fragment {

    /**
     * The tag is taken from WalletUpiFragment, so this screen's log lines appear under that
     * class's name.
     */
    public static final String TAG = WalletUpiFragment.class.getSimpleName();

    public Context context;
    public MaterialTextView infoText;
    public MaterialTextView beneficiaryNameText;
    public MaterialTextView accountNumberText;
    public MaterialTextView ifscText;
    public MaterialTextView bankNameText;
    /**
     * Read by showAccountDetails. It must be assigned before that call, or reading its fields
     * throws a NullPointerException.
     */
    public UserInfo accountDetails;
    public LinearLayout step1Layout;
    public LinearLayout step2Layout;
    public LinearLayout step3Layout;
    public LinearLayout step4Layout;

    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_virtual_account_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Context is taken from the hosting activity and used for both requests.
        context = getActivity();

        final ConstraintLayout rootLayout = view.findViewById(R.id.rootConstraintLayout);

        infoText = view.findViewById(R.id.tvVAInformation);
        beneficiaryNameText = view.findViewById(R.id.tvBeneficiaryName);
        accountNumberText = view.findViewById(R.id.tvECollectionAccNo);
        ifscText = view.findViewById(R.id.tvIFSCCode);
        bankNameText = view.findViewById(R.id.tvBankName);
        step1Layout = view.findViewById(R.id.llStep1);
        step2Layout = view.findViewById(R.id.llStep2);
        step3Layout = view.findViewById(R.id.llStep3);
        step4Layout = view.findViewById(R.id.llStep4);

        progressBar = view.findViewById(R.id.pbProgress);

        try {
            // Content is hidden before the request, so only the spinner shows until a callback
            // calls showContent.
            showLoading();
            String mRequestBody = "", mURL = ApiUrls.cdmGetAccodeUrl;
            PreferenceManager2 preferenceManager2 = new PreferenceManager2(context);
            HashMap<String, String> mHeaders = new HashMap<>();
            mHeaders.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> mParams = new HashMap<>();
            Log.e(TAG, "mURL: " + mURL);
            // GET with an empty body, unlike the report screen, which sends POST with a
            // JSON body.
            ApiRequester.sendRequest(context, mURL, Request.Method.GET, mRequestBody, mParams, mHeaders, new VirtualAccountResponseHandler(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the information text and all four step layouts and shows the spinner. showContent sets
     * the opposite state on the same views.
     */
    public final void showLoading() {
        infoText.setVisibility(View.GONE);
        step1Layout.setVisibility(View.GONE);
        step2Layout.setVisibility(View.GONE);
        step3Layout.setVisibility(View.GONE);
        step4Layout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void showContent() {
        infoText.setVisibility(View.VISIBLE);
        step1Layout.setVisibility(View.VISIBLE);
        step2Layout.setVisibility(View.VISIBLE);
        step3Layout.setVisibility(View.VISIBLE);
        step4Layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Static entry point that takes the fragment explicitly. requireNonNull rejects a null owner
     * before any view is touched.
     */
    public static void fetchAccountDetails(final VirtualAccountDetailsFragment owner) {
        Objects.requireNonNull(owner);
        try {
            // Puts the screen back into the loading state before the second GET, so
            // BankDetailsCallback starts from the spinner.
            owner.showLoading();
            String mRequestBody = "", mURL = ApiUrls.orgBankHostUrl;
            PreferenceManager2 preferenceManager2 = new PreferenceManager2(owner.context);
            HashMap<String, String> mHeaders = new HashMap<>();
            mHeaders.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> mParams = new HashMap<>();
            Log.e(TAG, "mURL: " + mURL);
            ApiRequester.sendRequest(owner.context, mURL, Request.Method.GET, mRequestBody, mParams, mHeaders, new BankDetailsCallback(owner));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the content views, then maps accountDetails onto them: subtitle to beneficiary name,
     * title to account number, id to IFSC and imageUrl to bank name. A null field leaves that
     * view's existing text unchanged.
     */
    public static void showAccountDetails(VirtualAccountDetailsFragment owner) {
        owner.showContent();

        String strValue;

        strValue = owner.accountDetails.subtitle;
        if (strValue != null) {
            owner.beneficiaryNameText.setText(strValue);
        }

        strValue = owner.accountDetails.title;
        if (strValue != null) {
            owner.accountNumberText.setText(strValue);
        }

        strValue = owner.accountDetails.id;
        if (strValue != null) {
            owner.ifscText.setText(strValue);
        }

        strValue = owner.accountDetails.imageUrl;
        if (strValue != null) {
            owner.bankNameText.setText(strValue);
        }
    }
}
