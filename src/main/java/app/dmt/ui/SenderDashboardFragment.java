/*
 * Screen for one sender in the transfer flow. It reads the channel, mobile number and new-sender
 * flag from its arguments, shows a shimmer, and posts a balance request whose reply
 * DashboardCallback handles. That callback either sends a new sender to registration or calls
 * fetchBeneficiaries, after which BeneficiaryListCallback2 fills the list or the error panel. The
 * public fields are the state those callbacks and listeners share: context is set in onAttach,
 * arguments in onCreate, and views in onViewCreated before the first request is sent.
 */
package app.dmt.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.util2.AppUtils;
import app.payload.request.RequestPayloads;
import app.dmt.adapter.BeneficiaryAdapter;
import app.dmt.endpoints.ApiEndpoints;
import app.model2.BeneficiaryItem;
import app.model2.ParcelableItem;
import app.service.response2.ApiClient;
import app.service.response2.SessionManager;

public class SenderDashboardFragment extends NavigationFragment {

    /**
     * Set in onAttach; used for requests, resources, Glide and the adapter.
     */
    public Context context;
    public TextView greetingText;
    public TextView limitText;

    public RecyclerView beneficiaryList;
    public LinearLayoutManager layoutManager;
    public BeneficiaryAdapter adapter;

    // Shimmer
    public ShimmerFrameLayout shimmerLayout;

    public Button addButton;

    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubtitle;
    /**
     * Log tag, also read by the callbacks.
     */
    public String tag = SenderDashboardFragment.class.getSimpleName();
    /**
     * beneficiaries holds the latest parsed reply; beneficiaryItems is the list bound to the
     * adapter and refilled from it.
     */
    public ArrayList<BeneficiaryItem> beneficiaries = new ArrayList<>();
    public ArrayList<BeneficiaryItem> beneficiaryItems = new ArrayList<>();

    /**
     * Sent in both request bodies and passed on to the registration screen.
     */
    public ParcelableItem channel;
    /**
     * Last path segment of both request URLs; if the argument is missing it stays empty and the
     * URL ends in a slash.
     */
    public String mobileNo = "";
    /**
     * 0.0 until DashboardCallback stores the limit from the balance reply.
     */
    public double availableBalance;
    public boolean isNewSender = false;

    /**
     * Requests the sender's beneficiaries as a POST with the channel JSON body.
     * BeneficiaryListCallback2 fills the list.
     */
    public static void fetchBeneficiaries(SenderDashboardFragment dashboard) {
        try {
            SessionManager sessionManager = new SessionManager(dashboard.context);

            // Put headers
            HashMap<String,String> headers = new HashMap<>();
            // The token is sent as a bearer Authorization header.
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());

            HashMap<String,String> params = new HashMap<>();
            // This body comes from buildChannelJson, while the balance call uses
            // buildChannelRequestJson.
            String json = RequestPayloads.buildChannelJson(dashboard.channel);
            // The URL is beneficiariesUrl followed by a slash and the sender's mobile number.
            String mURL = ApiEndpoints.beneficiariesUrl + "/" + dashboard.mobileNo;

            Log.e(dashboard.tag,"mURL: " + mURL);

            // params is empty; the body and headers carry the data.
            ApiClient.sendRequest(dashboard.context, mURL, Request.Method.POST, json, params, headers,
                    new BeneficiaryListCallback2(dashboard));

        } catch (Exception e) {
            // A failure while building the request is only printed, and no callback runs.
            e.printStackTrace();
        }
    }

    /**
     * Loads the drawable into errorImage with Glide and sets both texts; callers make errorLayout
     * visible themselves.
     */
    public static void showError(SenderDashboardFragment dashboard, Drawable image, String title, String subtitle) {
        Glide.with(dashboard.context).load(image).into(dashboard.errorImage);
        dashboard.errorTitle.setText(title);
        dashboard.errorSubtitle.setText(subtitle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the callbacks, which run after the view exists.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each key is read only when present, so a missing key keeps the field default: null
        // channel, empty mobile number or false new-sender.
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            if (bundle.containsKey("Channel")) channel = bundle.getParcelable("Channel");
            if (bundle.containsKey("MobileNo")) mobileNo = bundle.getString("MobileNo");
            if (bundle.containsKey("IsNewSender")) isNewSender = bundle.getBoolean("IsNewSender", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_sender_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Get instances
        beneficiaryList = view.findViewById(R.id.dmt_dashboard_rv_beneficiary);
        greetingText = view.findViewById(R.id.dmt_dashboard_txt_user_name);
        limitText = view.findViewById(R.id.dmt_dashboard_txt_user_limit);
        addButton = view.findViewById(R.id.btn_add_new);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        // Beneficiary list shimmer
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);

        // Setup recycler view
        beneficiaryList.setHasFixedSize(true);
        layoutManager = AppUtils.createLinearLayoutManager(beneficiaryList, 20, 1, false);
        beneficiaryList.setLayoutManager(layoutManager);
        AppUtils.configureRecyclerView(beneficiaryList);

        // Show shimmer view
        errorLayout.setVisibility(View.GONE);
        beneficiaryList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The shimmer stays running until BeneficiaryListCallback2 or its onError stops it.
        shimmerLayout.startShimmer();

        try {
            SessionManager sessionManager = new SessionManager(context);

            // Put headers
            HashMap<String,String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());

            HashMap<String,String> params = new HashMap<>();
            // The reply goes to DashboardCallback, which stores availableBalance before any
            // beneficiary fetch.
            String json = RequestPayloads.buildChannelRequestJson(channel);
            String mURL = ApiEndpoints.senderBalanceUrl + "/" + mobileNo;

            Log.e(tag,"mURL: " + mURL);
            Log.e(tag,"mRequestBody: " + json);

            ApiClient.sendRequest(context, mURL, Request.Method.POST, json, params, headers,
                    new DashboardCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener reads availableBalance at click time, so a tap before the balance reply
        // arrives passes 0.0.
        addButton.setOnClickListener(new OpenTransferClickListener(this));
    }
}
