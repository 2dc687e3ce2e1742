/*
 * Shows the last seven days of transactions in a list behind a shimmer placeholder, with
 * swipe-to-refresh and a search box whose listeners are separate classes holding this fragment.
 * The view starts in the shimmer state and ReloadRunnable2 is posted 400 ms later; onRefresh
 * resets to that state and calls loadTransactions after the same delay. loadTransactions hands the
 * report request to ReportResponseCallback, or, when offline or on an exception, swaps the shimmer
 * for the error panel filled by showError. The static activity and context, set in onAttach, are
 * shared by every instance and used by the static helpers.
 */
package app.ui.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util2.AppUtils;
import com.android.volley.Request;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.PosTransaction;
import app.payload.request.RequestPayloads;
import app.ui.adapter.TransactionAdapter;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.RaiseComplaintScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScrollFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = ScrollFragment.class.getSimpleName();

    /**
     * Static so that loadTransactions and openRaiseComplaint can work without an instance; each
     * onAttach overwrites both, so they refer to the most recently attached fragment's host.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public EditText searchView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Two separate lists are kept, and only displayedTransactions is handed to the adapter in
     * onViewCreated.
     */
    public ArrayList<PosTransaction> transactions = new ArrayList<>();
    public ArrayList<PosTransaction> displayedTransactions = new ArrayList<>();
    public TransactionAdapter adapter;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;

    public ScrollFragment() {
        // Required empty public constructor
    }

    /**
     * Builds a report request for the seven days ending today. Both dates start from
     * AppUtils.getCurrentDate, the start shifted by getDateSevenDaysAgo, and each goes through
     * toYyyySlashMmDdFromMmDdYyyy before entering the payload after a leading 0. It needs the
     * static context set and the fragment's views built, since the offline and failure paths touch
     * those views directly.
     */
    public static void loadTransactions(ScrollFragment scrollFragment) {
        try {
            PreferenceManager2 preferenceManager = new PreferenceManager2(context);

            Map<String, String> mHeaders = new HashMap<>();
            mHeaders.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            Map<String, String> mParams = new HashMap<>();

            String mRequestBody = RequestPayloads.buildTransactionStatusJson(0, AppUtils.toYyyySlashMmDdFromMmDdYyyy(AppUtils.getDateSevenDaysAgo(AppUtils.getCurrentDate())), AppUtils.toYyyySlashMmDdFromMmDdYyyy(AppUtils.getCurrentDate()));
            Log.e(TAG, "mRequestBody: " + mRequestBody);

            String mURL = ApiUrls.b2bReportsUrl;
            Log.e(TAG, "mURL: " + mURL);

            // The request is sent only when a connection is available, and its reply goes to
            // ReportResponseCallback with this fragment.
            if (RequestPayloads.isInternetAvailable(context)) {
                ApiRequester.sendRequest(context, mURL, Request.Method.POST, mRequestBody, mParams, mHeaders, new ReportResponseCallback(scrollFragment));
            } else {
                // The error panel is swapped in only while the shimmer is running, which the first
                // load and onRefresh both start.
                if (scrollFragment.shimmerLayout.isShimmerStarted()) {
                    scrollFragment.shimmerLayout.stopShimmer();
                    scrollFragment.shimmerLayout.setVisibility(View.GONE);
                    scrollFragment.recyclerView.setVisibility(View.GONE);
                    scrollFragment.errorLayout.setVisibility(View.VISIBLE);
                    scrollFragment.showError(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), "Please check your internet settings.");
                }

                // The refresh spinner is stopped whether or not the error panel was shown, so a
                // pull-to-refresh does not keep spinning while offline.
                if (scrollFragment.swipeRefreshLayout.isRefreshing())
                    scrollFragment.swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            // An exception while building or sending the request ends like the offline case, but
            // with a warning icon and a generic message.
            e.printStackTrace();
            if (scrollFragment.shimmerLayout.isShimmerStarted()) {
                scrollFragment.shimmerLayout.stopShimmer();
                scrollFragment.shimmerLayout.setVisibility(View.GONE);
                scrollFragment.recyclerView.setVisibility(View.GONE);
                scrollFragment.errorLayout.setVisibility(View.VISIBLE);
                scrollFragment.showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", scrollFragment.getResources().getString(R.string.something_wrong));
            }

            if (scrollFragment.swipeRefreshLayout.isRefreshing())
                scrollFragment.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Starts RaiseComplaintScreen with request code 100, passing the type, the GST flag as
     * "isService" and the bill number as "transactionId". Both the Intent and the launch use the
     * static fields, so an instance must have been attached first.
     */
    public static void openRaiseComplaint(String txnType, boolean hasGst, String billNo) {
        final Intent intent = new Intent(context, RaiseComplaintScreen.class);
        Bundle bundle = new Bundle();
        bundle.putString("complaintType", txnType);
        bundle.putBoolean("isService", hasGst);
        bundle.putString("transactionId", billNo);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A later attach of another instance replaces these shared values.
        ScrollFragment.context = context;
        ScrollFragment.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_m_pos_withdraw_transaction, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize views
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        // Started before any request, so the placeholder is already running while the delayed
        // first load is pending.
        shimmerLayout.startShimmer();

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefreshLayout.setOnRefreshListener(this);

        //Search layout
        searchView = view.findViewById(R.id.aeps_transaction_search_view);
        // Text changes, touches and editor actions each go to a separate listener holding this
        // fragment; EditorActionListener also receives the root view.
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new ClearEndIconWatcher(this));
        searchView.setOnTouchListener(new ClearTouchListener2(this));
        searchView.setOnEditorActionListener(new EditorActionListener(this, view));

        recyclerView = view.findViewById(R.id.rvHistory);
        recyclerView.setHasFixedSize(true);

        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // The adapter is given the static context and the displayed list, which is still empty at
        // this point.
        adapter = new TransactionAdapter(context, displayedTransactions);
        recyclerView.setAdapter(adapter);

        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // The first load is deferred 400 ms through the shimmer's handler, so the placeholder is
        // on screen before ReloadRunnable2 runs.
        AppUtils.handlerFor(shimmerLayout).postDelayed(new ReloadRunnable2(this), 400);

        recyclerView.addOnScrollListener(new ScrollEnableListener3(this));
    }

    @Override
    public void onRefresh() {
        // Returns to the loading state and restarts the shimmer, so the offline and failure paths
        // of loadTransactions can show the error panel again after an earlier failure.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        AppUtils.handlerFor(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions(ScrollFragment.this);
            }
        }, 400);
    }

    /**
     * Loads the icon through Glide with the static context and sets both texts; callers make the
     * error panel visible themselves.
     */
    public final void showError(Drawable drawable, String title, String subTitle) {
        Glide.with(context).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
