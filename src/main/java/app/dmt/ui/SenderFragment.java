/*
 * Drives the sender step of the DMT flow. onCreate reads the current and next channels, a
 * beneficiary ID and the sender from the arguments. onViewCreated shows a progress message and
 * POSTs the current channel to the beneficiaries URL for the sender's mobile number, with
 * BeneficiaryFetchCallback handling the reply. The static helpers take this fragment and either
 * send a follow-up request with its own callback (registration check, sender registration or
 * beneficiary registration) or open VerifyMobileOtpDialog with one of two callbacks. All of them
 * read the public fields, so sender and nextChannel must be filled first.
 */
package app.dmt.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import in.agent.avnspay.app.R;

import java.util.HashMap;
import java.util.Map;

import app.dmt.callback.FragmentCallback;
import app.dmt.endpoints.ApiEndpoints;
import app.model2.BeneficiaryItem;
import app.model2.ParcelableItem;
import app.model2.PersonName;
import app.payload.request.RequestPayloads;
import app.service.response2.ApiClient;
import app.service.response2.SessionManager;
import app.util2.AppUtils;

public class SenderFragment extends NavigationFragment {
    /**
     * Used as the log tag and as the tag of the OTP dialog shown on the activity's fragment
     * manager.
     */
    public String tag = SenderFragment.class.getSimpleName();
    public Context context;
    public String errorMessage;
    /**
     * Used only for the first beneficiary request in onViewCreated. Every later request, and the
     * OTP dialog, uses nextChannel.
     */
    public ParcelableItem currentChannel;
    public ParcelableItem nextChannel;
    public String beneficiaryId;
    public PersonName sender;

    /**
     * Must be set before submitTransfer, which reads its account number, IFSC code, mobile number
     * and name.
     */
    public BeneficiaryItem bankDetails;

    public ProgressBar progressBar;
    public TextView progressText;

    public FragmentCallback fragmentCallback;
    public FragmentCallback beneficiaryCallback;
    /**
     * Holds the OTP dialog opened last by either open method; each open replaces it.
     */
    public VerifyMobileOtpDialog transferFragment;

    public SenderFragment() {
    }

    /**
     * Opens the OTP dialog in beneficiary mode: ForBeneficiary is true, and the given ID is sent
     * rather than the beneficiaryId field. On success, ChannelNavigator opens the sender
     * dashboard. getActivity must return an activity here, so the fragment must be attached.
     */
    public static void openBeneficiaryFragment(SenderFragment fragment, String beneficiaryId) {
        fragment.fragmentCallback = new ChannelNavigator(fragment);

        fragment.transferFragment = new VerifyMobileOtpDialog(fragment.fragmentCallback);

        Bundle args = new Bundle();
        args.putString("MobileNumber", fragment.sender.mobileNumber);
        args.putString("BeneficiaryID", beneficiaryId);
        args.putBoolean("ForBeneficiary", true);
        args.putParcelable("Channel", fragment.nextChannel);
        fragment.transferFragment.setArguments(args);

        FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
        fragment.transferFragment.show(manager, fragment.tag);
    }

    /**
     * The sender's mobile number is added as a path segment and nextChannel goes in the JSON body.
     * RegistrationStatusCallback handles the reply.
     */
    public static void checkSenderRegistered(SenderFragment fragment) {

        try {
            new SessionManager(fragment.context);
            Map<String,String> headers = new HashMap<>();
            String mauth = "Bearer " + SessionManager.getAuthToken();
            headers.put("Authorization",mauth);

            Map<String,String> prmus = new HashMap<>();
            String mRequestBody = RequestPayloads.buildChannelJson(fragment.nextChannel);

            Log.e(fragment.tag, ("CheckSenderIsRegistered: ") + mRequestBody);

            String mURL = ApiEndpoints.senderRegisteredUrl + "/" + fragment.sender.mobileNumber;
            Log.e(fragment.tag, ("mURL: ") + mURL);

            // POST sends the JSON body. All failures are swallowed and only printed.
            ApiClient.sendRequest(fragment.context,mURL, Request.Method.POST, mRequestBody,prmus,headers,new RegistrationStatusCallback(fragment));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerSender(SenderFragment fragment) {
        try {
            new SessionManager(fragment.context);
            String mauth = "Bearer " + SessionManager.getAuthToken();
            Map<String,String> headers = new HashMap<>();
            headers.put("Authorization",mauth);

            Map<String,String> prmus = new HashMap<>();

            // A null middle name is sent as an empty string; first and last names are passed as
            // they are.
            String mRequestBody = RequestPayloads.buildUserProfileJson(fragment.sender.mobileNumber, fragment.sender.firstName, fragment.sender.lastName, fragment.sender.middleName == null ? "" : fragment.sender.middleName, fragment.nextChannel.label);

            Log.e(fragment.tag, ("mRequestBody: ") + mRequestBody);

            String mURL = ApiEndpoints.registerSenderUrl;
            Log.e(fragment.tag, ("mURL: ") + mURL);

            ApiClient.sendRequest(fragment.context,mURL, Request.Method.POST, mRequestBody,prmus,headers,new RegistrationResultCallback(fragment));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * wantToSave is passed into the beneficiary JSON as given, along with the account data from
     * bankDetails and the label of nextChannel.
     */
    public static void submitTransfer(SenderFragment fragment, boolean wantToSave) {
        try {
            new SessionManager(fragment.context);
            String mauth = "Bearer " + SessionManager.getAuthToken();
            Map<String,String> headers = new HashMap<>();
            headers.put("Authorization",mauth);

            Map<String,String> prmus = new HashMap<>();

            final BeneficiaryItem bankDetails = fragment.bankDetails;

            String mRequestBody = RequestPayloads.buildBeneficiaryJson(fragment.sender.mobileNumber, bankDetails.accountNumber, bankDetails.ifscCode, bankDetails.mobileNumber, bankDetails.name, fragment.nextChannel.label, wantToSave);

            String mURL = ApiEndpoints.registerBeneficiaryUrl;
            Log.e(fragment.tag, ("mURL: ") + mURL);
            ApiClient.sendRequest(fragment.context,mURL, Request.Method.POST, mRequestBody,prmus,headers,new RegistrationFragmentCallback(fragment));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the OTP dialog for the sender itself: ForBeneficiary is false, no beneficiary ID is
     * set, and PendingStatusCallback receives the verification.
     */
    public static void openNewBeneficiaryFragment(SenderFragment fragment) {
        fragment.beneficiaryCallback = new PendingStatusCallback(fragment);

        fragment.transferFragment = new VerifyMobileOtpDialog(fragment.beneficiaryCallback);

        Bundle args = new Bundle();
        args.putString("MobileNumber", fragment.sender.mobileNumber);
        args.putBoolean("ForBeneficiary", false);
        args.putParcelable("Channel", fragment.nextChannel);
        fragment.transferFragment.setArguments(args);

        FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
        fragment.transferFragment.show(manager, fragment.tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is kept as the context for every request sent by this fragment and
        // its helpers.
        this.context = getActivity();
        Bundle args = getArguments();
        // Each key is optional, and a missing key leaves its field null. onViewCreated needs
        // Sender and CurrentChannel, and the helpers need NextChannel.
        if (args != null) {
            if (args.containsKey("CurrentChannel")) {
                currentChannel = args.getParcelable("CurrentChannel");
                AppUtils.logValue(AppUtils.newBuilder("Cur Channel: "), currentChannel.label, tag);
            }

            if (args.containsKey("NextChannel")) {
                nextChannel = args.getParcelable("NextChannel");
                AppUtils.logValue(AppUtils.newBuilder("Nxt Channel: "), nextChannel.label, tag);
            }

            if (args.containsKey("BeneficiaryID")) {
                beneficiaryId = args.getString("BeneficiaryID");
                AppUtils.logValue(AppUtils.newBuilder("Beneficiary: "), beneficiaryId, tag);
            }

            if (args.containsKey("Sender")) {
                sender = args.getParcelable("Sender");
                AppUtils.logValue(AppUtils.newBuilder("mobileNo: "), sender.mobileNumber, tag);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.fragment_transfer_more, container, false);
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressText = (TextView) view.findViewById(R.id.tvProgressText);
        progressBar = (ProgressBar) view.findViewById(R.id.pbProgress);

        // The progress text and bar are made visible before the request goes out.
        progressText.setText("Checking whether you are already registered with us...");
        progressText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        try {
            new SessionManager(context);
            String mauth = "Bearer " + SessionManager.getAuthToken();
            Map<String,String> headers = new HashMap<>();
            headers.put("Authorization",mauth);

            Map<String,String> prmus = new HashMap<>();
            String mRequestBody = RequestPayloads.buildChannelJson(currentChannel);

            // The mobile number goes in the path and the current channel in the POST body. An
            // exception here, such as from a null sender, is only printed, and the progress stays
            // shown.
            String mURL = ApiEndpoints.beneficiariesUrl + "/" + sender.mobileNumber;
            Log.e(tag, ("mURL: ") + mURL);
            ApiClient.sendRequest(context,mURL, Request.Method.POST, mRequestBody,prmus,headers,new BeneficiaryFetchCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
