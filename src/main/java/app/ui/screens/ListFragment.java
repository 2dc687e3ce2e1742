/*
 * Shows a transaction list fetched with a GET to ApiUrls.top10MobileRechargeUrl, with a shimmer
 * while loading, an error panel for failures and pull-to-refresh to reload. The host context and
 * activity live in static fields set on attach and shared by the static loadTransactions and
 * openRaiseComplaint. Both therefore need onAttach to have run, and a later attached instance
 * replaces the values for all. Replies go to ListResponseCallback5, while the adapter displays
 * filteredTransactions rather than transactions.
 */
package app.ui.screens;

import androidx.recyclerview.widget.DefaultItemAnimator;
import com.android.volley.Request;
import com.bumptech.glide.Glide;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util2.AppUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.RaiseComplaintScreen;

import app.model3.TransactionItem;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.ui.adapter.TransactionAdapter2;

import java.util.ArrayList;
import java.util.HashMap;

public class ListFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {

	public static final String TAG = ListFragment.class.getSimpleName();
    /**
     * Static, so every instance and both static methods share the context and activity from the
     * most recent onAttach.
     */
    public static Context appContext;
    public static Activity activity;
    public LinearLayoutManager layoutManager;
    public TransactionAdapter2 adapter;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    public ArrayList<TransactionItem> transactions = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public EditText searchField;
    /**
     * The list the adapter displays; rows appear only once this list is filled.
     */
    public ArrayList<TransactionItem> filteredTransactions = new ArrayList<>();

    /**
     * Static, so the fragment is passed in explicitly. It sends an empty-body GET with a bearer
     * token and hands the reply to ListResponseCallback5. When offline or on an exception, it
     * shows a panel only while the shimmer runs, and in both cases it stops a running
     * pull-to-refresh spinner.
     */
    public static void loadTransactions(ListFragment mobileTransactionFragment) {

        try {

            PreferenceManager2 preferenceManager2 = new PreferenceManager2(appContext);
            HashMap<String, String> mRequestHeader = new HashMap<>();
            mRequestHeader.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            HashMap<String, String> mRequestParam = new HashMap<>();

            String mURL = ApiUrls.top10MobileRechargeUrl;
            Log.e(TAG, "mURL: " + mURL);

            if (RequestPayloads.isInternetAvailable(appContext)) {
                ApiRequester.sendRequest(appContext, mURL, Request.Method.GET, "", mRequestParam, mRequestHeader,
                        new ListResponseCallback5(mobileTransactionFragment));
            } else {
                if (mobileTransactionFragment.shimmerLayout.isShimmerStarted()) {
                    mobileTransactionFragment.shimmerLayout.stopShimmer();
                    mobileTransactionFragment.shimmerLayout.setVisibility(View.GONE);
                    mobileTransactionFragment.recyclerView.setVisibility(View.GONE);
                    mobileTransactionFragment.errorLayout.setVisibility(View.VISIBLE);
                    mobileTransactionFragment.showError(appContext.getResources().getDrawable(R.drawable.ic_no_internet), appContext.getResources().getString(R.string.no_internet), "Please check your internet settings.");
                }
                if (mobileTransactionFragment.refreshLayout.isRefreshing()) {
                    mobileTransactionFragment.refreshLayout.setRefreshing(false);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mobileTransactionFragment.shimmerLayout.isShimmerStarted()) {
                mobileTransactionFragment.shimmerLayout.stopShimmer();
                mobileTransactionFragment.shimmerLayout.setVisibility(View.GONE);
                mobileTransactionFragment.recyclerView.setVisibility(View.GONE);
                mobileTransactionFragment.errorLayout.setVisibility(View.VISIBLE);
                mobileTransactionFragment.showError(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", mobileTransactionFragment.getResources().getString(R.string.something_wrong));
            }
            if (mobileTransactionFragment.refreshLayout.isRefreshing()) {
                mobileTransactionFragment.refreshLayout.setRefreshing(false);
            }

        }

    }

    /**
     * Starts RaiseComplaintScreen with complaintType, isService and transactionId extras through
     * the static activity with request code 100, so the result reaches that activity's
     * onActivityResult.
     */
    public static void openRaiseComplaint(String Tran_Type, boolean isService, String transactionId) {

        Intent intent = new Intent(appContext, RaiseComplaintScreen.class);
        Bundle bundle = new Bundle();
        bundle.putString("complaintType", Tran_Type);
        bundle.putBoolean("isService", isService);
        bundle.putString("transactionId", transactionId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 100);

    }

    @Override
    public void onRefresh() {
        this.errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.startShimmer(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions(ListFragment.this);
            }
        }, 400);
    }

    /**
     * Glide uses the static appContext; callers make errorLayout visible themselves.
     */
    public final void showError(Drawable image, String title, String subtitle) {
        Glide.with(this.appContext).load(image).into(this.errorImage);
        this.errorTitle.setText(title);
        this.errorSubTitle.setText(subtitle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach overwrites both static fields.
        appContext = context;
        activity = this.getActivity();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mobile_transaction, container, false);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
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
    public void onStop() {
        super.onStop();
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        shimmerLayout.startShimmer();
        refreshLayout = view.findViewById(R.id.swipe_refresh_transaction);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        // Pull-to-refresh gestures call this fragment's onRefresh.
        refreshLayout.setOnRefreshListener(this);
        searchField = view.findViewById(R.id.aeps_transaction_search_view);
        searchField.setTextIsSelectable(false);
        // The search field's text watcher, touch listener and editor-action listener each receive
        // this fragment as owner.
        searchField.addTextChangedListener(new ClearIconWatcher3(this));
        searchField.setOnTouchListener(new ClearTextOnTouchListener(this));
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this, view));
        recyclerView = view.findViewById(R.id.rvHistory);
        recyclerView.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Bound to filteredTransactions, so changes to that list are what the adapter shows.
        adapter = new TransactionAdapter2(appContext, this.filteredTransactions);
        recyclerView.setAdapter(adapter);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // AppUtils starts the shimmer, and RefreshTask2 is posted to run 400 ms later.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new RefreshTask2(this), 400);
        recyclerView.addOnScrollListener(new ScrollEnableListener(this));
	}
}
