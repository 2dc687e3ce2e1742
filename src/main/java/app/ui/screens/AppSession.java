/*
 * Shows the wallet transaction history as a pull-to-refresh list with a search box. onViewCreated
 * binds the views and puts the screen into its loading state (shimmer shown, list and error panel
 * hidden), then posts a reload. onRefresh repeats the same steps. The static loadTransactions
 * sends an authorized GET to the wallet history URL and hands the reply to ListResponseCallback4.
 * If there is no connection, or if any exception is thrown, it stops the shimmer and shows the
 * error panel through showError.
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.AccountStatement;
import app.payload.request.RequestPayloads;
import app.ui.adapter.WalletTransactionAdapter;

/**
 * Implements OnRefreshListener so that a pull on swipeRefresh calls onRefresh on this instance,
 * because onViewCreated registers this object as the listener.
 */
public class AppSession extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = AppSession.class.getSimpleName();
    /**
     * These are static, so each onAttach of any instance replaces them. loadTransactions and
     * showError read appContext through this field even though they are given a fragment.
     */
    public static Context appContext;
    public static Activity activity;

    public LinearLayoutManager layoutManager;

    public ShimmerFrameLayout shimmerLayout;

    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public RecyclerView transactionList;
    public WalletTransactionAdapter adapter;
    public EditText searchView;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * The adapter is built on the filteredItems list object, so rows change only when that same
     * list is changed. Assigning a new list to the field would not reach the adapter.
     */
    public ArrayList<AccountStatement> items = new ArrayList<AccountStatement>(), filteredItems = new ArrayList<AccountStatement>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_deposit_transaction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        // The shimmer is started here so that isShimmerStarted is true for the first load.
        // loadTransactions shows its error panel only in that state.
        shimmerLayout.startShimmer();

        swipeRefresh = view.findViewById(R.id.swipe_refresh_transaction);
        // getResources() needs the fragment to be attached, which holds in onViewCreated.
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefresh.setOnRefreshListener(this);

        searchView = view.findViewById(R.id.aeps_transaction_search_view);
        // Each search listener receives this fragment so it can read and change the fragment's
        // public fields.
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new SearchTextWatcher4(this));
        searchView.setOnTouchListener(new ClearTextTouchListener(this));
        searchView.setOnEditorActionListener(new SubmitEditorActionListener(this, view));

        transactionList = view.findViewById(R.id.rvHistory);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        transactionList.setHasFixedSize(true);
        layoutManager = app.util2.AppUtils.createLayoutManager(transactionList, 20, RecyclerView.VERTICAL, false);
        transactionList.setLayoutManager(layoutManager);
        transactionList.setItemAnimator(new DefaultItemAnimator());
        adapter = new WalletTransactionAdapter(appContext, filteredItems);
        transactionList.setAdapter(adapter);

        // Loading state: the error panel and list stay hidden and only the shimmer is visible
        // until a response or failure changes them.
        errorLayout.setVisibility(View.GONE);
        transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);
        transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // ReloadRunnable runs on the UI thread about 400 ms later, through the message queue of
        // the shimmer's root view, not inside onViewCreated itself.
        app.util2.AppUtils.getRootView(shimmerLayout).postDelayed(new ReloadRunnable(this), 400);

        // The scroll listener is also given this fragment, so it works on the same swipeRefresh
        // and list fields.
        transactionList.addOnScrollListener(new SwipeRefreshScrollListener(this));
    }

    @Override
    public void onRefresh() {
        // Same loading state as the first load. startShimmer is needed again because the failure
        // paths stop it, and without it a later failure would not show the error panel.
        errorLayout.setVisibility(View.GONE);
        transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        // The runnable calls the static loader with this instance after a 400 ms delay on the root
        // view's queue.
        app.util2.AppUtils.getRootView(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions(AppSession.this);
            }
        }, 400);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Load Transaction list
     */
    public static void loadTransactions(AppSession fragment) {
        try {
            HashMap<String, String> headersMap = new HashMap<String, String>();
            // The instance is not kept. It is created just before the static
            // PreferenceManager2.getToken call on the next line.
            new PreferenceManager2(fragment.appContext);
            headersMap.put("Authorization", "Bearer " + PreferenceManager2.getToken());
            // A GET with an empty parameter map and an empty body string; the only input the
            // server gets is the bearer token header.
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            String mURL = ApiUrls.walletHistoryUrl;
            Log.e(TAG, "mURL: " + mURL);
            if (RequestPayloads.isInternetAvailable(fragment.appContext)) {
                // On success, rows and later view states are handled by ListResponseCallback4,
                // which receives this fragment.
                ApiRequester.sendRequest(fragment.appContext, mURL, Request.Method.GET, "", paramsMap, headersMap, new ListResponseCallback4(fragment));
            } else {
                // The error panel is shown only while the shimmer is running. If the shimmer is
                // already stopped, the screen is left as it is and only the refresh spinner is
                // cleared.
                if(fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.transactionList.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.appContext.getResources().getDrawable(R.drawable.ic_no_internet), fragment.appContext.getResources().getString(R.string.no_internet), "Please check your internet settings.");
                }
                // This runs whether or not the shimmer branch ran, so a pull-to-refresh never
                // leaves its spinner turning after a failure.
                if (fragment.swipeRefresh.isRefreshing())
                    fragment.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any exception raised while building or sending the request ends up here and shows
            // the generic warning, not the no-internet message.
            e.printStackTrace();
            if(fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.transactionList.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", fragment.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefresh.isRefreshing())
                fragment.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Only fills the error image and texts. Callers make errorLayout visible themselves, as both
     * failure paths in loadTransactions do before calling it.
     */
    public final void showError(Drawable image, String title, String subTitle){
        Glide.with(appContext).load(image).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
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
}
