/*
 * Starts a transaction list reload in WithdrawTransactionFragment when the keyboard's search key
 * is pressed. It shows the shimmer, hides the list, posts EmptyRunnable and hides the keyboard
 * using the fragment's static activity.
 */
package app.ui.screens;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;

public final class TransactionSearchActionListener implements TextView.OnEditorActionListener {
   public final WithdrawTransactionFragment owner;
   public final View view;

   public TransactionSearchActionListener(WithdrawTransactionFragment owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
      WithdrawTransactionFragment owner = this.owner;
      View rootView = this.view;
      // The search action is always consumed, even when a load is already running; other actions
      // return false and fall through to default handling.
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
         // A started shimmer counts as a load in progress, so repeated presses are ignored until
         // it stops.
         if (!owner.shimmerLayout.isShimmerStarted()) {
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.transactionList.setVisibility(View.GONE);
            // EmptyRunnable runs 400 ms later on the shimmer view's handler, the same delay used
            // by the fragment's refresh and first load.
            AppUtils.handlerFor(owner.shimmerLayout).postDelayed(new EmptyRunnable(owner), 400L);
            app.util2.AppUtils.hideKeyboard(WithdrawTransactionFragment.hostActivity, rootView);
         }
         return true;
      } else {
         return false;
      }
   }
}
