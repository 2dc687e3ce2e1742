/*
 * Filters OperatorBottomSheet2's biller list as the search text changes.
 */
package app.bbps.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.bbps.adapter.BillerListAdapter;

public class OperatorSearchWatcher implements TextWatcher {
    public final OperatorBottomSheet2 fragment;

    public OperatorSearchWatcher(OperatorBottomSheet2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // The adapter is read from the fragment on every change, so after AdapterSetupRunnable
            // swaps it, the new adapter is filtered. Any exception is printed and the text change
            // goes on.
            BillerListAdapter billerListAdapter = fragment.adapter;
            android.widget.Filter filter = billerListAdapter.getFilter();
            filter.filter(s.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
