/*
 * Lists the user's device sale transactions with pull-to-refresh, a search field and an error
 * panel. After the view is created, a shimmer placeholder shows while DeferredTask runs 400 ms
 * later. A refresh repeats that reset and then calls loadTransactions. loadTransactions posts a
 * report request covering a start date derived from today through today, and
 * ServiceResponseListener receives the result. When the device is offline or the request throws,
 * the shimmer is replaced by the error panel. The helper listeners all receive this fragment and
 * work on its public fields.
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

import com.android.volley.Request;
import com.bumptech.glide.Glide;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import app.ui.adapter.SaleTransactionAdapter;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;
import app.model3.PosTransaction;
import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.PreferenceManager2;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SaleTransactionFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = SaleTransactionFragment.class.getSimpleName();
    /**
     * Static and set in onAttach. The static loadTransactions and the adapter read it, so onAttach
     * must run first, and the most recently attached instance supplies it.
     */
    public static Context context;
    public static Activity activity;
    public LinearLayoutManager layoutManager;
    public SaleTransactionAdapter adapter;

    public SwipeRefreshLayout refreshLayout;
    public ShimmerFrameLayout shimmerLayout;
    public EditText searchView;
    public RecyclerView historyList;

    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;

    /**
     * The adapter is bound to filteredTransactions, so the visible rows are whatever that list
     * holds. transactions is a separate list.
     */
    public ArrayList<PosTransaction> transactions = new ArrayList<>();
    public ArrayList<PosTransaction> filteredTransactions = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        SaleTransactionFragment.context = context;
        activity = getActivity();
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
    public void onStop() {
        super.onStop();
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_m_pos_sale_transaction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        errorLayout = view.findViewById(R.id.ll_error);
        // The error image and labels are looked up inside errorLayout, not the whole view, so they
        // must be children of that layout.
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);

        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        // The shimmer is started here. The error paths in loadTransactions only switch to the
        // error panel while the shimmer is still running.
        shimmerLayout.startShimmer();

        refreshLayout = view.findViewById(R.id.swipe_refresh_transaction);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        refreshLayout.setOnRefreshListener(this);

        searchView = view.findViewById(R.id.aeps_transaction_search_view);
        searchView.setTextIsSelectable(false);
        // The search field's watcher, touch listener and editor-action listener all receive this
        // fragment, and the editor listener also receives the root view.
        searchView.addTextChangedListener(new ClearIconTextWatcher2(this));
        searchView.setOnTouchListener(new ClearIconTouchListener(this));
        searchView.setOnEditorActionListener(new EditorDoneListener(this, view));

        historyList = view.findViewById(R.id.rvHistory);
        historyList.setHasFixedSize(true);

        layoutManager = AppUtils.createLayoutManager(historyList, 20, 1, false);
        historyList.setLayoutManager(layoutManager);
        historyList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        // Binds the adapter to the list object itself, so filteredTransactions must be changed in
        // place rather than replaced for the rows to follow it.
        adapter = new SaleTransactionAdapter(context, filteredTransactions);
        historyList.setAdapter(adapter);

        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The list stays hidden behind the shimmer until DeferredTask runs 400 ms later.
        AppUtils.startShimmerView(shimmerLayout).postDelayed(new DeferredTask(this), 400);

        historyList.addOnScrollListener(new ScrollToggleListener(this));

    }

    @Override
    public void onRefresh() {
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        AppUtils.startShimmerView(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions(SaleTransactionFragment.this);
            }
        }, 400);
    }

    // Load Sale Transactions from the server.
    public static void loadTransactions(SaleTransactionFragment saleTransactionFragment) {
        try {
            PreferenceManager2 preferenceManager2 = new PreferenceManager2(context);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            // The range runs from AppUtils.startDate(today) to today, both formatted by
            // AppUtils.formatDate, with 0 as the first argument.
            String mRequestBody = RequestPayloads.buildTransactionStatusJson(0,
                    AppUtils.formatDate(AppUtils.startDate(AppUtils.today())),
                    AppUtils.formatDate(AppUtils.today()));
            Log.e(TAG, "mRequestBody: " + mRequestBody);

            String mURL = ApiUrls.b2bReportsUrl;
            Log.e(TAG, "mURL: " + mURL);

            // The request is only sent when the network check passes. Otherwise the no-internet
            // panel replaces the loading state.
            if (RequestPayloads.isInternetAvailable(context)) {
                ApiRequester.sendRequest(context, mURL, Request.Method.POST, mRequestBody, new HashMap<String, String>(), headers, new ServiceResponseListener(saleTransactionFragment));
            } else {
                // The panel swap is guarded by isShimmerStarted, but the refresh spinner is
                // stopped either way so a pull-to-refresh never stays spinning.
                if(saleTransactionFragment.shimmerLayout.isShimmerStarted()) {
                    saleTransactionFragment.shimmerLayout.stopShimmer();
                    saleTransactionFragment.shimmerLayout.setVisibility(View.GONE);
                    saleTransactionFragment.historyList.setVisibility(View.GONE);

                    saleTransactionFragment.errorLayout.setVisibility(View.VISIBLE);
                    saleTransactionFragment.showError(context.getResources().getDrawable(R.drawable.ic_no_internet), context.getResources().getString(R.string.no_internet), "Please check your internet settings.");
                }
                if (saleTransactionFragment.refreshLayout.isRefreshing()) {
                    saleTransactionFragment.refreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Show an error message on failure
            if(saleTransactionFragment.shimmerLayout.isShimmerStarted()) {
                saleTransactionFragment.shimmerLayout.stopShimmer();
                saleTransactionFragment.shimmerLayout.setVisibility(View.GONE);
                saleTransactionFragment.historyList.setVisibility(View.GONE);

                saleTransactionFragment.errorLayout.setVisibility(View.VISIBLE);
                saleTransactionFragment.showError(context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", saleTransactionFragment.getResources().getString(R.string.something_wrong));
            }
            if (saleTransactionFragment.refreshLayout.isRefreshing()) {
                saleTransactionFragment.refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Only fills the error views, loading the drawable through Glide. Callers make errorLayout
     * visible themselves.
     */
    public final void showError(Drawable icon, String title, String subTitle) {
        Glide.with(context)
                .load(icon)
                .into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subTitle);
    }
}
