/*
 * Filters the OperatorBottomSheet operator list by the raw, untrimmed text after every change.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import app.ui.adapter.OperatorAdapter;

import java.util.Objects;

public class SearchTextWatcher implements TextWatcher {
    public final OperatorBottomSheet owner;

    public SearchTextWatcher(OperatorBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any failure is caught and printed, including the NullPointerException thrown when the
        // adapter is not yet set, so typing at that point leaves the list unfiltered.
        try {
            OperatorAdapter adapter = this.owner.adapter;
            Objects.requireNonNull(adapter);
            new app.ui.adapter.OperatorFilter(adapter).filter(s.toString());
            Log.e(OperatorBottomSheet.TAG, "onTextChanged: " + s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
