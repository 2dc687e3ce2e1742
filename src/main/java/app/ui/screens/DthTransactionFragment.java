/*
 * Shows the latest DTH recharges. onViewCreated wires up the views and search listeners, starts
 * the shimmer, and runs LoadRunnable after 400 ms; onRefresh does the same reset.
 * fetchTransactions sends an authorised GET whose reply is handled by ListResponseCallback2, or,
 * when offline, swaps the shimmer for the no-internet error. transactions and filteredTransactions
 * are the full list and the shown list, and the adapter is built on filteredTransactions. Static
 * appContext and activity come from onAttach and are used by the static fetch and by the
 * listeners.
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

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.TransactionItem;
import app.payload.request.RequestPayloads;
import app.ui.adapter.MobileHistoryAdapter;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * History tab of the DTH recharge dashboard: the latest DTH recharges with pull-to-refresh and a
 * search box; the adapter shows filteredTransactions.
 */
public class DthTransactionFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = DthTransactionFragment.class.getSimpleName();
    /** Set on every attach; read by the list's callbacks and the adapter's complaint button. */
    public static Context appContext;
    /**
     * Static and replaced on each attach; it is read from code that only has the class, such as
     * the search listeners.
     */
    public static Activity activity;
    public static String transactionId;
    public RecyclerView recyclerView;
    public MobileHistoryAdapter adapter;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubTitle;
    public EditText searchView;
    public ArrayList<TransactionItem> transactions = new ArrayList<>();
    public ArrayList<TransactionItem> filteredTransactions = new ArrayList<>();

    /** Requests the latest DTH recharges; the reply goes to ListResponseCallback2. */
    public static void fetchTransactions(DthTransactionFragment fragment) {
        try {
            // The new instance is not kept; it is created just before
            // PreferenceManager2.getUserToken is read.
            new PreferenceManager2(appContext);
            HashMap<String, String> headers = new HashMap<>();
            // An empty token still produces the header "Bearer " with nothing after it.
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            String mURL = ApiUrls.top10DthRechargeUrl;
            Log.e(TAG, "mURL: " + mURL);
            if (RequestPayloads.isInternetAvailable(appContext)) {
                // A GET with an empty body and no params; its reply is handled by a
                // ListResponseCallback2 that holds this fragment.
                ApiRequester.sendRequest(appContext, mURL, Request.Method.GET, "", new HashMap<>(), headers, new ListResponseCallback2(fragment));
            } else {
                // The offline error appears only while the shimmer is running; if the shimmer has
                // already stopped, the current views are left as they are.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(appContext.getResources().getDrawable(R.drawable.ic_no_internet), appContext.getResources().getString(R.string.no_internet), "Please check your internet settings.");
                }
                // Ends a pull-to-refresh spinner in the offline case, since no request is in
                // flight to end it.
                if (fragment.refreshLayout.isRefreshing()) {
                    fragment.refreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception only the refresh spinner is stopped; the shimmer and list
            // visibility stay unchanged.
            if (fragment.refreshLayout.isRefreshing()) {
                fragment.refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the loading state, with error and list hidden and the shimmer shown, before
        // the delayed LoadRunnable runs.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The 400 ms delay is posted on whatever startShimmer returns, so the shimmer is visible
        // before LoadRunnable runs.
        AppUtils.startShimmer(shimmerLayout).postDelayed(new LoadRunnable(this), 400);
    }

    public final void showError(Drawable image, String title, String subtitle) {
        // Glide loads through the static appContext, so onAttach must already have set it.
        Glide.with(appContext).load(image).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subtitle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Static, so a later attach of any instance replaces the context and activity that all
        // readers see.
        appContext = context;
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_transaction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorLayout = view.findViewById(R.id.ll_error);
        // The error views are looked up inside errorLayout, not in the whole fragment view.
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        refreshLayout = view.findViewById(R.id.swipe_refresh_transaction);
        refreshLayout.setOnRefreshListener(this);
        searchView = view.findViewById(R.id.aeps_transaction_search_view);
        // Three separate listeners each get this fragment, and the editor-action one also gets the
        // root view.
        searchView.addTextChangedListener(new ClearIconTextWatcher(this));
        searchView.setOnTouchListener(new ClearSearchTouchListener(this));
        searchView.setOnEditorActionListener(new DthSearchActionListener(this, view));
        recyclerView = view.findViewById(R.id.rvHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // filteredTransactions starts empty, so the list shows no rows until data is loaded into
        // it.
        adapter = new MobileHistoryAdapter(appContext, filteredTransactions);
        recyclerView.setAdapter(adapter);
        // The first load starts in the same state that onRefresh sets up.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.startShimmer(shimmerLayout).postDelayed(new LoadRunnable(this), 400);
        recyclerView.addOnScrollListener(new HistoryScrollListener(this));
    }
}
