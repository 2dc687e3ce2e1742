/*
 * Collects a sender mobile number, loads the available transfer channels, and runs the sender
 * lookup and registration requests for the chosen channel. onViewCreated binds the views, attaches
 * SenderNumberClickListener to the submit button and sends a GET for the channel list, which
 * SenderCheckCallback handles. The static helpers take the fragment as an argument and read its
 * shared fields (context, mobileInput, channel and senderDetails), so channel, and for
 * registration senderDetails, must be set before they are called. Every request carries the
 * session's Bearer token. Both dialog helpers inflate the same register_sender_dialog layout but
 * attach different button listeners.
 */
package app.dmt.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputEditText;

import in.agent.avnspay.app.R;

import java.util.HashMap;

import app.dmt.adapter.ChannelAdapter;
import app.dmt.callback.FragmentCallback;
import app.dmt.endpoints.ApiEndpoints;
import app.model2.ParcelableItem;
import app.model2.PersonName;
import app.payload.request.RequestPayloads;
import app.service.response2.ApiClient;
import app.service.response2.SessionManager;

@SuppressWarnings({"deprecation", "unused"})
public class SenderNumberFragment extends NavigationFragment
{
    
    public static final int NO_FLAG = 0;
    
    public Context context;
    
    public ConstraintLayout rootLayout;
    public RecyclerView channelsList;
    public TextInputEditText mobileInput;
    public Button submitButton;
    public ProgressBar progressBar;
    
    public ChannelAdapter channelAdapter;
    
    public FragmentCallback senderListener;
    
    public VerifyMobileOtpDialog senderDialog;
    
    // The channel the user chose; its JSON or its id goes into every sender request and into the
    // OTP dialog's arguments.
    public ParcelableItem channel;
    // Name parts read only by registerSender.
    public PersonName senderDetails;
    
    // Builds a new RegisterSenderCallback and VerifyMobileOtpDialog on every call and passes the
    // trimmed mobile number, the channel and ForBeneficiary false as arguments. The dialog is not
    // cancelable, and getActivity must be non-null, so the fragment has to be attached.
    public static void showSenderDialog(SenderNumberFragment fragment)
    {
        fragment.senderListener = new RegisterSenderCallback(fragment);
        fragment.senderDialog = new VerifyMobileOtpDialog(fragment.senderListener);
        Bundle bundle = new Bundle();
        bundle.putString("MobileNumber", fragment.mobileInput.getText().toString().trim());
        bundle.putBoolean("ForBeneficiary", false);
        bundle.putParcelable("Channel", fragment.channel);
        fragment.senderDialog.setArguments(bundle);
        fragment.senderDialog.setCancelable(false);
        fragment.senderDialog.show(fragment.getActivity().getSupportFragmentManager(), "SenderNumberFragment");
    }
    
    // POSTs the sender's name parts and channel id to registerSenderUrl, and RegistrationCallback
    // handles the reply. If senderDetails or channel is null, the exception is only printed, so no
    // request is sent and no message appears.
    public static void registerSender(SenderNumberFragment fragment)
    {
        try
        {
            SessionManager sessionManager = new SessionManager(fragment.context);
            HashMap<String, String> headerParams = new HashMap<>();
            headerParams.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();
            PersonName details = fragment.senderDetails;
            String suffix = details.suffix;
            // A null suffix is sent as an empty string; the other name parts are sent as they are.
            String mRequestBody = RequestPayloads.buildRegisterSenderBody(details.firstName, details.middleName, details.lastName, suffix == null ? "" : suffix, fragment.channel.id);
            Log.e("SenderNumberFragment", "mRequestBody: " + mRequestBody);
            String mURL = ApiEndpoints.registerSenderUrl;
            Log.e("SenderNumberFragment", "mURL: " + mURL);
            
            ApiClient.sendRequest(fragment.context, mURL, Request.Method.POST, mRequestBody, params, headerParams, new RegistrationCallback(fragment));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    // the description view stays hidden in this dialog
    public static void showRegisterSenderDialog(SenderNumberFragment fragment, Context context, String title, String message)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.register_sender_dialog, null);
        TextView titleView = view.findViewById(R.id.tvDialogTitle);
        TextView messageView = view.findViewById(R.id.tvDialogDesc);
        ImageView statusIcon = view.findViewById(R.id.imgStatusIcon);
        messageView.setVisibility(View.GONE);
        Button okButton = view.findViewById(R.id.btnOkay);
        Button cancelButton = view.findViewById(R.id.btnCancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        
        // A null or empty title hides the title view instead of leaving a blank line.
        if (!TextUtils.isEmpty(title))
        {
            titleView.setText(title);
        }
        else
        {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message))
        {
            messageView.setText(message);
        }
        else
        {
            messageView.setVisibility(View.GONE);
        }
        // OK and Cancel each get their own listener object, holding both the fragment and this
        // dialog.
        okButton.setOnClickListener(new RegisterCheckListener(fragment, dialog));
        cancelButton.setOnClickListener(new CancelDialogClickListener(fragment, dialog));
    }
    
    // Same layout and setup as showRegisterSenderDialog, but here the description stays visible
    // whenever message is non-empty, and the buttons go to ChannelConfirmListener and
    // DismissDialogClickListener.
    public static void showRegisterSenderMessageDialog(SenderNumberFragment fragment, Context context, String title, String message)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.register_sender_dialog, null);
        TextView titleView = view.findViewById(R.id.tvDialogTitle);
        TextView messageView = view.findViewById(R.id.tvDialogDesc);
        ImageView statusIcon = view.findViewById(R.id.imgStatusIcon);
        Button okButton = view.findViewById(R.id.btnOkay);
        Button cancelButton = view.findViewById(R.id.btnCancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        
        if (!TextUtils.isEmpty(title))
        {
            titleView.setText(title);
        }
        else
        {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message))
        {
            messageView.setText(message);
        }
        else
        {
            messageView.setVisibility(View.GONE);
        }
        okButton.setOnClickListener(new ChannelConfirmListener(fragment, dialog));
        cancelButton.setOnClickListener(new DismissDialogClickListener(fragment, dialog));
    }
    
    // POSTs the channel as JSON to senderRegisteredUrl, with the trimmed mobile number as the last
    // path segment, so spaces typed around the number are not sent; SenderStatusCallback handles
    // the reply. Failures while building the request are only printed.
    public static void checkSender(SenderNumberFragment fragment)
    {
        try
        {
            SessionManager sessionManager = new SessionManager(fragment.context);
            HashMap<String, String> headerParams = new HashMap<>();
            headerParams.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();
            String mRequestBody = RequestPayloads.buildChannelJson(fragment.channel);
            String mURL = ApiEndpoints.senderRegisteredUrl + "/" + fragment.mobileInput.getText().toString().trim();
            Log.e("SenderNumberFragment", "mURL: " + mURL);
            Log.e("SenderNumberFragment", "mRequestBody: " + mRequestBody);
            
            ApiClient.sendRequest(fragment.context, mURL, Request.Method.POST, mRequestBody, params, headerParams, new SenderStatusCallback(fragment));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    // Loads the registered sender's name and remaining limit on the selected channel;
    // SenderNumberCallback opens the sender dashboard or offers the next channel.
    public static void fetchSenderDetails(SenderNumberFragment fragment)
    {
        try
        {
            new SessionManager(fragment.context);
            HashMap<String, String> headerParams = new HashMap<>();
            headerParams.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();
            String mRequestBody = RequestPayloads.buildChannelJson(fragment.channel);
            // Same body and path form as checkSender, but sent to senderBalanceUrl.
            String mURL = ApiEndpoints.senderBalanceUrl + "/" + fragment.mobileInput.getText().toString().trim();
            Log.e("SenderNumberFragment", "mURL: " + mURL);
            
            ApiClient.sendRequest(fragment.context, mURL, Request.Method.POST, mRequestBody, params, headerParams, new SenderNumberCallback(fragment));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Kept for the static helpers, which read fragment.context for sessions, requests and
        // dialogs.
        this.context = context;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_sender_number, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        
        rootLayout = view.findViewById(R.id.rootConstraintLayout);
        channelsList = view.findViewById(R.id.rvChannels);
        mobileInput = view.findViewById(R.id.dmt_reg_edt_mobile);
        submitButton = view.findViewById(R.id.btnDmtRegistration);
        progressBar = view.findViewById(R.id.pbProgress);
        // The submit listener is set before the channel list is requested.
        submitButton.setOnClickListener(new SenderNumberClickListener(this));
        
        try
        {
            SessionManager sessionManager = new SessionManager(context);
            HashMap<String, String> headerParams = new HashMap<>();
            headerParams.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiEndpoints.channelsUrl;
            Log.e("SenderNumberFragment", "mURL: " + mURL);
            
            // A GET with an empty-string body; SenderCheckCallback receives the channel list
            // response. Any exception here is only printed.
            ApiClient.sendRequest(context, mURL, Request.Method.GET, "", params, headerParams, new SenderCheckCallback(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
}
