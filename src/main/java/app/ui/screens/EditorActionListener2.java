/*
 * Handles the keyboard search action on SupportReportsFragment's search field. If no shimmer is
 * running, it hides the list and shows and starts the shimmer. It then runs searchReports with the
 * field text, the trimmed from and to dates and the status from the checked chip, and finally
 * hides the keyboard.
 */
package app.ui.screens;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;

public final class EditorActionListener2 implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action is consumed; other editor actions return false and keep their
        // default behaviour.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // While the shimmer is running, further search presses start no new request.
            if (!fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.setVisibility(View.VISIBLE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.shimmerLayout.startShimmer();
                SupportReportsFragment.resetSearch = false;
                // The reset flag is cleared before the call, so searches started here always pass
                // false.
                fragment.searchReports(SupportReportsFragment.resetSearch, AppUtils.getText(fragment.searchView), AppUtils.getTrimmedText(fragment.fromDateView), AppUtils.getTrimmedText(fragment.toDateView), fragment.chipToStatus(fragment.chipGroup.getCheckedChipId()));
                // The keyboard is closed using the static activity and the view given to the
                // constructor.
                AppUtils.hideKeyboard(SupportReportsFragment.activity, view);
            }
            // Consumed even when the search was skipped, so the keyboard does not also run its
            // default action.
            handled = true;
        }
        return handled;

    }

    public final SupportReportsFragment fragment;

    public final View view;

    public EditorActionListener2(SupportReportsFragment fragment, View view) {
        super();
        this.fragment = fragment;
        this.view = view;

    }
}
