/*
 * Lists the user's bank accounts in a RecyclerView, with a shimmer placeholder, pull-to-refresh, a
 * search field and an add button. onViewCreated wires the views and shows the shimmer. It also
 * reads a cached entry for service id 24 from AppDataStore and posts CacheRefreshTask after 200
 * ms. A refresh posts loadAccounts after 400 ms. loadAccounts sends an authorized GET to the
 * bank-list URL when online and hands the reply to ListResponseCallback; when offline or on an
 * exception it replaces the running shimmer with the error layout and stops the refresh spinner.
 */
package app.ui.screens;

import androidx.recyclerview.widget.DefaultItemAnimator;
import com.android.volley.Request;
import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.util2.AppUtils;
import app.database.AppDataStore;
import app.model3.CustomerInfo;
import app.payload.request.RequestPayloads;
import app.ui.adapter.BankAccountAdapter;

import androidx.fragment.app.FragmentActivity;


import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OperatorSearchFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = OperatorSearchFragment.class.getSimpleName();
    /**
     * The same list object is handed to BankAccountAdapter, so what the adapter shows is this
     * list's contents.
     */
    public ArrayList<CustomerInfo> items = new ArrayList<>();
    /**
     * Set in onAttach and used for requests, resources and Glide; it is null before attach.
     */
    public Context context;
    public AppDataStore accountStore;
    /**
     * Holds the cached entry read for service id 24 in onViewCreated; null until then.
     */
    public String lastId = null;
    public LinearLayoutManager layoutManager;
    public LinearLayout errorLayout;
    public ShimmerFrameLayout shimmerLayout;
    public Button addButton;
    public MaterialTextView errorTitle, errorSubTitle;
    public ImageView errorImage;
    public RecyclerView recyclerView;
    public EditText searchView;
    public BankAccountAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    public OperatorSearchFragment() {
    }

    /**
     * Static and given the fragment explicitly, so posted runnables and callback classes can call
     * it. It builds a Bearer Authorization header from the stored user token and sends a GET with
     * an empty body and no params.
     */
    public static void loadAccounts(OperatorSearchFragment fragment) {
        try {
            PreferenceManager2 preferenceManager = new PreferenceManager2(fragment.context);
            Map<String, String> header = new HashMap<>();
            String token = PreferenceManager2.getUserToken();
            header.put("Authorization", "Bearer " + token);
            Map<String, String> params = new HashMap<>();
            String mURL = ApiUrls.bankListUrl;
            Log.e(TAG, "mURL: " + mURL);
            // Connectivity is checked first; when offline no request is sent.
            if (RequestPayloads.isInternetAvailable(fragment.context)) {
                ApiRequester.sendRequest(fragment.context, mURL, Request.Method.GET, "",
                        params, header, new ListResponseCallback(fragment));
            } else {
                // The error view replaces the shimmer only while the shimmer is running. If the
                // shimmer already stopped, the current screen is left unchanged.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_no_internet),
                            fragment.context.getResources().getString(R.string.no_internet),
                            "Please check your internet settings.");
                }
                // The pull-to-refresh spinner is stopped in both the offline and the exception
                // paths, so it never keeps spinning without a request in flight.
                if (fragment.swipeRefresh.isRefreshing())
                    fragment.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building or sending the request shows a generic warning instead
            // of the no-internet message, under the same shimmer condition.
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred", fragment.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefresh.isRefreshing())
                fragment.swipeRefresh.setRefreshing(false);

        }
    }

    @Override
    public void onRefresh() {
        // The list and error view are hidden and the shimmer is shown at once, so the loading
        // state appears before the delayed reload.
        this.errorLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.VISIBLE);
        // The reload is posted with a 400 ms delay on the handler that AppUtils.handlerFor returns
        // for the shimmer layout.
        AppUtils.handlerFor(shimmerLayout).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAccounts(OperatorSearchFragment.this);
            }
        }, 400);
    }

    /**
     * Needs the context from onAttach and the error views from onViewCreated. Glide loads the
     * drawable into the error image, and the texts are set directly.
     */
    public final void showError(Drawable image, String title, String subtitle) {
        Glide.with(context).load(image).into(errorImage);
        errorTitle.setText(title);
        errorSubTitle.setText(subtitle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        FragmentActivity activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; all view lookup and wiring happens in onViewCreated.
        return inflater.inflate(R.layout.fragment_wallet_user_account_list, container, false);
    }

    /**
     * The lifecycle overrides from here down to onStop only call super and add no behavior.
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
        this.errorLayout = view.findViewById(R.id.ll_error);
        // The error image and both titles are looked up inside errorLayout, not in the root view.
        this.errorImage = this.errorLayout.findViewById(R.id.imgError);
        Button button = view.findViewById(R.id.btn_add_new);
        this.addButton = button;
        this.errorTitle = (MaterialTextView) this.errorLayout.findViewById(R.id.labelErrorTitle);
        this.errorSubTitle = (MaterialTextView) this.errorLayout.findViewById(R.id.labelErrorSubTitle);
        ShimmerFrameLayout shimmerFrameLayout = view.findViewById(R.id.aeps_shimmer_transactions);
        this.shimmerLayout = shimmerFrameLayout;
        shimmerFrameLayout.startShimmer();
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_transaction);
        this.swipeRefresh = swipeRefreshLayout;
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
        swipeRefreshLayout.setOnRefreshListener(this);
        EditText editText = view.findViewById(R.id.aeps_transaction_search_view);
        this.searchView = editText;
        editText.setTextIsSelectable(false);
        // The search field gets a text watcher, a touch listener and an editor-action listener,
        // each built with this fragment.
        this.searchView.addTextChangedListener(new ClearIconWatcher6(this));
        this.searchView.setOnTouchListener(new ClearTouchListener(this));
        this.searchView.setOnEditorActionListener(new SearchEditorListener(this));
        RecyclerView historyList = view.findViewById(R.id.rvHistory);
        historyList.setHasFixedSize(true);
        this.recyclerView = historyList;
        this.layoutManager = AppUtils.createLayoutManager(historyList, 20, 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // listener is inherited from BaseFragment2 and given to the adapter together with the
        // shared items list.
        this.adapter = new BankAccountAdapter(this.context, this.items, listener);
        this.recyclerView.setAdapter(this.adapter);
        // Starting state: only the shimmer is visible until data or an error arrives.
        this.errorLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        // The store is built with the context set in onAttach, so onAttach must have run first.
        this.accountStore = new AppDataStore(this.context);
        this.lastId = this.accountStore.getCacheDataOnServiceId(24);

        // CacheRefreshTask runs 200 ms later, on a Handler bound to the looper of the thread that
        // runs onViewCreated.
        new Handler().postDelayed(new CacheRefreshTask(this), 200);
        this.addButton.setOnClickListener(new OpenDialogClickListener2(this));
        // The scroll listener allows pull-to-refresh only while the list is at its top.
        this.recyclerView.addOnScrollListener(new ScrollSwipeRefreshListener(this));
    }
}
