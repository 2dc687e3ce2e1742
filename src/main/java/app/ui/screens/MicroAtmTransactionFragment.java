/*
 * Shows POS transactions with a shimmer placeholder, pull-to-refresh, a search field and an error
 * panel. onAttach stores the context and activity in static fields, and showErrorState and
 * loadTransactions read them, so both depend on an earlier attach. onViewCreated wires the views
 * and listeners, binds the adapter to displayedTransactions and schedules ReloadRunnable3 400 ms
 * later. onRefresh schedules loadTransactions after the same delay. loadTransactions posts a
 * report request to FingpayResponseListener. When offline or on an exception, it shows the error
 * panel and stops the refresh spinner instead.
 */
package app.ui.screens;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.PosTransaction;
import app.payload.request.RequestPayloads;
import app.ui.adapter.SaleTransactionAdapter2;

import com.android.volley.Request;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registers itself as the refresh listener in onViewCreated, so each pull-down calls onRefresh.
 */
public class MicroAtmTransactionFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Tag for the request body and URL logs in loadTransactions.
     */
    public static final String tag = MicroAtmTransactionFragment.class.getSimpleName();

    /**
     * The error panel; showErrorState fills its image and two labels.
     */
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;

    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;

    public EditText searchView;
    public LinearLayoutManager layoutManager;

    public ArrayList<PosTransaction> transactions = new ArrayList<>();
    /**
     * The adapter is built over this list in onViewCreated, so entries placed here are what the
     * RecyclerView shows once it is notified.
     */
    public ArrayList<PosTransaction> displayedTransactions = new ArrayList<>();
    public SaleTransactionAdapter2 adapter;

    /**
     * These are static, so the most recently attached instance's activity and context are shared
     * by every instance and by the static loadTransactions.
     */
    public static Activity activity;
    public static Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here, before onViewCreated uses context to build the adapter and Glide uses it in
        // showErrorState.
        MicroAtmTransactionFragment.context = context;
        MicroAtmTransactionFragment.activity = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_micro_atm_transaction, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        errorLayout = view.findViewById(R.id.ll_error);
        // The image and labels are looked up inside errorLayout rather than the whole view, so
        // their ids only need to resolve within that panel.
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        // Starts the shimmer animation. The error branches in loadTransactions only swap views
        // when shimmerLayout.isShimmerStarted() is true.
        shimmerLayout.startShimmer();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_transaction);
        // The refresh spinner cycles through these three colours.
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        searchView = view.findViewById(R.id.aeps_transaction_search_view);
        searchView.setTextIsSelectable(false);
        // The clear icon is handled by two listeners: a text watcher shows it and a touch listener
        // acts on taps. The IME action goes to EditorActionListener3, which also receives the root
        // view.
        searchView.addTextChangedListener(new ClearIconWatcher(MicroAtmTransactionFragment.this));
        searchView.setOnTouchListener(new ClearDrawableTouchListener(this));

        searchView.setOnEditorActionListener(new EditorActionListener3(this, view));

        recyclerView = view.findViewById(R.id.rvHistory);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        // Built with the static context from onAttach and the still-empty displayedTransactions
        // list.
        adapter = new SaleTransactionAdapter2(context, displayedTransactions);
        recyclerView.setAdapter(adapter);

        // The list and error views start hidden and only the shimmer shows until a result changes
        // them.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // The first load is posted 400 ms after view creation through
        // AppUtils.delayTarget(shimmerLayout) and runs ReloadRunnable3 for this fragment.
        AppUtils.delayTarget(shimmerLayout).postDelayed(new ReloadRunnable3(this), 400L);

        // Scroll events on the list go to ListScrollListener bound to this fragment.
        recyclerView.addOnScrollListener(new ListScrollListener(this));
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onRefresh() {
        // Shows the shimmer again but does not restart its animation. If an earlier result stopped
        // it, the error branches in loadTransactions skip their view swap and only stop the
        // spinner.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // The reload runs 400 ms after the pull-down, the same delay as the first load in
        // onViewCreated.
        AppUtils.delayTarget(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions(MicroAtmTransactionFragment.this);
            }
        }, 400);
    }

    public final void showErrorState(Drawable drawable, String title, String subTitle) {
        // Glide loads the drawable into errorImage with the static context. Callers make
        // errorLayout visible themselves before calling this.
        Glide.with(context).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }


    /**
     * Static, and takes the fragment as an argument. It reads the static context, so onAttach must
     * have run first.
     */
    public static void loadTransactions(MicroAtmTransactionFragment fragment) {
        try {
            // Created with the static context and not stored. The token is then read through the
            // static getUserToken.
            new PreferenceManager2(context);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            HashMap<String, String> params = new HashMap<>();

            // fromDate applies AppUtils.getDateSevenDaysAgo to the current date and toDate is the
            // current date. Both go through toYyyySlashMmDdFromMmDdYyyy before being placed in the
            // JSON body with 0 as the first argument.
            String fromDate = AppUtils.toYyyySlashMmDdFromMmDdYyyy(AppUtils.getDateSevenDaysAgo(AppUtils.getCurrentDate()));
            String toDate = AppUtils.toYyyySlashMmDdFromMmDdYyyy(AppUtils.getCurrentDate());

            String mRequestBody = RequestPayloads.buildTransactionStatusJson(0, fromDate, toDate);
            Log.e(tag, "mRequestBody: " + mRequestBody);

            String mURL = ApiUrls.b2bReportsUrl;
            Log.e(tag, "mURL: " + mURL);

            // When offline, no request is sent. The panel shows the no-internet state, and the
            // refresh spinner is stopped even when the shimmer check fails.
            if (RequestPayloads.isInternetAvailable(context)) {
                ApiRequester.sendRequest(context, mURL, Request.Method.POST, mRequestBody, params, headers, new FingpayResponseListener(fragment));
            } else {
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);

                    fragment.showErrorState(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), "Please check your internet settings.");
                }

                if (fragment.swipeRefresh.isRefreshing())
                    fragment.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any exception while building or sending the request shows the generic warning and
            // also stops the refresh spinner.
            e.printStackTrace();

            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);

                fragment.showErrorState(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", fragment.getResources().getString(R.string.something_wrong));
            }

            if (fragment.swipeRefresh.isRefreshing())
                fragment.swipeRefresh.setRefreshing(false);
        }
    }

}
