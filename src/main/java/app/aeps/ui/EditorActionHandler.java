/*
 * Handles the search key on the AEPS transactions search field. It switches the fragment to its
 * loading shimmer and builds a GET request for transactions matching the typed text. The request
 * carries a bearer token and an encrypted credential, and its result goes to
 * TransactionListCallback. When there is no network or the request setup fails, it shows an error
 * status instead and stops any running swipe refresh. The handler reads and changes the fragment's
 * views and static fields directly.
 */
package app.aeps.ui;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import in.agent.avnspay.app.R;

import java.util.HashMap;

import app.bbps.util.BbpsUtils;
import app.util2.AppUtils;
import app.aeps.api.JsonRequestSender;
import app.aeps.config.ApiUrls;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
   public final AepsTransactionsFragment fragment;
   public final View view;

   @Override
   public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      AepsTransactionsFragment fragment = this.fragment;
      View view = this.view;
      boolean handled = false;
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
         // A running shimmer means a search is already loading, so a new search key press is
         // ignored until it stops.
         if (!fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.setVisibility(View.VISIBLE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.shimmerLayout.startShimmer();
            try {
               fragment.errorLayout.setVisibility(View.GONE);
               fragment.recyclerView.setVisibility(View.GONE);
               fragment.shimmerLayout.setVisibility(View.VISIBLE);
               fragment.shimmerLayout.startShimmer();
               // Both headers come from static fields on the fragment, so those fields must be set
               // before the user can search.
               HashMap headers = new HashMap<>();
               headers.put("Authorization", "Bearer " + AepsTransactionsFragment.accessToken);
               headers.put("x-data-enc-cred", AepsTransactionsFragment.encCredential);
               HashMap<String, String> params = new HashMap<>();
               // The trimmed search text becomes a path segment. For example, " 12345 " gives
               // transactionsUrl + "/12345/AEPS".
               String url = ApiUrls.transactionsUrl + "/" + fragment.searchView.getText().toString().trim() + "/AEPS";
               Log.e(AepsTransactionsFragment.TAG, "mURL: " + url);
               if (BbpsUtils.isNetworkAvailable(AepsTransactionsFragment.context)) {
                  // TransactionListCallback gets this fragment so it can update the same views
                  // once the response arrives.
                  JsonRequestSender.sendJsonRequest(AepsTransactionsFragment.context, url, Request.Method.GET, null, params, headers,
                          new TransactionListCallback(fragment));
               } else {
                  // The shimmer was started just above, so this branch normally runs and swaps the
                  // loader for the no-internet message.
                  if (fragment.shimmerLayout.isShimmerStarted()) {
                     fragment.shimmerLayout.stopShimmer();
                     fragment.shimmerLayout.setVisibility(View.GONE);
                     fragment.recyclerView.setVisibility(View.GONE);
                     fragment.errorLayout.setVisibility(View.VISIBLE);
                     fragment.showStatus(AepsTransactionsFragment.context.getResources().getDrawable(R.drawable.ic_no_internet),
                             AepsTransactionsFragment.context.getResources().getString(R.string.no_internet),
                             "Please check your internet settings.");
                  }
                  // Stops a pull-to-refresh spinner when the search was started while a refresh
                  // was running.
                  SwipeRefreshLayout swipeRefresh = fragment.swipeRefresh;
                  if (swipeRefresh.isRefreshing()) {
                     swipeRefresh.setRefreshing(false);
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
               // Any exception while building or sending the request ends up here and shows a
               // generic error instead of leaving the shimmer running.
               if (fragment.shimmerLayout.isShimmerStarted()) {
                  fragment.shimmerLayout.stopShimmer();
                  fragment.shimmerLayout.setVisibility(View.GONE);
                  fragment.recyclerView.setVisibility(View.GONE);
                  fragment.errorLayout.setVisibility(View.VISIBLE);
                  fragment.showStatus(AepsTransactionsFragment.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred",
                          AepsTransactionsFragment.context.getResources().getString(R.string.something_wrong));
               }
               SwipeRefreshLayout swipeRefresh = fragment.swipeRefresh;
               if (swipeRefresh.isRefreshing()) {
                  swipeRefresh.setRefreshing(false);
               }
            }
            // Runs after success, offline and error paths alike, but only when a search was
            // actually started.
            AppUtils.hideKeyboard(AepsTransactionsFragment.activity, view);
         }
         // Every search action is reported as handled, even one ignored because a load is running.
         // Other actions return false and keep their default behaviour.
         handled = true;
      }
      return handled;
   }

   public EditorActionHandler(AepsTransactionsFragment fragment, View view) {
      this.fragment = fragment;
      this.view = view;
   }
}
