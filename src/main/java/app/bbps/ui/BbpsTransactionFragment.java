/*
 * Shows a bill-payment transaction list that loads from the server behind a shimmer placeholder,
 * with pull-to-refresh and a search box. onViewCreated binds the views, wires the search, refresh
 * and scroll listeners, hands filteredTransactions to the adapter, and posts the first load 400 ms
 * later while the shimmer runs. loadTransactions sends an authorised GET, and
 * TransactionsResponseListener turns the reply into list rows or an error panel; SearchRunnable
 * does the same for searches. Helper classes reach the screen through its public fields and the
 * static appContext and activity, so onAttach and onViewCreated must run before any of them.
 */
package app.bbps.ui;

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

import app.util2.AppUtils;
import app.bbps.util.BbpsUtils;
import app.bbps.adapter.BbpsTransactionAdapter;
import app.bbps.endpoints.BbpsUrls;
import app.bbps.model.Transaction;
import app.service.response.ApiClient;
import app.service.response.BbpsPreferences;

public class BbpsTransactionFragment extends BillerBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Log tag, also used by SearchRunnable and TransactionsResponseListener.
     */
    public static final String TAG = BbpsTransactionFragment.class.getSimpleName();
    /**
     * Set in onAttach and read statically by loadTransactions, showError and the helper classes
     * for resources, preferences and network checks; any of those calls made before onAttach finds
     * it null.
     */
    public static Context appContext;
    /**
     * Set in onAttach; SearchActionListener passes it when hiding the keyboard.
     */
    public static Activity activity;
    public RecyclerView recyclerView;
    public BbpsTransactionAdapter adapter;
    public androidx.recyclerview.widget.LinearLayoutManager layoutManager;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public EditText searchView;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public MaterialTextView errorTitle;
    public MaterialTextView errorSubTitle;
    /**
     * Last parsed server result; the response listener clears it and then replaces it with a new
     * list.
     */
    public ArrayList<Transaction> transactions = new ArrayList<>();
    /**
     * The list given to the adapter. The shown code only clears and refills it and never reassigns
     * it, so rows change through this object plus notifyDataSetChanged.
     */
    public ArrayList<Transaction> filteredTransactions = new ArrayList<>();

    public BbpsTransactionFragment() {
    }

    /**
     * Static so that runnables and listeners holding the fragment can trigger a reload. Sends a
     * GET to the top-transactions URL with a bearer token and no parameters, and the reply goes to
     * TransactionsResponseListener. When offline or on any exception, it switches to the error
     * panel itself.
     */
    public static void loadTransactions(BbpsTransactionFragment fragment) {
        try {
            // A preferences instance is built over appContext before the static getToken call; the
            // instance is not kept.
            new BbpsPreferences(appContext);
            HashMap<String, String> headers = new HashMap<>();
            // The header value is "Bearer " followed by the stored token.
            headers.put("Authorization", "Bearer " + BbpsPreferences.getToken());

            HashMap<String, String> params = new HashMap<>();

            String mURL = BbpsUrls.TOP10_TRANSACTIONS_URL;
            Log.e(TAG, "mURL: " + mURL);
            // When offline, no request is made and the no-internet panel is shown instead.
            if (BbpsUtils.isNetworkAvailable(appContext)) {
                ApiClient.sendRequest(appContext, mURL, Request.Method.GET,
                        "", params, headers, new TransactionsResponseListener(fragment));
            } else {
                // The panel swap only happens while the shimmer runs, that is, while a load is
                // pending; a list or error that is already visible stays as it is.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(appContext.getResources().getDrawable(R.drawable.ic_no_internet),
                            appContext.getResources().getString(R.string.no_internet),
                            "Please check your internet settings.");
                }
                // A pull-to-refresh spinner is ended here so the gesture can be used again.
                if (fragment.swipeRefreshLayout.isRefreshing()) {
                    fragment.swipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception while building or sending the request shows a generic warning panel,
            // with the same shimmer guard and spinner reset as the offline path.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(appContext.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred",
                        fragment.getResources().getString(R.string.something_wrong));
            }
            SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefreshLayout;
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture. It first resets to the loading state so that the shimmer
        // guard in loadTransactions and in the response listener will swap in the result.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        // Reloads 400 ms later on the shimmer's handler, the same delay used for the first load
        // and for searches.
        AppUtils.handlerFor(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTransactions(BbpsTransactionFragment.this);
            }
        }, 400L);
    }

    /**
     * Fills the error panel only; callers make errorLayout visible and hide the list and shimmer
     * themselves.
     */
    public final void showError(Drawable drawable, String title, String subtitle) {
        Glide.with(appContext).load(drawable).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subtitle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the context statically before any view work, since loading, error display and the
        // helper classes all read it.
        appContext = context;
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_bbpstransaction, container, false);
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

        // The image and text views are found inside errorLayout, so errorLayout must be bound
        // first.
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = errorLayout.findViewById(R.id.imgError);
        errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
        errorSubTitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
        shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        // Starts the placeholder at once; later code uses isShimmerStarted as the sign that a load
        // is pending.
        shimmerLayout.startShimmer();

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_transaction);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);

        // Pull-to-refresh calls onRefresh on this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);

        searchView = view.findViewById(R.id.aeps_transaction_search_view);
        // Long click and text selection are turned off on the search box.
        searchView.setLongClickable(false);
        searchView.setTextIsSelectable(false);
        // The watcher toggles a close icon as the text changes, the touch listener handles that
        // icon, and the search key starts SearchRunnable through SearchActionListener.
        searchView.addTextChangedListener(new SearchTextWatcher2(this));
        searchView.setOnTouchListener(new SearchClearTouchListener2(this));
        searchView.setOnEditorActionListener(new SearchActionListener(this, view));

        recyclerView = view.findViewById(R.id.rvHistory);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = AppUtils.createLayoutManager(recyclerView, 20, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // specify an adapter
        adapter = new BbpsTransactionAdapter(appContext, filteredTransactions);
        recyclerView.setAdapter(adapter);

        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // The loading state is set, then ScheduledLoadRunnable is posted 400 ms later on the
        // shimmer's handler.
        AppUtils.handlerFor(shimmerLayout).postDelayed(new ScheduledLoadRunnable(this), 400L);

        recyclerView.addOnScrollListener(new ScrollRefreshListener(this));
    }
}
