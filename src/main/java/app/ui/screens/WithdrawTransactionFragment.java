/*
 * Shows the wallet withdrawal history in a list with pull-to-refresh and keyboard search. onAttach
 * stores the context and activity in static fields, which the static fetchTransactions and the
 * search listener read. onRefresh and onViewCreated both hide the error panel and list, show the
 * shimmer placeholder and post the load 400 ms later. fetchTransactions then either hands the
 * request to ListResponseCallback3 or, when offline or on an exception, swaps the shimmer for the
 * error panel and ends the refresh spinner.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.AccountStatement;
import app.payload.request.RequestPayloads;
import app.ui.adapter.AepsHistoryAdapter;

import app.util2.AppUtils;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WithdrawTransactionFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {
   public static final String TAG = WithdrawTransactionFragment.class.getSimpleName();
   /**
    * Static, so every instance shares them. onAttach overwrites both each time a fragment
    * attaches, and the static fetchTransactions and TransactionSearchActionListener read them
    * instead of a particular instance's context.
    */
   public static Context appContext = null;
   public static Activity hostActivity = null;
   public static String transactionId;
   public EditText searchView;
   public RecyclerView transactionList;
   public AepsHistoryAdapter adapter;
   /**
    * filteredTransactions is the list handed to AepsHistoryAdapter in onViewCreated; transactions
    * is not given to the adapter in this class.
    */
   public ArrayList<AccountStatement> transactions = new ArrayList<>();
   public ArrayList<AccountStatement> filteredTransactions = new ArrayList<>();
   public SwipeRefreshLayout swipeRefresh;
   public LinearLayout errorLayout;
   public ImageView errorImage;
   public MaterialTextView errorTitle;
   public MaterialTextView errorSubtitle;
   public ShimmerFrameLayout shimmerLayout;
   public LinearLayoutManager layoutManager;

   /**
    * Static, so fragment state is reached through the window argument, and the context through
    * appContext, which onAttach must already have set. With a connection, it sends a GET to
    * walletHistoryUrl with the stored token as a Bearer header. When offline, and on any
    * exception, it ends the loading state itself: the shimmer is stopped only if it was running,
    * and the spinner only if it was spinning.
    */
   public static void fetchTransactions(final WithdrawTransactionFragment window) {
      try {
         new PreferenceManager2(appContext);
         HashMap<String, String> mHeaders = new HashMap<>();
         mHeaders.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
         HashMap<String, String> mParams = new HashMap<>();
         String mURL = ApiUrls.walletHistoryUrl;
         Log.e(TAG, "mURL: " + mURL);
         if (RequestPayloads.isInternetAvailable(appContext)) {
            // GET and the empty string are passed to ApiRequester unchanged; the response is
            // delivered asynchronously to ListResponseCallback3.
            ApiRequester.sendRequest(appContext, mURL, Request.Method.GET, "", mParams, mHeaders, new ListResponseCallback3(window));
         } else {
            // The error panel is only shown while the shimmer is running, which the first load and
            // onRefresh both start.
            if (window.shimmerLayout.isShimmerStarted()) {
               window.shimmerLayout.stopShimmer();
               window.shimmerLayout.setVisibility(View.GONE);
               window.transactionList.setVisibility(View.GONE);
               window.errorLayout.setVisibility(View.VISIBLE);
               window.showError(appContext.getResources().getDrawable(R.drawable.ic_no_internet), appContext.getResources().getString(R.string.no_internet), "Please check your internet settings.");
            }
            // Checked separately from the shimmer, so a pull-to-refresh done offline still stops
            // its spinner.
            if (window.swipeRefresh.isRefreshing()) {
               window.swipeRefresh.setRefreshing(false);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         // Same recovery as the offline branch, but with the warning icon, an 'Error Occurred'
         // title and the generic something_wrong text.
         if (window.shimmerLayout.isShimmerStarted()) {
            window.shimmerLayout.stopShimmer();
            window.shimmerLayout.setVisibility(View.GONE);
            window.transactionList.setVisibility(View.GONE);
            window.errorLayout.setVisibility(View.VISIBLE);
            window.showError(appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", window.getResources().getString(R.string.something_wrong));
         }
         if (window.swipeRefresh.isRefreshing()) {
            window.swipeRefresh.setRefreshing(false);
         }
      }
   }

   @Override
   public void onRefresh() {
      this.errorLayout.setVisibility(View.GONE);
      this.transactionList.setVisibility(View.GONE);
      this.shimmerLayout.setVisibility(View.VISIBLE);
      this.shimmerLayout.startShimmer();
      AppUtils.handlerFor(shimmerLayout).postDelayed(new Runnable() {
         @Override
         public void run() {
            WithdrawTransactionFragment.fetchTransactions(WithdrawTransactionFragment.this);
         }
      }, 400);
   }

   /**
    * Only fills the error panel; callers make the panel visible themselves. The drawable goes
    * through Glide into errorImage using the static appContext.
    */
   public final void showError(Drawable imageDrawable, String title, String subTitle) {
      Glide.with(appContext).load(imageDrawable).into(errorImage);
      errorTitle.setText(title);
      errorSubtitle.setText(subTitle);
   }

   @Override
   public void onAttach(@NonNull Context context) {
      super.onAttach(context);
      // Set before any view exists, so the adapter built in onViewCreated and every later fetch
      // use this context.
      appContext = context;
      hostActivity = getActivity();
   }

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_wallet_withdraw_transaction, container, false);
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
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      // The error image and labels are looked up inside errorLayout rather than the root view, so
      // they must be children of that panel in the layout.
      super.onViewCreated(view, savedInstanceState);

      this.errorLayout = view.findViewById(R.id.ll_error);
      this.errorImage = errorLayout.findViewById(R.id.imgError);
      this.errorTitle = errorLayout.findViewById(R.id.labelErrorTitle);
      this.errorSubtitle = errorLayout.findViewById(R.id.labelErrorSubTitle);
      this.shimmerLayout = view.findViewById(R.id.aeps_shimmer_transactions);
      // The shimmer starts here; fetch handlers stop it through stopShimmer() once results or
      // errors arrive.
      this.shimmerLayout.startShimmer();
      this.swipeRefresh = view.findViewById(R.id.swipe_refresh_transaction);

      // Set Colors
      this.swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
      this.swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorCardBackground);
      this.swipeRefresh.setOnRefreshListener(this);
      this.searchView = view.findViewById(R.id.aeps_transaction_search_view);
      this.searchView.setTextIsSelectable(false);
      // TransactionSearchActionListener receives the root view, which it passes along when hiding
      // the keyboard.
      this.searchView.addTextChangedListener(new ClearIconTextWatcherB(this));
      this.searchView.setOnTouchListener(new ClearIconTouchListener2(this));
      this.searchView.setOnEditorActionListener(new TransactionSearchActionListener(this, view));
      this.transactionList = view.findViewById(R.id.rvHistory);
      // setHasFixedSize(true) tells RecyclerView that adapter content changes do not change its
      // own size, so it can skip resizing when items change.
      this.transactionList.setHasFixedSize(true);
      this.layoutManager = AppUtils.createLayoutManager(this.transactionList,20, 1, false);
      this.transactionList.setLayoutManager(this.layoutManager);
      this.transactionList.setItemAnimator(new DefaultItemAnimator());
      // The adapter is given filteredTransactions, so the rows shown come from that list.
      this.adapter = new AepsHistoryAdapter(appContext, this.filteredTransactions);
      this.transactionList.setAdapter(this.adapter);

      // Initial state: error panel and list hidden and shimmer shown, the same state onRefresh
      // sets before a load.
      errorLayout.setVisibility(View.GONE);
      transactionList.setVisibility(View.GONE);
      shimmerLayout.setVisibility(View.VISIBLE);

      this.errorLayout.setVisibility(View.GONE);
      this.transactionList.setVisibility(View.GONE);
      this.shimmerLayout.setVisibility(View.VISIBLE);
      // RefreshRunnable2 is posted 400 ms later on the shimmer view's handler, the same delay used
      // by onRefresh and the search action.
      AppUtils.handlerFor(shimmerLayout).postDelayed(new RefreshRunnable2(this), 400);

      // Attached last, once the layout manager and adapter are in place.
      this.transactionList.addOnScrollListener(new RecyclerScrollListener2(this));
   }
}
