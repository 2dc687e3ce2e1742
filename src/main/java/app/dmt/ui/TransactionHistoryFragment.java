/*
 * Shows a list of recent transactions with a loading shimmer, pull-to-refresh, a search field and
 * an error panel. onViewCreated binds the views, starts the shimmer and posts RefreshRunnable
 * after 400 ms; onRefresh does the same for swipes, and both end in the static loadTransactions.
 * When online, loadTransactions sends a GET request; when offline or on an exception, it swaps the
 * shimmer for the error panel and stops the refresh spinner. loadTransactions reads the static
 * appContext set in onAttach, so it must run only after attachment.
 */
package app.dmt.ui;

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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.dmt.adapter.TransactionHistoryAdapter;
import app.dmt.endpoints.ApiEndpoints;
import app.model2.TransactionItem;
import app.payload.request.RequestPayloads;
import app.service.response2.ApiClient;
import app.service.response2.SessionManager;
import app.util2.AppUtils;
import com.bumptech.glide.Glide;

public class TransactionHistoryFragment extends NavigationFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so every instance shares it and it outlives this fragment; each onAttach sets it
     * again.
     */
    public static Context appContext;
    public static Activity activity;
    public static final String TAG = TransactionHistoryFragment.class.getSimpleName();
    public RecyclerView historyList;
    public ArrayList<TransactionItem> transactions = new ArrayList<>();
    /**
     * The adapter is built on this list, so the rows shown are the ones placed here.
     */
    public ArrayList<TransactionItem> filteredTransactions = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public TransactionHistoryAdapter adapter;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public EditText searchView;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle, errorSubtitle;

    /* 重新加载交易历史列表数据。 */
    public static void loadTransactions(TransactionHistoryFragment fragment) {
        // The null check fails fast, before any of the fragment's views is touched.
        Objects.requireNonNull(fragment);
        try {
            // The SessionManager is built with the static context before the static token read.
            new SessionManager(appContext);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> cookie = new HashMap<>();

            String mURL = ApiEndpoints.top10DmtTransactionsUrl;
            Log.e(TAG, "mURL: "+mURL);

            // When offline no request is made; when online the GET body is empty and
            // BeneficiaryListCallback receives the reply.
            if (RequestPayloads.isNetworkConnected(appContext)) {
                ApiClient.sendRequest(appContext, mURL, Request.Method.GET, "", cookie, headers, new BeneficiaryListCallback(fragment));
            } else {
                // The error panel is shown only while the shimmer is running, that is, during a
                // load started by onViewCreated or onRefresh; otherwise only the spinner is
                // stopped.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.historyList.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(appContext.getResources().getDrawable(R.drawable.ic_no_internet),
                            appContext.getResources().getString(R.string.no_internet), "Please check your internet settings.");
                }
                // Stops the swipe spinner so a later pull can start a new refresh.
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Same recovery as the offline branch, but with a warning image and the generic
            // something_wrong text.
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.historyList.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", fragment.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    /* 下拉刷新时显示加载占位并延时重新加载列表。 */
    public void onRefresh() {
        // The list and error panel are hidden and the shimmer started first, so the offline and
        // error checks on isShimmerStarted in loadTransactions can swap in the error panel.
        this.errorLayout.setVisibility(View.GONE);
        this.historyList.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.VISIBLE);
        this.shimmerLayout.startShimmer();
        // The load runs 400 ms later through the shimmer view's handler, the same delay as the
        // first load.
        AppUtils.getHandler(this.shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                TransactionHistoryFragment.loadTransactions(TransactionHistoryFragment.this);
            }
        }, 400);
    }

    /* 展示当前错误图片、标题和说明。 */
    public final void showError(Drawable drawable, String title, String subtitle) {

        // Glide loads the given drawable into the error image using the static context; the title
        // and subtitle are set as plain text.
        Glide.with(appContext).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubtitle.setText(subtitle);
    }

    @Override
    /* 记住上下文和所属的 Activity。 */
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach of any instance overwrites the shared static context and activity.
        appContext = context;
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dmt_transaction, container, false);
    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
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
    /* 当前页面退出前台时执行。 */
    public void onPause() {
        super.onPause();
    }

    @Override
    /* 当前页面重新回到前台时执行。 */
    public void onResume() {
        super.onResume();
    }

    @Override
    /* 当前页面不再显示在界面上时执行。 */
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        // The shimmer starts at once, so the first loadTransactions sees it running and can show
        // the error panel if needed.
        shimmerLayout.startShimmer();
        swipeRefresh = view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        // A pull gesture calls onRefresh on this fragment; ScrollVisibilityListener enables
        // pulling only when the list is at its top.
        swipeRefresh.setOnRefreshListener(this);

        searchView = view.findViewById(R.id.aeps_transaction_search_view);
        // Long press and text selection are turned off on the search field; separate listeners
        // handle the clear icon, touches and the editor action.
        searchView.setLongClickable(false);
        searchView.setTextIsSelectable(false);
        searchView.addTextChangedListener(new ClearIconWatcher(this));
        searchView.setOnTouchListener(new ClearTouchListener(this));
        searchView.setOnEditorActionListener(new InputEditorActionListener(this, view));

        historyList = view.findViewById(R.id.rvHistory);
        historyList.setHasFixedSize(true);
        layoutManager = AppUtils.createLayoutManager(historyList, 20, 1, false);
        historyList.setLayoutManager(layoutManager);
        historyList.setItemAnimator(new DefaultItemAnimator());
        // The adapter takes the static context and the filteredTransactions list.
        adapter = new TransactionHistoryAdapter(appContext, filteredTransactions);
        historyList.setAdapter(adapter);
        // The starting state hides the error panel and the list and shows the shimmer until a load
        // finishes.
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The first load is posted after 400 ms through RefreshRunnable, the same delay onRefresh
        // uses.
        AppUtils.getHandler(shimmerLayout).postDelayed(new RefreshRunnable(this), 400);
        historyList.addOnScrollListener(new ScrollVisibilityListener(this));
    }
}
