/*
 * Starts a list reload in ListFragment when the keyboard's search key is pressed. It shows the
 * shimmer, hides the list, posts ListRefreshRunnable and hides the keyboard.
 */
package app.ui.screens;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
   public final ListFragment owner;
   public final View view;

   public SearchEditorActionListener(ListFragment owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
      ListFragment owner = this.owner;
      View rootView = this.view;
      // The search action is always consumed by returning true, even when no reload starts. Any
      // other action returns false so the default handling applies.
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
         // A started shimmer counts as a load in progress, so a repeated search press during it
         // does nothing.
         if (!owner.shimmerLayout.isShimmerStarted()) {
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.recyclerView.setVisibility(View.GONE);
            // ListRefreshRunnable runs after 400 ms so the shimmer is visible before loading.
            AppUtils.handlerFor(owner.shimmerLayout).postDelayed(new ListRefreshRunnable(owner), 400L);
            app.util2.AppUtils.hideKeyboard(ListFragment.activity, rootView);
         }
         return true;
      } else {
         return false;
      }
   }
}
